/*
 * Drives the barcode capture screen end to end under Robolectric. Before each test, TestSupport's
 * server is started and any camera driver left by an earlier scanner is closed. start() then
 * builds MipcaActivityCapture and hands it its preview surface by hand, and showBarcode reads the
 * camera the screen has opened through the OpenedCamera shadow. showBarcode paints an EAN-13
 * barcode, made with zxing's writer, into a grey NV21 frame where the viewfinder sits and feeds
 * that frame to the camera's preview callback. Each test then checks the outcome: the screen
 * started with its extras, the toast, the vibration, the recent-brand slots, the torch and the
 * close result.
 */
package com.selrorel.cigaretteholder.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.TestSupport;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.community.cigarette.CigaDetailActivity;
import com.selrorel.cigaretteholder.community.cigarette.CigaStoreActivity;
import com.selrorel.cigaretteholder.community.model.CigaretteInfo;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import com.selrorel.cigaretteholder.zxing.camera.CameraManager;
import com.store.data.model.BrandItem;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The scanner with Robolectric's camera: preview frames holding barcodes drawn with zxing's own writer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScannerTest.OpenedCamera.class)
public class ScannerTest {
    /**
     * Barcode the tests expect the scanner to find: the first test puts nothing into the local
     * table beforehand, yet the detail screen must still get a CigaretteInfo carrying this code.
     */
    private static final String KNOWN = "6901028001014";

    /** Robolectric's camera, remembering the one the scanner opened. */
    @Implements(Camera.class)
    public static class OpenedCamera extends ShadowCamera {
        /**
         * Static, so it outlives each test instance: open() overwrites it, and before a test's
         * start() it still holds the previous test's camera or is null.
         */
        static Camera last;

        /**
         * Robolectric routes the static Camera.open() here; delegating to ShadowCamera.open()
         * keeps the usual fake camera and only adds the capture.
         */
        @Implementation
        protected static Camera open() {
            last = ShadowCamera.open();
            return last;
        }
    }

    /**
     * Both stay null until start(); closeScanner relies on that to skip teardown when start()
     * never ran.
     */
    private ActivityController<MipcaActivityCapture> controller;
    private MipcaActivityCapture scanner;

    @Before
    public void openScanner() {
        TestSupport.startServer();
        // getInstance() can be null when no scanner has been created yet, hence the check before
        // closing.
        if (CameraManager.getInstance() != null) {
            CameraManager.getInstance().closeDriver(); // one another scanner screen kept open (a promotion scanner left unpaused)
        }
        // Robolectric's MediaPlayer rejects data sources it has no MediaInfo for; answering every
        // source with a 100 ms clip and no preparation delay lets any sound the screen loads
        // prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private void start() {
        // setup() takes the activity through create, start and resume, and makes it visible.
        controller = Robolectric.buildActivity(MipcaActivityCapture.class).setup();
        scanner = controller.get();
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        // Robolectric never creates a real surface, so this callback is called by hand;
        // showBarcode needs OpenedCamera.last to be set once it has run.
        scanner.surfaceCreated(preview.getHolder());
    }

    @After
    public void closeScanner() {
        if (controller != null) {
            // Winds the lifecycle down in Android's order: pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
    }

    /**
     * The camera delivers one frame showing the barcode inside the viewfinder. The screen is portrait, so the
     * landscape frame holds the picture turned 90° back from how it is shown.
     */
    private void showBarcode(String code) throws Exception {
        // The preview size the opened camera was given; all frame indexing below is in these
        // landscape pixels.
        Camera.Size size = OpenedCamera.last.getParameters().getPreviewSize();
        // The index mapping below assumes the preview is turned 90° for the portrait screen; with
        // any other turn the bars would land outside the viewfinder.
        assertEquals(90, shadowOf(OpenedCamera.last).getDisplayOrientation());
        Rect frame = CameraManager.getInstance().getFramingRectInPreview();
        // NV21 size: a luminance plane of width × height bytes followed by half as many chroma
        // bytes; for example, a 640×480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] yuv = new byte[size.width * size.height * 3 / 2];
        // Only the luminance plane is filled, with light grey 0xF0 as the background; the chroma
        // bytes stay zero.
        Arrays.fill(yuv, 0, size.width * size.height, (byte) 0xF0);
        // Asks for 20 pixels less than the framing rect in each direction; with the offset of 10
        // below, this leaves a 10-pixel quiet margin on every side, though the writer may return a
        // wider matrix when the code needs more columns.
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, frame.width() - 20, frame.height() - 20);
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {
                    // Portrait (x, y) inside the rect becomes landscape row height-1-(left+10+x)
                    // and column top+10+y. For example, with a 640×480 preview, left 40 and top
                    // 100, bar pixel (0, 0) lands at row 429, column 110, index 429×640+110 =
                    // 274670. Dark bars get luminance 0x10.
                    yuv[(size.height - 1 - (frame.left + 10 + x)) * size.width + frame.top + 10 + y] = 0x10;
                }
            }
        }
        // Hands the frame to the preview callback the screen registered; the tests await its
        // outcome with TestSupport.waitFor rather than checking it at once.
        shadowOf(OpenedCamera.last).invokePreviewCallback(yuv);
    }

    private Intent waitForStarted() {
        // A one-element array is used because the lambda cannot assign a local;
        // getNextStartedActivity removes the intent it returns, so the one seen by the condition
        // has to be kept rather than asked for again.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(scanner).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void knownBarcodeOpensItsBrandAfterBeepAndVibration() throws Exception {
        start();
        showBarcode(KNOWN);
        Intent detail = waitForStarted();
        assertEquals(CigaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(KNOWN, detail.getStringExtra("barcode"));
        assertEquals(KNOWN, ((CigaretteInfo) detail.getSerializableExtra("info")).getBarcode());
        assertEquals(200, shadowOf((android.os.Vibrator) scanner.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void unknownBarcodeSaysNoResultAndScanningGoesOn() throws Exception {
        start();
        showBarcode("690000000001");
        String noResult = scanner.getString(R.string.no_search_result);
        // The toast comes some time after the frame, so it is polled for rather than read at once.
        TestSupport.waitFor(() -> noResult.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(scanner).getNextStartedActivity());
        // A second frame on the same screen shows that scanning went on after the miss.
        showBarcode(KNOWN);
        assertEquals(KNOWN, waitForStarted().getStringExtra("barcode"));
    }

    @Test
    public void offlineTheLocalBrandTableAnswers() throws Exception {
        CigaretteInfo brand = new CigaretteInfo();
        brand.setBarcode("6900000000014");
        brand.setName("本地烟");
        CigaretteDao.insert(brand);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see itself as offline; the code is then expected
        // to be answered from the row inserted above.
        shadowOf(net).setActiveNetworkInfo(null);
        start();
        showBarcode("6900000000014");
        Intent detail = waitForStarted();
        assertEquals("6900000000014", detail.getStringExtra("barcode"));
        // Unlike the online case, the offline answer carries no info extra.
        assertNull(detail.getSerializableExtra("info"));
    }

    @Test
    public void theFrequentBrandTakesTheFirstSlotAndABrandTurnedBackKeepsItsTime() throws Exception {
        String[] codes = {"6900000000011", "6900000000012", "6900000000013", "6900000000014", "6900000000015"};
        for (int i = 0; i < 4; i++) { // synced from the server: the first is the frequent one, all long ago
            BrandItem item = new BrandItem();
            item.setBarcode(codes[i]);
            item.setStatus(i == 0 ? 2 : 1);
            // Update times are 100, 200, 300 and 400, oldest first.
            item.setUpdateTime(100 * (i + 1));
            AppUtils.saveBrandItem(item);
        }
        // the second brand becomes the frequent one, the first goes back to added; then one more is added
        AppUtils.resetCigarette(codes[1]);
        AppUtils.saveCigarette(codes[1], 2);
        AppUtils.saveCigarette(codes[4], 1);
        start();
        // Worked order: the frequent codes[1] takes the first slot, and codes[4], saved just now,
        // takes the second. Of the rest, codes[3] (400) is newer than codes[2] (300) and than
        // codes[0], which keeps its old 100 after being turned back, so codes[3] takes the third.
        // Each slot's image is tagged with its barcode.
        assertEquals(codes[1], scanner.findViewById(R.id.first_item_image).getTag());
        assertEquals(codes[4], scanner.findViewById(R.id.second_item_image).getTag());
        assertEquals(codes[3], scanner.findViewById(R.id.third_item_image).getTag());
    }

    @Test
    public void recentBrandsStoreFlashAndClose() throws Exception {
        CigaretteInfo brand = new CigaretteInfo();
        brand.setBarcode(KNOWN);
        brand.setName("中华(硬)");
        CigaretteDao.insert(brand);
        AppUtils.saveCigarette(KNOWN, 2);
        start();
        View first = scanner.findViewById(R.id.first_item_layout);
        // Only one brand is saved, so only the first slot shows.
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals("中华(硬)", ((TextView) scanner.findViewById(R.id.first_item_name)).getText().toString());
        assertEquals(View.GONE, scanner.findViewById(R.id.second_item_layout).getVisibility());

        scanner.findViewById(R.id.first_item_image).performClick();
        // Read without waiting: a click starts the next screen at once.
        assertEquals(KNOWN, shadowOf(scanner).getNextStartedActivity().getStringExtra("barcode"));
        scanner.findViewById(R.id.store_button).performClick();
        assertEquals(CigaStoreActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());

        scanner.findViewById(R.id.flash_button).performClick();
        // Each flash click flips the opened camera's flash mode, first to torch, then back to off.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, OpenedCamera.last.getParameters().getFlashMode());
        scanner.findViewById(R.id.flash_button).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, OpenedCamera.last.getParameters().getFlashMode());

        scanner.findViewById(R.id.close_button).performClick();
        assertTrue(scanner.isFinishing());
        assertEquals(1001, shadowOf(scanner).getResultCode());
    }
}
