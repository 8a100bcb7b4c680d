/*
 * Register-screen click handler that opens the about page in CommonWebActivity, passing its
 * address as the "url" extra, then plays the login_in/zoomin transition.
 */
package com.selrorel.cigaretteholder.user;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.activity.CommonWebActivity;

final class AboutClickListener implements View.OnClickListener {
	private RegisterActivity activity;

	AboutClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
        intent.setClass(activity, CommonWebActivity.class);
        intent.putExtra("url", "http://www.service.example/app_about.html");
		activity.startActivity(intent);
		// Called after startActivity so the animation override applies to the launch just started.
		activity.overridePendingTransition(R.anim.login_in, R.anim.zoomin);
	}
}
