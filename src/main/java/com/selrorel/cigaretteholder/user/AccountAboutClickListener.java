/*
 * Opens the about page in CommonWebActivity from the account register screen; the page address
 * goes in the "url" extra.
 */
package com.selrorel.cigaretteholder.user;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.activity.CommonWebActivity;

final class AccountAboutClickListener implements View.OnClickListener {
    	private RegisterByAccountActivity activity;
    
    	AccountAboutClickListener(RegisterByAccountActivity activity) {
    		this.activity = activity;
    	}

    	@Override
    	public final void onClick(View view) {
    		Intent intent = new Intent();
    		intent.setClass(activity, CommonWebActivity.class);
    		intent.putExtra("url", "http://www.vendor.example/app_about.html");
    		activity.startActivity(intent);
    		// The web page slides up from the bottom while this screen stays in place. The
    		// register screen is not finished, so back returns to it.
    		activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
    	}
    }
