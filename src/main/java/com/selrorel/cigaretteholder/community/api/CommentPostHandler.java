/*
 * Builds a local CommentData for a comment the user just posted. On ret 0 it fills in the current
 * user's nickname, the posted text, a like state of 1, zero likes, the server's commentUid and the
 * current time in seconds. The callback receives ret, errMsg and that object. When ret is not 0,
 * the object is a blank CommentData rather than null.
 */
package com.selrorel.cigaretteholder.community.api;

import android.content.Context;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.RequestCallback;
import com.selrorel.cigaretteholder.community.model.CommentData;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.common.util.json.parse.JsonParser;
import com.github.mikephil.charting.a.b;

import org.apache.http.Header;
import org.json.JSONObject;

final class CommentPostHandler extends BaseJsonHttpResponseHandler {

	private final RequestCallback callback;
	/**
	 * The posted text, kept so the locally built comment carries the same content.
	 */
	private final String content;
	private final Context context;

	CommentPostHandler(RequestCallback callback, String content, Context context) {
		super();
		this.callback = callback;
		this.content = content;
		this.context = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString,
			Object response) {
		JSONObject info = (JSONObject) response;
		b.e("CIGA_COMMENT-->" + "onSuccess\n" + responseString + "//"
				+ (info == null ? "" : info.toString()));
		CommentData comment = new CommentData();
		if (JsonParser.getInt(responseString, "ret", 999) == 0) {// 评论成功
			new StringBuilder(String.valueOf(AppUtils.getUser().getHeadImg())).toString();
			// AppUtils.getUser() must return a user on this path, since its nickname is read here.
			comment.setNickName(new StringBuilder(String.valueOf(AppUtils.getUser().getNickName())).toString());
			comment.setContent(content);
			comment.setIsLike(1);
			comment.setLikeCount(0);
			comment.setUid(JsonParser.getString(responseString, "commentUid", ""));
			// Current time in whole seconds: for example, 1234567890123 ms divided by 1000 gives
			// 1234567890, which fits in an int.
			comment.setUpdateTime(Integer.parseInt(new StringBuilder(String
					.valueOf((System.currentTimeMillis() / 1000))).toString()));
		}
		if (callback != null) {
			callback.onResult(
					JsonParser.getInt(responseString, "ret", 999),
					JsonParser.getString(
							responseString,
							"errMsg",
							context.getResources().getString(R.string.hint_request_fail)),
					comment);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
			String responseString, Object response) {
		b.e("CIGA_COMMENT-->" + "onFailure");
		if (callback != null) {
			callback.onFailure();
		}
	}

	@Override
	protected Object parseResponse(String rawJsonData, boolean isFailure) {
		return null;
	}

}
