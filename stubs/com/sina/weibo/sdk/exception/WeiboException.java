// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): a failed Weibo call (WeiboException); its message is the
// server's error JSON.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
