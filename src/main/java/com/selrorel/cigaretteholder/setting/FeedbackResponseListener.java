/*
 * Handles the reply to a feedback submission. responseId 0 closes the feedback screen with a fade
 * and bottom transition and shows the success toast. Any other id shows the server's message as a
 * toast and leaves the screen open.
 */
package com.selrorel.cigaretteholder.setting;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.setting.api.ResponseCallback;

final class FeedbackResponseListener implements ResponseCallback {

	private UserFeedbackActivity activity;

	FeedbackResponseListener(UserFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int responseId, String message) {
		if (responseId == 0) {
			activity.finish();
			activity.overridePendingTransition(R.anim.basic_open_alpha,
					R.anim.basic_open_bottom);
			Toast.makeText(activity,
					activity.getResources().getString(R.string.response_success),
					Toast.LENGTH_SHORT).show();
		} else {
			// Appending "" turns a null message into the text "null" instead of passing null to
			// the toast.
			Toast.makeText(activity, message + "",
					Toast.LENGTH_SHORT).show();
		}
	}

}
