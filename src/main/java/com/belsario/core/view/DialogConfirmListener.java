/*
 * Called by UpdateDialog for its confirm button and for back-key presses.
 */
package com.belsario.core.view;

import android.view.KeyEvent;

/**
 * 网络提示框：确定（设置网络）与返回键
 */
public interface DialogConfirmListener {

	void openNetworkSettings();

	boolean handleBackWithUpdateDialog(int keyCode, KeyEvent event);
}
