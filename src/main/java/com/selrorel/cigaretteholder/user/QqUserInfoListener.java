/*
 * One listener class serves two screens, chosen by the constructor. Exactly one of activity and
 * loginListener is non-null, and onComplete branches on which one. On the register path it copies
 * the nickname and avatar into oauthStore. It then posts them with the stored OpenID, token and
 * expiry as third-party login parameters.
 */
package com.selrorel.cigaretteholder.user;

import org.apache.http.Header;
import org.json.JSONObject;

import com.github.mikephil.charting.a.b;
import com.common.util.json.parse.JsonParser;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ user info: on the login screen it is QqLoginListener; on the phone register screen it sends the QQ account to
 * qq_login.action itself and stores the login answer like a registration (saveLoginData), an error shows the server's
 * text.
 */
final class QqUserInfoListener implements IUiListener {
	/**
	 * Null when built for the login screen.
	 */
	private final RegisterActivity activity;
	/**
	 * Null when built for the register screen; when it is set, onComplete takes the login branch.
	 */
	private final QqLoginListener loginListener;

	QqUserInfoListener(LoginActivity activity) {
		this.activity = null;
		this.loginListener = new QqLoginListener(activity);
	}

	QqUserInfoListener(RegisterActivity activity) {
		this.activity = activity;
		this.loginListener = null;
	}

	/**
	 * Cancel and error are ignored on both screens, and no status text is set.
	 */
	@Override
	public final void onCancel() {
	}

	@Override
	public final void onError(UiError error) {
	}

	@Override
	public final void onComplete(Object object) {
		if (loginListener != null) {
			loginListener.onComplete(object);
			return;
		}
		// The cast expects the SDK to deliver a JSONObject. optString returns an empty string for
		// a missing field instead of throwing.
		JSONObject json = (JSONObject) object;
		activity.oauthStore.setNickname(json.optString("nickname"));
		activity.oauthStore.setAvatarUrl(json.optString("figureurl_qq_2"));
		// The post reads the nickname and avatar back from oauthStore, so the two setters above
		// must run before it.
		b.a(activity).post("https://api.example/ch/thirdparty/qq_login.action",
				ApiParams.thirdPartyLoginParams(activity.oauthStore.getOpenId(), activity.oauthStore.getAccessToken(),
						activity.oauthStore.getExpiresIn(), activity.oauthStore.getNickname(),
						activity.oauthStore.getAvatarUrl()),
				new BaseJsonHttpResponseHandler() {
					@Override
					protected Object parseResponse(String response, boolean isFailure) {
						return null;
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response, Object o) {
						// As in PhoneRegisterResponseHandler, only ret 0 stores the login. An
						// error without errMsg leaves the status text empty.
						if (JsonParser.getInt(response, "ret", 999) == 0) {
							RegisterActivity.saveLoginData(activity, response);
							return;
						}
						activity.statusText.setText(JsonParser.getString(response, "errMsg", ""));
						activity.dismissDialog();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable t, String response, Object o) {
						activity.statusText.setText("\u8fde\u63a5\u9519\u8bef/\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
						activity.dismissDialog();
					}
				});
	}
}
