/*
 * Tests the tab shell LogicActivity after a real login through MhLoginPageTest.loggedInTabs. It
 * covers switching between the four tabs, the tabs that demand a login once the user has logged
 * out, and the double-back exit. assertSelected checks three things: every tab is visible, only
 * the chosen tab has the blue text colour, and the LocalActivityManager embeds the expected page
 * class.
 */
package com.belsario.business_dlxx.mh;

import static com.belsario.business_dlxx.mh.login.MhLoginPageTest.loggedInTabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belsario.DrawableIds;
import com.belsario.PortalTestCase;
import com.belsario.ResourceIds;
import com.belsario.StringRes;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.mh.homepage.view.HomePage;
import com.belsario.business_dlxx.mh.login.view.MhLoginPage;
import com.belsario.business_dlxx.mh.more.view.MorePage;
import com.belsario.webmodule.view.WebModuleActivity;
import com.belsario.webmodule.view.WebModuleOaActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class LogicActivityTest extends PortalTestCase {

	/**
	 * The index order matches the pages array in tabsSwitchPages: 0 home, 1 app centre, 2 comment,
	 * 3 my portal.
	 */
	private static final int[] TABS = { ViewIds.tv_tab_item_home_page, ViewIds.tv_tab_item_app_center,
			ViewIds.tv_tab_item_comment, ViewIds.tv_tab_item_my_portal };

	/** Logged in: the four listed tabs; each marks itself and embeds its page. */
	@Test
	public void tabsSwitchPages() {
		LogicActivity tabs = loggedInTabs("2021001", "pass123");
		// After login the shell starts on index 2, which embeds WebModuleActivity.
		assertSelected(tabs, 2, WebModuleActivity.class);
		Class<?>[] pages = { HomePage.class, WebModuleOaActivity.class, WebModuleActivity.class, MorePage.class };
		// The order 0, 1, 3, 2 visits every tab and ends on tab 2, so the icon check below runs
		// with tab 2 selected.
		for (int i : new int[] { 0, 1, 3, 2 }) {
			tabs.findViewById(TABS[i]).performClick();
			assertSelected(tabs, i, pages[i]);
		}
		// Compound drawables come in the order left, top, right, bottom, so index 1 is the top
		// icon.
		assertEquals(app.getDrawable(DrawableIds.ico_app_sel5).getConstantState(),
				((TextView) tabs.findViewById(TABS[2])).getCompoundDrawables()[1].getConstantState());
	}

	/** Logged out in the tabs (More tab logout), the app centre and comment tabs open the login page. */
	@Test
	public void tabsNeedingLoginOpenTheLoginPage() {
		LogicActivity tabs = loggedInTabs("2021001", "pass123");
		tabs.findViewById(ViewIds.tv_tab_item_my_portal).performClick();
		// The logout button is on MorePage, which is embedded after the my-portal tab is tapped.
		tabs.getLocalActivityManager().getCurrentActivity().findViewById(ViewIds.bt_more_login_out).performClick();
		// Anything the logout itself started is dropped, so the intents read below come only from
		// the tab taps.
		shadowOf(tabs).clearNextStartedActivities();
		for (int tab : new int[] { ViewIds.tv_tab_item_app_center, ViewIds.tv_tab_item_comment }) {
			tabs.findViewById(tab).performClick();
			Intent login = shadowOf(tabs).getNextStartedActivity();
			assertEquals(MhLoginPage.class.getName(), login.getComponent().getClassName());
			assertEquals("mobile_study", login.getStringExtra("type"));
			// The embedded page stays MorePage, so a tab that needs a login does not switch pages.
			assertEquals(MorePage.class, tabs.getLocalActivityManager().getCurrentActivity().getClass());
		}
	}

	/** One back press shows the exit hint; a second one within 5 s ends the app. */
	@Test
	public void secondBackWithinFiveSecondsEndsTheApp() {
		LogicActivity tabs = loggedInTabs("2021001", "pass123");
		// onKeyDown is called directly, with no dispatch through the window.
		tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The hint is the back-again message followed by the app name.
		assertEquals(app.getString(StringRes.msg_againBackWord) + app.getString(StringRes.app_name),
				ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// The second press follows at once, well inside the 5 s window.
		tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	private void assertSelected(LogicActivity tabs, int selected, Class<?> page) {
		for (int i = 0; i < TABS.length; i++) {
			TextView tab = (TextView) tabs.findViewById(TABS[i]);
			assertEquals(View.VISIBLE, tab.getVisibility());
			// Exactly one tab, the one at index selected, must have the color_bule text colour;
			// each other tab must have color_labGray.
			assertEquals(app.getColor(i == selected ? ResourceIds.color_bule : ResourceIds.color_labGray),
					tab.getCurrentTextColor());
		}
		assertEquals(page, tabs.getLocalActivityManager().getCurrentActivity().getClass());
	}
}
