/*
 * Handles a finished QQ authorization response for LoginActivity: it clears the message, saves the
 * JSON result through saveQqAuthResult, and only then starts the app's own QQ login with
 * loginWithQq.
 */
package com.selrorel.cigaretteholder.user;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

import com.selrorel.cigaretteholder.listener.JsonResponseHandler;

final class AuthorizeJsonCallback extends JsonResponseHandler {
	private LoginActivity activity;

	AuthorizeJsonCallback(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	protected final void onComplete(JSONObject jSONObject) {
		this.activity.showMessage(null, 5000);
		Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
        activity.saveQqAuthResult(jSONObject);
		LoginActivity.loginWithQq(activity);
	}
}
