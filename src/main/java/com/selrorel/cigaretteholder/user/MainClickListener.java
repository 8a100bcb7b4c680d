/*
 * Leaves the register screen for MainActivity and finishes the register activity so back does not
 * return to it. It uses the preload/preload_zoom transition that the login screen also uses for
 * type 2001.
 */
package com.selrorel.cigaretteholder.user;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.main.MainActivity;

final class MainClickListener implements View.OnClickListener {
	private RegisterActivity activity;

	MainClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
		activity.overridePendingTransition(R.anim.preload,
				R.anim.preload_zoom);
	}
}
