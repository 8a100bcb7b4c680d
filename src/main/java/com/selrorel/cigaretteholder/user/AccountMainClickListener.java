/*
 * Leaves the account register screen for MainActivity without registering.
 */
package com.selrorel.cigaretteholder.user;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.main.MainActivity;

final class AccountMainClickListener implements View.OnClickListener {
    	private RegisterByAccountActivity activity;
    
    	AccountMainClickListener(RegisterByAccountActivity activity) {
    		this.activity = activity;
    	}
    	
    	@Override
    	public final void onClick(View view) {
    		activity.startActivity(new Intent(activity, MainActivity.class));
    		// finish removes the register screen, so back from MainActivity does not come here.
    		// The transition call follows startActivity and finish so that it applies to this
    		// change.
    		activity.finish();
    		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    	}
    }
