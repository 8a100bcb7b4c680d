/*
 * Tests the cigarette community page, the scan-result detail and the store grid against the fake
 * server (ChServer with the CommunityCalls, UserCalls and Store helpers), with each test starting
 * from CommunityTest.freshState(). The helpers log a user in through the fake user calls, put
 * brands into the local table, and build intents that carry a barcode. The community test posts a
 * comment, repeats it and likes it, then likes the cigarette, checking both the screen and the
 * rows the server stored. Other tests cover a failing comment page, a cached like shown before any
 * reply, a server lookup for an unknown barcode, and the grid's order with its trailing add tile.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.community.model.CigaretteInfo;
import com.selrorel.cigaretteholder.community.model.CommentData;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import com.store.data.model.BrandItem;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.ChServer;
import server.CommunityCalls;
import server.Store;
import server.UserCalls;

/** A cigarette's community page, the scan-result detail and the store grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CigarettePagesTest {
    /**
     * These barcodes are the keys both in the local brand table and in the fake server's stored
     * rows.
     */
    static final String YUXI = "6901457004129";
    static final String ZHONGHUA = "6901028001014";

    @Before
    public void setUp() {
        com.selrorel.cigaretteholder.community.CommunityTest.freshState();
    }

    /**
     * Creates an account on the fake server and copies its token and uid into AppUtils' user info
     * with login state 1, so the screens' calls go out as this user. The token is returned so
     * tests can look up this user's rows in Store.
     */
    static String logIn() {
        Map<String, Object> account = UserCalls.create("8613900000005", "pwd", "烟友乙", null);
        AppUtils.getUserInfo().setToken((String) account.get("token"));
        AppUtils.getUserInfo().setUserUid((String) account.get("uuid"));
        AppUtils.getUserInfo().setNickName("烟友乙");
        AppUtils.getUserInfo().setLoginState(1);
        return (String) account.get("token");
    }

    /** A brand in the local brand table, as a scan stores it. */
    static void localBrand(String barcode, String name) {
        CigaretteInfo info = new CigaretteInfo();
        info.setBarcode(barcode);
        info.setName(name);
        // The community page shows 1000 as 10.0mg, so tar is kept at a hundredfold of the
        // milligram value.
        info.setTar(1000);
        CigaretteDao.insert(info);
    }

    static Intent withBarcode(Class<?> screen, String barcode) {
        // The component is set by class name under the app package, as a normally started screen
        // would receive it, and the barcode goes in the "barcode" extra.
        return new Intent().setClassName("com.selrorel.cigaretteholder", screen.getName()).putExtra("barcode", barcode);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void communityPagePostsAndLikesCommentsAndLikesTheCigarette() {
        String token = logIn();
        localBrand(YUXI, "玉溪(软)");
        CigaCommunityActivity page = Robolectric.buildActivity(CigaCommunityActivity.class,
                withBarcode(CigaCommunityActivity.class, YUXI)).setup().get();
        assertEquals("玉溪(软)", text(page, R.id.cigaName));
        assertEquals("10.0mg", text(page, R.id.tar));
        // The wait ends when the like counter reads 0 and the comment adapter exists, meaning the
        // page's first loads are done before any action.
        com.selrorel.cigaretteholder.community.CommunityTest.await(() -> "0".equals(text(page, R.id.rankingNumber)) && page.commentAdapter != null);

        page.commentInput.setText("好抽");
        page.findViewById(R.id.submitButton).performClick();
        com.selrorel.cigaretteholder.community.CommunityTest.await(() -> page.comments.size() == 1);
        CommentData posted = (CommentData) page.comments.get(0);
        assertEquals("好抽", posted.getContent());
        // The fake server keeps comments under "cigacomment/" plus the barcode, so exactly one
        // stored row proves that the post reached it.
        assertEquals(1, Store.rows("cigacomment/" + YUXI).size());
        page.commentInput.setText("好抽");
        page.findViewById(R.id.submitButton).performClick();
        // Submitting the same text a second time shows the repeat-post toast at once, since no
        // wait comes before the check.
        assertEquals("请勿刷帖", ShadowToast.getTextOfLatestToast());

        // Row 0's view is taken from the adapter and its vote view is clicked. The like counts as
        // done once the comment's vote status becomes 2, its count is 1, and a commentlike row
        // exists under the user's token.
        page.commentAdapter.getView(0, null, page.commentList).findViewById(R.id.vote_view).performClick();
        com.selrorel.cigaretteholder.community.CommunityTest.await(() -> posted.getVoteStatus() == 2);
        assertEquals(1, posted.getLikeCount());
        assertNotNull(Store.get("commentlike/" + posted.getUid(), token));

        page.findViewById(R.id.commentBar).performClick();
        // A like state of 2 marks the cigarette as liked, after which the counter reads 1 and the
        // server holds a cigalike row for this user.
        com.selrorel.cigaretteholder.community.CommunityTest.await(() -> page.likeState == 2);
        assertEquals("1", text(page, R.id.rankingNumber));
        assertNotNull(Store.get("cigalike/" + YUXI, token));

        page.findViewById(R.id.closeButton).performClick();
        // The close button finishes the page with result code 3.
        assertEquals(3, shadowOf(page).getResultCode());
    }

    @Test
    public void aFailedCommentPageEndsTheRefresh() {
        // Every comment-list request throws on the fake server, so the pull-up load fails.
        ChServer.route("/ch/cigaranking/comment_list.action", req -> { throw new IllegalStateException("down"); });
        try {
            CigaCommunityActivity page = Robolectric.buildActivity(CigaCommunityActivity.class,
                    withBarcode(CigaCommunityActivity.class, YUXI)).setup().get();
            page.commentList.setRefreshing();
            // The listener is created directly and its pull-up callback called in place of the
            // gesture. The test passes only if the failure path still ends the refreshing state.
            new CommunityPullRefreshListener(page).onPullUpToRefresh(page.commentList);
            com.selrorel.cigaretteholder.community.CommunityTest.await(() -> !page.commentList.isRefreshing());
        } finally {
            // Restores the normal community routes, so later tests in the same process see a
            // working server.
            CommunityCalls.register();
        }
    }

    @Test
    public void communityPageShowsTheCachedLikeBeforeTheServerAnswers() {
        String token = logIn();
        CigaretteInfo cached = new CigaretteInfo();
        cached.setLikeState(2);
        com.github.mikephil.charting.a.b.a(org.robolectric.RuntimeEnvironment.getApplication(), "tempCigaBrandApp", YUXI,
                new com.google.gson.Gson().toJson(cached), 0);
        Store.put("cigalike/" + YUXI, token, Store.row("token", token)); // the server agrees, whenever it answers
        CigaCommunityActivity page = Robolectric.buildActivity(CigaCommunityActivity.class,
                withBarcode(CigaCommunityActivity.class, YUXI)).create().get();
        assertEquals(2, page.likeState);
    }

    @Test
    public void detailAsksTheServerForAnUnknownBrandThenSetsItFrequent() {
        CigaDetailActivity detail = Robolectric.buildActivity(CigaDetailActivity.class,
                withBarcode(CigaDetailActivity.class, ZHONGHUA)).setup().get();
        // ZHONGHUA is not in the local table, so its name appears only after the server lookup.
        // The lookup also stores the brand locally, as findByBarcode shows.
        com.selrorel.cigaretteholder.community.CommunityTest.await(() -> "中华(硬)".equals(text(detail, R.id.nameView)));
        assertNotNull(CigaretteDao.findByBarcode(ZHONGHUA));
        assertEquals("¥45", text(detail, R.id.priceView));

        detail.findViewById(R.id.communityButton).performClick();
        Intent community = shadowOf(detail).getNextStartedActivity();
        assertEquals(CigaCommunityActivity.class.getName(), community.getComponent().getClassName());
        assertEquals(ZHONGHUA, community.getStringExtra("barcode"));

        detail.findViewById(R.id.frequentButton).performClick();
        // Making the brand frequent sets result code 3 and gives the first stored brand item
        // status 2.
        assertEquals("【中华(硬)】已设为常用烟", ShadowToast.getTextOfLatestToast());
        assertEquals(3, shadowOf(detail).getResultCode());
        assertEquals(2, AppUtils.getBrandItems(false).get(0).getStatus());
    }

    @Test
    public void storeGridShowsStoredBrandsWithTheAddTileLast() {
        localBrand(YUXI, "玉溪(软)");
        localBrand(ZHONGHUA, "中华(硬)");
        // The second argument is the status stored with each brand, and status 2 is the one this
        // test treats as frequent.
        AppUtils.saveCigarette(YUXI, 1);
        AppUtils.saveCigarette(ZHONGHUA, 2);
        CigaStoreActivity store = Robolectric.buildActivity(CigaStoreActivity.class, new Intent()).setup().get();
        GridView grid = (GridView) store.findViewById(R.id.cigaretteGrid);
        List<?> items = store.gridAdapter.getItems();
        // Two stored brands plus the add tile make three items.
        assertEquals(3, items.size());

        // This test does not fix the order of the two brands, so the frequent brand's index is
        // worked out from item 0's barcode.
        int frequent = ZHONGHUA.equals(((BrandItem) items.get(0)).getBarcode()) ? 0 : 1;
        TextView name = (TextView) store.gridAdapter.getView(frequent, null, grid).findViewById(R.id.name);
        assertEquals("中华(硬)", name.getText().toString());
        // The frequent brand's name is drawn in the theme text color.
        assertEquals(store.getResources().getColor(R.color.theme_text_color), name.getCurrentTextColor());
        grid.performItemClick(null, frequent, frequent);
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(CigaDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ZHONGHUA, next.getStringExtra("barcode"));

        // Position 2 is the add tile after the two brands. Tapping it finishes the store with
        // result code 3 instead of opening a detail.
        grid.performItemClick(null, 2, 2);
        assertEquals(3, shadowOf(store).getResultCode());
        assertTrue(store.isFinishing());
    }
}
