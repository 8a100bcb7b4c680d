/*
 * Shows the article list. It fills the list first from a cached JSON string, then refreshes from
 * the server, and lets the user pull down to reload and pull up for more pages. The
 * package-private fields (articles, adapter, listView, emptyHint, handler) are shared state that
 * the listeners, tasks and ArticleListResponseHandler read and replace, so they rely on onCreate
 * having set them. Paging state lives in status and finishing, which the response handler writes
 * and LoadMoreArticlesTask reads.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.community.bbs.adapter.ArticleListAdapter;
import com.selrorel.cigaretteholder.community.model.Article;
import com.github.mikephil.charting.a.b;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdentifyCigaretteActivity extends BaseActivity {

	private TextView titleView;
	TextView emptyHint;

	/** 返回按钮 */
	private ImageView backButton;

	/** 文章部分 */
	PullToRefreshListView listView;
	/**
	 * Raw List of Article objects. ArticleListResponseHandler may swap in a new ArrayList on a
	 * first-page reply, so no one should hold on to an old reference.
	 */
	List articles;
	ArticleListAdapter adapter;

	Handler handler = null;

	/**
	 * 获取缓存数据
	 */
	private void loadCachedArticles() {

		// With no cached string, the list starts empty and a RefreshRunnable runs after 500 ms to
		// show the indicator and load. With a cache, its articles appear at once and page 0 of 20
		// is still requested to update them.
		articles = new ArrayList<Article>();
		String cachedArticles = b.b(this, "tempArticleList", "list", "",
				0);
		if (cachedArticles == null || cachedArticles.equals("")) {
			handler.postDelayed(new RefreshRunnable(this), 500);
		} else {
			emptyHint.setVisibility(View.GONE);
			// An unreadable cache string leaves the list empty or partial, and an element that
			// fails to parse is skipped; the server request below runs either way.
			try {
				JSONArray jsonArray = new JSONArray(cachedArticles);
				for (int i = 0; i < jsonArray.length(); i++) {
					Article arc = new Article();
					JSONObject jsonObject;
					try {
						int tmp;
						jsonObject = jsonArray.getJSONObject(i);
						jsonObject.optString("author", "-1");
						jsonObject = jsonArray.getJSONObject(i);
						int commentNum;
						commentNum = jsonObject.optInt("commentNum", 0);
						arc.setCommentNum(Integer.valueOf(commentNum));
						arc.setCoverPic(jsonArray.getJSONObject(i)
								.optString("coverPic", "-1"));
						tmp = jsonArray.getJSONObject(i).optInt("issueDate", 0);
						Integer.valueOf(tmp);

						tmp = jsonArray.getJSONObject(i).optInt("ranking", 0);
						Integer.valueOf(tmp);
						arc.setSource(jsonArray.getJSONObject(i)
								.optString("source", "-1"));
						tmp = jsonArray.getJSONObject(i).optInt("status", 1);
						Integer.valueOf(tmp);
						arc.setSubtitle(jsonArray.getJSONObject(i)
								.optString("subtitle", "-1"));

						tmp = jsonArray.getJSONObject(i).optInt("tag", 1);
						Integer.valueOf(tmp);
						arc.setTitle(jsonArray.getJSONObject(i)
								.optString("title", "-1"));

						arc.setUid(jsonArray.getJSONObject(i).optString("uid",
								"-1"));

						articles.add(arc);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			requestArticles(0, 20);
		}
		// The adapter is built in both branches, after the cache is read, and is handed this same
		// list object.
		adapter = new ArticleListAdapter(IdentifyCigaretteActivity.this,
				articles);
		listView.setAdapter(adapter);
	}

	/**
	 * 请求最新的文章
	 * 
	 * @param offset
	 * @param limit
	 */
	final void requestArticles(final int offset, final int limit) {
		b.a(this).post(
				"http://api.example/ch/officialarticle/article_list.action",
				ApiParams.dataPageParams(offset, limit),
				new ArticleListResponseHandler(this, offset, limit));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identify_cigarette);

		// handler must exist before loadCachedArticles posts to it, and the views must be found
		// before the listeners and the adapter use them.
		handler = new Handler();
		emptyHint = (TextView) this.findViewById(R.id.identify_cigarette_empty);
		titleView = (TextView) this.findViewById(R.id.identify_cigarette_title);
		backButton = (ImageView) this.findViewById(R.id.nav_back_button);
		listView = (PullToRefreshListView) this
				.findViewById(R.id.identify_cigarette_listview);

		titleView.setTypeface(AppUtils.getTypeface());
		emptyHint.setTypeface(AppUtils.getTypeface());
		// BOTH enables pull-down refresh and pull-up load-more, which ArticleRefreshListener
		// dispatches.
		listView.setMode(Mode.BOTH);

		backButton.setOnClickListener(new BackClickListener(this));
		listView.setOnItemClickListener(new ArticleItemClickListener(this));
		listView.setOnRefreshListener(new ArticleRefreshListener(this));

		loadCachedArticles();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Mirrors BackClickListener and returns true so the default back handling does not also
		// run.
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
