/*
 * Ends the phone registration request. The library's parsing is skipped, and ret and errMsg are
 * read from the raw JSON body with JsonParser.
 */
package com.selrorel.cigaretteholder.user;

import org.apache.http.Header;

import com.github.mikephil.charting.a.b;
import com.common.util.json.parse.JsonParser;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

/**
 * Answer of tel_register.action: the new account comes back as a login answer, which is stored as a session
 * (saveLoginData, which then loads the smoke data and ends in onRegisterSuccess); an error shows the server's text.
 */
final class PhoneRegisterResponseHandler extends BaseJsonHttpResponseHandler {
	private final RegisterActivity activity;

	PhoneRegisterResponseHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object parseResponse(String response, boolean isFailure) {
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response, Object object) {
		b.e("TEL_REGISTER --> " + response);
		// A missing or unreadable ret defaults to 999, so only an explicit 0 counts as registered.
		if (JsonParser.getInt(response, "ret", 999) == 0) {
			// The dialog stays open because saveLoginData carries the chain on.
			RegisterActivity.saveLoginData(activity, response);
			return;
		}
		// A non-zero ret shows errMsg, or the fixed fallback text when that field is missing, and
		// closes the dialog so the user can retry.
		activity.statusText.setText(JsonParser.getString(response, "errMsg", "\u8bf7\u6c42\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5"));
		activity.dismissDialog();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object object) {
		// Transport failures show a fixed text without reading the body.
		activity.statusText.setText("\u8fde\u63a5\u9519\u8bef/\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
		activity.dismissDialog();
	}
}
