/*
 * Handles the response to uploading one brand item. When ret is 0 it sets the item's sync state,
 * keyed by "ich_user_ciga_store" and the item's id, to false, and then calls onSuccess. Any other
 * ret, or a transport failure, leaves that state unchanged and calls onFailure. The sync update
 * happens even when the callback is null.
 */
package com.selrorel.cigaretteholder.common.api;

import android.content.Context;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.common.util.json.parse.JsonParser;
import com.store.data.model.BrandItem;

import org.apache.http.Header;
import org.json.JSONObject;

final class StoreUploadHandler extends BaseJsonHttpResponseHandler {
    private final ActionCallback callback;
    /**
     * Kept only so its id can be used when the upload succeeds.
     */
    private final BrandItem item;
    private final Context context;

    StoreUploadHandler(ActionCallback actionCallback, BrandItem brandItem, Context context) {
        this.callback = actionCallback;
        this.item = brandItem;
        this.context = context;
    }

    @Override
    protected final Object parseResponse(String str, boolean z) {
        // Returning null means onSuccess receives a null obj, so json stays null.
        return null;
    }

    @Override
    public final void onSuccess(int i, Header[] headerArr, String str, Object obj) {
        Object jsonText = null;
        JSONObject json = (JSONObject) obj;
        StringBuilder message = new StringBuilder("CIGA_STORE_UPLOAD --> ").append(str).append(" // ");
        if (json != null) {
            jsonText = json.toString();
        }
        com.github.mikephil.charting.a.b.e(message.append(jsonText).toString());
        if (JsonParser.getInt(str, "ret", 999) == 0) {
            // The sync state is cleared before the callback runs, so a callback that checks sync
            // state sees the item as done.
            AppUtils.setSyncState("ich_user_ciga_store", false, this.item.getId());
        }
        if (this.callback != null) {
            JsonParser.getString(str, "errMsg", this.context.getResources().getString(R.string.request_error));
            // A ret that is missing defaults to 999 and is treated as failure.
            if (JsonParser.getInt(str, "ret", 999) == 0) {
                this.callback.onSuccess();
            } else {
                this.callback.onFailure();
            }
        }
    }

    @Override
    public final void onFailure(int i, Header[] headerArr, Throwable th, String str, Object obj) {
        // The sync state is not cleared here, so the item keeps its previous state.
        com.github.mikephil.charting.a.b.e("CIGA_STORE_UPLOAD --> ");
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }
}
