/*
 * Handles the image upload response by reading ret and info from the raw response string. A ret of
 * 0 passes the info string to FileCallback.onSuccess. Any other ret, or a transport failure, calls
 * onFailure. A null callback is ignored.
 */
package com.selrorel.cigaretteholder.common.api;

import android.content.Context;

import com.selrorel.cigaretteholder.R;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.common.util.json.parse.JsonParser;

import org.apache.http.Header;

final class FileUploadHandler extends BaseJsonHttpResponseHandler {
    private final FileCallback callback;
    private final Context context;

    FileUploadHandler(FileCallback fileCallback, Context context) {
        this.callback = fileCallback;
        this.context = context;
    }

    @Override
    protected final Object parseResponse(String str, boolean z) {
        return null;
    }

    @Override
    public final void onSuccess(int i, Header[] headerArr, String str, Object obj) {
        com.github.mikephil.charting.a.b.e("COMMON_FILE_UPLOAD>>>onSuccess>>>" + str);
        if (this.callback != null) {
            JsonParser.getString(str, "errMsg", this.context.getResources().getString(R.string.request_error));
            // A missing ret defaults to 999 and counts as failure. The info value passed on may be
            // null if it is absent.
            if (JsonParser.getInt(str, "ret", 999) == 0) {
                this.callback.onSuccess(JsonParser.getString(str, "info", null));
            } else {
                this.callback.onFailure();
            }
        }
    }

    @Override
    public final void onFailure(int i, Header[] headerArr, Throwable th, String str, Object obj) {
        com.github.mikephil.charting.a.b.e("COMMON_FILE_UPLOAD>>>onFailure>>>" + str);
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }
}
