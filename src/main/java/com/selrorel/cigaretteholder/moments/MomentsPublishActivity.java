/*
 * Screen for writing a moment. A camera result adds a file URI to the photo grid.
 * uploadFrom(index) sends one photo with a PublishUploadCallback holding that index. Once the
 * index reaches the photo count, it posts the text with uploadedUrls through
 * PublishResultCallback. onPublishFailed closes the dialog and shows the request-failed toast.
 */
package com.selrorel.cigaretteholder.moments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.common.api.ApiClient;
import com.selrorel.cigaretteholder.common.api.DataSyncApi;
import com.selrorel.cigaretteholder.moments.adapter.PhotoGridAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 发布动态: a text and photos taken with the camera. Submit uploads the photos one by one, then
 * posts the moment with their URLs.
 */
public class MomentsPublishActivity extends BaseActivity {
	PhotoGridAdapter photoAdapter;
	/** The panel that offers the camera (or cancel). */
	View photoPanel;
	/** Where the camera writes the photo being taken. */
	File photoFile;
	EditText contentInput;
	/** URLs of the photos uploaded so far for the moment being posted. */
	final List<String> uploadedUrls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moments_publish_activity);
		photoPanel = findViewById(R.id.publish_photo_panel);
		contentInput = (EditText) findViewById(R.id.publish_content);
		TextView submitButton = (TextView) findViewById(R.id.publish_submit);
		contentInput.setTypeface(AppUtils.getTypeface());
		submitButton.setTypeface(AppUtils.getTypeface());
		GridView photoGrid = (GridView) findViewById(R.id.publish_grid);
		// Starts with no URIs; getPhotos treats the adapter's last entry as the add cell.
		photoAdapter = new PhotoGridAdapter(this, null);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new PublishGridItemClickListener(this));
		findViewById(R.id.publish_back).setOnClickListener(new PublishBackClickListener(this));
		findViewById(R.id.publish_camera).setOnClickListener(new PublishCameraClickListener(this));
		findViewById(R.id.publish_cancel).setOnClickListener(new PublishHideTipClickListener(this));
		submitButton.setOnClickListener(new PublishSubmitClickListener(this));
	}

	/** The file name for a new camera photo, e.g. moments_20150101_120000.jpg. */
	static String createPhotoFileName(MomentsPublishActivity activity) {
		// Locale.US keeps the digits ASCII in any device language; the activity parameter is not
		// used.
		return "moments_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the camera; the photo is in photoFile.
		if (requestCode == 1 && resultCode == RESULT_OK && photoFile != null && photoFile.exists()) {
			// Uri.fromFile gives a file URI, and uploadFrom later sends its getPath to
			// DataSyncApi.
			photoAdapter.addUri(Uri.fromFile(photoFile));
			photoAdapter.notifyDataSetChanged();
		}
	}

	/** The photos in the grid (the last cell is the add button). */
	final List<Uri> getPhotos() {
		List<Uri> photos = new ArrayList<Uri>();
		// getUris returns a raw List, so each item is cast to Uri.
		List uris = photoAdapter.getUris();
		// size - 1 leaves out the last entry: 3 entries give 2 photos, and one entry or an empty
		// list gives none.
		for (int i = 0; i < uris.size() - 1; i++) {
			photos.add((Uri) uris.get(i));
		}
		return photos;
	}

	/** Uploads photo index and the ones after it, then posts the moment. */
	final void uploadFrom(int index) {
		// Rebuilt from the grid on every call, so index counts photos only, never the add cell.
		List<Uri> photos = getPhotos();
		// With no photos, index 0 goes straight to the post with whatever uploadedUrls holds.
		if (index < photos.size()) {
			DataSyncApi.uploadImage(this, photos.get(index).getPath(), new PublishUploadCallback(this, index));
		} else {
			ApiClient.publishMoment(this, contentInput.getText().toString(), uploadedUrls,
					new PublishResultCallback(this));
		}
	}

	final void onPublishFailed() {
		// The dialog is closed before the toast so the screen can be used again for another try.
		dismissDialog();
		Toast.makeText(this, getResources().getString(R.string.requestFailed), Toast.LENGTH_SHORT).show();
	}
}
