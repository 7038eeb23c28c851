package zensatra;

import cardDef.TCARD;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

import util.MutableInt;

/**
 * Card rules of 掼蛋: two decks, the level (级牌) rank and its heart as the wild card (逢人配).
 * <p>
 * Patterns (GetCardModel): 0 none, 1 single, 2 pair, 3 triple, 4 straight of 5, 5 three pairs in
 * a row, 6 two triples in a row (steel plate), 7 triple with pair, 8 bomb of 4 or 5, 9 straight
 * flush, 10 bomb of 6 to 10, 11 four jokers. Rank index (GetCardIndex): 2..14 for 2..A, 15 for
 * any card of the level rank, 16 small joker, 17 big joker. Runs use natural ranks (A high or
 * low, level cards at their own rank) and are compared by their top rank.
 * <p>
 * Card byte: 0 and 55 blank; 1..52 = (Color-1)*13 + (Num-1) for Num 2..14; 53 small joker, 54 big
 * joker.
 */
public class CGameRule {
	/** The level card: Num is the level rank, Num and Color together the wild card (Color 3). */
	public static TCARD m_iSpecialCard = new TCARD();
	/** Pattern, index and real cards of the last selection analysed; the play button sends them. */
	public static int m_iTempCardModel;
	public static int m_iTempCardIndex;
	public static TCARD[] m_iTempBaseCard = TCARD.createCardArray(27);

	/** Readings tried when no pattern is preferred: the strongest first. */
	private static final int[] MODEL_ORDER = {11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1};
	private static final Random random = new Random();
	private static TCARD[] realScratch = TCARD.createCardArray(27);

	static {
		Init();
	}

	public static void Init() {
		m_iSpecialCard.clear();
		m_iTempCardModel = 0;
		m_iTempCardIndex = 0;
		for (int i = 0; i < m_iTempBaseCard.length; i++) {
			m_iTempBaseCard[i].clear();
		}
	}

	static boolean isWild(TCARD c) {
		return m_iSpecialCard.Num != 0 && c.Num == m_iSpecialCard.Num && c.Color == m_iSpecialCard.Color;
	}

	public static int GetCardIndex(TCARD c) {
		if (c.Num == 15) {
			return 16;
		}
		if (c.Num == 16) {
			return 17;
		}
		if (c.Num != 0 && c.Num == m_iSpecialCard.Num) {
			return 15;
		}
		return c.Num;
	}

	/** The Num that a rank index stands for. */
	private static byte indexToNum(int index) {
		if (index == 15) {
			return m_iSpecialCard.Num;
		}
		if (index >= 16) {
			return (byte) (index - 1);
		}
		return (byte) index;
	}

	/******************************************************************************
	 * Card bytes.
	 ******************************************************************************/

	public static void ByteToCard(byte b, TCARD card) {
		card.Choose = false;
		if (b >= 1 && b <= 52) {
			card.Color = (byte) ((b - 1) / 13 + 1);
			card.Num = (byte) ((b - 1) % 13 + 2);
		} else if (b == 53 || b == 54) {
			card.Color = 0;
			card.Num = (byte) (b - 38);
		} else {
			card.Color = 0;
			card.Num = 0;
		}
	}

	public static void ByteToCard(byte[] src, TCARD[] dst, int n) {
		for (int i = 0; i < n; i++) {
			ByteToCard(src[i], dst[i]);
		}
	}

	public static byte CardToByte(TCARD card) {
		if (card.Num == 15 || card.Num == 16) {
			return (byte) (card.Num + 38);
		}
		if (card.Num < 1 || card.Num > 14 || card.Color < 1 || card.Color > 4) {
			return 0;
		}
		int num = card.Num == 1 ? 14 : card.Num;
		return (byte) ((card.Color - 1) * 13 + (num - 1));
	}

	public static void CardToByte(TCARD[] src, byte[] dst, int n) {
		for (int i = 0; i < n; i++) {
			dst[i] = CardToByte(src[i]);
		}
	}

	/******************************************************************************
	 * Patterns.
	 ******************************************************************************/

	public static int GetCardModel(TCARD[] cards, int n, TCARD[] outReal, int hintModel, MutableInt outMaxIndex) {
		MutableInt index = new MutableInt();
		int model = classify(cards, n, hintModel, realScratch, index);
		outMaxIndex.value = index.value;
		keepTemp(model, index.value, n);
		if (outReal != null) {
			TCARD.copyCardArray(realScratch, 0, outReal, 0, n);
		}
		return model;
	}

	/**
	 * True if sel beats base. The selection is analysed last, so the m_iTemp* fields describe it
	 * (in the reading that beats base when there is one).
	 */
	public static boolean CanOutCard(TCARD[] sel, int n, TCARD[] base, int baseN) {
		MutableInt index = new MutableInt();
		int baseModel = classify(base, baseN, 0, realScratch, index);
		int baseIndex = index.value;
		if (baseModel != 0 && n > 0) {
			for (int i = -1; i < MODEL_ORDER.length; i++) {
				int model = i < 0 ? baseModel : MODEL_ORDER[i];
				int idx = analyse(sel, n, model, realScratch, false);
				if (idx >= 0 && beats(model, idx, n, baseModel, baseIndex, baseN)) {
					keepTemp(model, idx, n);
					return true;
				}
			}
		}
		keepTemp(classify(sel, n, 0, realScratch, index), index.value, n);
		return false;
	}

	private static boolean beats(int model, int index, int n, int baseModel, int baseIndex, int baseN) {
		int power = bombPower(model, n);
		int basePower = bombPower(baseModel, baseN);
		if (power == 0 && basePower == 0) {
			return model == baseModel && n == baseN && index > baseIndex;
		}
		if (power != basePower) {
			return power > basePower;
		}
		return index > baseIndex;
	}

	/** 0 for a non-bomb; bombs: 4 cards < 5 cards < straight flush < 6 .. 10 cards < four jokers. */
	private static int bombPower(int model, int n) {
		switch (model) {
		case 8:
			return n - 3;
		case 9:
			return 3;
		case 10:
			return n - 2;
		case 11:
			return 9;
		default:
			return 0;
		}
	}

	/**
	 * True if the n cards (wild cards allowed) make a straight flush. outReal gets the five cards
	 * they stand for, top rank first (an ace below 2 as Num 1), outMaxIndex the top rank.
	 */
	public static boolean IsBombCon(TCARD[] cards, int n, TCARD[] outReal, MutableInt outMaxIndex) {
		int index = analyseRun(cards, n, 5, 1, true, realScratch, true);
		if (index < 0) {
			return false;
		}
		TCARD.copyCardArray(realScratch, 0, outReal, 0, n);
		outMaxIndex.value = index;
		return true;
	}

	private static void keepTemp(int model, int index, int n) {
		m_iTempCardModel = model;
		m_iTempCardIndex = index;
		TCARD.copyCardArray(realScratch, 0, m_iTempBaseCard, 0, n);
	}

	/** The preferred reading if it fits, else the strongest one; real gets the cards it uses. */
	private static int classify(TCARD[] cards, int n, int hintModel, TCARD[] real, MutableInt index) {
		if (hintModel > 0) {
			index.value = analyse(cards, n, hintModel, real, false);
			if (index.value >= 0) {
				return hintModel;
			}
		}
		for (int model : MODEL_ORDER) {
			index.value = analyse(cards, n, model, real, false);
			if (index.value >= 0) {
				return model;
			}
		}
		index.value = 0;
		TCARD.copyCardArray(cards, 0, real, 0, n);
		return 0;
	}

	/** Comparison index of the cards read as this pattern, or -1; real gets the cards used. */
	private static int analyse(TCARD[] cards, int n, int model, TCARD[] real, boolean aceAsOne) {
		int index;
		switch (model) {
		case 1:
			return n == 1 ? analyseSame(cards, n, real) : -1;
		case 2:
			return n == 2 ? analyseSame(cards, n, real) : -1;
		case 3:
		case 8:
		case 10:
			if ((model == 3 && n != 3) || (model == 8 && (n < 4 || n > 5)) || (model == 10 && (n < 6 || n > 10))) {
				return -1;
			}
			index = analyseSame(cards, n, real);
			return index < 16 ? index : -1;
		case 4:
			return analyseRun(cards, n, 5, 1, false, real, aceAsOne);
		case 5:
			return analyseRun(cards, n, 3, 2, false, real, aceAsOne);
		case 6:
			return analyseRun(cards, n, 2, 3, false, real, aceAsOne);
		case 7:
			return analyseFullHouse(cards, n, real);
		case 9:
			return analyseRun(cards, n, 5, 1, true, real, aceAsOne);
		case 11:
			int small = 0, big = 0;
			for (int i = 0; i < n; i++) {
				if (cards[i].Num == 15) {
					small++;
				} else if (cards[i].Num == 16) {
					big++;
				}
			}
			if (n != 4 || small != 2 || big != 2) {
				return -1;
			}
			TCARD.copyCardArray(cards, 0, real, 0, n);
			return 17;
		default:
			return -1;
		}
	}

	/** Cards of one rank; wild cards fill in for any rank but the jokers. */
	private static int analyseSame(TCARD[] cards, int n, TCARD[] real) {
		int index = -1, wilds = 0;
		for (int i = 0; i < n; i++) {
			if (isWild(cards[i])) {
				wilds++;
				continue;
			}
			if (cards[i].Num < 2 || cards[i].Num > 16) {
				return -1;
			}
			int ci = GetCardIndex(cards[i]);
			if (index < 0) {
				index = ci;
			} else if (ci != index) {
				return -1;
			}
		}
		if (index < 0) {
			index = 15;
		}
		if (index >= 16 && wilds > 0) {
			return -1;
		}
		int k = 0;
		for (int i = 0; i < n; i++) {
			if (!isWild(cards[i])) {
				TCARD.copy(real[k++], cards[i]);
			}
		}
		for (int i = 0; i < wilds; i++) {
			setCard(real[k++], indexToNum(index), 3);
		}
		return index;
	}

	/** Triple plus pair (the pair may be two equal jokers); returns the triple's index. */
	private static int analyseFullHouse(TCARD[] cards, int n, TCARD[] real) {
		if (n != 5) {
			return -1;
		}
		int[] count = new int[18];
		int wilds = 0;
		for (int i = 0; i < n; i++) {
			if (isWild(cards[i])) {
				wilds++;
			} else if (cards[i].Num < 2 || cards[i].Num > 16) {
				return -1;
			} else {
				count[GetCardIndex(cards[i])]++;
			}
		}
		for (int t = 15; t >= 2; t--) {
			for (int p = 17; p >= 2; p--) {
				if (p == t || count[t] > 3 || count[p] > 2 || count[t] + count[p] + wilds != n) {
					continue;
				}
				if (p >= 16 && count[p] != 2) {
					continue;
				}
				int k = 0;
				for (int group = 0; group < 2; group++) {
					int g = group == 0 ? t : p;
					for (int i = 0; i < n; i++) {
						if (!isWild(cards[i]) && GetCardIndex(cards[i]) == g) {
							TCARD.copy(real[k++], cards[i]);
						}
					}
					for (int i = count[g]; i < 3 - group; i++) {
						setCard(real[k++], indexToNum(g), 3);
					}
				}
				return t;
			}
		}
		return -1;
	}

	/**
	 * len consecutive ranks of per cards each (ranks 1..14, the ace counting as 1 or 14, no
	 * jokers); wild cards fill the gaps. Returns the highest possible top rank, or -1. real gets
	 * the cards top rank first; a low ace keeps Num 1 only when aceAsOne.
	 */
	private static int analyseRun(TCARD[] cards, int n, int len, int per, boolean flush, TCARD[] real, boolean aceAsOne) {
		if (n != len * per) {
			return -1;
		}
		int suit = 0;
		for (int i = 0; i < n; i++) {
			if (isWild(cards[i])) {
				continue;
			}
			if (cards[i].Num < 1 || cards[i].Num > 14) {
				return -1;
			}
			if (flush) {
				if (suit == 0) {
					suit = cards[i].Color;
				} else if (cards[i].Color != suit) {
					return -1;
				}
			}
		}
		int[] count = new int[len];
		for (int low = 15 - len; low >= 1; low--) {
			Arrays.fill(count, 0);
			boolean fits = true;
			for (int i = 0; i < n && fits; i++) {
				if (isWild(cards[i])) {
					continue;
				}
				int r = runRank(cards[i], low);
				fits = r >= low && r < low + len && ++count[r - low] <= per;
			}
			if (!fits) {
				continue;
			}
			int k = 0;
			for (int r = low + len - 1; r >= low; r--) {
				for (int i = 0; i < n; i++) {
					if (!isWild(cards[i]) && runRank(cards[i], low) == r) {
						TCARD.copy(real[k], cards[i]);
						real[k].Num = (byte) (r == 1 && !aceAsOne ? 14 : r);
						k++;
					}
				}
				for (int i = count[r - low]; i < per; i++) {
					setCard(real[k++], r == 1 && !aceAsOne ? 14 : r, flush ? suit : 3);
				}
			}
			return low + len - 1;
		}
		return -1;
	}

	private static int runRank(TCARD c, int low) {
		return (c.Num == 14 && low == 1) ? 1 : c.Num;
	}

	private static void setCard(TCARD c, int num, int color) {
		c.Num = (byte) num;
		c.Color = (byte) color;
		c.Choose = false;
	}

	/******************************************************************************
	 * Dealing and sorting.
	 ******************************************************************************/

	/** Fills the n cards with two shuffled decks (52 cards and two jokers each). */
	public static void RandCard(TCARD[] cards, int n) {
		byte[] nums = new byte[108];
		byte[] colors = new byte[108];
		int k = 0;
		for (int deck = 0; deck < 2; deck++) {
			for (int color = 1; color <= 4; color++) {
				for (int num = 2; num <= 14; num++) {
					nums[k] = (byte) num;
					colors[k++] = (byte) color;
				}
			}
			nums[k++] = 15;
			nums[k++] = 16;
		}
		for (int i = 107; i > 0; i--) {
			int j = random.nextInt(i + 1);
			byte t = nums[i];
			nums[i] = nums[j];
			nums[j] = t;
			t = colors[i];
			colors[i] = colors[j];
			colors[j] = t;
		}
		for (int i = 0; i < n && i < 108; i++) {
			cards[i].clear();
			cards[i].Num = nums[i];
			cards[i].Color = colors[i];
		}
	}

	/** Wild card, big joker, small joker, level cards, then A down to 2. */
	private static int sizeKey(TCARD c) {
		if (isWild(c)) {
			return 18;
		}
		return GetCardIndex(c);
	}

	private static final Comparator<TCARD> BY_SIZE = new Comparator<TCARD>() {
		@Override
		public int compare(TCARD a, TCARD b) {
			if (sizeKey(a) != sizeKey(b)) {
				return sizeKey(b) - sizeKey(a);
			}
			return b.Color - a.Color;
		}
	};

	/** Size order; equal ranks by suit, spades first. */
	public static void SortCardBySize(TCARD[] cards, int n) {
		Arrays.sort(cards, 0, n, BY_SIZE);
	}

	/**
	 * Wild cards and jokers first (in size order), then each suit from spades to diamonds with Num
	 * descending; other level cards keep their place in their suit.
	 */
	public static void SortCardByColor(TCARD[] cards, int n) {
		Arrays.sort(cards, 0, n, new Comparator<TCARD>() {
			@Override
			public int compare(TCARD a, TCARD b) {
				boolean fa = isWild(a) || a.Num >= 15;
				boolean fb = isWild(b) || b.Num >= 15;
				if (fa || fb) {
					return fa && fb ? BY_SIZE.compare(a, b) : (fa ? -1 : 1);
				}
				if (a.Color != b.Color) {
					return b.Color - a.Color;
				}
				return b.Num - a.Num;
			}
		});
	}

	/** Wild cards first, then ranks held more often first, equal counts in size order. */
	public static void SortCardByCount(TCARD[] cards, int n) {
		final int[] count = new int[19];
		for (int i = 0; i < n; i++) {
			count[sizeKey(cards[i])]++;
		}
		Arrays.sort(cards, 0, n, new Comparator<TCARD>() {
			@Override
			public int compare(TCARD a, TCARD b) {
				boolean wa = isWild(a), wb = isWild(b);
				if (wa != wb) {
					return wa ? -1 : 1;
				}
				int ca = count[sizeKey(a)], cb = count[sizeKey(b)];
				if (ca != cb) {
					return cb - ca;
				}
				return BY_SIZE.compare(a, b);
			}
		});
	}

	public static void copyCardArray(TCARD[] src, int srcPos, TCARD[] dst, int dstPos, int n) {
		TCARD.copyCardArray(src, srcPos, dst, dstPos, n);
	}
}
