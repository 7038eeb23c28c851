/*
 * Drives the SDK's login flow under Robolectric against an installed TT client: the version gate,
 * a first login through the permission screen, a login from a logininfo extra, and cancelling with
 * back. Each report the SDK makes lands in results through callback. Robolectric only records
 * started activities, so each test builds the next screen from the intent the application
 * recorded.
 */
package com.renvanex.tt.sdk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.renvanex.tt.sdk.module.SDKLoginInfo;
import com.renvanex.tt.sdk.module.TTSDKConfig;
import com.renvanex.tt.sdk.openapi.ITTApi;
import com.renvanex.tt.sdk.openapi.TTApiFactory;
import com.renvanex.tt.sdk.openapi.TTSdkCallback;
import com.renvanex.tt.sdk.openapi.eThirdTokenType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.ttclient.TTClientApp;

@RunWith(RobolectricTestRunner.class)
public class TTSDKLoginTest {

	static final int APPID = eThirdTokenType.TTT_GD;
	static final long IMID = 7001;

	Application app;
	Activity game; // the game's activity: the SDK starts its screens from it
	/**
	 * One entry per callBack call, as {errcode, token, imid}; its size shows how often the SDK
	 * answered.
	 */
	final List<long[]> results = new ArrayList<long[]>();
	final TTSdkCallback callback = new TTSdkCallback() {
		public void callBack(int errcode, long token, long imid) {
			results.add(new long[] {errcode, token, imid});
		}
	};

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void loginNeedsClient2320() {
		ITTApi api = TTApiFactory.createTTAPI(game, APPID);
		assertFalse(api.getToken(callback));
		assertFalse(api.getTokenShowTTLogin(callback, null));

		TTClientApp.install(app, 2319, IMID);
		assertTrue(api.isTTAppInstalled());
		// Version 2319 counts as installed yet is refused: both calls return false and start
		// neither an activity nor a service.
		assertFalse(api.getToken(callback));
		assertFalse(api.getTokenShowTTLogin(callback, null));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(shadowOf(app).getNextStartedService());

		// At version 2320 the call succeeds and the login screen is the started activity.
		TTClientApp.install(app, 2320, IMID);
		assertTrue(api.getTokenShowTTLogin(callback, null));
		assertEquals(TTSDKLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	// No logininfo: the token comes from the client; on a first login the permission screen passes it on
	@Test
	public void firstLoginTakesClientTokenThroughPermission() {
		TTClientApp.install(app, 2320, IMID);
		TTApiFactory.createTTAPI(game, APPID).getTokenShowTTLogin(callback, null);
		// The login activity is built by hand from the recorded intent, since Robolectric does not
		// launch it.
		Robolectric.buildActivity(TTSDKLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();

		// Polls until the client's serve returns 1, then until the login screen has started the
		// next activity.
		waitFor(() -> TTClientApp.serve(app) == 1);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent permission = shadowOf(app).getNextStartedActivity();
		assertEquals(TTSDKPermissionActivity.class.getName(), permission.getComponent().getClassName());
		long token = permission.getLongExtra("m_token", 0);
		// The token on the permission intent must be one the client issued for this app and IMID.
		assertTrue(TTClientApp.isIssued(APPID, IMID, token));
		// No callback yet: the permission screen has not answered.
		assertTrue(results.isEmpty());

		Robolectric.buildActivity(TTSDKPermissionActivity.class, permission).setup();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main-looper tasks queued by the click so the callback fires before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, results.size());
		assertArrayEquals(new long[] {0, token, IMID}, results.get(0));
		assertEquals(IMID, TTSDKConfig.getLastLoginIMid());
	}

	// The logininfo extra from the client is decoded and reported without a token request
	@Test
	public void logininfoExtraIsReported() {
		TTClientApp.install(app, 2320, IMID);
		ITTApi api = TTApiFactory.createTTAPI(game, APPID);
		// With IMID already the last login, the result comes straight from the login screen, with
		// no permission step.
		TTSDKConfig.setLastLoginIMid(IMID);
		String info = TTClientApp.launchInfo(APPID);
		api.getTokenShowTTLogin(callback, new Intent().putExtra("logininfo", info));
		Robolectric.buildActivity(TTSDKLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();

		waitFor(() -> results.size() == 1);
		SDKLoginInfo expected = new SDKLoginInfo();
		// The expected token is decoded from the same string the SDK received.
		expected.parseLoginInfo(info);
		assertArrayEquals(new long[] {0, expected.uToken, IMID}, results.get(0));
		assertTrue(TTClientApp.isIssued(APPID, IMID, expected.uToken));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void backAnswers5Once() throws InterruptedException {
		TTClientApp.install(app, 2320, IMID);
		ITTApi api = TTApiFactory.createTTAPI(game, APPID);
		TTSDKConfig.setLastLoginIMid(IMID);
		api.getTokenShowTTLogin(callback, new Intent().putExtra("logininfo", TTClientApp.launchInfo(APPID)));
		TTSDKLoginActivity activity = Robolectric.buildActivity(TTSDKLoginActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		// Waits past any delayed report, then asserts that the one cancel result, errcode 5 with
		// zero token and imid, was not followed by another.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, results.size());
		assertArrayEquals(new long[] {5, 0, 0}, results.get(0));
	}

	/**
	 * Polls done every 20 ms for up to 5000 ms, running pending main-looper tasks before each
	 * check; fails with AssertionError on timeout.
	 */
	private static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
		throw new AssertionError("timed out");
	}
}
