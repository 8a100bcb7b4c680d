/*
 * Handles the account login reply for LoginActivity. On ret 0 it passes the account and the
 * encrypted password to b.a, then hands the response to LoginActivity.onLoginSuccess. The account
 * gets an 86 prefix only when AppUtils.isChinaUser returns true. Otherwise it sets loginButton's
 * tag back to 1, closes the dialog and shows a toast.
 */
package com.selrorel.cigaretteholder.user;

import android.widget.Toast;

import org.apache.http.Header;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.github.mikephil.charting.a.b;
import com.common.util.json.parse.JsonParser;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

final class LoginCallback extends BaseJsonHttpResponseHandler {
	private LoginActivity activity;

	LoginCallback(LoginActivity activity2) {
		this.activity = activity2;
	}

	@Override
	protected final Object parseResponse(String response, boolean paramBoolean) {
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String response, Object object) {
		b.e("LOGIN --> " + response + " // "
				+ (object == null ? null : object.toString()));
		if (JsonParser.getInt(response, "ret", 999) == 0) {
			b.a(this.activity, "USER_INFO", "login_account",
					(AppUtils.isChinaUser(this.activity) ? "86" : "") + this.activity.phone.trim(), 0);
			b.a(this.activity, "USER_INFO", "login_pwd",
					this.activity.encryptedPassword.trim(), 0);
			LoginActivity.onLoginSuccess(this.activity, response);
			return;
		}
		this.activity.loginButton.setTag(1);
		this.activity.dismissDialog();
		// The toast shows the server's errMsg and falls back to the account-error string resource.
		Toast.makeText(
				this.activity,
				JsonParser.getString(response, "errMsg", this.activity
						.getResources().getString(
								R.string.str_tip_login_account_error)), 1000)
				.show();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String response, Object object) {
		// A network failure shows the server-error string instead and also resets the loginButton
		// tag to 1, as the rejected-login path does.
		if (activity != null) {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.str_tip_login_server_error), 1000).show();
			activity.dismissDialog();
			activity.loginButton.setTag(1);
		}
	}
}
