/*
 * Opens the detail screen for the second recently viewed brand, passing the barcode that
 * refreshRecentItems stored in the second item image's tag.
 */
package com.selrorel.cigaretteholder.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrorel.cigaretteholder.community.cigarette.CigaDetailActivity;

final class SecondItemClickListener implements View.OnClickListener {
	private MipcaActivityCapture activity;

	SecondItemClickListener(MipcaActivityCapture capture) {
		this.activity = capture;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, CigaDetailActivity.class);
		Bundle bundle = new Bundle();
		// The tag becomes a String by concatenation; an image whose tag was never set passes
		// "null".
		bundle.putString("barcode", this.activity.secondItemImage.getTag()+"");
		intent.putExtras(bundle);
		// Request code 1 sends the result to onActivityResult, which may close the scanner.
		this.activity.startActivityForResult(intent, 1);
		this.activity.overridePendingTransition(2130968607,
				2130968580);
	}
}
