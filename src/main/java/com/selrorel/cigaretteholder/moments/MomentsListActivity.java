/*
 * Feed screen. onCreate wires the pull list, item clicks, back and publish buttons and the empty
 * tip. loadCachedMoments then builds Moment objects by hand from the JSON string b.b returns and
 * shows them before asking the server for page 0. Page replies go to MomentsListResponseHandler
 * and pull gestures to ListRefreshListener, and both end in onRequestFinished, which pushes
 * moments into the adapter and toggles the empty tip. Returning to the screen runs refresh again.
 */
package com.selrorel.cigaretteholder.moments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.common.api.ApiClient;
import com.selrorel.cigaretteholder.moments.adapter.MomentsListAdapter;
import com.selrorel.cigaretteholder.moments.model.ImageItem;
import com.selrorel.cigaretteholder.moments.model.Moment;
import com.github.mikephil.charting.a.b;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 烟友圈动态列表: the cached feed first, then page 0 from the server; pull down reloads, pull up
 * loads the next page.
 */
public class MomentsListActivity extends BaseActivity {
	PullToRefreshListView listView;
	List<Moment> moments;
	MomentsListAdapter adapter;
	/** The tip shown while the feed is empty. */
	View emptyLayout;
	boolean noMoreData;
	/** Index of the last page asked for. */
	int pageIndex;
	/**
	 * Created in onCreate on the main thread; refresh posts to it so the header change is queued
	 * on the UI thread.
	 */
	Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moments_list_activity);
		handler = new Handler();
		listView = (PullToRefreshListView) findViewById(R.id.moments_listview);
		emptyLayout = findViewById(R.id.moments_empty_layout);
		TextView title = (TextView) findViewById(R.id.moments_title);
		TextView emptyTip = (TextView) findViewById(R.id.moments_empty_tip);
		title.setTypeface(AppUtils.getTypeface());
		emptyTip.setTypeface(AppUtils.getTypeface());
		// BOTH turns on pull down and pull up; ListRefreshListener decides what each does.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new ListRefreshListener(this));
		listView.setOnItemClickListener(new MomentsItemClickListener(this));
		((ImageView) findViewById(R.id.moments_back)).setOnClickListener(new ListBackClickListener(this));
		((ImageView) findViewById(R.id.moments_publish)).setOnClickListener(new ListPublishClickListener(this));
		findViewById(R.id.moments_empty_close).setOnClickListener(new ListTipCloseClickListener(this));
		emptyTip.setOnClickListener(new ListTipHideClickListener(this));
		emptyLayout.setOnClickListener(new ListTipDismissClickListener(this));
		// Runs last because it needs listView and emptyLayout, which are found above.
		loadCachedMoments();
	}

	/** Back from a moment, the photos or the publish screen: the feed is read again. */
	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs only when coming back to an existing instance, never on first start, so
		// the first load comes from onCreate alone.
		refresh();
	}

	/**
	 * Reloads page 0 as a pull down does: the list shows its refreshing header (setRefreshing does not
	 * call the refresh listener) and the refresh task asks for the page.
	 */
	private void refresh() {
		// A new task is made on every call because an AsyncTask can execute only once.
		handler.post(new ListRefreshRunnable(this));
		new ListRefreshTask(this, (byte) 0).execute(new Void[0]);
	}

	/**
	 * Shows the feed cached by the last load (MomentsListResponseHandler writes it with Gson, so it
	 * holds Moment's field names), then asks for page 0; with no cache the list shows it is refreshing.
	 */
	private void loadCachedMoments() {
		// A fresh list on each call; the adapter is built from it at the end of this method.
		moments = new ArrayList<Moment>();
		String cached = b.b(this, "tempMomentsList", "list", "", 0);
		// With nothing stored, refresh asks for page 0; otherwise requestMoments below does, so
		// page 0 is requested once on either path.
		if (cached == null || cached.equals("")) {
			refresh();
		} else {
			try {
				// Each object is copied field by field with opt defaults. A missing key gives
				// author "-1", shareCount -1, commentCount -1 and likeCount 0 rather than an
				// exception.
				JSONArray items = new JSONArray(cached);
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					Moment moment = new Moment();
					moment.setLocation(item.optString("location", ""));
					moment.setDate(item.optString("date", ""));
					moment.setTitle(item.optString("title", ""));
					moment.setAuthor(item.optString("author", "-1"));
					moment.setContent(item.optString("content", ""));
					moment.setShareCount(item.optInt("shareCount", -1));
					moment.setLikeStatus(item.optInt("viewCount", 0));
					moment.setLikeCount(item.optInt("likeCount", 0));
					moment.setCommentCount(item.optInt("commentCount", -1));
					// The image list starts empty and is filled from the comments array, with each
					// entry's value string added as an ImageItem through getImages.
					moment.setComments(new ArrayList<ImageItem>());
					JSONArray images = item.optJSONArray("comments");
					// The images != null test in the loop condition skips a missing array.
					for (int j = 0; images != null && j < images.length(); j++) {
						moment.getImages().add(new ImageItem(images.getJSONObject(j).optString("value", "")));
					}
					moments.add(moment);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			requestMoments(0, 20);
		}
		adapter = new MomentsListAdapter(this, moments);
		listView.setAdapter(adapter);
		// INVISIBLE rather than GONE, so the tip keeps its place in the layout while hidden.
		emptyLayout.setVisibility(moments.size() == 0 ? View.VISIBLE : View.INVISIBLE);
	}

	/** Asks for one page (page index, pageSize moments). */
	final void requestMoments(int page, int pageSize) {
		// page and pageSize go to the handler as well as to the server request.
		ApiClient.listMoments(this, page, pageSize, new MomentsListResponseHandler(this, page, pageSize));
	}

	/** Shows what a page request left in moments and ends the pull gesture. */
	static void onRequestFinished(MomentsListActivity activity) {
		// The items are set again because the handler may have replaced moments with a new list
		// object.
		activity.adapter.setItems(activity.moments);
		activity.adapter.notifyDataSetChanged();
		activity.emptyLayout.setVisibility(activity.moments.size() == 0 ? View.VISIBLE : View.INVISIBLE);
		activity.listView.onRefreshComplete();
	}
}
