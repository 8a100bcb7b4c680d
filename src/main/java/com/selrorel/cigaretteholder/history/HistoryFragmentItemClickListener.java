/*
 * Opens HistoryDetailActivity for the tapped history row, slides it in from the bottom and keeps
 * the current screen in place.
 */
package com.selrorel.cigaretteholder.history;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;

import java.io.Serializable;

final class HistoryFragmentItemClickListener implements AdapterView.OnItemClickListener {
	
	private HistoryFragment fragment;
	
	HistoryFragmentItemClickListener(HistoryFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final Intent intent = new Intent(AppUtils.getActivity(), HistoryDetailActivity.class);
		// The list position is one ahead of the records index, so row 1 opens record 0; the record
		// must be Serializable for the cast.
		intent.putExtra("obj", (Serializable) fragment.adapter.getRecords().get(position - 1));
		// Passes the adapter's current mode as "type", letting the detail screen know how the list
		// was grouped.
		intent.putExtra("type", fragment.adapter.getMode());
		fragment.startActivity(intent);
		AppUtils.getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
	}
}
