package com.belsario.webmodule.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 重写了WebViewClient，当不能加载页面时显示错误提示页面
 *
 */
class MainActivity$WebViewClientEx extends WebViewClient
{
	final MainActivity activity;

	MainActivity$WebViewClientEx(MainActivity mainactivity)
	{
		super();
		activity = mainactivity;
	}

	public void doUpdateVisitedHistory(WebView webview, String s, boolean flag)
	{
		if(activity.detailView != null)
		{
			activity.detailView.syncWebView(webview);
		}
		super.doUpdateVisitedHistory(webview, s, flag);
	}

	public void onLoadResource(WebView webview, String s)
	{
		if(activity.detailView != null)
		{
			activity.detailView.syncWebView(webview);
		}
		super.onLoadResource(webview, s);
	}

	public void onPageFinished(WebView webview, String s)
	{
		if(activity.detailView != null)
		{
			activity.detailView.syncWebView(webview);
		}
		activity.newsyncCookie(activity,s);
		super.onPageFinished(webview, s);
	}

	public void onPageStarted(WebView webview, String s, Bitmap bitmap)
	{
		if(activity.detailView != null)
		{
			activity.detailView.syncWebView(webview);
		}
		super.onPageStarted(webview, s, bitmap);
	}

	public void onReceivedError(WebView webview, int i, String s, String s1)
	{
		if(activity.detailView != null)
		{
			activity.detailView.loadUrl("file:///android_asset/erro.html");
		}
	}

	/** 打开的地址所在服务器的页面在本页打开，其他地址交给系统 */
	public boolean shouldOverrideUrlLoading(WebView webview, String s)
	{
		if(Uri.parse(activity.getIntent().getStringExtra("url")).getHost().equals(Uri.parse(s).getHost()))
		{
			webview.loadUrl(s);
		}
		else
		{
			activity.openUrlWithUsersSelection(s);
		}
		return true;
	}
}
