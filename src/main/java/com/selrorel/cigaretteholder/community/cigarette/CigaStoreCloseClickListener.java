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
        activity.setResult(3, intent);
        activity.finish();
        // Unlike the other close actions, this one uses push_down_out as the enter animation and
        // push_down_no_out on exit.
        activity.overridePendingTransition(R.anim.push_down_out, R.anim.push_down_no_out);
    }
}
