/*
 * Robolectric tests of the More tab and the pages it opens: user info, logout, version check,
 * cache clearing, about, settings and feedback. Each test starts with openMore, which logs in as
 * the student account through the login page, opens the tab bar and returns the More page that the
 * tab host shows. The open helper asserts that an activity started the expected page class before
 * building it, so a test fails at the navigation step that went astray. Results are read from view
 * text, ordered visibility lists, shared preferences, toasts, dialogs and the feedback list that
 * the test server records.
 */
package com.belsario.business_dlxx.mh.more;

import static com.belsario.ViewIds.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.ActivityStackManager;
import com.belsario.PortalTestCase;
import com.belsario.StringRes;
import com.belsario.business_dlxx.mh.LogicActivity;
import com.belsario.business_dlxx.mh.homepage.view.HomeNewsPage;
import com.belsario.business_dlxx.mh.login.view.MhLoginPage;
import com.belsario.business_dlxx.mh.more.view.AboutPage;
import com.belsario.business_dlxx.mh.more.view.FeedBackPage;
import com.belsario.business_dlxx.mh.more.view.MorePage;
import com.belsario.business_dlxx.mh.more.view.SettingPage;
import com.belsario.business_dlxx.mh.more.view.UserInfoPage;
import com.belsario.core.util.ErrorUtils;
import com.belsario.core.view.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class MorePageTest extends PortalTestCase {

	/** Logs in through the portal's login page and opens the More page from the tab bar (tab 3). */
	private MorePage openMore() {
		Intent start = new Intent(app, LogicActivity.class).putExtra("appType", "mh");
		LogicActivity first = Robolectric.buildActivity(LogicActivity.class, start).setup().get();
		// With only appType set, the first tab activity starts the login page, and open asserts
		// that class.
		MhLoginPage login = open(MhLoginPage.class, first);
		((EditText) login.findViewById(et_mh_login_user_name)).setText("2021001");
		((EditText) login.findViewById(et_mh_login_user_password)).setText("pass123");
		login.findViewById(btn_login).performClick();
		// The page finishes only after the asynchronous login succeeds, so the test polls rather
		// than racing it.
		waitFor(() -> login.isFinishing());
		// The finished login page starts the tab activity, which becomes the logged-in tab host.
		LogicActivity tabs = open(LogicActivity.class, login);
		tabs.findViewById(tv_tab_item_my_portal).performClick();
		return (MorePage) tabs.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * getNextStartedActivity consumes the intent, so a second call on the same activity reads the
	 * next one it started; the class check makes a wrong target fail here.
	 */
	private static <T extends Activity> T open(Class<T> page, Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Visibilities are returned in the order of the ids, so an expected list lines up position by
	 * position with the ids passed.
	 */
	private static List<Integer> shown(Activity page, int... ids) {
		List<Integer> list = new ArrayList<>();
		for (int id : ids) {
			list.add(page.findViewById(id).getVisibility());
		}
		return list;
	}

	private static boolean checked(Activity page, int id) {
		return ((CompoundButton) page.findViewById(id)).isChecked();
	}

	@Test
	public void moreTabShowsTheUserAndOpensUserInfo() {
		MorePage more = openMore();
		assertEquals("张三", text(more, tv_accountmanager));
		// Logged in: the click-to-login text and the login button are gone, the user icon and
		// logout are shown, and the new-version marker stays hidden until a check finds an update.
		assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE),
				shown(more, tv_more_clicklogin, iv_more_user_ico, bt_more_login_out, btn_more_login, iv_more_newVersion_ico));

		more.findViewById(rl_accountmanager).performClick();
		UserInfoPage info = open(UserInfoPage.class, more);
		assertEquals("张三", text(info, tv_userinfo_user_name));
		assertEquals("2021001", text(info, tv_userinfo_user_number));
	}

	/** Logout clears the user and the unread-mail count; the account row then asks for a login. */
	@Test
	public void logoutShowsTheLoggedOutState() {
		MorePage more = openMore();
		// The test waits until the post-login fetch has stored an unread count of 3, so the reset
		// to 0 after logout is a real change.
		waitFor(() -> app.getSharedPreferences("emailUnreadCount", Context.MODE_PRIVATE).getInt("emailUnreadCount", 0) == 3);
		more.findViewById(bt_more_login_out).performClick();
		assertEquals(app.getString(StringRes.str_tv_accountmanager), text(more, tv_accountmanager));
		assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE),
				shown(more, btn_more_login, bt_more_login_out, tv_more_clicklogin, iv_more_user_ico));
		// The default of -1 tells a stored zero apart from a missing key.
		assertEquals(0, app.getSharedPreferences("emailUnreadCount", Context.MODE_PRIVATE).getInt("emailUnreadCount", -1));
		assertEquals("", app.getSharedPreferences("account", Context.MODE_PRIVATE).getString("account", ""));

		more.findViewById(rl_accountmanager).performClick();
		// Once logged out, the account row starts the login for a result with type MorePage.
		ShadowActivity.IntentForResult login = shadowOf(more).getNextStartedActivityForResult();
		assertEquals(MhLoginPage.class.getName(), login.intent.getComponent().getClassName());
		assertEquals("MorePage", login.intent.getStringExtra("type"));
	}

	/**
	 * Sets the installed versionName through the package manager shadow, clicks the check and
	 * waits for a toast or a showing dialog. It returns the latest dialog, which can be one left
	 * over from an earlier check unless ShadowDialog was reset.
	 */
	private MessageDialog checkVersion(MorePage more, String installed) {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = installed;
		// Clearing old toasts means the wait below is satisfied only by this check's answer.
		ShadowToast.reset();
		more.findViewById(rl_newversionscheck).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null
				|| ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return (MessageDialog) ShadowDialog.getLatestDialog();
	}

	/** The installed version goes to the server: optional (2), no (0) and forced (1) update. */
	@Test
	public void versionCheckOfEachUpdateType() {
		// Grants phone-state permission and registers the app's own process name and pid with the
		// activity manager before the More page opens; the last step checks that this pid was
		// killed.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = app.getApplicationInfo().processName;
		process.pid = Process.myPid();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
		MorePage more = openMore();

		// Installed version 0.95 gets the optional update; the dialog title joins the heading and
		// the server's notes with a newline.
		MessageDialog optional = checkVersion(more, "0.95");
		assertEquals("发现新版本\n修复了若干问题", "" + ((TextView) optional.findViewById(tv_alert_base_dialog_title)).getText());
		// The back key dismisses the optional dialog.
		optional.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(optional.isShowing());
		optional = checkVersion(more, "0.95");
		optional.findViewById(bt_alert_base_dialog_cancel).performClick();
		assertFalse(optional.isShowing());
		// After the optional update is declined, the More row shows the new-version marker and the
		// process is still alive.
		assertEquals(Arrays.asList(View.VISIBLE), shown(more, iv_more_newVersion_ico));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// The reset guarantees that the null returned next means no dialog was shown for version
		// 1.0, not that an old dialog was found.
		ShadowDialog.reset();
		assertNull(checkVersion(more, "1.0"));
		assertEquals(app.getString(StringRes.msg_notupdatetoast), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(View.GONE), shown(more, iv_more_newVersion_ico));

		// Version 0.5 gets the forced update; OK opens the server's APK download with ACTION_VIEW.
		MessageDialog forced = checkVersion(more, "0.5");
		forced.findViewById(bt_alert_base_dialog_ok).performClick();
		Intent download = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(server.getBaseUrl() + "/download/belsario.apk", download.getDataString());
		// Killed processes are cleared so that the kill asserted below can come only from
		// cancelling the forced update.
		ShadowProcess.clearKilledProcesses();
		forced.findViewById(bt_alert_base_dialog_cancel).performClick();
		assertFalse(forced.isShowing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** Clear cache removes the news detail that the news page cached for the user. */
	@Test
	public void clearCacheRemovesTheNewsCache() {
		MorePage more = openMore();
		// The news detail is cached under cacheDir/<user id>/news/<news id>, here 2021001/news/n3.
		File cached = new File(app.getCacheDir(), "2021001/news/n3");
		Robolectric.buildActivity(HomeNewsPage.class, new Intent(app, HomeNewsPage.class).putExtra("newsId", "n3")).setup();
		// The news page writes the detail asynchronously, so the test waits for the file before
		// clearing the cache.
		waitFor(() -> cached.exists());
		more.findViewById(rl_more_deleteCache).performClick();
		assertFalse(cached.exists());
	}

	/** About shows the installed version and opens the web address; its back bar returns. */
	@Test
	public void aboutShowsVersionAndOpensTheWebsite() {
		MorePage more = openMore();
		more.findViewById(rl_more_about).performClick();
		AboutPage about = open(AboutPage.class, more);
		// The page shows the package version name, 1.0 here, which is also the version the version
		// check treats as up to date.
		assertEquals("1.0", text(about, tv_about_software_version_text));
		about.findViewById(rl_about_belsario_web).performClick();
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://" + app.getString(StringRes.str_tv_belsario_web_address_text), web.getDataString());
		about.findViewById(btn_common_back).performClick();
		assertTrue(about.isFinishing());

		// closed by the back key, a page leaves the activity stack
		ActivityController<AboutPage> again = Robolectric.buildActivity(AboutPage.class).setup();
		again.get().onBackPressed();
		again.pause().stop().destroy();
		assertFalse(ActivityStackManager.getInstance().activityStack.contains(again.get()));
	}

	/** What is chosen on the settings page is stored and shown by the next settings page. */
	@Test
	public void settingsAreKeptAcrossPages() {
		MorePage more = openMore();
		more.findViewById(rl_more_setting).performClick();
		SettingPage page = open(SettingPage.class, more);
		// Defaults: news push is on and the sound reminder is selected.
		assertTrue(checked(page, cb_setting_news_push) && checked(page, rb_setting_remind_sound));
		int[] clicks = { cb_setting_news_push, cb_setting_email_push, cb_exit_after_receive_msg,
				rb_setting_remind_shake };
		// The clicks turn news and email push off, turn exit-after-message on and select the shake
		// reminder.
		for (int id : clicks) {
			page.findViewById(id).performClick();
		}
		// A new page built from the same intent has only stored settings to read, so its checks
		// prove that the choices were saved and not just left in the views.
		SettingPage again = Robolectric.buildActivity(SettingPage.class, page.getIntent()).setup().get();
		assertFalse(checked(again, cb_setting_news_push) || checked(again, cb_setting_email_push));
		assertTrue(checked(again, cb_exit_after_receive_msg) && checked(again, rb_setting_remind_shake));
	}

	/** Feedback: an empty content is refused; a content and contact reach the server; an unreachable server shows the error. */
	@Test
	public void feedbackEmptyAndSent() {
		MorePage more = openMore();
		more.findViewById(rl_opinionfeedback).performClick();
		FeedBackPage page = open(FeedBackPage.class, more);
		((EditText) page.findViewById(ed_feedback_content)).setText("  ");
		page.findViewById(btn_feedback_submit).performClick();
		assertEquals(app.getString(StringRes.str_newjw_feedback_string_empty), ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		((EditText) page.findViewById(ed_feedback_content)).setText("希望增加课表");
		((EditText) page.findViewById(ed_feedback_phone_email)).setText("zs@example.com");
		// The server records the user id, the content and the contact, in that order.
		page.findViewById(btn_feedback_submit).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(StringRes.str_newjw_feedback_commit_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.getFeedbacks().size());
		assertArrayEquals(new String[] { "2021001", "希望增加课表", "zs@example.com" }, server.getFeedbacks().get(0));

		ShadowToast.reset();
		// With the server stopped, the same submission fails and the page shows
		// ErrorUtils.TIME_OUT.
		server.stop();
		page.findViewById(btn_feedback_submit).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(ErrorUtils.TIME_OUT, ShadowToast.getTextOfLatestToast());
	}
}
