// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): there is no push service here, so starting it only
// notes that it was asked for; no message ever arrives for GetuiPushReceiver.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the push service for the app. */
    public void initialize(Context context) {
        this.context = context;
    }
}
