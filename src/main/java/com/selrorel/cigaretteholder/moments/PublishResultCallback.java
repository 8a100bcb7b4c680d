/*
 * Turns the publish reply into screen changes on MomentsPublishActivity. A transport failure goes
 * to onPublishFailed. Any reply first closes the progress dialog; code 0 then finishes the screen,
 * and any other code shows the message as a toast.
 */
package com.selrorel.cigaretteholder.moments;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.api.RequestCallback;

/**
 * The moment is posted: the screen closes (the feed reloads when it shows again); otherwise the
 * server's message shows.
 */
final class PublishResultCallback implements RequestCallback {
	private MomentsPublishActivity activity;

	PublishResultCallback(MomentsPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		this.activity.onPublishFailed();
	}

	@Override
	public final void onResult(int resultCode, String message, Object data) {
		this.activity.dismissDialog();
		if (resultCode == 0) {
			Toast.makeText(this.activity, "发布成功", Toast.LENGTH_SHORT).show();
			this.activity.finish();
			this.activity.overridePendingTransition(R.anim.slide_left_out, R.anim.slide_out_to_bottom);
		} else {
			// message is a String, so String.valueOf(Object) is chosen here; a null message shows
			// as the text "null" instead of throwing.
			Toast.makeText(this.activity, String.valueOf(message), Toast.LENGTH_SHORT).show();
		}
	}
}
