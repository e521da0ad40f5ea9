/*
 * Handles the page's back request: steps back in the web view's history when possible, otherwise,
 * including when no web view exists, quits the activity.
 */
package com.belsario.webmodule.view;

import android.util.Log;

class GoBackRunnable implements Runnable {
	final MobileJavaApi api;
	GoBackRunnable(MobileJavaApi mobileJavaApi) {
		super();
		this.api = mobileJavaApi;
	}

	public void run() {
		Log.i("通知3","调用了GoBack方法哦");
		if (api.activity.detailView != null && api.activity.detailView.canGoBack()) {
			api.activity.detailView.goBack();
		} else {
			api.activity.QuitActivity();
		}
	}
}
