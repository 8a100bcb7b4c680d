/*
 * Tests the home screen's statistics, the device refresh over Bluetooth, and the binding screen,
 * using startMain, bluetoothOn, app and bleService from MainTestBase. boundDevice stores a MAC and
 * a first-use time 36 hours back, so the screens see a bound device. Tests store records, open the
 * main screen, and check the shown numbers, chart taps and the month view. The refresh test lets
 * the shadow GATT report a connection and waits for the spinner to stop. The binding tests feed in
 * a scan result or let the scan time out.
 */
package com.selrorel.cigaretteholder.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.TestSupport;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.model.CigaretteRecord;
import com.selrorel.cigaretteholder.common.service.BluetoothLeService;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import com.selrorel.cigaretteholder.setting.BindingGifActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeSyncTest extends MainTestBase {
    static final String MAC = "00:11:22:33:44:55";

    void boundDevice() {
        AppUtils.getDeviceInfo().setMac(MAC);
        // The first-use time is epoch seconds cast to int, set 36 hours before now.
        AppUtils.getDeviceInfo().setFirstTime((int) (java.time.Instant.now().getEpochSecond() - 36 * 3600));
        AppUtils.saveDeviceInfo();
    }

    @Test
    public void homeShowsStoredRecordsOrTheEmptyState() {
        MainActivity empty = startMain().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.statics_info).getVisibility());
        // With no records, the count field shows "..." and the statistics block is gone.
        assertEquals("...", ((TextView) empty.findViewById(R.id.staticsContent5)).getText().toString());

        boundDevice();
        CigaretteRecord day = new CigaretteRecord();
        day.setTimeYear(2020);
        day.setTimeMonth(3);
        day.setTimeDay(4);
        day.setSmokeTimes(7);
        // Values are kept at a hundredfold: smoke CO 1250 shows as 12.5 and filter rate 1234 as
        // 12.3%.
        day.setSmokeCo(1250);
        day.setFilterRate(1234);
        // The newer record is the one shown when the screen opens, and the older one becomes the
        // chart's first point.
        CigaretteDao.getInstance().insertRecord(day, 1);
        CigaretteRecord older = new CigaretteRecord();
        older.setTimeYear(2020);
        older.setTimeMonth(2);
        older.setTimeDay(20);
        older.setSmokeTimes(2);
        CigaretteDao.getInstance().insertRecord(older, 1);
        MainActivity main = startMain().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.statics_info).getVisibility());
        assertEquals("7", ((TextView) main.findViewById(R.id.staticsContent5)).getText().toString());
        assertEquals("12.5", ((TextView) main.findViewById(R.id.staticsContent1)).getText().toString());
        assertEquals("12.3%", ((TextView) main.findViewById(R.id.staticsContent6)).getText().toString());
        assertEquals("2020-03-04", ((TextView) main.findViewById(R.id.currentDate)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.statics_streak)).getText().toString().contains("2"));

        // Tapping the chart's first point shows that record; the month tab shows the months.
        View chart = main.findViewById(R.id.chart);
        // A down and up at x = 1, half the chart's height up, hit its leftmost point. That point
        // is the older record, which becomes the shown day with 2 cigarettes.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, chart.getHeight() / 2f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, chart.getHeight() / 2f, 0));
        assertEquals("2020-02-20", ((TextView) main.findViewById(R.id.currentDate)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.staticsContent5)).getText().toString());
        main.findViewById(R.id.tab_month).performClick();
        // The month tab switches the date label to a year-month form.
        assertEquals("2020Y-3M", ((TextView) main.findViewById(R.id.currentDate)).getText().toString());
        // No limit set: the month axis still reaches the largest month, 7.
        assertTrue(((com.github.mikephil.charting.charts.LineChart) chart).u().getAxisMax() >= 7);
    }

    @Test
    public void refreshConnectsTheBoundDeviceAndStopsTheSpinner() throws Exception {
        bluetoothOn();
        boundDevice();
        // The limits, mode 1, a daily limit of 10 and today's count of 12 are set so the sync ends
        // over the limit and shows the tip dialog.
        AppUtils.getDeviceInfo().setUpperLimit(500);
        AppUtils.getDeviceInfo().setLowerLimit(50);
        AppUtils.getDeviceInfo().setTotalLimit(500);
        AppUtils.getDeviceInfo().setMode(1);
        AppUtils.getUserInfo().setDailyLimit(10);
        AppUtils.getTodayData().setSmokeTimes(12);
        MainActivity main = startMain().get();
        ImageView refresh = (ImageView) main.findViewById(R.id.refresh_icon);
        refresh.performClick();
        AnimationDrawable spinner = (AnimationDrawable) refresh.getDrawable();
        assertTrue(spinner.isRunning());
        // Connect state is 3 while connecting and 100 once connected.
        assertEquals(3, AppUtils.connectState);

        // The service's private bluetoothGatt is read so its shadow can report a connection to the
        // bound MAC, standing in for the device.
        BluetoothGatt gatt = ReflectionHelpers.getField(bleService, "bluetoothGatt");
        shadowOf(gatt).notifyConnection(MAC);
        // The spinner is the refresh icon's AnimationDrawable, and its stopping marks the end of
        // the sync.
        TestSupport.waitFor(() -> !((AnimationDrawable) refresh.getDrawable()).isRunning());
        assertEquals(100, AppUtils.connectState);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> BluetoothLeService.ACTION_GATT_CONNECTED.equals(i.getAction())));
        // The sync ends with the daily-limit tip: 12 of 10.
        assertTrue(MainScreenTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.plenty_cigas)));
    }

    @Test
    public void refreshWithoutDeviceOpensBinding() {
        // Without a bound device, the refresh icon opens the binding screen instead of connecting.
        MainActivity main = startMain().get();
        main.findViewById(R.id.refresh_icon).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BindingGifActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bindingSavesTheFoundHolderAndReturns3001ToHome() {
        bluetoothOn();
        MainActivity main = startMain().get();
        // Action 2002 starts binding for a result. That intent builds the binding screen and later
        // carries the result back.
        main.onHomeFragmentAction(2002);
        Intent bindIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<BindingGifActivity> c = Robolectric.buildActivity(BindingGifActivity.class, bindIntent).setup();
        BindingGifActivity binding = c.get();
        // The retry text starts the scan and shows the progress bar.
        binding.findViewById(R.id.retry_tv).performClick();
        assertEquals(View.VISIBLE, binding.findViewById(R.id.progressBar).getVisibility());

        BluetoothDevice holder = ShadowBluetoothDevice.newInstance(MAC);
        shadowOf(holder).setName("SelrorelCH");
        // The device gets a name and an unbonded state before the scan callback receives it with
        // RSSI -40 and an empty scan record.
        shadowOf(holder).setBondState(BluetoothDevice.BOND_NONE);
        BluetoothAdapter.LeScanCallback scan = shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback();
        scan.onLeScan(holder, -40, new byte[0]);
        // Two seconds of looper time let the posted steps run: the device is saved, the scan
        // stops, and the screen finishes with 3001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(MAC, AppUtils.getDeviceInfo().getMac());
        assertTrue(AppUtils.getDeviceInfo().getFirstTime() > 0);
        assertTrue(binding.isFinishing());
        assertEquals(3001, shadowOf(binding).getResultCode());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());

        // Handing 3001 back to the main screen starts an animation on the statistics block, and
        // once the window gains focus the block is visible.
        shadowOf(main).receiveResult(bindIntent, 3001, null);
        assertTrue(main.findViewById(R.id.statics_info).getAnimation() != null);
        main.onWindowFocusChanged(true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.statics_info).getVisibility());
    }

    @Test
    public void bindingTimeoutShowsItsTextAndBringsRetryBack() {
        bluetoothOn();
        BindingGifActivity binding = Robolectric.buildActivity(BindingGifActivity.class).setup().get();
        binding.findViewById(R.id.retry_tv).performClick();
        // Idling past 31 seconds runs the scan timeout. The status shows binding_state_4, the
        // progress bar hides, the scan callback is removed, and the screen stays open for a retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(binding.getString(R.string.binding_state_4),
                ((TextView) binding.findViewById(R.id.scan_status_tv)).getText().toString());
        assertEquals(View.INVISIBLE, binding.findViewById(R.id.progressBar).getVisibility());
        assertFalse(binding.isFinishing());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }
}
