package zensatra;

import cardDef.TCARD;

/**
 * Tap-to-complete: after one card of the hand is chosen, chooses the other cards that make a
 * group with it. Natural cards are taken before wild cards; when the group cannot be made nothing
 * changes and false is returned.
 */
public class CGameTip {

	public static boolean tipForPair(TCARD[] cards, int n, int selectIndex) {
		return tipForSame(cards, n, selectIndex, 2, false);
	}

	public static boolean tipForThree(TCARD[] cards, int n, int selectIndex) {
		return tipForSame(cards, n, selectIndex, 3, false);
	}

	/** All cards of the tapped rank, topped up with wild cards to at least count. */
	public static boolean tipForBomb(TCARD[] cards, int n, int selectIndex, int count) {
		return tipForSame(cards, n, selectIndex, count, true);
	}

	private static boolean tipForSame(TCARD[] cards, int n, int selectIndex, int count, boolean all) {
		TCARD tapped = cards[selectIndex];
		if (tapped.Num == 0) {
			return false;
		}
		boolean joker = tapped.Num >= 15;
		int have = 0, naturals = 0, wilds = 0;
		for (int i = 0; i < n; i++) {
			boolean wild = CGameRule.isWild(cards[i]);
			if (i == selectIndex || (cards[i].Choose && !wild && cards[i].Num == tapped.Num)) {
				have++;
			} else if (!cards[i].Choose && !wild && cards[i].Num == tapped.Num) {
				naturals++;
			} else if (!cards[i].Choose && wild && !joker) {
				wilds++;
			}
		}
		int takeNaturals = all ? naturals : Math.min(naturals, Math.max(0, count - have));
		int takeWilds = Math.max(0, count - have - takeNaturals);
		if (takeWilds > wilds) {
			return false;
		}
		for (int i = 0; i < n; i++) {
			if (i == selectIndex || cards[i].Choose) {
				continue;
			}
			if (CGameRule.isWild(cards[i])) {
				if (!joker && takeWilds > 0) {
					cards[i].Choose = true;
					takeWilds--;
				}
			} else if (cards[i].Num == tapped.Num && takeNaturals > 0) {
				cards[i].Choose = true;
				takeNaturals--;
			}
		}
		return true;
	}

	/**
	 * Five consecutive ranks that include the tapped card, all of its suit when flush. The window
	 * needing the fewest wild cards wins, then the higher one.
	 */
	public static boolean tipForCon(TCARD[] cards, int n, int selectIndex, boolean flush) {
		TCARD tapped = cards[selectIndex];
		if (tapped.Num < 2 || tapped.Num > 14 || CGameRule.isWild(tapped)) {
			return false;
		}
		int freeWilds = 0;
		for (int i = 0; i < n; i++) {
			if (!cards[i].Choose && i != selectIndex && CGameRule.isWild(cards[i])) {
				freeWilds++;
			}
		}
		int[] best = null;
		int bestMissing = 6;
		for (int low = 10; low >= 1; low--) {
			int tappedRank = (tapped.Num == 14 && low == 1) ? 1 : tapped.Num;
			if (tappedRank < low || tappedRank > low + 4) {
				continue;
			}
			int[] pick = new int[5];
			int missing = 0;
			for (int r = low; r < low + 5; r++) {
				int slot = r - low;
				pick[slot] = r == tappedRank ? selectIndex : findCard(cards, n, selectIndex, r == 1 ? 14 : r, flush ? tapped.Color : 0);
				if (pick[slot] < 0) {
					missing++;
				}
			}
			if (missing <= freeWilds && missing < bestMissing) {
				best = pick;
				bestMissing = missing;
			}
		}
		if (best == null) {
			return false;
		}
		for (int slot = 0; slot < 5; slot++) {
			if (best[slot] >= 0) {
				cards[best[slot]].Choose = true;
			}
		}
		for (int i = 0; i < n && bestMissing > 0; i++) {
			if (!cards[i].Choose && i != selectIndex && CGameRule.isWild(cards[i])) {
				cards[i].Choose = true;
				bestMissing--;
			}
		}
		return true;
	}

	/** A non-wild card of this Num (and colour, unless 0), an already chosen one first; or -1. */
	private static int findCard(TCARD[] cards, int n, int selectIndex, int num, int color) {
		int free = -1;
		for (int i = 0; i < n; i++) {
			if (i == selectIndex || cards[i].Num != num || (color != 0 && cards[i].Color != color) || CGameRule.isWild(cards[i])) {
				continue;
			}
			if (cards[i].Choose) {
				return i;
			}
			if (free < 0) {
				free = i;
			}
		}
		return free;
	}
}
