// Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): the API factory (WXAPIFactory) and the API object.
// There is no WeChat app here: a sign-in request is answered at once with a stand-in auth code made from the app id
// ("code-<appId>-<n>"), delivered as WeChat does, by starting the app's <package>.wxapi.WXEntryActivity (through the
// main looper), which reads it with handleIntent. Without that activity sendReq returns false, as when WeChat is absent.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.concurrent.atomic.AtomicInteger;

public class WXAPIFactory {
    static final String EXTRA_TYPE = "_wxapi_command_type";
    static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
    private static final AtomicInteger CODES = new AtomicInteger();

    /**
     * checkSignature is ignored here, unlike the WeChat SDK, which uses it to check WeChat's
     * signing certificate before it talks to the app.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only sign-in requests get an answer here, and any other request returns false,
            // unlike the WeChat SDK, which also sends message, share and other request types to
            // WeChat.
            if (!(req instanceof SendAuth.Req)) {
                return false;
            }
            final Intent answer = new Intent();
            answer.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXEntryActivity"));
            if (context.getPackageManager().resolveActivity(answer, 0) == null) {
                return false;
            }
            answer.putExtra(EXTRA_TYPE, SendAuth.TYPE);
            answer.putExtra(EXTRA_ERRCODE, 0);
            answer.putExtra(EXTRA_CODE, "code-" + appId + "-" + CODES.incrementAndGet());
            answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            if (!(context instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(answer);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != SendAuth.TYPE) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
            resp.code = intent.getStringExtra(EXTRA_CODE);
            resp.state = intent.getStringExtra(EXTRA_STATE);
            handler.onResp(resp);
            return true;
        }
    }
}
