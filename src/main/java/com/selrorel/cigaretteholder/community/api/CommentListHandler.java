/*
 * Parses a page of comments from the reply's info array into CommentData objects and passes them
 * to the callback with ret and errMsg. The callback always gets a list. It is empty when ret is
 * not 0, when info is absent, or when parsing fails at the first element.
 */
package com.selrorel.cigaretteholder.community.api;

import com.selrorel.cigaretteholder.common.api.RequestCallback;
import com.selrorel.cigaretteholder.community.model.CommentData;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.common.util.json.parse.JsonParser;
import com.github.mikephil.charting.a.b;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentListHandler extends BaseJsonHttpResponseHandler {

	private final RequestCallback callback;

	CommentListHandler(RequestCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString,
			Object response) {
		JSONObject info = (JSONObject) response;
		b.e("CIGA_COMMENT_LIST -->" + "onSuccess \n " + responseString+" // "+(info == null ? null : info.toString()));
		JSONArray data_list = null;
		List comments = new ArrayList();
		// Only ret 0 leads to parsing. For example, a reply without ret reads as 999 and yields an
		// empty list.
		if (JsonParser.getInt(responseString, "ret", 999) == 0) {// 成功返回
			try {
				data_list = JsonParser.getJSONArray(responseString, "info", (JSONArray)null);
				if (data_list != null) {
					for (int i = 0; i < data_list.length(); i++) {
						CommentData item = new CommentData();
						// A JSONException on one element skips only that comment; the loop
						// continues with the next index.
						try {
							data_list.getJSONObject(i).optString("headImg", "");//头像
							item.setNickName(data_list.getJSONObject(i).optString("nickName", ""));//用户名称
							item.setContent(data_list.getJSONObject(i).optString("content", ""));//评论内容
							item.setIsLike(data_list.getJSONObject(i).optInt("isLike", 1));//是否点过赞
							item.setLikeCount(data_list.getJSONObject(i).optInt("likeCount", 0));
							data_list.getJSONObject(i).optInt("status", 1);
							item.setUid(data_list.getJSONObject(i).optString("uid", ""));
							item.setUpdateTime(data_list.getJSONObject(i).optInt("updateTime", 0));
							comments.add(item);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The callback is called without the null check onFailure makes, so it must be set.
		callback.onResult(JsonParser.getInt(responseString, "ret", 999),
				JsonParser.getString(responseString, "errMsg", "出错了，请重试。"), comments);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String responseString, Object response) {
		b.e("CIGA_COMMENT_LIST --> onFailure");
		if (callback != null) {
			callback.onFailure();
		}
	}

	@Override
	protected Object parseResponse(String rawJsonData, boolean isFailure) {
		return null;
	}

}
