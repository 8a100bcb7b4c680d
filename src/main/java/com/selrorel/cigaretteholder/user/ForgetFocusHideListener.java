/*
 * Hides ForgetActivity's tip text when a field gains focus.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

final class ForgetFocusHideListener implements View.OnFocusChangeListener {
    	
    	private ForgetActivity activity;
    
    	ForgetFocusHideListener(ForgetActivity activity) {
    		this.activity = activity;
    	}
    	
    	@Override
    	public final void onFocusChange(View view, boolean focused) {
			// Losing focus does nothing, so the tip stays hidden until sendVerifyCode or
			// verifyCode makes it visible again.
			if (focused) {
				activity.tipText.setVisibility(View.GONE);
			}
		}
    	
    }
