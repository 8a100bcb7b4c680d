/*
 * Closes the binding screen with RESULT_OK and an Intent whose "result" extra is 1000, which the
 * caller can read in onActivityResult. The screen then fades out.
 */
package com.selrorel.cigaretteholder.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;

final class FinishWithResultClickListener implements View.OnClickListener {

	private BindingGifActivity activity;

	FinishWithResultClickListener(BindingGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("result", 1000);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		activity.overridePendingTransition(R.anim.basic_open_alpha,
				R.anim.basic_out_alpha);
	}

}
