/*
 * Keeps a hand of up to 27 cards, draws it as an overlapping row centred in the component, and
 * turns touches into card selection, dragging chosen cards out of the row, or reordering them
 * within it. Two per-gap arrays drive the layout animation: calcCardMargin sets even gaps,
 * expandCardMargin widens gaps around a touched card, and each paint steps current gaps toward
 * their targets while easing every card's lift. A gesture runs touchBegan, touchMoved and
 * touchEnded in turn, sharing the start point, beginCardIndex, tempChooseCard and two drag flags.
 * A leading run of mPhysicalCardCount cards is tinted, and moveCard keeps that count consistent
 * when cards are moved; release results go to the CardSelectReactor given to setCardSelectTipper.
 */
package ui;

import cardDef.TCARD;

import com.zensatra.suqian.R;

import game.app.GamePlayState;
import game.app.state.GameScreen;

import zensatra.CGameRule;

import java.util.Arrays;

import library.ResManager;
import library.component.Component;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.CLog;
import system.Platform;

import util.ImageName;
import util.PlaySound;
import util.TData;

public class HandCardUI extends Component {
	/**
	 * Pixels a card's lift moves toward its target on each paint call; with an unscaled
	 * MAXLIFTHEIGHT of 15 a card rises fully in five frames.
	 */
	public static final int LIFTPERFRAME = 3;
	public static final int handPokeUIHeight = 90;
	public int cardWidth, cardHeight;
	/**
	 * Static but assigned by every constructor as half the card width, so the last instance built
	 * sets it for all.
	 */
	public static int BORDER;// 左右边
	/**
	 * Length of the leading run of cardsInHand that paint tints; moveCard,
	 * countOutCard4PhysicalCardCount and onBtnRenew adjust it.
	 */
	private int mPhysicalCardCount;// 实体牌数量
	private int MAXLIFTHEIGHT;
	/**
	 * Preallocated with 27 entries that are copied into, never replaced; only the first
	 * handCardCount are valid.
	 */
	private TCARD cardsInHand[]; /* 手中牌 */
	private int handCardCount; /* 手中牌数量 */
	/**
	 * Per-card vertical offset in pixels, kept between 0 and MAXLIFTHEIGHT.
	 */
	private int currentCardLift[];
	/**
	 * Entry i is the horizontal distance from card i's left edge to card i+1's, so only indices 0
	 * to handCardCount-2 are used.
	 */
	private int currentCardMargin[];
	/**
	 * Values that updateCardMargin moves currentCardMargin toward, a few pixels per frame.
	 */
	private int targetCardMargin[];
	/**
	 * Cards touched during the current gesture; touchEnded turns these marks into Choose changes
	 * or a reorder and then clears them.
	 */
	private boolean tempChooseCard[];
	public final int MAX_MARGIN;

	private GamePlayState m_pGame;

	/**
	 * Written by paint every frame; -10000 means no card with the matching key was drawn.
	 */
	public int jokerB1Left, jokerB1Top, jokerB2Left, jokerB2Top;
	/**
	 * Latest touch position, used by paint to draw dragged cards under the finger and to find the
	 * drop slot.
	 */
	public int fingerPointX, fingerPointY;
	// ----------------------------------------------
	private static final boolean isExpandAndChooseSupported = false;// 先扩再选，
	/**
	 * When true, touchMoved may turn a swipe that began on an unchosen card into a reorder drag.
	 */
	private static final boolean isDragChooseSupported = true;// 拖拽，划拉，框选，
	/**
	 * Cleared by updateCardMargin once every gap matches its target; while true, touchMoved only
	 * records the finger and touchEnded just resets the gesture.
	 */
	private boolean isCardExpanding;
	/**
	 * Chosen cards follow the finger; on release above the component they are offered to the
	 * tipper, otherwise they are reordered.
	 */
	private boolean isDragPokeToScreen;
	/**
	 * Cards marked in tempChooseCard are being dragged to a new slot in the row.
	 */
	private boolean isDragPokeToNewPosition;
	/**
	 * Drop-slot value meaning no slot is shown; it is kept apart from -1, which means before the
	 * first card.
	 */
	private static final int FINGER_CARD = -1000;
	/**
	 * Milliseconds between touch events after which touchMoved switches a gesture into a drag.
	 */
	public static final int TIME_FOR_DRAG = 500;
	/**
	 * Time of touch down or of the last swipe-select move; 0 means no timing is running.
	 */
	private long prevMoveTimeInMill;
	private int beginCardIndex;
	/**
	 * beginPointX and beginPointY both 0 mark a gesture that touchMoved must ignore; beginPointY
	 * is the component's middle, not the finger's Y.
	 */
	private int beginPointX;
	private int beginPointY;
	/**
	 * Scratch buffer for moveCard, created on first use.
	 */
	private TCARD[] tempCards = null;

	public HandCardUI(GamePlayState pGame) {
		m_pGame = pGame;
		currentCardLift = new int[30];
		currentCardMargin = new int[30];
		targetCardMargin = new int[30];
		// Entries 2 and 3 of the resource rect serve as the card image width and height, scaled by
		// scaleNumerator/scaleDenominator; a ratio of 3/2 turns 100 into 150, with integer
		// division truncating.
		int[] src = ResManager.Instance().getRect(0x0196);
		cardWidth = (src[2] * Platform.scaleNumerator / Platform.scaleDenominator);
		cardHeight = (src[3] * Platform.scaleNumerator / Platform.scaleDenominator);
		tempChooseCard = new boolean[27];
		cardsInHand = TCARD.createCardArray(27);
		for (int i = 0; i < 27; i++) {
			tempChooseCard[i] = false;
		}

		// Must come before anything reads MAXLIFTHEIGHT; MAX_MARGIN, being final, has to be
		// assigned here in the constructor.
		setLiftHeight();
		MAX_MARGIN = (25 * Platform.scaleNumerator / Platform.scaleDenominator);
		BORDER = cardWidth / 2;
		this.isKeepFocus = true;
		isDragPokeToScreen = false;
		isDragPokeToNewPosition = false;
		prevMoveTimeInMill = 0;
		// Stays hidden until setCards supplies at least one card.
		setVisiable(false);
	}

	/**
	 * Lift height is 15 scaled when there is no game config or m_cfPlayGold is 0, otherwise 12
	 * scaled; the constructor calls it once, so a later config change needs another call.
	 */
	public void setLiftHeight() {
		if (GameScreen.m_cGameConfig == null
				|| GameScreen.m_cGameConfig.m_cfPlayGold == 0) {
			MAXLIFTHEIGHT = (((15) * Platform.scaleNumerator) / Platform.scaleDenominator);
		} else {
			MAXLIFTHEIGHT = (((12) * Platform.scaleNumerator) / Platform.scaleDenominator);
		}
	}

	/**
	 * An active value of 0 means the card can be played; counts such cards among those held.
	 */
	public int getActiveCardsCount() {
		int acount = 0;
		for (int i = 0; i < handCardCount; i++) {
			if (cardsInHand[i].active == 0) {
				acount++;
			}
		}
		return acount;
	}

	public void activeAllCards() {
		// Resets all 27 slots, including those beyond handCardCount.
		for (int i = 0; i < 27; i++) {
			cardsInHand[i].active = 0;
		}
	}

	public void activeCard(int index, boolean active) {
		// Out-of-range indexes are ignored; inactive cards (active 1) are dimmed by paint and
		// refused by touchBegan.
		if (index < 0 || index >= handCardCount) {
			return;
		}
		cardsInHand[index].active = (byte) (active ? 0 : 1);
	}

	private CardSelectReactor tipper;

	public void setCardSelectTipper(CardSelectReactor _tipper) {
		tipper = _tipper;
	}

	/**
	 * Each card shifts the whole hand right one slot and is then copied into slot 0, so the added
	 * cards end up reversed: adding A then B gives B, A, old cards. The caller must keep
	 * handCardCount plus count at or below 27.
	 */
	public void AddCardsFront(TCARD[] tcard, int ioffset, int count) {
		for (int i = 0; i < count; i++) {
			for (int j = handCardCount; j > 0; j--) {
				TCARD.copy(cardsInHand[j], cardsInHand[j - 1]);
			}
			TCARD.copy(cardsInHand[0], tcard[ioffset + i]);
			handCardCount++;
		}

		calcCardMargin();
	}

	/**
	 * Scans from the end and lifts only the last card with the same Color and Num, setting the
	 * lift straight to full so no rise is animated.
	 */
	public void SetLastCardUp(TCARD card) {
		for (int i = handCardCount - 1; i >= 0; i--) {
			if (cardsInHand[i].Color == card.Color
					&& cardsInHand[i].Num == card.Num) {
				cardsInHand[i].Choose = true;
				currentCardLift[i] = MAXLIFTHEIGHT;
				return;
			}
		}
	}

	/**
	 * Like SetLastCardUp, but the first matching card from the start is chosen.
	 */
	public void SetFirstCardUp(TCARD card) {
		for (int i = 0; i < handCardCount; i++) {
			if (cardsInHand[i].Color == card.Color
					&& cardsInHand[i].Num == card.Num) {
				cardsInHand[i].Choose = true;
				currentCardLift[i] = MAXLIFTHEIGHT;
				return;
			}
		}
	}

	/**
	 * Replaces the hand, drops all lifts to 0 and recomputes gaps; _len must not exceed 27.
	 */
	public final void setCards(TCARD[] _cards, int _len) {
		handCardCount = _len;
		for (int i = 0; i < _len; i++) {
			TCARD.copy(cardsInHand[i], _cards[i]);
		}
		Arrays.fill(currentCardLift, 0);
		calcCardMargin();
		if (_len > 0) {
			setVisiable(true);
		} else {
			setVisiable(false);
		}
	}

	/**
	 * The free width (component width minus both borders and one card) is split evenly over
	 * handCardCount-1 gaps and capped at MAX_MARGIN; with one or no cards every gap is 0.
	 */
	public final void calcCardMargin() {
		if (handCardCount > 1) {
			int tempMargin = (getWidth() - BORDER * 2 - cardWidth)
					/ (handCardCount - 1);
			if (tempMargin > MAX_MARGIN) {
				tempMargin = MAX_MARGIN;
			}
			Arrays.fill(currentCardMargin, tempMargin);
			Arrays.fill(targetCardMargin, tempMargin);
			// Example: with 640 px free and 27 cards, 640/26=24 below MAX_MARGIN. The remainder is
			// 16, so entries 0 to 15 each get one more.
			if (tempMargin < MAX_MARGIN) {
				tempMargin = (getWidth() - BORDER * 2 - cardWidth)
						% (handCardCount - 1);
				for (int i = tempMargin - 1; i >= 0; i--) {
					currentCardMargin[i]++;
					targetCardMargin[i]++;
				}
			}
		} else {
			Arrays.fill(currentCardMargin, 0);
			Arrays.fill(targetCardMargin, 0);
		}
	}

	/**
	 * 展开
	 * 
	 * @param i
	 *            - 被点中点
	 */
	private final void expandCardMargin(int i) {
		// Gaps exist only between two cards.
		if (handCardCount < 2) {
			return;
		}

		int tempMargin = (getWidth() - BORDER * 2 - cardWidth)
				/ (handCardCount - 1);
		// When even spacing already reaches the cap, every card is fully visible and nothing
		// expands.
		if (tempMargin >= MAX_MARGIN) {
			return; // 牌之间距离已达到最大值
		}
		tempMargin = getWidth() - BORDER * 2 - cardWidth;// 牌总宽度

		// The last card has no gap of its own, so the gap to its left stands in for it.
		if (i == handCardCount - 1) {
			i--;
		}

		int begin;
		// Finds a run of gaps already at MAX_MARGIN from an earlier expansion, ending before the
		// first narrower gap, and moves that run by swapping values so the total width stays the
		// same.
		for (begin = 0; begin < handCardCount - 1; begin++) {
			if (targetCardMargin[begin] >= MAX_MARGIN) {
				int end = handCardCount - 2;
				for (int j = begin; j < handCardCount - 1; j++) {
					if (targetCardMargin[j] < MAX_MARGIN) {
						end = j - 1;
						break;
					}
				}

				// Run left of i: swaps end with index1, and so on down to begin with i, so the run
				// lands ending at i. E.g. run 0..2 with i=5 moves to 3..5.
				if (begin < i) {
					int index1 = i - (end - begin);
					if (index1 < 0) {
						index1 = 0;
					}
					for (int index2 = end; index2 >= begin; index2--) {
						final int tempMar = targetCardMargin[index2];
						targetCardMargin[index2] = targetCardMargin[end
								- index2 + index1];
						targetCardMargin[end - index2 + index1] = tempMar;
					}
				} else {
					// Run at or right of i: swaps begin with index1+length and end with index1, so
					// the run starts at i, clamped to end at gap handCardCount-2. E.g. run 6..8
					// with i=2 moves to 2..4.
					int index1 = i;
					if ((index1 + end - begin) > handCardCount - 2) {
						index1 = handCardCount - 2 - (end - begin);
					}
					for (int index2 = begin; index2 <= end; index2++) {
						final int tempMar = targetCardMargin[index2];
						targetCardMargin[index2] = targetCardMargin[index1
								+ end - begin - (index2 - begin)];
						targetCardMargin[index1 + end - begin
								- (index2 - begin)] = tempMar;
					}
				}
				return;
			}
		}

		// Fresh expansion: all targets go to 0, gap i and up to six neighbours, alternating left
		// then right, get MAX_MARGIN, and tempMargin tracks the width still free.
		begin = i - 1;
		int end = i + 1;
		int sizeforcards = 6;
		int expandValue = MAX_MARGIN;
		Arrays.fill(targetCardMargin, 0);
		targetCardMargin[i] = expandValue;
		tempMargin -= expandValue;
		do {
			if (begin >= 0) {
				targetCardMargin[begin] = expandValue;
				tempMargin -= targetCardMargin[begin];
				begin--;
				sizeforcards--;
				if (sizeforcards <= 0) {
					break;
				}
			}
			if (end < (handCardCount - 1)) {
				targetCardMargin[end] = expandValue;
				tempMargin -= targetCardMargin[end];
				end++;
				sizeforcards--;
				if (sizeforcards <= 0) {
					break;
				}
			}
		} while (begin >= 0 || end < (handCardCount - 1));
		// When only gaps 0 to begin (at most two) remain on the left, they are widened too, so no
		// narrow sliver is left at the edge.
		if (begin <= 1) {
			for (int k = 0; k <= begin; k++) {
				targetCardMargin[k] = expandValue;
				tempMargin -= targetCardMargin[k];
				sizeforcards--;
			}
			begin = -1;
		}
		// leftCard is handCardCount-1 less the neighbour gaps widened; if it is not positive, both
		// arrays return to even spacing with no animation.
		int leftCard = (handCardCount - 1) - (6 - sizeforcards);
		if (leftCard <= 0) {
			tempMargin = (getWidth() - BORDER * 2 - cardWidth)
					/ (handCardCount - 1);
			Arrays.fill(currentCardMargin, tempMargin);
			Arrays.fill(targetCardMargin, tempMargin);
			return;
		}

		// 剩余宽度依次分给两侧未展开的牌
		i = begin;
		int j = end;
		// Leftover pixels go one at a time to the narrow gaps, left side first, pass after pass.
		// With 400 free pixels, 27 cards and a cap of 25, seven wide gaps use 175, and the 225
		// left give the 19 narrow gaps 11 each plus 16 more.
		while (tempMargin > 0) {
			while ((i >= 0) && (tempMargin > 0)) {
				targetCardMargin[i]++;
				tempMargin--;
				i--;
			}
			while ((j < (handCardCount - 1)) && (tempMargin > 0)) {
				targetCardMargin[j]++;
				tempMargin--;
				j++;
			}
			i = begin;
			j = end;
		}

	}

	public final int getHandCardCount() {
		return handCardCount;
	}

	/**
	 * @param outcards
	 *            output buffer
	 * @return choosed cardsInHand count
	 */
	public final int getChoosedCards(TCARD[] outcards) {
		// outcards must hold enough preallocated entries; cards are copied in hand order.
		int count = 0;
		for (int i = 0; i < handCardCount; i++) {
			if (cardsInHand[i].Choose) {
				TCARD.copyCard(outcards[count], cardsInHand[i]);
				count++;
			}
		}
		return count;
	}

	/**
	 * @return choosed cardsInHand count
	 */
	public final int getChoosedCardCount() {
		int count = 0;
		for (int i = 0; i < handCardCount; i++) {
			if (cardsInHand[i].Choose) {
				count++;
			}
		}
		return count;
	}

	/**
	 * For each card in outcards, a chosen hand card with the same Num and Color is removed first,
	 * otherwise any match; later cards shift left, carrying Num, Color, Choose and lift.
	 */
	public final void removeCards(TCARD[] outcards, int count) {
		boolean isRemoved = false;
		int saveCount = handCardCount;
		for (int i = 0; i < count; i++) {
			isRemoved = false;
			for (int j = 0; j < handCardCount; j++) {
				if ((cardsInHand[j].Num == outcards[i].Num)
						&& (cardsInHand[j].Color == outcards[i].Color)
						&& (cardsInHand[j].Choose)) {
					isRemoved = true;
					for (int k = j; k < (handCardCount - 1); k++) {
						cardsInHand[k].Num = cardsInHand[k + 1].Num;
						cardsInHand[k].Color = cardsInHand[k + 1].Color;
						cardsInHand[k].Choose = cardsInHand[k + 1].Choose;
						currentCardLift[k] = currentCardLift[k + 1];
					}
					currentCardLift[handCardCount - 1] = 0;
					handCardCount--;
					break;
				}
			}
			if (isRemoved) {
				continue;
			}
			for (int j = 0; j < handCardCount; j++) {
				if ((cardsInHand[j].Num == outcards[i].Num)
						&& (cardsInHand[j].Color == outcards[i].Color)) {
					for (int k = j; k < (handCardCount - 1); k++) {
						cardsInHand[k].Num = cardsInHand[k + 1].Num;
						cardsInHand[k].Color = cardsInHand[k + 1].Color;
						cardsInHand[k].Choose = cardsInHand[k + 1].Choose;
						currentCardLift[k] = currentCardLift[k + 1];
					}
					currentCardLift[handCardCount - 1] = 0;
					handCardCount--;
					break;
				}
			}
		}
		calcCardMargin();
		// Runs after the hand has changed: removing 2 from 5 when only one matches leaves 4 cards,
		// and 5 != 4 + 2 throws.
		if ((saveCount) != (handCardCount + count)) {
			throw new ArithmeticException("delete card exception.");
		}
	}

	private final void clearTempChoose() {
		Arrays.fill(tempChooseCard, false);
	}

	public final void clearChoosedCard() {
		for (int i = handCardCount - 1; i >= 0; i--) {
			cardsInHand[i].Choose = false;
		}
		Arrays.fill(tempChooseCard, false);
	}

	/**
	 * Logs an analytics event, finds the drop slot with the same right-to-left scan as paint,
	 * moves the marked cards there, then snaps lifts to their end values.
	 */
	private final void dragCardToNewPosition() {
		TData.onTalkingDataEvent("拖牌理牌", null, null);
		TData.gamePhysicalCard(m_pGame, "拖牌理牌");
		int allW = cardWidth;
		int i = 0;
		for (i = 0; i < handCardCount - 1; i++) {
			allW += currentCardMargin[i];
		}
		// Starts at the last card's left edge and walks left one gap at a time; i stops at the
		// rightmost card whose left edge is left of the finger, or becomes -1 when the finger is
		// left of every card.
		int left = (getWidth() + allW) / 2 - cardWidth;
		for (i = handCardCount - 1; i >= 0; i--) {
			if (fingerPointX <= left) {
				if (i > 0) {
					left -= currentCardMargin[i - 1];
				}
			}
			else {
				break;
			}
		}
		int fingerCardWhenDrag = i;
		moveCard(fingerCardWhenDrag);
		setCardLiftAnimToEnd();
	}

	/**
	 * Skips the lift animation by setting each card straight to full height when chosen or 0 when
	 * not.
	 */
	public void setCardLiftAnimToEnd() {
		for (int i = handCardCount - 1; i >= 0; i--) {
			currentCardLift[i] = cardsInHand[i].Choose ? MAXLIFTHEIGHT : 0;
		}
	}

	/**
	 * 绘制函数
	 */
	@Override
	public final void paint(CGraphics g, int dx, int dy) {
		// Gaps of 0 with more than one card mean they were computed before the component had its
		// width, so they are recomputed here.
		if (handCardCount > 1 && (currentCardMargin[0] == 0)
				&& (targetCardMargin[0] == 0)) {
			calcCardMargin();
		}
		int left, bottom, allW;
		int i;
		int cardID;
		int choooseCardCount = 0;
		int tempChooseCount = 0;
		// 绘制手中扑克的位置
		allW = cardWidth;
		for (i = 0; i < (handCardCount - 1); i++) {
			allW += currentCardMargin[i];
		}
		left = (width - allW) / 2;
		int fingerCardWhenDrag = FINGER_CARD;
		// The drop slot is found only while reordering, or while dragging chosen cards with the
		// finger below the component's top.
		if (isDragPokeToNewPosition
				|| (isDragPokeToScreen && (fingerPointY > positionYInScreen))) {
			left = (width + allW) / 2 - cardWidth;
			for (i = handCardCount - 1; i >= 0; i--) {
				if (fingerPointX <= left) {
					if (i > 0) {
						left -= currentCardMargin[i - 1];
					}
				}
				else {
					break;
				}
			}
			fingerCardWhenDrag = i;
		}

		left = (width - allW) / 2;
		// Leaves MAXLIFTHEIGHT of room so a fully lifted card still fits; the draw Y works out to
		// height+dy-cardHeight-lift.
		bottom = height + dy - cardHeight - MAXLIFTHEIGHT;
		jokerB1Left = -10000;
		jokerB2Left = -10000;
		int baseColor;
		for (i = 0; i < handCardCount; i++) {
			cardID = util.ImageName.getCardKey(cardsInHand[i]);
			// Tints are applied in rising priority: leading run, swipe mark, inactive, chosen card
			// being dragged out, drop slot.
			baseColor = -1;
			if (i < this.mPhysicalCardCount) {
				baseColor = 0xffDBFFF7;
			}
			if (tempChooseCard[i]) {
				baseColor = 0xff888888;
			}
			if (cardsInHand[i].active != 0) {
				baseColor = 0xff666666;
			}

			if (tempChooseCard[i]) {
				tempChooseCount++;
			}

			if (cardsInHand[i].Choose) {
				if (isDragPokeToScreen) {
					baseColor = 0x88ffffff;
				}
				choooseCardCount++;

				// Each paint moves the lift one LIFTPERFRAME step toward full or 0, clamped at the
				// end.
				if (currentCardLift[i] < MAXLIFTHEIGHT) {
					currentCardLift[i] += LIFTPERFRAME;
					if (currentCardLift[i] > MAXLIFTHEIGHT) {
						currentCardLift[i] = MAXLIFTHEIGHT;
					}
				}
			} else if (currentCardLift[i] > 0) {
				currentCardLift[i] -= LIFTPERFRAME;
				if (currentCardLift[i] < 0) {
					currentCardLift[i] = 0;
				}
			}
			if (fingerCardWhenDrag == i) {
				baseColor = 0xffaa8866;
			}
			g.drawInRect(dx + left, MAXLIFTHEIGHT
					+ bottom
					- currentCardLift[i], cardWidth, cardHeight, cardID,0,baseColor);
			// The first card with this key records its position in jokerB1Left/Top and the second
			// in jokerB2Left/Top.
			if (cardID == 0x01d6) {
				if (jokerB1Left == -10000) {
					jokerB1Left = dx + left + 5;
					jokerB1Top = MAXLIFTHEIGHT
							+ bottom
									- currentCardLift[i]
							+ cardHeight
							- 10;
				} else {
					jokerB2Left = dx + left + 5;
					jokerB2Top = MAXLIFTHEIGHT
							+ bottom
									- currentCardLift[i]
							+ cardHeight
							- 10;
				}
			}
			left += currentCardMargin[i];
		}
		// A drop slot of -1 means before the first card, so a vertical line is drawn at the row's
		// left edge.
		if (fingerCardWhenDrag == -1) {
			g.setColor(-65536);
			g.drawLine(((width - allW) / 2), positionYInScreen,
					(width - allW) / 2, positionYInScreen + (cardHeight));
		}
		// Runs after drawing, so gap changes show on the next frame.
		updateCardMargin();
		int smallcardmargin;
		// Chosen cards are drawn again under the finger, packed smallcardmargin apart and centred
		// on its X.
		if (isDragPokeToScreen) {
			smallcardmargin = 16 * Platform.scaleNumerator
					/ Platform.scaleDenominator;
			left = fingerPointX
					- (cardWidth + (choooseCardCount - 1) * smallcardmargin) / 2;
			for (i = 0; i < handCardCount; i++) {
				if (cardsInHand[i].Choose) {
					cardID = util.ImageName.getCardKey(cardsInHand[i]);
					g.drawInRect(left, fingerPointY - cardHeight / 2,
							cardWidth, cardHeight, cardID,0, -1);
					left += smallcardmargin;
				}
			}
		}
		// During a reorder, the marked cards are drawn under the finger the same way.
		if (isDragPokeToNewPosition) {
			smallcardmargin = 16 * Platform.scaleNumerator
					/ Platform.scaleDenominator;
			left = fingerPointX
					- (cardWidth
							+ (tempChooseCount - 1)
							* smallcardmargin) / 2;
			for (i = 0; i < handCardCount; i++) {
				if (tempChooseCard[i]) {
					cardID = util.ImageName.getCardKey(cardsInHand[i]);
					g.drawInRect(left,
							fingerPointY - cardHeight / 2,
							cardWidth, cardHeight, cardID,0, -1);
					left += smallcardmargin;
				}
			}
			return;
		}
	}

	/**
	 * Each pass finds the smallest gap difference, capped at 3, and moves that many pixels on at
	 * most as many shrinking gaps as growing ones, so the row's width stays near constant; a
	 * second pass runs only when the step was 1. Differences of 5 and 2 give one pass with step 2.
	 */
	private void updateCardMargin() {
		for (int expandTime = 2; expandTime > 0; expandTime--) {
			// Starting value above any expected gap difference, so the first mismatch sets it.
			int maxSub = 100;
			int count1 = 0;
			int count2 = 0;
			for (int i = handCardCount - 2; i >= 0; i--) {
				if (currentCardMargin[i] > targetCardMargin[i]) {
					if (maxSub > (currentCardMargin[i] - targetCardMargin[i])) {
						maxSub = currentCardMargin[i] - targetCardMargin[i];
					}
					count1++;
				} else if (currentCardMargin[i] < targetCardMargin[i]) {
					if (maxSub > (targetCardMargin[i] - currentCardMargin[i])) {
						maxSub = targetCardMargin[i] - currentCardMargin[i];
					}
					count2++;
				}
			}
			if ((count1 == 0) && count2 == 0) {
				isCardExpanding = false;
				return;
			}

			// With both shrinking and growing gaps, only the smaller count of each moves; if only
			// one kind exists, all of them move.
			int maxCount = (count1 > count2) ? count2 : count1;
			if (maxCount == 0) {
				maxCount = (count1 == 0) ? count2 : count1;
			}
			count1 = count2 = 0;
			maxSub = (maxSub > 3) ? 3 : maxSub;
			for (int i = handCardCount - 2; i >= 0; i--) {
				if (currentCardMargin[i] > targetCardMargin[i]) {
					if ((maxCount == 0) || (count1 < maxCount)) {
						currentCardMargin[i] -= maxSub;
						count1++;
					}
				} else if (currentCardMargin[i] < targetCardMargin[i]) {
					if ((maxCount == 0) || (count2 < maxCount)) {
						currentCardMargin[i] += maxSub;
						count2++;
					}
				}
			}
			if (maxSub > 1) {
				return;
			}
		}
	}

	/**
	 * Sum of the gaps before index, giving the card's offset from the row's left edge.
	 */
	private int getCardLeft(int index) {
		int w = 0;
		for (int i = 0; i < index; i++) {
			w += currentCardMargin[i];
		}
		return w;
	}

	@Override
	public final void touchBegan(Touch touch) {
		super.touchBegan(touch);
		// Resets drag state and the dwell timer for the new gesture.
		prevMoveTimeInMill = System.currentTimeMillis();
		fingerPointX = touch.x;
		fingerPointY = touch.y;
		isDragPokeToScreen = false;
		isDragPokeToNewPosition = false;
		int allW = cardWidth;
		for (int i = 0; i < (handCardCount - 1); i++) {
			allW += currentCardMargin[i];
		}
		int left = (width - allW) / 2;
		beginCardIndex = -1;
		beginPointX = touch.x;
		// Uses the component's middle, so only the finger's X decides which card is hit.
		beginPointY = positionYInScreen + height / 2;
		clearTempChoose();

		// 检验手指是否点中玩家手牌
		int cardLeft, cardRight, cardTop, cardBottom;
		// Scans from the rightmost card, which is drawn last and lies on top, so the visible card
		// under an overlap wins; each card is tested over its full width.
		for (int i = handCardCount - 1; i >= 0; i--) {
			cardLeft = positionXInScreen + left + getCardLeft(i);
			cardRight = cardLeft + cardWidth;
			cardTop = positionYInScreen;
			cardBottom = positionYInScreen + height;
			if (beginPointX >= cardLeft && beginPointX <= cardRight
					&& beginPointY >= cardTop && beginPointY <= cardBottom) {
				// An inactive card zeroes the start point, so touchMoved ignores the rest of this
				// gesture.
				if (cardsInHand[i].active != 0) {
					fingerPointX = 0;
					fingerPointY = 0;
					beginPointX = 0;
					beginPointY = 0;
					beginCardIndex = -1;
					prevMoveTimeInMill = 0L;
				} else if (handCardCount == 1) {
					beginCardIndex = 0;
					tempChooseCard[i] = true;
				} else {
					int tempMargin = (getWidth() - BORDER * 2 - cardWidth)
							/ (handCardCount - 1);
					int k;
					// The last card has no gap of its own, so the gap to its left is compared.
					if (i == handCardCount - 1) {
						k = i;
						if (k > 0) {
							k--;
						}
					} else {
						k = i;
					}
					// The card is selected without expanding when its gap is wider than even
					// spacing and its remainder pixel, or when even spacing already reaches
					// MAX_MARGIN; otherwise the hand expands around it.
					if (currentCardMargin[k] > tempMargin + 1 // 正常的手牌位置之--有卡牌遮挡
							|| tempMargin >= MAX_MARGIN) {
						beginCardIndex = i;
						tempChooseCard[i] = true;
						break;
					} else {// 卡牌都展开--展开手牌，点中手牌框
						expandCardMargin(i);// 选中,展开
						beginCardIndex = i;
						tempChooseCard[i] = true;
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * 手指滑动(先移动到手牌控件中为有效操作)
	 */
	@Override
	public final void touchMoved(Touch touch) {
		super.touchMoved(touch);
		fingerPointX = touch.x;
		fingerPointY = touch.y;
		// While gaps are animating, the finger is tracked but no choice changes.
		if (isCardExpanding) {
			return;
		}
		// Set to 0,0 by touchEnded or by a touch on an inactive card.
		if (beginPointX == 0 && beginPointY == 0) {
			return;
		}

		long timeNow = System.currentTimeMillis();
		int i, allW, left;

		// A gesture begun on a chosen card becomes a drag of all chosen cards once the finger
		// leaves the component upward or the TIME_FOR_DRAG gap passes; lifts snap so the row
		// matches.
		if (!isDragPokeToNewPosition && !isDragPokeToScreen
				&& beginCardIndex >= 0 && cardsInHand[beginCardIndex].Choose) {
			if (touch.y < positionYInScreen || prevMoveTimeInMill != 0
					&& timeNow - prevMoveTimeInMill >= TIME_FOR_DRAG) {
				// 滑动出手牌框外
				for (i = 0; i < handCardCount; i++) {
					if (cardsInHand[i].Choose) {
						tempChooseCard[i] = true;
						currentCardLift[i] = MAXLIFTHEIGHT;
					} else {
						tempChooseCard[i] = false;
						currentCardLift[i] = 0;
					}
				}
				isDragPokeToScreen = true;
			}
		}

		if (!isDragPokeToScreen) {
			// A gesture begun on an unchosen card, marked at touch down, becomes a reorder under
			// the same two triggers.
			if (isDragChooseSupported // 滑动选中
					&& !isDragPokeToNewPosition && beginCardIndex >= 0
					&& !cardsInHand[beginCardIndex].Choose
					&& tempChooseCard[beginCardIndex]) {
				// 滑动选中的手牌，如果滑动出手牌框，便判定拖拽理牌。
				if (touch.y < positionYInScreen || prevMoveTimeInMill != 0
						&& timeNow - prevMoveTimeInMill >= TIME_FOR_DRAG) {
					isDragPokeToNewPosition = true;
				}
			}
			if (!isDragPokeToNewPosition) {
				// 滑动选牌
				prevMoveTimeInMill = timeNow;
				allW = cardWidth;

				for (i = 0; i < (handCardCount - 1); i++) {
					allW += currentCardMargin[i];
				}
				left = (width - allW) / 2;
				int cardPX = touch.x;
				int cardPY = (positionYInScreen + height / 2);

				// 检验手指轨迹通过的 手牌
				clearTempChoose();
				int cardLeft, cardRight, cardTop, cardBottom;
				for (i = handCardCount - 1; i >= 0; i--) {
					if (cardsInHand[i].active != 0) {
						continue;
					}
					cardLeft = positionXInScreen + left + getCardLeft(i);
					cardTop = positionYInScreen;
					// A card's hit strip is its visible part, its own gap, except the last card,
					// which shows in full.
					cardRight = cardLeft
							+ ((i == handCardCount - 1) ? cardWidth
									: currentCardMargin[i]);
					cardBottom = positionYInScreen + height;
					if (cardPX >= cardLeft && cardPX <= cardRight
							&& cardPY >= cardTop && cardPY <= cardBottom) {
						tempChooseCard[i] = true;
						continue;
					}
					// Both points share the middle Y, so the swipe is a horizontal segment. Each
					// card's left edge, or its right edge when moving right, is marked if it falls
					// between the start X and the finger.
					if (cardPX > beginPointX) {
						// moving right: test the card's right edge
						cardLeft += currentCardMargin[i];
					}
					if (IsLineSegmentCross(cardLeft, cardTop, cardLeft,
							cardTop + height, cardPX, cardPY, beginPointX,
							beginPointY)) {
						tempChooseCard[i] = true;
					}
				}
				return;
			}
		}
		return;
	}

	/**
	 * 手指离开
	 */
	@Override
	public final void touchEnded(Touch touch) {
		// Zeroing the start point makes any late touchMoved a no-op.
		setFocused(false);
		fingerPointX = touch.x;
		fingerPointY = touch.y;
		beginPointX = 0;
		beginPointY = 0;
		prevMoveTimeInMill = 0L;

		int i, selectedCardCount;
		boolean isSoundPlay;
		if (isCardExpanding) {
			beginCardIndex = -1;
			isDragPokeToScreen = false;
			isDragPokeToNewPosition = false;
		} else if (isDragPokeToScreen) {
			// The tipper must have been set with setCardSelectTipper before a drag is released, or
			// this call throws NullPointerException.
			if (fingerPointY < positionYInScreen) {
				// 检验出牌提示
				tipper.checkOutCard(cardsInHand, handCardCount);
			} else {
				// 拖牌理牌: 根据中断位置，与之调整顺序
				dragCardToNewPosition();
			}
			Arrays.fill(tempChooseCard, false);
			beginCardIndex = -1;
			isDragPokeToScreen = false;
		} else if (isDragPokeToNewPosition) {
			// 拖牌理牌: 根据中断位置，与之调整顺序
			dragCardToNewPosition();
			Arrays.fill(tempChooseCard, false);
			beginCardIndex = -1;
			isDragPokeToNewPosition = false;
		} // 选牌
		else {
			// Plain tap or swipe: each marked card's Choose flips and the hit sound plays once.
			selectedCardCount = 0;
			int selectIndex = 0;
			isSoundPlay = false;
			int changeChooseCount = 0;
			// 未展开
			for (i = 0; i < handCardCount; i++) {
				if (tempChooseCard[i]) {
					if (!cardsInHand[i].Choose) {
						selectedCardCount++;
						selectIndex = i;
					}
					cardsInHand[i].Choose = !cardsInHand[i].Choose;
					changeChooseCount++;
					if (!isSoundPlay) {
						isSoundPlay = true;
						PlaySound.playEffect(R.raw.sndhitcard);
					}
				}
			}
			// Counts as a swipe only when more than one card changed.
			if (changeChooseCount > 1) {
				TData.onTalkingDataEvent("滑动选牌", null, null);
				TData.gameSelectedCard(m_pGame, "滑动选牌");
			}
			// The tipper is asked for a hint only when exactly one card changed and it became
			// chosen; selectIndex is that card.
			if (changeChooseCount == 1 && selectedCardCount == 1) {
				tipper.tipForCard(cardsInHand, handCardCount, selectIndex);
			}
			Arrays.fill(tempChooseCard, false);
			performActions();
		}
	}

	/**
	 * (x0,y0),(x1,y1)为线A一个坐标， (x2,y2),(x3,y3)为线B一坐标
	 * 
	 * @return 线段是否相交
	 */
	private static final boolean IsLineSegmentCross(int x0, int y0, int x1,
			int y1, int x2, int y2, int x3, int y3) {
		int aMinX = x0 > x1 ? x1 : x0;
		int aMaxX = x0 > x1 ? x0 : x1;
		int aMinY = y0 > y1 ? y1 : y0;
		int aMaxY = y0 > y1 ? y0 : y1;
		int bMinX = x2 > x3 ? x3 : x2;
		int bMaxX = x2 > x3 ? x2 : x3;
		int bMinY = y2 > y3 ? y3 : y2;
		int bMaxY = y2 > y3 ? y2 : y3;
		// 包围盒相交后，用叉积判断两线段是否互相跨立
		if (aMinX <= bMaxX && aMaxX >= bMinX && aMinY <= bMaxY && aMaxY >= bMinY) {
			// p is the negated cross product of A with the vector to (x2,y2), and q the cross
			// product to (x3,y3), so opposite strict signs mean both B ends lie on one side of A.
			int p = (x2 - x0) * (y1 - y0) - (x1 - x0) * (y2 - y0);
			int q = (x1 - x0) * (y3 - y0) - (x3 - x0) * (y1 - y0);
			if (p > 0 && q < 0 || p < 0 && q > 0) {
				return false;
			}
			// Same test with the roles swapped; zeros count as touching, so the result is true.
			// For A from (10,0) to (10,90) and B from (5,45) to (20,45), both p and q are 675
			// here, so the segments cross.
			p = (x0 - x2) * (y3 - y2) - (x3 - x2) * (y0 - y2);
			q = (x3 - x2) * (y1 - y2) - (x1 - x2) * (y3 - y2);
			return (p <= 0 || q >= 0) && (p >= 0 || q <= 0);
		} else {
			return false;
		}
	}

	/**
	 * Returns the internal array itself, so changes made by the caller affect the hand; only the
	 * first handCardCount entries are valid.
	 */
	public TCARD[] getCards() {
		return cardsInHand;
	}

	public void AddCards(TCARD[] iTempCard, int offset, int count,
			boolean redraw) {
		// Throws before anything is copied, so an oversized add leaves the hand unchanged.
		if (handCardCount + count > 27) {
			CLog.i("handCardCount = " + handCardCount);
			CLog.i("add count = " + count);
			throw new ArrayIndexOutOfBoundsException("error in AddCards!");
		}
		for (int i = 0; i < count; i++) {
			TCARD.copyCard(cardsInHand[handCardCount + i], iTempCard[offset
					+ i]);
		}
		handCardCount += count;
		calcCardMargin();
	}

	/**
	 * Same matching as removeCards, preferring chosen cards, but copies whole cards with
	 * TCARD.copy, leaves lifts in place and reports failure by returning false when fewer than
	 * nCount were deleted.
	 */
	public boolean DeleteCardsEx(TCARD[] acards, int nCount) {
		int delCount = 0;
		for (int card_i = 0; card_i < nCount; card_i++) {
			boolean IsDel = false;
			for (int i = 0; i < handCardCount; i++) {
				if (acards[card_i].Color == cardsInHand[i].Color
						&& acards[card_i].Num == cardsInHand[i].Num
						&& cardsInHand[i].Choose) {
					IsDel = true;
					for (int k = i; k < handCardCount - 1; k++) {
						TCARD.copy(cardsInHand[k], cardsInHand[k + 1]);
					}
					handCardCount--;
					delCount++;
					break;
				}
			}
			if (!IsDel) {
				for (int i = 0; i < handCardCount; i++) {
					if (acards[card_i].Color == cardsInHand[i].Color
							&& acards[card_i].Num == cardsInHand[i].Num) {
						for (int k = i; k < handCardCount - 1; k++) {
							TCARD.copy(cardsInHand[k], cardsInHand[k + 1]);
						}
						handCardCount--;
						delCount++;
						break;
					}
				}
			}
		}
		calcCardMargin();
		return delCount >= nCount;
	}

	public boolean isShowBtnPhysicalCard() {
		return getChoosedCardCount() > 0;
	}

	/**
	 * Drop slot -1 moves every chosen card to the front in its original order and grows the
	 * leading run by the chosen cards not already in it; with 10 cards, a run of 0 and 3 chosen,
	 * the run becomes 3.
	 */
	public void onBtnPhysicalCard() {
		CLog.i("onBtnPhysicalCard() PhysicalCard count : "
				+ mPhysicalCardCount);
		int fingerCardWhenDrag = -1;
		moveCard(fingerCardWhenDrag);
		setCardLiftAnimToEnd();
		clearChoosedCard();
	}

	/**
	 * Run before chosen cards leave the hand: each chosen card inside the leading run shrinks it,
	 * and a run that then equals handCardCount resets to 0.
	 */
	public void countOutCard4PhysicalCardCount() {
		int count = 0;// 使用实体牌数量
		int choosecount = 0;
		for (int i = 0; i < handCardCount; i++) {
			if (cardsInHand[i].Choose) {
				choosecount++;
				if (i < mPhysicalCardCount) {
					count++;
				}
			}
		}
		if (choosecount == 0 || count == 0) {
			return;
		}
		mPhysicalCardCount -= count;
		if (mPhysicalCardCount == handCardCount) {
			mPhysicalCardCount = 0;
		}
	}

	public int getPhysicalCardCount() {
		return mPhysicalCardCount;
	}

	public void setPhysicalCardCount(int physicalCardCount) {
		this.mPhysicalCardCount = physicalCardCount;
	}

	/**
	 * Removes marked cards (tempChooseCard while reordering, otherwise Choose) from the end
	 * backward into tempCards, then reinserts them after the drop slot. With A B C D E, B and D
	 * chosen and slot 3, the hand becomes A C B D E.
	 */
	private void moveCard(int fingerCardWhenDrag) {
		int count = 0;// 移动的牌的数量
		if (tempCards == null) {
			tempCards = TCARD.createCardArray(27);
		}
		int cardNumBeforeFingerX = 0;
		// 记录是否有选中的牌
		int choosedcount = 0;
		// 记录被选中的牌是不是实体牌
		int physicalcount = 0;
		for (int i = handCardCount - 1; i >= 0; i--) {
			if (isDragPokeToNewPosition) {
				// 实体牌只算选中的
				if (tempChooseCard[i]) {
					// 是实体牌,count++,被拖动的牌是不是实体牌+1
					if (i < this.mPhysicalCardCount) {
						physicalcount++;
					}
					choosedcount++;
					TCARD.copy(tempCards[count], cardsInHand[i]);
					count++;
					// Each removed card at or before the drop slot shifts that slot left by one
					// after removal.
					if (i <= fingerCardWhenDrag) {
						cardNumBeforeFingerX++;
					}
					for (int j = i; j < (handCardCount - 1); j++) {
						TCARD.copy(cardsInHand[j], cardsInHand[j + 1]);
					}
					handCardCount--;
				}
			} else {
				if (cardsInHand[i].Choose) {
					// 是实体牌,count++,被拖动的牌是不是实体牌+1
					if (i < this.mPhysicalCardCount) {
						physicalcount++;
					}
					choosedcount++;
					TCARD.copy(tempCards[count], cardsInHand[i]);
					count++;
					if (i <= fingerCardWhenDrag) {
						cardNumBeforeFingerX++;
					}
					for (int j = i; j < (handCardCount - 1); j++) {
						TCARD.copy(cardsInHand[j], cardsInHand[j + 1]);
					}
					handCardCount--;
				}
			}
		}

		if (count <= 0) {
			return;
		}

		CLog.i(fingerCardWhenDrag + " ,    choosedcount --> "
				+ choosedcount);
		// 被选中的牌的数量大于零；这些选中的牌的数量减去实体牌
		if (choosedcount > 0) {
			CLog.i(choosedcount + "   ,     fingerCardWhenDrag = "
					+ fingerCardWhenDrag + ",     mPhysicalCardCount = "
					+ this.mPhysicalCardCount + "       , physicalcount = "
					+ physicalcount);

			// Dropping inside the leading run adds the moved cards not yet in it; dropping after
			// it removes those that were in it.
			if (fingerCardWhenDrag < this.mPhysicalCardCount) {
				// 中断在实体牌内
				if (physicalcount == 0) {
					// 选中的牌没有实体牌
					this.mPhysicalCardCount += choosedcount;
				} else if (physicalcount > 0) {
					// 选中的牌中含有实体牌
					this.mPhysicalCardCount += choosedcount - physicalcount;
				}
			} else if (fingerCardWhenDrag >= this.mPhysicalCardCount) {
				// 中断在手牌内
				if (physicalcount > 0) {
					// 选中的牌中含有实体牌
					this.mPhysicalCardCount -= physicalcount;
				}
			}
		}
		// handCardCount plus count is the hand size before removal; a run covering the whole hand
		// resets to 0.
		if (mPhysicalCardCount == handCardCount + count) {
			// 实体牌和手牌相等，只算有实体牌
			mPhysicalCardCount = 0;
		}

		if (fingerCardWhenDrag >= 0) {
			// 非最右边
			fingerCardWhenDrag -= cardNumBeforeFingerX;
		}

		// The tail shifts right by count, and tempCards is read backward because it was filled
		// from the end, which restores the cards' original order.
		for (int i = handCardCount - 1; i > fingerCardWhenDrag; i--) {
			TCARD.copy(cardsInHand[i + count], cardsInHand[i]);
		}
		for (int i = 0; i < count; i++) {
			TCARD.copy(cardsInHand[fingerCardWhenDrag + 1 + i],
					tempCards[count - 1 - i]);
		}
		handCardCount += count;
	}

	public boolean isShowBtnRenew() {
		return mPhysicalCardCount > 0;
	}

	/**
	 * Always clears the leading run; modes 0, 2 and 1 sort by size, colour and count, and any
	 * other value leaves the order unchanged. Lifts and gaps are not touched.
	 */
	public void onBtnRenew(int m_eOrderModel) {
		mPhysicalCardCount = 0;
		if (m_eOrderModel == 0) {
			CGameRule.SortCardBySize(cardsInHand, handCardCount);
		} else if (m_eOrderModel == 2) {
			CGameRule.SortCardByColor(cardsInHand, handCardCount);
		} else if (m_eOrderModel == 1) {
			CGameRule.SortCardByCount(cardsInHand, handCardCount);
		}
	}
}
