/*
 * Tests the home tab and the news pages against the PortalStubServer: list paging, pictures,
 * detail caching per user, retry after failed loads, the recommendation detail, and login from the
 * home tab. openTabs stands in for a login on an earlier run by writing the account preferences
 * and the UserStore record, then builds LogicActivity the way loading does. loaded waits until
 * both the news list and the header pager have adapters. row builds a new view for a position,
 * shows checks a picture by its first pixel, and content reads the last HTML put into a WebView.
 * Some tests stop the server and start a new one on the same port; the new one is then stopped by
 * the base class.
 */
package com.belsario.business_dlxx.mh.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.PortalTestCase;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.mh.LogicActivity;
import com.belsario.business_dlxx.mh.appcenter.view.AppCenterPage;
import com.belsario.business_dlxx.mh.homepage.view.HomeNewsPage;
import com.belsario.business_dlxx.mh.homepage.view.HomePage;
import com.belsario.business_dlxx.mh.homepage.view.RecommendDetailPage;
import com.belsario.business_dlxx.mh.login.view.MhLoginPage;
import com.belsario.core.data.AccountManager;
import com.belsario.storage.user.UserStore;
import com.belsario.stubs.PortalStubServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class HomePageTest extends PortalTestCase {
	/**
	 * Both the loading overlay and the more row show this text after a failed load; the tests wait
	 * for it.
	 */
	private static final String ERROR = "获取数据失败，点击重试";

	/** The student logged in on an earlier run: the tab shell opens (on its web module tab). */
	private LogicActivity openTabs() {
		// userId also keys the news-detail cache, as the caching test shows by changing it.
		app.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putString("account", "2021001")
				.putString("userId", "2021001").commit();
		UserStore.getInstance(app).saveUser("2021001", "2021001", "张三", "2021001", "", "学生", "", "", "", "", "", "", "1", "mh");
		Intent intent = new Intent(app, LogicActivity.class).putExtra("appType", "mh").putExtra("fromPage", "LoadingActivity");
		return Robolectric.buildActivity(LogicActivity.class, intent).setup().get();
	}

	private static HomePage homeTab(LogicActivity tabs) {
		tabs.findViewById(ViewIds.tv_tab_item_home_page).performClick();
		return (HomePage) tabs.getLocalActivityManager().getCurrentActivity();
	}

	/** The news list once the first page and the recommendations have arrived. */
	private static ListView loaded(HomePage home) {
		ListView list = (ListView) home.findViewById(ViewIds.lv_news);
		// Both checks are needed because the header row's pager gets its adapter only once the
		// recommendations have arrived.
		waitFor(() -> list.getAdapter() != null && pager(list).getAdapter() != null);
		return list;
	}

	private static ViewPager pager(ListView list) {
		// Row 0 is the header, which holds the recommendation pager.
		return (ViewPager) row(list, 0).findViewById(ViewIds.vp_news);
	}

	private static View row(ListView list, int position) {
		// A null convertView makes a new view each call, so the view reflects the adapter's
		// current data.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity page, int id) {
		return text(page.getWindow().getDecorView(), id);
	}

	/** The stand-in server draws each picture in one colour taken from its name. */
	private static boolean shows(ImageView view, String image) {
		Drawable d = view.getDrawable();
		// The expected colour sets full alpha and takes its RGB from the low 24 bits of the name's
		// String.hashCode. A null or non-bitmap drawable counts as not shown.
		return d instanceof BitmapDrawable
				&& ((BitmapDrawable) d).getBitmap().getPixel(0, 0) == (0xFF000000 | (image.hashCode() & 0xFFFFFF));
	}

	/** The HTML the page put into its WebView; null before it has any. */
	private static String content(Activity page) {
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) page.findViewById(ViewIds.wv_home_news_content))
				.getLastLoadDataWithBaseURL();
		return loaded == null ? null : loaded.data;
	}

	private void restartServer(int port) throws Exception {
		// The same port keeps the address the app was configured with valid.
		server = new PortalStubServer(port, Paths.get("stubs/portal-data.xml"));
		server.start();
	}

	@Test
	public void homeTabListsNewsAndRecommendationsAndAppendsNextPage() {
		ListView list = loaded(homeTab(openTabs()));
		// 19 rows: 1 header row, 17 news rows and 1 more row.
		assertEquals(1 + 17 + 1, list.getCount());
		assertEquals("新生入学指南", text(row(list, 0), ViewIds.tv_header_title));
		assertEquals(3, pager(list).getAdapter().getCount());
		assertEquals("校园新闻第1期", text(row(list, 1), ViewIds.tv_title));
		assertEquals("2026-12-01", text(row(list, 1), ViewIds.tv_date));
		// Pager pages are tagged by index, so tag 1 shows the second recommendation. Row 2 is the
		// second news item.
		waitFor(() -> shows((ImageView) pager(list).findViewWithTag(1), "rec2.png")
				&& shows((ImageView) row(list, 2).findViewById(ViewIds.iv_newsImage), "news2.png"));
		// a recycled row keeps no picture for news 5, which has none
		View recycled = list.getAdapter().getView(5, row(list, 2), list);
		assertEquals(null, ((ImageView) recycled.findViewById(ViewIds.iv_newsImage)).getDrawable());

		// The more row sits at 1 + 17 = 18.
		View more = row(list, 18);
		assertEquals("点击加载更多", text(more, ViewIds.tv_home_list_more_text));
		list.performItemClick(more, 18, 0);
		// A second page of 17 gives 1 + 34 + 1 = 36 rows, and row 18 becomes news 18.
		waitFor(() -> list.getCount() == 1 + 34 + 1);
		assertEquals("校园新闻第18期", text(row(list, 18), ViewIds.tv_title));
		waitFor(() -> shows((ImageView) row(list, 18).findViewById(ViewIds.iv_newsImage), "news18.png"));
	}

	@Test
	public void newsDetailIsCachedPerUserAndAnErrorReloadsOnTap() throws Exception {
		HomePage home = homeTab(openTabs());
		ListView list = loaded(home);
		// Row 3 holds news 3, whose id is "n3".
		list.performItemClick(row(list, 3), 3, 3);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(HomeNewsPage.class.getName(), intent.getComponent().getClassName());
		assertEquals("n3", intent.getStringExtra("newsId"));
		HomeNewsPage first = Robolectric.buildActivity(HomeNewsPage.class, intent).setup().get();
		assertEquals("校园新闻第3期", text(first, ViewIds.tv_home_news_newsTitle));
		assertEquals("时间：2026-11-29", text(first, ViewIds.tv_home_news_newsTime));
		waitFor(() -> content(first) != null);
		// The source is checked only after the content has arrived; title and time are already
		// shown from the start.
		assertEquals("来源：党委宣传部", text(first, ViewIds.tv_home_news_newsFrom));
		String body = "<p>第3期校园新闻的正文。</p><p>Belsario 校园门户</p>";
		assertEquals(body, content(first));

		// the second open needs no server
		int port = server.getPort();
		// With the server down, the second open can only show the body from the cache.
		server.stop();
		HomeNewsPage second = Robolectric.buildActivity(HomeNewsPage.class, intent).setup().get();
		assertEquals(body, content(second));
		assertEquals(View.GONE, second.findViewById(ViewIds.ll_home_news_page_inner_loading).getVisibility());

		// another user has no cached copy
		app.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putString("userId", "t1001").commit();
		HomeNewsPage other = Robolectric.buildActivity(HomeNewsPage.class, intent).setup().get();
		waitFor(() -> ERROR.equals(text(other, ViewIds.tv_page_inner_loading_text)));
		restartServer(port);
		// Tapping the loading overlay retries the load.
		other.findViewById(ViewIds.ll_home_news_page_inner_loading).performClick();
		waitFor(() -> body.equals(content(other)));
		assertEquals(View.GONE, other.findViewById(ViewIds.ll_home_news_page_inner_loading).getVisibility());
	}

	@Test
	public void failedPagesShowRetryAndATapLoadsThemUntilTheLast() throws Exception {
		int port = server.getPort();
		// The server is down before the home tab opens, so the very first page fails.
		server.stop();
		HomePage home = homeTab(openTabs());
		View overlay = home.findViewById(ViewIds.ll_page_inner_loading_detail);
		waitFor(() -> ERROR.equals(text(overlay, ViewIds.tv_page_inner_loading_text)));
		restartServer(port);
		overlay.performClick();
		ListView list = loaded(home);
		assertEquals(View.GONE, overlay.getVisibility());
		assertEquals(19, list.getCount());

		server.stop();
		View more = row(list, 18);
		list.performItemClick(more, 18, 0);
		// A failed next page shows the error text in the more row, and the row count stays 19.
		waitFor(() -> ERROR.equals(text(more, ViewIds.tv_home_list_more_text)));
		restartServer(port);
		list.performItemClick(more, 18, 0);
		waitFor(() -> list.getCount() == 36);

		// the last page, after which there is nothing more to ask for
		list.performItemClick(more, 35, 0);
		waitFor(() -> list.getCount() == 42);
		assertEquals("校园新闻第40期", text(row(list, 40), ViewIds.tv_title));
		assertEquals("没有更多数据了", text(more, ViewIds.tv_home_list_more_text));
	}

	@Test
	public void recommendationDetailShowsUnknownForEmptySourceAndTime() {
		HomePage home = homeTab(openTabs());
		ListView list = loaded(home);
		ViewPager pager = pager(list);
		// Page 2 is the third recommendation; the header title follows the pager's current page.
		pager.setCurrentItem(2);
		assertEquals("校园一卡通", text(row(list, 0), ViewIds.tv_header_title));
		pager.findViewWithTag(2).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(RecommendDetailPage.class.getName(), intent.getComponent().getClassName());

		RecommendDetailPage detail = Robolectric.buildActivity(RecommendDetailPage.class, intent).setup().get();
		waitFor(() -> content(detail) != null);
		assertEquals("<p>一卡通充值与挂失说明。</p>", content(detail));
		assertEquals("校园一卡通", text(detail, ViewIds.tv_home_news_newsTitle));
		// The empty source and time each show the prefix followed by the unknown marker.
		assertEquals("来源：未知", text(detail, ViewIds.tv_home_news_newsFrom));
		assertEquals("时间：未知", text(detail, ViewIds.tv_home_news_newsTime));
	}

	@Test
	public void loggedOutTheLoginButtonLogsInShowsTheAppCentreAndIsGoneOnTheHomeTab() {
		LogicActivity tabs = openTabs();
		// The login is cleared after the shell is built, so the shell opened logged in but the
		// home tab sees a logged-out user.
		AccountManager.getInstance(app).clearLoginInfo();
		HomePage home = homeTab(tabs);
		View login = home.findViewById(ViewIds.btn_commmon_top_bar_login);
		assertEquals(View.VISIBLE, login.getVisibility());
		login.performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(MhLoginPage.class.getName(), intent.getComponent().getClassName());
		assertEquals("HomePage", intent.getStringExtra("type"));

		MhLoginPage page = Robolectric.buildActivity(MhLoginPage.class, intent).setup().get();
		((EditText) page.findViewById(ViewIds.et_mh_login_user_name)).setText("2021001");
		((EditText) page.findViewById(ViewIds.et_mh_login_user_password)).setText("pass123");
		page.findViewById(ViewIds.btn_login).performClick();
		waitFor(() -> page.isFinishing());
		// After the login page finishes, the shell embeds AppCenterPage.
		assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof AppCenterPage);
		// The home tab returns the same HomePage instance, which the LocalActivityManager kept, so
		// its login button must now be gone.
		assertTrue(homeTab(tabs) == home);
		assertEquals(View.GONE, login.getVisibility());
	}
}
