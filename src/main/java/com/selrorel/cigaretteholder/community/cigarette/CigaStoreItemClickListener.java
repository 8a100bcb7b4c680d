/*
 * Handles taps on the store grid, whose items come from the activity's gridAdapter. The last
 * position closes the store with result code 3 and brand_id -1, and every other position opens the
 * detail screen for that item's barcode.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.R;
import com.store.data.model.BrandItem;

final class CigaStoreItemClickListener implements AdapterView.OnItemClickListener {
    private CigaStoreActivity activity;

    CigaStoreItemClickListener(CigaStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The last grid item closes the store instead of opening a detail page.
        if (position == activity.gridAdapter.getItems().size() - 1) {
            Intent intent = new Intent();
            intent.putExtra("brand_id", -1);
            activity.setResult(3, intent);
            activity.finish();
            activity.overridePendingTransition(0, R.anim.push_down_out);
        } else {
            Intent intent = new Intent(activity, CigaDetailActivity.class);
            Bundle bundle = new Bundle();
            // Appending an empty string turns the barcode into the String the bundle needs.
            bundle.putString("barcode", ((BrandItem) activity.gridAdapter.getItems().get(position)).getBarcode() + "");
            intent.putExtras(bundle);
            // Request code 1 makes the detail screen's result, such as brand_id 1 after an add,
            // come back to this activity.
            activity.startActivityForResult(intent, 1);
            activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.no_motion);
        }
    }
}
