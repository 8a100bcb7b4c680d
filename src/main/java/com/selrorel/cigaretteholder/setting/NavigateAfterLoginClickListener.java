/*
 * Leaves the binding screen on click. A logged-in user goes to MainActivity. Otherwise the user
 * goes to a registration screen, chosen by AppUtils.isChinese, which is given a "type" 2 extra.
 */
package com.selrorel.cigaretteholder.setting;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.main.MainActivity;
import com.selrorel.cigaretteholder.user.RegisterActivity;
import com.selrorel.cigaretteholder.user.RegisterByAccountActivity;

final class NavigateAfterLoginClickListener implements View.OnClickListener {

	private BindingGifActivity activity;

	NavigateAfterLoginClickListener(BindingGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isLoggedIn()) {
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		} else {
			// isChinese chooses RegisterActivity over RegisterByAccountActivity. Both
			// receive the same "type" 2 extra.
			if (AppUtils.isChinese(activity)) {
				Intent intent = new Intent(activity, RegisterActivity.class);
				intent.putExtra("type", 2);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity,
						RegisterByAccountActivity.class);
				intent.putExtra("type", 2);
				activity.startActivity(intent);
			}
		}
		// finish runs in every branch, so the binding screen is removed from the back stack
		// whichever screen opens. The right-to-left transition follows.
		activity.finish();
		activity.overridePendingTransition(R.anim.basic_open_right,
				R.anim.basic_out_left);
	}

}
