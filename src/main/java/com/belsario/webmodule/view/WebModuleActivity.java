/*
 * Hosts a WebView that loads the configured web address and exposes phone features to the page
 * through a JavaScript bridge. onCreate shows the loading view, wires the clients and the bridge,
 * then loads the page; the show and hide helpers swap the loading view and the WebView. A file
 * pick takes two steps: showPicSelectDialog stores the callback and starts a chooser, and
 * onActivityResult hands back the chosen Uri.
 */
package com.belsario.webmodule.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.belsario.AppBaseActivity;
import com.belsario.LayoutRes;
import com.belsario.StringRes;
import com.belsario.ViewIds;
import com.belsario.core.util.AppConfig;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.core.view.WebViewEx;

/**
 * 网页模块：打开设置中的网页地址，页面通过 MobileJavaApi 调用手机功能
 */
public class WebModuleActivity extends AppBaseActivity {

	final Handler handler = new Handler();
	WebViewEx detailView = null;
	private PageInnerLoadingView pageloading = null;
	/** 等待用户选择上传文件的回调 */
	private FilePickCallback filePickCallback = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addView(this);
		// Must precede setContentView, since Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.webmoduleactivity);
		pageloading = (PageInnerLoadingView) findViewById(ViewIds.ll_page_inner_loading_detail);
		detailView = (WebViewEx) findViewById(ViewIds.webViewContent);
		WebSettings webSettings = detailView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// initWebView and openUrl are protected, so subclasses can replace the clients or the
		// start address while keeping this order.
		initWebView();
		showProgressBar("", true);
		openUrl();
	}

	/** 浏览器的客户端与 JavaScript 接口 */
	protected void initWebView() {
		detailView.setClients(new WebChromeClientEx(this), new WebViewClientEx(this));
		// Page scripts reach the bridge under the global name MobileJavaApi.
		detailView.addJavascriptInterface(new MobileJavaApi(this), "MobileJavaApi");
	}

	/** 打开设置中的网页地址 */
	protected void openUrl() {
		String url = AppConfig.getWebUrl(this);
		syncCookie(this, url);
		detailView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		// detailView is set to null, so the progress helpers, which check it, do nothing once the
		// activity is destroyed.
		super.onDestroy();
		detailView.destroy();
		detailView = null;
	}

	final void showProgressBar(String tip, boolean isDefaultTip) {
		// A loading state already running is left alone, so repeated calls do not restart it;
		// isDefaultTip true shows the default text instead of tip.
		if ((pageloading != null) && (detailView != null) && !pageloading.isLoading()) {
			detailView.setVisibility(View.GONE);
			pageloading.setVisibility(View.VISIBLE);
			pageloading.showLoading(tip, false, isDefaultTip);
		}
	}

	final void hideProgressBar() {
		if ((pageloading != null) && (detailView != null)) {
			// Hides the loading view even when no loading state was active.
			pageloading.stopLoading();
			detailView.setVisibility(View.VISIBLE);
			pageloading.setVisibility(View.GONE);
		}
	}

	/** 保存浏览器的 cookie */
	void syncCookie(Context context, String url) {
		// Turns on cookie acceptance and writes the current cookies to storage before the page
		// loads.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.flush();
	}

	final void CallTelphone(String tel) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
	}

	public void QuitActivity() {
		this.backView();
	}

	/** 让用户选择打开地址（如视频）的应用 */
	void openUrlWithUsersSelection(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The url itself is the chooser title.
		startActivity(Intent.createChooser(intent, url));
	}

	/** 让用户选择要上传的文件，选好后交给 callback */
	void showPicSelectDialog(FilePickCallback callback) {
		// Only one pick can be pending; a second call replaces the earlier callback.
		this.filePickCallback = callback;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		startActivityForResult(intent, WebChromeClientEx.FILECHOOSER_RESULTCODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The callback is cleared after any result for this request, so a cancelled pick, or one
		// with no Uri, leaves it uncalled and it never fires later.
		if (requestCode == WebChromeClientEx.FILECHOOSER_RESULTCODE && filePickCallback != null) {
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				filePickCallback.onReceiveValue(data.getData());
			}
			filePickCallback = null;
		}
	}

	/** 文件的路径 */
	String getAbsolutePathFromUri(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Other schemes, such as content, are resolved through the media DATA column; the result
		// is null when the query returns no cursor or no row.
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		String path = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * The button has a null listener and still dismisses the dialog, since AlertDialog buttons
	 * dismiss by default.
	 */
	public void Dialog(String msg) {
		new AlertDialog.Builder(this).setTitle(StringRes.str_tv_exit_title).setMessage(msg)
				.setPositiveButton(StringRes.str_btn_ok, null).create().show();
	}

	public void DialogQuit(String msg) {
		new AlertDialog.Builder(this).setTitle(StringRes.str_tv_exit_title).setMessage(msg)
				.setPositiveButton(StringRes.str_btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Dismisses the dialog before leaving through backView.
						dialog.dismiss();
						QuitActivity();
					}
				}).create().show();
	}
}
