/*
 * Receives one page of comments for the community screen, with the page number and size fixed per
 * callback. Page 0 replaces the activity's comment list and later pages are appended. A short page
 * marks the list as finished, and the load-more task then stops asking. Both the result and
 * failure paths end in onCommentsLoaded.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.api.RequestCallback;
import com.google.gson.Gson;

import java.util.List;

final class CommunityCommentCallback implements RequestCallback {
    private CigaCommunityActivity activity;
    private final int pageIndex;
    private final int pageSize;

    CommunityCommentCallback(CigaCommunityActivity activity, int pageIndex, int pageSize) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public final void onFailure() {
        if (activity != null) {
            Toast.makeText(activity, activity.getResources().getString(R.string.error_server), 1000).show();
            CigaCommunityActivity.onCommentsLoaded(activity);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(int resultCode, String message, Object data) {
        if (resultCode == 0) {
            // status records the last page received; the load-more task adds one to it for the
            // next request.
            activity.status = pageIndex;
            if (pageIndex == 0) {
                activity.comments = (List) data;
            } else {
                activity.comments.addAll((List) data);
            }
            com.github.mikephil.charting.a.b.a(activity, "tempCigaComment", activity.barcode + "",
                    new Gson().toJson(activity.comments), 0);
            // With a pageSize of 20, a page of 7 items sets finishing, while exactly 20 items
            // leaves it unset, so one more request is made.
            if (((List) data).size() < pageSize) {
                activity.finishing = true;
            }
        } else {
            Toast.makeText(activity, message + "", 1000).show();
        }
        CigaCommunityActivity.onCommentsLoaded(activity);
    }
}
