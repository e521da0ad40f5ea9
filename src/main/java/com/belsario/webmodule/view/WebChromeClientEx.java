/*
 * Links the WebView's chrome events to the activity: page progress drives the loading bar,
 * progress and title events keep detailView synced with the reporting view, and JavaScript prompts
 * are offered to detailView before the default handling.
 */
package com.belsario.webmodule.view;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belsario.core.view.WebViewEx;
import com.belsario.R;

class WebChromeClientEx extends WebChromeClient{

	/** 选择文件返回结果 */
	public static final int FILECHOOSER_RESULTCODE = 117;
	
	final WebModuleActivity activity;
		
	WebChromeClientEx(WebModuleActivity webModuleActivity) {
		super();
		this.activity = webModuleActivity;
	}
    
	@Override
	final public void onProgressChanged(WebView view, int progress) {
		// With no detailView the event is dropped, including the super call.
		if ( activity.detailView == null )
			return;
		
		// After syncing, progress 100 hides the loading bar and any lower value shows it, so the
		// bar stays up until loading completes.
		activity.detailView.syncWebView(view);
				
		// 进度更新
		if ( progress == 100 )
			activity.hideProgressBar();
		else
			activity.showProgressBar(activity.getString(R.string.str_tv_loading_text),true);
		
		super.onProgressChanged(view, progress);
	}

	@Override
	final public boolean onJsPrompt (WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		if ( view instanceof WebViewEx ) {
			// A true result means detailView answered the prompt; otherwise, or for a plain
			// WebView, default prompt handling applies.
			if (activity.detailView.handleJsPrompt(view, url, message, defaultValue, result) == true )
				return true;
		} 
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	final public void onReceivedTitle(WebView view, String title) {
		if ( activity.detailView == null )
			return;
		
		activity.detailView.syncWebView(view);

		super.onReceivedTitle(view, title);
	}

	@Override         
	public void onHideCustomView() {
		super.onHideCustomView();
	}
	
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}
}
