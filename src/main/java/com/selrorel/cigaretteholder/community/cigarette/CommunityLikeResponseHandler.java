/*
 * Handles the server reply to a like request on the community screen. When the reply is accepted,
 * it switches the activity's like state, moves the like count by one, and updates the count text
 * and icon. A rejected or failed request shows an error toast instead. Both outcomes dismiss the
 * progress dialog.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.common.util.json.parse.JsonParser;

import org.apache.http.Header;
import org.json.JSONObject;

final class CommunityLikeResponseHandler extends BaseJsonHttpResponseHandler {
    private CigaCommunityActivity activity;

    CommunityLikeResponseHandler(CigaCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object parseResponse(String responseBody, boolean isFailure) {
        return null;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseBody, Object obj) {
        JSONObject json = (JSONObject) obj;
        com.github.mikephil.charting.a.b.e("CIGA_LIKE-->onSuccess\n" + responseBody + "//"
                + (json == null ? "" : json.toString()));
        // Only a ret of 0 counts as success; otherwise the toast shows the reply's errMsg, with
        // the server-error string as fallback.
        if (JsonParser.getInt(responseBody, "ret", 999) == 0) {
            // Example: from state 1 with a count of 10, the count becomes 11, the icon turns on
            // and the state becomes 2; a second success brings it back to 10, icon off and state
            // 1.
            activity.ranking = activity.likeState == 0 || activity.likeState == 1
                    ? activity.ranking + 1
                    : activity.ranking - 1;
            activity.rankingText.setText(activity.ranking + "");
            activity.likeIcon.setImageResource(activity.likeState == 0 || activity.likeState == 1
                    ? R.drawable.icon_dianzan_on
                    : R.drawable.icon_dianzan_off);
            // The state is switched last because the two lines above still need the old value.
            activity.likeState = activity.likeState == 0 || activity.likeState == 1 ? 2 : 1;
        } else {
            Toast.makeText(activity, JsonParser.getString(responseBody, "errMsg",
                    activity.getResources().getString(R.string.error_server)), 1000).show();
        }
        activity.dismissDialog();
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                String responseBody, Object errorResponse) {
        com.github.mikephil.charting.a.b.e("CIGA_LIKE-->onFailure");
        activity.dismissDialog();
        if (activity != null) {
            Toast.makeText(activity, activity.getResources().getString(R.string.error_server), 1000).show();
        }
    }
}
