/*
 * Lists the dialog articles in a pull-to-refresh list. onCreate binds the views and listeners and
 * then calls loadArticles. loadArticles turns the JSON array text that b.b returns for the key
 * "list" into Article objects and hands them to an ArticleAdapter. The articles list is
 * package-visible so ListItemClickListener can look up the tapped article and pass its uid and
 * comment count to the detail page.
 */
package com.selrorel.cigaretteholder.community.cigadialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.community.cigadialog.adapter.ArticleAdapter;
import com.selrorel.cigaretteholder.community.model.Article;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 对话烟草列表页
 */
public class CigaDialogListActivity extends BaseActivity {

	private TextView titleView, emptyView;
	private ImageView backView;
	private PullToRefreshListView listView;

	/**
	 * Filled only by loadArticles. Its order matches the adapter rows, which ListItemClickListener
	 * relies on when it maps a tapped position back to an article.
	 */
	List articles;

	private ArticleAdapter adapter;

	/**
	 * Uses emptyView and listView, so it must run after onCreate has found both views; onCreate
	 * calls it last.
	 */
	private void loadArticles() {
		articles = new ArrayList<Article>();
		String result = com.github.mikephil.charting.a.b.b(
				CigaDialogListActivity.this, "tempCigaDialogList", "list", "", 0);
		// Null or empty text leaves the empty-state view showing over an empty list. Any other
		// text hides that view before parsing.
		if (result != null && !result.equals("")) {
			emptyView.setVisibility(View.GONE);
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each element gets a fresh Article. A non-object element throws inside the
					// inner try before the add, so it is skipped and the rest still load.
					Article article = new Article();
					try {
						@SuppressWarnings("unused")
						String author = jsonArray.getJSONObject(i).optString(
								"author", "-1");
						// Missing fields take defaults: commentNum 0 and the text fields "-1". An
						// entry without a uid therefore opens the detail page with the uid "-1".
						article.setCommentNum(Integer.valueOf(jsonArray.getJSONObject(i)
								.optInt("commentNum", 0)));
						article.setCoverPic(jsonArray.getJSONObject(i).optString(
								"coverPic", "-1"));
						@SuppressWarnings("unused")
						int issueDate = Integer.valueOf(jsonArray
								.getJSONObject(i).optInt("issueDate", 0));
						@SuppressWarnings("unused")
						int ranking = Integer.valueOf(jsonArray
								.getJSONObject(i).optInt("ranking", 0));
						article.setSource(jsonArray.getJSONObject(i).optString("source",
								"-1"));
						@SuppressWarnings("unused")
						int status = Integer.valueOf(jsonArray.getJSONObject(i)
								.optInt("status", 1));
						article.setSubtitle(jsonArray.getJSONObject(i).optString(
								"subtitle", "-1"));
						@SuppressWarnings("unused")
						int tag = Integer.valueOf(jsonArray.getJSONObject(i)
								.optInt("tag", 1));
						article.setTitle(jsonArray.getJSONObject(i).optString("title",
								"-1"));
						article.setUid(jsonArray.getJSONObject(i)
								.optString("uid", "-1"));
						articles.add(article);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				// If the whole text is not a JSON array, articles stays empty and the adapter is
				// still installed below.
				e.printStackTrace();
			}
		}
		// The adapter is built even for an empty list, so the list view always has an adapter.
		adapter = new ArticleAdapter(CigaDialogListActivity.this,
				articles);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cigadialog_list);

		new Handler();

		emptyView = (TextView) findViewById(R.id.cigadialog_list_empty);
		titleView = (TextView) findViewById(R.id.cigadialog_list_title);
		titleView.setText("对话烟草");
		backView = (ImageView) findViewById(R.id.back);
		listView = (PullToRefreshListView) findViewById(R.id.cigadialog_list);

		titleView.setTypeface(AppUtils.getTypeface());
		emptyView.setTypeface(AppUtils.getTypeface());

		// Mode.BOTH enables both pull directions, and each one is delivered to
		// ListRefreshListener.
		listView.setMode(Mode.BOTH);

		backView.setOnClickListener(new ListBackListener(this));

		listView.setOnItemClickListener(new ListItemClickListener(this));
		listView.setOnRefreshListener(new ListRefreshListener(this));

		loadArticles();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;

		switch (keyCode) {
		// Back closes the list with the slide_out exit animation and
		// consumes the event.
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
