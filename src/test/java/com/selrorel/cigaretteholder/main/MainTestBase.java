/*
 * Resets the process-wide state the main-screen tests share and starts MainActivity the way a
 * launch would. resetProcessState runs before every test: it starts the test server, moves
 * Robolectric's clock to real time, clears the once-per-process AppFlags, the connect state and
 * the BLE holder, and binds a live BluetoothLeService so the activity gets a real binder.
 * Subclasses then call startMain, and bluetoothOn where a test needs Bluetooth enabled.
 */
package com.selrorel.cigaretteholder.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import com.selrorel.cigaretteholder.TestSupport;
import com.selrorel.cigaretteholder.common.AppFlags;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.service.BleServiceHolder;
import com.selrorel.cigaretteholder.common.service.BluetoothLeService;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Common set-up of the main-screen tests: server stand-in, fresh once-per-process flags, the BLE service bound. */
abstract class MainTestBase {
    Application app;
    BluetoothLeService bleService;

    @Before
    public void resetProcessState() {
        TestSupport.startServer();
        // The app reads the wall clock through Robolectric's clock, which starts near 1970: set it to now.
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a single test in the same JVM, so without zeroing them a check or
        // tip done in one test would be skipped in the next.
        AppFlags.versionChecked = 0;
        AppFlags.powerTipShown = 0;
        AppFlags.popupShown = 0;
        AppUtils.connectState = 0;
        BleServiceHolder.bluetoothAdapter = null;
        BleServiceHolder.reset();
        // Robolectric hands a bound service connection a null binder unless told which service answers.
        bleService = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothLeService.class),
                new ComponentName(app, BluetoothLeService.class), bleService.onBind(null));
    }

    /** A phone with BLE, Bluetooth switched on. */
    void bluetoothOn() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** MainActivity as the launcher leaves it: created, resumed, focused. */
    ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() does not deliver window focus, and the popup, tips and sync tested here follow
        // focus, so focus is given by hand and then allowed to settle.
        c.get().onWindowFocusChanged(true);
        TestSupport.settle();
        return c;
    }
}
