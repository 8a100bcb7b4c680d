/*
 * Closes the community screen without changes, returning result code 3 with brand_id -1 and
 * sliding the screen down.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;

final class CommunityCloseClickListener implements View.OnClickListener {
    private CigaCommunityActivity activity;

    CommunityCloseClickListener(CigaCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("brand_id", -1);
        // Setting the result before finish() is what lets it reach the screen that opened this
        // one.
        activity.setResult(3, intent);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.push_down_out);
    }
}
