package com.selrorel.cigaretteholder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;
import server.ChServer;

/** Starts the server stand-in once per JVM and points the app's one server setting at it; waits for HTTP replies. */
public final class TestSupport {
    private static boolean started;

    private TestSupport() {
    }

    public static synchronized void startServer() {
        if (!started) {
            try (ServerSocket s = new ServerSocket(0)) {
                int port = s.getLocalPort();
                s.close();
                ChServer.start(port);
                System.setProperty("cigaretteholder.server", "127.0.0.1:" + port);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            started = true;
        }
    }

    /** Idles the main looper until the condition holds (HTTP replies arrive on it), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** Lets pending HTTP work finish and runs what it posted. */
    public static void settle() {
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
