package game.app.state;

import cardDef.TCARD;
import game.app.GameState;

import zensatra.CGameRule;
import java.util.ArrayList;
import library.component.ImageButton;
import library.opengles.CGraphics;
import library.sprite.XSpriteListener;

import network.INetCallBack;

import system.CLog;
import system.Platform;
import ui.CardSelectReactor;
import ui.HandCardUI;

import util.DrawUtil;
import util.MutableInt;
import util.TData;

public class GameScreen extends GameState implements CardSelectReactor,
		XSpriteListener, INetCallBack {

	private float scale = (float) 0;
	private int taskFinishBgAlpha;
	private boolean showNextTaskAnim;
	private int taskOverId;

	private void drawTaskNotice(CGraphics g) {
		if (m_pGame.mTaskNoticeString == null
				|| m_pGame.mTaskNoticeString.length() == 0) {
			return;
		}
		// Fades in by 4 per frame until opaque, then counts by 1 as a hold timer: from 0 it
		// reaches 256 after 64 frames and passes 450 after about 195 more.
		if (taskFinishBgAlpha < 255) {
			taskFinishBgAlpha += 4;

		} else {
			taskFinishBgAlpha += 1;
		}

		g.setColor(0xffffffff);
		int gongxiMargin = 100 * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		final int __left = gongxiMargin - 35 * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		final int __width = 160 * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		final int __fontHeight = 12 * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		final float scale = Platform.screenWidth
				// 取得屏幕宽
				/ Platform.Config_Width
		// 取得设计时预计画面的宽度
		;
		// Clamp to 255 because the counter runs past it to time the hold, then shift into the top
		// byte and keep RGB white; e.g. 128 gives 0x80FFFFFF.
		int tempAlpha = ((taskFinishBgAlpha > 255) ? 255 : taskFinishBgAlpha);
		tempAlpha = (tempAlpha << 24) & 0xff000000;
		tempAlpha = tempAlpha | 0xFFFFFF;
		g.drawAtPoint(818, Platform.screenWidth / 2, Platform.screenHeight / 2,
				0, scale, 0, tempAlpha);
		g.drawAtPoint(819, Platform.screenWidth / 2 - gongxiMargin,
				Platform.screenHeight / 2, 0, scale, 0, tempAlpha);

		final String _text = m_pGame.mTaskNoticeString;
		if (taskFinishBgAlpha > 250) {

			DrawUtil.drawLongString(g, _text, Platform.screenWidth / 2
					- __left, Platform.screenHeight / 2 - __fontHeight, __width,
					Platform.textScale, true);
		}
		// Reset the counter and clear the notice so the next notice fades in from transparent.
		if (taskFinishBgAlpha > 450) {
			taskFinishBgAlpha = 0;
			m_pGame.mTaskNoticeString = null;
		}
	}

	@Override
	public void animListener(int overId) {
		// Clear the id so the same finished animation triggers the next task only once.
		if (taskOverId == overId) {
			showNextTaskAnim = true;
			taskOverId = 0;
		}
	}

	private int m_iFirstOutCardPeople, // 摸底牌牌权位置, 即出牌的第一个人（桌子号）0,1,2,3
			m_iOutCardPeople;

	private void chooseContributionCard() {
		TCARD[] cards = m_pHandCard.getCards();
		int count = m_pHandCard.getHandCardCount();
		int myTableSeat = GetMySeatNo();
		int cardCount = 0;
		int cardIndex = -1;
		for (int i = 0; i < count; i++) {
			int index = CGameRule.GetCardIndex(cards[i]);
			// Only cards matching this seat's contribution index qualify, and the special card
			// never does.
			if (index == m_iContributionCardIndex[myTableSeat]
					&& (cards[i].Num != CGameRule.m_iSpecialCard.Num || cards[i].Color != CGameRule.m_iSpecialCard.Color)) {
				m_pHandCard.activeCard(i, true);
				++cardCount;
				cardIndex = i;
			} else {
				m_pHandCard.activeCard(i, false);
			}
		}
		// The contribution button is enabled only when exactly one card qualifies, and that card
		// is preselected.
		if (cardCount == 1 && cardIndex >= 0) {
			m_pButtonContribution.setFocusable(true);
			cards[cardIndex].Choose = true;
		} else {
			m_pButtonContribution.setFocusable(false);
		}
	}

	private ImageButton m_pButtonOutCard;

	private ImageButton m_pButtonContribution;

	public HandCardUI m_pHandCard;

	protected void onButtonHint() {
		boolean isPickCards = pickHintCards();
		m_pButtonOutCard.setFocusable(isPickCards);
		TData.gameHint(m_pGame);
		// With nothing to play, the hint passes automatically.
		if (!isPickCards) {
			OnButtonPass(false);
			TData.gameOutCard(m_pGame, "提示不出");
		}
	}

	private ArrayList<TCARD[]> _hintCards;

	private int _hintIndex;

	private boolean pickHintCards() {

		m_pHandCard.clearChoosedCard();

		if (!onHintCards()) {
			return false;
		}

		if (_hintCards.size() <= _hintIndex) {
			return false;
		}
		TCARD[] hintCards = _hintCards.get(_hintIndex);
		for (int ii = 0; ii < hintCards.length; ii++) {
			int point = hintCards[ii].Num;
			int color = hintCards[ii].Color;
			// Hint points are in UI numbering; 15 is the level card and maps to the special card's
			// point.
			if (point == 15) {
				point = CGameRule.m_iSpecialCard.Num;
			} else if (point == 16) { // UI is 16, actual is 15
				point = 15;
			} else if (point == 17) { // UI is 17, actual is 16
				point = 16;
			} else if (point == 1) { // UI is 1, actual is 14
				point = 14;
			}
			boolean flag = false;
			TCARD[] _myCards = m_pHandCard.getCards();
			int myCardCount = m_pHandCard.getHandCardCount();

			for (int j = 0; j < myCardCount; j++) {
				flag = false;
				// Skip cards already chosen so one hand card never fills two hint slots.
				if (_myCards[j].Choose) {
					continue;
				}
				if (_myCards[j].Num == point) {
					// A color of 0 accepts any suit.
					if (color == 0 || _myCards[j].Color == color) {
						if (_myCards[j].Num == CGameRule.m_iSpecialCard.Num && _myCards[j].Color == CGameRule.m_iSpecialCard.Color) {
							// 级牌不能当A用
						}
						else {
							_myCards[j].Choose = true;
							flag = true;
							break;
						}
					}
				}
			}
			// No plain card matched, so the special card stands in for it.
			if (!flag) {
				for (int j = 0; j < myCardCount; j++) {
					if (_myCards[j].Choose) {
						continue;
					}
					if (_myCards[j].Num == CGameRule.m_iSpecialCard.Num && _myCards[j].Color == CGameRule.m_iSpecialCard.Color) {
						_myCards[j].Choose = true;
						break;
					}
				}
			}
		}
		// Cycle through hints on repeated presses; with 3 hints the index goes 0, 1, 2, 0.
		_hintIndex = (_hintIndex + 1) % _hintCards.size();

		// ==========================================================
		// 判断是否大得过上家
		// ==========================================================
		int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
		if (iTempCardCount > 0) {
			boolean isMyFirst;
			if (m_iOutCardPeople == m_iFirstOutCardPeople
					&& GetMySeatNo() == m_iOutCardPeople) {
				isMyFirst = true;
			} else {
				isMyFirst = false;
			}
			// When leading, any valid card shape is enough; otherwise the cards must beat the base
			// cards.
			if (isMyFirst) {
				CLog.i("----  GetCardModel ----------" + " pickHintCards()");
				int ret = CGameRule.GetCardModel(iTempCard, iTempCardCount,
						iTempCard1, 0, iTempMaxIndex);
				return ret != 0;
			} else {
				if (CGameRule.CanOutCard(iTempCard, iTempCardCount, m_iBaseCard,
						m_iBaseCardCount)) {
					return true;
				}
			}
		}

		return false;
	}

	private TCARD[] m_iBaseCard;

	private int m_iBaseCardCount;

	private TCARD[] iTempCard;

	private TCARD[] iTempCard1;

	private MutableInt iTempMaxIndex;

	private int[] m_iContributionCardIndex;
}
