// Stand-in for the app server: the community area's "/ch/..." calls (see ChServer for the frame): the like ranking,
// likes, brand lookup, a brand's comments, and the cigarette products.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Brands come from the data file brands.json and products (with their intro images and shops) from products.json.
 * Stored by the calls: "cigalike/BARCODE" the users (tokens) who like a brand, "cigaliked" every barcode liked, "cigacomment/BARCODE" its comments
 * (oldest first), "cigacomment" the barcode of each comment uid, "commentlike/COMMENTUID" the users who like a
 * comment. Liking and commenting need a login (a token); without one the answer is ret 1003.
 */
public class CommunityCalls {
    public static void register() {
        ChServer.route("/ch/cigaranking/all_data.action", CommunityCalls::ranking);
        ChServer.route("/ch/cigaranking/like_ciga.action", CommunityCalls::likeCiga);
        ChServer.route("/ch/cigaretteinfo/query_ciga_brand.action", CommunityCalls::queryBrand);
        ChServer.route("/ch/cigaranking/comment_list.action", CommunityCalls::commentList);
        ChServer.route("/ch/cigaranking/comment.action", CommunityCalls::comment);
        ChServer.route("/ch/cigaranking/like_comment.action", CommunityCalls::likeComment);
        ChServer.route("/ch/cigaproduct/product_list.action", CommunityCalls::productList);
        ChServer.route("/ch/cigaproduct/product_detail.action", CommunityCalls::productDetail);
    }

    /**
     * One page (start = page index) of the ranking: the known brands and any other barcode liked, most likes first.
     * number is the like count, isLike 2 when the caller likes it, name "-1" for a barcode with no brand entry.
     */
    static String ranking(Req req) {
        return ChServer.ok(Store.page(rankedBrands(req.token()), req));
    }

    static List<Map<String, Object>> rankedBrands(String token) {
        List<String> barcodes = new ArrayList<>();
        for (Map<String, Object> brand : Data.list("brands.json")) {
            barcodes.add((String) brand.get("barcode"));
        }
        for (Map<String, Object> liked : Store.rows("cigaliked")) {
            String barcode = (String) liked.get("barcode");
            if (!barcodes.contains(barcode) && likes(barcode) > 0) {
                barcodes.add(barcode);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String barcode : barcodes) {
            Map<String, Object> brand = brand(barcode);
            rows.add(Store.row("name", brand == null ? "-1" : brand.get("name"), "barcode", barcode,
                    "number", (long) likes(barcode), "promotion", brand == null ? 0L : brand.get("promotion"),
                    "rankin", 0L, "status", brand == null ? 1L : brand.get("status"),
                    "isLike", liked(barcode, token) ? 2L : 1L));
        }
        // stable: equal counts keep the data file's order
        rows.sort((a, b) -> Long.compare((Long) b.get("number"), (Long) a.get("number")));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rankin", (long) (i + 1));
        }
        return rows;
    }

    /** isLike 2 stores the caller's like of the barcode, 1 takes it back. */
    static String likeCiga(Req req) {
        String barcode = req.get("barcode", "");
        if (req.token().isEmpty()) {
            return ChServer.err(1003, "请先登录");
        }
        if (barcode.isEmpty()) {
            return ChServer.err(1001, "barcode missing");
        }
        if (req.getInt("isLike", 1) == 2) {
            Store.put("cigalike/" + barcode, req.token(), Store.row("token", req.token()));
            Store.put("cigaliked", barcode, Store.row("barcode", barcode));
        } else {
            Store.remove("cigalike/" + barcode, req.token());
        }
        return ChServer.ok(Store.row("barcode", barcode, "likeNumber", (long) likes(barcode)));
    }

    /**
     * The brand of the barcode with its likes and whether the caller likes it. "ranking" is its score in the like
     * ranking, the like count: the app shows it and counts it up and down as the user likes and unlikes.
     */
    static String queryBrand(Req req) {
        String barcode = req.get("barcode", "");
        Map<String, Object> brand = brand(barcode);
        if (brand == null) {
            return ChServer.err(1002, "未找到该品牌");
        }
        Map<String, Object> info = new LinkedHashMap<>(brand);
        info.remove("status");
        info.put("ranking", (long) likes(barcode));
        info.put("likeNumber", (long) likes(barcode));
        info.put("isLike", liked(barcode, req.token()) ? 2L : 1L);
        return ChServer.ok(info);
    }

    /** One page (start = page index) of the barcode's comments, newest first, with the caller's like of each. */
    static String commentList(Req req) {
        String barcode = req.get("barcode", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : Store.rows("cigacomment/" + barcode)) {
            Map<String, Object> row = new LinkedHashMap<>(c);
            String uid = (String) c.get("uid");
            row.put("likeCount", (long) Store.table("commentlike/" + uid).size());
            row.put("isLike", Store.get("commentlike/" + uid, req.token()) != null ? 2L : 1L);
            rows.add(row);
        }
        Collections.reverse(rows);
        return ChServer.ok(Store.page(rows, req));
    }

    /** Stores the comment text under the barcode; the reply names the new comment at its top level (commentUid). */
    static String comment(Req req) {
        String barcode = req.get("barcode", "");
        String text = req.get("comment", "");
        if (req.token().isEmpty()) {
            return ChServer.err(1003, "请先登录");
        }
        if (barcode.isEmpty() || text.isEmpty()) {
            return ChServer.err(1001, "barcode or comment missing");
        }
        String uid = "c" + Store.nextId();
        Map<String, Object> row = Store.row("uid", uid, "nickName", nickName(req.token()), "headImg", "",
                "content", text, "status", 1L, "updateTime", System.currentTimeMillis() / 1000L);
        Store.put("cigacomment/" + barcode, uid, row);
        Store.put("cigacomment", uid, Store.row("barcode", barcode));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", 0);
        m.put("errMsg", "");
        m.put("commentUid", uid);
        return ChServer.GSON.toJson(m);
    }

    /** isLike 2 stores the caller's like of the comment, 1 takes it back. */
    static String likeComment(Req req) {
        String uid = req.get("commentUid", "");
        if (req.token().isEmpty()) {
            return ChServer.err(1003, "请先登录");
        }
        if (Store.get("cigacomment", uid) == null) {
            return ChServer.err(1001, "没有这条评论");
        }
        if (req.getInt("isLike", 1) == 2) {
            Store.put("commentlike/" + uid, req.token(), Store.row("token", req.token()));
        } else {
            Store.remove("commentlike/" + uid, req.token());
        }
        return ChServer.ok(Store.row("commentUid", uid, "likeCount", (long) Store.table("commentlike/" + uid).size()));
    }

    /** One page (start = page index) of the products, without their intro images and shops. */
    static String productList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : Data.list("products.json")) {
            Map<String, Object> item = new LinkedHashMap<>(p);
            item.remove("introImgs");
            item.remove("cigaShop");
            list.add(item);
        }
        return ChServer.ok(Store.page(list, req));
    }

    /** The product cigaProductUid: {"cigaProduct": the product with its introImgs, "cigaShop": its shops}. */
    static String productDetail(Req req) {
        String uid = req.get("cigaProductUid", "");
        for (Map<String, Object> p : Data.list("products.json")) {
            if (uid.equals(p.get("uid"))) {
                Map<String, Object> product = new LinkedHashMap<>(p);
                Object shops = product.remove("cigaShop");
                return ChServer.ok(Store.row("cigaProduct", product, "cigaShop", shops));
            }
        }
        return ChServer.err(1002, "没有这个产品");
    }

    /** The brands.json entry of the barcode, or null. */
    static Map<String, Object> brand(String barcode) {
        for (Map<String, Object> b : Data.list("brands.json")) {
            if (b.get("barcode").equals(barcode)) {
                return b;
            }
        }
        return null;
    }

    static int likes(String barcode) {
        return Store.table("cigalike/" + barcode).size();
    }

    static boolean liked(String barcode, String token) {
        return !token.isEmpty() && Store.get("cigalike/" + barcode, token) != null;
    }

    /** The nick name of the user whose token came with the call ("" when unknown). */
    @SuppressWarnings("unchecked")
    private static String nickName(String token) {
        Map<String, Object> account = UserCalls.account(token);
        Object name = account == null ? null : ((Map<String, Object>) account.get("profile")).get("nickName");
        return name == null ? "" : String.valueOf(name);
    }
}
