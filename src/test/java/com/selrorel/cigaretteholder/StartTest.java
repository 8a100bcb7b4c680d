/*
 * One test drives the app from its launcher activity. It first sets up the server and clock
 * through TestSupport, then idles the main looper past the splash and swipes the guide to its last
 * page. Robolectric only records a start, so each started intent is followed by building the next
 * activity in the test itself. The second launch finds the first run done and goes to
 * MainActivity. shot prints each screen and writes a PNG of its decor view, numbered by a static
 * counter.
 */
package com.selrorel.cigaretteholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.main.MainActivity;
import com.selrorel.cigaretteholder.setting.BindingGifActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start as a user meets it, from the manifest's launcher: the first run (splash, guide, first-run binding,
 * registration), then a later run straight to MainActivity's home tab. Prints each screen and saves it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * Both launches sit in one test because Robolectric resets app state between tests; the later
     * run relies on what the first one left behind.
     */
    @Test
    public void firstRunGuidesToBindingLaterRunsOpenMainWithTheHomeTab() throws Exception {
        TestSupport.prepareApp();
        Activity splash = launcher().setup().get();
        shot(splash, "splash");
        // Two seconds of looper time run the splash's delayed posts, after which the same activity
        // shows the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shot(splash, "guide");
        ViewPager pager = (ViewPager) splash.findViewById(R.id.guide_pager);
        // Index 2 is the page that holds guide_start_btn, looked up through the pager after the
        // switch.
        pager.setCurrentItem(2);
        pager.findViewById(R.id.guide_start_btn).performClick();
        Intent toBinding = shadowOf(splash).getNextStartedActivity();
        assertEquals(BindingGifActivity.class.getName(), toBinding.getComponent().getClassName());
        // The default of 1 differs from the expected 2, so a missing extra fails the check.
        assertEquals(2, toBinding.getIntExtra("type", 1));
        Activity binding = next(toBinding, "binding");
        binding.findViewById(R.id.tip_tv).performClick();
        Intent toRegister = shadowOf(binding).getNextStartedActivity();
        assertEquals(2, toRegister.getIntExtra("type", 1));
        next(toRegister, "register");

        Activity later = launcher().setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toMain = shadowOf(later).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        main.onWindowFocusChanged(true);
        TestSupport.settle();
        shot(main, "home");
        assertEquals(AppUtils.getHomeFragments(), AppUtils.getCurrentFragments());
        assertTrue(AppUtils.getHomeFragments().get(0).isVisible());
    }

    /** The activity the manifest names as the launcher (MAIN / LAUNCHER), with the intent a home screen sends. */
    private static ActivityController<? extends Activity> launcher() throws Exception {
        // Resolves the launcher from the manifest, so the test follows whichever activity it
        // names.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private static Activity next(Intent intent, String name) throws Exception {
        // Builds the activity the previous screen asked for, lets its HTTP work finish and its
        // posts run, then saves its picture.
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        TestSupport.settle();
        shot(a, name);
        return a;
    }

    /**
     * Counts screenshots across calls, giving start-0-splash.png, start-1-guide.png and so on.
     */
    private static int step;

    private static void shot(Activity activity, String name) throws Exception {
        System.out.println("Showing: " + activity.getClass().getName() + " (" + name + ")");
        View v = activity.getWindow().getDecorView();
        // A view not yet laid out has zero size, and createBitmap rejects a zero dimension, so
        // such a screen is only printed and step is not advanced.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return;
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-" + (step++) + "-" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
