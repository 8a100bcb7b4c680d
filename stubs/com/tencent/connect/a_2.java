// Stand-in for the Tencent QQ Connect SDK: the user-info call (UserInfo, obfuscated name a_2). It answers the
// stand-in identity of the session (nickname and avatar URLs made from the openid), through the main looper.
package com.tencent.connect;

import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.UiError;
import com.tencent.tauth.b;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    private final QQToken token;

    public a_2(QQToken token) {
        this.token = token;
    }

    /** getUserInfo(listener): the signed-in user's profile, or an error when there is no valid session. */
    public void a(final b listener) {
        final JSONObject reply = new JSONObject();
        final boolean valid = token != null && token.isSessionValid();
        if (valid) {
            String openId = token.getOpenId();
            try {
                reply.put("ret", 0);
                reply.put("msg", "");
                reply.put("nickname", "QQ " + openId.substring(Math.max(0, openId.length() - 8)));
                reply.put("gender", "男");
                reply.put("figureurl_qq_1", "http://q.qlogo.cn/qqapp/" + token.getAppId() + "/" + openId + "/40");
                reply.put("figureurl_qq_2", "http://q.qlogo.cn/qqapp/" + token.getAppId() + "/" + openId + "/100");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    listener.onComplete(reply);
                } else {
                    listener.onError(new UiError(100030, "not signed in", null));
                }
            }
        });
    }
}
