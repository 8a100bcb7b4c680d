/*
 * Handles the reply to the cigarette info request for the community screen. On result code 0 it
 * copies the like state and like count into the activity. It then passes the Gson JSON of the
 * data, the key tempCigaBrandApp and the barcode to a.b.a, and shows the details. Failures are
 * ignored.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import com.selrorel.cigaretteholder.common.api.RequestCallback;
import com.selrorel.cigaretteholder.community.model.CigaretteInfo;
import com.google.gson.Gson;

final class CommunityBrandCallback implements RequestCallback {
    private CigaCommunityActivity activity;

    CommunityBrandCallback(CigaCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onResult(int resultCode, String message, Object data) {
        if (resultCode == 0) {
            activity.likeState = ((CigaretteInfo) data).getLikeState();
            // The like count goes into ranking, which the like handler later raises or lowers by
            // one.
            activity.ranking = ((CigaretteInfo) data).getLikeNumber();
            com.github.mikephil.charting.a.b.a(activity, "tempCigaBrandApp", activity.barcode + "", new Gson().toJson(
                    (CigaretteInfo) data), 0);
            CigaCommunityActivity.showCigaretteDetails(activity, (CigaretteInfo) data);
        }
    }
}
