/*
 * Inflates its layout, keeps the phone field and wires the send and back buttons. The rest of the
 * flow lives in those listeners, which reach back through the package fields.
 */
package com.selrorel.cigaretteholder.user;

import android.os.Bundle;
import android.widget.EditText;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;

/**
 * The phone / SMS-code screen (layout user_forgetpwd): a phone field, the send button (SendSmsCodeClickListener) and
 * the back arrow. Nothing in the app opens it.
 */
public class ForgetPwdActivity extends BaseActivity {
	int countdown = 0;
	String phone;
	EditText phoneInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_forgetpwd);
		phoneInput = (EditText) findViewById(R.id.forgetpwd_phone);
		findViewById(R.id.forgetpwd_send).setOnClickListener(new SendSmsCodeClickListener(this));
		findViewById(R.id.forgetpwd_back).setOnClickListener(new ForgetPwdBackClickListener(this));
	}

	/**
	 * A static accessor for countdown. This class never writes countdown, so it stays 0 unless
	 * another class in the package changes it.
	 */
	static int getCountdown(ForgetPwdActivity activity) {
		return activity.countdown;
	}
}
