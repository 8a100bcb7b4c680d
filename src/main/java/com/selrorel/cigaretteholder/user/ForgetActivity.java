/*
 * Runs a two-step password reset on one screen. Step 0 asks for an SMS code for the phone number;
 * step 1 sends that code with a new password. Click listeners and network callbacks call the
 * static helpers, which share state through the activity's package fields. phone is captured in
 * sendVerifyCode and reused in verifyCode, so a code request must come before a reset.
 */
package com.selrorel.cigaretteholder.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;

import java.net.URLEncoder;
import java.text.MessageFormat;

/**
 * Forgot password (China): phone number, then the SMS code with a 60 s countdown and resend, then the code and a new
 * password reset it. Opened from the login screen's "forgot password" link.
 */
public class ForgetActivity extends BaseActivity {
	/**
	 * Form step: 0 requests the code and 1 resets the password, as the helpers below show.
	 */
	int step = 0;
	/**
	 * Seconds left before a resend is allowed; refreshTask copies it into countdownSeconds for
	 * display.
	 */
	int countdown = 0;
	int countdownSeconds = 0;
	int verifyState = -1;
	/**
	 * The number typed at step 0, kept without the 86 prefix; the prefix is added each time it is
	 * sent.
	 */
	String phone;
	private final Runnable countdownText = new CountdownRunnable(this);
	// Posted once a second by ResendCountdownTask while it counts countdown down: shows the seconds left.
	Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			// countdown is copied first so countdownText shows the value for this tick.
			countdownSeconds = countdown;
			countdownText.run();
		}
	};

	EditText phoneInput;
	EditText codeInput;
	EditText passwordInput;
	TextView tipText;
	TextView titleText;
	View codeLayout;
	View passwordLayout;
	TextView resendHintText;
	View resendButton;
	View tipLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_forget);
		titleText = (TextView) findViewById(R.id.forget_title);
		tipText = (TextView) findViewById(R.id.forget_tip);
		phoneInput = (EditText) findViewById(R.id.forget_phone);
		codeInput = (EditText) findViewById(R.id.forget_code);
		passwordInput = (EditText) findViewById(R.id.forget_password);
		codeLayout = findViewById(R.id.forget_code_layout);
		passwordLayout = findViewById(R.id.forget_password_layout);
		resendHintText = (TextView) findViewById(R.id.forget_resend_hint);
		resendButton = findViewById(R.id.forget_resend);
		tipLayout = resendButton;

		findViewById(R.id.forget_back).setOnClickListener(new ForgetBackClickListener(this));
		findViewById(R.id.forget_next).setOnClickListener(new ForgetNextClickListener(this));
		resendButton.setOnClickListener(new ForgetResendCodeClickListener(this));
		// All three inputs share the hide-on-focus behaviour, so the tip goes away as soon as any
		// field is edited.
		phoneInput.setOnFocusChangeListener(new ForgetFocusHideListener(this));
		codeInput.setOnFocusChangeListener(new ForgetFocusHideListener(this));
		passwordInput.setOnFocusChangeListener(new ForgetFocusHideListener(this));
	}

	static void setStep(ForgetActivity activity, int step) {
		activity.step = step;
	}

	// Step 0 (and resend): asks the server to text a code to the 11-digit number.
	static void sendVerifyCode(ForgetActivity activity) {
		// Trimmed, so spaces around the number do not count toward the 11-character check.
		activity.phone = activity.phoneInput.getText().toString().trim();
		activity.tipText.setVisibility(View.VISIBLE);
		// Only the length is tested: any 11 characters left after trimming pass.
		if (activity.phone.length() == 11) {
			try {
				activity.tipText.setText("\u6b63\u5728\u83b7\u53d6\u9a8c\u8bc1\u7801...");
				// The number gets a 86 prefix and is URL-encoded into the {0} slot of the query;
				// ForgetVerifyCodeCallback handles the reply.
				com.github.mikephil.charting.a.b.a(activity)
						.get(MessageFormat.format("http://vendor.example/ch/verifycode/register_sms_verify.action?device=YOUR_DEVICE_ID&version=1.0.3&d_type=1&safe_code=YOUR_SAFE_CODE&tel={0}",
						URLEncoder.encode("86" + activity.phone, "UTF-8")), new ForgetVerifyCodeCallback(activity));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity.tipText.setText("\u8bf7\u8f93\u5165\u6b63\u786e\u768411\u4f4d\u624b\u673a\u53f7\u7801");
			// No request is made, so nothing else would close the dialog the click opened; it is
			// closed here.
			activity.dismissDialog();
		}
	}

	// Step 1: sends the code and the new password (transformed as at login) to reset the account's password.
	static void verifyCode(ForgetActivity activity) {
		String code = activity.codeInput.getText().toString().trim();
		// Not trimmed, so the password is sent with its spaces; only the length test trims. For
		// example, "  12345 " trims to 5 characters and fails.
		String password = activity.passwordInput.getText().toString();
		activity.tipText.setVisibility(View.VISIBLE);
		// Needs a non-empty code and a password with at least 6 characters after trimming.
		if (code.length() > 0 && password.trim().length() >= 6) {
			try {
				password = com.github.mikephil.charting.a.b.b(password);
				// The code, the prefixed number and the password as b.b returned it are each
				// URL-encoded into the query; ResetPasswordCallback handles the reply.
				com.github.mikephil.charting.a.b.a(activity)
						.get(MessageFormat.format("https://vendor.example/ch/user/tel_forget.action?device=YOUR_DEVICE_ID&version=1.0.3&d_type=1&safe_code=YOUR_SAFE_CODE&verifyCode={0}&tel={1}&pwd={2}",
						URLEncoder.encode(code, "UTF-8"), URLEncoder.encode("86" + activity.phone, "UTF-8"),
						URLEncoder.encode(password, "UTF-8")), new ResetPasswordCallback(activity));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity.tipText.setText("\u8bf7\u68c0\u67e5\u624b\u673a\u53f7/\u9a8c\u8bc1\u7801/\u5bc6\u7801\uff0c\u8f93\u5165\u662f\u5426\u6709\u8bef");
			// As in sendVerifyCode, the dialog is closed because no request is made.
			activity.dismissDialog();
		}
	}
}
