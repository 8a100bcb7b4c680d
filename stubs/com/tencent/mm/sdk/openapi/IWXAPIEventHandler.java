// Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): what IWXAPI.handleIntent tells (IWXAPIEventHandler),
// implemented by the app's <package>.wxapi.WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
