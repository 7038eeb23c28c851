/*
 * Starts the app through Phone and waits until the game has stored its open time and started
 * LocationPushService. It then moves that time back 151 hours and runs the service by hand.
 * Notification 1 must appear with the app name as title and the reminder text, and it must open
 * GlGame.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zensatra.GlGame;
import com.zensatra.suqian.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class PushReminderTest {
	/**
	 * One hour in milliseconds, held as a long to match the stored times.
	 */
	private static final long HOUR = 60 * 60 * 1000L;
	private Phone phone;

	@After
	public void tearDown() {
		// phone stays null if Phone.start() failed, so quit runs only on a started one.
		if (phone != null)
			phone.quit();
	}

	/**
	 * The game's start stores the open time and starts the reminder service; 151 hours later (the
	 * stored time moved back, as if the clock had moved on) the service's check shows the reminder,
	 * which opens the game.
	 */
	@Test
	public void remindsAfter150Hours() {
		phone = Phone.start();
		Application app = RuntimeEnvironment.getApplication();
		final SharedPreferences sp = app.getSharedPreferences("zensatra_push_data", Context.MODE_PRIVATE);
		// The app's own start writes the time, so this polls for up to 5000 ms instead of reading
		// once.
		assertTrue(phone.waitUntil(() -> sp.getLong("open_app_time", 0) > 0, 5000));
		long opened = sp.getLong("open_app_time", 0);
		// The stored value must be the current wall-clock time, within a minute of now.
		assertTrue(Math.abs(System.currentTimeMillis() - opened) < 60000);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(LocationPushService.class.getName(), started.getComponent().getClassName());

		// commit() writes before returning, so the service built next reads the moved time. 151
		// hours is one past the 150 in the test name.
		sp.edit().putLong("open_app_time", opened - 151 * HOUR).commit();
		// The service is built from the same intent the app started, then given one start command
		// with id 1.
		Robolectric.buildService(LocationPushService.class, started).create().startCommand(0, 1);
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(phone.waitUntil(() -> shadowOf(nm).getNotification(1) != null, 5000));
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("你想成为掼神吗？为何还不行动起来！", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertTrue(shadowOf(n.contentIntent).isActivityIntent());
		assertEquals(GlGame.class.getName(), open.getComponent().getClassName());
		// The check leaves the stored time at or after the original open time, not at the
		// moved-back value.
		assertTrue(sp.getLong("open_app_time", 0) >= opened);
	}
}
