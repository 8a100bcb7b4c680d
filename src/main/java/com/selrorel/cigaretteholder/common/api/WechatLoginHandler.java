/*
 * Handles the WeChat login response. When ret is 0 it passes the raw body and the callback to
 * DataSyncApi.handleLoginResult, which stores the session and then requests smoke data. Success is
 * therefore reported later in that chain, not here. Any other ret, or a transport failure, calls
 * onFailure directly.
 */
package com.selrorel.cigaretteholder.common.api;

import android.content.Context;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.common.util.json.parse.JsonParser;

import org.apache.http.Header;

final class WechatLoginHandler extends BaseJsonHttpResponseHandler {
    private final LoginCallback callback;
    private final Context context;

    WechatLoginHandler(LoginCallback loginCallback, Context context) {
        this.callback = loginCallback;
        this.context = context;
    }

    @Override
    protected final Object parseResponse(String str, boolean z) {
        // Returning null means obj is always null; handleLoginResult parses the raw string itself.
        return null;
    }

    @Override
    public final void onSuccess(int i, Header[] headerArr, String str, Object obj) {
        com.github.mikephil.charting.a.b.e("LOGIN_WECHAT-->onSuccess\n" + str);
        // A missing ret defaults to 999, which is treated as a failed login.
        if (JsonParser.getInt(str, "ret", 999) == 0) {
            // The callback is passed on even if it is null, because handleLoginResult does not
            // check it.
            DataSyncApi.handleLoginResult(this.context, str, this.callback);
        } else if (this.callback != null) {
            this.callback.onFailure();
        }
    }

    @Override
    public final void onFailure(int i, Header[] headerArr, Throwable th, String str, Object obj) {
        com.github.mikephil.charting.a.b.e("LOGIN_WECHAT-->onFailure");
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }
}
