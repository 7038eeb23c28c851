package ui;

import cardDef.TCARD;

/**
 * Told by HandCardUI what the player does with the hand.
 */
public interface CardSelectReactor {
	/** One card was just chosen by a tap; selectIndex is its slot in the hand. */
	void tipForCard(TCARD[] cardsInHand, int handCardCount, int selectIndex);

	/** A drag was released; the finger position is HandCardUI.fingerPointY. */
	void checkOutCard(TCARD[] cardsInHand, int handCardCount);

	void cardExpand();
}
