package com.belsario.webmodule.view;

import android.util.Log;

class MainActivity$MobileJavaApi$8 implements Runnable {

	MainActivity$MobileJavaApi$8(MainActivity$MobileJavaApi api, String s) {
		this.api = api;
		number = s;
	}

	final MainActivity$MobileJavaApi api;
	private final String number;

	@Override
	public void run() {
		Log.i("\u901A\u77E56", "\u8C03\u7528\u4E86CallPhone\u65B9\u6CD5\u54E6");
		api.activity.CallTelphone(number);
	}
}
