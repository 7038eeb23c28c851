/*
 * A modal purchase dialog, centred on screen and hidden until setPropData or setEggbagData fills
 * in an icon and a colour-tagged description, then shows it. The two setters each clear the
 * other's item, so onButtonBuy sends exactly the one item last shown to GamePlayState. Both the
 * buy and the cancel button hide the dialog afterwards.
 */
package ui;

import constant.enums.EggBag;
import constant.enums.Prop;

import game.app.GamePlayState;

import library.component.ActionListener;
import library.component.Component;
import library.component.Panel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

import util.DrawUtil;

public class BuyPropFrame extends Panel
{

	private GamePlayState m_pGame;
	
	private int iconResId;
	private int iconTxtResId;
	private String desc;
	private ImageButton2 buyButton, canelButton;
	
	private Prop mCurProp;
	private EggBag mCurEggBag;
	
	private final int pinner_x, pinner_y, pinner_w, pinner_h, ptxt_x, ptxt_y, ptxt_w;
	/**
	 * init() runs after setPositionInMid because the buttons are placed from getXInScreen and
	 * getYInScreen, which only hold the centred position at that point.
	 */
	public BuyPropFrame(GamePlayState pState)
	{
		this.m_pGame = pState;
		this.setPreferedSize(mXY.dialog_width, mXY.dialog_height);
		this.setPositionInMid(Platform.screenWidth/2, Platform.screenHeight/2);
		this.setModol(true);
		this.setVisiable(false);
		
		pinner_x = mXY.getW(12);
		pinner_y = mXY.getW(30);
		pinner_w = width - pinner_x - pinner_x;
		pinner_h = mXY.getH(92);
		ptxt_x = mXY.getW(66);
		ptxt_y = mXY.getH(10);
		// Text sits right of the icon area: it starts ptxt_x into the inner frame and keeps a
		// small right margin.
		ptxt_w = pinner_w - ptxt_x - mXY.getW(5);
		
		init();
	}
	
	/**
	 * A non-web prop's name is shown green and a web prop's name white; the price line uses a cyan
	 * label and a yellow amount. iconTxtResId is set to -1 so no text overlay is drawn on the prop
	 * icon.
	 */
	public void setPropData(Prop p)
	{
		mCurEggBag = null;
		mCurProp = p;
		iconResId = p.getResID();
		iconTxtResId = -1;
		StringBuffer sb = new StringBuffer();
		if(p.isWebProp())
			sb.append("<#ffffff>");
		else
			sb.append("<#00ff00>");
		sb.append(p.getName()).append('\n');
		sb.append("<#01FFDE>").append("价格：");
		sb.append("<#ffff00>").append(p.getPrice()).append("元宝").append('\n');
		sb.append("<#ffffff>").append(p.getDesc());
		desc = sb.toString();
		this.setVisiable(true);
	}
	
	/**
	 * Egg bags use a fixed icon with the bag's text image drawn over it.
	 */
	public void setEggbagData(EggBag e)
	{
		mCurEggBag = e;
		mCurProp = null;
		iconResId = 752;
		iconTxtResId = e.getTextResID();
		StringBuffer sb = new StringBuffer();
		sb.append("<#01FFDE>").append(e.getName()).append('\n');
		sb.append("<#01FFDE>").append("价格：");
		sb.append("<#ffff00>").append(e.getPrice()).append("元宝").append('\n');
		sb.append("<#ffffff>").append(e.getDesc());
		desc = sb.toString();
		this.setVisiable(true);
	}
	
	private void init()
	{
		buyButton = new ImageButton2(752, 137);
		// The buy button sits 52 scaled units right of centre and the cancel button the same
		// distance left, both 26 up from the bottom edge.
		buyButton.setPositionInMid(getXInScreen() + width/2 + mXY.getScaleNum(52), getYInScreen() + height - mXY.getScaleNum(26));
		buyButton.addActionListener(new ActionListener(){
			public void actionPerfermed(Component c)
			{
				onButtonBuy();
				hide();
			}
		});
		addComponent(buyButton);
		
		
		
		canelButton = new ImageButton2(752, 138);
		canelButton.setPositionInMid(getXInScreen() + width/2 - mXY.getScaleNum(52), getYInScreen() + height - mXY.getScaleNum(26));
		canelButton.addActionListener(new ActionListener(){
			public void actionPerfermed(Component c)
			{
				hide();

			}
		});
		addComponent(canelButton);
	}
	
	//购买按钮响应
	public void onButtonBuy()
	{
		if(mCurEggBag != null)
		{
			m_pGame.buyEggbag(mCurEggBag);
		}
		else if(mCurProp != null)
		{
			m_pGame.buyProp(mCurProp);
		}
	}
	
	public void touchBegan(Touch touch)
	{
		super.touchBegan(touch);
	}
	
	public void touchMoved(Touch touch)
	{
		super.touchMoved(touch);
	}
	
	public void touchEnded(Touch touch)
	{
		super.touchEnded(touch);
	}
	
	public void paint(CGraphics g, int left, int top)
	{		
		DrawUtil.drawBgFrame(g, left, top, width, height, 0xb8);   //背景
		DrawUtil.drawBgFrame(g, left + pinner_x, top + pinner_y, pinner_w, pinner_h, 0xc3);  //标题框
		g.drawAtPoint(752, left + width/2, top + pinner_y/2 + mXY.lineh_h, 0, mXY.fScale_, 0, -1);
		g.drawAtPoint(752, left + pinner_x + ptxt_x/2, top + pinner_y + pinner_h/2, 0, mXY.fScale_,0, -1);//图片相框
		// The text overlay is only drawn when there is also an icon to place it on.
		if(iconResId > 0)
		{
			g.drawAtPoint(iconResId, left + pinner_x + ptxt_x/2, top + pinner_y + pinner_h/2, 0, mXY.fScale_,0, -1);
			if(iconTxtResId > 0)
				g.drawAtPoint(iconTxtResId, left + pinner_x + ptxt_x/2, top + pinner_y + pinner_h/2, 0, mXY.fScale_,0, -1);
		}
		DrawUtil.drawLongString(g, desc, left + pinner_x + ptxt_x, top + pinner_y + ptxt_y, ptxt_w, Platform.textScale, true);//文本域
		
		// Called last so the child buttons draw over the frame and text.
		super.paint(g, left, top);
	}
	
	public void hide()
	{	
		this.setVisiable(false);
	}
}
