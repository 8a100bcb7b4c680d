// Stand-in for the app server: the moments area's "/ch/moments/..." calls (see ChServer for the frame): the feed,
// publishing and deleting a moment, likes, and a moment's comments.
package server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The feed starts with the moments of the data file moments.json (their pictures and avatars, "/ch/momentsimg/NAME.png",
 * are served as solid PNGs). Stored by the calls: "moments" every moment by uid (oldest first), "momentslike/UID" the users
 * (tokens) who like a moment, "momentscomment/UID" its comments, "momentscommentof" the moment of each comment uid,
 * "momentscommentlike/CUID" the users who like a comment. Like status in replies: 2 liked, 1 not. Publishing,
 * commenting, liking and deleting need a login (a token); without one the answer is ret 1003.
 */
public class MomentsCalls {
    static void register() {
        ChServer.route("/ch/moments/moments_list.action", MomentsCalls::list);
        ChServer.route("/ch/moments/publish.action", MomentsCalls::publish);
        ChServer.route("/ch/moments/delete_moments.action", MomentsCalls::delete);
        ChServer.route("/ch/moments/like_moments.action", MomentsCalls::likeMoment);
        ChServer.route("/ch/moments/comment_list.action", MomentsCalls::commentList);
        ChServer.route("/ch/moments/comment.action", MomentsCalls::comment);
        ChServer.route("/ch/moments/like_comment.action", MomentsCalls::likeComment);
    }

    /** The moments of the data file, put in the store once (again after Store.clear()), with their pictures. */
    static synchronized void seed(Req req) {
        if (Store.get("moments/seeded", "seed") != null) {
            return;
        }
        Store.put("moments/seeded", "seed", Store.row("seeded", true));
        for (Map<String, Object> m : Data.list("moments.json")) {
            Map<String, Object> row = new LinkedHashMap<>(m);
            List<Map<String, Object>> imgs = new ArrayList<>();
            for (Object o : (List<?>) m.get("imgs")) {
                Map<String, Object> img = new LinkedHashMap<>((Map<String, Object>) o);
                String path = (String) img.get("imgUrl");
                Store.putFile(path, Png.solid(path));
                img.put("imgUrl", req.origin() + path);
                imgs.add(img);
            }
            row.put("imgs", imgs);
            String avatar = (String) m.get("headImg");
            if (avatar.startsWith("/")) {
                Store.putFile(avatar, Png.solid(avatar));
                row.put("headImg", req.origin() + avatar);
            }
            Store.put("moments", (String) row.get("uid"), row);
        }
    }

    /** One page (start = page index) of the feed, newest first, with counts and the caller's like of each. */
    static String list(Req req) {
        seed(req);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : Store.rows("moments")) {
            Map<String, Object> row = new LinkedHashMap<>(m);
            String uid = (String) m.get("uid");
            row.put("likeCount", (long) Store.table("momentslike/" + uid).size());
            row.put("commentCount", (long) Store.table("momentscomment/" + uid).size());
            row.put("isLike", liked("momentslike/" + uid, req.token()) ? 2L : 1L);
            rows.add(row);
        }
        Collections.reverse(rows);
        return ChServer.ok(Store.page(rows, req));
    }

    /** Stores a moment: content and imgs (a JSON array of {imgUrl, tag}, the URLs of uploaded photos); info = uid. */
    static String publish(Req req) {
        seed(req);
        if (req.token().isEmpty()) {
            return ChServer.err(1003, "请先登录");
        }
        String content = req.get("content", "");
        List<Map<String, Object>> imgs = ChServer.GSON.fromJson(req.get("imgs", "[]"),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        if (content.trim().isEmpty() && (imgs == null || imgs.isEmpty())) {
            return ChServer.err(1001, "content missing");
        }
        Map<String, Object> user = user(req.token());
        String uid = "m" + Store.nextId();
        Store.put("moments", uid, Store.row("uid", uid, "userUid", user.get("userUid"), "nickName", user.get("nickName"),
                "headImg", user.get("headImg"), "content", content, "createTime", System.currentTimeMillis() / 1000L,
                "imgs", imgs == null ? new ArrayList<>() : imgs));
        return ChServer.ok(uid);
    }

    /** Deletes one of the caller's own moments (with its likes and comments). */
    static String delete(Req req) {
        seed(req);
        String uid = req.get("momentsUid", "");
        if (req.token().isEmpty()) {
            return ChServer.err(1003, "请先登录");
        }
        Map<String, Object> moment = Store.get("moments", uid);
        if (moment == null) {
            return ChServer.err(1001, "该动态不存在");
        }
        if (!String.valueOf(moment.get("userUid")).equals(user(req.token()).get("userUid"))) {
            return ChServer.err(1004, "只能删除自己的动态");
        }
        Store.remove("moments", uid);
        Store.table("momentslike/" + uid).clear();
        Store.table("momentscomment/" + uid).clear();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", 0);
        m.put("errMsg", "删除成功");
        m.put("info", uid);
        return ChServer.GSON.toJson(m);
    }

    /** isLike 2 stores the caller's like of the moment, 1 takes it back; info = the new status. */
    static String likeMoment(Req req) {
        seed(req);
        return like(req, "moments", req.get("momentsUid", ""), "momentslike/", "该动态不存在");
    }

    /** One page (start = page index) of the moment's comments, newest first, with likes and the caller's like. */
    static String commentList(Req req) {
        seed(req);
        String uid = req.get("momentsUid", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : Store.rows("momentscomment/" + uid)) {
            rows.add(withLikes(c, req.token()));
        }
        Collections.reverse(rows);
        return ChServer.ok(Store.page(rows, req));
    }

    /** Stores the comment text under the moment; info = the new comment. */
    static String comment(Req req) {
        seed(req);
        String momentsUid = req.get("momentsUid", "");
        String text = req.get("comment", "");
        if (req.token().isEmpty()) {
            return ChServer.err(1003, "请先登录");
        }
        if (Store.get("moments", momentsUid) == null) {
            return ChServer.err(1001, "该动态不存在");
        }
        if (text.isEmpty()) {
            return ChServer.err(1001, "comment missing");
        }
        Map<String, Object> user = user(req.token());
        String uid = "mc" + Store.nextId();
        Map<String, Object> row = Store.row("uid", uid, "userUid", user.get("userUid"), "nickName", user.get("nickName"),
                "headImg", user.get("headImg"), "content", text, "updateTime", System.currentTimeMillis() / 1000L);
        Store.put("momentscomment/" + momentsUid, uid, row);
        Store.put("momentscommentof", uid, Store.row("momentsUid", momentsUid));
        return ChServer.ok(withLikes(row, req.token()));
    }

    /** isLike 2 stores the caller's like of the comment, 1 takes it back; info = the new status. */
    static String likeComment(Req req) {
        return like(req, "momentscommentof", req.get("commentUid", ""), "momentscommentlike/", "没有这条评论");
    }

    private static String like(Req req, String table, String uid, String likes, String missing) {
        if (req.token().isEmpty()) {
            return ChServer.err(1003, "请先登录");
        }
        if (Store.get(table, uid) == null) {
            return ChServer.err(1001, missing);
        }
        if (req.getInt("isLike", 1) == 2) {
            Store.put(likes + uid, req.token(), Store.row("token", req.token()));
        } else {
            Store.remove(likes + uid, req.token());
        }
        return ChServer.ok(liked(likes + uid, req.token()) ? 2L : 1L);
    }

    private static Map<String, Object> withLikes(Map<String, Object> comment, String token) {
        Map<String, Object> row = new LinkedHashMap<>(comment);
        String uid = (String) comment.get("uid");
        row.put("likeCount", (long) Store.table("momentscommentlike/" + uid).size());
        row.put("isLike", liked("momentscommentlike/" + uid, token) ? 2L : 1L);
        return row;
    }

    private static boolean liked(String table, String token) {
        return !token.isEmpty() && Store.get(table, token) != null;
    }

    /** The caller's userUid, nickName and headImg from the account of the token (all "" when unknown). */
    static Map<String, Object> user(String token) {
        Map<String, Object> account = UserCalls.account(token);
        Map<String, Object> profile = account == null ? null : (Map<String, Object>) account.get("profile");
        if (profile == null) {
            return Store.row("userUid", "", "nickName", "", "headImg", "");
        }
        return Store.row("userUid", String.valueOf(profile.get("userUid")), "nickName", profile.get("nickName"),
                "headImg", profile.get("headImg"));
    }
}
