/*
 * Closes the activity through QuitActivity when the page's Quit request reaches the activity's
 * handler.
 */
package com.belsario.webmodule.view;

import android.util.Log;

class QuitRunnable implements Runnable {
	final MobileJavaApi api;
	QuitRunnable(MobileJavaApi mobileJavaApi) {
		super();
		this.api = mobileJavaApi;
	}

	public void run() {
		Log.i("通知1","调用了Quit方法哦");
		api.activity.QuitActivity();
	}
}
