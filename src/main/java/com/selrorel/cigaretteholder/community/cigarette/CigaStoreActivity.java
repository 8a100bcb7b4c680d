/*
 * Shows a grid of brand items from AppUtils.getBrandItems(false), with a back button and an item
 * click listener. The grid's items are loaded again each time the window gains focus, so the list
 * is rebuilt when the user comes back to this screen.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.community.cigarette.adapter.BrandAdapter;
import com.umeng.analytics.MobclickAgent;

public class CigaStoreActivity extends Activity {
	private TextView titleView;
	private ImageView backButton;
	private GridView cigaretteGrid;
	/**
	 * Built in onCreate; onWindowFocusChanged relies on it being set.
	 */
	BrandAdapter gridAdapter;
	@Override
	protected void onCreate(Bundle paramBundle){
		super.onCreate(paramBundle);
		setContentView(R.layout.cigastore_activity);
		titleView = (TextView) findViewById(R.id.titleView);
		backButton = (ImageView) findViewById(R.id.backButton);
		cigaretteGrid = (GridView) findViewById(R.id.cigaretteGrid);
		titleView.setTypeface(AppUtils.getTypeface());
		backButton.setOnClickListener(new CigaStoreCloseClickListener(this));
		cigaretteGrid.setOnItemClickListener(new CigaStoreItemClickListener(this));
		gridAdapter = new BrandAdapter(CigaStoreActivity.this, AppUtils.getBrandItems(false));
		cigaretteGrid.setAdapter(gridAdapter);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back sets result code 3 with brand_id -1, finishes with the slide-out animation, and is
		// consumed.
		case KeyEvent.KEYCODE_BACK:
			Intent localIntent = new Intent();
			localIntent.putExtra("brand_id", -1);
			setResult(3, localIntent);
			finish();
			overridePendingTransition(0, R.anim.slide_out_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			gridAdapter.setItems(AppUtils.getBrandItems(false));
			gridAdapter.notifyDataSetChanged();
		}
	}
}
