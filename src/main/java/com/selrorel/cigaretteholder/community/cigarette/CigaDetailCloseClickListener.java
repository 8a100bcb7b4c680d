/*
 * Closes the cigarette detail screen without saving anything and hands back result code 3 with
 * brand_id -1, where the add and frequent buttons send brand_id 1.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;

final class CigaDetailCloseClickListener implements View.OnClickListener {
    private CigaDetailActivity activity;

    CigaDetailCloseClickListener(CigaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("brand_id", -1);
        activity.setResult(3, intent);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.push_down_out);
    }
}
