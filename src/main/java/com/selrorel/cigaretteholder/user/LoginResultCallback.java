package com.selrorel.cigaretteholder.user;

import android.content.Intent;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.LoginCallback;
import com.selrorel.cigaretteholder.main.MainActivity;

/**
 * End of a WeChat login (DataSyncApi.loginWechat): as WeiboLoginCallback, success closes the login screen (type 1)
 * or opens the main screen (type 2001); an error clears the session and shows the account error.
 */
final class LoginResultCallback implements LoginCallback {
	private final LoginActivity activity;

	LoginResultCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		AppUtils.clearSession();
		Toast.makeText(activity, activity.getResources().getString(R.string.str_tip_login_account_error), 0).show();
		activity.dismissDialog();
	}

	@Override
	public final void onResult(int type, String user) {
		Toast.makeText(activity, activity.getResources().getString(R.string.str_tip_login_success), 0).show();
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
		activity.dismissDialog();
	}
}
