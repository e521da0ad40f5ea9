/*
 * Covers the web-page activities WebModuleActivity and its subclass MainActivity against
 * PortalStubServer. WebModuleActivity is checked as the settings tab of LogicActivity;
 * MainActivity is checked as LoadingActivity or XGLogin starts it, or as started directly with a
 * url extra. The public static helpers work with any activity that holds webViewContent. js sends
 * a MobileJavaApi call through the WebChromeClient's onJsPrompt, as the injected script does, and
 * asserts that the prompt was taken. The tests check which address the WebView loads, which
 * intents leave the app, what a login leaves for the next start, and what the page script gets
 * back after an upload.
 */
package com.belsario.webmodule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.belsario.PortalTestCase;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.loading.view.LoadingActivity;
import com.belsario.business_dlxx.mh.LogicActivity;
import com.belsario.storage.user.UserStore;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class WebPagesTest extends PortalTestCase {

	/** The page calls the Java API as the script that WebViewEx injects does: prompt("MobileJavaApi:" + JSON). */
	public static void js(WebView view, String func, String... args) throws Exception {
		// new JSONArray(args) turns the varargs into a JSON array of strings, so callers pass
		// plain strings with no quoting of their own. For example, js(view, "CallPhone", "10086")
		// sends an object with obj MobileJavaApi, func CallPhone and args ["10086"].
		String call = new JSONObject().put("obj", "MobileJavaApi").put("func", func).put("args", new JSONArray(args)).toString();
		// onJsPrompt must return true, meaning the client took the message as an API call rather
		// than leaving it to a prompt box.
		assertTrue(shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(), "MobileJavaApi:" + call, "",
				new JsPromptResult(r -> { })));
		// The condition is already true; it lets the handling of the call settle before the caller
		// asserts.
		waitFor(() -> true);
	}

	public static WebView webView(Activity activity) {
		return (WebView) activity.findViewById(ViewIds.webViewContent);
	}

	public static MainActivity startMainActivity(String url) {
		// The url extra is the address MainActivity loads first.
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("url", url)).setup().get();
	}

	private static MainActivity startMainActivity(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void tabShowsSettingsWebPageAndAnswersItsCalls() throws Exception {
		// The intent imitates a start from LoadingActivity for app type mh, with a user already
		// stored.
		UserStore.getInstance(app).saveUser("2021001", "2021001", "张三", "2021001", "", "学生", "", "", "", "", "", "", "", "mh");
		Intent intent = new Intent(app, LogicActivity.class).putExtra("appType", "mh").putExtra("fromPage", "LoadingActivity");
		LogicActivity tabs = Robolectric.buildActivity(LogicActivity.class, intent).setup().get();
		// The tab content is an embedded activity run by the LocalActivityManager, and the current
		// one is expected to be a WebModuleActivity.
		WebModuleActivity page = (WebModuleActivity) tabs.getLocalActivityManager().getCurrentActivity();
		WebView view = webView(page);
		View loading = page.findViewById(ViewIds.ll_page_inner_loading_detail);
		assertEquals(server.getBaseUrl() + "/web/index", shadowOf(view).getLastLoadedUrl());
		// The loading panel stays up until progress reaches 100.
		assertEquals(View.VISIBLE, loading.getVisibility());
		// Reporting 100 percent hides the panel, shows the WebView and evaluates the API script,
		// which defines functions such as window.MobileJavaApi.CallPhone.
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
		assertEquals(View.GONE + " " + View.VISIBLE, loading.getVisibility() + " " + view.getVisibility());
		assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("window.MobileJavaApi.CallPhone=function"));

		// Activities started from the embedded page are read from tabs, the activity hosting it.
		js(view, "CallPhone", "10086");
		Intent dial = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:10086", dial.getAction() + " " + dial.getData());
		js(view, "PlayVideo", server.getBaseUrl() + "/web/v.mp4", "v");
		// PlayVideo's started intent carries, under EXTRA_INTENT, a VIEW intent on the video
		// address.
		Intent video = shadowOf(tabs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW + " " + server.getBaseUrl() + "/web/v.mp4", video.getAction() + " " + video.getData());
		js(view, "ShowAlert", "保存成功");
		assertEquals("保存成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Error code -2 for the page's own address replaces the page with the bundled erro.html
		// asset.
		shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net", server.getBaseUrl() + "/web/index");
		assertEquals("file:///android_asset/erro.html", shadowOf(view).getLastLoadedUrl());

		// a link on the web address's server opens in the page, any other address outside the app
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.getBaseUrl() + "/web/news");
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.example.org/news");
		assertEquals(server.getBaseUrl() + "/web/news", shadowOf(view).getLastLoadedUrl());
		// Unlike WebModuleOaActivity, which puts the address straight on the started intent, this
		// page wraps the outside address under EXTRA_INTENT.
		Intent outside = shadowOf(tabs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.example.org/news", outside.getDataString());
	}

	@Test
	public void webAppTypeOpensMainActivityOnWebUrl() throws Exception {
		// With appType web, LoadingActivity is expected to start MainActivity on the web index
		// address.
		setSetting("appType", "web");
		// The window focus event is delivered as on a real start. The next activity shows up
		// later, so the test waits for it.
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().windowFocusChanged(true).get();
		waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
		MainActivity main = startMainActivity(shadowOf(loading).getNextStartedActivity());
		assertEquals(server.getBaseUrl() + "/web/index", shadowOf(webView(main)).getLastLoadedUrl());
		shadowOf(webView(main)).getWebViewClient().shouldOverrideUrlLoading(webView(main), "http://www.example.org/news");
		// An outside link leaves the loaded address as it was.
		assertEquals(server.getBaseUrl() + "/web/index", shadowOf(webView(main)).getLastLoadedUrl());
		Intent outside = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.example.org/news", outside.getDataString());
		// Quit finishes MainActivity.
		js(webView(main), "Quit");
		assertTrue(main.isFinishing());
	}

	@Test
	public void xgLoginOpensPageWithSessionCookieAndLaterDirectly() throws Exception {
		// With loginType xglogin, the server's xgLogin answer holds the /xg/index address, a new
		// session id and the session name JSESSIONID.
		setSetting("loginType", "xglogin");
		XGLogin login = Robolectric.buildActivity(XGLogin.class).setup().get();
		((EditText) login.findViewById(ViewIds.et_xg_login_user_name)).setText("2021001");
		((EditText) login.findViewById(ViewIds.et_xg_login_user_password)).setText("pass123");
		login.findViewById(ViewIds.btn_login).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent intent = shadowOf(login).getNextStartedActivity();
		String url = server.getBaseUrl() + "/xg/index";
		assertEquals(url, shadowOf(webView(startMainActivity(intent))).getLastLoadedUrl());
		// The session id travels as an extra and is set as the JSESSIONID cookie for the address.
		// That cookie is what lets /xg/index on the server find the session.
		assertEquals("JSESSIONID=" + intent.getStringExtra("sessionid"), CookieManager.getInstance().getCookie(url));

		XGLogin again = Robolectric.buildActivity(XGLogin.class).setup().get();
		// A second XGLogin, with nothing typed, starts MainActivity on the same address straight
		// from setup, using what the first login kept.
		assertEquals(url, shadowOf(webView(startMainActivity(shadowOf(again).getNextStartedActivity()))).getLastLoadedUrl());
	}

	@Test
	public void uploadPostsPickedFileWithLqhAndCallsUploadFinish() throws Exception {
		MainActivity main = startMainActivity(server.getBaseUrl() + "/web/form");
		String address = server.getBaseUrl() + "/upload";
		// webviewFileUpload takes the upload address and an lqh value, then asks for a file
		// through a content picker for result.
		js(webView(main), "webviewFileUpload", address, "L2024");
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File photo = new File(main.getFilesDir(), "photo.jpg");
		// The file holds five bytes, so the server's answer text is L2024:photo.jpg:5 (lqh, file
		// name, byte count).
		Files.write(photo.toPath(), "JPEG!".getBytes());
		// Handing back the picked file makes the page post it as multipart form data, with an lqh
		// part and a file part.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		ShadowWebView shadow = shadowOf(webView(main));
		// The result comes back as a javascript: load once the post has finished, so the test
		// polls for it.
		waitFor(() -> shadow.getLastLoadedUrl().startsWith("javascript:"));
		// The server sends the answer inside double quotes; those quotes do not reach the
		// uploadFinish argument.
		assertEquals("javascript:uploadFinish('L2024:photo.jpg:5')", shadow.getLastLoadedUrl());
		String[] upload = server.getUploads().get(0);
		// Each upload record holds lqh, the sent file name and the stored path. Reading the stored
		// file shows the bytes arrived unchanged.
		assertEquals("L2024 JPEG!", upload[0] + " " + new String(Files.readAllBytes(new File(upload[2]).toPath())));

		// a failed upload still calls the page back, with an empty answer
		server.stop();
		// With the server stopped, the post fails, yet the page is still called back.
		js(webView(main), "webviewFileUpload", address, "L2025");
		pick = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		waitFor(() -> shadow.getLastLoadedUrl().equals("javascript:uploadFinish('')"));
	}

	/** A load error that comes after the page has closed is dropped. */
	@Test
	public void loadErrorAfterThePageClosedIsDropped() {
		// Both the base class and MainActivity are run through the same sequence.
		for (Class<? extends WebModuleActivity> type : Arrays.asList(WebModuleActivity.class, MainActivity.class)) {
			ActivityController<? extends WebModuleActivity> page = Robolectric.buildActivity(type,
					new Intent().putExtra("url", server.getBaseUrl() + "/web/index")).setup();
			WebView view = webView(page.get());
			WebViewClient client = shadowOf(view).getWebViewClient();
			// The client is taken before destroy, so the error reaches an activity that is already
			// gone. The test passes as long as nothing throws.
			page.pause().stop().destroy();
			client.onReceivedError(view, -2, "net", server.getBaseUrl() + "/web/index");
		}
	}

	@Test
	public void goBackWalksHistoryThenLeavesAndShowAlertQuitLeaves() throws Exception {
		String index = server.getBaseUrl() + "/web/index";
		MainActivity main = startMainActivity(index);
		WebView view = webView(main);
		// Two entries make the first GoBack a step back in history.
		shadowOf(view).pushEntryToHistory(index);
		shadowOf(view).pushEntryToHistory(server.getBaseUrl() + "/web/news");
		js(view, "GoBack");
		assertEquals(index, view.getUrl());
		assertFalse(main.isFinishing());
		// With one entry left, GoBack finishes the activity instead.
		js(view, "GoBack");
		assertTrue(main.isFinishing());

		MainActivity other = startMainActivity(index);
		// ShowAlertQuit shows its message and finishes the activity only after the positive button
		// is pressed.
		js(webView(other), "ShowAlertQuit", "会话已过期");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("会话已过期", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		assertTrue(other.isFinishing());
	}
}
