package cardDef;

/**
 * One card. Num: 0 empty, 2..13 = 2..K, 14 = A, 15 small joker, 16 big joker (1 = an ace used as
 * the low end of a run). Color: 0 none, 1 diamonds, 2 clubs, 3 hearts, 4 spades.
 */
public class TCARD {
	public byte Num;
	public byte Color;
	/** Lifted (selected) in the hand. */
	public boolean Choose;
	/** 0 = playable; anything else greys the card in the hand and blocks touch. */
	public byte active;

	public TCARD() {
		clear();
	}

	public void clear() {
		Num = 0;
		Color = 0;
		Choose = false;
		active = 0;
	}

	public static TCARD[] createCardArray(int n) {
		TCARD[] cards = new TCARD[n];
		for (int i = 0; i < n; i++) {
			cards[i] = new TCARD();
		}
		return cards;
	}

	/** Copies every field of src into dst. */
	public static void copy(TCARD dst, TCARD src) {
		dst.Num = src.Num;
		dst.Color = src.Color;
		dst.Choose = src.Choose;
		dst.active = src.active;
	}

	public static void copyCard(TCARD dst, TCARD src) {
		copy(dst, src);
	}

	/** Value copy, in System.arraycopy order, into the cards already in dst. */
	public static void copyCardArray(TCARD[] src, int srcPos, TCARD[] dst, int dstPos, int len) {
		if (src == dst && srcPos < dstPos) {
			for (int i = len - 1; i >= 0; i--) {
				copy(dst[dstPos + i], src[srcPos + i]);
			}
		} else {
			for (int i = 0; i < len; i++) {
				copy(dst[dstPos + i], src[srcPos + i]);
			}
		}
	}
}
