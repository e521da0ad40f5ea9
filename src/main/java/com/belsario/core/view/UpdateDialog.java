/*
 * Shows a network prompt with a message and confirm and cancel buttons, and routes clicks and the
 * back key to two separately set listeners. Neither button dismisses the dialog here; listeners
 * close it through closeDialog.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belsario.LayoutRes;
import com.belsario.ViewIds;

/**
 * 网络提示框：提示信息，"设置网络" 与 "取消"
 */
public class UpdateDialog extends Dialog implements View.OnClickListener, DialogInterface.OnKeyListener {

	private DialogConfirmListener confirmListener;
	private DialogDismissListener dismissListener;

	public UpdateDialog(Context context, int theme) {
		super(context, theme);
		setContentView(LayoutRes.update_dialog);
		findViewById(ViewIds.bt_exit_dialog_ok).setOnClickListener(this);
		findViewById(ViewIds.bt_exit_dialog_cancel).setOnClickListener(this);
		setOnKeyListener(this);
	}

	public void setConfirmListener(DialogConfirmListener listener) {
		this.confirmListener = listener;
	}

	public void setDismissListener(DialogDismissListener listener) {
		this.dismissListener = listener;
	}

	public void showMessage(String message) {
		((TextView) findViewById(ViewIds.tv_exit_dialog_content)).setText(message);
		show();
	}

	public void closeDialog() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// Any click other than confirm goes to the dismiss listener; both listeners must be set
		// before a click, or a NullPointerException follows.
		if (v.getId() == ViewIds.bt_exit_dialog_ok) {
			confirmListener.openNetworkSettings();
		} else {
			dismissListener.onUpdateCancelled();
		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only a back-key ACTION_DOWN reaches handleBackWithUpdateDialog, and the key is consumed
		// only when that returns true; other keys get the dialog's default handling.
		return event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
				&& confirmListener.handleBackWithUpdateDialog(keyCode, event);
	}
}
