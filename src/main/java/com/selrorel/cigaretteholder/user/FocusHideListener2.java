package com.selrorel.cigaretteholder.user;

import android.view.View;

final class FocusHideListener2 implements View.OnFocusChangeListener {
    	
    	private ForgetActivity activity;
    
    	FocusHideListener2(ForgetActivity a) {
    		activity = a;
    	}
    	
    	@Override
    	public final void onFocusChange(View view, boolean focused) {
			if (focused) {
				activity.tipText.setVisibility(View.GONE);
			}
		}
    	
    }
