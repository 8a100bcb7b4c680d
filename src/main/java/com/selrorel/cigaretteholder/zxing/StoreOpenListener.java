/*
 * Opens the store screen with an empty extras bundle under request code 1, so its result reaches
 * MipcaActivityCapture.onActivityResult, which may close the scanner with a brand id.
 */
package com.selrorel.cigaretteholder.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrorel.cigaretteholder.community.cigarette.CigaStoreActivity;

final class StoreOpenListener implements View.OnClickListener {
	private MipcaActivityCapture activity;

	StoreOpenListener(MipcaActivityCapture capture) {
		this.activity = capture;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, CigaStoreActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		this.activity.startActivityForResult(intent, 1);
		this.activity.overridePendingTransition(2130968607,
				2130968580);
	}
}
