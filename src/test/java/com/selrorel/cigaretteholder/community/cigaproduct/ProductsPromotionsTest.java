/*
 * Drives the product and promotion screens under Robolectric in a Chinese locale, with each test
 * starting from CommunityTest.freshState(). One test follows a tap on the main screen's product
 * image into the detail screen and checks its name, image rows and shop rows. Another lets the
 * product list load, pulls past its end with pullUp until the no-more-data toast appears, and then
 * opens a row. The last walks from a promotion row into the scanner and feeds it decoded QR
 * results. It also drives the camera preview, the torch and pause/resume through the CameraManager
 * singleton, and checks the offline toast and the close result.
 */
package com.selrorel.cigaretteholder.community.cigaproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.community.CommunityTest;
import com.selrorel.cigaretteholder.community.promotion.PromotionCapture;
import com.selrorel.cigaretteholder.community.promotion.PromotionWebActivity;
import com.selrorel.cigaretteholder.community.promotion.PromotionsActivity;
import com.selrorel.cigaretteholder.main.MainActivity;
import com.selrorel.cigaretteholder.zxing.camera.CameraManager;
import com.github.mikephil.charting.a.b;

import java.lang.reflect.Field;
import java.time.Duration;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** Cigarette products and promotions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ProductsPromotionsTest {

    @Before
    public void setUp() {
        // Runs before every test, so data left by an earlier test cannot change the counts
        // asserted here.
        com.selrorel.cigaretteholder.community.CommunityTest.freshState();
    }

    @Test
    public void productImageOnMainOpensTheDetailWithImagesAndShops() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_product_item_img).performClick();
        // getNextStartedActivity only records the intent. The detail activity is then built from
        // that same intent, so it sees the extras the main screen put in.
        Intent next = shadowOf(main).getNextStartedActivity();
        CigaProductDetailActivity detail = Robolectric.buildActivity(CigaProductDetailActivity.class, next).setup().get();
        // The product arrives asynchronously, so the view assertions wait until the activity's
        // product field is set.
        CommunityTest.await(() -> detail.product != null);
        assertEquals("中华(金中支)", ((TextView) detail.findViewById(R.id.cigaproduct_detail_name)).getText().toString());
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.cigaproduct_detail_images)).getChildCount());
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.cigaproduct_detail_shops)).getChildCount());
        assertNotNull(b.b(detail, "tempCigaproductDetail", "dc5020b256b54965b4429e2b6050d1a8", null, 0));
    }

    @Test
    public void productListLoadsPagesUntilNoMoreAndOpensARow() {
        CigaProductListActivity list = Robolectric.buildActivity(CigaProductListActivity.class, new Intent()).setup().get();
        // Three products are what the list holds once its first load has finished.
        CommunityTest.await(() -> list.products.size() == 3);
        // Advancing the main looper by one second lets posted work run before the next wait, such
        // as ending the refresh state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CommunityTest.await(() -> !list.refreshListView.isRefreshing());
        assertNotNull(b.b(list, "tempCigaProduct", "list", null, 0));
        // Pulling up at the end asks for another page. Since everything is already loaded, the
        // screen answers with the no-more-data toast and must leave its refreshing state.
        pullUp(list.refreshListView);
        CommunityTest.await(() -> list.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(list.refreshListView.isRefreshing());

        ListView rows = list.refreshListView.getRefreshableView();
        // The assertion below expects list position 2 to open products.get(1), so list positions
        // and product indexes are offset by one.
        rows.performItemClick(null, 2, 2);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CigaProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(list.products.get(1).getUid(), next.getStringExtra("cigaProductUid"));
    }

    /** A finger drawn up the list from near its bottom, as a user pulls at the list's end. */
    static void pullUp(View view) {
        // All events share the down time t, and each move steps 20 ms and 60 px upward. Ten moves
        // carry the finger 600 px up from 10 px above the bottom edge, and the up event lands
        // there at t + 220.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    @Test
    public void promotionRowOpensTheScannerWhosePromoCodeOpensTheWebPage() throws Exception {
        PromotionsActivity promotions = Robolectric.buildActivity(PromotionsActivity.class, new Intent()).setup().get();
        // The list is found by id and cast, since the test reaches no field of PromotionsActivity
        // that holds it.
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                promotions.findViewById(R.id.listItem)).getRefreshableView();
        // Position 1 opens the scanner screen PromotionCapture, and that intent is reused below to
        // build it.
        rows.performItemClick(null, 1, 1);
        Intent next = shadowOf(promotions).getNextStartedActivity();
        assertEquals(PromotionCapture.class.getName(), next.getComponent().getClassName());

        // a silent phone: no beep (the test machine has no sound)
        ((AudioManager) promotions.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        PromotionCapture capture = Robolectric.buildActivity(PromotionCapture.class, next).setup().get();
        String url = "http://promotion.example/promo?id=7";
        // handleDecodeResult is called directly with a QR result instead of going through the
        // camera. With a network present, it starts PromotionWebActivity carrying the decoded text
        // as the url extra.
        capture.handleDecodeResult(new Result(url, null, null, BarcodeFormat.QR_CODE));
        Intent web = shadowOf(capture).getNextStartedActivity();
        assertEquals(PromotionWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));

        // the camera previews once the surface is there; the flash button turns its torch on
        org.robolectric.android.controller.ActivityController<PromotionCapture> screen =
                Robolectric.buildActivity(PromotionCapture.class, next).setup();
        // A second scanner is built with its controller kept, so it can be paused and resumed
        // below.
        PromotionCapture offline = screen.get();
        // surfaceCreated is called by hand, and the assertion after it shows that this call opens
        // the camera and starts the preview.
        offline.surfaceCreated(((SurfaceView) offline.findViewById(R.id.preview_view)).getHolder());
        // The private camera field of the CameraManager singleton is read by reflection, because
        // the assertions need the shadow of the exact Camera it holds.
        Field opened = CameraManager.class.getDeclaredField("camera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(CameraManager.getInstance());
        assertTrue(shadowOf(camera).isPreviewing());
        offline.findViewById(R.id.flash_button).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        screen.pause(); // leaving the screen lets the camera go; coming back opens and previews it again
        assertNull(opened.get(CameraManager.getInstance()));
        screen.resume();
        assertTrue(shadowOf((Camera) opened.get(CameraManager.getInstance())).isPreviewing());
        ConnectivityManager cm = (ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the next decode show the offline toast instead of
        // starting the web page.
        shadowOf(cm).setActiveNetworkInfo(null);
        offline.handleDecodeResult(new Result(url, null, null, BarcodeFormat.QR_CODE));
        assertEquals("请联网重试", ShadowToast.getTextOfLatestToast());
        offline.findViewById(R.id.close_button).performClick();
        // The close button finishes the scanner with result code 1001.
        assertEquals(1001, shadowOf(offline).getResultCode());
        CameraManager.getInstance().closeDriver(); // the screen keeps it open; the next test's scanner opens its own
    }
}
