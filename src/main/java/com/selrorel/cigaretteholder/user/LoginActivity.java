/*
 * Login screen for phone or email plus password, and for QQ, WeChat and Weibo sign-in. A password
 * login sends the account, prefixed with 86 for China users, and the password as rewritten by
 * a.b.b in a GET query whose reply goes to LoginCallback. saveLoginResult then writes the user,
 * device, cigarette and today data through AppUtils and starts the paged smoke-data download with
 * loadAllData. The type intent extra, 1 by default or 2001, sets the back icon and decides whether
 * leaving returns to the caller or opens MainActivity. A WeChat result arrives through the static
 * pendingAccount and pendingPassword, which onResume sends once to DataSyncApi.loginWechat.
 */
package com.selrorel.cigaretteholder.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.common.api.DataSyncApi;
import com.selrorel.cigaretteholder.main.MainActivity;
import com.selrorel.cigaretteholder.user.auth.QqAuthStore;
import com.common.util.json.parse.JsonParser;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Date;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Replaced by a new instance on every QQ button press; saveQqAuthResult writes into it, so it
	 * is null until that button has been pressed.
	 */
	QqAuthStore qqAuthStore;
	private LinearLayout thirdPartyLayout;
	private ImageView logoImage;
	private TextView tipText;
	TextView titleText;
	private ImageView backIcon;
	private EditText accountInput;
	private EditText passwordInput;
	TextView loginButton;
	private TextView forgetPasswordText;
	private TextView registerText;
	private TextView agreementText;
	int pageIndex = -1;
	/**
	 * Offset of the first smoke-data page requested after login; saveLoginResult passes it to
	 * loadAllData.
	 */
	int pageStart = 0;
	/**
	 * Static, so the WeChat API created and registered on the first WeChat press is reused by
	 * later presses and later LoginActivity instances.
	 */
	public static IWXAPI wxApi;
	/**
	 * Filled from outside this class; an empty string means no WeChat login is waiting.
	 */
	public static String pendingAccount = "";
	public static String pendingPassword = "";

	private ImageView qqLoginButton;
	private ImageView wechatLoginButton;
	private ImageView weiboLoginButton;

	RequestListener weiboRequestListener;
	Oauth2AccessToken weiboAccessToken;
	private AuthInfo weiboAuthInfo;
	private SsoHandler weiboSsoHandler;
	UsersAPI weiboUsersApi;
	com.tencent.tauth.c tencent;
	com.tencent.connect.a_2 qqUserInfo;
	private com.tencent.tauth.b qqAuthListener;
	/**
	 * Takes the typed account when the login button is pressed; saveLoginResult builds the stored
	 * account from it, so it must still hold that text when the reply arrives.
	 */
	String phone = "-1";
	/**
	 * Holds the typed password only briefly: the login press replaces it with the a.b.b result
	 * before the URL is built.
	 */
	String encryptedPassword = "-1";

	/**
	 * The listeners are built here, before onCreate, so they exist by the time any sign-in button
	 * can be pressed.
	 */
	public LoginActivity() {
		new LoginHandler(this);
		qqAuthListener = new AuthorizeJsonCallback(this);
		weiboRequestListener = new WeiboUserInfoListener(this);
	}

	// Always requests pages of 20 entries, whatever limit is passed.
	static void loadSmokeDataPage(LoginActivity activity, int start, int limit) {
		activity.loadAllData(start, 20);
	}

	// Stores the account, device and smoking data of a login response, then loads the smoke data.
	static void saveLoginResult(LoginActivity activity, String response) {
		// resetUser runs before every setter, so each field below is written into the fresh user
		// that saveUser then persists.
		AppUtils.resetUser();
		AppUtils.getUser().setToken(JsonParser.getString(response, "token", null));
		AppUtils.getUser().setLoginState(1);
		// Example: a China user who typed " 5550100 " is stored as 865550100, while other users
		// keep 5550100.
		AppUtils.getUser().setAccount((AppUtils.isChinaUser(activity) ? "86" : "") + activity.phone.trim());
		// Each section falls back to an empty JSONObject, so a missing section yields the opt
		// defaults below (mostly -1, 0 or empty strings) rather than an exception.
		JSONObject profile = JsonParser.getJSONObject(response, "profile", new JSONObject());
		JSONObject user = JsonParser.getJSONObject(response, "user", new JSONObject());
		JSONObject device = JsonParser.getJSONObject(response, "chdevice", new JSONObject());
		JSONObject cigaretteData = JsonParser.getJSONObject(response, "cigaretteData", new JSONObject());
		JSONObject todayData = JsonParser.getJSONObject(response, "todayData", new JSONObject());
		AppUtils.getUser().setUuid(user.optString("uuid", ""));
		AppUtils.getUser().setAge(profile.optInt("age"));
		AppUtils.getUser().setCbBarcode(profile.optString("cbBarcode", "-1"));
		AppUtils.getUser().setCloseAlert(profile.optInt("closeAlert", -1));
		AppUtils.getUser().setClosePush(profile.optInt("closePush", -1));
		AppUtils.getUser().setDayAmount(profile.optInt("dayAmount", -1));
		AppUtils.getUser().setSex(profile.optInt("sex", -1));
		AppUtils.getUser().setSmoked(profile.optInt("smoked", -1));
		AppUtils.getUser().setNickName(profile.optString("nickName", ""));
		AppUtils.getUser().setHeadImg(profile.optString("headImg", ""));
		AppUtils.getUser().setWords(profile.optString("words", ""));
		AppUtils.getUser().setBirthday(profile.optInt("birthday", -1));
		AppUtils.getUser().setUserUid(profile.optString("userUid", ""));
		// saveUser comes after all user setters and before the device block, so the persisted user
		// holds every field set above.
		AppUtils.saveUser();
		AppUtils.getDevice().setMac(device.optString("mac", "-1"));
		AppUtils.getDevice().setFilter(device.optInt("filter", -1));
		AppUtils.getDevice().setBattery(device.optInt("battery", -1));
		AppUtils.getDevice().setFirstTime(device.optInt("firstTime", -1));
		AppUtils.getDevice().setSyncTime(device.optInt("syncTime", -1));
		AppUtils.saveDevice();
		com.github.mikephil.charting.a.b.e(device.optInt("firstTime", -1) + "-->\n" + device.toString());
		AppUtils.getCigaretteData().setCo(cigaretteData.optInt("co", -1));
		AppUtils.getCigaretteData().setTar(cigaretteData.optInt("tar", -1));
		AppUtils.getCigaretteData().setNicotine(cigaretteData.optInt("nicotine", -1));
		AppUtils.getCigaretteData().setPrice(cigaretteData.optInt("price", -1));
		// Builds a year-month-day string without zero padding (timeMonth 3 and timeDay 7 end in
		// "-3-7"), defaulting to 1970-1-1, and hands it to a.b.a for a Date.
		Date date = com.github.mikephil.charting.a.b.a(todayData.optInt("timeYear", 1970) + "-"
				+ todayData.optInt("timeMonth", 1) + "-" + todayData.optInt("timeDay", 1));
		// Today's figures are only taken over when they are less than a day old.
		if (System.currentTimeMillis() - date.getTime() < 86400000L) {
			// 86400000 ms is 24 hours. When todayData is absent, the default 1970 date is far
			// older than that, so nothing is copied.
			AppUtils.getTodayData().setSmokeAmount(todayData.optInt("smokeAmount", 0));
			AppUtils.getTodayData().setFilterCo(todayData.optInt("filterCo", 0));
			AppUtils.getTodayData().setFilterNicotine(todayData.optInt("filterNicotine", 0));
			AppUtils.getTodayData().setFilterTar(todayData.optInt("filterTar", 0));
			AppUtils.getTodayData().setSmokeCo(todayData.optInt("smokeCo", 0));
			AppUtils.getTodayData().setSmokeNicotine(todayData.optInt("smokeNicotine", 0));
			AppUtils.getTodayData().setSmokeTar(todayData.optInt("smokeTar", 0));
			AppUtils.getTodayData().setSmokeTimes(todayData.optInt("smokeTimes", 0));
			AppUtils.getTodayData().setTimeDay(todayData.optInt("timeDay", 1));
			AppUtils.getTodayData().setTimeMonth(todayData.optInt("timeMonth", 1));
			AppUtils.getTodayData().setTimeYear(todayData.optInt("timeYear", 1970));
		}
		// Starts the smoke-data download at pageStart with pages of 20; SmokeInfoSyncCallback
		// takes over from here.
		activity.loadAllData(activity.pageStart, 20);
	}

	/**
	 * Entry point for a successful password login; all work happens in saveLoginResult.
	 */
	static void onLoginSuccess(LoginActivity activity, String response) {
		saveLoginResult(activity, response);
	}

	/**
	 * Delegates to fetchQqUserInfo, which only acts once tencent exists and its b() check passes.
	 */
	static void loginWithQq(LoginActivity activity) {
		fetchQqUserInfo(activity);
	}

	// End of the history download: loads the user's brand store, then UserDataCallback ends the login.
	static void finishSync(LoginActivity activity) {
		requestUserData(activity);
	}

	/**
	 * Needs the QQ button to have created tencent first; otherwise nothing happens. The user-info
	 * reply goes to QqUserInfoListener.
	 */
	static void fetchQqUserInfo(LoginActivity activity) {
		if (activity.tencent != null && activity.tencent.b()) {
			QqUserInfoListener listener = new QqUserInfoListener(activity);
			activity.qqUserInfo = new com.tencent.connect.a_2(activity.tencent.c());
			activity.qqUserInfo.a(listener);
		}
	}

	/**
	 * UserDataCallback receives the fetched user data.
	 */
	static void requestUserData(LoginActivity activity) {
		DataSyncApi.fetchUserData(activity, new UserDataCallback(activity));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_forget_password:
			startActivity(new Intent(this, ForgetActivity.class));
			overridePendingTransition(R.anim.login_in, R.anim.zoomin);
			break;
		case R.id.login_close_button:
			// Type 1 only closes back to the caller, while type 2001 opens MainActivity before
			// finishing. Any other type value leaves the screen open.
			switch (getIntent().getIntExtra("type", 1)) {
			case 1:
				finish();
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				break;
			case 2001:
				startActivity(new Intent(this, MainActivity.class));
				finish();
				overridePendingTransition(R.anim.preload, R.anim.preload_zoom);
				break;
			}
			break;

		case R.id.login_register:
			Intent intent;
			// China users register by phone on RegisterActivity; others register by email on
			// RegisterByAccountActivity.
			if (AppUtils.isChinaUser(this)) {
				intent = new Intent(this, RegisterActivity.class);
			} else {
				intent = new Intent(this, RegisterByAccountActivity.class);
			}
			// Type 1 uses request code 1001 and type 2001 uses 2001. For other type values nothing
			// starts, but the transition still runs.
			switch (getIntent().getIntExtra("type", 1)) {
			case 1:
				startActivityForResult(intent, 1001);
				break;
			case 2001:
				startActivityForResult(intent, 2001);
				break;

			}
			overridePendingTransition(R.anim.login_in, R.anim.zoomin);
			break;
		case R.id.login_button:
			// The tag guards against double submits: 1 means idle and 2 means a request is under
			// way, so taps are ignored until the tag returns to 1. The button needs a numeric tag
			// from the start, since a null tag becomes "null" and parseInt throws.
			if (Integer.parseInt(view.getTag() + "") == 1) {
				view.setTag(2);
				showMessage("", 5000);
				phone = accountInput.getText().toString();
				encryptedPassword = passwordInput.getText().toString();
				// A blank or whitespace-only account or password stops here. The tag goes back to
				// 1 so the button can be pressed again.
				if (phone == null || phone.trim().length() == 0
						|| encryptedPassword == null
						|| encryptedPassword.trim().length() == 0) {
					Toast.makeText(this,
							getResources().getString(R.string.incompleted_info),
							Toast.LENGTH_SHORT).show();
					dismissDialog();
					loginButton.setTag(1);

					return;
				}
				try {
					// The same 86 prefix rule as saveLoginResult, so the sent account matches the
					// stored one.
					String account = AppUtils.isChinaUser(this) ? "86" + phone : "" + phone;
					encryptedPassword = com.github.mikephil.charting.a.b.b(encryptedPassword);
					// Both values are URL-encoded as UTF-8 before MessageFormat fills {0} and {1},
					// so characters such as & or + in a password cannot split the query string.
					String httpUrl = MessageFormat
							.format("https://service.example/ch/user/login.action?device=YOUR_DEVICE_ID&version=1.0.3&d_type=1&safe_code=YOUR_SAFE_CODE&account={0}&pwd={1}",
									new Object[] { URLEncoder.encode(account, "UTF-8"),
											URLEncoder.encode(encryptedPassword, "UTF-8") });
					com.github.mikephil.charting.a.b.a(this).get(httpUrl,
							new LoginCallback(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.login_qq:
			showMessage(null, 5000);
			// tencent is created once per activity with the QQ app id and reused on later presses.
			if (tencent == null) {
				tencent = com.tencent.tauth.c.a(
						"YOUR_QQ_APP_ID", getApplicationContext());
			}
			qqAuthStore = new QqAuthStore();
			// Both branches start tencent.a(this, "all", qqAuthListener); when b() is true,
			// tencent.a() is called first.
			if (!tencent.b()) {
				tencent.a(this, "all", qqAuthListener);
				com.github.mikephil.charting.a.b.e("FirstLaunch_SDK:"
						+ SystemClock.elapsedRealtime());
			} else {
				tencent.a();
				tencent.a(this, "all", qqAuthListener);
				com.github.mikephil.charting.a.b.e("FirstLaunch_SDK:"
						+ SystemClock.elapsedRealtime());
			}

			break;
		case R.id.login_wechat:
			showMessage("", 5000);
			// Created and registered only once, then kept in the static field.
			if (wxApi == null) {
				wxApi = WXAPIFactory.createWXAPI(this,
						"YOUR_WECHAT_APP_ID", true);
				wxApi.registerApp("YOUR_WECHAT_APP_ID");
			}
			// Each press sends a new SendAuth request with scope snsapi_userinfo and state
			// ich_login.
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "ich_login";
			wxApi.sendReq(req);
			break;
		case R.id.login_weibo:
			// The tag gates the Weibo flow: 1 lets a press start SSO and sets the tag to 2.
			// onActivityResult only forwards results while the tag is 2, then sets it back to 1.
			// The button needs a tag from the start, since toString on a null tag throws.
			if (weiboLoginButton.getTag().toString().equals("1")) {
				showMessage("", 5000);
				// AuthInfo and the SsoHandler are built on the first press and reused afterwards.
				if (weiboAuthInfo == null) {
					weiboAuthInfo = new AuthInfo(this,
							"YOUR_WEIBO_APP_KEY",
							"https://service.example/ch/thirdparty/weibo_oauth2_redirect.action",
							"");
					weiboSsoHandler = new SsoHandler(this, weiboAuthInfo);
				}
				weiboLoginButton.setTag(2);
				weiboSsoHandler
						.authorizeClientSso(new WeiboAuthorizeListener(this));
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		com.github.mikephil.charting.a.b.e("onActivityResult-->" + requestCode + " // " + resultCode
				+ " // " + data);
		// Result 1002 closes this screen the same way the close button does for the current type.
		if (resultCode == 1002) {
			switch (getIntent().getIntExtra("type", 1)) {
			case 1:
				finish();
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				break;
			case 2001:
				startActivity(new Intent(this, MainActivity.class));
				finish();
				overridePendingTransition(R.anim.preload, R.anim.preload_zoom);
				break;
			}
		} else {
			// Every other result, including 1003 from the register screen's close button, is
			// treated as a possible Weibo SSO reply. It is only forwarded while the Weibo tag is
			// 2.
			if (weiboLoginButton.getTag().toString().equals("2")) {
				weiboLoginButton.setTag(1);
				showMessage("", 5000);
				weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		thirdPartyLayout = (LinearLayout) findViewById(R.id.third_party_layout);
		titleText = (TextView) findViewById(R.id.login_header_text);
		backIcon = (ImageView) findViewById(R.id.login_close_button);
		tipText = (TextView) findViewById(R.id.login_hint);
		accountInput = (EditText) findViewById(R.id.login_account);
		passwordInput = (EditText) findViewById(R.id.login_password);
		loginButton = (TextView) findViewById(R.id.login_button);
		registerText = (TextView) findViewById(R.id.login_register);
		forgetPasswordText = (TextView) findViewById(R.id.login_forget_password);
		agreementText = (TextView) findViewById(R.id.login_agreement);
		logoImage = (ImageView) findViewById(R.id.login_logo);

		qqLoginButton = (ImageView) findViewById(R.id.login_qq);
		wechatLoginButton = (ImageView) findViewById(R.id.login_wechat);
		weiboLoginButton = (ImageView) findViewById(R.id.login_weibo);

		titleText.setTypeface(AppUtils.getTypeface());
		tipText.setTypeface(AppUtils.getTypeface());
		loginButton.setTypeface(AppUtils.getTypeface());
		registerText.setTypeface(AppUtils.getTypeface());
		forgetPasswordText.setTypeface(AppUtils.getTypeface());
		accountInput.setTypeface(AppUtils.getTypeface());
		passwordInput.setTypeface(AppUtils.getTypeface());
		agreementText.setTypeface(AppUtils.getTypeface());

		// Non-China users get email input and the English logo. INVISIBLE keeps the
		// forgot-password link's space, while GONE removes the third-party row entirely.
		if (!AppUtils.isChinaUser(this)) {
			forgetPasswordText.setVisibility(View.INVISIBLE);
			accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			logoImage.setImageResource(R.drawable.welcome_logo_en);
			thirdPartyLayout.setVisibility(View.GONE);
		}
		// The icon matches what closing does: close_button for type 1 and back_icon for type 2001.
		switch (getIntent().getIntExtra("type", 1)) {
		case 1:
			backIcon.setImageResource(R.drawable.close_button);
			break;
		case 2001:
			backIcon.setImageResource(R.drawable.back_icon);
			break;
		}
		backIcon.setOnClickListener(this);
		accountInput.setOnFocusChangeListener(new AccountFocusListener(this));
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		loginButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		wechatLoginButton.setOnClickListener(this);
		weiboLoginButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back always just finishes, whatever the type, so unlike the close button it never
			// opens MainActivity for type 2001.
			finish();
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume so Umeng analytics sees this screen's
		// sessions.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.github.mikephil.charting.a.b.e("onResume-->" + getIntent().getIntExtra("type", 0));

		// Checked on every resume, so a WeChat result stored while another screen was on top is
		// sent when this screen returns. Both fields are cleared so it is sent only once.
		if (!pendingAccount.equals("")) {
			com.github.mikephil.charting.a.b.e(pendingAccount + " // ***");
			showMessage("", 5000);
			DataSyncApi.loginWechat(this, pendingAccount,
					pendingPassword, new LoginResultCallback(this));
			pendingAccount = "";
			pendingPassword = "";
		}
		MobclickAgent.onResume(this);
	}

	final void loadAllData(int start, int limit) {
		// Posts one page request built by ApiParams.smokeDataPageParams and gives
		// SmokeInfoSyncCallback the start offset along with the reply.
		com.github.mikephil.charting.a.b.a(this)
				.post("https://service.example/ch/smokedata/all_data.action",
						ApiParams.smokeDataPageParams(start,
								limit),
						new SmokeInfoSyncCallback(this,
								start));
	}

	public final void saveQqAuthResult(JSONObject json) {
		try {
			// A missing key makes getString throw, and the outer catch drops the whole reply. This
			// method also needs qqAuthStore and tencent to exist from a QQ button press.
			String accessToken = json.getString("access_token");
			String expiresIn = json.getString("expires_in");
			String openId = json.getString("openid");

			qqAuthStore.setAccessToken(accessToken);
			try {
				qqAuthStore.setExpiresIn(Integer.parseInt(expiresIn));
			} catch (NumberFormatException e) {
				// A non-numeric expires_in is stored as 7776000, which is 90 days if counted in
				// seconds.
				qqAuthStore.setExpiresIn(7776000);
			}
			qqAuthStore.setOpenId(openId);
			// tencent only gets the token and openid when all three values are non-empty, while
			// qqAuthStore always gets them.
			if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn)
					&& !TextUtils.isEmpty(openId)) {
				tencent.a(accessToken, expiresIn);
				tencent.a(openId);
			}
		} catch (Exception e) {
		}
	}

}
