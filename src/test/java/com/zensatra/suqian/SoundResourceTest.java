/*
 * Checks that each voice's card sounds, for Num 2 to 16 in the s and d sets, sit at consecutive
 * resource ids from their run start.
 */
package com.zensatra.suqian;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GameScreen finds a card's voice by adding the card number to the id of the run's first sound. */
@RunWith(RobolectricTestRunner.class)
public class SoundResourceTest {
	@Test
	public void cardSoundRunsAreUnbroken() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int[][] starts = {{R.raw.sndboy_s2, R.raw.sndboy_s10, R.raw.sndboy_d2, R.raw.sndboy_d10},
				{R.raw.sndgirl_s2, R.raw.sndgirl_s10, R.raw.sndgirl_d2, R.raw.sndgirl_d10}};
		String[] voice = {"sndboy_", "sndgirl_"};
		for (int v = 0; v < 2; v++) {
			for (int num = 2; num <= 16; num++) {
				// Nums 2..9 count from the *2 run, 10..16 from the *10 run; e.g. num 12 uses s10's
				// id + 2, which must be named sndboy_s12.
				int s = num >= 10 ? starts[v][1] + (num - 10) : starts[v][0] + (num - 2);
				int d = num >= 10 ? starts[v][3] + (num - 10) : starts[v][2] + (num - 2);
				assertEquals(voice[v] + "s" + num, res.getResourceEntryName(s));
				assertEquals(voice[v] + "d" + num, res.getResourceEntryName(d));
			}
		}
	}
}
