/*
 * Polls a two-second TgGameTimer every 10 ms and records each new nElapse value and when it
 * appeared. It releases the timer at zero, which ends the loop.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TgGameTimerTest {

	/** Polls one timer per frame the way GameScreen.updateTimer does, until it is released. */
	@Test
	public void countsDownOncePerSecondFiringEachValueOnce() throws Exception {
		TgGameTimer t = new TgGameTimer();
		List<Integer> fired = new ArrayList<Integer>();
		List<Long> at = new ArrayList<Long>();
		long start = System.currentTimeMillis();
		t.setTimer(2);
		// The 5 s limit ends the loop even if Release never brings nAddRef to 0.
		while (t.nAddRef > 0 && System.currentTimeMillis() - start < 5000) {
			if (t.nLastElapse != t.nElapse) {
				fired.add(t.nElapse);
				at.add(System.currentTimeMillis() - start);
			}
			if (t.nElapse == 0) {
				t.Release();
			} else {
				t.update();
			}
			Thread.sleep(10);
		}
		assertEquals("[2, 1, 0]", fired.toString());
		// Each value must appear within 500 ms of its whole second: 2 at once, 1 after about 1 s
		// and 0 after about 2 s.
		assertTrue(at.toString(), at.get(0) < 500 && at.get(1) >= 1000 && at.get(1) < 1500 && at.get(2) >= 2000 && at.get(2) < 2500);
	}
}
