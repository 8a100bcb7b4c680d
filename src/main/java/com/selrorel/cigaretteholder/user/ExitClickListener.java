/*
 * Click handler for RegisterByAccountActivity's close button. It returns result code 1003 to the
 * caller, finishes the screen and plays the common_stay / push_buttom_out transition.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class ExitClickListener implements View.OnClickListener {
    	
    	private RegisterByAccountActivity activity;
    
    	ExitClickListener(RegisterByAccountActivity a) {
    		activity = a;
    	}

    	@Override
    	public final void onClick(View view) {
    		activity.setResult(1003);
    		activity.finish();
    		activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
    	}
    	
    }
