/*
 * Walks the start-up flow one activity at a time: the intro pager, LoadingActivity, and the page
 * loading picks from the "appType" setting, the saved account and the network state. Robolectric
 * does not launch activities that another one starts. Each step therefore reads the started intent
 * from a shadow and builds the next activity from that intent. route() waits on the main looper
 * because some routes start their next page only after the server has checked the saved account.
 * Saved accounts are written through the AccountManager singleton.
 */
package com.belsario.business_dlxx.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.DrawableIds;
import com.belsario.PortalTestCase;
import com.belsario.StringRes;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.Introduction.IntroductionPage;
import com.belsario.business_dlxx.loading.view.LoadingActivity;
import com.belsario.business_dlxx.mh.LogicActivity;
import com.belsario.business_dlxx.mh.login.view.MhLoginPage;
import com.belsario.core.app.AppSession;
import com.belsario.core.data.AccountManager;
import com.belsario.webmodule.view.MainActivity;
import com.belsario.webmodule.view.WebModuleActivity;
import com.belsario.webmodule.view.XGLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class StartAndLoadingTest extends PortalTestCase {

	/** First run: intro pager, enter, loading, the portal tabs, and (no saved account) the login page. */
	@Test
	public void firstRunGoesFromIntroToLoginPage() {
		IntroductionPage intro = Robolectric.buildActivity(IntroductionPage.class).setup().get();
		ViewPager pager = (ViewPager) intro.findViewById(ViewIds.viewPager_lib);
		// The pager has three pages, so index 2 is the last one.
		assertEquals(3, pager.getAdapter().getCount());
		LinearLayout indicators = (LinearLayout) intro.findViewById(ViewIds.indicatorGroup_lib);
		// Showing the last page must move the selected indicator to child 2 and leave child 0
		// unselected. Drawables are compared by ConstantState because getDrawable returns a new
		// instance on each call.
		pager.setCurrentItem(2);
		assertEquals(app.getDrawable(DrawableIds.intro_selected).getConstantState(),
				indicators.getChildAt(2).getBackground().getConstantState());
		assertEquals(app.getDrawable(DrawableIds.intro_unselected).getConstantState(),
				indicators.getChildAt(0).getBackground().getConstantState());

		intro.findViewById(ViewIds.intro_iv_login).performClick();
		Intent loading = shadowOf(intro).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
		// Tapping enter both starts LoadingActivity and finishes the intro.
		assertTrue(intro.isFinishing());

		// Window focus is granted so the assertions below see the loading state after focus: the
		// animation running and the next activity already started.
		LoadingActivity loadingActivity = Robolectric.buildActivity(LoadingActivity.class, loading).setup()
				.windowFocusChanged(true).get();
		assertTrue(((AnimationDrawable) loadingActivity.findViewById(ViewIds.LoadingBar).getBackground()).isRunning());
		// This test sets no appType and the network is up. Loading starts LogicActivity with "mh"
		// at once, so no waitFor is needed.
		Intent logic = shadowOf(loadingActivity).getNextStartedActivity();
		assertEquals(LogicActivity.class.getName(), logic.getComponent().getClassName());
		assertEquals("mh", logic.getStringExtra("appType"));

		LogicActivity tabs = Robolectric.buildActivity(LogicActivity.class, logic).setup().get();
		assertEquals(View.VISIBLE, tabs.findViewById(ViewIds.tv_tab_item_my_portal).getVisibility());
		// With no saved account, the tabs start MhLoginPage with type "mobile_study".
		Intent login = shadowOf(tabs).getNextStartedActivity();
		assertEquals(MhLoginPage.class.getName(), login.getComponent().getClassName());
		assertEquals("mobile_study", login.getStringExtra("type"));

		// A second intro launch in the same test goes straight to LoadingActivity and finishes, so
		// the first tap must have left state in the app that outlives the activity.
		IntroductionPage again = Robolectric.buildActivity(IntroductionPage.class).setup().get();
		assertEquals(LoadingActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	/** No network: the dialog says so and routes nowhere; "set network" opens the settings, "cancel" and back end the app. */
	@Test
	public void withoutNetworkTheDialogOffersSettingsOrExit() {
		// With a null active network, the connectivity check sees no network.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LoadingActivity loading = startLoading();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(View.INVISIBLE, loading.findViewById(ViewIds.LoadingBar).getVisibility());
		assertEquals(app.getString(StringRes.msg_network_err),
				((TextView) dialog.findViewById(ViewIds.tv_exit_dialog_content)).getText().toString());
		// OK opens the system settings screen and closes the dialog, and the process is not
		// killed.
		dialog.findViewById(ViewIds.bt_exit_dialog_ok).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(loading).getNextStartedActivity().getAction());
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// Each startLoading builds a new LoadingActivity, so the latest dialog is the one that new
		// activity showed.
		loading = startLoading();
		ShadowDialog.getLatestDialog().findViewById(ViewIds.bt_exit_dialog_cancel).performClick();
		assertTrue(loading.isFinishing());
		// ShadowProcess only records the kill of the test's own pid, so the JVM keeps running.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// The kill record is cleared first, so the back-key check below cannot pass on the kill
		// that cancel caused.
		ShadowProcess.clearKilledProcesses();
		loading = startLoading();
		(dialog = ShadowDialog.getLatestDialog()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
		assertTrue(loading.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** "xx" with auto-login: the server checks the saved account; right opens the tabs logged in, wrong clears it. */
	@Test
	public void xxChecksTheSavedAccountWithTheServer() {
		setSetting("appType", "xx");
		saveAccount("2021001", "pass123");
		// route() waits here because the "xx" route checks the saved account with the server
		// before it starts anything.
		Intent logic = route();
		assertEquals(LogicActivity.class.getName(), logic.getComponent().getClassName());
		assertEquals("xx", logic.getStringExtra("appType"));
		LogicActivity tabs = Robolectric.buildActivity(LogicActivity.class, logic).setup().get();
		assertFalse(tabs.isFinishing());
		// With a correct password the tabs stay open and embed WebModuleActivity.
		assertEquals(WebModuleActivity.class, tabs.getLocalActivityManager().getCurrentActivity().getClass());

		// With a wrong password the route still reaches LogicActivity, carrying the account, but
		// the login state is cleared.
		saveAccount("2021001", "wrong");
		logic = route();
		assertEquals("2021001", logic.getStringExtra("account"));
		assertFalse(AccountManager.getInstance(app).isLoggedIn());
		tabs = Robolectric.buildActivity(LogicActivity.class, logic).setup().get();
		// The tabs then show a toast, start MhLoginPage and finish.
		assertEquals("密码错误请重新登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(MhLoginPage.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tabs.isFinishing());
	}

	/** The web app types open MainActivity with the address and type each one picks. */
	@Test
	public void webTypesOpenMainActivity() {
		// Each row holds the appType, the path expected after the server's base URL in "url", and
		// the expected "type". For example, "zfmobile" expects the bare base URL with type "2",
		// while "web" expects the base URL plus "/web/index", the same value as the "webUrl"
		// setting.
		String[][] routes = { { "web", "/web/index", "1" }, { "zfmobile", "", "2" }, { "ydoa", "/web/index", "3" } };
		for (String[] r : routes) {
			// All rounds share one app and one set of preferences, so each round overwrites the
			// previous appType.
			setSetting("appType", r[0]);
			Intent main = route();
			assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
			assertEquals(server.getBaseUrl() + r[1], main.getStringExtra("url"));
			assertEquals(r[2], main.getStringExtra("type"));
		}
	}

	/** "xglogin" with auto-login logs the saved account in through the URL service before XGLogin. */
	@Test
	public void xgloginLogsInBeforeXGLogin() {
		setSetting("appType", "xglogin");
		saveAccount("t1001", "teach456");
		// XGLogin is started whether the login succeeds or not. Only the login state tells the two
		// cases apart.
		assertEquals(XGLogin.class.getName(), route().getComponent().getClassName());
		assertTrue(AccountManager.getInstance(app).isLoggedIn());
		saveAccount("t1001", "wrong");
		assertEquals(XGLogin.class.getName(), route().getComponent().getClassName());
		assertFalse(AccountManager.getInstance(app).isLoggedIn());
	}

	/** A screen taller than 1280 pixels is of the high level. */
	@Test
	public void tallScreenIsOfTheHighLevel() {
		// h1400dp at mdpi (density 1) gives a screen 1400 pixels tall, above 1280, so loading sets
		// screenLevel to 3.
		RuntimeEnvironment.setQualifiers("w800dp-h1400dp-mdpi");
		startLoading();
		assertEquals(3, AppSession.getInstance().screenLevel);
	}

	private LoadingActivity startLoading() {
		// Focus is given after setup, the same order used in the first test.
		return Robolectric.buildActivity(LoadingActivity.class).setup().windowFocusChanged(true).get();
	}

	/** Starts loading and waits for the page it routes to. */
	private Intent route() {
		LoadingActivity loading = startLoading();
		// peek leaves the intent queued, so the get on the next line still returns it.
		waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
		return shadowOf(loading).getNextStartedActivity();
	}

	private void saveAccount(String account, String password) {
		AccountManager.getInstance(app).setLoginName(account);
		AccountManager.getInstance(app).setPassword(password);
	}
}
