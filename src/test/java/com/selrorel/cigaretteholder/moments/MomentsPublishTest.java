/*
 * Publishes a moment from start to finish. It opens MomentsPublishActivity from the feed and adds
 * a photo by answering the camera intent with a real PNG written to the file the app asked for. It
 * then enters text, submits, checks the post and its uploaded image on the server, and checks the
 * feed once it resumes. Native graphics mode decodes the photo to real pixels, so the grid cell's
 * colour can be checked. MediaStoreStandIn is registered under the MediaStore authority in
 * @Before, so the media-store call made on the camera file gets an answer.
 */
package com.selrorel.cigaretteholder.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.TestSupport;
import com.selrorel.cigaretteholder.moments.model.Moment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import server.Png;
import server.Store;

/** Publishing from the feed: a camera photo in the grid, the text, the upload and the post, then the feed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MomentsPublishTest {

    /**
     * The device's media store: for an app targeting below SDK 30 (this one targets 22) Android scans a file://
     * camera output into it (MediaStore.scanFile); here the file keeps its own Uri.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void cleanServer() {
        TestSupport.startServer();
        Store.clear();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Test
    public void photoFromTheCameraAndTextArePostedAndShowInTheFeed() throws Exception {
        MomentsTest.login();
        ActivityController<MomentsListActivity> feedScreen = Robolectric.buildActivity(MomentsListActivity.class);
        MomentsListActivity feed = MomentsTest.openFeed(feedScreen, 2);
        feed.findViewById(R.id.moments_publish).performClick();
        MomentsPublishActivity publish = Robolectric.buildActivity(MomentsPublishActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();

        GridView grid = publish.findViewById(R.id.publish_grid);
        // Clicking the grid's first cell must open photoPanel, from which the camera is started.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(View.VISIBLE, publish.photoPanel.getVisibility());
        publish.findViewById(R.id.publish_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app names the output file in EXTRA_OUTPUT; the test writes the photo there and
        // creates the parent folders first, since nothing else will.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 PNG of one colour, RGB 200,30,30, lets the decoded centre pixel (4,4) be
            // compared with Color.rgb of the same values.
            out.write(Png.solid(8, 8, 200, 30, 30));
        }
        // The result carries RESULT_OK and a null data intent, so the app has to read the photo
        // from the file it named.
        shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The count of 2 is the new photo plus one more cell.
        assertEquals(2, publish.photoAdapter.getCount());
        // the photo shows in the grid, decoded from its file by native graphics
        ImageView cell = publish.photoAdapter.getView(0, null, grid).findViewById(R.id.photo_iv);
        assertEquals(Color.rgb(200, 30, 30), ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(4, 4));

        publish.contentInput.setText("新烟嘴到了");
        publish.findViewById(R.id.publish_submit).performClick();
        TestSupport.waitFor(publish::isFinishing);
        // The two moments the server starts with come first, so the new post is the third row,
        // index 2.
        Map<String, Object> posted = Store.rows("moments").get(2);
        assertEquals("新烟嘴到了", posted.get("content"));
        // The image url saved with the post must point at a file the upload stored with at least
        // one byte.
        String url = (String) ((Map<?, ?>) ((List<?>) posted.get("imgs")).get(0)).get("imgUrl");
        assertTrue(Store.file(Uri.parse(url).getPath()).length > 0);

        // Taking the feed through pause, stop, restart and resume makes it load again, after which
        // the new post is first of three.
        feedScreen.pause().stop().restart().start().resume();
        TestSupport.waitFor(() -> feed.moments.size() == 3);
        assertEquals("新烟嘴到了", ((Moment) feed.moments.get(0)).getContent());
    }
}
