/*
 * Response handler for the version check. It skips parsing in parseResponse and works on the raw
 * text instead, reading ret and info with JsonParser. It shows a tip dialog when info's
 * versionCode is greater than the value b.b gives for the activity.
 */
package com.selrorel.cigaretteholder.main;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.view.dialog.AlertDialogBuilder;
import com.selrorel.cigaretteholder.view.dialog.AnimationType;
import com.common.util.json.parse.JsonParser;
import com.github.mikephil.charting.a.b;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Reply of /ch/appinfo/version.action: info holds the latest versionCode and versionName. When it
 * is newer than the running version, a tip tells so.
 */
final class LatestAppInfoHandler extends BaseJsonHttpResponseHandler {
	private MainActivity activity;

	LatestAppInfoHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object parseResponse(String raw, boolean isFailure) {
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String raw, Object response) {
		b.e("APP_VERSION --> " + raw);
		// A missing or unreadable ret gives the default 999, which is not 0, so such a reply is
		// dropped just like an error reply.
		if (JsonParser.getInt(raw, "ret", 999) != 0) {
			return;
		}
		JSONObject info = JsonParser.getJSONObject(raw, "info", null);
		// versionCode defaults to -1, so a reply without it never shows the tip. isFinishing is
		// checked so no dialog is opened on a window that is closing.
		if (info != null && info.optInt("versionCode", -1) > b.b(activity) && !activity.isFinishing()) {
			AlertDialogBuilder.getInstance(activity).setCancelableOutside(true)
					.setMessage(activity.getResources().getString(R.string.new_version_tip) + info.optString("versionName", ""))
					.setDuration(500).setAnimation(AnimationType.Fadein)
					.setConfirmListener(new TipConfirmListener(activity)).show();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable error, String raw, Object response) {
		// A failed request only logs its status code; nothing is retried and the user sees
		// nothing.
		b.e("APP_VERSION --> failed " + statusCode);
	}
}
