/*
 * Shows one article's HTML body in a WebView, together with its comment count and a comment box.
 * onCreate binds the views and listeners, then tries to build an Article from the JSON object text
 * that b.b returns for the uid extra. If that text is empty or fails to parse, a blank Article is
 * kept instead. The displayed comment count comes from the commentNum intent extra, not from that
 * JSON. The article, count, uid, lastComment, input and count view are package-visible because
 * DetailSubmitListener updates them, and the two comment listeners read articleUid to open the
 * comment page.
 */
package com.selrorel.cigaretteholder.community.cigadialog;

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
import com.selrorel.cigaretteholder.community.model.Article;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对话烟草详情页
 */
public class CigaDialogDetailActivity extends BaseActivity {

	private WebView contentWebView;
	/**
	 * Shows commentCount. Tapping it opens the comment page, just as tapping commentIcon does.
	 */
	TextView commentCountView;
	private TextView titleView, submitView, emptyView;
	private ImageView backIcon, commentIcon, hiddenIcon;
	private PullToRefreshScrollView scrollView;
	EditText commentInput;

	Article article;
	/**
	 * Seeded from the commentNum extra in onCreate. DetailSubmitListener raises it by one for each
	 * accepted comment.
	 */
	int commentCount = 0;
	String articleUid, lastComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cigadialog_detail);

		new Handler();

		contentWebView = (WebView) findViewById(R.id.cigadialog_detail_content_webview);
		commentCountView = (TextView) findViewById(R.id.cigadialog_detail_comment_count);
		titleView = (TextView) findViewById(R.id.cigadialog_detail_title);
		submitView = (TextView) findViewById(R.id.cigadialog_detail_submit);
		emptyView = (TextView) findViewById(R.id.cigadialog_detail_empty);
		backIcon = (ImageView) findViewById(R.id.back);
		commentIcon = (ImageView) findViewById(R.id.cigadialog_detail_comment);
		hiddenIcon = (ImageView) findViewById(R.id.cigadialog_detail_hidden);
		// INVISIBLE hides the icon while keeping its space in the layout, unlike GONE.
		hiddenIcon.setVisibility(View.INVISIBLE);
		commentInput = (EditText) findViewById(R.id.cigadialog_detail_input);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.cigadialog_detail_scroll);

		commentCountView.setTypeface(AppUtils.getTypeface());
		titleView.setTypeface(AppUtils.getTypeface());
		submitView.setTypeface(AppUtils.getTypeface());
		emptyView.setTypeface(AppUtils.getTypeface());
		commentInput.setTypeface(AppUtils.getTypeface());

		backIcon.setOnClickListener(new DetailBackListener(this));
		commentIcon.setOnClickListener(new DetailCommentClickListener(this));
		commentCountView
				.setOnClickListener(new DetailCommentCountListener(this));
		hiddenIcon.setOnClickListener(new DetailFeatureToastListener(this));
		submitView.setOnClickListener(new DetailSubmitListener(this));
		scrollView.setOnRefreshListener(new DetailRefreshListener(this));

		articleUid = getIntent().getStringExtra("articleUid");
		// This placeholder is kept when nothing is stored or parsing fails, so article is never
		// null when getArticleContent() runs below.
		article = new Article();
		String result = com.github.mikephil.charting.a.b.b(CigaDialogDetailActivity.this,
				"tempCigaDialogDetail", articleUid + "", "", 0);
		// Null or empty text keeps the blank Article and leaves the empty-state view showing. Any
		// other text hides that view before parsing is attempted.
		if (result != null && !result.equals("")) {
			emptyView.setVisibility(View.GONE);
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result);
				// This local Article shadows the field. It is assigned to this.article only after
				// every setter has run, so an exception partway through keeps the placeholder
				// rather than a half-filled object.
				Article article = new Article();
				try {
					// Missing string fields default to "-1". A stored object without
					// articleContent would therefore render the text -1 in the WebView.
					article.setArticleContent(jsonObject.optString("articleContent", "-1"));
					@SuppressWarnings("unused")
					String author = jsonObject.optString("author", "-1");
					// The parsed commentNum goes into the Article, but the on-screen count is
					// taken from the intent below. The two can differ until DetailSubmitListener
					// writes commentCount back into the article.
					article.setCommentNum(Integer.valueOf(jsonObject.optInt("commentNum",
							0)));
					article.setCoverPic(jsonObject.optString("coverPic", "-1"));
					@SuppressWarnings("unused")
					int issueDate = Integer.valueOf(jsonObject.optInt(
							"issueDate", 0));
					@SuppressWarnings("unused")
					int ranking = Integer.valueOf(jsonObject.optInt("ranking",
							0));
					article.setSource(jsonObject.optString("source", "-1"));
					@SuppressWarnings("unused")
					int status = Integer.valueOf(jsonObject.optInt("status", 1));
					article.setSubtitle(jsonObject.optString("subtitle", "-1"));
					@SuppressWarnings("unused")
					int tag = Integer.valueOf(jsonObject.optInt("tag", 1));
					article.setTitle(jsonObject.optString("title", "-1"));
					article.setUid(jsonObject.optString("uid", "-1"));

					this.article = article;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The extra is a decimal string put by ListItemClickListener, so it is parsed here; for
		// example, "12" becomes 12 and is shown as "12".
		commentCount = Integer.parseInt(getIntent().getStringExtra(
				"commentNum"));
		commentCountView.setText(commentCount + "");

		// Scripts embedded in the article HTML run only because JavaScript is enabled here.
		// LOAD_NO_CACHE keeps the WebView from serving cached resources.
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		contentWebView.setWebChromeClient(new WebChromeClient());
		contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		// A null base URL makes the WebView load the string with about:blank as its base, so
		// relative links in the article have nothing to resolve against.
		contentWebView.loadDataWithBaseURL(null, article.getArticleContent(), "text/html",
				"utf-8", null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;

		switch (keyCode) {
		// Back closes the page with the slide_out exit animation and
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
