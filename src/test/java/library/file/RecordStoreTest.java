/*
 * Checks that a record saved through RecordStore outlives its activity: before saving, the file is
 * absent and loading gives null; saving with a count of 3 keeps only the first three of five
 * bytes; after the first activity is destroyed and a new one set on Platform, the file exists and
 * loads exactly those three bytes.
 */
package library.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import system.Platform;

@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {
	@Test
	public void recordSurvivesARestart() {
		ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
		Platform.setApplication(first.get());
		assertFalse(RecordStore.isFileExists("u1.chat"));
		assertNull(RecordStore.loadDataFromFile("u1.chat"));
		assertTrue(RecordStore.saveDataToFile(new byte[] { 5, 4, 3, 2, 1 }, 3, "u1.chat"));
		first.pause().stop().destroy();
		// Clearing the application between activities makes the second check go through the new
		// activity alone.
		Platform.setApplication(null);

		Platform.setApplication(Robolectric.buildActivity(Activity.class).setup().get());
		assertTrue(RecordStore.isFileExists("u1.chat"));
		assertArrayEquals(new byte[] { 5, 4, 3 }, RecordStore.loadDataFromFile("u1.chat"));
	}
}
