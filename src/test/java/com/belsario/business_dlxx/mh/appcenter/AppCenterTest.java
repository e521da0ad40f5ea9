/*
 * Tests AppCenterPage: the list a logged-out user sees, the role-specific list after logging in
 * from its top bar, what its grid items launch, and the stored unread-mail count. showAppCenter
 * builds LogicActivity the way loading does and switches it to the app centre. shown flattens the
 * list into each type's title followed by its app names. click finds items by name and clicks
 * them. logInFromAppCenter drives MhLoginPage against the server and passes the result back by
 * hand, because separately built activities get no result from Robolectric.
 */
package com.belsario.business_dlxx.mh.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.PortalTestCase;
import com.belsario.R;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.individual.zjjt.view.BuildPage;
import com.belsario.business_dlxx.mh.LogicActivity;
import com.belsario.business_dlxx.mh.appcenter.view.AppCenterPage;
import com.belsario.business_dlxx.mh.login.view.MhLoginPage;
import com.belsario.core.data.AccountManager;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppCenterTest extends PortalTestCase {

	/** The portal tabs (as loading starts them) showing the app centre; the pages the tabs started are put aside. */
	private AppCenterPage showAppCenter(String fromPage) {
		// fromPage is null in most tests. The mail test passes "LoadingActivity" to get the
		// start-up behaviour.
		Intent intent = new Intent(app, LogicActivity.class).putExtra("appType", "mh").putExtra("fromPage", fromPage);
		LogicActivity tabs = Robolectric.buildActivity(LogicActivity.class, intent).setup().get();
		// The started-activity record is cleared, so later reads of started intents see only what
		// the app centre starts.
		shadowOf(app).clearNextStartedActivities();
		tabs.showAppCenter();
		// Called with a condition that is already true, waitFor only idles the main looper once,
		// running the work showAppCenter posted.
		waitFor(() -> true);
		return (AppCenterPage) tabs.getLocalActivityManager().getCurrentActivity();
	}

	/** Each app type shown: its title, then the names of its apps. */
	private static List<String> shown(AppCenterPage page) {
		List<String> shown = new ArrayList<>();
		LinearLayout list = (LinearLayout) page.findViewById(R.id.ll_appcenter_app_list);
		// Each child is one app type, holding its title and a grid of apps.
		for (int i = 0; i < list.getChildCount(); i++) {
			View type = list.getChildAt(i);
			shown.add(((TextView) type.findViewById(R.id.tv_app_center_app_type_text)).getText().toString());
			GridView grid = (GridView) type.findViewById(R.id.gv_appcenter_app_item_grid);
			for (int j = 0; j < grid.getAdapter().getCount(); j++) {
				// A null convertView makes the adapter inflate a new item, so names come from the
				// adapter, not from laid-out children.
				shown.add(((TextView) grid.getAdapter().getView(j, null, grid).findViewById(R.id.tv_appname)).getText().toString());
			}
		}
		return shown;
	}

	private static Intent click(AppCenterPage page, int type, String name) {
		View typeView = ((LinearLayout) page.findViewById(R.id.ll_appcenter_app_list)).getChildAt(type);
		GridView grid = (GridView) typeView.findViewById(R.id.gv_appcenter_app_item_grid);
		// Every item with a matching name is clicked. If none matches, nothing is started and
		// getNextStartedActivity returns null.
		for (int j = 0; j < grid.getAdapter().getCount(); j++) {
			View item = grid.getAdapter().getView(j, null, grid);
			if (((TextView) item.findViewById(R.id.tv_appname)).getText().toString().equals(name)) {
				grid.performItemClick(item, j, grid.getAdapter().getItemId(j));
			}
		}
		return shadowOf(page).getNextStartedActivity();
	}

	/** The top bar's login button, the login page answered by the stand-in server, its result handed back. */
	private void logInFromAppCenter(AppCenterPage page, String user, String password) {
		page.findViewById(R.id.btn_commmon_top_bar_login).performClick();
		Intent request = shadowOf(page).getNextStartedActivity();
		assertEquals(MhLoginPage.class.getName(), request.getComponent().getClassName());
		MhLoginPage login = Robolectric.buildActivity(MhLoginPage.class, request).setup().get();
		((TextView) login.findViewById(ViewIds.et_mh_login_user_name)).setText(user);
		((TextView) login.findViewById(ViewIds.et_mh_login_user_password)).setText(password);
		login.findViewById(ViewIds.btn_login).performClick();
		waitFor(login::isFinishing);
		// The login page's result code and intent are delivered to the app centre as
		// onActivityResult would deliver them.
		shadowOf(page).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		// After the result, the top-bar login button is gone.
		assertEquals(View.GONE, page.findViewById(R.id.btn_commmon_top_bar_login).getVisibility());
	}

	@Test
	public void loggedOutListOpensBuildPageAndWebModule() {
		AppCenterPage page = showAppCenter(null);
		assertEquals("应用", ((TextView) page.findViewById(R.id.tv_commmon_top_bar_title)).getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.btn_commmon_top_bar_login).getVisibility());
		// Logged out, the list has seven entries: the title of type 0 and its six apps.
		assertEquals(List.of("公共服务", "校内黄页", "招生简章", "一周会议", "失物招领", "教学信息", "图书查询"), shown(page));

		// Type 0 is the public group shown before login.
		Intent build = click(page, 0, "教学信息");
		assertEquals(BuildPage.class.getName(), build.getComponent().getClassName());
		assertEquals("教学信息", build.getStringExtra("title"));
		BuildPage buildPage = Robolectric.buildActivity(BuildPage.class, build).setup().get();
		buildPage.findViewById(ViewIds.btn_build_back).performClick();
		assertTrue(buildPage.isFinishing());

		// This item opens WebModuleOaActivity with the StrName "xnhy" instead of a BuildPage.
		Intent module = click(page, 0, "校内黄页");
		assertEquals(WebModuleOaActivity.class.getName(), module.getComponent().getClassName());
		assertEquals("校内黄页", module.getStringExtra("title"));
		assertEquals("xnhy", module.getStringExtra("StrName"));
	}

	@Test
	public void loginForResultShowsTheListOfTheUsersRole() {
		AppCenterPage page = showAppCenter(null);
		logInFromAppCenter(page, "2021001", "pass123");
		// After the student logs in, the list has 14 entries: the same seven, then a second type's
		// title and its six apps.
		assertEquals(List.of("公共服务", "校内黄页", "招生简章", "一周会议", "失物招领", "教学信息", "图书查询",
				"学生服务", "在线学习", "勤工助学", "困难生申请", "评奖评优", "请假申请", "资助申请"), shown(page));
		// Type 1 is the role-specific group; for this student its online-learning item carries
		// StrName "xx".
		assertEquals("xx", click(page, 1, "在线学习").getStringExtra("StrName"));

		// The login is cleared and a new app centre is built, so the teacher logs in from a
		// logged-out state.
		AccountManager.getInstance(app).clearLoginInfo();
		page = showAppCenter(null);
		logInFromAppCenter(page, "t1001", "teach456");
		// subList(7, 15) covers entries 7 to 14: the teacher's type title and its seven apps.
		assertEquals(List.of("办公服务", "公文传阅", "会议申请", "勤工岗位", "困难生认定", "评奖审核", "请假审批", "资助管理"),
				shown(page).subList(7, 15));
		assertEquals("xg1", click(page, 1, "勤工岗位").getStringExtra("StrName"));
	}

	/** Logged in with e-mail push on (the shipped default): the user's new-mail count is asked and stored. */
	@Test
	public void unreadMailCountOfTheLoggedInUserIsStored() {
		logInFromAppCenter(showAppCenter(null), "2021001", "pass123");
		SharedPreferences unread = app.getSharedPreferences("emailUnreadCount", Context.MODE_PRIVATE);
		// The store is emptied first, so contains() below turns true only when the count is
		// written again.
		unread.edit().clear().commit();
		showAppCenter("LoadingActivity");
		waitFor(() -> unread.contains("emailUnreadCount"));
		// 3 is the new-mail count the server returns for this user.
		assertEquals(3, unread.getInt("emailUnreadCount", -1));
	}
}
