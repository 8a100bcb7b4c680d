/*
 * Handles the brand-store download response. When ret is 0 it saves the info array through
 * DataSyncApi.saveStoreItems before notifying the callback. Any other ret, or a transport failure,
 * calls onFailure. A null callback only skips the notification; items are still saved on ret 0.
 */
package com.selrorel.cigaretteholder.common.api;

import android.content.Context;

import com.selrorel.cigaretteholder.R;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.common.util.json.parse.JsonParser;

import org.apache.http.Header;
import org.json.JSONObject;

final class StoreDownloadHandler extends BaseJsonHttpResponseHandler {
    private final ActionCallback callback;
    private final Context context;

    StoreDownloadHandler(ActionCallback actionCallback, Context context) {
        this.callback = actionCallback;
        this.context = context;
    }

    @Override
    protected final Object parseResponse(String str, boolean z) {
        // Returning null means onSuccess receives a null obj, so json is null and jsonText stays
        // null.
        return null;
    }

    @Override
    public final void onSuccess(int i, Header[] headerArr, String str, Object obj) {
        Object jsonText = null;
        JSONObject json = (JSONObject) obj;
        StringBuilder message = new StringBuilder("CIGA_STORE --> ").append(str).append(" // ");
        if (json != null) {
            jsonText = json.toString();
        }
        com.github.mikephil.charting.a.b.e(message.append(jsonText).toString());
        // Saving happens before the callback runs, so a callback that reads the store sees the new
        // items.
        if (JsonParser.getInt(str, "ret", 999) == 0) {
            DataSyncApi.saveStoreItems(str);
        }
        if (this.callback != null) {
            JsonParser.getString(str, "errMsg", this.context.getResources().getString(R.string.request_error));
            // A missing ret defaults to 999, which means failure even with an HTTP success.
            if (JsonParser.getInt(str, "ret", 999) == 0) {
                this.callback.onSuccess();
            } else {
                this.callback.onFailure();
            }
        }
    }

    @Override
    public final void onFailure(int i, Header[] headerArr, Throwable th, String str, Object obj) {
        com.github.mikephil.charting.a.b.e("CIGA_STORE --> ");
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }
}
