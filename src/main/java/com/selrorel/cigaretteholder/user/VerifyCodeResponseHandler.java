/*
 * Handles the server's answer to the register screen's SMS code request and drives that screen's
 * state. When "ret" is 0, it stores the number with an 86 prefix and marks the code as sent. It
 * then starts a background thread that posts the screen's countdown task while countdownSeconds
 * counts down from 60. Any other answer, or a failed request, puts a message in the status text,
 * and every path ends by closing the progress dialog.
 */
package com.selrorel.cigaretteholder.user;

import org.apache.http.Header;

import com.github.mikephil.charting.a.b;
import com.common.util.json.parse.JsonParser;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

/**
 * Answer of register_sms_verify.action for the phone register screen: on success the main button
 * turns to "register" and a 60 s countdown (CountdownTask, once a second) runs until a resend is offered.
 */
final class VerifyCodeResponseHandler extends BaseJsonHttpResponseHandler {
	private final RegisterActivity activity;

	VerifyCodeResponseHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object parseResponse(String response, boolean isFailure) {
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response, Object object) {
		b.e("REGISTER_SMS --> " + response);
		// A missing "ret" defaults to 999, so an answer without it counts as an error.
		if (JsonParser.getInt(response, "ret", 999) == 0) {
			b.a(activity, "USER_INFO", "register_tel_number", "86" + activity.phoneInput.getText().toString().trim(), 0);
			RegisterActivity.markCodeSent(activity, 1);
			activity.countdownSeconds = 60;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The task is posted at 60, 59, … 0, which is 61 times, and the loop stops
					// when the counter reaches -1; setting codeSent to anything but 1 ends it
					// earlier.
					while (activity.countdownSeconds >= 0 && activity.codeSent == 1) {
						try {
							activity.handler.post(activity.countdownTask);
							Thread.sleep(1000);
							activity.countdownSeconds--;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		} else {
			activity.statusText.setText(JsonParser.getString(response, "errMsg", "\u8bf7\u6c42\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5"));
		}
		activity.dismissDialog();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object object) {
		activity.statusText.setText("\u8fde\u63a5\u9519\u8bef/\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
		activity.dismissDialog();
	}
}
