/*
 * Last step of a login. Success picks the screen ending from the login intent's "type" extra;
 * failure shows a server error and keeps the login screen open.
 */
package com.selrorel.cigaretteholder.user;

import android.content.Intent;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.api.ActionCallback;
import com.selrorel.cigaretteholder.main.MainActivity;

/**
 * End of a phone / e-mail / QQ login, after the smoke history and the user's brand store are loaded: success toast,
 * then the login screen closes (type 1) or opens the main screen (type 2001).
 */
final class UserDataCallback implements ActionCallback {
	private final LoginActivity activity;

	UserDataCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		Toast.makeText(activity, activity.getResources().getString(R.string.str_tip_login_success), Toast.LENGTH_SHORT).show();
		// A missing extra reads as 1, so by default the login screen just closes. Any value other
		// than 1 or 2001 leaves the screen open, with only the toast shown and the dialog closed.
		switch (activity.getIntent().getIntExtra("type", 1)) {
		case 1:
			activity.finish();
			activity.overridePendingTransition(R.anim.anim_stay, R.anim.anim_slide_out_top);
			break;
		case 2001:
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
			activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
			break;
		}
		// Runs on every branch, including a type that matches no case.
		activity.dismissDialog();
	}

	/**
	 * Failure leaves the login screen open for another try: a toast is shown, the dialog is closed
	 * and loginButton's tag is set back to 1.
	 */
	@Override
	public final void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.str_tip_login_server_error), 1000).show();
		activity.dismissDialog();
		activity.loginButton.setTag(1);
	}
}
