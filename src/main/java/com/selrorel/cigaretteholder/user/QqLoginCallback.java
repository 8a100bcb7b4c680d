/*
 * Handles the server's reply to the QQ login request sent by QqLoginListener and reaches
 * LoginActivity through that listener. A ret of 0 finishes login through
 * LoginActivity.onLoginSuccess. Any other ret, or a network failure, closes the dialog and shows
 * an account-error or server-error toast.
 */
package com.selrorel.cigaretteholder.user;

import android.widget.Toast;

import org.apache.http.Header;

import com.selrorel.cigaretteholder.R;
import com.github.mikephil.charting.a.b;
import com.common.util.json.parse.JsonParser;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

final class QqLoginCallback extends BaseJsonHttpResponseHandler {
	private QqLoginListener listener;

	QqLoginCallback(QqLoginListener qqLoginListener) {
		this.listener = qqLoginListener;
	}

	/**
	 * The parsed object is never used. Returning null leaves onSuccess to read the raw response
	 * string.
	 */
	@Override
	protected final Object parseResponse(String response, boolean paramBoolean) {
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String response, Object object) {
		b.e("LOGIN_QQ-->onSuccess\n" + response);
		if (JsonParser.getInt(response, "ret", 999) == 0) {
			LoginActivity.onLoginSuccess(this.listener.activity, response);
			return;
		}
		// A rejected login shows the generic account-error string, not the server's errMsg as
		// LoginCallback does.
		this.listener.activity.dismissDialog();
		Toast.makeText(
				this.listener.activity,
				this.listener.activity.getResources().getString(
						R.string.str_tip_login_account_error), 1000).show();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String response, Object object) {
		b.e("LOGIN_QQ-->onFailure");
		this.listener.activity.dismissDialog();
		if (this.listener.activity != null) {
			Toast.makeText(
					this.listener.activity,
					this.listener.activity.getResources().getString(
							R.string.str_tip_login_server_error), 1000).show();
		}
	}
}
