// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): the sign-in through the Weibo app (SsoHandler). There is no
// Weibo app here: a sign-in completes at once with a stand-in session made from the app key (uid from the key,
// token "token-<appKey>", 30 days), handed to the listener through the main looper.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    /** Signs in and hands the session values to listener.onComplete. */
    public void authorizeClientSso(final WeiboAuthListener listener) {
        String key = authInfo.getAppKey();
        final Bundle values = new Bundle();
        values.putString("uid", String.valueOf(5000000000L + (key.hashCode() & 0x7fffffffL) % 1000000000L));
        values.putString("access_token", "token-" + key);
        values.putString("expires_in", "2592000");
        values.putString("remind_in", "2592000");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** The Weibo app's answer arrives here through onActivityResult; this stand-in has already answered. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
