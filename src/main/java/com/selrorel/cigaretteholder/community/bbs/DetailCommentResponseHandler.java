/*
 * Handles the server reply to a comment posted from the article detail screen, reaching the
 * activity through the DetailCommentSubmitListener that sent it. A ret of 0 raises the shown
 * comment count by one. Codes 1002 and 1003 get one toast and any other code gets the
 * network-error toast. Both callbacks call dismissDialog on the activity, closing out the
 * showMessage call the submit listener made before posting.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.github.mikephil.charting.a.b;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.common.util.json.parse.JsonParser;

import org.apache.http.Header;
import org.json.JSONObject;

final class DetailCommentResponseHandler extends BaseJsonHttpResponseHandler {
	private DetailCommentSubmitListener clickListener;
	
	DetailCommentResponseHandler(DetailCommentSubmitListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	protected final Object parseResponse(String responseBody, boolean isFailure) {
		return null;
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseBody, Object response) {
		JSONObject jsonObject = (JSONObject)response;
		
		b.e("ARTICLE_COMMENT-->onSuccess\n" + responseBody + "//" + (jsonObject != null ? jsonObject.toString() : ""));
		
		if(0 == JsonParser.getInt(responseBody, "ret", 999)) {
			Toast.makeText(clickListener.activity, "评论成功", 1000).show();
			// The count is updated locally rather than refetched: for example 4 becomes 5 and the
			// label shows "5".
			clickListener.activity.commentCount++;
			clickListener.activity.commentCountView.setText(new StringBuilder(String.valueOf(clickListener.activity.commentCount)).toString());
		} else if (1003 == JsonParser.getInt(responseBody, "ret", 999) || 1002 == JsonParser.getInt(responseBody, "ret", 999)){
			Toast.makeText(clickListener.activity, "异常，请稍后再试", 1000).show();
		} else {
			Toast.makeText(clickListener.activity, clickListener.activity.getResources().getString(R.string.net_error), 1000).show();
		}
		
		clickListener.activity.dismissDialog();
		
		// The input is cleared on every onSuccess path, even when the server rejected the comment.
		// lastComment still holds the sent text, so retyping it unchanged is refused as a repeat.
		clickListener.activity.commentInput.setText("");
	}
	
	@Override
	public final void onFailure(int error, Header[] headers, Throwable errorMsg, String responseString, Object responseJson) {
		
		b.e("ARTICLE_COMMENT-->onFailure");
		
		// Only a transport failure resets lastComment here, which lets the user resend the same
		// text after a network error.
		clickListener.activity.lastComment = "";
		
		clickListener.activity.dismissDialog();
		
		if(clickListener.activity != null)
			Toast.makeText(clickListener.activity, clickListener.activity.getResources().getString(R.string.net_error), 1000).show();
	}
}
