/*
 * Finishes a Weibo login once the server has answered and reaches LoginActivity through the
 * WeiboUserInfoListener that created it. An error clears the session and shows an account-error
 * toast. A result shows a success toast and leaves the screen the way the launching intent asks.
 * The dialog is closed in both cases.
 */
package com.selrorel.cigaretteholder.user;

import android.content.Intent;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.main.MainActivity;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.AuthResultListener;

final class WeiboLoginCallback implements AuthResultListener {
	private WeiboUserInfoListener callback;

	WeiboLoginCallback(WeiboUserInfoListener weiboUserInfoListener) {
		this.callback = weiboUserInfoListener;
	}

	@Override
	public final void onError() {
		AppUtils.clearSession();
		Toast.makeText(
				this.callback.activity,
				this.callback.activity.getResources().getString(
						R.string.str_tip_login_account_error), 0).show();
		this.callback.activity.dismissDialog();
	}

	@Override
	public final void onResult(int type, String user) {
		Toast.makeText(
				this.callback.activity,
				this.callback.activity.getResources().getString(
						R.string.str_tip_login_success), 0).show();

		// The intent extra type, default 1, picks the exit. A value of 1 finishes with a
		// slide-out-top transition, 2001 opens MainActivity before finishing, and any other value
		// leaves LoginActivity open.
		switch (this.callback.activity.getIntent().getIntExtra("type", 1)) {
		case 1:
			this.callback.activity.finish();
			this.callback.activity.overridePendingTransition(R.anim.anim_stay,
					R.anim.anim_slide_out_top);
			break;
		case 2001:
			this.callback.activity.startActivity(new Intent(
					this.callback.activity, MainActivity.class));
			this.callback.activity.finish();
			this.callback.activity.overridePendingTransition(
					R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
			break;
		}
		this.callback.activity.dismissDialog();
	}
}
