/*
 * Checks CGameRule's byte coding of cards, its pattern recognition, its play comparison and its
 * three sorts. Hands are written as short strings that the helpers cards, count and show turn into
 * TCARD arrays and back. All tests use CGameRule's static state, which is reset before each one,
 * with the level card set to heart 2. Recognition results are checked both as returned and as left
 * in the static m_iTempCard fields.
 */
package zensatra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cardDef.TCARD;

import org.junit.Before;
import org.junit.Test;

import util.MutableInt;

public class CGameRuleTest {
	/** "s7" = spade 7 (suits d c h s = 1..4; ranks 2-9 T J Q K A); "x" small joker, "X" big. */
	static TCARD[] cards(String s) {
		// Always returns 27 cards, leaving those past the string as createCardArray made them. The
		// two '?' make '2' map to Num 2 and 'A' to 14; e.g. "s7" gives Color 4, Num 7.
		String[] t = s.split(" ");
		TCARD[] c = TCARD.createCardArray(27);
		for (int i = 0; i < t.length; i++) {
			// Jokers set only Num, 15 for small and 16 for big, and keep their default Color.
			if (t[i].equals("x") || t[i].equals("X")) {
				c[i].Num = (byte) (t[i].equals("x") ? 15 : 16);
			} else {
				c[i].Color = (byte) ("dchs".indexOf(t[i].charAt(0)) + 1);
				c[i].Num = (byte) ("??23456789TJQKA".indexOf(t[i].charAt(1)));
			}
		}
		return c;
	}

	static int count(String s) {
		return s.split(" ").length;
	}

	/**
	 * Reverses cards, except that Num 1 also prints as 'A', so an ace used below 2 reads like a
	 * high ace.
	 */
	static String show(TCARD[] c, int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) {
			b.append(i == 0 ? "" : " ").append(c[i].Num == 15 ? "x" : c[i].Num == 16 ? "X"
					: "" + "?dchs".charAt(c[i].Color) + "?A23456789TJQKA".charAt(c[i].Num));
		}
		return b.toString();
	}

	/** Level 2, so h2 is the wild card. */
	@Before
	public void level2() {
		CGameRule.Init();
		CGameRule.m_iSpecialCard.Num = 2;
		CGameRule.m_iSpecialCard.Color = 3;
	}

	@Test
	public void cardByteBothWays() {
		TCARD c = new TCARD();
		// Every byte from 1 to 54 must come back unchanged through ByteToCard and then CardToByte.
		for (int b = 1; b <= 54; b++) {
			CGameRule.ByteToCard((byte) b, c);
			assertEquals(b, CGameRule.CardToByte(c));
		}
		// Checks fixed points of the coding: 1 and 13 are d2 and dA, 14 begins clubs, 27 is h2 and
		// 52 is sA.
		String[] expect = {"d2", "dA", "c2", "h2", "sA"};
		int[] bytes = {1, 13, 14, 27, 52};
		for (int i = 0; i < bytes.length; i++) {
			CGameRule.ByteToCard((byte) bytes[i], c);
			assertEquals(expect[i], show(new TCARD[]{c}, 1));
		}
		CGameRule.ByteToCard((byte) 53, c);
		assertEquals(15, c.Num);
		CGameRule.ByteToCard((byte) 54, c);
		assertEquals(16, c.Num);
		// Both 0 and 55 decode to a blank card, and a blank card encodes as 0.
		for (byte blank : new byte[]{0, 55}) {
			CGameRule.ByteToCard(blank, c);
			assertEquals(0, c.Num + c.Color);
			assertEquals(0, CGameRule.CardToByte(c));
		}
	}

	/** Each pattern, plain and with the wild h2; expected model and comparison index. */
	@Test
	public void modelsRecognised() {
		// Each row gives a hand, its expected model and its comparison index; model 0 means not a
		// valid play. Any 2, the wild h2 included, indexes 15. A wild can fill a gap, as in "s3 d4
		// h2 h6 s7", a straight to 7.
		Object[][] table = {
				{"s9", 1, 9}, {"h2", 1, 15}, {"s2", 1, 15}, {"x", 1, 16}, {"X", 1, 17},
				{"s9 d9", 2, 9}, {"s9 h2", 2, 9}, {"h2 h2", 2, 15}, {"x x", 2, 16}, {"x X", 0, 0}, {"x h2", 0, 0},
				{"s9 d9 c9", 3, 9}, {"s9 h2 h2", 3, 9},
				{"s3 d4 c5 h6 s7", 4, 7}, {"sA d2 c3 h4 s5", 4, 5}, {"sT dJ cQ hK sA", 4, 14}, {"s3 d4 h2 h6 s7", 4, 7},
				{"sK dA c2 h3 s4", 0, 0},
				{"s3 d3 c4 h4 s5 d5", 5, 5}, {"sA dA c2 d2 s3 d3", 5, 3}, {"sQ dQ cK hK sA h2", 5, 14},
				{"s5 d5 c5 h6 s6 d6", 6, 6}, {"sK dK cK hA sA h2", 6, 14},
				{"s8 d8 c8 h3 s3", 7, 8}, {"s8 d8 c8 x x", 7, 8}, {"s8 d8 h2 c3 s3", 7, 8}, {"s8 d8 c8 x X", 0, 0},
				{"s8 d8 c8 h8", 8, 8}, {"sQ dQ cQ h2", 8, 12}, {"s2 d2 c2 d2 s2", 8, 15},
				{"s3 s4 s5 s6 s7", 9, 7}, {"sA s2 s3 s4 s5", 9, 5}, {"s9 s8 h2 s6 s5", 9, 9}, {"s9 s8 h2 h2 s5", 9, 9},
				{"sT sJ h2 sK sA", 9, 14},
				{"s7 d7 c7 h7 s7 d7", 10, 7}, {"s7 d7 c7 h7 s7 d7 c7 h7 h2 h2", 10, 7},
				{"x x X X", 11, 17}, {"s7 d8", 0, 0},
		};
		TCARD[] real = TCARD.createCardArray(27);
		MutableInt index = new MutableInt();
		for (Object[] row : table) {
			String hand = (String) row[0];
			int model = CGameRule.GetCardModel(cards(hand), count(hand), real, 0, index);
			assertEquals(hand, row[1], model);
			assertEquals(hand, row[2], index.value);
			// The static temps must agree with the returned model and index for every hand.
			assertEquals(hand, model, CGameRule.m_iTempCardModel);
			assertEquals(hand, index.value, CGameRule.m_iTempCardIndex);
		}
		// The wild's stand-in card is what gets sent as the real card.
		CGameRule.GetCardModel(cards("s9 s8 h2 s6 s5"), 5, real, 0, index);
		assertEquals("s9 s8 s7 s6 s5", show(real, 5));
		assertEquals("s9 s8 s7 s6 s5", show(CGameRule.m_iTempBaseCard, 5));
		// The preferred reading wins where wild cards allow two.
		assertEquals(6, CGameRule.GetCardModel(cards("s5 d5 c6 d6 h2 h2"), 6, real, 0, index));
		// The same six cards read as two triples when 0 is passed, and as the pairs 5-6-7 (model
		// 5, index 7) when 5 is passed.
		assertEquals(5, CGameRule.GetCardModel(cards("s5 d5 c6 d6 h2 h2"), 6, real, 5, index));
		assertEquals(7, index.value);
		// Hint path: wild cards at the tail, ace below 2 as Num 1, cards returned top first.
		TCARD[] five = cards("s5 s4 s3 h2 h2");
		// Index 2 becomes an ace with Num 1, giving s5 s4 sA and two wilds. The wilds must then
		// fill s3 and s2.
		five[2].Num = 1;
		assertTrue(CGameRule.IsBombCon(five, 5, real, index));
		assertEquals("s5 s4 s3 s2 sA", show(real, 5));
		assertEquals(1, real[4].Num);
		// Mixed suits give no straight flush, even with two wilds.
		assertFalse(CGameRule.IsBombCon(cards("s9 d8 s7 h2 h2"), 5, real, index));
	}

	/** Weakest first: within a row each beats the ones before it; every bomb beats every non-bomb. */
	@Test
	public void whatBeatsWhat() {
		// Bombs in rising order: 4 cards, 5 cards, straight flushes, then 6, 7 and 10 cards, then
		// the four jokers. Equal sizes go by rank, so four 2s (index 15) come after four kings.
		String[] bombs = {"s3 d3 c3 h3", "sK dK cK hK", "s2 d2 c2 s2", "s3 d3 c3 h3 s3", "sA dA cA hA h2",
				"s2 s3 s4 s5 s6", "dT dJ dQ dK dA", "s3 d3 c3 h3 s3 d3", "sA dA cA hA sA dA", "s4 d4 c4 h4 s4 d4 c4",
				"s5 d5 c5 h5 s5 d5 c5 h5 h2 h2", "x x X X"};
		for (int i = 0; i < bombs.length; i++) {
			for (int j = 0; j < bombs.length; j++) {
				// i > j is false when i == j, so no bomb beats an equal one or itself.
				assertEquals(bombs[i] + " over " + bombs[j], i > j,
						CGameRule.CanOutCard(cards(bombs[i]), count(bombs[i]), cards(bombs[j]), count(bombs[j])));
			}
			for (String plain : new String[]{"X", "h2 h2", "sA dA cA hK sK", "s9 dT cJ hQ sK"}) {
				assertTrue(CGameRule.CanOutCard(cards(bombs[i]), count(bombs[i]), cards(plain), count(plain)));
				assertFalse(CGameRule.CanOutCard(cards(plain), count(plain), cards(bombs[i]), count(bombs[i])));
			}
		}
		// In each row the first beats the second and not back; e.g. s4 d5 c6 h7 h2 reads as a
		// straight to 8 over one to 7.
		String[][] beats = {{"s2", "sA"}, {"X", "x"}, {"x", "h2"}, {"d2 c2", "cA hA"}, {"s4 d5 c6 h7 h2", "s3 d4 c5 h6 s7"},
				{"s6 d6 c6 h7 d7 c7", "s5 d5 c5 h6 s6 d6"}, {"s9 d9 c9 h3 s3", "s8 d8 c8 x x"}};
		for (String[] row : beats) {
			assertTrue(row[0], CGameRule.CanOutCard(cards(row[0]), count(row[0]), cards(row[1]), count(row[1])));
			assertFalse(row[1], CGameRule.CanOutCard(cards(row[1]), count(row[1]), cards(row[0]), count(row[0])));
		}
		// Other pattern or other length: no.
		assertFalse(CGameRule.CanOutCard(cards("sA dA"), 2, cards("s3"), 1));
		assertFalse(CGameRule.CanOutCard(cards("s4 d5 c6 h7 s8 d9"), 6, cards("s3 d4 c5 h6 s7"), 5));
		// The temps describe the selection in the reading that won (here the straight flush).
		assertTrue(CGameRule.CanOutCard(cards("s9 s8 h2 s6 s5"), 5, cards("sK dK cK hK"), 4));
		// Against a four-card bomb, this hand wins as the straight flush to 9, and the temps hold
		// that reading.
		assertEquals(9, CGameRule.m_iTempCardModel);
		assertEquals(9, CGameRule.m_iTempCardIndex);
		assertEquals("s9 s8 s7 s6 s5", show(CGameRule.m_iTempBaseCard, 5));
	}

	@Test
	public void threeSortOrders() {
		// The same hand sorted three ways in turn, with the wild h2 first each time. By size,
		// jokers and 2s come before A. By colour, suits go s, h, c, d. By count, the four 9s come
		// before the pairs of aces and 3s, and singles come last.
		String hand = "c3 x s2 sA h2 d9 X s9 hA c9 d3 h9";
		TCARD[] c = cards(hand);
		CGameRule.SortCardBySize(c, 12);
		assertEquals("h2 X x s2 sA hA s9 h9 c9 d9 c3 d3", show(c, 12));
		CGameRule.SortCardByColor(c, 12);
		assertEquals("h2 X x sA s9 s2 hA h9 c9 c3 d9 d3", show(c, 12));
		CGameRule.SortCardByCount(c, 12);
		assertEquals("h2 s9 h9 c9 d9 sA hA c3 d3 X x s2", show(c, 12));
	}
}
