/*
 * Robolectric tests of the portal login page, reached the way the app reaches it: logged-out tabs
 * start the login page, the test fills both fields, clicks login, then waits until the page
 * finishes or a toast appears. The public static helpers openLogin, submit and loggedInTabs let
 * other tests reach a logged-in state the same way. loggedInTabs must call openLogin and then
 * submit, because it builds the new tabs from the intent that the finished login page started.
 * Outcomes are read from AccountManager, the latest toast and the activity hosted by the tabs'
 * LocalActivityManager.
 */
package com.belsario.business_dlxx.mh.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belsario.PortalTestCase;
import com.belsario.StringRes;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.mh.LogicActivity;
import com.belsario.business_dlxx.mh.appcenter.view.AppCenterPage;
import com.belsario.business_dlxx.mh.homepage.view.HomePage;
import com.belsario.business_dlxx.mh.login.request.LoginTicketRequest;
import com.belsario.business_dlxx.mh.login.view.MhLoginPage;
import com.belsario.business_dlxx.mh.more.view.MorePage;
import com.belsario.core.data.AccountManager;
import com.belsario.core.data.IntentKeys;
import com.belsario.core.util.AppConfig;
import com.belsario.webmodule.view.WebModuleActivity;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MhLoginPageTest extends PortalTestCase {

	/** Not logged in, the tabs open the login page; the right password logs in and reopens the tabs on the web module. */
	@Test
	public void loginFromTheTabsOpensThemLoggedIn() {
		// The tabs are built from the intent that the finished login page started, so their
		// current child activity shows where the login sent the user.
		LogicActivity tabs = loggedInTabs("2021001", "pass123");
		assertEquals(WebModuleActivity.class, tabs.getLocalActivityManager().getCurrentActivity().getClass());
		AccountManager a = AccountManager.getInstance(app);
		assertTrue(a.isLoggedIn());
		// All six account fields are joined into one string, so a single assertion checks the
		// whole profile that the server returned for this user.
		assertEquals("2021001 张三 学生 计算机学院 2024-2025 1", a.getUserId() + " " + a.getRealName() + " "
				+ a.getRoleName() + " " + a.getDepartment() + " " + a.getSchoolYear() + " " + a.getTerm());
	}

	/** An empty field shows the hint; a wrong password shows the server's message. */
	@Test
	public void emptyFieldOrRefusedLoginStaysOnThePage() {
		MhLoginPage login = openLogin();
		// The user name is filled and only the password is empty, yet the toast is the no-username
		// hint; it appears without a server round trip, so no wait is needed.
		submit(login, "2021001", "");
		assertEquals(app.getString(StringRes.str_et_login_nousername_hint), ShadowToast.getTextOfLatestToast());
		submit(login, "2021001", "pass1234");
		// The refusal arrives asynchronously from the server, so the test polls for the server's
		// message instead of asserting at once.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(AccountManager.getInstance(app).isLoggedIn());

		// an answer whose credential check is not true is a refusal
		LoginTicketRequest request = new LoginTicketRequest("2021001", "pass123", login, server.getBaseUrl());
		request.cancel();
		request.onResponse("<ROOT><MH><CACHECK>false</CACHECK></MH></ROOT>", false);
		assertEquals("登录失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	/** Login type "xx": the server's user check; a refusal shows the page's error, a success logs in. */
	@Test
	public void xxLoginTypeChecksTheUser() {
		// The setting is changed before the page opens, so the page built next uses the xx login
		// type.
		setSetting("loginType", "xx");
		MhLoginPage login = openLogin();
		submit(login, "t1001", "teach45");
		// teach45 is one character short of the password that succeeds below, so this is the
		// refused case.
		waitFor(() -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(AccountManager.getInstance(app).isLoggedIn());
		submit(login, "t1001", "teach456");
		// A successful login is detected by the page finishing itself.
		waitFor(login::isFinishing);
		assertTrue(AccountManager.getInstance(app).isLoggedIn());
	}

	/** After logout (More tab) the login goes where its caller asked: More page result, home page to the app centre. */
	@Test
	public void afterLogoutTheLoginReturnsToItsCaller() {
		// The t1001 user is logged in first, so each logout below starts from a logged-in state.
		LogicActivity tabs = loggedInTabs("t1001", "teach456");
		MorePage more = logout(tabs);
		assertFalse(AccountManager.getInstance(app).isLoggedIn());
		more.findViewById(ViewIds.rl_accountmanager).performClick();
		// The More page starts the login for a result, and after login that login page's result
		// code is RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(loginWith(shadowOf(more).getNextStartedActivity())).getResultCode());
		// After login the data path is the user's own directory, files/data/<user id>.
		assertEquals(new File(app.getFilesDir(), "data/t1001").getPath(), AppConfig.getDataPath(app));

		logout(tabs);
		// The login started by the home page's top-bar button leaves the tabs showing the app
		// centre.
		tabs.findViewById(ViewIds.tv_tab_item_home_page).performClick();
		HomePage home = (HomePage) tabs.getLocalActivityManager().getCurrentActivity();
		home.findViewById(ViewIds.btn_commmon_top_bar_login).performClick();
		loginWith(shadowOf(home).getNextStartedActivity());
		assertEquals(AppCenterPage.class, tabs.getLocalActivityManager().getCurrentActivity().getClass());

		logout(tabs);
		// A login intent whose type is CommunityPage starts the community web page after it
		// finishes; its class and StrName extra are checked.
		Intent community = shadowOf(loginWith(new Intent(app, MhLoginPage.class).putExtra("type", "CommunityPage")))
				.getNextStartedActivity();
		assertEquals(WebModuleOaActivity.class.getName(), community.getComponent().getClassName());
		assertEquals(IntentKeys.communityName, community.getStringExtra("StrName"));
	}

	/**
	 * Switches to the my-portal tab, which hosts MorePage, and clicks logout; it returns the page
	 * so callers can click its other rows.
	 */
	private MorePage logout(LogicActivity tabs) {
		tabs.findViewById(ViewIds.tv_tab_item_my_portal).performClick();
		MorePage more = (MorePage) tabs.getLocalActivityManager().getCurrentActivity();
		more.findViewById(ViewIds.bt_more_login_out).performClick();
		return more;
	}

	/**
	 * Builds a login page from the given intent, logs in as t1001 and waits for it to finish;
	 * callers read its result code or the activity it started.
	 */
	private MhLoginPage loginWith(Intent intent) {
		MhLoginPage login = Robolectric.buildActivity(MhLoginPage.class, intent).setup().get();
		submit(login, "t1001", "teach456");
		waitFor(login::isFinishing);
		return login;
	}

	/** The login page that the tabs open when loading starts them logged out. */
	public static MhLoginPage openLogin() {
		// With an empty account and fromPage LoadingActivity, the tabs start the login page, which
		// is taken from the tabs' next started activity.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogicActivity.class)
				.putExtra("appType", "mh").putExtra("fromPage", "LoadingActivity").putExtra("account", "");
		LogicActivity tabs = Robolectric.buildActivity(LogicActivity.class, intent).setup().get();
		return Robolectric.buildActivity(MhLoginPage.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
	}

	public static void submit(MhLoginPage login, String user, String password) {
		((EditText) login.findViewById(ViewIds.et_mh_login_user_name)).setText(user);
		((EditText) login.findViewById(ViewIds.et_mh_login_user_password)).setText(password);
		// The login runs asynchronously, so callers must wait for a toast or for the page to
		// finish before checking the outcome.
		login.findViewById(ViewIds.btn_login).performClick();
	}

	/** Logs in from logged-out tabs and opens the tabs that the login page starts. */
	public static LogicActivity loggedInTabs(String user, String password) {
		MhLoginPage login = openLogin();
		submit(login, user, password);
		waitFor(login::isFinishing);
		// The login page's next started activity is the tab activity, opened here in the logged-in
		// state.
		return Robolectric.buildActivity(LogicActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}
}
