/*
 * Runs on the activity's handler for a JavaScript upload request: it opens the picture selection
 * dialog with a FilePickCallback that carries this upload's URL and lqh forward.
 */
package com.belsario.webmodule.view;

import android.util.Log;

class FileUploadRunnable implements Runnable {
	final MobileJavaApi api;
	private final String uri;
	private final String lqh;
	
	FileUploadRunnable(MobileJavaApi mobileJavaApi, String uri, String lqh) {
		super();
		this.api = mobileJavaApi;
		this.uri = uri;
		this.lqh = lqh;
	}

	public void run() {
		Log.e("通知7","调用了webviewFileUpload方法哦");
		FilePickCallback task = new FilePickCallback(this, uri, lqh);
		api.activity.showPicSelectDialog(task);
	}
}
