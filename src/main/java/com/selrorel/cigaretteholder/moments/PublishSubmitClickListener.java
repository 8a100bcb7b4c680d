/*
 * Checks login first and then non-empty input before it starts the photo upload chain on
 * MomentsPublishActivity. A failed check only shows a toast and starts no request.
 */
package com.selrorel.cigaretteholder.moments;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;

/**
 * Posts the moment: login first, then a text or a photo; the photos are uploaded before the post.
 */
final class PublishSubmitClickListener implements View.OnClickListener {
	private MomentsPublishActivity activity;

	PublishSubmitClickListener(MomentsPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!AppUtils.isLoggedIn()) {
			Toast.makeText(this.activity,
					this.activity.getResources().getString(R.string.please_login_first),
					Toast.LENGTH_SHORT).show();
		} else if (this.activity.contentInput.getText().toString().trim().equals("")
				&& this.activity.getPhotos().isEmpty()) {
			Toast.makeText(this.activity, "内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			this.activity.showMessage(null, 0);
			// The list is cleared so URLs from an earlier failed attempt are not carried into this
			// one. uploadFrom(0) starts at the first photo, and each PublishUploadCallback moves
			// the index on.
			this.activity.uploadedUrls.clear();
			this.activity.uploadFrom(0);
		}
	}
}
