/*
 * Forwards the reply to a comment like request as ret and errMsg with no data, or calls onFailure
 * when the request fails. A null callback is ignored on both paths.
 */
package com.selrorel.cigaretteholder.community.api;

import android.content.Context;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.api.RequestCallback;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.common.util.json.parse.JsonParser;
import com.github.mikephil.charting.a.b;

import org.apache.http.Header;
import org.json.JSONObject;

final class CommentLikeHandler extends BaseJsonHttpResponseHandler {

	private final RequestCallback callback;
	private final Context context;

	CommentLikeHandler(RequestCallback callback, Context context) {
		super();
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString,
			Object response) {
		JSONObject info = (JSONObject) response;
		b.e("CIGA_COMMENT_LIKE-->" + "onSuccess\n" + responseString
				+ "//" + (info == null ? "" : info.toString()));
		if (callback != null) {
			// errMsg falls back to the localized request-failed string, which is why the handler
			// holds a Context. ret falls back to 999, and the data argument is always null.
			callback.onResult(
					JsonParser.getInt(responseString, "ret", 999),
					JsonParser.getString(
							responseString,
							"errMsg",
							context.getResources().getString(R.string.hint_request_fail)),
					null);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
			String responseString, Object response) {
		b.e("CIGA_COMMENT_LIKE-->" + "onFailure");
		if (callback != null) {
			callback.onFailure();
		}
	}

	@Override
	protected Object parseResponse(String rawJsonData, boolean isFailure) {
		return null;
	}

}
