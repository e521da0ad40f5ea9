package com.belsario.webmodule.view;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belsario.core.view.WebViewEx;
import com.belsario.R;

/**
 * 支持加载进度处理内嵌浏览器的控件
 */
class MainActivity$WebChromeClientEx extends WebChromeClient
{
	public static final int FILECHOOSER_RESULTCODE = 117;

	final MainActivity activity;
	
	MainActivity$WebChromeClientEx(MainActivity main)
	{
		super();
		activity = main;
	}
	
	public final void onProgressChanged(WebView webview, int i)
	{
		if(activity.detailView != null)
		{
			activity.detailView.syncWebView(webview);
			if(i == 100)
			{
				activity.hideProgressBar();
			} else
			{
				activity.showProgressBar(activity.getString(R.string.str_tv_loading_text), true);
			}
			super.onProgressChanged(webview, i);
		}
	}

	public final void onReceivedTitle(WebView webview, String s)
	{
		if(activity.detailView != null)
		{
			activity.detailView.syncWebView(webview);
			super.onReceivedTitle(webview, s);
		}
	}

	public final boolean onJsPrompt(WebView webview, String s, String s1, String s2, JsPromptResult jspromptresult)
	{
		if(webview instanceof WebViewEx)
		{
			if(activity.detailView.handleJsPrompt(webview, s, s1, s2, jspromptresult))
			{
				return true;
			}
		}
		return super.onJsPrompt(webview, s, s1, s2, jspromptresult);
	}
	


	public void onHideCustomView()
	{
		super.onHideCustomView();
	}

	public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback customviewcallback)
	{
		super.onShowCustomView(view, customviewcallback);
	}
}
