/*
 * Starts the camera to take a photo for a new post. The target file is built in the external
 * storage root from createPhotoFileName and kept in activity.photoFile. The intent's output extra
 * gives the camera that file's URI, request code 1 identifies the result, and the photo panel is
 * then hidden.
 */
package com.selrorel.cigaretteholder.moments;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.github.mikephil.charting.a.b;

import java.io.File;

final class PublishCameraClickListener implements View.OnClickListener {
	private MomentsPublishActivity activity;

	PublishCameraClickListener(MomentsPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		b.e(">>>> " + Environment.getExternalStorageDirectory()
				+ " ||| "
				+ MomentsPublishActivity.createPhotoFileName(this.activity));
		this.activity.photoFile = new File(Environment.getExternalStorageDirectory(),
				MomentsPublishActivity.createPhotoFileName(this.activity));
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("output", Uri.fromFile(this.activity.photoFile));
		this.activity.startActivityForResult(intent, 1);
		this.activity.photoPanel.setVisibility(View.INVISIBLE);
	}
}
