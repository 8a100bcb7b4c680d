/*
 * Handles the password-reset reply for ForgetActivity. On ret 0 it closes the dialog and shows a
 * toast and a status line. It then clears the session through AppUtils and finishes the activity
 * with a slide-out-top transition. Otherwise tipText shows the server's errMsg, or a fallback,
 * with a retry suffix.
 */
package com.selrorel.cigaretteholder.user;

import android.widget.Toast;

import org.apache.http.Header;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.github.mikephil.charting.a.b;
import com.common.util.json.parse.JsonParser;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

final class ResetPasswordCallback extends BaseJsonHttpResponseHandler {
	private ForgetActivity activity;

	ResetPasswordCallback(ForgetActivity activity2) {
		this.activity = activity2;
	}

	@Override
	protected final Object parseResponse(String response, boolean paramBoolean) {
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String response, Object object) {
		b.e("TEL_FORGET-->" + response);
		if (JsonParser.getInt(response, "ret", 999) == 0) {
			this.activity.dismissDialog();
			// Duration 0 is Toast.LENGTH_SHORT. The text is the server's errMsg when present,
			// otherwise a fixed success message.
			Toast.makeText(
					this.activity,
					JsonParser.getString(
							response,
							"errMsg",
							"重设密码成功"), 0)
					.show();
			this.activity.tipText.setText("重设密码成功，正在跳转...");
			AppUtils.clearSession();
			this.activity.finish();
			this.activity.overridePendingTransition(R.anim.anim_stay,
					R.anim.anim_slide_out_top);
		} else if (activity != null) {
			this.activity
					.tipText
					.setText(JsonParser.getString(response, "errMsg",
							"请求错误，请稍后再试")
							+ "，请重试");
			this.activity.dismissDialog();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String response, Object object) {
		// A network failure shows a fixed connection-error text instead of errMsg.
		if (activity != null) {
			activity.tipText.setText("连接错误/请求超时，请重试");
			activity.dismissDialog();
		}
	}
}
