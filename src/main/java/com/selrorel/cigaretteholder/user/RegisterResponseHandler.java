/*
 * Receives the reply to RegisterByAccountActivity's account-registration post. A ret of 0 becomes
 * a logged-in user record, built from the activity's email, the response token and the uuid inside
 * "info". Depending on the "type" extra, it then returns result 1002 or opens MainActivity. Any
 * other ret shows the server message in statusText.
 */
package com.selrorel.cigaretteholder.user;

import android.content.Intent;

import com.common.util.json.parse.JsonParser;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.main.MainActivity;

import org.apache.http.Header;
import org.json.JSONObject;

final class RegisterResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	
	private RegisterByAccountActivity activity;
	
    RegisterResponseHandler(RegisterByAccountActivity a) {
    	activity = a;
    }
    
    @Override
    protected final Object parseResponse(String s, boolean flag) {
		com.github.mikephil.charting.a.b.e("UPDATE_USER_INFO-->parseResponse");
        return null;
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object obj) {
    	// A transport failure only logs and closes the dialog; statusText keeps whatever it was
    	// showing.
    	com.github.mikephil.charting.a.b.e("UPDATE_USER_INFO-->onFailure");
    	activity.dismissDialog();
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String response, Object obj) {
        com.github.mikephil.charting.a.b.e("UPDATE_SMOKE_INFO-->onSuccess");
        // A missing ret key reads as 999, so it takes the error branch rather than the success
        // branch.
        int errNo = JsonParser.getInt(response, "ret", 999);
        if (errNo == 0) {
        	activity.dismissDialog();
        	activity.statusText.setText("Register successfully.");
    		AppUtils.resetUserInfo();
    		AppUtils.getUserInfo().setAccount(activity.email);
    		AppUtils.getUserInfo();
    		String savedPassword = activity.encryptedPassword;
    		AppUtils.getUserInfo().setToken(JsonParser.getString(response, "token", null));
    		AppUtils.getUserInfo().setLoginState(1);
    		// info is turned back into text with String.valueOf so that JsonParser can look up
    		// uuid, with "-1" passed as the default.
    		JSONObject info = JsonParser.getJSONObject(response, "info", null);
    		AppUtils.getUserInfo().setUuid(JsonParser.getString(String.valueOf(info), "uuid", "-1"));
    		AppUtils.saveUserInfo();
    		Intent intent;
    		switch (activity.getIntent().getIntExtra("type", 1)) {
        	case 1:
        	{
        		activity.setResult(1002);
        		activity.finish();
        		activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
        		break;
        	}
        	case 2:
        	{
        		intent = new Intent(activity, MainActivity.class);
        		activity.startActivity(intent);
        		activity.finish();
        		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        		break;
        	}
        	default:
        		break;
        	}
    		
        } else if (null != activity) {
        	// Shows the server's errMsg when there is one, otherwise the request_error string
        	// resource.
        	activity.statusText.setText(JsonParser.getString(response, "errMsg", activity.getResources().getString(R.string.request_error)));
        	activity.dismissDialog();
        }
        
    }

}
