/*
 * Drives WebModuleOaActivity under Robolectric against the PortalStubServer held in the inherited
 * server field. Each test first calls open, which stores a login and starts the activity with a
 * module key and a title. It then reads the address the WebView loaded through loadedUrl and
 * fetches that address over HTTP, so the server's signature check decides whether the key the app
 * built is right. callJs imitates the page script's prompt call into the Java API. Every helper
 * depends on open having set page and web first.
 */
package com.belsario.webmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belsario.PortalTestCase;
import com.belsario.R;
import com.belsario.core.data.AccountManager;
import com.belsario.core.data.IntentKeys;
import com.belsario.stubs.PortalStubServer;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class WebModuleOaTest extends PortalTestCase {

	/**
	 * Both are set by open and read by every other helper, so open must run before them in each
	 * test.
	 */
	private WebModuleOaActivity page;
	private WebView web;

	/** The module page as an app-centre entry starts it, the user logged in as the login page leaves it. */
	private void open(String strName, String title) {
		// The uid in every asserted module address is this login name.
		AccountManager.getInstance(app).setLoginName("2021001");
		AccountManager.getInstance(app).setPassword("pass123");
		Intent intent = new Intent(app, WebModuleOaActivity.class).putExtra("title", title).putExtra("StrName", strName);
		page = Robolectric.buildActivity(WebModuleOaActivity.class, intent).setup().get();
		web = (WebView) page.findViewById(R.id.webViewContent);
	}

	private String loadedUrl() {
		// Polls until the shadow has recorded a load and returns that first address. A later load
		// in the same test is read straight from the shadow instead, as the link check in the
		// first test does.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		return shadowOf(web).getLastLoadedUrl();
	}

	/** What the stand-in server shows for the loaded address (a browser sends the time's space as %20). */
	private static String fetch(String url) throws Exception {
		// Only spaces are escaped: the time parameter has the form 2024-01-31 08:00:00, and a raw
		// space would break the request line.
		HttpURLConnection c = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
		// getInputStream throws for statuses of 400 and up, so those bodies come from the error
		// stream. A 403 signature failure therefore comes back as text such as "403 <!DOCTYPE
		// html>..." instead of an exception.
		InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream();
		return c.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	private String loadingText() {
		return ((TextView) page.findViewById(R.id.tv_page_inner_loading_text)).getText().toString();
	}

	private void callJs(String func, String args) {
		// The result callback does nothing; only what the call does to the activity is checked.
		JsPromptResult result = new JsPromptResult(r -> { });
		// Builds the same "MobileJavaApi:" plus JSON message the page script sends by prompt. args
		// is pasted in raw, so a string argument must already carry its JSON quotes, as "\"已提交\""
		// does.
		shadowOf(web).getWebChromeClient().onJsPrompt(web, loadedUrl(), "MobileJavaApi:{\"obj\":\"MobileJavaApi\",\"func\":\""
				+ func + "\",\"args\":[" + args + "]}", "", result);
		// The condition is already true; the tests rely on this wait to let the handling of the
		// call settle before they assert.
		waitFor(() -> true);
	}

	@Test
	public void appCentreEntryLoadsItsSignedModulePage() throws Exception {
		open(IntentKeys.GW_606, "勤工助学");
		String url = loadedUrl();
		// GW_606 must give procode S, type a and choice z. PortalStubServer accepts S only when
		// key is the MD5 of "S", choice, uid, time and a fixed suffix, so the fetch below shows
		// the app signed the same time it sent.
		assertTrue(url, url.startsWith(server.getBaseUrl() + "/module/xg?procode=S&type=a&choice=z&uid=2021001&key="));
		// time must be the last parameter, and its space is why fetch escapes spaces.
		assertTrue(url, url.matches(".*&time=\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.ll_page_inner_loading_detail).getVisibility());
		// A 200 page naming the user means the key check passed; a wrong key would give a 403
		// page.
		String shown = fetch(url);
		assertTrue(shown, shown.startsWith("200 ") && shown.contains("用户：2021001"));

		// a link on the module's server opens in the page, any other address outside the app
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The first address shares the server's host and port; the second does not.
		client.shouldOverrideUrlLoading(web, server.getBaseUrl() + "/module/xg/list");
		client.shouldOverrideUrlLoading(web, "http://www.example.org/news");
		// Only the same-server link reaches the WebView; the other becomes a started activity
		// whose data is the address itself.
		assertEquals(server.getBaseUrl() + "/module/xg/list", shadowOf(web).getLastLoadedUrl());
		assertEquals("http://www.example.org/news", shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void failedAddressCallShowsTheErrorAndATapAsksAgain() throws Exception {
		// The port is kept so the restarted server answers on the base address the activity
		// already uses.
		int port = server.getPort();
		server.stop();
		// With the server down, the activity's request for the module address fails.
		open(IntentKeys.LOST_AND_FOUND, "失物招领");
		String error = page.getString(R.string.str_tv_get_data_err_text);
		// The error text replaces the loading text in the loading panel, which stays visible while
		// the WebView is hidden.
		waitFor(() -> loadingText().equals(error));
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_page_inner_loading_detail).getVisibility());
		assertEquals(View.GONE, web.getVisibility());

		// stop also shuts down the server's executor, so a new instance is built on the same port.
		server = new PortalStubServer(port, Paths.get("stubs/portal-data.xml"));
		server.start();
		// A tap on the panel asks for the address again; the loading text is back at once, before
		// the answer arrives.
		page.findViewById(R.id.ll_page_inner_loading_detail).performClick();
		assertEquals(page.getString(R.string.str_tv_loading_text), loadingText());
		String url = loadedUrl();
		// LOST_AND_FOUND must give procode M and choice p. The server's M check hashes choice, uid
		// and time with a suffix that depends on whether choice is r.
		assertTrue(url, url.startsWith(server.getBaseUrl() + "/module/swzl?procode=M&type=a&choice=p&uid=2021001&key="));
		assertTrue(fetch(url).matches("200 .*<h1>失物招领</h1>.*"));
	}

	@Test
	public void courseModulesAreKeyedWithTheCipher() throws Exception {
		open(IntentKeys.MODULE_XK, "选课");
		String url = loadedUrl();
		// Procode B is checked another way: the server decrypts the hex key with AES and compares
		// it with choice, uid and that user's stored password. A 200 means the app's cipher and
		// key agree with the server's.
		assertTrue(url, url.startsWith(server.getBaseUrl() + "/module/xk?procode=B&type=a&choice=g&uid=2021001&key="));
		assertTrue(fetch(url).startsWith("200 "));
	}

	@Test
	public void pageScriptShowsAlertsAndGoesBackThenLeaves() {
		open(IntentKeys.YELLOW_PAGES, "校内黄页");
		// Two history entries give the WebView somewhere to go back to, so GoBack steps back
		// instead of closing the page.
		shadowOf(web).pushEntryToHistory(loadedUrl());
		shadowOf(web).pushEntryToHistory(server.getBaseUrl() + "/web/detail");

		callJs("ShowAlert", "\"已提交\"");
		// ShowAlert opens a native dialog whose message is the string argument.
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals("已提交", shadowOf(alert).getMessage().toString());

		// GoBack goes back once in the WebView and leaves the activity running.
		callJs("GoBack", "");
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(page.isFinishing());
		// After that step back, the hardware back key finishes the activity.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}
}
