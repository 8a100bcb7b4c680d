// Stand-in for the Tencent QQ Connect SDK: the entry object (Tencent, obfuscated name c). There is no QQ app or QQ
// server here: a sign-in completes at once with a stand-in identity made from the app id (openid "openid-<appId>",
// access token "token-<appId>", 90 days), handed to the listener through the main looper as QQ would.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class c {
    /** Token lifetime of a sign-in, in seconds (90 days, as QQ gives). */
    static final String EXPIRES_IN = "7776000";
    private final QQToken token;

    private c(String appId) {
        this.token = new QQToken(appId);
    }

    /** createInstance(appId, context). */
    public static c a(String appId, Context context) {
        return new c(appId);
    }

    /** isSessionValid(). */
    public boolean b() {
        return token.isSessionValid();
    }

    /** getQQToken(). */
    public QQToken c() {
        return token;
    }

    /** login(activity, scope, listener): signs in and hands the session JSON to listener.onComplete. */
    public int a(Activity activity, String scope, final b listener) {
        // The activity and scope are not used here, whereas the QQ Connect SDK starts its sign-in
        // from the activity and asks for the permissions named in scope.
        final JSONObject reply = new JSONObject();
        try {
            reply.put("ret", 0);
            reply.put("openid", "openid-" + token.getAppId());
            reply.put("access_token", "token-" + token.getAppId());
            reply.put("pay_token", "paytoken-" + token.getAppId());
            reply.put("expires_in", EXPIRES_IN);
            reply.put("pf", "desktop_m_qq-10000144-android-2002-");
            reply.put("msg", "");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        token.setOpenId(reply.optString("openid"));
        token.setAccessToken(reply.optString("access_token"), EXPIRES_IN);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(reply);
            }
        });
        return 0;
    }

    /** logout(): forgets the session. */
    public void a() {
        token.clear();
    }

    /** setAccessToken(token, expiresInSeconds). */
    public void a(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    /** setOpenId(openId). */
    public void a(String openId) {
        token.setOpenId(openId);
    }
}
