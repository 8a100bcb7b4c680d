/*
 * Drives e-mail registration in three steps on one screen. checkEmail validates the address and
 * reveals the password row; checkPassword checks the password length and reveals the confirm row;
 * submitRegister compares the two password entries and posts the registration. The step field
 * records how far the user has got, and statusText carries every prompt and error. The reply goes
 * to RegisterResponseHandler, which reads email and encryptedPassword from this activity. The
 * "type" intent extra chooses between showing a close button and showing skip and login links.
 * Back or close returns result 1003.
 */
package com.selrorel.cigaretteholder.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.umeng.analytics.MobclickAgent;

public class RegisterByAccountActivity extends BaseActivity {
	
	TextView statusText;
	
	/**
	 * Holds the trimmed confirm-field text, then, once submitRegister accepts the input, the b.b
	 * result of that text. RegisterResponseHandler reads it after the reply.
	 */
	String encryptedPassword;
	
	ImageView emailStepIcon;
	ImageView passwordStepIcon;
	
	int requestCode = -1;
	int registerStage = -1;
	
	/**
	 * 0 until the e-mail is accepted, 1 after checkEmail succeeds and 2 after checkPassword
	 * succeeds. resetStep, and goToStep through it, set it back to 0.
	 */
	int step = 0;
	
	EditText emailInput;
	EditText passwordInput;
	EditText confirmInput;
    
    private TextView skipText;
    private TextView loginLinkText;
    private TextView emailLabelText;
    private TextView passwordLabelText;
    private TextView aboutLinkText;
    
    TextView submitText;
    
    RelativeLayout confirmLayout;
    RelativeLayout passwordLayout;
    
    private ImageView closeButton;
    private ImageView backButton;
    
	public RegisterByAccountActivity() {
		new AccountCountdownTask(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register_account);
		loginLinkText = (TextView)findViewById(R.id.account_login);
		skipText = (TextView)findViewById(R.id.register_skip);
		emailLabelText = (TextView)findViewById(R.id.account_email_label);
		passwordLabelText = (TextView)findViewById(R.id.account_password_label);
		aboutLinkText = (TextView)findViewById(R.id.account_about);
		closeButton = (ImageView)findViewById(R.id.account_close);
		backButton = (ImageView)findViewById(R.id.account_back);
		statusText = (TextView)findViewById(R.id.account_status);
		findViewById(R.id.account_email_row);
		emailStepIcon = (ImageView)findViewById(R.id.account_email_step);
		passwordStepIcon = (ImageView)findViewById(R.id.account_password_step);
		emailInput = (EditText)findViewById(R.id.account_email);
		passwordInput = (EditText)findViewById(R.id.account_password);
		confirmInput = (EditText)findViewById(R.id.account_confirm);
		submitText = (TextView)findViewById(R.id.account_submit);
		passwordLayout = (RelativeLayout)findViewById(R.id.account_password_row);
		confirmLayout = (RelativeLayout)findViewById(R.id.account_confirm_row);
		loginLinkText.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		skipText.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		emailLabelText.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		passwordLabelText.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		aboutLinkText.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		statusText.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		emailInput.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		passwordInput.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		confirmInput.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		submitText.setTypeface(com.selrorel.cigaretteholder.common.AppUtils.getTypeface());
		Intent intent = getIntent();
		// Type 1, the default, shows the close button. Type 2 shows the skip and login links.
		// RegisterResponseHandler switches on the same extra after a successful registration.
		int type = intent.getIntExtra("type", 1);
		switch (type) {
		case 1:
		{
			closeButton.setVisibility(View.VISIBLE);
			break;
		}
		case 2:
		{
			skipText.setVisibility(View.VISIBLE);
			loginLinkText.setVisibility(View.VISIBLE);
			break;
		}
		}
		
		submitText.setOnClickListener(new AccountSubmitClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		closeButton.setOnClickListener(new ExitClickListener(this));
		skipText.setOnClickListener(new AccountMainClickListener(this));
		aboutLinkText.setOnClickListener(new AccountAboutClickListener(this));
		loginLinkText.setOnClickListener(new AccountLoginClickListener(this));
		
		new Handler();
	}

	/**
	 * RegisterResponseHandler stores email as the account name when registration succeeds.
	 */
	String email;
	String confirmPassword;

	static void resetStep(RegisterByAccountActivity activity, int i) {
		activity.step = 0;
	}

	final void goToStep(int step) {
		resetStep(this, step);
	}

	/**
	 * submitEmail, submitPassword and submitConfirm are static forwarders to checkEmail,
	 * checkPassword and submitRegister.
	 */
	static void submitEmail(RegisterByAccountActivity activity) {
		checkEmail(activity);
	}

	static void submitPassword(RegisterByAccountActivity activity) {
		checkPassword(activity);
	}

	static void submitConfirm(RegisterByAccountActivity activity) {
		submitRegister(activity);
	}

	static void checkEmail(RegisterByAccountActivity activity) {
		activity.email = activity.emailInput.getText().toString();
		if (activity.email != null && activity.email.trim().length() > 6 && activity.email.trim().length() < 50) {
			// The pattern checks the untrimmed text, and matches() must cover the whole string, so
			// a leading space fails here. It needs word characters, optional dot groups, "@", a
			// word, then at least one dot group.
			if (activity.email.matches("(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)")) {
				activity.statusText.setText("Input your password");
				activity.passwordLayout.setVisibility(View.VISIBLE);
				activity.emailStepIcon.setImageResource(R.drawable.login_verify_1);
				activity.step = 1;
			} else {
				activity.statusText.setText("Email address invalid");
				activity.dismissDialog();
			}
		} else {
			activity.statusText.setText("Email address length error");
			activity.dismissDialog();
		}
	}

	/**
	 * The 6 to 30 limit applies to the trimmed text. Comparing against the confirm field is left
	 * to submitRegister.
	 */
	static void checkPassword(RegisterByAccountActivity activity) {
		if (activity.passwordInput.getText().toString().trim().length() >= 6
				&& activity.passwordInput.getText().toString().trim().length() <= 30) {
			activity.confirmLayout.setVisibility(View.VISIBLE);
			activity.passwordStepIcon.setImageResource(R.drawable.login_lock_1);
			activity.statusText.setText("Enter password again");
			// The submit view's label changes only here, when the last step begins.
			activity.submitText.setText("Submit");
			activity.step = 2;
		} else {
			activity.statusText.setText("Password must be greater than 6 and less than 30 numbers or letters.");
		}
	}

	/**
	 * Re-reads the e-mail field so edits made after step 1 are used. Only equality of the two
	 * password fields is checked, and both are trimmed first, so "secret " and "secret" count as
	 * equal.
	 */
	static void submitRegister(RegisterByAccountActivity activity) {
		activity.email = activity.emailInput.getText().toString();
		activity.confirmPassword = activity.passwordInput.getText().toString().trim();
		activity.encryptedPassword = activity.confirmInput.getText().toString().trim();
		if (activity.email != null && activity.confirmPassword != null && activity.encryptedPassword != null
				&& activity.confirmPassword.equals(activity.encryptedPassword)) {
			try {
				// Replaces the confirm text with its b.b result before the post, so
				// encryptedPassword no longer holds the typed text once the request is sent.
				activity.encryptedPassword = com.github.mikephil.charting.a.b.b(activity.encryptedPassword);
				com.github.mikephil.charting.a.b.a(activity)
						.post("https://vendor.example/ch/user/account_register.action",
						ApiParams.accountRegisterParams(activity.email, activity.encryptedPassword), new RegisterResponseHandler(activity));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity.dismissDialog();
			activity.statusText.setText("error, please check it.");
		}
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
        switch (keyCode) {
           // KEYCODE_BACK returns 1003 with the same transition as ExitClickListener and reports
           // the key as handled. All other keys fall through to the default handling.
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
