package com.selrorel.cigaretteholder.user;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    	
    	private RegisterByAccountActivity activity;
    
    	ExitClickListener(RegisterByAccountActivity a) {
    		activity = a;
    	}

    	@Override
    	public final void onClick(View view) {
    		activity.setResult(1003);
    		activity.finish();
    		activity.overridePendingTransition(2130968580, 2130968590);
    	}
    	
    }
