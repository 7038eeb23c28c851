/*
 * The same card-and-description row as CardTypeButton, but with a help-page mode that uses larger
 * cards (75% rather than 55%), a wider card area and a larger overlap cap. Otherwise it scales
 * through mXY instead of the platform ratio. init() must run after the width is set, and it grows
 * the height to fit the taller of the cards and the text.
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

public class CardTypeButton2 extends Component
{
	private int cardHeight, cardWidth, cardTypeWidth, cardMargin, textheight, textwidth;
	private String mDesc;
	private boolean isPaintLine,isHelpPage;
	private TCARD[] mCards;
	private int cardCount;
	public CardTypeButton2(byte[] bcards, String desc, boolean isline, boolean isHelpPage)
	{
		mDesc = desc;
		isPaintLine = isline;
		this.isHelpPage = isHelpPage;
		cardCount = bcards.length;
		mCards = TCARD.createCardArray(cardCount);
		CGameRule.ByteToCard(bcards, mCards, cardCount);
	}
	
	public void init()
	{
		int[] rect = ResManager.Instance().getRect(406);
		final int init_m;
		// Help-page mode: a 108-unit card area with steps capped at 13. The normal mode uses 75
		// and 10.
		if(isHelpPage)
		{
			cardWidth = mXY.getW((rect[2] * 75/100));
			cardHeight= mXY.getH((rect[3] * 75/100));
			cardTypeWidth = mXY.getScaleNum(108);
			init_m = mXY.getScaleNum(13);
		}
		else
		{
			cardWidth = mXY.getW((rect[2] * 55/100));
			cardHeight= mXY.getW((rect[3] *55/ 100));
			cardTypeWidth = mXY.getScaleNum(75);
			init_m =  mXY.getScaleNum(10);
		}
		// Each card is offset by the spare width divided by the card count, capped at init_m. For
		// example, a 108 area with 75-wide cards and 3 cards gives (108-75)/3 = 11.
		cardMargin = (cardTypeWidth - cardWidth)/cardCount;
		if(cardMargin > init_m)
			cardMargin = init_m;
		
		textwidth = width - cardTypeWidth - mXY.getScaleNum(5);
		// Measures without drawing to get the wrapped text height.
		textheight = DrawUtil.drawLongString(CGraphics.Instance(),
				mDesc, 0, 0, textwidth, Platform.textScale, false);
		int h = getMaxHeight();
		if(h < height)
			h = height;
		setPreferedSize(width, h);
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
		// Starts the cards so the whole group, one card width plus cardCount-1 steps, is centred
		// in the card area.
		int left = (cardTypeWidth - allW)/2 , cardID;
		for(int i = 0; i < cardCount; i++)
		{
			cardID = ImageName.getCardKey(mCards[i]);
			g.drawInRect(dx + left,
					dy + (height - cardHeight)/2,
					cardWidth, cardHeight, cardID, 0, -1);
			left += cardMargin;
		}
		// Centres a block three lines of mXY.text_height tall, rather than using the font height
		// as CardTypeButton does.
		DrawUtil.drawLongString(g, mDesc, dx + cardTypeWidth, dy + (height - mXY.text_height*3)/2, textwidth,
				Platform.textScale, true);
		//绘制分割线
		if(isPaintLine)
		{
			g.drawInRect(dx, height + dy - 2, width, 2, 501, -1);
		}
	}
}
