// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): the users API (UsersAPI). There is no Weibo server here: show
// answers the stand-in identity of the session's uid (screen name and avatar made from it), through the main looper.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {
    private final Oauth2AccessToken token;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
        this.token = token;
    }

    /** The user with this uid (users/show), as JSON text; an error when the session is not valid. */
    public void show(long uid, final RequestListener listener) {
        final boolean valid = token != null && token.isSessionValid();
        final JSONObject user = new JSONObject();
        try {
            if (valid) {
                user.put("id", uid);
                user.put("idstr", String.valueOf(uid));
                user.put("screen_name", "Weibo " + uid);
                user.put("name", "Weibo " + uid);
                user.put("profile_image_url", "http://tva1.sinaimg.cn/crop.0.0.180.180.50/" + uid + ".jpg");
                user.put("avatar_large", "http://tva1.sinaimg.cn/crop.0.0.180.180.180/" + uid + ".jpg");
                user.put("avatar_hd", "http://tva1.sinaimg.cn/crop.0.0.180.180.1024/" + uid + ".jpg");
            } else {
                user.put("error", "expired_token");
                user.put("error_code", 21327);
                user.put("request", "/2/users/show.json");
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    listener.onComplete(user.toString());
                } else {
                    listener.onWeiboException(new WeiboException(user.toString()));
                }
            }
        });
    }
}
