/*
 * Drives phone-number registration in two stages: the user requests a verification code, then
 * submits that code with a password, and each server reply goes to a handler object such as
 * VerifyCodeResponseHandler or PhoneRegisterResponseHandler. requestVerifyCode must run before
 * register, because it is the only method here that fills phoneNumber. State such as phoneNumber,
 * password, countdownSeconds, codeSent and pageIndex is kept in package-visible fields, and every
 * listener and handler is given the activity itself, so any of them can reach this state. The
 * "type" intent extra decides which buttons appear and, after success, whether the screen returns
 * to its caller or opens MainActivity. saveLoginData copies a login reply into the user, device,
 * cigarette and today records held by AppUtils. saveOAuthToken stores token data in oauthStore and
 * tencentAuth.
 */
package com.selrorel.cigaretteholder.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.util.json.parse.JsonParser;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.main.MainActivity;
import com.selrorel.cigaretteholder.user.oauth.TokenStore;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Date;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	
	EditText phoneInput;
	EditText codeInput;
	EditText passwordInput;
	
	TextView statusText;
	
	int requestCode = -1;
	/**
	 * Seconds left before another code may be requested. While it is above zero, requestVerifyCode
	 * refuses to send and shows this value in a toast. Nothing in this class moves it off its
	 * initial 0.
	 */
	int countdownSeconds = 0;
	/**
	 * Page number passed to loadSmokeData after a login reply has been saved; it starts at page 0.
	 */
	int pageIndex = 0;
	/**
	 * markCodeSent sets this to 1, and nothing in this class clears it.
	 */
	int codeSent = 0;
	
    private TextView cancelText;
    TextView headerText;
    TextView loginLinkText;
    private TextView registerTitle;
    private TextView aboutLink;
    private TextView titleText;
    
    /**
     * submitText is bound to the register_resend view and wired to ResendCodeClickListener.
     * getCodeButton is bound to register_submit and wired to SendCodeClickListener.
     */
    TextView submitText;
    TextView getCodeButton;
    
    /**
     * In the layout, qqLoginLayout holds the code row and wechatLoginLayout holds the password
     * row.
     */
    RelativeLayout qqLoginLayout;
    RelativeLayout wechatLoginLayout;
    
    private ImageView closeButton;

	/**
	 * saveOAuthToken fills this store even when it leaves tencentAuth unchanged.
	 */
	TokenStore oauthStore = new TokenStore();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		headerText = (TextView)findViewById(R.id.register_header);
		registerTitle = (TextView)findViewById(R.id.register_title);
		aboutLink = (TextView)findViewById(R.id.register_about);
		loginLinkText = (TextView)findViewById(R.id.register_login);
		cancelText = (TextView)findViewById(R.id.register_cancel);
		titleText = (TextView)findViewById(R.id.register_skip);
		closeButton = (ImageView)findViewById(R.id.register_close);
		findViewById(R.id.register_code_label);
		statusText = (TextView)findViewById(R.id.register_status);
		submitText = (TextView)findViewById(R.id.register_resend);
		findViewById(R.id.register_phone_icon);
		findViewById(R.id.register_code_icon);
		findViewById(R.id.register_password_icon);
		phoneInput = (EditText)findViewById(R.id.register_phone);
		codeInput = (EditText)findViewById(R.id.register_code);
		passwordInput = (EditText)findViewById(R.id.register_password);
		getCodeButton = (TextView)findViewById(R.id.register_submit);
		qqLoginLayout = (RelativeLayout)findViewById(R.id.register_code_row);
		wechatLoginLayout  = (RelativeLayout)findViewById(R.id.register_password_row);
		headerText.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		loginLinkText.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		cancelText.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		titleText.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		registerTitle.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		aboutLink.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		statusText.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		phoneInput.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		codeInput.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		passwordInput.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		Intent intent = getIntent();
		// Type 1, which is also the default when the extra is missing, shows only the close
		// button. Type 2 shows the skip, login and cancel links instead. onRegisterSuccess
		// switches on the same extra, so the two switches have to stay in step.
		int type = intent.getIntExtra("type", 1);
		switch (type) {
		case 1:
		{
			closeButton.setVisibility(View.VISIBLE);
			break;
		}
		case 2:
		{
			titleText.setVisibility(View.VISIBLE);
			loginLinkText.setVisibility(View.VISIBLE);
			cancelText.setVisibility(View.VISIBLE);
			break;
		}
		}
		
		phoneInput.setOnFocusChangeListener(new FocusHideListener(this));
		submitText.setOnClickListener(new ResendCodeClickListener(this));
		getCodeButton.setOnClickListener(new SendCodeClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
		aboutLink.setOnClickListener(new AboutClickListener(this));
		titleText.setOnClickListener(new MainClickListener(this));
		loginLinkText.setOnClickListener(new LoginClickListener(this));
		cancelText.setOnClickListener(new CancelClickListener(this));
		
		// tencentAuth is null until this line runs, and requestQqUserInfo checks for that.
		handler = new Handler();
		tencentAuth = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", getApplicationContext());
		
	}
	
	/**
	 * Posts a paged request whose parameters come from ApiParams.smokeDataPageParams(i, pageSize).
	 * SmokeDataResponseHandler is built with this activity and the page index i.
	 */
	final void loadSmokeData(int i, int pageSize) {
		com.github.mikephil.charting.a.b.a(this).post("http://vendor.example/ch/smokedata/all_data.action", ApiParams.smokeDataPageParams(i, pageSize), new SmokeDataResponseHandler(this, i));
	}
	
	/**
	 * requestVerifyCode sets this from the phone field without any prefix. register and
	 * saveLoginData both prepend "86" when they use it.
	 */
	String phoneNumber;
	/**
	 * register sets this from the password field, then overwrites it with the result of b.b before
	 * the request is sent.
	 */
	String password;
	com.tencent.tauth.b loginListener = new QqAuthorizeListener(this);
	com.tencent.tauth.c tencentAuth;
    com.tencent.connect.a_2 tencentUserInfo;
	/**
	 * Static, so every RegisterActivity instance shares one flag; resetRequesting sets it to
	 * false.
	 */
	static boolean requesting = false;

	/**
	 * Does nothing unless tencentAuth exists and its b() returns true. On each qualifying call it
	 * builds a new tencentUserInfo from tencentAuth.c() and registers a QqUserInfoListener for
	 * this activity on it.
	 */
	static void requestQqUserInfo(RegisterActivity activity) {
		if (activity.tencentAuth != null && activity.tencentAuth.b()) {
			QqUserInfoListener userInfoListener = new QqUserInfoListener(activity);
			activity.tencentUserInfo = new com.tencent.connect.a_2(activity.tencentAuth.c());
			activity.tencentUserInfo.a(userInfoListener);
		}
	}

	static void markCodeSent(RegisterActivity activity, int i) {
		activity.codeSent = 1;
	}

	static void loadSmokeDataPage(RegisterActivity activity, int page, int pageSize) {
		activity.loadSmokeData(page, 20);
	}

	/**
	 * Takes the raw JSON text of a login reply. It resets the stored user info first, so no field
	 * from an earlier account carries over. Each nested section falls back to an empty JSONObject,
	 * so a missing section leaves all of its fields at their defaults.
	 */
	static void saveLoginData(RegisterActivity activity, String response) {
		AppUtils.resetUserInfo();
		AppUtils.getUserInfo().setToken(JsonParser.getString(response, "token", null));
		AppUtils.getUserInfo().setLoginState(1);
		AppUtils.getUserInfo().setAccount("86" + activity.phoneNumber);
		AppUtils.getUserInfo();
		String savedPassword = activity.password;
		JSONObject profile = JsonParser.getJSONObject(response, "profile", new JSONObject());
		JSONObject user = JsonParser.getJSONObject(response, "user", new JSONObject());
		JSONObject device = JsonParser.getJSONObject(response, "chdevice", new JSONObject());
		JSONObject cigaretteData = JsonParser.getJSONObject(response, "cigaretteData", new JSONObject());
		JSONObject todayData = JsonParser.getJSONObject(response, "todayData", new JSONObject());
		// Missing numbers fall back to -1 and missing text to an empty string. The exceptions are
		// cbBarcode, which uses the string "-1", and age, which uses optInt's own default of 0.
		AppUtils.getUserInfo().setUuid(user.optString("uuid", ""));
		AppUtils.getUserInfo().setAge(profile.optInt("age"));
		AppUtils.getUserInfo().setCbBarcode(profile.optString("cbBarcode", "-1"));
		AppUtils.getUserInfo().setCloseAlert(profile.optInt("closeAlert", -1));
		AppUtils.getUserInfo().setClosePush(profile.optInt("closePush", -1));
		AppUtils.getUserInfo().setDayAmount(profile.optInt("dayAmount", -1));
		AppUtils.getUserInfo().setSex(profile.optInt("sex", -1));
		AppUtils.getUserInfo().setSmoked(profile.optInt("smoked", -1));
		AppUtils.getUserInfo().setNickName(profile.optString("nickName", ""));
		AppUtils.getUserInfo().setHeadImg(profile.optString("headImg", ""));
		AppUtils.getUserInfo().setWords(profile.optString("words", ""));
		AppUtils.getUserInfo().setBirthday(profile.optInt("birthday", -1));
		AppUtils.getUserInfo().setUserUid(profile.optString("userUid", ""));
		AppUtils.saveUserInfo();
		// Device fields default to -1, with mac using the string "-1"; saveDeviceInfo is called
		// once all five are set.
		AppUtils.getDeviceInfo().setMac(device.optString("mac", "-1"));
		AppUtils.getDeviceInfo().setFilter(device.optInt("filter", -1));
		AppUtils.getDeviceInfo().setBattery(device.optInt("battery", -1));
		AppUtils.getDeviceInfo().setFirstTime(device.optInt("firstTime", -1));
		AppUtils.getDeviceInfo().setSyncTime(device.optInt("syncTime", -1));
		AppUtils.saveDeviceInfo();
		AppUtils.getCigaretteData().setCo(cigaretteData.optInt("co", -1));
		AppUtils.getCigaretteData().setTar(cigaretteData.optInt("tar", -1));
		AppUtils.getCigaretteData().setNicotine(cigaretteData.optInt("nicotine", -1));
		AppUtils.getCigaretteData().setPrice(cigaretteData.optInt("price", -1));
		// Builds a year-month-day string with no zero padding, so month 3 and day 7 become "-3-7"
		// after the year. That string is passed to b.a to get the Date that the age check below
		// uses.
		Date date = com.github.mikephil.charting.a.b.a(new StringBuilder(String.valueOf(todayData.optInt("timeYear", 1970)))
				.append("-").append(todayData.optInt("timeMonth", 1)).append("-").append(todayData.optInt("timeDay", 1))
				.toString());
		// only restore today's figures when they are less than a day old
		if (System.currentTimeMillis() - date.getTime() < 86400000L) {
			// Today's counters default to 0, not -1. A date 90000000 ms old fails the 86400000 ms
			// check, and this whole block is skipped, leaving the stored today record as it was.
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
		// Whichever branch was taken above, the saved login is followed by a request for page
		// pageIndex with a page size of 20.
		activity.loadSmokeData(activity.pageIndex, 20);
	}

	static void resetRequesting(boolean value) {
		requesting = false;
	}

	/**
	 * sendVerificationCode and submitRegistration are static forwarders to requestVerifyCode and
	 * register.
	 */
	static void sendVerificationCode(RegisterActivity activity) {
		requestVerifyCode(activity);
	}

	static void submitRegistration(RegisterActivity activity) {
		register(activity);
	}

	static void requestVerifyCode(RegisterActivity activity) {
		// At zero or below, the phone field is read and checked. Otherwise a toast shows the
		// seconds left and nothing is sent.
		if (activity.countdownSeconds <= 0) {
			activity.phoneNumber = activity.phoneInput.getText().toString();
			// The phone text must be exactly 11 characters after trimming; a 10-character entry
			// goes to the else branch. The tel parameter is "86" plus phoneNumber, URL-encoded as
			// UTF-8.
			if (activity.phoneNumber != null && activity.phoneNumber.trim().length() == 11) {
				try {
					activity.statusText.setText("\u6b63\u5728\u83b7\u53d6\u9a8c\u8bc1\u7801...");
					com.github.mikephil.charting.a.b.a(activity)
							.get(MessageFormat.format("http://vendor.example/ch/verifycode/register_sms_verify.action?device=YOUR_DEVICE_ID&version=1.0.3&d_type=1&safe_code=YOUR_SAFE_CODE&tel={0}",
							URLEncoder.encode("86" + activity.phoneNumber, "UTF-8")), new VerifyCodeResponseHandler(activity));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				activity.statusText.setText("\u8bf7\u8f93\u5165\u6b63\u786e\u768411\u4f4d\u624b\u673a\u53f7\u7801");
				// Both rejection paths call dismissDialog, but the path that sends the request
				// does not call it here.
				activity.dismissDialog();
			}
		} else if (activity != null) {
			Toast.makeText(activity, "\u8bf7\u7b49\u5f85" + activity.countdownSeconds + "\u79d2", 1000).show();
			activity.dismissDialog();
		}
	}

	/**
	 * Needs phoneNumber from an earlier requestVerifyCode and a trimmed password of at least 6
	 * characters. For example, "abc12" (5 characters) goes to the else branch and shows the
	 * check-your-input status.
	 */
	static void register(RegisterActivity activity) {
		activity.password = activity.passwordInput.getText().toString();
		String code = activity.codeInput.getText().toString();
		if (activity.phoneNumber != null && code != null && activity.password.trim().length() >= 6) {
			try {
				// Overwrites password with the result of b.b, so after a submit the field no
				// longer holds the typed text. The code, tel and pwd values are each URL-encoded
				// as UTF-8 before MessageFormat fills the query.
				activity.password = com.github.mikephil.charting.a.b.b(activity.password);
				com.github.mikephil.charting.a.b.a(activity)
						.get(MessageFormat.format("https://vendor.example/ch/user/tel_register.action?device=YOUR_DEVICE_ID&version=1.0.3&d_type=1&safe_code=YOUR_SAFE_CODE&verifyCode={0}&tel={1}&pwd={2}&realName=default",
						URLEncoder.encode(code, "UTF-8"), URLEncoder.encode("86" + activity.phoneNumber, "UTF-8"),
						URLEncoder.encode(activity.password, "UTF-8")), new PhoneRegisterResponseHandler(activity));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity.dismissDialog();
			activity.statusText.setText("\u8bf7\u68c0\u67e5\u624b\u673a\u53f7/\u9a8c\u8bc1\u7801/\u5bc6\u7801\uff0c\u8f93\u5165\u662f\u5426\u6709\u8bef");
		}
	}

	/**
	 * Shows the success toast, then switches on the same "type" extra as onCreate. Type 1 returns
	 * result 1002 with the common_stay / push_buttom_out exit. Type 2 opens MainActivity and
	 * finishes with the sideways slide. Any other value stays on this screen; dismissDialog runs
	 * in every case.
	 */
	static void onRegisterSuccess(RegisterActivity activity) {
		Toast.makeText(activity, activity.getResources().getString(R.string.register_success), 1000).show();
		switch (activity.getIntent().getIntExtra("type", 1)) {
		case 1:
			activity.setResult(1002);
			activity.finish();
			activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
			break;
		case 2:
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
		activity.dismissDialog();
	}
	
    /**
     * getString throws when access_token, expires_in or openid is missing, and the outer catch
     * then drops every later step. For example, a missing openid stops the method before anything
     * is written to oauthStore.
     */
    public final void saveOAuthToken(JSONObject json) {
    	try {
			String token = json.getString("access_token");
			String strExpiresIn = json.getString("expires_in");
			String openId = json.getString("openid");
        	oauthStore.setAccessToken(token);
        	int expiresIn;
        	try {
        		// expires_in arrives as a string. A non-numeric value such as "abc" makes parseInt
        		// throw, and 7776000 is stored instead.
        		expiresIn = Integer.parseInt(strExpiresIn);
        		oauthStore.setExpiresIn(expiresIn);
        	} catch (NumberFormatException nf) {
        		oauthStore.setExpiresIn(7776000);
        	}
        	oauthStore.setOpenId(openId);
        	// tencentAuth is updated only when all three strings are non-empty. An empty openid
        	// still fills oauthStore but skips both a() calls.
        	if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(strExpiresIn) && !TextUtils.isEmpty(openId)) {
        		tencentAuth.a(token, strExpiresIn);
        		tencentAuth.a(openId);
        	}
		} catch (Exception localException) {
			// malformed token data is ignored
		}
    }
	
    /**
     * Built with this activity when the object is constructed, which is before onCreate creates
     * handler.
     */
    Runnable countdownTask = new CountdownTask(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
        switch (keyCode) {
           // Key code 4 is KEYCODE_BACK. It returns result 1003 with the push_buttom_out exit and
           // reports the key as handled, so the default back handling does not run.
           case 4:
        	   setResult(1003);
        	   finish();
        	   overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
              ret = true;
              break;
        default:
           ret = super.onKeyDown(keyCode, event);
        }
        
        return ret;
     }
    
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
