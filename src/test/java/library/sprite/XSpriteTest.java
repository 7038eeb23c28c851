/*
 * Plays a one-shot animation on the shared XSprite instance and steps it with fixed 33 ms updates.
 * It checks that the end listener fires exactly once, with the id playAnimation returned, and that
 * the sprite is idle afterwards.
 */
package library.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import res.AnimResDef;
import system.file.FileManager;

@RunWith(RobolectricTestRunner.class)
public class XSpriteTest {
	@Test
	public void oneShotEndsAndTellsItsListenerOnce() {
		FileManager.setContext(RuntimeEnvironment.getApplication());
		XSprite sprite = XSprite.Instance();
		for (int anim = 0; anim < AnimResDef.ANIM_COUNT; anim++)
			assertTrue("anim " + anim, sprite.getAFrameCount(anim) > 0 && sprite.getAnimationSize(anim).width > 0);

		final ArrayList<Integer> ended = new ArrayList<Integer>();
		sprite.setXSpriteListener(new XSpriteListener() {
			public void animListener(int overId) {
				ended.add(overId);
			}
		});
		int once = sprite.playAnimation(AnimResDef.ANIM_TASKFINISH, 400, 240, false);
		assertFalse(sprite.isIdle());
		long total = 0;
		for (int f = 0; f < sprite.getAFrameCount(AnimResDef.ANIM_TASKFINISH); f++)
			total += sprite.getAFrameFrameTime(AnimResDef.ANIM_TASKFINISH, f);
		// Runs for three times the summed frame times, reading them as milliseconds to match the
		// 33 / 0.033 step. A sprite that looped or replayed would call the listener more than
		// once.
		for (int t = 0; t < total * 3; t += 33)
			sprite.update(0.033f);
		assertEquals(1, ended.size());
		assertEquals(once, (int) ended.get(0));
		assertTrue(sprite.isIdle());
		// XSprite is a shared instance, so the listener is cleared to keep later tests from adding
		// to this list.
		sprite.setXSpriteListener(null);
	}
}
