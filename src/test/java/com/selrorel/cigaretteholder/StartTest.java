package com.selrorel.cigaretteholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.init.SplashActivity;
import com.selrorel.cigaretteholder.main.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start as a user meets it: the launcher from the manifest, then each screen it opens, to MainActivity. Saves screenshots under target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherReachesMainActivityWithHomeTab() throws Exception {
        TestSupport.startServer();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int step = 0;
        while (!(screen instanceof MainActivity) && step < 6) {
            shot(screen, step++);
            TestSupport.settle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertTrue("nothing started after " + screen.getClass().getSimpleName(), next != null);
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        assertTrue(screen instanceof MainActivity);
        screen.onWindowFocusChanged(true);
        TestSupport.settle();
        shot(screen, step);
        assertEquals(AppUtils.getHomeFragments(), AppUtils.getCurrentFragments());
        assertTrue(AppUtils.getHomeFragments().get(0).isVisible());
    }

    private static void shot(Activity activity, int step) throws Exception {
        View v = activity.getWindow().getDecorView();
        System.out.println("Showing: " + activity.getClass().getName());
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return;
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-" + step + "-" + activity.getClass().getSimpleName() + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
