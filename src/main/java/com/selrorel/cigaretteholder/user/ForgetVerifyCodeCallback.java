/*
 * Receives the reply to the forgot-password code request. On success it moves ForgetActivity to
 * step 1, starts a 60-second resend countdown on a background thread, and reveals the code and
 * password fields. Any other reply, or a network failure, shows an error in tipText and closes the
 * dialog.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

import org.apache.http.Header;
import org.json.JSONObject;

import com.github.mikephil.charting.a.b;
import com.common.util.json.parse.JsonParser;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

final class ForgetVerifyCodeCallback extends BaseJsonHttpResponseHandler 
{
    final ForgetActivity activity;

    ForgetVerifyCodeCallback(ForgetActivity forgetActivity) 
    {
        this.activity = forgetActivity;
    }

    /**
     * Returning null makes the object argument of onSuccess and onFailure null, so both methods
     * work from the raw response string.
     */
    @Override
    protected final Object parseResponse(String response, boolean paramBoolean) 
    {
    	b.e("parseResponse --> " + response);
        return null;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String response, Object object) 
    {
    	b.e("onSuccess --> " + response + " // "
                + (object == null ? null : object.toString()));
        
        // Only a ret of 0 counts as success. Any other value shows the server's errMsg, or a
        // fallback text, in tipText.
        if (JsonParser.getInt(response, "ret", 999) == 0) 
        {
        	b.a(this.activity, "USER_INFO",
                    "register_tel_number",
                    "86" + this.activity.phoneInput.getText().toString().trim(), 0);
        	 
            // Step and countdown must be set before the thread starts. ResendCountdownTask loops
            // only while step is 1 and countdown is at least 0.
            ForgetActivity.setStep(this.activity, 1);
            this.activity.countdown = 60;
            new Thread(new ResendCountdownTask(this)).start();
            this.activity.dismissDialog();
            this.activity.titleText.setText("确认修改");
            this.activity.codeLayout.setVisibility(View.VISIBLE);
            this.activity.passwordLayout.setVisibility(View.VISIBLE);
        } 
        else if (activity != null) 
        {
            this.activity.tipText.setText(JsonParser.getString(response, "errMsg",
                    "请求错误，请稍后再试") + "");
            this.activity.dismissDialog();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object object) 
    {
    	b.e("onFailure --> " + statusCode + " // " + headers + " // "
                + throwable + " // " + response + " // " + (JSONObject) object);
    	if (activity != null) 
        {
            activity.tipText.setText("连接错误/请求超时，请重试");
            activity.dismissDialog();
        }
    }
}
