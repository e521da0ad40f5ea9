/*
 * Serves a fixed list of prebuilt views to a ViewPager. A page's view is added to the container
 * when the page is created and removed when it is destroyed, and each page's key object is the
 * view itself.
 */
package com.belsario.business_dlxx.Introduction;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class IntroPagerAdapter extends PagerAdapter {

	/**
	 * Every element must be a View, or the casts below fail.
	 */
	private List items;

	public IntroPagerAdapter(List items) {
		this.items = items;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) items.get(position));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final View item = (View) items.get(position);
		container.addView(item);
		return item;
	}

	@Override
	public boolean isViewFromObject(View view, Object item) {
		// This works only because instantiateItem returns the view as the key.
		return view == item;
	}

}
