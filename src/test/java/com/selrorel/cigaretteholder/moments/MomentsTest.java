/*
 * Tests the moments feed, MomentsListActivity, against the test server, which starts with two
 * moments. The tests cover paging by twenty with a cached copy, likes that need login, deleting
 * one's own moment, opening photos, and the touch handling of the zoomable image. The static
 * helpers login, openFeed, row and text are shared with MomentsDetailTest and MomentsPublishTest.
 * openFeed advances both the looper clock and real time, because the list's refresh animation and
 * the server reply must both finish before the moment count means anything. row builds a row view
 * straight from the adapter, so tests can read any row without scrolling the list.
 */
package com.selrorel.cigaretteholder.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.TestSupport;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.ImagePagerActivity;
import com.selrorel.cigaretteholder.common.activity.MatrixImgActivity;
import com.selrorel.cigaretteholder.moments.model.Moment;
import java.time.Duration;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Store;
import server.UserCalls;

/** The moments feed against the server stand-in (which starts with the two moments of moments.json). */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    @Before
    public void cleanServer() {
        TestSupport.startServer();
        Store.clear();
    }

    /** Signs in as a new account of the stand-in; returns its userUid. */
    static String login() {
        Map<String, Object> account = UserCalls.create("8613800000001", "pw", "阿明", "");
        AppUtils.getUserInfo().setToken((String) account.get("token"));
        AppUtils.getUserInfo().setUserUid((String) ((Map<?, ?>) account.get("profile")).get("userUid"));
        AppUtils.getUserInfo().setLoginState(1);
        return AppUtils.getUserInfo().getUserId();
    }

    /** Opens the feed as the community tab does and waits for page 0. */
    static MomentsListActivity openFeed(int expected) {
        return openFeed(Robolectric.buildActivity(MomentsListActivity.class), expected);
    }

    static MomentsListActivity openFeed(ActivityController<MomentsListActivity> screen, int expected) {
        MomentsListActivity feed = screen.setup().get();
        // The pull-to-refresh animation runs on the clock: let it and the reply run.
        for (int i = 0; i < 200 && (feed.moments.size() != expected || feed.listView.isRefreshing()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The sleep gives real time to the server reply, which advancing the looper's
                // clock alone does not.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertEquals(expected, feed.moments.size());
        return feed;
    }

    static View row(MomentsListActivity feed, int position) {
        // Passing null as convertView asks for a new row bound to the current data rather than a
        // recycled one.
        return feed.adapter.getView(position, null, feed.listView.getRefreshableView());
    }

    static String text(View row, int id) {
        // Fails with ClassCastException if the id is not a TextView, and with NullPointerException
        // if the row has no such view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsPagesOfTwentyUntilTheEndThenTheCache() {
        // With 22 moments, page 0 shows 20 and a pull-up loads the last 2. The seeded moments sort
        // first and the added ones follow from moment 19 down, as the cache check at the end
        // shows.
        for (int i = 0; i < 20; i++) {
            Store.put("moments", "old" + i, Store.row("uid", "old" + i, "userUid", "u1", "nickName", "n" + i,
                    "headImg", "", "content", "moment " + i, "createTime", 1400000000L, "imgs", new java.util.ArrayList<>()));
        }
        MomentsListActivity feed = openFeed(20);
        // A non-empty feed hides the empty layout as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, feed.emptyLayout.getVisibility());
        View first = row(feed, 0);
        assertEquals("火星烟民", text(first, R.id.moments_nickname));
        assertEquals("今天第一天戒烟打卡", text(first, R.id.moments_txt));
        assertEquals("0", text(first, R.id.moments_likeCount));
        // The delete view stays hidden on a moment by another user.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.moments_deleteview).getVisibility());
        View second = row(feed, 1);
        assertEquals("老烟枪", text(second, R.id.moments_nickname));
        // The avatar url is kept as a view tag under core_image_url, and only its path ending is
        // compared.
        assertTrue(((String) second.findViewById(R.id.moments_avatar).getTag(R.id.core_image_url)).endsWith("/ch/momentsimg/u9001.png"));

        new ListRefreshListener(feed).onPullUpToRefresh(feed.listView);
        TestSupport.waitFor(() -> feed.moments.size() == 22);
        // The short second page sets noMoreData, so a further pull-up must only toast noMoreData.
        assertTrue(feed.noMoreData);
        new ListRefreshListener(feed).onPullUpToRefresh(feed.listView);
        String noMore = feed.getString(R.string.noMoreData);
        TestSupport.waitFor(() -> noMore.equals(ShadowToast.getTextOfLatestToast()));

        // A new feed that is only created, with no wait for the network, already holds all 22
        // moments, so its list comes from the cache the first feed wrote.
        MomentsListActivity again = Robolectric.buildActivity(MomentsListActivity.class).create().get();
        assertEquals(22, again.moments.size());
        assertEquals("moment 19", ((Moment) again.moments.get(2)).getContent());
        again.findViewById(R.id.moments_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void likeNeedsLoginThenFollowsTheServersStatus() {
        MomentsListActivity feed = openFeed(2);
        // Without login the like click only toasts please_login_first and changes nothing.
        row(feed, 1).findViewById(R.id.moments_likeview).performClick();
        assertEquals(feed.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());

        login();
        row(feed, 1).findViewById(R.id.moments_likeview).performClick();
        // After login, likeStatus becomes 2 with a count of 1 and the filled icon; a second click
        // goes back to status 1 and a count of 0, each state following the server's answer.
        TestSupport.waitFor(() -> ((Moment) feed.moments.get(1)).getLikeStatus() == 2);
        View liked = row(feed, 1);
        assertEquals("1", text(liked, R.id.moments_likeCount));
        assertEquals(R.drawable.moment_like_icon,
                shadowOf(((ImageView) liked.findViewById(R.id.moments_likeIcon)).getDrawable()).getCreatedFromResId());
        liked.findViewById(R.id.moments_likeview).performClick();
        TestSupport.waitFor(() -> ((Moment) feed.moments.get(1)).getLikeStatus() == 1);
        assertEquals("0", text(row(feed, 1), R.id.moments_likeCount));
    }

    @Test
    public void ownMomentIsDeletedAfterConfirming() {
        String me = login();
        // The moment's userUid is the value login returned, so the feed counts it as the user's
        // own and shows its delete view.
        Store.put("moments", "mine", Store.row("uid", "mine", "userUid", me, "nickName", "阿明", "headImg", "",
                "content", "my moment", "createTime", 1500000000L, "imgs", new java.util.ArrayList<>()));
        MomentsListActivity feed = openFeed(3);
        View mine = row(feed, 2);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.moments_deleteview).getVisibility());
        mine.findViewById(R.id.moments_deleteview).performClick();
        // The ok button of the confirm dialog starts the delete; the row must leave the feed and
        // the server row must be gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.core_dialog_ok).performClick();
        TestSupport.waitFor(() -> feed.moments.size() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Store.get("moments", "mine"));
    }

    @Test
    public void thumbnailShowsLargeWhichOpensThePhotosOnePagePerPhotoAndATapCloses() {
        MomentsListActivity feed = openFeed(2);
        View photos1 = row(feed, 1);
        android.widget.GridView strip = photos1.findViewById(R.id.gridview);
        // Clicking the second thumbnail loads its uri into the large image, read back from the
        // core_image_url tag.
        strip.performItemClick(null, 1, 1);
        String second = (String) ((Moment) feed.moments.get(1)).getImageUris().get(1);
        assertEquals(second, photos1.findViewById(R.id.moments_img).getTag(R.id.core_image_url));
        photos1.findViewById(R.id.moments_img).performClick();
        Intent pager = shadowOf(feed).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager gets every image uri of the moment, with one page per photo, and tapping a
        // page finishes it.
        assertEquals(2, pager.getStringArrayListExtra("uris").size());
        ImagePagerActivity photos = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
        android.support.v4.view.ViewPager viewPager = photos.findViewById(R.id.id_vpPagerView);
        assertEquals(2, viewPager.getAdapter().getCount());
        viewPager.getChildAt(0).performClick();
        assertTrue(photos.isFinishing());
    }
    /**
     * Builds a MotionEvent with one pointer per x,y pair in xy and pointer ids 0 to n-1; an odd
     * last value is dropped because n rounds down. For example, touch(ACTION_MOVE, 50, 100, 250,
     * 100) gives two pointers, at (50,100) and at (250,100).
     */
    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void zoomImageDragsPinchesAndClosesOnATap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatrixImgActivity.class)
                .putExtra("uri", "http://api.example/ch/momentsimg/m1a.png").putExtra("type", 0);
        MatrixImgActivity zoom = Robolectric.buildActivity(MatrixImgActivity.class, intent).setup().get();
        ImageView image = zoom.findViewById(R.id.id_show_img);
        float[] start = new float[9];
        // The starting matrix is saved so each step checks a change from it rather than absolute
        // values, which depend on how the image was fitted.
        image.getImageMatrix().getValues(start);

        // A one-finger move of (30, 40) must shift the translation by exactly that much.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 140));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 140));
        float[] dragged = new float[9];
        image.getImageMatrix().getValues(dragged);
        assertEquals(start[Matrix.MTRANS_X] + 30, dragged[Matrix.MTRANS_X], 0.01);
        assertEquals(start[Matrix.MTRANS_Y] + 40, dragged[Matrix.MTRANS_Y], 0.01);

        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger goes down at pointer index 1, which is set in the action's
        // pointer-index bits.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        // The fingers move from 100 apart to 200 apart, so the scale must double compared with the
        // dragged matrix.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        float[] pinched = new float[9];
        image.getImageMatrix().getValues(pinched);
        assertEquals(2 * dragged[Matrix.MSCALE_X], pinched[Matrix.MSCALE_X], 0.01);
        // Lifting both fingers after a pinch must not close the screen.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 100, 250, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 50, 100));
        assertTrue(!zoom.isFinishing());

        // A down and an up at the same point with no move counts as a tap and finishes the
        // activity.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        assertTrue(zoom.isFinishing());
    }
}
