/*
 * Comment screen for one moment. onCreate wires the pull list and send button, fills the list from
 * the string b.b returns for tempMomentsDetail and the moment id, then asks for page 0. Page
 * replies go to MomentsLoadCallback, and the refresh tasks and CommentClickListener reach into the
 * package-private fields, so comments, adapter, listView and pageIndex are shared state changed by
 * those classes. onRequestFinished is the common last step.
 */
package com.selrorel.cigaretteholder.moments;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.common.api.ApiClient;
import com.selrorel.cigaretteholder.moments.adapter.MomentsDetailAdapter;
import com.selrorel.cigaretteholder.moments.model.MomentExtra;
import com.github.mikephil.charting.a.b;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情: the comments of one moment (extra "momentsUid"), cached then fetched page by page, and
 * the input to add one.
 */
public class MomentsDetailActivity extends BaseActivity {
	String momentsUid;
	PullToRefreshListView listView;
	List<MomentExtra> comments;
	MomentsDetailAdapter adapter;
	EditText commentInput;
	/** The text posted last; the same text is refused until a failed post clears it. */
	String cachedText = "";
	boolean noMoreData;
	/** Index of the last comment page asked for. */
	int pageIndex;
	/**
	 * Created in onCreate on the main thread, so anything posted to it runs on the UI thread.
	 */
	Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moments_detail_activity);
		handler = new Handler();
		momentsUid = getIntent().getStringExtra("momentsUid");
		listView = (PullToRefreshListView) findViewById(R.id.moments_detail_listview);
		commentInput = (EditText) findViewById(R.id.moments_comment_input);
		TextView sendButton = (TextView) findViewById(R.id.moments_comment_send);
		commentInput.setTypeface(AppUtils.getTypeface());
		sendButton.setTypeface(AppUtils.getTypeface());
		// BOTH turns on pull down and pull up, matching the two methods of DetailRefreshListener.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new DetailRefreshListener(this));
		sendButton.setOnClickListener(new CommentClickListener(this));

		comments = new ArrayList<MomentExtra>();
		// The "" + prefix turns a null momentsUid into the text "null" rather than a null key.
		String cached = b.b(this, "tempMomentsDetail", "" + momentsUid, "", 0);
		if (cached != null && !cached.equals("")) {
			// The anonymous TypeToken carries the generic List<MomentExtra> type Gson needs. A
			// null result, as from the text "null", leaves the empty list in place.
			List<MomentExtra> saved = new Gson().fromJson(cached, new TypeToken<List<MomentExtra>>() { }.getType());
			if (saved != null) {
				comments = saved;
			}
		}
		adapter = new MomentsDetailAdapter(this, comments);
		listView.setAdapter(adapter);
		// Page 0 is requested even when stored comments were shown.
		fetchComments(0);
	}

	/** Asks for one page (index) of 20 comments; page 0 replaces the list. */
	final void fetchComments(int page) {
		// The page index also goes to the callback, so the reply can be handled as a first or a
		// later page.
		ApiClient.listComments(this, momentsUid, page, 20, new MomentsLoadCallback(this, page));
	}

	/** Shows the comments as they are now and ends the pull gesture. */
	static void onRequestFinished(MomentsDetailActivity activity) {
		// The items are set again because a callback may have replaced comments with a new list
		// object.
		activity.adapter.setItems(activity.comments);
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}
}
