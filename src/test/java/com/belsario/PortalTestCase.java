/*
 * Base class for the Robolectric tests below. Before each test it starts a PortalStubServer and
 * points the app's server address and its "webUrl" setting at that server. It gives
 * ActivityManager one running task and makes every sandbox feature flag read false. After each
 * test it stops whatever server the field then holds. Subclasses use the protected server and app
 * fields, write the "settings" preferences through setSetting, and call waitFor to pump the main
 * looper while replies come in on server threads.
 */
package com.belsario;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.belsario.core.util.AppConfig;
import com.belsario.stubs.PortalStubServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in portal server, points the app's settings at it and sets up the phone's state
 * that Robolectric's host lacks (the app's running task; the SDK-sandbox flag that LocalActivityManager asks).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestCase {

	protected PortalStubServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		// The base URL is always read back from the server with getBaseUrl, never built by hand,
		// so it carries whatever port the server got from the 0 passed here.
		server = new PortalStubServer(0, Paths.get("stubs/portal-data.xml"));
		server.start();
		app = RuntimeEnvironment.getApplication();
		// Both the address and "webUrl" are written before any test builds an activity, so the
		// app's first reads already see this server.
		AppConfig.setServerAddress(server.getBaseUrl(), app);
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putString("webUrl", server.getBaseUrl() + "/web/index").commit();
		// The task list holds exactly one task, and its top activity is a component in the app's
		// own package.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, "com.belsario.Top");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		// Class.forName throws if either class is absent, which fails the test during setup.
		Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
		Class<?> featureFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
		Field field = flags.getDeclaredField("FEATURE_FLAGS");
		field.setAccessible(true);
		// The proxy answers false for every method returning boolean and null for every other
		// method. It replaces the static FEATURE_FLAGS field, so each later flag check sees the
		// flag off.
		field.set(null, Proxy.newProxyInstance(featureFlags.getClassLoader(), new Class<?>[] { featureFlags },
				(proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (answers from the server arrive on other threads). */
	protected static void waitFor(BooleanSupplier condition) {
		// The 15-second limit is wall-clock time, checked once per pass of the loop.
		long end = System.currentTimeMillis() + 15000;
		// When the condition already holds, the loop is skipped and only the final idle runs, so
		// waitFor(() -> true) just drains the main looper once.
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Idling runs the work that server callbacks posted to the main thread, which is what
			// eventually makes the condition true.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// The interrupt is rethrown unchecked because waitFor declares no checked
				// exceptions.
				throw new IllegalStateException(e);
			}
		}
		// This last idle runs work posted by the step that satisfied the condition, before the
		// caller's assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void setSetting(String key, String value) {
		// commit writes synchronously, so the value is in place before the next activity reads it.
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
