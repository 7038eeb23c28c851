/*
 * Marks one card of a hand as chosen, runs the CGameTip helper for a pattern kind and reads back
 * the chosen cards. The result is prefixed with "no: " when the helper returns false. With the
 * level card at heart 2, tips may use h2 to finish a pair, bomb or straight.
 */
package zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cardDef.TCARD;

import org.junit.Test;

public class CGameTipTest {
	/** Taps card sel of the hand, runs the tip and returns the chosen cards. */
	static String tap(String hand, int sel, int kind, int count) {
		TCARD[] c = CGameRuleTest.cards(hand);
		int n = CGameRuleTest.count(hand);
		c[sel].Choose = true;
		// Kind 2 is a pair, 3 a three, 8 a bomb of count cards and 9 a straight flush; any other
		// kind is a plain straight.
		boolean done = kind == 2 ? CGameTip.tipForPair(c, n, sel)
				: kind == 3 ? CGameTip.tipForThree(c, n, sel)
				: kind == 8 ? CGameTip.tipForBomb(c, n, sel, count)
				: CGameTip.tipForCon(c, n, sel, kind == 9);
		TCARD[] chosen = TCARD.createCardArray(27);
		int k = 0;
		for (int i = 0; i < n; i++) {
			if (c[i].Choose) {
				TCARD.copy(chosen[k++], c[i]);
			}
		}
		return (done ? "" : "no: ") + CGameRuleTest.show(chosen, k);
	}

	@Test
	public void eachTipCompletesItsGroup() {
		CGameRule.Init();
		CGameRule.m_iSpecialCard.Num = 2;
		CGameRule.m_iSpecialCard.Color = 3;
		assertEquals("s9 d9", tap("h2 s9 d9 c9 s8", 1, 2, 0));
		assertEquals("h2 s8", tap("h2 s9 d9 c9 s8", 4, 2, 0));
		assertEquals("s9 d9 c9", tap("h2 s9 d9 c9 s8", 1, 3, 0));
		// Without a wild, a lone s8 has no three, and only the tapped card stays chosen.
		assertEquals("no: s8", tap("s9 d9 c9 s8", 3, 3, 0));
		assertEquals("no: x", tap("h2 x X", 1, 2, 0));
		assertEquals("h2 s9 d9 c9", tap("h2 s9 d9 c9 s8", 1, 8, 4));
		assertEquals("s9 d9 c9 h9 s9", tap("h2 s9 d9 c9 h9 s9 s8", 1, 8, 4));
		assertEquals("h2 s7 d8 c9 hT", tap("h2 s7 d8 c9 hT s4 s5", 2, 4, 0));
		// Tapping sA builds A-2-3-4-5, with the ace low, since K-A has no straight here.
		assertEquals("sA s2 c3 d4 c5", tap("sK sA s2 c3 d4 c5", 1, 4, 0));
		assertEquals("h2 s7 s8 s9 sT", tap("h2 s7 d8 s8 s9 sT", 3, 9, 0));
		assertEquals("no: s7", tap("s7 d8 s9 sT sJ", 0, 9, 0));
	}
}
