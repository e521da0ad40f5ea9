/*
 * Called by MessageDialog when any button other than confirm is clicked.
 */
package com.belsario.core.view;

/**
 * 升级提示框：取消
 */
public interface MessageDialogDismissListener {

	void onCancel();
}
