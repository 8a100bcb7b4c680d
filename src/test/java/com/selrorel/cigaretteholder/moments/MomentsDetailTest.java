/*
 * Opens MomentsDetailActivity from the feed built by MomentsTest.openFeed and takes one comment
 * through its checks. These are: login required, empty text refused, a successful post that clears
 * the input and adds the comment, a repeat of the same text refused, and a like that the server
 * records. Store.clear in @Before drops what earlier tests left on the server.
 */
package com.selrorel.cigaretteholder.moments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.TestSupport;
import com.selrorel.cigaretteholder.moments.model.MomentExtra;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.Store;

/** A moment's comments: opened from the feed's comment icon, posted with the checks, liked. */
@RunWith(RobolectricTestRunner.class)
public class MomentsDetailTest {

    @Before
    public void cleanServer() {
        TestSupport.startServer();
        Store.clear();
    }

    /**
     * Types into commentInput and clicks send; any toast or server call comes from the activity's
     * own click handler.
     */
    private static void send(MomentsDetailActivity detail, String text) {
        detail.commentInput.setText(text);
        detail.findViewById(R.id.moments_comment_send).performClick();
    }

    @Test
    public void commentIsCheckedPostedOnTopAndLiked() {
        MomentsListActivity feed = MomentsTest.openFeed(2);
        // A row tap (the list's header takes position 0) and the row's comment icon open the same moment.
        feed.listView.getRefreshableView().performItemClick(null, 2, 2);
        assertEquals("m1", shadowOf(feed).getNextStartedActivity().getStringExtra("momentsUid"));
        MomentsTest.row(feed, 1).findViewById(R.id.moments_commentview).performClick();
        Intent opened = shadowOf(feed).getNextStartedActivity();
        assertEquals("m1", opened.getStringExtra("momentsUid"));
        MomentsDetailActivity detail = Robolectric.buildActivity(MomentsDetailActivity.class, opened).setup().get();
        TestSupport.settle();
        assertEquals(0, detail.comments.size());

        // Before login the send is refused with the needLogin toast and nothing is posted.
        send(detail, "好烟");
        assertEquals(detail.getString(R.string.needLogin), ShadowToast.getTextOfLatestToast());
        MomentsTest.login();
        // After login, empty text is refused at once; then a real post is awaited, the input is
        // cleared, and sending the same text again is refused.
        send(detail, "");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        send(detail, "好烟");
        TestSupport.waitFor(() -> detail.comments.size() == 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", detail.commentInput.getText().toString());
        assertEquals("好烟", detail.comments.get(0).getContent());
        send(detail, "好烟");
        assertEquals("请勿刷帖", ShadowToast.getTextOfLatestToast());

        // The row is taken straight from the adapter; its like button must end with likeStatus 2,
        // a count of 1 and one row in that comment's like table.
        View row = detail.adapter.getView(0, null, detail.listView.getRefreshableView());
        row.findViewById(R.id.comment_likeButton).performClick();
        MomentExtra comment = detail.comments.get(0);
        TestSupport.waitFor(() -> comment.getLikeStatus() == 2);
        assertEquals(1, comment.getLikeCount());
        assertEquals(1, Store.table("momentscommentlike/" + comment.getId()).size());
    }
}
