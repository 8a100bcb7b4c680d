/*
 * Click listener whose handler does nothing. The activity passed to the constructor is not kept.
 */
package com.selrorel.cigaretteholder.setting;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

	EmptyClickListener(BindingGifActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}

}
