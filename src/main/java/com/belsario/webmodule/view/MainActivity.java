/*
 * Activity that opens the intent's url in a WebViewEx and serves the page's Java calls.
 * initWebView installs the chrome and page clients, the MobileJavaApi object and the download
 * listener; openUrl writes the session cookie and then loads the page. The clients inject the
 * JavaScript stubs again on each page event, route prompts to handleJsPrompt, keep same-host links
 * in the view and send downloads to the attachment page. A card scan requested by the page starts
 * the external scanner and returns here through onActivityResult.
 */
package com.belsario.webmodule.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsario.R;
import com.belsario.core.view.WebViewEx;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;
import com.belsario.scancode.addcontact.ContactDetailActivity;

/**
 * 网页应用的主界面：打开传入的地址（学工登录时带会话 cookie），
 * 此外提供扫描名片与附件下载
 */
public class MainActivity extends WebModuleActivity {

	private static final int SCAN_REQUEST = 0x51;

	@Override
	protected void initWebView() {
		detailView.setClients(new WebChromeClientEx(this), new WebViewClientEx(this));
		detailView.addJavascriptInterface(new MobileJavaApi(this), "MobileJavaApi");
		detailView.setDownloadListener(new WebViewDownLoadListener(this));
	}

	@Override
	protected void openUrl() {
		String url = getIntent().getStringExtra("url");
		// The cookie must be in place before loadUrl, so the first request carries it.
		syncSessionCookie(this, url);
		detailView.loadUrl(url);
	}

	/** 把学工登录的会话写入该地址的 cookie */
	void syncSessionCookie(Context context, String url) {
		String sessionId = getIntent().getStringExtra("sessionid");
		String sessionName = getIntent().getStringExtra("sessionname");
		// Both extras are required. For example, sessionname SID and sessionid 42 set the cookie
		// SID=42 for url. Without them, only the inherited syncCookie runs.
		if (sessionId != null && sessionName != null) {
			CookieManager.getInstance().setCookie(url, sessionName + "=" + sessionId);
		}
		syncCookie(context, url);
	}

	/** 打开附件下载页面 */
	void startAttachFileDownloadPage(String url, String fileName) {
		Intent intent = new Intent(this, FileDownLoadPage.class);
		intent.putExtra("url", url);
		// The id is the last path segment; for example, a url whose path is /files/123 gives 123.
		intent.putExtra("id", Uri.parse(url).getLastPathSegment());
		intent.putExtra("name", fileName);
		startActivity(intent);
	}

	/** 调用扫码应用扫描名片 */
	void ScanQRcode() {
		// The result comes back to onActivityResult under SCAN_REQUEST.
		startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), SCAN_REQUEST);
	}

	/** 名片（MECARD:N:姓名;TEL:电话;EMAIL:邮箱;;）显示在联系人页面 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SCAN_REQUEST && resultCode == RESULT_OK && data != null) {
			String card = data.getStringExtra("SCAN_RESULT");
			Intent intent = new Intent(this, ContactDetailActivity.class);
			// Drops the MECARD prefix and splits on semicolons, and split discards the trailing
			// empty fields. For example, MECARD:N:Li;TEL:123;; yields N:Li and TEL:123.
			for (String field : card.replaceFirst("^MECARD:", "").split(";")) {
				int colon = field.indexOf(':');
				// A field without a colon gets an empty key and is ignored. The value is
				// everything after the first colon, so EMAIL:a:b keeps a:b, and a repeated key
				// overwrites the earlier extra.
				String key = colon < 0 ? "" : field.substring(0, colon);
				String value = field.substring(colon + 1);
				if (key.equals("N")) {
					intent.putExtra("name", value);
				} else if (key.equals("TEL")) {
					intent.putExtra("phone", value);
				} else if (key.equals("EMAIL")) {
					intent.putExtra("email", value);
				}
			}
			// Starts the contact page even when no field matched.
			startActivity(intent);
		}
	}

	/**
	 * 支持加载进度处理内嵌浏览器的控件
	 */
	static class WebChromeClientEx extends WebChromeClient
	{
		public static final int FILECHOOSER_RESULTCODE = 117;

		final MainActivity activity;

		WebChromeClientEx(MainActivity main)
		{
			super();
			activity = main;
		}

		public final void onProgressChanged(WebView view, int progress)
		{
			if(activity.detailView != null)
			{
				// Stubs are injected again on every progress step, so they exist in whatever
				// document is currently loaded.
				activity.detailView.syncWebView(view);
				if(progress == 100)
				{
					// 100 means loading has finished; any lower value keeps the loading bar shown.
					activity.hideProgressBar();
				} else
				{
					activity.showProgressBar(activity.getString(R.string.str_tv_loading_text), true);
				}
				super.onProgressChanged(view, progress);
			}
		}

		public final void onReceivedTitle(WebView view, String title)
		{
			if(activity.detailView != null)
			{
				activity.detailView.syncWebView(view);
				super.onReceivedTitle(view, title);
			}
		}

		public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
		{
			if(view instanceof WebViewEx)
			{
				// Goes through the activity's detailView. Prompts without the Java prefix return
				// false there and get the default prompt handling.
				if(activity.detailView.handleJsPrompt(view, url, message, defaultValue, result))
				{
					return true;
				}
			}
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}



		public void onHideCustomView()
		{
			super.onHideCustomView();
		}

		public void onShowCustomView(View view, CustomViewCallback callback)
		{
			super.onShowCustomView(view, callback);
		}
	}

	/**
	 * 重写了WebViewClient，当不能加载页面时显示错误提示页面
	 *
	 */
	static class WebViewClientEx extends WebViewClient
	{
		final MainActivity activity;

		WebViewClientEx(MainActivity mainactivity)
		{
			super();
			activity = mainactivity;
		}

		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
		{
			if(activity.detailView != null)
			{
				activity.detailView.syncWebView(view);
			}
			super.doUpdateVisitedHistory(view, url, isReload);
		}

		public void onLoadResource(WebView view, String url)
		{
			if(activity.detailView != null)
			{
				activity.detailView.syncWebView(view);
			}
			super.onLoadResource(view, url);
		}

		public void onPageFinished(WebView view, String url)
		{
			if(activity.detailView != null)
			{
				activity.detailView.syncWebView(view);
			}
			// Applied again after every finished page, so the session cookie is set for each url
			// loaded.
			activity.syncSessionCookie(activity,url);
			super.onPageFinished(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			if(activity.detailView != null)
			{
				activity.detailView.syncWebView(view);
			}
			super.onPageStarted(view, url, favicon);
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			if(activity.detailView != null)
			{
				// Replaces the failed page with a bundled asset page.
				activity.detailView.loadUrl("file:///android_asset/erro.html");
			}
		}

		/** 打开的地址所在服务器的页面在本页打开，其他地址交给系统 */
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Compares the link's host with the intent url's host. For example, with the url on
			// host a, a link to host a loads here and a link to host b goes to
			// openUrlWithUsersSelection. Returning true means the WebView never loads the url on
			// its own.
			if(Uri.parse(activity.getIntent().getStringExtra("url")).getHost().equals(Uri.parse(url).getHost()))
			{
				view.loadUrl(url);
			}
			else
			{
				activity.openUrlWithUsersSelection(url);
			}
			return true;
		}
	}

	static class WebViewDownLoadListener implements DownloadListener {


		final MainActivity activity;

		WebViewDownLoadListener(MainActivity mainactivity)
		{
			activity = mainactivity;
		}



		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
									String mimetype, long contentLength) {
			// The file name is the text after the first = with quotes removed. For example,
			// attachment; filename="a.doc" gives a.doc, and with no = the name stays empty.
			String[] splitStrings = contentDisposition.split("=");
			String fileName = "";
			if(splitStrings.length > 1) {
				fileName = splitStrings[1].replace("\"", "");
			}
			activity.startAttachFileDownloadPage(url, fileName);
		}
	}

	/**
	 * 网页调用的 Java 接口：扫描名片之外，与 WebModuleActivity 的接口投递相同的任务
	 */
	static final class MobileJavaApi
	{
		/**
		 * Each method only posts a task to activity.handler and returns, so the page's call does
		 * not wait for the work. Most tasks are the page API's own runnable classes built with
		 * pageApi.
		 */
		@JavascriptInterface
		public void GoBack()
		{
			Log.e("== xh ==", "=== Call Java GoBack ===");
			activity.handler.post(new GoBackRunnable(pageApi));
		}

		@JavascriptInterface
		public void PlayVideo(String url, String videoName)
		{
			Log.e("== xh ==", "=== Call Java PlayVideo() url = " + url + " ===");
			activity.handler.post(new PlayVideoRunnable(pageApi, url));
		}

		@JavascriptInterface
		public void ShowAlert(String msg)
		{
			Log.e("== xh ==", "=== Call Java ShowAlert ===");
			activity.handler.post(new ShowAlertRunnable(pageApi, msg));
		}

		@JavascriptInterface
		public void ShowAlertQuit(String msg)
		{
			Log.e("== xh ==", "=== Call Java ShowAlertQuit ===");
			activity.handler.post(new ShowAlertQuitRunnable(pageApi, msg));
		}

		@JavascriptInterface
		public void Quit()
		{
			Log.e("== xh ==", "=== Call Java Quit ===");
			activity.handler.post(new QuitRunnable(pageApi));
		}

		@JavascriptInterface
		public void webviewFileUpload(String uri,String lqh){
			Log.e("== xh ==", "=== Call Java webviewFileUpload() uri = "+uri+" ===");
			activity.handler.post(new FileUploadRunnable(pageApi,uri,lqh));
		}

		/**
		 * 调用扫码功能
		 */
		@JavascriptInterface
		public void ScanQRCode()
		{
			// ScanQRcode starts an activity, so it is posted to the handler instead of being run
			// on the calling thread.
			activity.handler.post(new Runnable() {

				public void run() {
					Log.i("\u901A\u77E57", "\u8C03\u7528\u4E86ScanQRCode\u65B9\u6CD5\u54E6");
					activity.ScanQRcode();
				}
			});
		}
		/**
		 * 拨打电话
		 */
		@JavascriptInterface
		public void CallPhone(String number)
		{
			activity.handler.post(new CallPhoneRunnable(pageApi,number));
		}


		final MainActivity activity;
		/** WebModuleActivity 的接口，它的任务在本页执行 */
		private final com.belsario.webmodule.view.MobileJavaApi pageApi;

		 MobileJavaApi(MainActivity mainactivity)
		{
			activity = mainactivity;
			// pageApi is given this same activity, so its tasks act on this page.
			pageApi = new com.belsario.webmodule.view.MobileJavaApi(mainactivity);
		}

	}
}
