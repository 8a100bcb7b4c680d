/*
 * Turns one page of the moments list response into Moment objects on MomentsListActivity.
 * parseResponse returns null, so onSuccess parses the raw response string itself and branches on
 * its ret code. A code of 0 appends the info items, and 1002 or 1003 marks the end of the data.
 * Any other code, including a missing ret read as 999, shows a failure toast. Every success path,
 * and a failure with a set activity, ends with onRequestFinished.
 */
package com.selrorel.cigaretteholder.moments;

import android.widget.Toast;

import com.common.util.json.parse.JsonParser;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.moments.model.ImageItem;
import com.selrorel.cigaretteholder.moments.model.Moment;
import com.github.mikephil.charting.a.b;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moments列表请求的响应处理
 *
 */
final class MomentsListResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	private MomentsListActivity activity;
	/**
	 * Requested page index; 0 means a refresh, which replaces the current list.
	 */
	private final int page;
	/**
	 * Expected items per page, compared with the returned count to detect the last page.
	 */
	private final int pageSize;

	MomentsListResponseHandler(MomentsListActivity activity, int page,
			int pageSize) {
		this.activity = activity;
		this.page = page;
		this.pageSize = pageSize;
	}

	// 不解析响应，结果在成功回调中手动处理
	@Override
	protected final Object parseResponse(String response, boolean isSuccess) {
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response,
			Object result) {
		JSONObject localJSONObject = (JSONObject) result;
		b.e("MOMENTS_LIST-->onSuccess" + "\n" + response + "//"
				+ (localJSONObject == null ? "" : localJSONObject.toString()));
		if (JsonParser.getInt(response, "ret", 999) == 0) {
			JSONArray moemntItems = JsonParser.getJSONArray(response, "info",
					(JSONArray)null);
			if (moemntItems != null) {
				// Page 0 with existing items swaps in a new empty list, so refreshed items are not
				// appended to the old ones.
				if ((this.page == 0) && (this.activity.moments.size() > 0))
					this.activity.moments = new ArrayList<Moment>();
				for (int i = 0;; i++) {
					if (i >= moemntItems.length()) {
						b.e("/a/ " + this.pageSize + " // "
								+ moemntItems.length());
						b.a(this.activity, "tempMomentsList",
								"list",
								new com.google.gson.Gson().toJson(this.activity.moments), 0);
						// E.g. with pageSize 20, a page of 13 items sets noMoreData, so the next
						// pull-up shows the no-more-data toast instead of requesting again.
						if (moemntItems.length() < this.pageSize)
							this.activity.noMoreData = true;
						break;
					}

					Moment moment = new Moment();
					// Each key is read with optInt or optString and a default, so a missing key
					// yields the default, e.g. -1 for commentCount.
					try {
						moment.setCommentCount(moemntItems.getJSONObject(i)
								.optInt("commentCount", -1));
						moment.setContent(moemntItems.getJSONObject(i)
								.optString("content", "-1"));
						moment.setShareCount(moemntItems.getJSONObject(i)
								.optInt("createTime", -1));
						moment.setAuthor(moemntItems.getJSONObject(i)
								.optString("headImg", "-1"));
						moment.setComments(new ArrayList<ImageItem>());
						// A JSONException here or below, such as imgs text that is not a JSON
						// array, skips this moment, because the add at the end of the try is never
						// reached.
						JSONArray images = new JSONArray(moemntItems.getJSONObject(i)
								.optString("imgs", ""));

						// Each image object contributes its imgUrl as the value of one ImageItem.
						for (int j = 0; j < images.length(); j++) {
							ImageItem item = new ImageItem();
							item.setValue(images.getJSONObject(j).optString(
									"imgUrl", ""));
							images.getJSONObject(j).optString("tag", "");
							moment.getComments().add(item);
						}
						moment.setViewCount(moemntItems.getJSONObject(i)
								.optInt("isLike", 0));
						moment.setLikeCount(moemntItems.getJSONObject(i)
								.optInt("likeCount", 0));
						moemntItems.getJSONObject(i).optString("content", "");
						moment.setTitle(moemntItems.getJSONObject(i).optString(
								"nickName", ""));
						moment.setLocation(moemntItems.getJSONObject(i)
								.optString("uid", ""));
						moment.setDate(moemntItems.getJSONObject(i).optString(
								"userUid", ""));
						this.activity.moments.add(moment);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} else if ((JsonParser.getInt(response, "ret", 999) == 1003)
				|| (JsonParser.getInt(response, "ret", 999) == 1002)) {
			// Codes 1002 and 1003 set noMoreData, so later pull-ups stop requesting.
			this.activity.noMoreData = true;
			Toast.makeText(
					this.activity,
					this.activity.getResources().getString(
							R.string.noMoreData),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					this.activity,
					this.activity.getResources().getString(
							R.string.requestFailed), 1000).show();
		}
		MomentsListActivity.onRequestFinished(this.activity);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable error,
			String response, Object result) {
		b.e("MOMENTS_LIST-->onFailure");
		if (this.activity != null) {
			Toast.makeText(
					this.activity,
					this.activity.getResources().getString(
							R.string.requestFailed), 1000).show();
			MomentsListActivity.onRequestFinished(this.activity);
		}
	}
}
