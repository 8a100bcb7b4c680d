/*
 * Opens the detail screen for a tapped ranking row. It passes that row's barcode to
 * CigaCommunityActivity, which is started from the host activity with request code 1.
 */
package com.selrorel.cigaretteholder.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.community.cigarette.CigaCommunityActivity;
import com.selrorel.cigaretteholder.community.model.RankItem;

final class CommunityItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	private CommunityFragment f;
	
	CommunityItemClickListener(CommunityFragment f) {
		this.f = f;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(f.getActivity(), CigaCommunityActivity.class);
		Bundle bundle=new Bundle();
		// The position is offset by one against rankedItems, so tapping position 1 reads index 0.
		bundle.putString("barcode", ((RankItem) f.rankedItems.get(position-1)).getBarcode());
		intent.putExtras(bundle);
		f.getActivity().startActivityForResult(intent, 1);
		f.getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
}
