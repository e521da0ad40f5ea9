/*
 * Decides where links open and keeps detailView synced with the navigation events of the WebView
 * it watches. Links on the configured web host load in place, others go to the activity, and load
 * errors show a bundled error page. Each callback other than link handling does nothing while
 * detailView is null.
 */
package com.belsario.webmodule.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsario.core.util.AppConfig;

class WebViewClientEx extends WebViewClient {

	final WebModuleActivity activity;
	
	WebViewClientEx(WebModuleActivity activity) {
		super();
		this.activity = activity;
	}

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	// 设置中网页地址的服务器的页面在webview内部打开，其他地址交给系统
		if (Uri.parse(AppConfig.getWebUrl(activity)).getHost().equals(Uri.parse(url).getHost())) {
			view.loadUrl(url);
		} else {
			activity.openUrlWithUsersSelection(url);
		}
     	// Returning true in both branches keeps the WebView from loading the URL on its own.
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
		if ( activity.detailView == null )
			return;
		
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
