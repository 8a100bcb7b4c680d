/*
 * Shows the page named by the url extra in a WebView with JavaScript, zoom and overview mode
 * enabled. PromotionWebViewClient keeps link navigation inside the view. The back key steps
 * through page history before it closes the screen.
 */
package com.selrorel.cigaretteholder.community.promotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selrorel.cigaretteholder.R;

public class PromotionWebActivity extends Activity {
    private ImageView backButton;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.promotion_web);
		
		Intent intent =this.getIntent();
		
		webView=(WebView) findViewById(R.id.web);
		webView.loadUrl(intent.getStringExtra("url"));
		
		WebSettings webSettings = webView.getSettings();
		// A wide viewport combined with overview mode fits the page's width to the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webView.requestFocusFromTouch();
		
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new PromotionWebViewClient(this));
		
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

        backButton = (ImageView) findViewById(R.id.title_back);
		// The title back view closes the activity straight away and skips any web history, unlike
		// the back key.
		backButton.setOnClickListener(new WebBackClickListener(this));
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back goes to the previous page while there is one; otherwise the default handling
		// finishes the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK&&webView.canGoBack()){
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
