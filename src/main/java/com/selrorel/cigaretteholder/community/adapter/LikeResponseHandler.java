/*
 * Applies the server's answer to a like toggle on the RankItem at the listener's row. On ret 0 it
 * moves the like count by one and flips isLike. On ret 1002 or 1003 it shows a request-failed
 * toast, and on any other code a server-error toast. In every outcome it calls dismissDialog to
 * close the message LikeClickListener opened. All data is read from the raw response string.
 */
package com.selrorel.cigaretteholder.community.adapter;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.community.model.RankItem;
import com.selrorel.cigaretteholder.main.MainActivity;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.common.util.json.parse.JsonParser;
import com.github.mikephil.charting.a.b;

import org.apache.http.Header;
import org.json.JSONObject;

/** 点赞请求回调 */
final class LikeResponseHandler extends BaseJsonHttpResponseHandler {
	private LikeClickListener clickListener;

	LikeResponseHandler(LikeClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString,
			Object response) {
		JSONObject info = (JSONObject) response;
		b.e("CIGA_LIKE-->" + "onSuccess\n" + responseString + "//"
				+ (info == null ? "" : info.toString()));
		// 999 is the default passed for ret, so a reply without it falls through to the
		// server-error toast.
		if (JsonParser.getInt(responseString, "ret",
				999) == 0) {// 请求成功
			// Both the count change and the new state are decided from isLike before this block
			// flips it. For example, isLike 1 with 10 likes becomes 11 likes and isLike 2, and
			// isLike 2 with 11 likes becomes 10 and isLike 1. The item is found by index, so the
			// list must still hold the same item at that position.
			if (((RankItem) clickListener.adapter.items.get(clickListener.position)).getIsLike() == 0
					|| ((RankItem) clickListener.adapter.items.get(clickListener.position)).getIsLike() == 1) {//点赞 赞数+1
				((RankItem) clickListener.adapter.items.get(clickListener.position)).setLikeNumber(((RankItem) clickListener.adapter.items
						.get(clickListener.position)).getLikeNumber() + 1);
			} else {//取消赞  点赞数-1
				((RankItem) clickListener.adapter.items.get(clickListener.position)).setLikeNumber(((RankItem) clickListener.adapter.items
						.get(clickListener.position)).getLikeNumber() - 1);
			}
			((RankItem) clickListener.adapter.items.get(clickListener.position))
					.setIsLike(((RankItem) clickListener.adapter.items
							.get(clickListener.position)).getIsLike() == 0
							|| ((RankItem) clickListener.adapter.items
									.get(clickListener.position)).getIsLike() == 1 ? 2 : 1);
		} else if(JsonParser.getInt(responseString, "ret",
				999) == 1003
				|| JsonParser.getInt(responseString, "ret",
						999) == 1002){
			Toast.makeText(
					clickListener.adapter.context,
					clickListener.adapter.context.getResources().getString(
							R.string.hint_request_fail), 1000).show();
		}else{
			Toast.makeText(
					clickListener.adapter.context,
					clickListener.adapter.context.getResources().getString(
							R.string.hint_server_error), 1000).show();
		}
		((MainActivity) clickListener.adapter.context).dismissDialog();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String responseString, Object response) {
		b.e("CIGA_LIKE-->" + "onFailure");
		((MainActivity) clickListener.adapter.context).dismissDialog();
		if (clickListener.adapter.context != null) {
			Toast.makeText(clickListener.adapter.context,
					clickListener.adapter.context.getResources().getString(
							R.string.hint_server_error), 1000).show();
		}
	}

	@Override
	protected Object parseResponse(String rawJsonData, boolean isFailure) {
		// Returning null makes the response argument of onSuccess and onFailure null, which is why
		// info is only logged and every value comes from responseString.
		return null;
	}
}
