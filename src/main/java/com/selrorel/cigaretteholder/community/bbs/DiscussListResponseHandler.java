/*
 * Handles one page of comments for IdentifyDiscussActivity, requested at a given offset and limit.
 * On a ret of 0 it records the offset as activity.status, starts a new list when offset is 0 and
 * appends each parsed comment to activity.comments. It sets activity.finishing once a page comes
 * back short. Every outcome except a null activity in onFailure ends in activity.showComments(),
 * which draws whatever list the activity now holds.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.community.model.ArticleComment;
import com.github.mikephil.charting.a.b;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.common.util.json.parse.JsonParser;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DiscussListResponseHandler extends BaseJsonHttpResponseHandler {
	private IdentifyDiscussActivity activity;
	/**
	 * offset and limit are kept from the request so the reply can tell a first page from a later
	 * one and a full page from the last. For example, with limit 20, a page of 20 leaves finishing
	 * unchanged while a page of 7 sets it.
	 */
	private final int offset;
	private final int limit;
	
	DiscussListResponseHandler(IdentifyDiscussActivity activity, int offset, int limit) {
		this.activity = activity;
		this.offset = offset;
		this.limit = limit;
	}

	@Override
	protected final Object parseResponse(String responseBody, boolean isFailure) {
		return null;
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseBody, Object response) {
		JSONObject jsonObject = (JSONObject)response;
		
		b.e("ARTICLE_LIST-->onSuccess\n" + responseBody + "//" + (jsonObject != null ? jsonObject.toString() : ""));
		
		if(0 == JsonParser.getInt(responseBody, "ret", 999)) {
			// status takes the offset just loaded, and is written only when ret is 0.
			activity.status = offset;
			JSONArray j = JsonParser.getJSONArray(responseBody, "info", (JSONArray)null);
			
			if(j != null) {
				// A first page replaces the list instead of appending to it; the size check skips
				// the swap when the list is already empty.
				if(offset == 0 && activity.comments.size() > 0)
					activity.comments = new ArrayList<ArticleComment>();
				
				for(int i = 0; i < j.length(); i++) {
					ArticleComment comment = new ArticleComment();
					// Because add is the last step, an entry that throws is never added
					// half-filled, and the loop moves on to the next one.
					try {
						j.getJSONObject(i).optString("headImg", "");
						comment.setNickName(j.getJSONObject(i).optString("nickName", ""));
						comment.setContent(j.getJSONObject(i).optString("content", ""));
						comment.setIsLike(j.getJSONObject(i).optInt("isLike", 1));
						comment.setLikeCount(j.getJSONObject(i).optInt("likeCount", 0));
						j.getJSONObject(i).optInt("status", 1);
						comment.setUid(j.getJSONObject(i).optString("uid", ""));
						comment.setUpdateTime(j.getJSONObject(i).optInt("updateTime", 0));
						activity.comments.add(comment);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			// The whole accumulated list, not just this page, is serialized with Gson and passed
			// to b.a under the article uid, even when info was missing.
			b.a(activity, "tempArticleComment", activity.articleUid + "", new Gson().toJson(activity.comments), 0);
			
			// fewer items than requested means there is nothing more to load
			if(j != null && j.length() < limit)
				activity.finishing = true;
		} else if(1003 == JsonParser.getInt(responseBody, "ret", 999) || 1002 == JsonParser.getInt(responseBody, "ret", 999)) {
		} else {
			// As on the detail screen, codes 1002 and 1003 show nothing, and any other non-zero
			// ret shows the network error.
			Toast.makeText(activity, activity.getResources().getString(R.string.net_error), 1000).show();
		}
		
		activity.showComments();
	}
	
	@Override
	public final void onFailure(int error, Header[] headers, Throwable errorMsg, String responseString, Object responseJson) {
		
		b.e("ARTICLE_LIST-->onFailure");
		
		if(activity != null) {
			Toast.makeText(activity, activity.getResources().getString(R.string.net_error), 1000).show();
			activity.showComments();
		}
	}
}
