/*
 * Closes the cigarette store screen and returns result code 3 with brand_id -1 to the screen that
 * opened it.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;

final class CigaStoreCloseClickListener implements View.OnClickListener {
    private CigaStoreActivity activity;

    CigaStoreCloseClickListener(CigaStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("brand_id", -1);
        // The result has to be set before finish(), because Android delivers it to the opening
        // screen when this activity finishes.
        activity.setResult(3, intent);
        activity.finish();
        // The returning screen stays put (push_down_no_out) while the store slides down
        // (push_down_out).
        activity.overridePendingTransition(R.anim.push_down_no_out, R.anim.push_down_out);
    }
}
