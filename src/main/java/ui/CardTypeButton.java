/*
 * One row of a card-type list: a compact, overlapping group of cards on the left and a wrapped
 * description on the right, with an optional divider along the bottom. The constructor converts
 * the card bytes into TCARD objects. init() must run after the width is set, since it works out
 * card size, overlap and text height from that width and makes the row tall enough for the taller
 * of the cards and the text.
 */
package ui;

import cardDef.TCARD;

import zensatra.CGameRule;

import library.ResManager;
import library.component.Component;
import library.opengles.CGraphics;

import system.Platform;

import util.DrawUtil;
import util.ImageName;

public class CardTypeButton extends Component
{
	private int cardHeight, cardWidth, cardTypeWidth, cardMargin, textheight, textwidth;
	private String mDesc;
	private boolean isPaintLine;
	private TCARD[] mCards;
	private int cardCount;
	public CardTypeButton(byte[] bcards, String desc, boolean isline)
	{
		mDesc = desc;
		isPaintLine = isline;
		cardCount = bcards.length;
		mCards = TCARD.createCardArray(cardCount);
		CGameRule.ByteToCard(bcards, mCards, cardCount);
	}
	
	public void init()
	{
		int[] rect = ResManager.Instance().getRect(406);
		// Cards are 55% of resource 406's size, scaled by the platform ratio: a 100-wide rect at a
		// 3/2 scale gives 100*3*55/(2*100) = 82.
		cardWidth = rect[2] * Platform.scaleNumerator * 55 / (Platform.scaleDenominator * 100);
		cardHeight= rect[3] * Platform.scaleNumerator * 55 / (Platform.scaleDenominator * 100);
		cardTypeWidth = getScaleNum(75);
		// The overlap step spreads the cards over the card area, capped at 10 scaled units. With a
		// 112-wide area, 82-wide cards and 3 cards it is (112-82)/3 = 10.
		cardMargin = (cardTypeWidth - cardWidth)/cardCount;
		final int init_m = getScaleNum(10);
		if(cardMargin > init_m)
			cardMargin = init_m;
		
		textwidth = width - cardTypeWidth - getScaleNum(5);
		// Measures without drawing to get the wrapped text height.
		textheight = DrawUtil.drawLongString(CGraphics.Instance(),
				mDesc, 0, 0, textwidth, Platform.textScale, false);
		int h = getMaxHeight();
		if(h < height)
			h = height;
		setPreferedSize(width, h);
	}
	
	private int getScaleNum(int num)
	{
		return Platform.scaleNumerator*num/Platform.scaleDenominator;
	}
	
	private int getMaxHeight()
	{
		return cardHeight < textheight ? textheight : cardHeight;
	}
	
	public void paint(CGraphics g, int dx, int dy)
	{
		int allW = cardWidth;
		for(int i = 0; i < cardCount - 1; i++)
			allW += cardMargin;
		// Centres the fan: 82 + 2*10 = 102 wide in a 112 area starts at 5.
		int left = (cardTypeWidth - allW)/2 , cardID;
		for(int i = 0; i < cardCount; i++)
		{
			cardID = ImageName.getCardKey(mCards[i]);
			g.drawInRect(dx + left,
					dy + (height - cardHeight)/2,
					cardWidth, cardHeight, cardID, 0, -1);
			left += cardMargin;
		}
		// Vertical placement centres a block three font lines tall.
		DrawUtil.drawLongString(g, mDesc, dx + cardTypeWidth, dy + (height - g.getFont().getFontHeight()*3)/2, textwidth,
				Platform.textScale, true);
		//绘制分割线
		if(isPaintLine)
		{
			g.drawInRect(dx, height + dy - 2, width, 2, 501, -1);
		}
	}
}
