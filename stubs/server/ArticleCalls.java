// Stand-in for the app server: the article area's "/ch/..." calls (see ChServer for the frame).
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The official articles (/ch/officialarticle/...): the articles come from the data file articles.json, the comments
 * are what the app posts (table "articlecomment/ARTICLEUID", oldest first), and each article's commentNum is the
 * number of comments stored for it.
 */
public class ArticleCalls {
    static void register() {
        ChServer.route("/ch/officialarticle/article_list.action", ArticleCalls::articleList);
        ChServer.route("/ch/officialarticle/article_detail.action", ArticleCalls::articleDetail);
        ChServer.route("/ch/officialarticle/comment_list.action", ArticleCalls::commentList);
        ChServer.route("/ch/officialarticle/comment.action", ArticleCalls::comment);
    }

    /** One page of the articles (start = page index, pageSize), without their content. */
    static String articleList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : Data.list("articles.json")) {
            Map<String, Object> item = withCount(a);
            item.remove("articleContent");
            list.add(item);
        }
        return ChServer.ok(Store.page(list, req));
    }

    /** The article articleUid with its HTML content. */
    static String articleDetail(Req req) {
        Map<String, Object> a = article(req.get("articleUid"));
        return a == null ? ChServer.err(1001, "no such article") : ChServer.ok(withCount(a));
    }

    /** One page of the article's comments, newest first. */
    static String commentList(Req req) {
        String uid = req.get("articleUid");
        if (article(uid) == null) {
            return ChServer.err(1001, "no such article");
        }
        List<Map<String, Object>> rows = Store.rows("articlecomment/" + uid);
        Collections.reverse(rows);
        return ChServer.ok(Store.page(rows, req));
    }

    /** Stores the comment text under the article; the reply names the new comment (commentUid). */
    static String comment(Req req) {
        String uid = req.get("articleUid");
        String text = req.get("comment", "");
        if (article(uid) == null) {
            return ChServer.err(1001, "no such article");
        }
        if (text.isEmpty()) {
            return ChServer.err(1001, "comment missing");
        }
        String commentUid = String.valueOf(Store.nextId());
        Map<String, Object> profile = profile(req);
        Map<String, Object> row = Store.row("uid", commentUid, "nickName", profile.getOrDefault("nickName", ""),
                "headImg", profile.getOrDefault("headImg", ""),
                "content", text, "isLike", 1L, "likeCount", 0L, "status", 1L,
                "updateTime", System.currentTimeMillis() / 1000L);
        Store.put("articlecomment/" + uid, commentUid, row);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", 0);
        m.put("errMsg", "");
        m.put("commentUid", commentUid);
        m.put("info", row);
        return ChServer.GSON.toJson(m);
    }

    private static Map<String, Object> article(String uid) {
        for (Map<String, Object> a : Data.list("articles.json")) {
            if (a.get("uid").equals(uid)) {
                return a;
            }
        }
        return null;
    }

    /** A copy of the article with commentNum = its stored comments. */
    private static Map<String, Object> withCount(Map<String, Object> a) {
        Map<String, Object> item = new LinkedHashMap<>(a);
        item.put("commentNum", (long) Store.table("articlecomment/" + a.get("uid")).size());
        return item;
    }

    /** The profile of the user whose token came with the call (empty when the token is unknown). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> profile(Req req) {
        Map<String, Object> account = UserCalls.account(req.token());
        Object profile = account == null ? null : account.get("profile");
        return profile instanceof Map ? (Map<String, Object>) profile : new LinkedHashMap<>();
    }
}
