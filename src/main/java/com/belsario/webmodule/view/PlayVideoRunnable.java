/*
 * Hands a video URL from the page to the activity's openUrlWithUsersSelection when run on the
 * activity's handler.
 */
package com.belsario.webmodule.view;

import android.util.Log;

class PlayVideoRunnable implements Runnable {
	final MobileJavaApi api;
	private final String uri;
	PlayVideoRunnable(MobileJavaApi mobileJavaApi, String uri) {
		super();
		this.api = mobileJavaApi;
		this.uri = uri;
	}

	public void run() {
		Log.i("通知5","调用了PlayVideo方法哦");
		api.activity.openUrlWithUsersSelection(uri);
	}
}
