/*
 * A fragment form of the history list. It inflates history_fragment, and in onActivityCreated it
 * finds its views through AppUtils.getInstance(). It then wires the left and right buttons, row
 * clicks and the sort button, and fills a HistoryAdapter from AppUtils.loadRecords. The sort
 * button cycles a tag-driven mode and reloads records with it. onSelected, the IntCallback entry
 * point, queries again and switches between the list and the empty tip. onAttach requires the host
 * activity to implement PictureSource.
 */
package com.selrorel.cigaretteholder.history;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.PictureSource;
import com.selrorel.cigaretteholder.history.adapter.HistoryAdapter;
import com.selrorel.cigaretteholder.main.IntCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HistoryFragment extends Fragment implements View.OnClickListener,
		View.OnTouchListener, IntCallback {
	/**
	 * The current sort mode, 0, 1 or 2, used by every loadRecords and setRecords call in this
	 * fragment.
	 */
	private int sortMode = 0;
	HistoryAdapter adapter;
	private ImageView leftButton;
	private ImageView rightButton;
	private TextView sortButton;
	private TextView emptyView;
	private TextView titleText;
	PullToRefreshListView listView;
	/**
	 * The host activity cast in onAttach; it is null before attachment.
	 */
	PictureSource listener;

	public HistoryFragment() {
		new HistoryFragmentNoopRunnable(this);
	}

	/**
	 * Ignores id and reloads with the current sortMode. With records, the list and sort button
	 * show; with none, the empty tip shows and the sort button goes INVISIBLE.
	 */
	public final void onSelected(int id) {
		if (AppUtils.loadRecords(true, false, this.sortMode, false,
				AppUtils.getInstance()).size() != 0) {
			this.emptyView.setVisibility(View.GONE);
			this.sortButton.setVisibility(View.VISIBLE);

			this.adapter.setRecords(AppUtils.loadRecords(true, false,
					this.sortMode, false, AppUtils.getInstance()),
					this.sortMode);
			this.adapter.notifyDataSetChanged();
		} else {
			this.emptyView.setVisibility(View.VISIBLE);
			this.emptyView.setText(getResources().getString(
					R.string.history_empty_item_tip));
			this.sortButton.setVisibility(View.INVISIBLE);

			// The adapter receives null here rather than the empty result.
			this.adapter.setRecords(null, this.sortMode);

			this.adapter.notifyDataSetChanged();
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are found through AppUtils.getInstance() rather than the view returned by
		// onCreateView, so these IDs must be reachable from that object.
		this.emptyView = ((TextView) AppUtils.getInstance()
				.findViewById(R.id.history_fragment_empty));
		this.leftButton = ((ImageView) AppUtils.getInstance()
				.findViewById(R.id.history_fragment_left_btn));
		this.rightButton = ((ImageView) AppUtils.getInstance()
				.findViewById(R.id.history_fragment_right_btn));
		this.listView = ((PullToRefreshListView) AppUtils.getInstance()
				.findViewById(R.id.history_fragment_list));
		this.titleText = ((TextView) AppUtils.getInstance()
				.findViewById(R.id.history_fragment_title));
		this.sortButton = ((TextView) AppUtils.getInstance()
				.findViewById(R.id.history_fragment_sort));
		this.titleText.setTypeface(AppUtils.getTypeface());
		this.sortButton.setTypeface(AppUtils.getTypeface());
		this.emptyView.setTypeface(AppUtils.getTypeface());
		this.rightButton
				.setOnClickListener(new HistoryFragmentButtonListener(this));
		this.leftButton
				.setOnClickListener(new HistoryFragmentOtherButtonListener(this));
		this.listView.setOnItemClickListener(new HistoryFragmentItemClickListener(
				this));
		// Pulling is disabled, so gestures do not reach the refresh listener set next.
		this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
		this.listView
				.setOnRefreshListener(new HistoryFragmentRefreshListener(this));
		this.sortButton.setOnClickListener(this);
		this.adapter = new HistoryAdapter(AppUtils.getInstance(),
				AppUtils.loadRecords(true, false, this.sortMode, false,
						AppUtils.getInstance()));
		this.listView.setAdapter(this.adapter);
		// A second query decides visibility; INVISIBLE hides the sort button but keeps its space.
		if (AppUtils
				.loadRecords(true, false, this.sortMode, false, AppUtils.getInstance())
				.size() != 0) {
			this.emptyView.setVisibility(View.GONE);
			this.sortButton.setVisibility(View.VISIBLE);
		} else {
			this.emptyView.setVisibility(View.VISIBLE);
			this.emptyView.setText(getResources().getString(
					R.string.history_empty_item_tip));
			this.sortButton.setVisibility(View.INVISIBLE);
		}
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement PictureSource fails attachment with a new
		// ClassCastException whose message names the activity.
		try {
			this.listener = ((PictureSource) activity);
			return;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					activity.toString() + " must implement OnFragmentListener");
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.history_fragment_sort:
			// The sort button cycles through time, amount and strength.
			switch (Integer.parseInt(this.sortButton.getTag() + "")) {
			// The tag is turned into text and parsed, so it must hold 0, 1 or 2; a missing tag
			// becomes "null" and parseInt throws. Example: tag 1 becomes 2, the label switches to
			// by-strength and sortMode becomes 2.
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
			// Any other tag value keeps sortMode, but the reload below still runs.
			default:
				break;
			}
			// Records are queried again with the new mode, and notifyDataSetChanged redraws the
			// list.
			this.adapter.setRecords(AppUtils.loadRecords(true, false,
					this.sortMode, false, AppUtils.getInstance()),
					this.sortMode);
			this.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.history_fragment, container, false);
	}

	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch event unconsumed.
		return false;
	}

	/**
	 * Scales the view to 1.5 times its size around its centre over 100 ms, with
	 * HistoryFragmentAnimationListener receiving the callbacks.
	 */
	private void playPulse(View view) {
		ScaleAnimation animation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);

		animation.setDuration(100L);
		animation
				.setAnimationListener(new HistoryFragmentAnimationListener(this));

		view.startAnimation(animation);
	}
}
