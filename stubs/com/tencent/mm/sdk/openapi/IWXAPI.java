// Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): the WeChat API object (IWXAPI).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Sends a request to WeChat; false when it cannot be delivered. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the Intent that started the app's WXEntryActivity and tells the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
