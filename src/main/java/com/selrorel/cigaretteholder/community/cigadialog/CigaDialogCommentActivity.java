/*
 * Shows the comments on one article in a pull-to-refresh list and lets the user add one. onCreate
 * binds the views, applies the app typeface, attaches listeners that each receive this activity,
 * then calls loadComments. loadComments turns the JSON array text that b.b returns for the
 * article's uid into ArticleComment objects and gives them to a CommentAdapter. The comments list,
 * adapter, input field, lastComment and handler are package-visible so that CommentSubmitListener
 * and CommentRefreshRunnable can read and change them. All of them exist before onCreate returns,
 * so a submit tap always finds them set.
 */
package com.selrorel.cigaretteholder.community.cigadialog;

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
import com.selrorel.cigaretteholder.community.cigadialog.adapter.CommentAdapter;
import com.selrorel.cigaretteholder.community.model.ArticleComment;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 对话烟草评论页
 */
public class CigaDialogCommentActivity extends BaseActivity {

	private TextView titleView, submitView, emptyView;
	private ImageView backView;
	private PullToRefreshListView listView;
	EditText commentInput;

	/**
	 * Holds the ArticleComment objects shown in the list. CommentSubmitListener inserts new
	 * entries at index 0, so the newest submission comes first, and CommentRefreshRunnable hands
	 * this same list back to the adapter.
	 */
	List comments;
	CommentAdapter adapter;
	String articleUid;
	/**
	 * Text of the last accepted submission. It starts null, so the first non-empty comment can
	 * never count as a repeat.
	 */
	String lastComment;
	
	/**
	 * Created in onCreate. CommentSubmitListener posts a CommentRefreshRunnable to it after adding
	 * a comment.
	 */
	Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cigadialog_comment);

		handler = new Handler();

		titleView = (TextView) findViewById(R.id.cigadialog_comment_title);
		submitView = (TextView) findViewById(R.id.cigadialog_comment_submit);
		emptyView = (TextView) findViewById(R.id.cigadialog_comment_empty);
		commentInput = (EditText) findViewById(R.id.cigadialog_comment_input);
		backView = (ImageView) findViewById(R.id.back);

		listView = (PullToRefreshListView) findViewById(R.id.cigadialog_comment_list);

		titleView.setTypeface(AppUtils.getTypeface());
		submitView.setTypeface(AppUtils.getTypeface());
		emptyView.setTypeface(AppUtils.getTypeface());
		commentInput.setTypeface(AppUtils.getTypeface());

		// Mode.BOTH enables both pull-down and pull-up gestures, and each one is delivered to
		// CommentRefreshListener.
		listView.setMode(Mode.BOTH);

		backView.setOnClickListener(new CommentBackListener(this));

		listView.setOnItemClickListener(new CommentItemClickListener(this));
		submitView.setOnClickListener(new CommentSubmitListener(this));
		listView.setOnRefreshListener(new CommentRefreshListener(this));

		loadComments();
	}

	private void loadComments() {
		// The uid comes from the extra set by the detail page's comment listeners. The same uid,
		// concatenated with "", is the key here and in CommentSubmitListener's b.a call; a missing
		// extra becomes the key "null".
		articleUid = getIntent().getStringExtra("articleUid");
		comments = new ArrayList<ArticleComment>();
		String result = com.github.mikephil.charting.a.b.b(
				CigaDialogCommentActivity.this, "tempCigaDialogComment", articleUid
						+ "", "", 0);
		// Null or empty text leaves the empty-state view visible and the list empty. Any other
		// text hides that view before parsing, so it stays hidden even if parsing then fails.
		if (result != null && !result.equals("")) {
			emptyView.setVisibility(View.GONE);
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					// Per-element try: an element that is not a JSON object throws here and is
					// skipped, while the remaining elements still load.
					try {
						ArticleComment comment = new ArticleComment();
						comment.setNickName(jsonArray.getJSONObject(i).optString(
								"nickName", ""));
						comment.setContent(jsonArray.getJSONObject(i).optString(
								"content", ""));
						// Missing fields take defaults: isLike 1, likeCount 0 and updateTime 0,
						// with the text fields empty.
						comment.setIsLike(jsonArray.getJSONObject(i).optInt(
								"isLike", 1));
						comment.setLikeCount(jsonArray.getJSONObject(i).optInt(
								"likeCount", 0));
						@SuppressWarnings("unused")
						int status = jsonArray.getJSONObject(i).optInt(
								"status", 1);
						comment.setUid(jsonArray.getJSONObject(i).optString(
								"uid", ""));
						comment.setUpdateTime(jsonArray.getJSONObject(i)
								.optInt("updateTime", 0));
						comments.add(comment);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				// If the whole text is not a JSON array, comments stays empty, and the adapter
				// below is still installed.
				e.printStackTrace();
			}
		}
		// The adapter is built even for an empty list, so a later submit always has an adapter to
		// refresh.
		adapter = new CommentAdapter(
				CigaDialogCommentActivity.this, comments);
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;

		switch (keyCode) {
		// Back closes the page with the slide_out exit animation, and
		// the event is reported as handled.
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(0, R.anim.slide_out);
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This onPause call is paired with the onResume call below so the analytics SDK records
		// this page's session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
