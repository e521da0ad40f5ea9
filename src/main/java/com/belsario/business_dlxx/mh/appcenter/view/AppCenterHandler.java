/*
 * Handler bound to the creating thread's looper; on message 1 it refreshes the page's retained
 * grid adapter, if any.
 */
package com.belsario.business_dlxx.mh.appcenter.view;

import android.os.Handler;
import android.os.Message;

/**
 * @Title: AppCenterHandler.java
 */

class AppCenterHandler extends Handler {
	final  AppCenterPage page;

	AppCenterHandler(AppCenterPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 1 && page.adapter != null) {
			page.adapter.notifyDataSetChanged();
		}
	}
}
