/*
 * Shows a web page whose address comes from the "url" intent extra, with JavaScript on and caching
 * off, and closes with a fade from either the back key or the back button. It extends Activity
 * directly, so BaseActivity's tracking and transitions do not apply to it.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selrorel.cigaretteholder.R;

/**
 * 用来加载网页的通用Activity
 */
public class CommonWebActivity extends Activity {
	private WebView webView;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_web);

		Intent intent = getIntent();
		webView = (WebView)findViewById(R.id.id_webview);
		webView.loadUrl(intent.getStringExtra("url"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		backButton = (ImageView)findViewById(R.id.back_btn);
		backButton.setOnClickListener(new WebBackListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key is handled here, and it finishes the screen without stepping back
		// through the WebView's history.
		switch (keyCode)
		{
		default:
			return super.onKeyDown(keyCode, event);
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			return true;
		}
	}
}
