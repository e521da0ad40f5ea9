/*
 * Passes the page's message to the activity's DialogQuit when run on the handler, for the
 * alert-then-quit request.
 */
package com.belsario.webmodule.view;

import android.util.Log;

class ShowAlertQuitRunnable implements Runnable {
	final MobileJavaApi api;
	private final String message;
	ShowAlertQuitRunnable(MobileJavaApi mobileJavaApi, String message) {
		super();
		this.api = mobileJavaApi;
		this.message = message;
	}

	public void run() {
		Log.i("通知4","调用了ShowAlertQuit方法哦");
		api.activity.DialogQuit(message);
	}
}
