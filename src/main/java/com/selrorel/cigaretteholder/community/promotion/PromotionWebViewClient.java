/*
 * Loads every clicked link in the same WebView and returns true, so the link is never passed to
 * another app.
 */
package com.selrorel.cigaretteholder.community.promotion;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PromotionWebViewClient extends WebViewClient {
	PromotionWebViewClient(PromotionWebActivity activity) {}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
