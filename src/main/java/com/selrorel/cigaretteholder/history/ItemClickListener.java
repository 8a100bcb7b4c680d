/*
 * Opens HistoryDetailActivity for the clicked row, passing the record as "obj" and the adapter's
 * mode as "type", with ui_up_in entering over common_stay.
 */
package com.selrorel.cigaretteholder.history;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.R;

import java.io.Serializable;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	private HistoryActivity activity;

	ItemClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent(this.activity, HistoryDetailActivity.class);
		// List positions run one ahead of the records list, so position 1 maps to record 0; the
		// record is cast to Serializable to go into the intent.
		intent.putExtra("obj",
				(Serializable) this.activity.adapter.getRecords().get(
						position - 1));
		intent.putExtra("type", this.activity.adapter.getMode());
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.ui_up_in, R.anim.common_stay);
	}
}
