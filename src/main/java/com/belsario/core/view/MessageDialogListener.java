/*
 * Called by MessageDialog for its confirm button and for back-key presses.
 */
package com.belsario.core.view;

import android.view.KeyEvent;

/**
 * 升级提示框：确定（更新）与返回键
 */
public interface MessageDialogListener {

	void onConfirm();

	boolean handleKeyDown(int keyCode, KeyEvent event);
}
