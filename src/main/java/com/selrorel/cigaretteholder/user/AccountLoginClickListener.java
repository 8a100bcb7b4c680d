/*
 * Switches from the account register screen to the login screen and finishes the register screen,
 * so it is not left in the back stack.
 */
package com.selrorel.cigaretteholder.user;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;

final class AccountLoginClickListener implements View.OnClickListener {
    	
    	private RegisterByAccountActivity activity;
    
    	AccountLoginClickListener(RegisterByAccountActivity activity) {
    		this.activity = activity;
    	}
    	
    	@Override
    	public final void onClick(View view) {
    		Intent intent = new Intent(activity, LoginActivity.class);
    		// With type 2001, a successful login opens MainActivity instead of only closing;
    		// UserDataCallback switches on this extra.
    		intent.putExtra("type", 2001);
    		activity.startActivity(intent);
    		activity.finish();
    		activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
    	}
    }
