/*
 * Lays out and draws one row of a prop list. setData (props) or setEggbagData (egg bags) stores
 * the item, sizes its icon from the resource rect and rebuilds the buttons; initLayout picks buy,
 * use or both from the prop kind, count and end times read from GamePlayState, to which the
 * buttons send buy and use requests by toolid. Button positions and textWidth use the width at
 * that moment, so the row should already be sized.
 */
package ui;

import constant.enums.EggBag;
import constant.enums.Prop;

import game.app.GamePlayState;
import game.app.state.PersonCenterScreen;

import library.ResManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.Panel;
import library.opengles.CGraphics;

import system.Platform;

import util.DrawUtil;
import util.TData;

/**
 * 
 * 道具
 * 
 */
public class PropsItem extends Panel {

	private int toolid;

	private String toolName;

	private String toolDescription;

	private int toolCount;

	private int price;

	private int iconID;
	
	private int txtresid;

	private int iconWidth;
	
	private int iconHeight;

	/**
	 * Takes buy and use requests and supplies the double-points, VIP and disconnection-protection
	 * end times that initLayout checks.
	 */
	private GamePlayState m_pGame;

	private int textWidth;
	
	public PropsItem(GamePlayState game) {
		this.m_pGame = game;
	}

	/**
	 * 设置道具信息
	 * @param toolid 道具ID
	 * @param toolCount 该道具数量
	 * @param toolName 道具名
	 * @param toolDescription 道具描述
	 * @param price 售价
	 */
	public void setData(int toolid, int toolCount, String toolName,
			String toolDescription, int price) {
		this.toolid = toolid;
		// Every occurrence of 对方 is removed before the description is stored.
		String desc = toolDescription.indexOf("对方") != -1 ?
				toolDescription.replace("对方", "") : toolDescription;
		this.toolName = toolName;
		this.toolDescription = desc;
		this.toolCount = toolCount;
		this.price = price;
		
		iconID = Prop.getProp(toolid).getResID();
		
		this.txtresid = -1;
		
		int[] rect = ResManager.Instance().getRect(iconID);
		// Multiplying before dividing limits integer loss, e.g. a 60-wide rect at 3/2 gives 90.
		iconWidth = rect[2] * Platform.scaleNumerator / Platform.scaleDenominator;
		iconHeight = rect[3] * Platform.scaleNumerator / Platform.scaleDenominator;
		
		// Buttons are rebuilt only for priced items; with price 0 the earlier children and
		// textWidth stay.
		if(price > 0) {
			initLayout(this.toolid);
		}
	}
	
	public void setEggbagData( int toolid, String toolName,
			String toolDescription, int price, int count) {
		this.toolid = toolid;
		this.toolName = toolName;
		this.toolDescription = toolDescription;
		this.toolCount = count;
		this.price = price;
		
		this.iconID = 758;
		
		this.txtresid = EggBag.getEggBag(toolid).getTextResID();
		
		int[] rect = ResManager.Instance().getRect(iconID);
		iconWidth = rect[2] * Platform.scaleNumerator / Platform.scaleDenominator;
		iconHeight = rect[3] * Platform.scaleNumerator / Platform.scaleDenominator;
	
		// Egg bags skip initLayout: a count above 0 gives a use button, otherwise a buy button.
		if( toolCount > 0 ) {
			addUseButton();
		}else {
			addToBuyButton();
		}
		
	}

	public int getToolid() {// 道具ID
		return toolid;
	}

	public int getToolCount() {// 道具拥有数量
		return toolCount;
	}

	/**
	 * Only the count changes; the buttons stay until data is set again.
	 */
	public void addToolCountBySelf() {
		toolCount++;
	}

	private void initLayout( int propid) {
		// Children are cleared first, so a prop not found or an online prop matching no branch
		// ends with no buttons.
		removeAllComponents();
		Prop prop = Prop.getProp(propid);
		if (prop != null) {
			if (!prop.isWebProp()) {
				// 本地道具
				if (PersonCenterScreen.isFormLobby || toolCount <= 0) {
					addToBuyButton();
				} else {
					addBuyAndUseButton();
				}
			} else {
				// 联网道具
				if (prop == Prop.DOUBLEJF_1D || prop == Prop.DOUBLEJF_3D) {
					long jftime = m_pGame.getDoubleJFEndTime();
					// Double points are usable only when some are owned and getDoubleJFEndTime
					// returns 0 or less.
					if (toolCount != 0 && jftime <= 0) {
						addUseButton();
					}else {
						addToBuyButton();
					}
				} else if (prop == Prop.VIP_3DAYS || prop == Prop.VIP_7DAYS) {
					// VIP道具,未到期不可使用
					long vipEndTime = m_pGame.getVipEndTime();
					// VIP is usable only when one is owned and getVipEndTime returns 0 or less.
					if (toolCount <= 0 || vipEndTime > 0) {
						addToBuyButton();
					} else {
						addUseButton();
					}
				} else if ( propid == 305 ||
						propid == 306) {
					// 断线保护道具
					long time = m_pGame.getDisconnectionProtectEndTime();
					if (toolCount > 0 && time <= 0) {
						addUseButton();
					} else {
						addToBuyButton();
					}
				} else if (prop == Prop.ESCAPE_ONE || prop == Prop.ESCAPE_TEN) {
					// 只要有数量，直接使用
					if (toolCount > 0) {
						addUseButton();
					} else {
						addToBuyButton();
					}
				} else if (prop == Prop.LOVE_GIFT) {
					// Love gift: 3 or more gives use only, 1 or 2 gives buy and use, 0 gives buy
					// only.
					if(toolCount >= 3){
						addUseButton();
					}else if (toolCount > 0) {
						addBuyAndUseButton();
					} else {
						addToBuyButton();
					}
				}
			}
		}
	}

	// 添加一个使用道具的按钮
	private void addUseButton() {
		// Each builder clears the children, so only the last one called leaves buttons; this
		// single button sits 8 scaled units from the right, level with the icon's centre.
		removeAllComponents();
		final ImageButton2 useBtn = new ImageButton2(529,
				138);
		// 智能初始化位置
		useBtn.setLocation( width
				- useBtn.getWidth() - mXY.getScaleNum(8),
				(mXY.getScaleNum(2) + iconHeight / 2)
						- useBtn.getHeight() / 2);
		useBtn.addActionListener(new ActionListener() {

			public void actionPerfermed(Component caller) {
				onButtonUseProps();
			}

		});
		addComponent(useBtn);
		
		textWidth = width - mXY.getScaleNum(146);
	}

	// 添加购买并使用道具按钮
	private void addBuyAndUseButton() {
		// 添加购买按钮--------------------------------------------
		removeAllComponents();
		final ImageButton2 tobuyBtn = new ImageButton2(766,
				137);
		// 智能初始化位置
		tobuyBtn.setLocation( width
				- tobuyBtn.getWidth() - mXY.getScaleNum(2),
				(mXY.getScaleNum(2) + iconHeight / 2)
						- tobuyBtn.getHeight() / 2);
		tobuyBtn.addActionListener(new ActionListener() {

			public void actionPerfermed(Component caller) {
				onButtonBuyProps();
			}

		});
		addComponent(tobuyBtn);

		// -----------------------------------------------------------
		// 添加使用道具的按钮--------------------------------------------
		final ImageButton2 toUseBtn = new ImageButton2(529,
				138);
		// 智能初始化位置
		toUseBtn.setLocation(width - toUseBtn.getWidth() * 2,
				(mXY.getScaleNum(2) + iconHeight / 2)
						- toUseBtn.getHeight() / 2);
		toUseBtn.addActionListener(new ActionListener() {

			public void actionPerfermed(Component caller) {
				onButtonUseProps();
			}

		});
		addComponent(toUseBtn);
		
		// Two buttons need more room, so text gets 210 scaled units less than the row width
		// instead of 146; the use button sits at width minus twice its own width.
		textWidth = width - mXY.getScaleNum(210);
	}

	// 添加购买道具的按钮
	private void addToBuyButton() {
		removeAllComponents();
		// 添加购买按钮----------------------------------
		final ImageButton2 tobuyBtn = new ImageButton2(766,
				137);
		// 智能初始化位置
		tobuyBtn.setLocation( width
				- tobuyBtn.getWidth() - mXY.getScaleNum(8),
				(mXY.getScaleNum(2) + iconHeight / 2)
						- tobuyBtn.getHeight() / 2);
		tobuyBtn.addActionListener(new ActionListener() {

			public void actionPerfermed(Component caller) {
				onButtonBuyProps();
			}

		});
		addComponent(tobuyBtn);
		// 这里的是购买
		// ----------------------------------------
		
		textWidth = width - mXY.getScaleNum(146);
	}

	// 购买道具
	private void onButtonBuyProps() {
		m_pGame.queryBuyProps(toolid);
	}

	// 使用道具
	private void onButtonUseProps() {
		// Logs a usage event, then asks for confirmation: egg bags with the open wording (打开),
		// other props with the use wording (使用).
		TData.onTalkingDataEvent("道具使用", "陶具名", toolName);
		EggBag e = EggBag.getEggBag(toolid);
		if( e != null){
			m_pGame.queryUseProps(toolid, "您确定要打开" + toolName+"吗?");
		}else{
			m_pGame.queryUseProps(toolid, "您确定要使用" + toolName+"吗?");
		}
	}

	public void paint(CGraphics g, int dx, int dy) {
		int color = 0xffffffff;
		int dmargin = 0;

		// Background in three parts: image 473 on the left, 474 stretched over width minus two of
		// those, and 473 again on the right with flag 64.
		int left_w = ResManager.Instance().getImageWidth(473);
		
		g.drawInRect( dx + dmargin, dy + dmargin, left_w, height, 473, 0, color);
		g.drawInRect( dx + left_w + dmargin,
				dy + dmargin, width
				- left_w - left_w, height, 474, 0, color);
		g.drawInRect( width + dx - left_w + dmargin, dy + dmargin, left_w,
				height, 473, 64, color);

		// --------------------------------------------------------
		// 道具图片
		int d_x = iconWidth/2 + dx + mXY.getScaleNum(8);
		int d_y = iconHeight/2 + dy + mXY.getScaleNum(3);

		if (iconID > 0) {
			g.drawAtPoint(iconID, d_x,
					d_y, 0,
					mXY.fScale_,0, 0xffffffff);
			if( txtresid > 0) {
				g.drawAtPoint(txtresid, d_x,
						d_y, 0,  mXY.fScale_, 0, 0xffffffff);
			}
		}
		// --------------------------------------------------------
		// 道具名称
		d_x += iconWidth /2 + mXY.getScaleNum(2);
		d_y = dy + mXY.getScaleNum(4);
		g.setColor(0xffff0500);
		// tempW is the drawn name width, so the price follows right after it, e.g. price 50 adds
		// (50元宝/个).
		int tempW = (int) g.drawScaleString(toolName, d_x,
				d_y, Platform.textScale, 5);
		if (price > 0) {
			String pricestr = "(" + price + "元宝/个)";
			g.drawScaleString(pricestr, d_x + tempW, d_y,Platform.textScale,
					5);
		}
		// --------------------------------------------------------
		// 道具描述
		d_y = d_y + mXY.getScaleNum(14);
		g.setColor(0xff555555);
		// The description starts 14 scaled units under the name and is given textWidth as its
		// width.
		DrawUtil.drawLongString(g, toolDescription, d_x, d_y, textWidth
				, Platform.textScale, true);
		// --------------------------------------------------------
		// 道具数量
		if (toolCount>0) {
			// The owned count is drawn near the bottom only when at least one is owned.
			g.setColor( 0xff000000);
			String countText = "已拥有: " + toolCount + "个";
			g.drawScaleString(countText, d_x, height + dy
					- mXY.getScaleNum(10),Platform.textScale,
					9);
		}
		// --------------------------------------------------------
		super.paint(g, dx, dy);
	}
}
