package com.belsario.webmodule.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewClientEx extends WebViewClient {

	final WebModuleActivity activity;
	
	WebViewClientEx(WebModuleActivity activity) {
		super();
		this.activity = activity;
	}

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	// 强制外部URL在webview内部打开
		view.loadUrl(url);
     	return true;
	}
	
    @Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if ( activity.detailView == null )
			return;
		
		activity.detailView.syncWebView(view);
		
		super.onPageStarted(view, url, favicon);
	}

    @Override
	public void onPageFinished(WebView view, String url) {
		if ( activity.detailView == null )
			return;
		
		activity.detailView.syncWebView(view);
		
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.detailView.loadUrl("file:///android_asset/erro.html");
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		if ( activity.detailView == null  )
			return;
		
		activity.detailView.syncWebView(view);

		super.doUpdateVisitedHistory(view, url, isReload);
	}

    @Override
    public void onLoadResource(WebView view, String url) {
		if ( activity.detailView == null )
			return;
		
		activity.detailView.syncWebView(view);
		
        super.onLoadResource(view, url);
    }
}
