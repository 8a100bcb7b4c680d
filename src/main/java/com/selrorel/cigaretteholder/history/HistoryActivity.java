/*
 * Shows the stored records in a pull-to-refresh list with pulling disabled, or an empty-state tip
 * when there are none. A sort button advances a tag-driven cycle of three sort modes, then reloads
 * the records through AppUtils.loadRecords with the new mode and hands them to HistoryAdapter. Row
 * clicks open the detail screen. The back button and the handled key close the screen downward.
 */
package com.selrorel.cigaretteholder.history;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.history.adapter.HistoryAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HistoryActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The mode passed to loadRecords and setRecords: 0, 1 or 2, kept in step with the sort
	 * button's tag.
	 */
	private int sortMode = 0;
	/**
	 * ItemClickListener reads the current records and mode from this.
	 */
	HistoryAdapter adapter;
	private ImageView backButton;
	private TextView sortButton;
	private TextView emptyView;
	private TextView titleText;
	PullToRefreshListView listView;

	public HistoryActivity() {
		new NoOpRunnable(this);
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.history_activity);
		this.emptyView = ((TextView) findViewById(R.id.history_empty_text));
		this.backButton = ((ImageView) findViewById(R.id.history_back_btn));
		this.listView = ((PullToRefreshListView) findViewById(R.id.history_list));
		this.titleText = ((TextView) findViewById(R.id.history_title_text));
		this.sortButton = ((TextView) findViewById(R.id.history_sort_btn));
		this.titleText.setTypeface(AppUtils.getTypeface());
		this.sortButton.setTypeface(AppUtils.getTypeface());
		this.emptyView.setTypeface(AppUtils.getTypeface());
		this.backButton.setOnClickListener(new BackClickListener(this));
		this.listView.setOnItemClickListener(new ItemClickListener(this));
		// Pulling is turned off, so gestures do not reach the refresh listener set next.
		this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
		this.listView
				.setOnRefreshListener(new HistoryActivityRefreshListener(this));
		this.sortButton.setOnClickListener(this);
		this.adapter = new HistoryAdapter(this, AppUtils.loadRecords(true, false,
				this.sortMode, false, this));
		this.listView.setAdapter(this.adapter);
		// A second query decides what is visible. With records, the sort button shows; with none,
		// the empty tip appears and the sort button goes INVISIBLE, which keeps its space.
		if (AppUtils.loadRecords(true, false, this.sortMode, false, this).size() != 0) {
			this.emptyView.setVisibility(View.GONE);
			this.sortButton.setVisibility(View.VISIBLE);
		} else {
			this.emptyView.setVisibility(View.VISIBLE);
			this.emptyView.setText(getResources().getString(
					R.string.history_empty_item_tip));
			this.sortButton.setVisibility(View.INVISIBLE);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			return super.onKeyDown(keyCode, event);
		// Key code 4 falls out of the switch, finishes with ui_down_out and reports the event as
		// handled; every other key goes to the superclass.
		case 4:
		}
		finish();
		overridePendingTransition(0, R.anim.ui_down_out);
		return true;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.history_sort_btn:
			// The sort button cycles through time, amount and strength.
			switch (Integer.parseInt(this.sortButton.getTag() + "")) {
			// The tag is turned into text and parsed, so it must hold 0, 1 or 2; a missing tag
			// becomes "null" and parseInt throws. Example: tag 0 becomes 1, the label switches to
			// by-amount and sortMode becomes 1.
			case 0:
				this.sortButton.setTag(Integer.valueOf(1));
				this.sortButton.setText(getResources().getString(
						R.string.history_sort_item_by_amount));
				playPulse(this.sortButton);
				this.sortMode = 1;
				break;
			case 1:
				this.sortButton.setTag(Integer.valueOf(2));
				this.sortButton.setText(getResources().getString(
						R.string.history_sort_item_by_strength));
				playPulse(this.sortButton);
				this.sortMode = 2;
				break;
			case 2:
				this.sortButton.setTag(Integer.valueOf(0));
				this.sortButton.setText(getResources().getString(
						R.string.history_sort_item_by_time));
				playPulse(this.sortButton);
				this.sortMode = 0;
				break;
			// Any other tag value leaves sortMode as it was, but the reload below still runs.
			default:
				break;
			}
			// Records are queried again with the new mode rather than re-sorted in place, and
			// notifyDataSetChanged redraws the list.
			this.adapter.setRecords(AppUtils.loadRecords(true, false, this.sortMode,
					false, this), this.sortMode);
			this.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * Scales the view to 1.5 times its size around its own centre over 100 ms, with
	 * HistoryActivityAnimationListener receiving the animation callbacks.
	 */
	private void playPulse(View view) {
		ScaleAnimation animation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setDuration(100L);
		animation.setAnimationListener(new HistoryActivityAnimationListener(
				this));

		view.startAnimation(animation);
	}
}
