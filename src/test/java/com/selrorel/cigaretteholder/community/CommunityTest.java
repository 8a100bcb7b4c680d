/*
 * Tests the community tab of MainActivity. Every test starts from freshState, seeds ChServer's
 * Store directly, and reads the fragment's package-visible fields (rankedItems, pageSize,
 * endReached, adapter). await advances the looper clock in 100 ms steps so delayed posts fire, and
 * settles HTTP work between steps. logIn and freshState are static so other tests can reuse them.
 */
package com.selrorel.cigaretteholder.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.TestSupport;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.CommonWebActivity;
import com.selrorel.cigaretteholder.community.bbs.IdentifyCigaretteActivity;
import com.selrorel.cigaretteholder.community.model.CigaretteInfo;
import com.selrorel.cigaretteholder.community.model.RankItem;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import com.selrorel.cigaretteholder.history.HistoryActivity;
import com.selrorel.cigaretteholder.main.MainActivity;
import com.selrorel.cigaretteholder.moments.MomentsListActivity;
import com.selrorel.cigaretteholder.setting.UserFeedbackActivity;
import com.selrorel.cigaretteholder.zxing.MipcaActivityCapture;

import java.time.Duration;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.ChServer;
import server.CommunityCalls;
import server.Store;
import server.UserCalls;

/** The community tab from MainActivity against the server stand-in, in the Chinese locale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CommunityTest {
    /**
     * Barcode used both as a stored brand and as the expected first ranking row.
     */
    static final String HONGTA = "6901356003018";

    MainActivity main;
    CommunityFragment tab;

    @Before
    public void setUp() {
        freshState();
    }

    /** Chinese locale, the app prepared, the server stand-in empty, signed out. */
    public static void freshState() {
        Locale.setDefault(Locale.CHINA);
        TestSupport.prepareApp();
        // Empties the server's rows so likes from earlier tests do not leak into the counts.
        Store.clear();
        AppUtils.clearSession();
    }

    /** A server account whose session the app holds, as after a login. */
    static String logIn() {
        // Only the token, uuid and login state are set on the user; nothing is saved through
        // AppUtils.saveUserInfo.
        Map<String, Object> account = UserCalls.create("8613900000004", "pwd", "烟友甲", null);
        AppUtils.getUserInfo().setToken((String) account.get("token"));
        AppUtils.getUserInfo().setUserUid((String) account.get("uuid"));
        AppUtils.getUserInfo().setLoginState(1);
        return (String) account.get("token");
    }

    /** Runs the main looper, its clock moving on (the screens post delayed work), until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // At most 100 rounds, each of 100 ms looper time plus a settle of about half a second of
        // real time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            TestSupport.settle();
        }
        throw new AssertionError("condition not met");
    }

    /**
     * Starts the app's main screen with a ranking cached by an earlier run and taps the community tab: the cached
     * row shows, and 500 ms later page 0 is asked for.
     */
    void openTab(int pageSize) {
        com.github.mikephil.charting.a.b.a(RuntimeEnvironment.getApplication(), "tempCigaRanking", "info",
                "[{\"name\":\"旧\",\"barcode\":\"0\",\"number\":9}]", 0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = (CommunityFragment) AppUtils.getCommunityFragments().get(0);
        assertEquals(1, tab.rankedItems.size());
        // Set before the tab is tapped so the first request already uses this size.
        tab.pageSize = pageSize;
        main.findViewById(R.id.main_community_tab).performClick();
        // The server's ranking holds six brands here, so page 0 fills to the smaller of pageSize
        // and 6, e.g. 4 with a pageSize of 4.
        await(() -> tab.rankedItems.size() == Math.min(pageSize, 6));
    }

    @Test
    public void rankingFollowsStoredLikesAndPagesUntilAShortPage() {
        // One stored like for HONGTA puts it first, with a like count of 1.
        Store.put("cigalike/" + HONGTA, "someone", Store.row("token", "someone"));
        openTab(4);
        RankItem first = (RankItem) tab.rankedItems.get(0);
        assertEquals(HONGTA, first.getBarcode());
        assertEquals(1, first.getLikeNumber());
        TextView name = (TextView) tab.adapter.getView(0, null, tab.rankingList).findViewById(R.id.name_text_view);
        assertEquals("红塔山(经典)", name.getText().toString());
        // the second brand is one the server marks (status 2): its thumb-up shows
        assertEquals(View.VISIBLE, tab.adapter.getView(1, null, tab.rankingList).findViewById(R.id.thumb_up_icon).getVisibility());

        CommunityRefreshListener pull = new CommunityRefreshListener(tab);
        // Every ranking request now throws on the server, so this pull-up fails.
        ChServer.route("/ch/cigaranking/all_data.action", req -> { throw new IllegalStateException("down"); });
        try { // a failed pull-up asks for the same page again
            pull.onPullUpToRefresh(tab.rankingList);
            await(() -> main.getString(R.string.network_failed_and_play_again).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Re-registers the normal community routes even if the await fails, so the override
            // does not outlive this block.
            CommunityCalls.register();
        }
        // With a pageSize of 4, page 0 gave four rows; this page returns the remaining 2, fewer
        // than 4, which sets endReached and brings the list to 6.
        pull.onPullUpToRefresh(tab.rankingList);
        await(() -> tab.endReached);
        assertEquals(6, tab.rankedItems.size());
        // Once endReached is set, another pull-up only shows the end-reached toast.
        pull.onPullUpToRefresh(tab.rankingList);
        await(() -> main.getString(R.string.text_end_reached).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void likeFromTheRankingNeedsALoginThenFlipsCountAndTag() {
        openTab(20);
        // freshState signed the user out, so tapping the like area only toasts the login hint.
        tab.adapter.getView(0, null, tab.rankingList).findViewById(R.id.comment_click_area).performClick();
        assertEquals(main.getString(R.string.hint_need_login), ShadowToast.getTextOfLatestToast());

        String token = logIn();
        RankItem item = (RankItem) tab.rankedItems.get(0);
        // A fresh getView for row 0 binds the same RankItem, whose isLike turns 2 once the server
        // reply arrives.
        tab.adapter.getView(0, null, tab.rankingList).findViewById(R.id.comment_click_area).performClick();
        await(() -> item.getIsLike() == 2);
        assertEquals(1, item.getLikeNumber());
        // The like is stored under the brand's barcode and keyed by the user's token.
        assertNotNull(Store.get("cigalike/" + item.getBarcode(), token));
    }

    @Test
    public void shortcutButtonsOpenTheirScreensAndTheHeaderShowsTheLastBrand() {
        // The brand is put in the local database and passed to saveCigarette with 2 before the tab
        // opens, so the header can load its image.
        CigaretteInfo brand = new CigaretteInfo();
        brand.setBarcode(HONGTA);
        CigaretteDao.insert(brand);
        AppUtils.saveCigarette(HONGTA, 2);
        openTab(20);
        ImageView header = (ImageView) tab.getView().findViewById(R.id.user_image);
        // Waits until the header holds a bitmap exactly 64 pixels wide, not just any drawable.
        await(() -> header.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth() == 64);

        // Each row holds the button id, the expected activity and the expected request code: -1 is
        // what a plain startActivity records, and 2 is the scanner started for a result.
        Object[][] buttons = {{R.id.history_layout, HistoryActivity.class, -1}, {R.id.moments_layout, MomentsListActivity.class, -1},
            {R.id.feedback_layout, UserFeedbackActivity.class, -1}, {R.id.agency_layout, CommonWebActivity.class, -1},
            {R.id.identify_layout, IdentifyCigaretteActivity.class, -1}, {R.id.scan_layout, MipcaActivityCapture.class, 2}};
        for (Object[] b : buttons) {
            tab.getView().findViewById((Integer) b[0]).performClick();
            // Intents are read in click order, so each click must start its own screen before any
            // other.
            ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(((Class<?>) b[1]).getName(), next.intent.getComponent().getClassName());
            assertEquals(b[2], next.requestCode);
        }
    }
}
