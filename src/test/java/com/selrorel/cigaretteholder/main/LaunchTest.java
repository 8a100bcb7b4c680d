package com.selrorel.cigaretteholder.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.TestSupport;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.init.SplashActivity;
import com.selrorel.cigaretteholder.setting.BindingGifActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends MainTestBase {

    @Test
    public void firstRunGuidesToBindingLaterRunsOpenMainWithTheHomeTab() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The start button sits on the last guide page.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) first.findViewById(R.id.guide_pager);
        pager.setCurrentItem(2);
        pager.findViewById(R.id.guide_start_btn).performClick();
        Intent binding = shadowOf(first).getNextStartedActivity();
        assertEquals(BindingGifActivity.class.getName(), binding.getComponent().getClassName());
        assertEquals(2, binding.getIntExtra("type", 1));

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = shadowOf(later).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        home.onWindowFocusChanged(true);
        TestSupport.settle();
        assertEquals(AppUtils.getHomeFragments(), AppUtils.getCurrentFragments());
        assertTrue(AppUtils.getHomeFragments().get(0).isVisible());
    }
}
