/*
 * Drives one step of the photo upload chain. Each instance knows its photo index, so photos upload
 * one at a time and in order.
 */
package com.selrorel.cigaretteholder.moments;

import com.selrorel.cigaretteholder.common.api.FileCallback;

/**
 * One photo uploaded: keeps its URL and goes on with the next photo.
 */
final class PublishUploadCallback implements FileCallback {
	private MomentsPublishActivity activity;
	private final int index;

	PublishUploadCallback(MomentsPublishActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onFailure() {
		this.activity.onPublishFailed();
	}

	@Override
	public final void onSuccess(Object url) {
		// A null URL counts as a failure and stops the chain.
		if (url == null) {
			this.activity.onPublishFailed();
			return;
		}
		this.activity.uploadedUrls.add(url.toString());
		this.activity.uploadFrom(this.index + 1);
	}
}
