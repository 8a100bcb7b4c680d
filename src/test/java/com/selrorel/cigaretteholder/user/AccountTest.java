/*
 * Exercises the login, third-party login, registration, password reset, SMS code and history
 * download screens against the test server under a Chinese locale, with one test switched to
 * English. Each test creates any account it needs through UserCalls, fills fields and clicks
 * buttons, and follows started intents with open. It then waits on toasts, isFinishing or screen
 * fields before checking the session in AppUtils, the stored password, and the last URL ChServer
 * recorded for each endpoint. Expected Chinese texts are written as Unicode escapes and compared
 * exactly.
 */
package com.selrorel.cigaretteholder.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.TestSupport;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.ActionCallback;
import com.selrorel.cigaretteholder.common.api.DataSyncApi;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import com.selrorel.cigaretteholder.history.HistoryTest;
import com.selrorel.cigaretteholder.main.MainActivity;
import com.selrorel.cigaretteholder.wxapi.WXEntryActivity;

import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.ChServer;
import server.Store;
import server.UserCalls;

/** The account screens against the server stand-in: logins, registrations, password reset, history download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AccountTest {

    @Before
    public void setUp() {
        // The default locale is set to match the class's zh-rCN qualifier, so code that uses the
        // default locale agrees with the strings loaded; the English test switches both itself.
        Locale.setDefault(Locale.CHINA);
        TestSupport.startServer();
        Store.clear();
    }

    private static String pwd(String plain) {
        // Returns the helper's result for the plain password; stored and saved passwords are
        // compared against this rather than against the plain text.
        return com.github.mikephil.charting.a.b.b(plain);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The settings tab's account row opens LoginActivity with no extras. */
    private static ActivityController<LoginActivity> loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
    }

    private static Activity open(Intent next) throws Exception {
        assertNotNull("no screen opened", next);
        // Builds whatever class the intent names, so callers cast to the screen they expect; a
        // different screen fails at the cast.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void phoneLoginChecksFieldsAndPasswordThenStoresSession() throws Exception {
        // The account is created with the country-prefixed number, while the login field is typed
        // without that prefix.
        Map<String, Object> account = UserCalls.create("8613800000001", pwd("secret1"), null, null);
        MainActivity main = HistoryTest.mainActivity();
        click(main, R.id.main_setting_tab);
        click(main, 2131428109);
        LoginActivity login = (LoginActivity) open(shadowOf(main).getNextStartedActivity());
        // An empty form is refused on the screen with a toast.
        click(login, R.id.login_button);
        assertEquals(login.getString(R.string.incompleted_info), ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_account, "13800000001");
        type(login, R.id.login_password, "wrong1");
        click(login, R.id.login_button);
        // A wrong password ends in an error toast, and the button tag returns to 1 so the button
        // works again.
        TestSupport.waitFor(() -> "\u5bc6\u7801\u9519\u8bef".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", login.loginButton.getTag() + "");

        type(login, R.id.login_password, "secret1");
        click(login, R.id.login_button);
        TestSupport.waitFor(login::isFinishing);
        assertTrue(AppUtils.isLoggedIn());
        assertEquals(account.get("token"), AppUtils.getUserInfo().getToken());
        // After success the preferences hold the transformed password, never the plain one.
        assertEquals(pwd("secret1"), login.getSharedPreferences("USER_INFO", 0).getString("login_pwd", null));
        // Switching tabs away and back rebuilds the settings rows, so the account row text
        // reflects the new login.
        click(main, R.id.main_home_tab);
        click(main, R.id.main_setting_tab);
        TestSupport.settle();
        assertEquals(main.getString(2131230864), text(main, 2131428111));
    }

    @Test
    public void loginDownloadsEveryPageOfTheHistory() {
        Map<String, Object> account = UserCalls.create("8613800000002", pwd("secret2"), null, null);
        // Twenty-one day rows are stored, more than one page, so finding both the first and the
        // last day locally shows that every page was downloaded.
        for (int day = 1; day <= 21; day++) {
            Store.put("smokedata/" + account.get("token"), "2015-3-" + day,
                    Store.row("timeYear", 2015L, "timeMonth", 3L, "timeDay", (long) day, "smokeTimes", 5L, "score", 80L));
        }
        LoginActivity login = loginScreen().get();
        type(login, R.id.login_account, "13800000002");
        type(login, R.id.login_password, "secret2");
        click(login, R.id.login_button);
        TestSupport.waitFor(login::isFinishing);
        assertEquals(login.getString(R.string.str_tip_login_success), ShadowToast.getTextOfLatestToast());
        assertNotNull(CigaretteDao.getInstance().findRecord(2015, 3, 1));
        assertNotNull(CigaretteDao.getInstance().findRecord(2015, 3, 21));
    }

    @Test
    public void qqLoginCreatesTheAccountAndLogsIn() {
        LoginActivity login = loginScreen().get();
        click(login, R.id.login_qq);
        TestSupport.waitFor(login::isFinishing);
        // No account exists beforehand; the QQ login creates one under a "qq:" key and gives it a
        // nickname starting with "QQ ".
        Map<String, Object> account = Store.get("accounts", "qq:openid-YOUR_QQ_APP_ID");
        assertNotNull(account);
        assertEquals(account.get("token"), AppUtils.getUserInfo().getToken());
        assertTrue(((Map<?, ?>) account.get("profile")).get("nickName").toString().startsWith("QQ "));
        // Each third-party call must use https, read from the last URL the server recorded for
        // that path.
        assertTrue(ChServer.LAST_URL.get("/ch/thirdparty/qq_login.action").startsWith("https://"));
    }

    @Test
    public void wechatLoginReturnsThroughWxEntryActivity() throws Exception {
        // wxApi is static, so it is cleared to keep an instance from an earlier test from carrying
        // over.
        LoginActivity.wxApi = null;
        ActivityController<LoginActivity> controller = loginScreen();
        LoginActivity login = controller.get();
        click(login, R.id.login_wechat);
        TestSupport.settle();
        Activity entry = open(shadowOf(login).getNextStartedActivity());
        assertTrue(entry instanceof WXEntryActivity);
        // The login completes only after the login screen is paused and resumed once
        // WXEntryActivity has opened.
        controller.pause().resume();
        TestSupport.waitFor(login::isFinishing);
        assertNotNull(Store.get("accounts", "wechat:code-YOUR_WECHAT_APP_ID"));
        assertTrue(AppUtils.isLoggedIn());
        assertTrue(ChServer.LAST_URL.get("/ch/thirdparty/wechat_login.action").startsWith("https://"));
    }

    @Test
    public void weiboLoginRunsOnlyWhileTheButtonTagIsOne() {
        LoginActivity login = loginScreen().get();
        click(login, R.id.login_weibo);
        // The click moves the button tag from 1 to 2 at once, so the login runs once and only one
        // account is created.
        assertEquals("2", login.findViewById(R.id.login_weibo).getTag() + "");
        TestSupport.waitFor(login::isFinishing);
        assertTrue(AppUtils.isLoggedIn());
        assertEquals(1, Store.rows("accounts").size());
        assertTrue(ChServer.LAST_URL.get("/ch/thirdparty/weibo_login.action").startsWith("https://"));
    }

    @Test
    public void phoneRegistrationFromTheLoginScreen() throws Exception {
        LoginActivity login = loginScreen().get();
        click(login, R.id.login_register);
        RegisterActivity register = (RegisterActivity) open(shadowOf(login).getNextStartedActivity());
        // A number that is too short is reported on the screen's message label rather than sent.
        type(register, 2131428092, "1380000");
        click(register, 2131428100);
        assertEquals("\u8bf7\u8f93\u5165\u6b63\u786e\u768411\u4f4d\u624b\u673a\u53f7\u7801", text(register, 2131428089));

        type(register, 2131428092, "13800000003");
        click(register, 2131428100);
        // codeSent turns 1 once the code request completes; the code is not kept in preferences,
        // so the test reads it from the server's smscode table.
        TestSupport.waitFor(() -> register.codeSent == 1);
        assertNull(register.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).getString("register_verify_code", null));
        type(register, 2131428096, (String) Store.get("smscode", "8613800000003").get("code"));
        type(register, 2131428099, "secret3");
        click(register, 2131428100);
        TestSupport.waitFor(register::isFinishing);
        // Registration ends with result code 1002 and leaves the user logged in.
        assertEquals(1002, shadowOf(register).getResultCode());
        assertEquals(pwd("secret3"), Store.get("accounts", "8613800000003").get("pwd"));
        assertTrue(ChServer.LAST_URL.get("/ch/user/tel_register.action").startsWith("https://"));
        assertTrue(AppUtils.isLoggedIn());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void emailRegistrationStepsThroughItsChecks() throws Exception {
        // Both the resource qualifier and the default locale are switched, so the English messages
        // below are compared exactly.
        Locale.setDefault(Locale.US);
        LoginActivity login = loginScreen().get();
        click(login, R.id.login_register);
        RegisterByAccountActivity register = (RegisterByAccountActivity) open(shadowOf(login).getNextStartedActivity());
        // The same button moves through the steps: address, then password, then confirmation. A
        // too-short address or a five-character password keeps the screen on its current step with
        // a message.
        type(register, 2131428228, "a@b.c");
        click(register, 2131428235);
        assertEquals("Email address length error", text(register, 2131428226));
        type(register, 2131428228, "someone@example.com");
        click(register, 2131428235);
        type(register, 2131428231, "12345");
        click(register, 2131428235);
        assertEquals(1, register.step);
        type(register, 2131428231, "secret4");
        click(register, 2131428235);
        type(register, 2131428234, "secret5");
        click(register, 2131428235);
        // A confirmation that does not match shows an error; the matching one registers and
        // finishes.
        assertEquals("error, please check it.", text(register, 2131428226));
        type(register, 2131428234, "secret4");
        click(register, 2131428235);
        TestSupport.waitFor(register::isFinishing);
        assertEquals("Register successfully.", text(register, 2131428226));
        assertEquals(pwd("secret4"), Store.get("accounts", "someone@example.com").get("pwd"));
        assertTrue(ChServer.LAST_URL.get("/ch/user/account_register.action").startsWith("https://"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        UserCalls.create("8613800000005", pwd("old-secret"), null, null);
        LoginActivity login = loginScreen().get();
        click(login, R.id.login_forget_password);
        ForgetActivity forget = (ForgetActivity) open(shadowOf(login).getNextStartedActivity());
        type(forget, R.id.forget_phone, "13800000005");
        click(forget, R.id.forget_next);
        // The first click sends the code and moves to step 1, showing the code fields; the second
        // click, with code and new password, resets the stored password.
        TestSupport.waitFor(() -> forget.step == 1);
        assertEquals(View.VISIBLE, forget.codeLayout.getVisibility());
        // The code is not kept in preferences, so the test reads it from the server's smscode
        // table.
        assertNull(forget.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).getString("register_verify_code", null));
        type(forget, R.id.forget_code, (String) Store.get("smscode", "8613800000005").get("code"));
        type(forget, R.id.forget_password, "new-secret");
        click(forget, R.id.forget_next);
        TestSupport.waitFor(forget::isFinishing);
        assertEquals(pwd("new-secret"), Store.get("accounts", "8613800000005").get("pwd"));
        assertTrue(ChServer.LAST_URL.get("/ch/user/tel_forget.action").startsWith("https://"));
    }

    @Test
    public void smsCodeScreenRequestsTheCodeWithoutKeepingIt() {
        ForgetPwdActivity screen = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(screen, R.id.forgetpwd_phone, "13800000006");
        click(screen, R.id.forgetpwd_send);
        TestSupport.waitFor(() -> "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\u5230\u60a8\u7684\u624b\u673a\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536"
                .equals(ShadowToast.getTextOfLatestToast()));
        // Unlike the reset screen, this one stays open after sending; the code exists only in the
        // server's smscode table.
        assertFalse(screen.isFinishing());
        assertNotNull(Store.get("smscode", "8613800000006"));
        assertNull(screen.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).getString("register_verify_code", null));
    }

    @Test
    public void storeDownloadRefusedByTheServerIsAFailure() {
        // The one-element array lets the anonymous callback record which branch ran; with the
        // Store cleared, the server refuses the download.
        String[] result = new String[1];
        DataSyncApi.fetchUserData(RuntimeEnvironment.getApplication(), new ActionCallback() {
            public void onSuccess() {
                result[0] = "success";
            }

            public void onFailure() {
                result[0] = "failure";
            }
        });
        // Polls until either callback has run; the test expects onFailure.
        TestSupport.waitFor(() -> result[0] != null);
        assertEquals("failure", result[0]);
    }
}
