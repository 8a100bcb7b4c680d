/*
 * Receives the Weibo user profile after authorization. It forwards the id, screen name and HD
 * avatar, with LoginActivity's Weibo access token, to DataSyncApi.loginWeibo, and
 * WeiboLoginCallback handles the outcome. An empty or unparsable response stops there and sends no
 * login request. A Weibo exception shows the parsed error in a long toast.
 */
package com.selrorel.cigaretteholder.user;

import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;
import com.github.mikephil.charting.a.b;
import com.selrorel.cigaretteholder.common.api.DataSyncApi;

final class WeiboUserInfoListener implements RequestListener {
	LoginActivity activity;

	WeiboUserInfoListener(LoginActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			User user = User.parse(response);
			if (user != null) {
				b.e("获取User信息成功，用户昵称：" + user.screen_name);
				b.e(user.idstr + "");
				b.e(user.avatar_hd + "");
				b.e(this.activity.weiboAccessToken.getToken() + "");
				b.e(this.activity.weiboAccessToken.getExpiresTime()
						+ "");
				// The expiry time is divided by 1000, so 86400000 becomes 86400, then passed
				// through a string into an int. A quotient outside int range would make parseInt
				// throw.
				DataSyncApi
						.loginWeibo(
								this.activity,
								user.idstr,
								user.screen_name,
								user.avatar_hd,
								activity.weiboAccessToken.getToken(),
								Integer.parseInt(activity.weiboAccessToken
										.getExpiresTime()
										/ 1000 + ""),
								new WeiboLoginCallback(this));
			} else {
				b.e(response);
			}
		}
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		b.e(e.getMessage());
		ErrorInfo info = ErrorInfo.parse(e.getMessage());
		Toast.makeText(this.activity, info.toString(), Toast.LENGTH_LONG).show();
	}
}
