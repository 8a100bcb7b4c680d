/*
 * Handles the reply to an article-detail request for IdentifyDetailActivity. When ret is 0, it
 * copies the info object into a new Article and stores that Article and the comment count on the
 * activity. When ret is any code other than 1002 or 1003, it shows a network-error toast instead.
 * Every path through onSuccess, and the non-null path of onFailure, ends in
 * activity.showArticle(), so the activity renders whatever article state it holds after each
 * request, whether or not this reply changed it.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.community.model.Article;
import com.github.mikephil.charting.a.b;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.common.util.json.parse.JsonParser;

import org.apache.http.Header;
import org.json.JSONObject;

final class DetailArticleResponseHandler extends BaseJsonHttpResponseHandler {
	private IdentifyDetailActivity activity;
	
	DetailArticleResponseHandler(IdentifyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object parseResponse(String responseBody, boolean isFailure) {
		return null;
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseBody, Object response) {
		JSONObject jsonObject = (JSONObject)response;
		
		b.e("ARTICLE_LIST-->onSuccess\n" + responseBody + "//" + (jsonObject != null ? jsonObject.toString() : ""));
		
		// A missing or unreadable ret falls back to 999, which matches neither branch and so
		// reaches the error toast.
		if(0 == JsonParser.getInt(responseBody, "ret", 999)) {
			JSONObject j = JsonParser.getJSONObject(responseBody, "info", (JSONObject)null);
			
			if(j != null) {
				// The raw info JSON goes to b.a, keyed with the article uid, before any field is
				// parsed, so it is passed on even if building the Article below throws.
				b.a(activity, "tempArticleDetail", activity.articleUid + "", j.toString(), 0);
			}
			
			if(j != null) {
				Article article = new Article();
				try {
					// Missing string fields default to "-1" and missing numbers to 0, so a sparse
					// info object still yields an Article rather than an exception.
					article.setArticleContent(j.optString("articleContent", "-1"));
					// author, issueDate, ranking, status and tag are read but not kept
					j.optString("author", "-1");
					article.setCommentNum(Integer.valueOf(j.optInt("commentNum", 0)));
					article.setCoverPic(j.optString("coverPic", "-1"));
					Integer.valueOf(j.optInt("issueDate", 0));
					Integer.valueOf(j.optInt("ranking", 0));
					article.setSource(j.optString("source", "-1"));
					Integer.valueOf(j.optInt("status", 1));
					article.setSubtitle(j.optString("subtitle", "-1"));
					Integer.valueOf(j.optInt("tag", 1));
					article.setTitle(j.optString("title", "-1"));
					article.setUid(j.optString("uid", "-1"));
					// The Article is assigned only after every setter has run, so an exception
					// part-way leaves activity.article as it was.
					activity.article = article;
					
					// The count is also kept outside the Article because the comment handler
					// increments commentCount directly after a successful post.
					activity.commentCount = j.optInt("commentNum", 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if(1003 == JsonParser.getInt(responseBody, "ret", 999) || 1002 == JsonParser.getInt(responseBody, "ret", 999)) {
		} else {
			// Codes 1002 and 1003 fall through silently, and every other non-zero ret shows this
			// toast.
			Toast.makeText(activity, activity.getResources().getString(R.string.net_error), 1000).show();
		}
		
		// Runs for success and error codes alike, so the screen is redrawn even when nothing new
		// was stored.
		activity.showArticle();
	}
	
	@Override
	public final void onFailure(int error, Header[] headers, Throwable errorMsg, String responseString, Object responseJson) {
		
		b.e("ARTICLE_LIST-->onFailure");
		
		if(activity != null) {
			Toast.makeText(activity, activity.getResources().getString(R.string.net_error), 1000).show();
			activity.showArticle();
		}
	}
}
