/*
 * Receives the Uri chosen in the picker and starts a FileUploadTask whose arguments are, in the
 * order it reads them, the upload URL, the file's absolute path and lqh.
 */
package com.belsario.webmodule.view;

import android.net.Uri;
import android.webkit.ValueCallback;

class FilePickCallback implements ValueCallback<Uri> {
	
	final FileUploadRunnable task;
	private final String uri;
	private final String lqh;
	
	FilePickCallback(FileUploadRunnable task, String uri, String lqh) {
		super();
		this.task = task;
		this.uri = uri;
		this.lqh = lqh;
	}

	public void onReceiveValue(Uri uri) {
		//获取ContentProvider的信息  
		String [] params=new String[]{
				this.uri,
				task.api.activity.getAbsolutePathFromUri(uri),
				lqh
		};
		new FileUploadTask(task.api.activity).execute(params);
	}
}
