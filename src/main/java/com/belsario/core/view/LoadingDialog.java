/*
 * Shows a progress dialog in the ProgressHUD style, with an animated spinner.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.belsario.LayoutRes;
import com.belsario.StyleRes;
import com.belsario.ViewIds;

/**
 * 加载中的进度框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, StyleRes.ProgressHUD);
		setContentView(LayoutRes.loaddialog);
	}

	@Override
	public void show() {
		// The spinner animates only when shown through this method; its background must be an
		// AnimationDrawable, or the cast fails.
		super.show();
		((AnimationDrawable) findViewById(ViewIds.spinnerImageView).getBackground()).start();
	}
}
