/*
 * Exercises XGLogin with the xglogin app and login type against PortalStubServer. The cases are a
 * right password, a wrong one, an empty field or no network, and a later start through
 * LoadingActivity. The page helper builds the screen and types into both fields; login also taps
 * the button. Because the server call does not finish at once, the tests then wait for the page to
 * finish or for a toast. Outcomes are read from started intents, toasts, SharedPreferences and
 * AccountManager.
 */
package com.belsario.webmodule.view;

import static com.belsario.ViewIds.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.belsario.PortalTestCase;
import com.belsario.StringRes;
import com.belsario.business_dlxx.loading.view.LoadingActivity;
import com.belsario.core.data.AccountManager;

import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class XGLoginTest extends PortalTestCase {

	@Before
	public void xgApp() {
		// Set before every test, so XGLogin and LoadingActivity both take the xglogin path.
		setSetting("appType", "xglogin");
		setSetting("loginType", "xglogin");
	}

	private XGLogin page(String user, String password) {
		XGLogin page = Robolectric.buildActivity(XGLogin.class).setup().get();
		((EditText) page.findViewById(et_xg_login_user_name)).setText(user);
		((EditText) page.findViewById(et_xg_login_user_password)).setText(password);
		return page;
	}

	private XGLogin login(String user, String password) {
		XGLogin page = page(user, password);
		page.findViewById(btn_login).performClick();
		return page;
	}

	private static String text(XGLogin page, int id) {
		return ((EditText) page.findViewById(id)).getText().toString();
	}

	/** Right password: MainActivity opens with a session the server knows, the session and the user are kept. */
	@Test
	public void rightPasswordOpensMainActivityWithTheSession() throws Exception {
		XGLogin page = login("2021001", "pass123");
		// The page finishes once the login answer has been handled, and only then is the
		// MainActivity intent there to read.
		waitFor(() -> page.isFinishing());
		Intent main = shadowOf(page).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(server.getBaseUrl() + "/xg/index", main.getStringExtra("url"));
		URLConnection xg = new URL(main.getStringExtra("url")).openConnection();
		// Sending the session back under the name from sessionname shows the server recorded it,
		// since /xg/index answers 403 without a known JSESSIONID.
		xg.setRequestProperty("Cookie", main.getStringExtra("sessionname") + "=" + main.getStringExtra("sessionid"));
		assertTrue(new String(xg.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("当前用户：张三 (2021001)"));
		// The session id is also kept in the URL preferences for the next start.
		SharedPreferences kept = app.getSharedPreferences("URL", Context.MODE_PRIVATE);
		assertEquals(main.getStringExtra("sessionid"), kept.getString("sessionid", ""));
		assertTrue(AccountManager.getInstance(app).isLoggedIn());
	}

	/** Wrong password: the error message, no page opened, nothing saved; the typed account fills the next login page. */
	@Test
	public void wrongPasswordShowsTheErrorAndKeepsTheAccount() {
		XGLogin page = login("2021001", "wrong");
		// The toast appears only after the server has answered, hence the wait.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(StringRes.msg_login_error_text), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
		assertFalse(AccountManager.getInstance(app).isLoggedIn());

		XGLogin again = Robolectric.buildActivity(XGLogin.class).setup().get();
		// A new screen refills both fields with what was typed, the wrong password included,
		// although the login failed.
		assertEquals("2021001/wrong", text(again, et_xg_login_user_name) + "/" + text(again, et_xg_login_user_password));
	}

	/** A cleared field asks for both; without a network the network message shows; nothing is sent or kept. */
	@Test
	public void emptyFieldAndNoNetworkStopTheLogin() {
		XGLogin page = page("2021001", "pass123");
		// The delete button shows beside a filled field.
		assertEquals(View.VISIBLE, page.findViewById(imbtn_xg_login_user_name_delete).getVisibility());
		// Clearing one field is enough to get the message that asks for both.
		page.findViewById(imbtn_xg_login_user_password_delete).performClick();
		page.findViewById(btn_login).performClick();
		assertEquals("", text(page, et_xg_login_user_password));
		assertEquals(app.getString(StringRes.str_et_login_nousername_hint), ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		XGLogin offline = page("2021001", "pass123");
		// Removing the active network makes the login stop with the network message.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		offline.findViewById(btn_login).performClick();
		assertEquals(app.getString(StringRes.msg_network_err), ShadowToast.getTextOfLatestToast());
		// The account preferences stay empty after both stopped attempts.
		assertEquals("", app.getSharedPreferences("account", Context.MODE_PRIVATE).getString("account", ""));
	}

	/** Next start: loading logs in again with the saved account, and XGLogin goes straight to the kept page. */
	@Test
	public void loggedInAlreadyGoesStraightToMainActivity() {
		XGLogin first = login("t1001", "teach456");
		waitFor(() -> first.isFinishing());
		String url = shadowOf(first).getNextStartedActivity().getStringExtra("url");

		// Started as on the next launch, LoadingActivity logs in again with the saved account and
		// hands over to XGLogin.
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().windowFocusChanged(true).get();
		waitFor(() -> loading.isFinishing());
		Intent xg = shadowOf(loading).getNextStartedActivity();
		assertEquals(XGLogin.class.getName(), xg.getComponent().getClassName());
		XGLogin page = Robolectric.buildActivity(XGLogin.class, xg).setup().get();
		// XGLogin starts MainActivity during setup, with no tap, on the address kept from the
		// first login, and then finishes.
		Intent main = shadowOf(page).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(url, main.getStringExtra("url"));
		assertTrue(page.isFinishing());
	}
}
