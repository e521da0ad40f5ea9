/*
 * Builds the introduction pager. setPages turns drawable ids into stretched image pages, appends a
 * caller-supplied final page, then wires the ViewPager and a row of indicator views, both looked
 * up in the host's layout. The context must be an Activity whose layout holds both views, because
 * it is cast and searched by id. The indicator array and its two drawable ids are shared with
 * PageChangeListener, which restyles the indicators on every page change.
 */
package com.belsario.business_dlxx.Introduction;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.belsario.DrawableIds;
import com.belsario.ViewIds;

import java.util.ArrayList;
import java.util.List;


public class IntroPagerController {

	private Context context;
	private List pages;
	private ViewPager viewPager;
	private IntroPagerAdapter adapter;
	private LinearLayout indicatorGroup;

	/**
	 * Package-visible so PageChangeListener can read these when a page is selected.
	 */
	int selectedResId;
	int unselectedResId;
	View[] indicators;

	private int indicatorWidth;
	private int indicatorHeight;

	/**
	 * Null unless assigned; applyIndicatorShape then uses the OVAL defaults.
	 */
	private IndicatorShape shape;
	private OnPageChangeListener pageChangeListener = new PageChangeListener(
			this);

	public IntroPagerController(Context context) {
		this.context = context;
	}

	private void initViews() {
		setupViewPager();
		setupIndicators();
	}

	/**
	 * A size already set to nonzero is kept. Otherwise null and OVAL give 25x25 px, and RECT gives
	 * 40x5 px.
	 */
	private void applyIndicatorShape(IndicatorShape shape) {
		if (shape == null) {
			indicatorWidth = indicatorWidth == 0 ? 25 : indicatorWidth;
			indicatorHeight = indicatorHeight == 0 ? 25 : indicatorHeight;
			selectedResId = DrawableIds.intro_selected;
			unselectedResId = DrawableIds.intro_unselected;
		} else {
			if (shape == IndicatorShape.OVAL) {
				indicatorWidth = indicatorWidth == 0 ? 25 : indicatorWidth;
				indicatorHeight = indicatorHeight == 0 ? 25 : indicatorHeight;
				selectedResId = DrawableIds.intro_selected;
				unselectedResId = DrawableIds.intro_unselected;
			}
			if (shape == IndicatorShape.RECT) {
				indicatorWidth = indicatorWidth == 0 ? 40 : indicatorWidth;
				indicatorHeight = indicatorHeight == 0 ? 5 : indicatorHeight;
				selectedResId = DrawableIds.intro_selected;
				unselectedResId = DrawableIds.intro_unselected;
			}
		}
	}

	private void setupViewPager() {
		Activity host = (Activity) context;
		viewPager = (ViewPager) host.findViewById(ViewIds.viewPager_lib);
		adapter = new IntroPagerAdapter(pages);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	private void setupIndicators() {
		applyIndicatorShape(shape);
		Activity host = (Activity) context;
		indicatorGroup = (LinearLayout) host
				.findViewById(ViewIds.indicatorGroup_lib);
		// There is one indicator per page, the final custom page included, so two images give
		// three indicators.
		indicators = new View[pages.size()];
		// A single LayoutParams instance is shared by every indicator, and its 15 px right margin
		// spaces them.
		LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
				indicatorWidth, indicatorHeight);
		lParam.setMargins(0, 0, 15, 0);
		for (int i = 0; i < indicators.length; i++) {
			indicators[i] = new View(context);
			// The pager opens on page 0, so the first indicator starts selected.
			if(i==0){
				indicators[i].setBackgroundResource(selectedResId);
			}else{
				indicators[i].setBackgroundResource(unselectedResId);
			}
			indicators[i].setLayoutParams(lParam);
			indicatorGroup.addView(indicators[i]);
		}
	}

	public void setPages(int[] images, View view) {
		pages = new ArrayList();
		for (int i = 0; i < images.length; i++) {
			ImageView iView = new ImageView(context);
			iView.setImageResource(images[i]);
			iView.setScaleType(ScaleType.FIT_XY);
			pages.add(iView);
		}
		// The supplied view is always the last page, after all the images.
		pages.add(view);
		// pages must be filled first, because the adapter and the indicator count both read it.
		initViews();
	}

}
