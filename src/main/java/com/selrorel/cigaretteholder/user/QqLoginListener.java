/*
 * Receives the QQ user-info result and stores the nickname and avatar URL in LoginActivity's
 * qqAuthStore. It then posts them, with the stored openId, access token and expiry, to the app's
 * QQ login endpoint. QqLoginCallback handles the reply. The cancel and error callbacks do nothing.
 */
package com.selrorel.cigaretteholder.user;

import org.json.JSONObject;

import com.github.mikephil.charting.a.b;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqLoginListener implements IUiListener {
	final LoginActivity activity;

	QqLoginListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public final void onCancel() {

	}

	@Override
	public final void onError(UiError arg0) {
	}

	@Override
	public final void onComplete(Object object) {
		JSONObject json = (JSONObject) object;
		b.e("updateUserInfo - json -- >" + json.toString());
		// optString returns an empty string when a key is absent, so a missing nickname or
		// figureurl_qq_2 is stored as empty.
		activity.qqAuthStore.setNickname(json.optString("nickname"));
		activity.qqAuthStore.setAvatarUrl(json.optString("figureurl_qq_2"));
		b.a(activity).post(
				"https://api.example/ch/thirdparty/qq_login.action",
				ApiParams.thirdPartyLoginParams(activity.qqAuthStore.getOpenId(),
						activity.qqAuthStore.getAccessToken(), activity.qqAuthStore.getExpiresIn(),
						activity.qqAuthStore.getNickname(), activity.qqAuthStore.getAvatarUrl()),
				new QqLoginCallback(this));
	}
}
