/*
 * Handles the server's reply to a posted comment, reaching the detail activity through the
 * CommentClickListener. A failed request clears cachedText so the same text can be sent again.
 * After any onResult the text stays cached, so the listener keeps refusing it. Both paths dismiss
 * the dialog opened before the request.
 */
package com.selrorel.cigaretteholder.moments;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.api.RequestCallback;
import com.selrorel.cigaretteholder.moments.model.MomentExtra;

final class CommentResultCallback implements RequestCallback {
	private CommentClickListener clickListener;

	CommentResultCallback(CommentClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onFailure() {
		this.clickListener.activity.cachedText = "";
		this.clickListener.activity.dismissDialog();
		if (this.clickListener.activity != null) {
			Toast.makeText(
					this.clickListener.activity,
					this.clickListener.activity.getResources().getString(
							R.string.requestFailed), 1000).show();
		}
	}

	@Override
	public final void onResult(int resultCode, String message, Object data) {
		if (resultCode == 0) {
			// A successful post returns the new MomentExtra, inserted at index 0 so it is listed
			// first.
			this.clickListener.activity.comments
					.add(0, ((MomentExtra) data));
			Toast.makeText(this.clickListener.activity, "评论成功",
					1000).show();
			this.clickListener.activity.commentInput.setText("");
		} else {
			Toast.makeText(
					this.clickListener.activity,
					this.clickListener.activity.getResources().getString(
							R.string.requestFailed), 1000)
					.show();
		}
		MomentsDetailActivity.onRequestFinished(this.clickListener.activity);
		this.clickListener.activity.dismissDialog();
	}
}
