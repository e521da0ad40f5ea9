package com.belsario.webmodule.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;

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
		detailView.setClients(new MainActivity$WebChromeClientEx(this), new MainActivity$WebViewClientEx(this));
		detailView.addJavascriptInterface(new MainActivity$MobileJavaApi(this), "MobileJavaApi");
		detailView.setDownloadListener(new MainActivity$WebViewDownLoadListener(this));
	}

	@Override
	protected void openUrl() {
		String url = getIntent().getStringExtra("url");
		newsyncCookie(this, url);
		detailView.loadUrl(url);
	}

	/** 把学工登录的会话写入该地址的 cookie */
	void newsyncCookie(Context context, String url) {
		String sessionId = getIntent().getStringExtra("sessionid");
		String sessionName = getIntent().getStringExtra("sessionname");
		if (sessionId != null && sessionName != null) {
			CookieManager.getInstance().setCookie(url, sessionName + "=" + sessionId);
		}
		syncCookie(context, url);
	}

	/** 打开附件下载页面 */
	void startAttachFileDownloadPage(String url, String fileName) {
		Intent intent = new Intent(this, FileDownLoadPage.class);
		intent.putExtra("url", url);
		intent.putExtra("id", Uri.parse(url).getLastPathSegment());
		intent.putExtra("name", fileName);
		startActivity(intent);
	}

	/** 调用扫码应用扫描名片 */
	void ScanQRcode() {
		startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), SCAN_REQUEST);
	}

	/** 名片（MECARD:N:姓名;TEL:电话;EMAIL:邮箱;;）显示在联系人页面 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SCAN_REQUEST && resultCode == RESULT_OK && data != null) {
			String card = data.getStringExtra("SCAN_RESULT");
			Intent intent = new Intent(this, ContactDetailActivity.class);
			for (String field : card.replaceFirst("^MECARD:", "").split(";")) {
				int colon = field.indexOf(':');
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
			startActivity(intent);
		}
	}
}
