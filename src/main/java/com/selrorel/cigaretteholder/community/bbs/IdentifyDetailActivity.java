/*
 * Shows one article's HTML body in a WebView, given the article uid and comment count as string
 * extras from ArticleItemClickListener. When a cached copy of the article exists, onCreate renders
 * it and then requests fresh detail from the server. Without a cache it waits 500 ms and runs
 * DetailRefreshRunnable. The package-private fields (article, commentCount, articleUid,
 * scrollView, commentInput and others) are reachable by the Detail* listeners and
 * DetailArticleResponseHandler, which are handed this activity. showArticle redraws the page from
 * whatever article and commentCount hold at the time.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.community.model.Article;
import com.github.mikephil.charting.a.b;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentifyDetailActivity extends BaseActivity {

	private TextView titleView;
	TextView commentCountView;
	private ImageView backButton;
	EditText commentInput;

	/** 文章部分 */
	private WebView contentView;
	private TextView sourceView;
	Article article;
	PullToRefreshScrollView scrollView;
	String articleUid;
	String lastComment;
	private TextView emptyHint;
	private ImageView shareButton;
	private ImageView moreButton;

	private Handler handler = null;

	/**
	 * 请求文章详细内容
	 * 
	 */
	final void requestArticleDetail() {
		// The request carries articleUid, so that field must already be set from the intent, as
		// onCreate does before calling this.
		b.a(this).post(
				"http://api.example/ch/officialarticle/article_detail.action",
				ApiParams
						.articleParams(articleUid), new DetailArticleResponseHandler(this));
	}
	
	/**
	 * 传入的评论数
	 */
	int commentCount = 0;
	
	/**
	 * Hides the empty hint only when the article has body content. It then shows commentCount,
	 * loads the body as UTF-8 HTML with no base URL, and closes the pull-to-refresh indicator.
	 */
	public final void showArticle() {

		if (article == null || article.getArticleContent() == null) {
			emptyHint.setText("获取数据为空");
		} else {
			emptyHint.setVisibility(View.GONE);
		}
		commentCountView.setText(commentCount + "");
		contentView.loadDataWithBaseURL(null, article.getArticleContent(),
				"text/html", "utf-8", null);
		scrollView.onRefreshComplete();

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identify_detail);

		// Created before the cache branch below, which may post DetailRefreshRunnable to it.
		handler = new Handler();
		contentView = (WebView) this.findViewById(R.id.detail_content);
		commentCountView = (TextView) this.findViewById(R.id.discuss_count);
		titleView = (TextView) this.findViewById(R.id.detail_title);
		sourceView = (TextView) this.findViewById(R.id.detail_source);
		emptyHint = (TextView) this.findViewById(R.id.detail_empty);
		backButton = (ImageView) this.findViewById(R.id.nav_back_button);
		shareButton = (ImageView) this.findViewById(R.id.despatch_button);
		moreButton = (ImageView) this.findViewById(R.id.more_button);
		moreButton.setVisibility(View.INVISIBLE);
		commentInput = (EditText) this.findViewById(R.id.detail_discuss_input);
		scrollView = (PullToRefreshScrollView) this
				.findViewById(R.id.article_detail_srcollview);

		commentCountView.setTypeface(AppUtils.getTypeface());
		titleView.setTypeface(AppUtils.getTypeface());
		sourceView.setTypeface(AppUtils.getTypeface());
		emptyHint.setTypeface(AppUtils.getTypeface());
		commentInput.setTypeface(AppUtils.getTypeface());

		backButton.setOnClickListener(new DetailBackClickListener(this));
		shareButton.setOnClickListener(new DetailDiscussClickListener(this));
		commentCountView.setOnClickListener(new DetailDiscussOpenListener(this));
		moreButton.setOnClickListener(new DetailUnderDevelopmentListener(this));
		sourceView.setOnClickListener(new DetailCommentSubmitListener(this));
		scrollView.setOnRefreshListener(new DetailRefreshListener(this));

		// The uid is concatenated into the cache key, so a missing extra makes the key the string
		// "null".
		articleUid = this.getIntent().getStringExtra("articleUid");
		article = new Article();
		String cachedArticle = b.b(this, "tempArticleDetail",
				articleUid + "", "", 0);
		// An empty cache triggers a delayed DetailRefreshRunnable. Otherwise the cached JSON is
		// parsed and requestArticleDetail still runs to update it.
		if (cachedArticle == null || cachedArticle.equals("")) {
			handler.postDelayed(new DetailRefreshRunnable(this), 500);
		} else {
			emptyHint.setVisibility(View.GONE);
			try {
				JSONObject jsonObject = new JSONObject(cachedArticle);
				Article arc = new Article();
				// article is replaced only after every field is read, so a failure part-way keeps
				// the empty Article created above. An unparsable cache string is caught by the
				// outer catch with the same result.
				try {
					int tmp;
					arc.setArticleContent(jsonObject.optString("articleContent",
							"-1"));
					
					int commentNum;
					jsonObject.optString("author", "-1");
					commentNum = jsonObject.optInt("commentNum", 0);
					arc.setCommentNum(Integer.valueOf(commentNum));
					arc.setCoverPic(jsonObject.optString("coverPic", "-1"));
					tmp = jsonObject.optInt("issueDate", 0);
					Integer.valueOf(tmp);

					tmp = jsonObject.optInt("ranking", 0);
					Integer.valueOf(tmp);
					arc.setSource(jsonObject.optString("source", "-1"));
					tmp = jsonObject.optInt("status", 1);
					Integer.valueOf(tmp);
					arc.setSubtitle(jsonObject.optString("subtitle", "-1"));

					tmp = jsonObject.optInt("tag", 1);
					Integer.valueOf(tmp);
					arc.setTitle(jsonObject.optString("title", "-1"));

					arc.setUid(jsonObject.optString("uid", "-1"));

					article = arc;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			requestArticleDetail();
		}
		
		// The commentNum extra must be a decimal integer string, as ArticleItemClickListener sends
		// it. A missing or non-numeric value makes Integer.parseInt throw, and this line runs in
		// both cache branches.
		commentCount = Integer.parseInt(this.getIntent().getStringExtra(
				"commentNum"));
		commentCountView.setText(commentCount + "");

		// JavaScript is enabled for the loaded HTML, and LOAD_NO_CACHE stops the WebView from
		// using its cache for what that HTML fetches. When there was no cache, the content loaded
		// below is that of the empty Article.
		contentView.getSettings().setJavaScriptEnabled(true);
		contentView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		contentView.setWebChromeClient(new WebChromeClient());
		contentView.getSettings().setDefaultTextEncodingName("UTF-8");
		contentView.loadDataWithBaseURL(null, article.getArticleContent(),
				"text/html", "utf-8", null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Same exit as the back button, returning true to consume the key.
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
