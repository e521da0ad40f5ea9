/*
 * Called by UpdateDialog when any button other than confirm is clicked.
 */
package com.belsario.core.view;

/**
 * 网络提示框：取消
 */
public interface DialogDismissListener {

	void onUpdateCancelled();
}
