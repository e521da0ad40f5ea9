/*
 * Passes the page's message to the activity's Dialog when run on the handler, for a plain alert
 * request.
 */
package com.belsario.webmodule.view;

import android.util.Log;

class ShowAlertRunnable implements Runnable {
	final MobileJavaApi api;
	private final String message;
	ShowAlertRunnable(MobileJavaApi mobileJavaApi, String message) {
		super();
		this.api = mobileJavaApi;
		this.message = message;
	}

	public void run() {
		Log.i("通知2","调用了ShowAlert方法哦");
		api.activity.Dialog(message);
	}
}
