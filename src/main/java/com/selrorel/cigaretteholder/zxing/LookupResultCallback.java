/*
 * Turns the result of the online brand lookup started by MipcaActivityCapture.handleDecodeResult
 * into the next step. Code 0 opens the detail screen with the barcode and returned info; 1002
 * shows the no-result text; any other code shows the returned message. When no screen opens,
 * decoding restarts so another code can be scanned.
 */
package com.selrorel.cigaretteholder.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.api.RequestCallback;
import com.selrorel.cigaretteholder.community.model.CigaretteInfo;
import com.selrorel.cigaretteholder.community.cigarette.CigaDetailActivity;

final class LookupResultCallback implements RequestCallback {
	private final String barcode;
	private MipcaActivityCapture activity;

	LookupResultCallback(MipcaActivityCapture mipcaActivity, String barcode) {
		this.activity = mipcaActivity;
		this.barcode = barcode;
	}

	@Override
	public final void onFailure() {
		// A failed request falls back to the local database lookup for the same barcode.
		this.activity.handleBarcode(this.barcode);
	}

	@Override
	public final void onResult(int code, String message,
			Object data) {
		switch (code) {
		default:
			Toast.makeText(this.activity, message + "",
					Toast.LENGTH_SHORT).show();
			// captureHandler is null while the activity is paused or after the camera failed to
			// open, so the restart is skipped then.
			if (this.activity.captureHandler != null)
				this.activity.captureHandler.restartPreviewAndDecode();
			return;
		case 0:
		case 1002:
		}
		if (code == 0) {
			Intent intent = new Intent(this.activity,
					CigaDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("barcode", this.barcode);
			// For code 0 the data must be a CigaretteInfo, or this cast throws.
			bundle.putSerializable("info", (CigaretteInfo) data);
			intent.putExtras(bundle);
			this.activity.startActivityForResult(intent, 1);
			this.activity.overridePendingTransition(2130968589,
					2130968580);
			return;
		}
		// Only code 1002 reaches here; it shows the same text as a miss in the local lookup.
		Toast.makeText(this.activity,
				this.activity.getResources().getString(R.string.no_search_result),
				Toast.LENGTH_SHORT).show();
		if (this.activity.captureHandler != null)
			this.activity.captureHandler.restartPreviewAndDecode();
	}
}
