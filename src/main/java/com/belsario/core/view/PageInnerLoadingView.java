/*
 * Shows either an animated loading state with default text or a static tip, and tracks whether the
 * loading state is active.
 */
package com.belsario.core.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.LayoutRes;
import com.belsario.StringRes;
import com.belsario.ViewIds;

/**
 * 页面内的加载提示：加载中显示动画，出错时显示提示文字
 */
public class PageInnerLoadingView extends LinearLayout {

	private ImageView icon;
	private TextView text;
	private boolean loading = false;

	public PageInnerLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(LayoutRes.page_inner_loading, this, true);
		icon = (ImageView) findViewById(ViewIds.iv_page_inner_loading);
		text = (TextView) findViewById(ViewIds.tv_page_inner_loading_text);
	}

	public boolean isLoading() {
		return loading;
	}

	/**
	 * @param tip 提示文字
	 * @param showIcon 不是加载中时是否仍显示图标
	 * @param isDefaultTip true 为加载中（显示默认文字与动画），false 为提示（如出错）
	 */
	public void showLoading(String tip, boolean showIcon, boolean isDefaultTip) {
		// loading follows isDefaultTip. So showLoading("Network error", false, false) sets the tip
		// text, hides the icon and leaves loading false, while showLoading("", false, true) shows
		// the default text and starts the animation.
		loading = isDefaultTip;
		text.setText(isDefaultTip ? getContext().getString(StringRes.str_tv_loading_text) : tip);
		icon.setVisibility(isDefaultTip || showIcon ? View.VISIBLE : View.GONE);
		if (isDefaultTip) {
			((AnimationDrawable) icon.getBackground()).start();
		}
	}

	/**
	 * Stops the animation but leaves the icon and text visible; callers hide the view themselves.
	 * The icon background must be an AnimationDrawable for this cast.
	 */
	public void stopLoading() {
		loading = false;
		((AnimationDrawable) icon.getBackground()).stop();
	}
}
