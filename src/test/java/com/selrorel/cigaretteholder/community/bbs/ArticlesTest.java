/*
 * Tests the article screens, each built directly with Robolectric. The data is seeded either in
 * ChServer's Store or in the screens' SharedPreferences caches. Loading is triggered through the
 * pull-to-refresh listener each screen registered. waitFor then pumps the looper until the
 * package-visible fields (articles, comments, finishing, status, commentCount) or the views show
 * the reply, and the toasts carry the messages that are checked.
 */
package com.selrorel.cigaretteholder.community.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.TestSupport;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.bean.UserInfo;
import com.selrorel.cigaretteholder.common.service.BluetoothLeService;
import com.selrorel.cigaretteholder.community.cigadialog.CigaDialogCommentActivity;
import com.selrorel.cigaretteholder.community.cigadialog.CigaDialogDetailActivity;
import com.selrorel.cigaretteholder.community.cigadialog.CigaDialogListActivity;
import com.selrorel.cigaretteholder.community.model.ArticleComment;
import com.selrorel.cigaretteholder.main.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.UserCalls;

/** The articles: article list, one article, its discussion, and the local cigadialog screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ArticlesTest {

    @Before
    public void setUp() {
        // Only the locale, the server and an empty Store are set here; no clock or BLE setup,
        // which the one test that needs the service adds itself.
        Locale.setDefault(Locale.CHINA);
        TestSupport.startServer();
        Store.clear();
    }

    /** A signed-in user with a profile, known to the server by its token. */
    private static void signIn() {
        // Creates the server account for its token, then gives the app's user login state 1 and
        // the same nickname, so posted comments carry that nickname.
        Map<String, Object> account = UserCalls.create("8613900000005", "pw", "\u70df\u53cb", null);
        UserInfo user = AppUtils.getUserInfo();
        user.setLoginState(1);
        user.setUserUid("u5");
        user.setNickName("\u70df\u53cb");
        user.setToken((String) account.get("token"));
        AppUtils.saveUserInfo();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Pulls the view down (or up) as the user's gesture does on release: the screen's own refresh listener runs.
     */
    private static void pull(PullToRefreshBase<?> view, boolean up) throws Exception {
        // The library keeps its listener in a private field, so it is read by reflection; the
        // field name must match the library's.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        // Only an OnRefreshListener2 has both pull-up and pull-down callbacks; a screen that set a
        // plain listener would fail this cast.
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) f.get(view);
        if (up) {
            listener.onPullUpToRefresh(view);
        } else {
            listener.onPullDownToRefresh(view);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void send(Activity a, int input, int button, String comment) {
        ((EditText) a.findViewById(input)).setText(comment);
        a.findViewById(button).performClick();
    }

    private static String page(Activity a, int webView) {
        // Reads the HTML last given to loadDataWithBaseURL; null data becomes "" so contains()
        // checks simply fail.
        String data = shadowOf((WebView) a.findViewById(webView)).getLastLoadDataWithBaseURL().data;
        return data == null ? "" : data;
    }

    @Test
    public void articleListFromCommunityTabPagesToTheEndAndOpensArticle() throws Exception {
        // MainActivity as the system starts it: its bindService reaches the real BluetoothLeService.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothLeService.class),
                new ComponentName(app, BluetoothLeService.class),
                Robolectric.setupService(BluetoothLeService.class).onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_community_tab).performClick();
        TestSupport.settle();
        main.findViewById(R.id.identify_layout).performClick();
        // The tab may have started other screens first, so started intents are drained until the
        // article list's; running out fails with the message.
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
            assertNotNull("the identify button opened nothing", next);
        } while (!IdentifyCigaretteActivity.class.getName().equals(next.getComponent().getClassName()));

        IdentifyCigaretteActivity list = open(IdentifyCigaretteActivity.class, next);
        // Nothing cached: page 0 loads 500 ms after the screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The server's list is longer than one page of 20, and the cache written after the load
        // holds ids up to a1020.
        TestSupport.waitFor(() -> list.articles.size() == 20);
        assertTrue(list.getSharedPreferences("tempArticleList", 0).getString("list", "").contains("a1020"));

        // A pull-up asks for the next page: two more articles, fewer than 20, so finishing is set.
        pull(list.listView, true);
        TestSupport.waitFor(() -> list.articles.size() == 22 && list.finishing);
        // With finishing set, another pull-up gives the load_failed toast and no new rows.
        pull(list.listView, true);
        TestSupport.waitFor(() -> list.getString(R.string.load_failed).equals(ShadowToast.getTextOfLatestToast()));
        // A pull-down reloads page 0: the list drops back to 20, and finishing and status are
        // reset.
        pull(list.listView, false);
        TestSupport.waitFor(() -> list.articles.size() == 20 && !list.finishing && list.status == 0);

        // Clicks the inner ListView directly; performItemClick calls the item listener without
        // needing a row view.
        list.listView.getRefreshableView().performItemClick(null, 2, 2);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(IdentifyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a1002", detail.getStringExtra("articleUid"));
        assertEquals("0", detail.getStringExtra("commentNum"));
        list.findViewById(R.id.nav_back_button).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void articleShowsHtmlAndPostsCommentAfterChecks() throws Exception {
        // commentNum is passed as a string extra, and the detail screen starts from "0".
        Intent intent = new Intent().putExtra("articleUid", "a1003").putExtra("commentNum", "0");
        IdentifyDetailActivity detail = open(IdentifyDetailActivity.class, intent);
        // A pull-down loads the article; waitFor then checks the HTML given to the WebView.
        pull(detail.scrollView, false);
        TestSupport.waitFor(() -> page(detail, R.id.detail_content).contains("\u6ee4\u5634\u7684\u79d8\u5bc6"));

        // The checks run in order: signed out, then empty text, then a posted comment, then the
        // same text again, each with its own toast.
        send(detail, R.id.detail_discuss_input, R.id.detail_source, "\u597d\u6587\u7ae0");
        assertEquals(detail.getString(R.string.you_have_not_logined), ShadowToast.getTextOfLatestToast());
        signIn();
        // The toast is checked right after the click, without waiting, so this refusal happens on
        // the main thread.
        send(detail, R.id.detail_discuss_input, R.id.detail_source, "");
        assertEquals("\u8bc4\u8bba\u5185\u5bb9\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
        send(detail, R.id.detail_discuss_input, R.id.detail_source, "\u597d\u6587\u7ae0");
        // The post succeeds on the server and the count shown moves from 0 to 1.
        TestSupport.waitFor(() -> "1".equals(text(detail, R.id.discuss_count)));
        assertEquals("\u8bc4\u8bba\u6210\u529f", ShadowToast.getTextOfLatestToast());
        // The same text again is refused at once with a different toast, so no wait is needed.
        send(detail, R.id.detail_discuss_input, R.id.detail_source, "\u597d\u6587\u7ae0");
        assertEquals("\u8bf7\u52ff\u5237\u5e16", ShadowToast.getTextOfLatestToast());

        // A new screen for the same intent reads the count from the server: 1, from the comment
        // just posted.
        IdentifyDetailActivity reopened = open(IdentifyDetailActivity.class, intent);
        TestSupport.waitFor(() -> reopened.commentCount == 1);
        reopened.findViewById(R.id.discuss_count).performClick();
        Intent discuss = shadowOf(reopened).getNextStartedActivity();
        assertEquals(IdentifyDiscussActivity.class.getName(), discuss.getComponent().getClassName());
        assertEquals("a1003", discuss.getStringExtra("articleUid"));
    }

    @Test
    public void discussionPagesCommentsAndPostsOnTop() throws Exception {
        // 21 rows, one more than a page of 20, each with a later updateTime than the last.
        for (int i = 0; i < 21; i++) {
            Store.put("articlecomment/a1004", "c" + i, Store.row("uid", "c" + i, "nickName", "n" + i,
                    "content", "comment " + i, "isLike", 1L, "likeCount", 0L, "updateTime", 1446000000L + i));
        }
        signIn();
        IdentifyDiscussActivity discuss = open(IdentifyDiscussActivity.class,
                new Intent().putExtra("articleUid", "a1004"));
        pull(discuss.listView, false);
        // The second check waits for the ListView itself to show the rows, not only for the
        // comments field to fill.
        TestSupport.waitFor(() -> discuss.comments.size() == 20 && discuss.listView.getRefreshableView().getCount() > 20);
        pull(discuss.listView, true);
        // Page 1 holds the one remaining comment, a short page, so finishing is set.
        TestSupport.waitFor(() -> discuss.comments.size() == 21 && discuss.finishing);
        pull(discuss.listView, true);
        // A further pull-up is answered only with a toast and no new rows.
        TestSupport.waitFor(() -> "\u65e0\u66f4\u591a\u6570\u636e\u4e86".equals(ShadowToast.getTextOfLatestToast()));

        // The posted comment goes to index 0 of comments, with the signed-in nickname.
        send(discuss, R.id.discuss_input, R.id.send_button, "\u7b2c\u4e00");
        TestSupport.waitFor(() -> discuss.comments.size() == 22);
        ArticleComment first = (ArticleComment) discuss.comments.get(0);
        assertEquals("\u7b2c\u4e00", first.getContent());
        assertEquals("\u70df\u53cb", first.getNickName());
        // Row index 21 is the newly stored comment; its uid must equal the uid field of the first
        // item shown, read through Gson's JSON tree.
        assertEquals(Store.rows("articlecomment/a1004").get(21).get("uid"),
                new Gson().toJsonTree(first).getAsJsonObject().get("uid").getAsString());
    }

    @Test
    public void emptyDiscussionShowsHint() throws Exception {
        // No comments are seeded for a1005, so the load returns none and the empty view gets its
        // text.
        IdentifyDiscussActivity discuss = open(IdentifyDiscussActivity.class,
                new Intent().putExtra("articleUid", "a1005"));
        pull(discuss.listView, false);
        TestSupport.waitFor(() -> "\u8bc4\u8bba\u4e3a\u7a7a".equals(text(discuss, R.id.discuss_empty)));
    }

    @Test
    public void cigaDialogScreensWorkFromTheirCaches() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn();
        JSONObject article = new JSONObject().put("uid", "d1").put("title", "t").put("commentNum", 2)
                .put("articleContent", "<p>dialog</p>");
        // The list and detail caches are seeded by hand; the detail cache is keyed by the article
        // uid d1.
        context.getSharedPreferences("tempCigaDialogList", 0).edit()
                .putString("list", new JSONArray().put(article).toString()).commit();
        context.getSharedPreferences("tempCigaDialogDetail", 0).edit().putString("d1", article.toString()).commit();

        CigaDialogListActivity list = open(CigaDialogListActivity.class, new Intent());
        com.handmark.pulltorefresh.library.PullToRefreshListView rows =
                (com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.cigadialog_list);
        // Position 1 of the inner list opens the only cached article.
        rows.getRefreshableView().performItemClick(null, 1, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("d1", next.getStringExtra("articleUid"));
        // The cached commentNum of 2 is passed on as the string "2".
        assertEquals("2", next.getStringExtra("commentNum"));

        CigaDialogDetailActivity detail = open(CigaDialogDetailActivity.class, next);
        assertEquals("<p>dialog</p>", page(detail, R.id.cigadialog_detail_content_webview));
        // Submitting on the detail screen counts locally: the view shows 3, and the cached
        // article's commentNum is rewritten to 3.
        send(detail, R.id.cigadialog_detail_input, R.id.cigadialog_detail_submit, "hello");
        assertEquals("3", text(detail, R.id.cigadialog_detail_comment_count));
        assertEquals(3, new JSONObject(context.getSharedPreferences("tempCigaDialogDetail", 0).getString("d1", ""))
                .getInt("commentNum"));
        detail.findViewById(R.id.cigadialog_detail_comment).performClick();
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CigaDialogCommentActivity.class.getName(), comments.getComponent().getClassName());

        CigaDialogCommentActivity comment = open(CigaDialogCommentActivity.class, comments);
        // The new comment is stored under d1 in tempCigaDialogComment ahead of "hello" from the
        // detail screen, with the signed-in nickname.
        send(comment, R.id.cigadialog_comment_input, R.id.cigadialog_comment_submit, "first");
        assertEquals("\u8bc4\u8bba\u6210\u529f", ShadowToast.getTextOfLatestToast());
        JSONArray stored = new JSONArray(context.getSharedPreferences("tempCigaDialogComment", 0).getString("d1", ""));
        assertEquals("first", stored.getJSONObject(0).getString("content"));
        assertEquals("hello", stored.getJSONObject(1).getString("content"));
        assertEquals("\u70df\u53cb", stored.getJSONObject(0).getString("nickName"));
    }
}
