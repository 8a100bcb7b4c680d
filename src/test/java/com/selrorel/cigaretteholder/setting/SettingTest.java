/*
 * Drives the settings screens under Robolectric against the test server. setUp resets server data,
 * the session and device info. A test may then log in by writing user info directly, open
 * MainActivity on its settings tab and click rows. It checks the screens those clicks start, the
 * toasts shown, and what AppUtils or the Store holds afterwards. Work that goes to the network is
 * awaited with TestSupport.waitFor, while purely local UI work is flushed by idling the main
 * looper.
 */
package com.selrorel.cigaretteholder.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.TestSupport;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.CommonWebActivity;
import com.selrorel.cigaretteholder.common.model.CigaretteRecord;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import com.selrorel.cigaretteholder.main.MainActivity;
import com.selrorel.cigaretteholder.user.LoginActivity;
import com.selrorel.cigaretteholder.user.RegisterActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SettingCalls;
import server.Store;

/** The settings screens: the settings tab, sync and log out, profile, nickname, user info, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Fixed token written by logIn; the server-side checks build their Store table names from it,
     * as in the sync upload test, so both must use this same value.
     */
    private static final String TOKEN = "h7-token";

    /**
     * Runs before every test so no session, device record or Store row from an earlier test leaks
     * in; the device info is reset in memory first and then saved, so the persisted copy matches
     * the fresh one.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
        Store.clear();
        AppUtils.clearSession();
        AppUtils.resetDeviceInfo();
        AppUtils.saveDeviceInfo();
        AppUtils.onSyncFinished();
    }

    /**
     * Logs in without the login screen and without a server call: it sets login state 1, TOKEN and
     * the account on the shared user info and saves it. Screens built afterwards therefore read
     * the user as logged in.
     */
    private static void logIn(String account) {
        AppUtils.getUserInfo().setLoginState(1);
        AppUtils.getUserInfo().setToken(TOKEN);
        AppUtils.getUserInfo().setAccount(account);
        AppUtils.saveUserInfo();
    }

    /** MainActivity with the settings tab chosen. */
    private static MainActivity settingsTab() {
        // Reuses the history test's MainActivity builder, then clicks the settings tab; idling the
        // main looper lets the tab switch finish before callers look up settings rows by id.
        MainActivity main = com.selrorel.cigaretteholder.history.HistoryTest.mainActivity();
        main.findViewById(R.id.main_setting_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the screen it started (null when none). */
    private static Intent open(Activity a, int id) {
        // getNextStartedActivity takes the recorded intent off the shadow's queue, so each click's
        // intent can be read only once.
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        // Fails with a readable message when the click started nothing, checks the target class,
        // then builds the screen with the same Intent so its extras carry over.
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void settingsTabRowsWork() {
        MainActivity main = settingsTab();
        assertEquals(main.getString(2131230863), text(main, 2131428111));
        assertEquals(main.getString(2131230867), text(main, 2131428118));
        // With nobody logged in, the sync row is invisible; the other tests show it only after
        // logIn.
        assertEquals(View.INVISIBLE, main.findViewById(2131428137).getVisibility());
        assertEquals(View.GONE, main.findViewById(2131428128).getVisibility());
        // Logged out, the account row opens LoginActivity; profileShowsAndSavesItsRows shows the
        // same row opening UserProfileActivity once logged in.
        start(open(main, 2131428109), LoginActivity.class);

        // Opening the daily-limit row reveals its seek bar; moving it to 12 updates the label at
        // once, and only the confirm click stores 12 as the daily limit and tags the label with 1.
        main.findViewById(2131428112).performClick();
        assertEquals(View.VISIBLE, main.findViewById(2131428115).getVisibility());
        ((SeekBar) main.findViewById(2131428115)).setProgress(12);
        assertEquals("12", text(main, 2131428114));
        main.findViewById(2131428105).performClick();
        assertEquals(12, AppUtils.getUserInfo().getDailyLimit());
        assertEquals("1", main.findViewById(2131428114).getTag() + "");

        assertEquals(BindingGifActivity.class.getName(), open(main, 2131428116).getComponent().getClassName());
        assertEquals(UserFeedbackActivity.class.getName(), open(main, 2131428131).getComponent().getClassName());
        Intent about = open(main, 2131428134);
        assertEquals(CommonWebActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("http://www.vendor.example/en/app_about.html", about.getStringExtra("url"));

        // Compared against the value read just before the click rather than a fixed one, so the
        // test holds whatever the starting notify setting is.
        boolean notify = AppUtils.isNotifyEnabled(main);
        ((CheckBox) main.findViewById(2131428127)).performClick();
        assertEquals(!notify, AppUtils.isNotifyEnabled(main));

        // Confirming the dialog opened by this row sets the device's total limit, checked here
        // against 10000.
        main.findViewById(2131428119).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.core_dialog_ok).performClick();
        assertEquals(10000, AppUtils.getDeviceInfo().getTotalLimit());
    }

    @Test
    public void syncRowLogsOutWhenNoDeviceIsBound() {
        // Logged in but with no bound device mac, the sync row logs the user out instead of
        // syncing, hides itself and shows a toast.
        logIn("8613800000007");
        MainActivity main = settingsTab();
        assertEquals(View.VISIBLE, main.findViewById(2131428137).getVisibility());
        main.findViewById(2131428137).performClick();
        assertFalse(AppUtils.isLoggedIn());
        assertEquals(View.INVISIBLE, main.findViewById(2131428137).getVisibility());
        assertEquals(main.getString(2131230872), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncRowUploadsDaysBrandsAndSettingsWhenBound() {
        logIn("8613800000008");
        AppUtils.getDeviceInfo().setMac("AA:BB:CC:DD:EE:FF");
        AppUtils.saveDeviceInfo();
        // One day record with four smokes, one saved cigarette code and smoking status 1 are
        // prepared, so the sync has days, brands and settings to upload.
        CigaretteRecord day = new CigaretteRecord();
        day.setTimeYear(2015);
        day.setTimeMonth(3);
        day.setTimeDay(9);
        day.setSmokeTimes(4);
        CigaretteDao.getInstance().insertRecord(day, 0);
        AppUtils.saveCigarette("6901028075831", 1);
        AppUtils.getUserInfo().setSmokingStatus(1);
        AppUtils.saveUserInfo();

        MainActivity main = settingsTab();
        main.findViewById(2131428137).performClick();
        // Sync runs in the background; waiting for the success toast makes sure every upload has
        // finished before the Store is read.
        TestSupport.waitFor(() -> main.getString(R.string.sync_success).equals(ShadowToast.getTextOfLatestToast()));
        // The day is keyed as year-month-day without zero padding, and numbers read back from the
        // Store are Long, hence 4L.
        assertEquals(4L, Store.get("smokedata/" + TOKEN, "2015-3-9").get("smokeTimes"));
        assertNotNull(Store.get("cigastore/" + TOKEN, "6901028075831"));
        Map<String, Object> settings = SettingCalls.profile(TOKEN);
        assertEquals(1L, settings.get("smoked"));
        assertEquals("AA:BB:CC:DD:EE:FF", settings.get("mac"));
        // A finished sync clears the settings-sync flag and hides the row again.
        assertFalse(AppUtils.needsSettingSync());
        assertEquals(View.INVISIBLE, main.findViewById(2131428137).getVisibility());
    }

    @Test
    public void syncWaitEndsQuietlyOnceTheTabIsDetached() {
        // The fragment is never attached, so the test passes as long as running the wait and
        // draining the looper throw nothing.
        new DeviceWaitRunnable(new SettingFragment()).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindingShowsTheBoundTextThenOpensRegisterOnce() {
        // Calling the scan callback directly with a named, unbonded device stands in for Bluetooth
        // scanning; no adapter is involved.
        BindingGifActivity binding = Robolectric.buildActivity(BindingGifActivity.class, new Intent().putExtra("type", 2)).setup().get();
        BluetoothDevice holder = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(holder).setName("SelrorelCH");
        shadowOf(holder).setBondState(BluetoothDevice.BOND_NONE);
        binding.scanCallback.onLeScan(holder, -40, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // The bound text shows at once but the screen stays open; only after two more seconds of
        // looper time does it finish and start RegisterActivity.
        assertEquals(binding.getString(R.string.binding_state_3), text(binding, R.id.scan_status_tv));
        assertFalse(binding.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(binding.isFinishing());
        assertEquals(RegisterActivity.class.getName(), shadowOf(binding).getNextStartedActivity().getComponent().getClassName());
        // A null second intent shows that RegisterActivity was started exactly once.
        assertNull(shadowOf(binding).getNextStartedActivity());
    }

    @Test
    public void syncWithoutNetworkOnlyTellsSo() {
        logIn("8613800000009");
        AppUtils.getDeviceInfo().setMac("AA:BB:CC:DD:EE:FF");
        MainActivity main = settingsTab();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click only shows a toast; unlike the no-device case the user
        // stays logged in.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(2131428137).performClick();
        assertEquals(main.getString(2131230752), ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtils.isLoggedIn());
    }

    @Test
    public void profileShowsAndSavesItsRows() {
        logIn("8613812345678");
        AppUtils.getUserInfo().setNickName("Smoky");
        MainActivity main = settingsTab();
        UserProfileActivity profile = start(open(main, 2131428109), UserProfileActivity.class);
        assertEquals("Smoky", text(profile, R.id.setting_profile_nickname_text));
        // The account is masked to three asterisks plus its last four digits.
        assertEquals("***5678", text(profile, R.id.profile_text_9));

        // Each click on the smoking row advances the status: the first gives 1, the second gives 2
        // and shows the not-smoking text.
        profile.findViewById(R.id.setting_profile_smoking_row).performClick();
        assertEquals(1, AppUtils.getUserInfo().getSmokingStatus());
        profile.findViewById(R.id.setting_profile_smoking_row).performClick();
        assertEquals(profile.getString(R.string.userinfo_setting_not_smoking), text(profile, R.id.profile_text_3));
        assertEquals(2, AppUtils.getUserInfo().getSmokingStatus());

        profile.findViewById(R.id.profile_row_8).performClick();
        ((SeekBar) profile.findViewById(R.id.profile_row_8_seekbar)).setProgress(15);
        // Losing and regaining window focus between moving the seek bar and confirming must not
        // lose the value; the confirm row still saves 15.
        profile.onWindowFocusChanged(false);
        profile.onWindowFocusChanged(true);
        profile.findViewById(R.id.profile_row_9).performClick();
        assertEquals(15, AppUtils.getUserInfo().getDailyLimit());

        start(open(profile, R.id.setting_profile_nickname_row), UserInfoSettingActivity.class);
    }

    @Test
    public void nicknameEditorSavesOnlyWithItsBackButton() {
        // Without a login the nickname editor finishes right away.
        assertTrue(Robolectric.buildActivity(UserInfoSettingActivity.class).setup().get().isFinishing());

        logIn("8613800000010");
        UserInfoSettingActivity editor = Robolectric.buildActivity(UserInfoSettingActivity.class).setup().get();
        // The counter starts at 20 and drops by one per character, so the six letters of the new
        // name leave 14.
        assertEquals("20", text(editor, R.id.setting_userinfo_setting_chars_left_label));
        ((EditText) editor.findViewById(R.id.setting_userinfo_setting_nickname_edittext)).setText("Holder");
        assertEquals("14", text(editor, R.id.setting_userinfo_setting_chars_left_label));
        // A 21st character typed at the end is taken out again, and the cursor stays at the end.
        EditText nickname = (EditText) editor.findViewById(R.id.setting_userinfo_setting_nickname_edittext);
        nickname.setText("Holder of the case 7");
        nickname.setSelection(20);
        nickname.getText().insert(20, "!");
        assertEquals("Holder of the case 7", nickname.getText().toString());
        assertEquals(20, nickname.getSelectionStart());
        assertEquals("0", text(editor, R.id.setting_userinfo_setting_chars_left_label));
        // The hardware back key finishes the editor without saving, so the nickname keeps its
        // stored value of "-1".
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(editor.isFinishing());
        assertEquals("-1", AppUtils.getUserInfo().getNickName());

        editor = Robolectric.buildActivity(UserInfoSettingActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.setting_userinfo_setting_nickname_edittext)).setText("Holder");
        // Only the on-screen back button saves the typed nickname before finishing.
        editor.findViewById(R.id.setting_userinfo_setting_back_btn).performClick();
        assertTrue(editor.isFinishing());
        assertEquals("Holder", AppUtils.getUserInfo().getNickName());
    }

    @Test
    public void userInfoScreenCyclesStatusAndSavesCount() {
        logIn("8613800000011");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // With no nickname set, the nickname row shows the account instead, and the smoking row
        // shows the unset text.
        assertEquals("8613800000011", text(info, R.id.setting_userinfo_nickname_text));
        assertEquals(info.getString(R.string.userinfo_setting_null), text(info, R.id.setting_userinfo_smoking_text));
        info.findViewById(R.id.setting_userinfo_smoking_row).performClick();
        assertEquals(1, AppUtils.getUserInfo().getSmokingStatus());
        // The count chosen on the seek bar is stored only when the smoking row is clicked next,
        // and after that click the status still reads 1.
        info.findViewById(R.id.setting_userinfo_cigarette_row).performClick();
        ((SeekBar) info.findViewById(R.id.setting_userinfo_daily_seekbar)).setProgress(8);
        info.findViewById(R.id.setting_userinfo_smoking_row).performClick();
        assertEquals(8, AppUtils.getUserInfo().getCigaretteCount());
        assertEquals(1, AppUtils.getUserInfo().getSmokingStatus());
    }

    @Test
    public void feedbackChecksTheTextThenSendsIt() {
        MainActivity main = settingsTab();
        UserFeedbackActivity feedback = start(open(main, 2131428131), UserFeedbackActivity.class);
        // Sending with an empty field shows one toast; 251 characters show another, and in neither
        // case does anything reach the feedback table.
        feedback.findViewById(2131428173).performClick();
        assertEquals(feedback.getString(2131230881), ShadowToast.getTextOfLatestToast());
        EditText input = (EditText) feedback.findViewById(2131428172);
        // new char[251] is all '\0', so replacing it gives 251 'x' characters, a length the screen
        // refuses.
        input.setText(new String(new char[251]).replace('\0', 'x'));
        feedback.findViewById(2131428173).performClick();
        assertEquals(feedback.getString(2131230882), ShadowToast.getTextOfLatestToast());
        assertTrue(Store.rows("feedback").isEmpty());

        input.setText("The holder works well");
        feedback.findViewById(2131428173).performClick();
        // The screen finishes only after the server accepts the text, so waiting on isFinishing
        // puts the toast and Store checks after the upload.
        TestSupport.waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.response_success), ShadowToast.getTextOfLatestToast());
        assertEquals("The holder works well", Store.rows("feedback").get(0).get("content"));
    }
}
