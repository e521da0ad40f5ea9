/*
 * Carries a phone number from the page's JavaScript and, when run on the activity's handler,
 * passes it to the activity's CallTelphone.
 */
package com.belsario.webmodule.view;

import android.util.Log;

class CallPhoneRunnable implements Runnable {
	final MobileJavaApi api;
	private final String number;
	CallPhoneRunnable(MobileJavaApi mobileJavaApi, String number) {
		super();
		this.api = mobileJavaApi;
		this.number = number;
	}

	public void run() {
		Log.i("通知6","调用了CallPhone方法哦");
		api.activity.CallTelphone(number);
	}
}
