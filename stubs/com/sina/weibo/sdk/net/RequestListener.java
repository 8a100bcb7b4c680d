// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): how a Weibo API call ended (RequestListener).
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    /** The reply JSON text. */
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
