/*
 * Lists the comments of one article, identified by the articleUid extra. Cached comments appear
 * first and are then refreshed from the server, with pull-down to reload and pull-up for more
 * pages of 20. The package-private fields comments, adapter, listView, emptyHint, commentInput and
 * handler are shared with the Discuss* listeners, the refresh and load-more tasks and
 * DiscussListResponseHandler. showComments redraws the list from the comments field.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.community.bbs.adapter.CommentListAdapter;
import com.selrorel.cigaretteholder.community.model.ArticleComment;
import com.github.mikephil.charting.a.b;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdentifyDiscussActivity extends BaseActivity {

	private TextView titleView;
	private TextView sendButton;
	TextView emptyHint;
	private ImageView backButton;
	EditText commentInput;

	/** 评论部分 */
	PullToRefreshListView listView;
	List comments;
	CommentListAdapter adapter;

	Handler handler = null;

	String articleUid;
	String lastComment;

	/**
	 * 获取缓存数据
	 */
	private void loadCachedComments() {
		// articleUid is read first because requestComments sends it and this method may call it. A
		// missing extra makes the cache key the string "null".
		articleUid = this.getIntent().getStringExtra("articleUid");
		comments = new ArrayList<ArticleComment>();
		String cachedComments = b.b(this, "tempArticleComment",
				articleUid + "", "", 0);
		// With no cache, the list starts empty and DiscussRefreshRunnable runs after 500 ms.
		// Otherwise cached comments show at once and page 0 of 20 is requested to update them.
		if (cachedComments == null || cachedComments.equals("")) {
			handler.postDelayed(new DiscussRefreshRunnable(this), 500);
		} else {
			emptyHint.setVisibility(View.GONE);
			try {
				JSONArray jsonArray = new JSONArray(cachedComments);
				for (int i = 0; i < jsonArray.length(); i++) {
					ArticleComment comment = new ArticleComment();
					JSONObject jsonObject;
					// A comment that fails to parse is skipped, and missing fields take the
					// defaults given: isLike becomes 1, and likeCount and updateTime become 0.
					try {
						int tmp;
						jsonObject = jsonArray.getJSONObject(i);
						jsonObject.optString("headImg", "");
						jsonObject = jsonArray.getJSONObject(i);
						comment.setNickName(jsonObject.optString("nickName", ""));
						jsonObject = jsonArray.getJSONObject(i);
						comment.setContent(jsonObject.optString("content", ""));

						jsonObject = jsonArray.getJSONObject(i);
						tmp = jsonObject.optInt("isLike", 1);
						comment.setIsLike(tmp);

						jsonObject = jsonArray.getJSONObject(i);
						tmp = jsonObject.optInt("likeCount", 0);
						comment.setLikeCount(tmp);

						jsonObject = jsonArray.getJSONObject(i);
						jsonObject.optInt("status", 1);

						jsonObject = jsonArray.getJSONObject(i);
						comment.setUid(jsonObject.optString("uid", ""));
						jsonObject = jsonArray.getJSONObject(i);
						tmp = jsonObject.optInt("updateTime", 0);
						comment.setUpdateTime(tmp);
						comments.add(comment);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			requestComments(0, 20);
		}
		// The adapter is created in both branches and given this same list object.
		adapter = new CommentListAdapter(IdentifyDiscussActivity.this,
				comments);
		listView.setAdapter(adapter);
	}

	/**
	 * 请求最新的评论
	 * 
	 * @param offset
	 * @param limit
	 */
	final void requestComments(final int offset, final int limit) {
		// The same offset and limit also go to DiscussListResponseHandler along with the request
		// parameters.
		b.a(this).post(
				"http://api.example/ch/officialarticle/comment_list.action",
				ApiParams.articlePageParams(articleUid, offset,
						limit),
				new DiscussListResponseHandler(this, offset, limit));
	}

	/**
	 * 刷新评论列表
	 */
	final void showComments() {
		// An empty list keeps the hint visible with the empty-comments text. setComments hands the
		// adapter the current comments object before redrawing, and onRefreshComplete closes
		// whichever pull indicator is open.
		if (comments.size() == 0) {
			emptyHint.setText("评论为空");
		} else {
			emptyHint.setVisibility(View.GONE);
		}
		adapter.setComments(comments);
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identify_discuss);

		// handler must be created before loadCachedComments posts to it, and the views must be
		// looked up before the listeners and the adapter are attached.
		handler = new Handler();
		titleView = (TextView) this.findViewById(R.id.discuss_title);
		sendButton = (TextView) this.findViewById(R.id.send_button);
		emptyHint = (TextView) this.findViewById(R.id.discuss_empty);
		commentInput = (EditText) this.findViewById(R.id.discuss_input);
		backButton = (ImageView) this.findViewById(R.id.nav_back_button);
		listView = (PullToRefreshListView) this
				.findViewById(R.id.discuss_listview);

		titleView.setTypeface(AppUtils.getTypeface());
		sendButton.setTypeface(AppUtils.getTypeface());
		emptyHint.setTypeface(AppUtils.getTypeface());
		commentInput.setTypeface(AppUtils.getTypeface());
		// BOTH enables both pull directions, which the DiscussRefreshListener set below receives.
		listView.setMode(Mode.BOTH);

		backButton.setOnClickListener(new DiscussBackClickListener(this));
		listView.setOnItemClickListener(new DiscussItemClickListener(this));
		sendButton.setOnClickListener(new DiscussCommentSubmitListener(this));
		listView.setOnRefreshListener(new DiscussRefreshListener(this));

		loadCachedComments();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key exits with the slide-out animation and consumes the event.
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(0, R.anim.slide_out_to_right);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
