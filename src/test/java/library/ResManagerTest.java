/*
 * Checks the texture table and loading by screen state: every id from 0 below IMAGE_COUNT must
 * have a rect of at least ten ints whose entries 2 and 3 are positive, ids outside that range give
 * no rect info, and loading the game screen's textures brings in card and common-pack images but
 * leaves the room background unloaded.
 */
package library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import constant.LoginConst;
import res.TextureResDef;
import system.file.FileManager;

@RunWith(RobolectricTestRunner.class)
public class ResManagerTest {
	@Test
	public void everyTextureHasARectAndLoadsWithItsState() {
		// ResManager is built after the context is set, since Instance is what reads the resource
		// data.
		FileManager.setContext(RuntimeEnvironment.getApplication());
		ResManager rm = ResManager.Instance();
		for (int id = 0; id < TextureResDef.IMAGE_COUNT; id++) {
			int[] rect = rm.getRect(id);
			assertTrue("id " + id, rect != null && rect.length >= 10 && rect[2] > 0 && rect[3] > 0);
		}
		assertNull(rm.getRectInfo(TextureResDef.ID_INVALID_ID));
		assertNull(rm.getRectInfo(TextureResDef.IMAGE_COUNT));

		rm.loadTexturesForState(LoginConst.STATE_GAME_SCREEN);
		assertTrue(rm.isTextureLoaded(TextureResDef.ID_card_C2));
		assertTrue(rm.isTextureLoaded(TextureResDef.ID_Dialog_Bg00)); // common pack, always loaded
		assertFalse(rm.isTextureLoaded(TextureResDef.ID_BigRoom_Background));
		assertFalse(ResManager.isClearedOnce);
	}
}
