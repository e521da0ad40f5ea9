package com.belsario.business_dlxx.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.belsario.DrawableIds;
import com.belsario.PortalTestCase;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.Introduction.IntroductionPage;
import com.belsario.business_dlxx.loading.view.LoadingActivity;
import com.belsario.business_dlxx.mh.LogicActivity;
import com.belsario.business_dlxx.mh.login.view.MhLoginPage;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartAndLoadingTest extends PortalTestCase {

	/** First run: intro pager, enter, loading, the portal tabs, and (no saved account) the login page. */
	@Test
	public void firstRunGoesFromIntroToLoginPage() {
		IntroductionPage intro = Robolectric.buildActivity(IntroductionPage.class).setup().get();
		ViewPager pager = (ViewPager) intro.findViewById(ViewIds.viewPager_lib);
		assertEquals(3, pager.getAdapter().getCount());
		LinearLayout indicators = (LinearLayout) intro.findViewById(ViewIds.indicatorGroup_lib);
		pager.setCurrentItem(2);
		assertEquals(app.getDrawable(DrawableIds.intro_selected).getConstantState(),
				indicators.getChildAt(2).getBackground().getConstantState());
		assertEquals(app.getDrawable(DrawableIds.intro_unselected).getConstantState(),
				indicators.getChildAt(0).getBackground().getConstantState());

		intro.findViewById(ViewIds.intro_iv_login).performClick();
		Intent loading = shadowOf(intro).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
		assertTrue(intro.isFinishing());

		LoadingActivity loadingActivity = Robolectric.buildActivity(LoadingActivity.class, loading).setup()
				.windowFocusChanged(true).get();
		Intent logic = shadowOf(loadingActivity).getNextStartedActivity();
		assertEquals(LogicActivity.class.getName(), logic.getComponent().getClassName());
		assertEquals("mh", logic.getStringExtra("appType"));

		LogicActivity tabs = Robolectric.buildActivity(LogicActivity.class, logic).setup().get();
		assertEquals(View.VISIBLE, tabs.findViewById(ViewIds.tv_tab_item_my_portal).getVisibility());
		Intent login = shadowOf(tabs).getNextStartedActivity();
		assertEquals(MhLoginPage.class.getName(), login.getComponent().getClassName());
		assertEquals("mobile_study", login.getStringExtra("type"));

		IntroductionPage again = Robolectric.buildActivity(IntroductionPage.class).setup().get();
		assertEquals(LoadingActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
