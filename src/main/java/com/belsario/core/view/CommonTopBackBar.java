/*
 * Inflates the back-button top bar into itself and forwards back-button clicks to an optional
 * listener.
 */
package com.belsario.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.belsario.LayoutRes;
import com.belsario.ViewIds;

/**
 * 带返回按钮的顶部栏
 */
public class CommonTopBackBar extends RelativeLayout implements View.OnClickListener {

	private BackClickListener backClickListener;

	public CommonTopBackBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot is true, so the layout's views become children of this bar and findViewById
		// below can find the button.
		LayoutInflater.from(context).inflate(LayoutRes.common_back_topbar, this, true);
		findViewById(ViewIds.btn_common_back).setOnClickListener(this);
	}

	public void setBackClickListener(BackClickListener listener) {
		this.backClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks are ignored.
		if (backClickListener != null) {
			backClickListener.onBackClick(v);
		}
	}
}
