/*
 * Shows an update prompt with a message and confirm and cancel buttons, and routes clicks and the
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
 * 升级提示框：提示信息，"更新" 与 "取消"
 */
public class MessageDialog extends Dialog implements View.OnClickListener, DialogInterface.OnKeyListener {

	private MessageDialogListener messageListener;
	private MessageDialogDismissListener dismissListener;

	public MessageDialog(Context context, int theme) {
		super(context, theme);
		setContentView(LayoutRes.alert_base_dialog);
		findViewById(ViewIds.bt_alert_base_dialog_ok).setOnClickListener(this);
		findViewById(ViewIds.bt_alert_base_dialog_cancel).setOnClickListener(this);
		setOnKeyListener(this);
	}

	public void setMessageListener(MessageDialogListener listener) {
		this.messageListener = listener;
	}

	public void setDismissListener(MessageDialogDismissListener listener) {
		this.dismissListener = listener;
	}

	public void showMessage(String message) {
		((TextView) findViewById(ViewIds.tv_alert_base_dialog_title)).setText(message);
		show();
	}

	public void closeDialog() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// Any other click, in practice the cancel button, goes to the dismiss listener; both
		// listeners must be set before a click, or a NullPointerException follows.
		if (v.getId() == ViewIds.bt_alert_base_dialog_ok) {
			messageListener.onConfirm();
		} else {
			dismissListener.onCancel();
		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only a back-key ACTION_DOWN reaches handleKeyDown, and the key is consumed only when
		// that returns true; every other key falls through to the dialog's default handling.
		return event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
				&& messageListener.handleKeyDown(keyCode, event);
	}
}
