/*
 * Handles a smoke-history upload response. When ret is 0 it sets the sync state for that record's
 * id, keyed by "ich_history_smoke_data", to false. Other results and transport failures leave that
 * state unchanged.
 */
package com.selrorel.cigaretteholder.common.api;

import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.model.CigaretteRecord;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.common.util.json.parse.JsonParser;

import org.apache.http.Header;
import org.json.JSONObject;

final class SmokeUploadHandler extends BaseJsonHttpResponseHandler {
    private final PictureSource callback;
    private final CigaretteRecord smokeRecord;

    SmokeUploadHandler(PictureSource pictureSource, CigaretteRecord cigaretteRecord) {
        this.callback = pictureSource;
        this.smokeRecord = cigaretteRecord;
    }

    @Override
    protected final Object parseResponse(String str, boolean z) {
        // Returning null means the obj passed to onSuccess is null, so jsonText is null as well.
        return null;
    }

    @Override
    public final void onSuccess(int i, Header[] headerArr, String str, Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        String jsonText = jsonObject != null ? jsonObject.toString() : null;
        com.github.mikephil.charting.a.b.e("UPLOAD_SMOKE_INFO --> " + str + " // " + jsonText);
        if (JsonParser.getInt(str, "ret", 999) == 0) {
            // Requires a non-null record, because getId is called here.
            AppUtils.setSyncState("ich_history_smoke_data", false, this.smokeRecord.getId());
        } else if (JsonParser.getInt(str, "ret", 999) != 1003) {
            JsonParser.getInt(str, "ret", 999);
        }
        if (this.callback != null) {
            JsonParser.getInt(str, "ret", 999);
        }
    }

    @Override
    public final void onFailure(int i, Header[] headerArr, Throwable th, String str, Object obj) {
        // Nothing is reported to the picture source and the sync state is not touched.
        com.github.mikephil.charting.a.b.e("UPLOAD_SMOKE_INFO --> ");
    }
}
