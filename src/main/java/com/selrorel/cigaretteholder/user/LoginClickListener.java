/*
 * Register-screen link to the login page: it starts LoginActivity with type 2001 and finishes the
 * register screen so back does not return to it.
 */
package com.selrorel.cigaretteholder.user;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;

final class LoginClickListener implements View.OnClickListener {
	private RegisterActivity activity;

	LoginClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // Type 2001 makes LoginActivity show a back icon and open MainActivity when closed or
        // after a 1002 result, instead of only finishing.
        intent.putExtra("type", 2001);
		activity.startActivity(intent);
		activity.finish();
		activity.overridePendingTransition(R.anim.login_in, R.anim.zoomin);
	}
}
