// Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): WeChat's answer to a request (BaseResp).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** errCode: 0 ok, -2 cancelled by the user, -4 refused. */
    public static final int ERR_OK = 0;
    public int errCode;
    public String errStr;
    public String transaction;

    /** The kind of request answered (ConstantsAPI.COMMAND_*). */
    public abstract int getType();
}
