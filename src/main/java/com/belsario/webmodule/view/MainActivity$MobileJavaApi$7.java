package com.belsario.webmodule.view;

import android.util.Log;

class MainActivity$MobileJavaApi$7 implements Runnable {

	MainActivity$MobileJavaApi$7(MainActivity$MobileJavaApi api) {
		this.api = api;
	}

	final MainActivity$MobileJavaApi api;

	public void run() {
		Log.i("\u901A\u77E57", "\u8C03\u7528\u4E86ScanQRCode\u65B9\u6CD5\u54E6");
		api.activity.ScanQRcode();
	}
}
