/*
 * Adapts the feedback POST's outcome to ResponseCallback. When a callback is given, both an HTTP
 * success and a transport failure end in exactly one onResponse call.
 */
package com.selrorel.cigaretteholder.setting.service;

import android.content.Context;

import com.common.util.json.parse.JsonParser;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.setting.api.ResponseCallback;

import org.apache.http.Header;

/** Reply of the feedback submit: hands ret (999 when unreadable) and errMsg to the callback. */
final class FeedbackHandler extends BaseJsonHttpResponseHandler {
	private final Context context;
	private final ResponseCallback callback;

	FeedbackHandler(Context context, ResponseCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected final Object parseResponse(String raw, boolean isFailure) {
		// Returning null skips the library's parsing; onSuccess reads ret and errMsg straight from
		// the raw body.
		return null;
	}

	@Override
	public final void onSuccess(int status, Header[] headers, String raw, Object response) {
		com.github.mikephil.charting.a.b.e("FEEDBACK --> " + raw);
		if (callback != null) {
			// An HTTP success whose ret is missing or unreadable still reaches the callback, as
			// code 999, which is a non-zero failure code.
			callback.onResponse(JsonParser.getInt(raw, "ret", 999), JsonParser.getString(raw, "errMsg",
					context.getResources().getString(R.string.request_error)));
		}
	}

	@Override
	public final void onFailure(int status, Header[] headers, Throwable error, String raw, Object response) {
		com.github.mikephil.charting.a.b.e("FEEDBACK --> " + error);
		if (callback != null) {
			// Transport errors use the same 999 and request_error text as an unreadable reply, so
			// the callback cannot tell the two apart.
			callback.onResponse(999, context.getResources().getString(R.string.request_error));
		}
	}
}
