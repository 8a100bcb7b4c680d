// Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): the sign-in request and its answer (SendAuth).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    /** COMMAND_SENDAUTH. */
    public static final int TYPE = 1;

    private SendAuth() {
    }

    /** Asks WeChat to sign the user in: scope (e.g. snsapi_userinfo) and a state echoed back. */
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    /** WeChat's answer: the one-time auth code and the request's state. */
    public static class Resp extends BaseResp {
        public String code;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
