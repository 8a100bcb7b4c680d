/*
 * Opens the community screen for the cigarette on show, passing the detail activity's barcode
 * under the key barcode.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrorel.cigaretteholder.R;

final class CigaDetailCommunityClickListener implements View.OnClickListener {
    private CigaDetailActivity activity;

    CigaDetailCommunityClickListener(CigaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, CigaCommunityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("barcode", activity.barcode);
        intent.putExtras(bundle);
        // Uses startActivity rather than startActivityForResult, so the detail screen stays open
        // underneath and gets no result back; the community screen slides in from the bottom while
        // this one does not move.
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.no_motion);
    }
}
