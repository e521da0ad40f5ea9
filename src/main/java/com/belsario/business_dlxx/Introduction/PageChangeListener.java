/*
 * Keeps the indicator row in step with the pager by reading IntroPagerController's indicators and
 * drawable ids on each selection; scroll callbacks are ignored.
 */
package com.belsario.business_dlxx.Introduction;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeListener implements OnPageChangeListener {
	final IntroPagerController owner;

	PageChangeListener(IntroPagerController owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int selectedIndex) {
		// Every indicator is reset, not just the previous one, so no stale highlight remains.
		for (int i = 0; i < owner.indicators.length; i++) {
			if (i == selectedIndex)
				owner.indicators[i]
						.setBackgroundResource(owner.selectedResId);
			else
				owner.indicators[i].setBackgroundResource(owner.unselectedResId);
		}
	}

}
