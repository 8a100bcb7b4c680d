/*
 * Closes out a settings upload. Only a reply with ret 0 clears the pending-sync state and reports
 * success. Any other reply and any transport error report failure and leave the settings pending.
 */
package com.selrorel.cigaretteholder.setting.service;

import com.common.util.json.parse.JsonParser;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.ActionCallback;

import org.apache.http.Header;

/** Reply of the settings upload: ret 0 means the server holds them, so they are no longer pending. */
final class SettingUploadHandler extends BaseJsonHttpResponseHandler {
	/**
	 * May be null; every use is guarded.
	 */
	private final ActionCallback callback;

	SettingUploadHandler(ActionCallback callback) {
		this.callback = callback;
	}

	@Override
	protected final Object parseResponse(String raw, boolean isFailure) {
		return null;
	}

	@Override
	public final void onSuccess(int status, Header[] headers, String raw, Object response) {
		com.github.mikephil.charting.a.b.e("SETTING_UPLOAD --> " + raw);
		if (JsonParser.getInt(raw, "ret", 999) == 0) {
			// The pending state is cleared before the callback runs, so a callback that checks it
			// already sees it cleared.
			AppUtils.onSyncFinished();
			if (callback != null) {
				callback.onSuccess();
			}
		} else if (callback != null) {
			callback.onFailure();
		}
	}

	@Override
	public final void onFailure(int status, Header[] headers, Throwable error, String raw, Object response) {
		com.github.mikephil.charting.a.b.e("SETTING_UPLOAD --> " + error);
		if (callback != null) {
			callback.onFailure();
		}
	}
}
