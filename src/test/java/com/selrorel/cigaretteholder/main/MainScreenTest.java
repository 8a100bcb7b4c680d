/*
 * Drives MainActivity under Robolectric through the base class's startMain and checks what its
 * screens, dialogs and start-up work leave behind. The tests cover tab switching and the drawer's
 * links, recreation, the daily-limit and low-battery tips, the once-per-process version check, the
 * double-back exit, the upload of pending records on focus, and the reset of a stale today record.
 * Most of this state lives in statics on AppUtils and AppFlags, so every test relies on
 * MainTestBase's @Before to clear it. Dialog text is read with text(), which walks the dialog's
 * view tree, so no layout ids are needed.
 */
package com.selrorel.cigaretteholder.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.TestSupport;
import com.selrorel.cigaretteholder.blow.BlowBallonActivity;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.CommonWebActivity;
import com.selrorel.cigaretteholder.common.model.CigaretteRecord;
import com.selrorel.cigaretteholder.common.model.SmokeRecord;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.ChServer;
import server.Data;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends MainTestBase {

    @Test
    public void tabsSwitchAndDrawerOpensAgencyPage() {
        MainActivity main = startMain().get();
        main.findViewById(R.id.main_setting_tab).performClick();
        // Lets work queued by the click run before the fragment lists and their visibility are
        // read.
        TestSupport.settle();
        // Showing the setting tab must make AppUtils' current-fragment list equal to the setting
        // list, compared with equals.
        assertEquals(AppUtils.getSettingFragments(), AppUtils.getCurrentFragments());
        assertTrue(AppUtils.getSettingFragments().get(0).isVisible());
        assertFalse(AppUtils.getHomeFragments().get(0).isVisible());
        // Both tab labels are checked against fixed ARGB values, so changing either colour in the
        // layout or the code breaks these two assertions.
        assertEquals(0xff07d5a0, ((TextView) main.findViewById(R.id.main_setting_tab_lable)).getCurrentTextColor());
        assertEquals(0xff999999, ((TextView) main.findViewById(R.id.main_home_tab_lable)).getCurrentTextColor());

        // Outside the Chinese locale the community tab opens the drawer; its agency item opens the web page.
        main.findViewById(R.id.main_community_tab).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_drawerlayout).getVisibility());
        main.findViewById(R.id.main_drawerlayout_agency).performClick();
        // getNextStartedActivity removes the intent Robolectric recorded, so each started intent
        // can be taken only once.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.vendor.example/en/app_agency.html", web.getStringExtra("url"));
        // The web activity is built from the captured intent, so it runs with the same url extra,
        // and its back button must finish it.
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, web).setup().get();
        page.findViewById(R.id.back_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void recreatedMainKeepsOneSetOfTabs() {
        org.robolectric.android.controller.ActivityController<MainActivity> c = startMain();
        // recreate() tears the activity down and builds it again; the child count below would rise
        // above three if the tabs were added a second time.
        c.recreate();
        TestSupport.settle();
        c.get().findViewById(R.id.main_setting_tab).performClick();
        TestSupport.settle();
        android.view.ViewGroup tabs = c.get().findViewById(R.id.main_listcontainer);
        assertEquals(3, tabs.getChildCount());
        assertTrue(AppUtils.getSettingFragments().get(0).isVisible());
        assertFalse(AppUtils.getHomeFragments().get(0).isVisible());
    }

    @Test
    public void blowScreenOpensFromDrawerAndClosesOnBack() {
        MainActivity main = startMain().get();
        main.findViewById(R.id.main_drawerlayout_blow).performClick();
        Intent blow = shadowOf(main).getNextStartedActivity();
        assertEquals(BlowBallonActivity.class.getName(), blow.getComponent().getClassName());
        BlowBallonActivity screen = Robolectric.buildActivity(BlowBallonActivity.class, blow).setup().get();
        // The fan image must already have an animation attached once the screen is set up.
        assertTrue(screen.findViewById(R.id.blow_fan_img).getAnimation() != null);
        // Back goes straight to onKeyDown rather than through the window, so only the activity's
        // own key handling is tested.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dailyLimitTipSilentBelow70PercentThenWarns() {
        AppUtils.getUserInfo().setDailyLimit(10);
        MainActivity main = startMain().get();
        // Clears any dialog raised during start-up, so the null check below sees only dialogs
        // raised by onHomeFragmentAction.
        ShadowDialog.reset();
        AppUtils.getTodayData().setSmokeTimes(6);
        // Six of a limit of ten is below the 70 percent the test name gives, so this call must
        // raise no dialog.
        main.onHomeFragmentAction(-99);
        assertNull(ShadowDialog.getLatestDialog());
        // Twelve exceeds the limit of ten, so the same call must now show the tip carrying
        // plenty_cigas.
        AppUtils.getTodayData().setSmokeTimes(12);
        main.onHomeFragmentAction(-99);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(text(tip.getWindow().getDecorView()).contains(main.getString(R.string.plenty_cigas)));
    }

    @Test
    public void firstFocusShowsPopupThenHidesItAndWarnsOfLowBatteryOnce() {
        AppUtils.getDeviceInfo().setMac("00:11:22:33:44:55");
        // A battery of 2500 is expected to appear as 25 after the no_enough_power text.
        AppUtils.getDeviceInfo().setBattery(2500);
        MainActivity main = startMain().get();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(text(tip.getWindow().getDecorView()).contains(main.getString(R.string.no_enough_power) + 25));
        assertEquals(View.VISIBLE, main.popupLayout.getVisibility());
        // Advancing the main looper's clock by four seconds must run the popup's delayed hide.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(View.GONE, main.popupLayout.getVisibility());
        tip.dismiss();
        ShadowDialog.reset();
        // A second focus change must not warn again; the tip stays shown once until MainTestBase
        // clears the flags before the next test.
        main.onWindowFocusChanged(true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewerVersionIsToldOncePerProcess() {
        // A one-element array lets the lambda count requests, because a captured local must be
        // effectively final.
        int[] asked = {0};
        // Routes the version endpoint to a handler that reports versionCode 99 and counts every
        // call.
        ChServer.route("/ch/appinfo/version.action", req -> {
            asked[0]++;
            return ChServer.ok(java.util.Map.of("versionCode", 99, "versionName", "9.9"));
        });
        try {
            MainActivity main = startMain().get();
            // The check runs off the main thread, so the test waits until a dialog naming 9.9
            // appears.
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("9.9"));
            // A later focus change must not ask the server again, which leaves the counter at 1.
            main.onWindowFocusChanged(true);
            TestSupport.settle();
            assertEquals(1, asked[0]);
        } finally {
            // Puts back the default version reply so later tests on the same server get the normal
            // answer.
            ChServer.route("/ch/appinfo/version.action", req -> ChServer.ok(Data.object("appinfo.json")));
        }
    }

    @Test
    public void backTwiceWithin2sExits() {
        MainActivity main = startMain().get();
        // The first back only shows the exit_tip toast; a second back inside the two-second window
        // finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void focusUploadsPendingRecordsAndMarksThemSynced() {
        // A token and a logged-in state are saved so the sync on focus has an account, and the
        // Store tables below are keyed by this token.
        AppUtils.getUserInfo().setToken("tok-main");
        AppUtils.getUserInfo().setLoginState(1);
        AppUtils.saveUserInfo();
        CigaretteRecord day = new CigaretteRecord();
        day.setTimeYear(2020);
        day.setTimeMonth(3);
        day.setTimeDay(4);
        day.setSmokeTimes(7);
        // A day record, a saved barcode with status 2 and one raw smoke record give the three
        // kinds of pending data the sync must clear.
        CigaretteDao.getInstance().insertRecord(day, 0);
        AppUtils.saveCigarette("6901028075862", 2);
        SmokeRecord smoke = new SmokeRecord();
        smoke.setRawData("0a0b");
        smoke.setSmokeTimes(1);
        CigaretteDao.getInstance().insertSmoke(smoke);

        startMain();
        // Waiting until all three pending queries come back empty shows that each upload was
        // marked as synced locally.
        TestSupport.waitFor(() -> AppUtils.getUnsentSmokeData().isEmpty()
                && AppUtils.getRecords(true, true, 0, false, app).isEmpty() && AppUtils.getBrandItems(true).isEmpty());
        // The server keys the day as year-month-day without zero padding and returns numbers as
        // Long, hence 7L and 2L.
        assertEquals(7L, Store.get("smokedata/tok-main", "2020-3-4").get("smokeTimes"));
        assertEquals(2L, Store.get("cigastore/tok-main", "6901028075862").get("status"));
        assertEquals("0a0b", Store.rows("onesmokedata/tok-main").get(0).get("rawData"));
    }

    @Test
    public void dayRolloverResetsAnOldTodayRecord() {
        // An old date is stored as today's record; starting the activity must move it to the
        // current date and zero its count.
        AppUtils.getTodayData().setTimeYear(2001);
        AppUtils.getTodayData().setTimeMonth(1);
        AppUtils.getTodayData().setTimeDay(1);
        AppUtils.getTodayData().setSmokeTimes(3);
        startMain();
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), AppUtils.getTodayData().getTimeYear());
        assertEquals(now.get(Calendar.DAY_OF_MONTH), AppUtils.getTodayData().getTimeDay());
        assertEquals(0, AppUtils.getTodayData().getSmokeTimes());
    }

    /**
     * Collects the text of every TextView under v, depth first and one per line, so assertions can
     * search a dialog without knowing its ids. Views that are neither a TextView nor a ViewGroup
     * add nothing, and an empty group yields an empty string.
     */
    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(text(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
