/*
 * Handles the detail screen's set-as-frequent button. Like the add button, it closes the screen
 * with result code 3 and brand_id 1, then shows a toast naming the cigarette.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;

final class CigaDetailFrequentClickListener implements View.OnClickListener {
    private CigaDetailActivity activity;

    CigaDetailFrequentClickListener(CigaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.barcode != null) {
            // The barcode is reset through AppUtils before it is saved again with the value 2, not
            // the 1 the add button uses; with no barcode both calls are skipped.
            AppUtils.resetCigarette(activity.barcode);
            AppUtils.saveCigarette(activity.barcode, 2);
        }
        Intent intent = new Intent();
        intent.putExtra("brand_id", 1);
        activity.setResult(3, intent);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.push_down_out);
        if (activity.cigarette != null) {
            Toast.makeText(activity, "【" + activity.cigarette.getName() + "】" + "已设为常用烟", Toast.LENGTH_SHORT).show();
        }
    }
}
