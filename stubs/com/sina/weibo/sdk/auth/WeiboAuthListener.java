// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): how a Weibo sign-in ended (WeiboAuthListener); onComplete gets
// the session values (uid, access_token, expires_in) for Oauth2AccessToken.parseAccessToken.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
