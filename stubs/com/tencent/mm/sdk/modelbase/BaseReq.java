// Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): a request sent to WeChat (BaseReq).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** The kind of request (ConstantsAPI.COMMAND_*). */
    public abstract int getType();
}
