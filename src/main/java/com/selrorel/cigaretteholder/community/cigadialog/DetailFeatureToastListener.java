/*
 * Shows a short fixed toast when the hidden icon is tapped. It opens nothing and changes no
 * activity state.
 */
package com.selrorel.cigaretteholder.community.cigadialog;

import android.view.View;
import android.widget.Toast;

final class DetailFeatureToastListener implements View.OnClickListener {

	private CigaDialogDetailActivity activity;

	DetailFeatureToastListener(CigaDialogDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Toast.makeText(activity, "功能正在开发中", Toast.LENGTH_SHORT).show();
	}
}
