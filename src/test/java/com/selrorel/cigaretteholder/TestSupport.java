/*
 * Shared setup for the Robolectric tests. startServer binds ChServer to a free port once and
 * writes that address into the cigaretteholder.server system property on every call. prepareApp
 * adds a current clock and a bound BluetoothLeService. waitFor and settle alternate idling the
 * main looper with short real sleeps, because HTTP replies are produced on other threads and
 * posted back to it.
 */
package com.selrorel.cigaretteholder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import com.selrorel.cigaretteholder.common.service.BluetoothLeService;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import server.ChServer;

/** Starts the server stand-in once per JVM and points the app's one server setting at it; waits for HTTP replies. */
public final class TestSupport {
    /**
     * Zero means not started; after that it holds the port ChServer was given.
     */
    private static int port;

    private TestSupport() {
    }

    /**
     * Starts this sandbox's server stand-in once and points the app's setting at it. Robolectric loads the test
     * classes once per sandbox, and the system property is shared by all, so each call sets it again.
     */
    public static synchronized void startServer() {
        if (port == 0) {
            // Port 0 asks the OS for a free port; the socket is closed again so ChServer can bind
            // that port.
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
                s.close();
                ChServer.start(port);
            } catch (Exception e) {
                // Rethrown unchecked so callers in @Before methods need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("cigaretteholder.server", "127.0.0.1:" + port);
        endDelayedToasts();
    }

    /**
     * A loading dialog's DelayedToastTask sleeps on a worker thread (5 s) and then dismisses its dialog on the main
     * looper: left over from an earlier test, it would land in the next one. Ends those threads.
     */
    private static void endDelayedToasts() {
        // Matches by class-name suffix on every frame of every live thread, so a class named
        // DelayedToastTask in any package counts.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement e : t.getValue()) {
                if (e.getClassName().endsWith(".DelayedToastTask")) {
                    t.getKey().interrupt();
                }
            }
        }
    }

    /** The server stand-in, the clock set to now (Robolectric's starts near 1970), and the BLE service answering binds. */
    public static void prepareApp() {
        startServer();
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        Application app = RuntimeEnvironment.getApplication();
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // Routes the app's bindService for BluetoothLeService to this service's binder, so
        // activities that bind it get a connection.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothLeService.class),
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
    }

    /** Idles the main looper until the condition holds (HTTP replies arrive on it), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // 200 rounds with a 50 ms sleep each give the 10 s limit.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without checking the condition again and
                // without failing.
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** Lets pending HTTP work finish and runs what it posted. */
    public static void settle() {
        // Ten idles with 50 ms sleeps, about half a second, then a last idle to run whatever
        // arrived during the final sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
