/*
 * Shows promotions in a pull-to-refresh list with pulling turned off. onCreate fills it with three
 * empty Article entries through PromotionAdapter. Tapping any row opens the PromotionCapture
 * scanner, and both the back view and the back key close the screen with a slide-down exit.
 * loadPromotions redraws the list and ends any pull in progress.
 */
package com.selrorel.cigaretteholder.community.promotion;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.community.promotion.adapter.PromotionAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PromotionsActivity extends BaseActivity{
	private ImageView backButton;
	
	PullToRefreshListView listView;
	private List promotions;
	private PromotionAdapter adapter;
	private TextView subtitleText;
	private TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotions);
		// Replaces the field's null default; the Handler is created on the main thread, so
		// anything posted to it runs there.
		handler = new Handler();
		
		subtitleText = (TextView) findViewById(R.id.subTitle);
		titleText = (TextView) findViewById(R.id.promotions_title);
		backButton = (ImageView) findViewById(R.id.btn_back);
		listView = (PullToRefreshListView) findViewById(R.id.listItem);
		titleText.setTypeface(AppUtils.getTypeface());
		subtitleText.setTypeface(AppUtils.getTypeface());
		// DISABLED turns off both pull directions, so a user pull does not trigger the refresh
		// listener set below.
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
		backButton.setOnClickListener(new BackClickListener(this));
		listView.setOnItemClickListener(new CaptureItemClickListener(this));
		listView.setOnRefreshListener(new PromotionRefreshListener(this));
		// Three empty Article objects produce three rows, and no data is fetched here.
		promotions = new ArrayList();
		promotions.add(new com.selrorel.cigaretteholder.community.model.Article());
		promotions.add(new com.selrorel.cigaretteholder.community.model.Article());
		promotions.add(new com.selrorel.cigaretteholder.community.model.Article());
		adapter = new PromotionAdapter(this, promotions);
		listView.setAdapter(adapter);
	}
	
	/**
	 * The back key finishes with the same exit animation as BackClickListener and consumes the
	 * event.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				overridePendingTransition(0, R.anim.form_top_to_bottom);
				return true;

			default:
				return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Paired with MobclickAgent.onResume in onResume to track the analytics session.
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	
	
	
	/**
	 * Null until onCreate assigns it.
	 */
	Handler handler = null;

	/** Index of the promotions page asked for last. RefreshTask sets it back to 0. */
	int pageIndex = 0;

	/** Set when no more promotions are to come; a pull-up then only ends with its toast. */
	boolean noMore = false;

	/**
	 * Loads a page of promotions for RefreshTask and LoadMoreTask. The promotions are the entries
	 * made in onCreate, so a page shows them again and ends the pull.
	 */
	final void loadPromotions(int pageIndex, int pageSize) {
		// The arguments are not read; the same list is redrawn and the list leaves its refreshing
		// state.
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}
	
}
