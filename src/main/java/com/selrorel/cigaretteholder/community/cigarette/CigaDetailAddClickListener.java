/*
 * Handles the detail screen's add button. It stores the shown barcode through
 * AppUtils.saveCigarette with the value 1 and returns result code 3 with brand_id 1 to the caller.
 * It then closes the screen with a slide-down animation and shows a toast naming the cigarette.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;

final class CigaDetailAddClickListener implements View.OnClickListener {
    private CigaDetailActivity activity;

    CigaDetailAddClickListener(CigaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // With no barcode nothing is saved, but the screen still closes with the same result.
        if (activity.barcode != null) {
            AppUtils.saveCigarette(activity.barcode, 1);
        }
        Intent intent = new Intent();
        intent.putExtra("brand_id", 1);
        activity.setResult(3, intent);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.push_down_out);
        if (activity.cigarette != null) {
            Toast.makeText(activity, "【" + activity.cigarette.getName() + "】" + "已加入【我的烟库】",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
