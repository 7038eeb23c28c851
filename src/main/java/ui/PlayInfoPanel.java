/*
 * Shows a pop-up panel with one seated player's details, plus a grid of eight prop buttons and a
 * kick button when props are enabled and AlienData.isLaunchFromAlien is false. The constructor
 * fixes the scaled sizes and button positions once. setMsgPlayerData then loads a player: it
 * refreshes prop counts and button images, decides whether the kick button shows, computes the win
 * and escape percentages, and places the panel near that seat's head frame. Passing null hides the
 * panel instead. paint draws everything from the stored data, and using a prop or pressing kick
 * ends by clearing that data.
 */
package ui;

import constant.LoginConst;
import constant.Define;
import constant.SetConst;
import constant.enums.Prop;

import frameworkProtocal.MsgPlayerData;

import game.app.AlienData;
import game.app.GamePlayState;
import game.app.state.GameScreen;

import library.ResManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.Panel;
import library.opengles.CGraphics;

import system.Platform;

import util.DrawUtil;
import util.ImageName;
import util.TData;

//弹出信息面板
public class PlayInfoPanel extends Panel {

	/**
	 * Unscaled panel sizes in base units. Each goes through getScaleNum before use, and the
	 * shorter height is also used for the whole panel when the prop grid is not shown.
	 */
	private static final int SELF_HEIGHT = 119;
	private static final int DEFAULT_WIDTH = 176;
	private static final int OTHER_HEIGHT = 187;
	/**
	 * Prop ID of the last prop button pressed. onProps sets it even when the player owns none, and
	 * onReqUseProps sends whatever value it holds.
	 */
	public int anim_propsID;
	/**
	 * Half the scaled width and height of rect 184, used as the inner margin. Layout and paint
	 * place the avatar at two-thirds of this margin.
	 */
	private final int headImgTop;
	private final int headImgLeft;
	/**
	 * Scaled panel width and the panel height passed to setPreferedSize. It is 187 scaled when the
	 * prop grid is shown and 119 scaled otherwise.
	 */
	private int backRectW;
	private int otherBackRectH;
	private int headimgH;
	private int headimgW;
	/**
	 * Local player's owned count for each prop, reloaded on every non-null setMsgPlayerData.
	 * onProps uses a count to decide between using the prop and showing its description.
	 */
	private int brickCount;
	private int eggCount;
	private int diamondCount;
	private int flowerCount;
	private int tomatoCount;
	private int fistCount;
	private int giftCount;
	private int clappingCount;
	/**
	 * Win and escape line built in setMsgPlayerData and drawn under the nickname in paint.
	 */
	private String percentString;
	/**
	 * Player currently shown. It is null while the panel is hidden, and paint and onReqUseProps
	 * read it without a null check.
	 */
	private MsgPlayerData data;

	private ImageButton brickButton;
	private ImageButton flowerButton;
	private ImageButton diamondButton;
	private ImageButton eggButton;
	private ImageButton tomatoButton;
	private ImageButton fistButton;
	private ImageButton giftButton;
	private ImageButton clappingButton;

	private ImageButton kickButton;
	private GameScreen parentScreen;

	public PlayInfoPanel(GameScreen _parent) {
		super();
		parentScreen = _parent;
		int headRect[] = ResManager.Instance().getRect(184);
		// 整体背景图
		backRectW = getScaleNum(DEFAULT_WIDTH);
		// Uses the short height when the prop rows will not be added, so the panel has no empty
		// space below the player info.
		if(AlienData.isLaunchFromAlien||!SetConst.getInstance().isPropsAvaiable)
			otherBackRectH = getScaleNum(SELF_HEIGHT);
		else
			otherBackRectH = getScaleNum(OTHER_HEIGHT);
		int selfBackRectH = getScaleNum(SELF_HEIGHT);
		// 头像宽高
		int[] headimgrect = ResManager.Instance().getRect(217);
		headimgW = getScaleNum(headimgrect[2]);
		headimgH = getScaleNum(headimgrect[3]);

		// Margin is half the scaled frame rect size. For example, a rect 40 wide at scale 1 gives
		// headImgLeft = 20.
		headImgLeft = getScaleNum(headRect[2]) / 2;
		headImgTop = getScaleNum(headRect[3]) / 2;

		brickButton = new ImageButton(374, 375);
		flowerButton = new ImageButton(592, 593);
		diamondButton = new ImageButton(538, 539);
		eggButton = new ImageButton(547, 548);
		tomatoButton = new ImageButton(839, 840);
		fistButton = new ImageButton(580, 581);
		giftButton = new ImageButton(604, 605);
		clappingButton = new ImageButton(359, 360);

		// Splits the width between the margins into three gaps so four columns fit. At scale 1,
		// with headImgLeft 20 and a 32-wide button, diff = (176 - 40 - 32) / 3 = 34, which puts
		// the columns at x = 20, 54, 88 and 122.
		int diff = (backRectW - headImgLeft * 2 - brickButton.getWidth()) / 3;

		// Upper prop row sits two button heights above the bottom margin, leaving room for the
		// lower row.
		diamondButton.setLocation(headImgLeft, otherBackRectH - headImgTop- diamondButton.getHeight()*2);
		flowerButton.setLocation(headImgLeft+diff,otherBackRectH - headImgTop - flowerButton.getHeight()*2);
		eggButton.setLocation(headImgLeft + diff*2,		otherBackRectH-headImgTop - eggButton.getHeight()*2);
		brickButton.setLocation(headImgLeft + diff*3,	otherBackRectH-headImgTop- brickButton.getHeight()*2);
		
		// Lower prop row sits one button height above the bottom margin, in the same four columns.
		giftButton.setLocation(headImgLeft,	otherBackRectH - headImgTop- tomatoButton.getHeight());
		clappingButton .setLocation(headImgLeft+diff,otherBackRectH - headImgTop - fistButton.getHeight());
		tomatoButton.setLocation(headImgLeft+diff * 2, otherBackRectH- headImgTop - giftButton.getHeight());
		fistButton.setLocation(headImgLeft + diff * 3,	otherBackRectH-headImgTop - clappingButton .getHeight());
		// 踢走玩家
		kickButton = new ImageButton(656, 657);
		kickButton.setDisableKey(658);
		// Kick button goes in the bottom-right corner of the 119-high info area, inset by
		// two-thirds of the margin. Its position is therefore the same whether or not the prop
		// rows exist.
		kickButton.setLocation(backRectW - headImgLeft * 2 / 3
				- kickButton.getWidth(), selfBackRectH - headImgTop * 2 / 3
				- kickButton.getHeight());
		// Buttons become children only when props are available. The listeners below are still
		// attached in every case.
		if(!AlienData.isLaunchFromAlien&&SetConst.getInstance().isPropsAvaiable){
			addComponent(kickButton);
			addComponent(diamondButton);
			addComponent(flowerButton);
			addComponent(eggButton);
			addComponent(brickButton);
			addComponent(tomatoButton);
			addComponent(clappingButton);
			addComponent(fistButton);
			addComponent(giftButton);
		}
		kickButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				onKickPlayer();
			}
		});
		diamondButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				onProps(Prop.DIAMOND, diamondCount);
			}
		});
		eggButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				onProps(Prop.EGG, eggCount);
			}
		});
		flowerButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				onProps(Prop.ROSE, flowerCount);
			}
		});
		tomatoButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				onProps(Prop.TOMATO, tomatoCount);
			}
		});
		fistButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				onProps(Prop.FIST, fistCount);
			}
		});
		giftButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				onProps(Prop.GIFT, giftCount);
			}
		});
		clappingButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				onProps(Prop.CLAPPING, clappingCount);
			}
		});
		brickButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				onProps(Prop.BRICK, brickCount);
			}
		});
	}

	/**
	 * With a positive count, records an analytics event and requests use at once. With a count of
	 * zero or less, shows the prop's name and description instead, and the panel stays open.
	 */
	private void onProps(Prop prop, int hasnum) {
		anim_propsID = prop.getPropID();
		if (hasnum > 0) {
			TData.onTalkingDataEvent("游戏中道具使用", "陶具名", prop.getName());
			onReqUseProps();
		} else {
			parentScreen.m_pGame.showMsgBox(null, prop.getName() + ":"
					+ prop.getDesc());
		}
	}

	/**
	 * Sends the request for anim_propsID against the shown player's brand and number IDs, then
	 * hides the panel. It must not run while data is null.
	 */
	public void onReqUseProps() {
		parentScreen.m_pGame.requestUseProps(anim_propsID, data.nBrandID,
				data.nNumberID);
		setMsgPlayerData(null);
	}

	/**
	 * A kick is offered only while m_eGameState is 0. The target's IDs are kept in GamePlayState
	 * statics for use after the confirmation dialog tagged DIALOG_QUREYFORKICK.
	 */
	protected void onKickPlayer() {
		if (parentScreen.m_eGameState == 0 && data != null){
			GamePlayState.saveBrandIDToKick = data.nBrandID;
			GamePlayState.saveNumberIDToKick = data.nNumberID;
			parentScreen.m_pGame.showSystemDialog("提示",
					"是否踢走玩家" + data.szNicknameString + "?", "确定", "取消",
					LoginConst.DIALOG_QUREYFORKICK);
		}
		// Hides the panel whether or not the dialog was shown.
		setMsgPlayerData(null);
	}

	/**
	 * Null hides the panel. Otherwise this rebuilds every piece of per-player state and position
	 * that paint needs, and only then makes the panel visible.
	 */
	public void setMsgPlayerData(MsgPlayerData _data) {
		data = _data;
		if (data == null)
			setVisiable(false);
		else {
			// Converts the server seat to a local seat index, which selects this player's
			// head-frame coordinates.
			int nlocalSeat = parentScreen.SeatToLocal(data.nSeat);
			int x = parentScreen.headFramePosition[nlocalSeat][0];
			int y = parentScreen.headFramePosition[nlocalSeat][1];
			setPreferedSize(backRectW, otherBackRectH);
			diamondButton.setVisiable(true);
			flowerButton.setVisiable(true);
			eggButton.setVisiable(true);
			brickButton.setVisiable(true);
			tomatoButton.setVisiable(true);
			fistButton.setVisiable(true);
			giftButton.setVisiable(true);
			clappingButton.setVisiable(true);
			// 统计我的道具数量
			diamondCount = parentScreen.m_pGame.getMyPropsCount(Prop.DIAMOND
					.getPropID());
			flowerCount = parentScreen.m_pGame.getMyPropsCount(Prop.ROSE
					.getPropID());
			eggCount = parentScreen.m_pGame.getMyPropsCount(Prop.EGG
					.getPropID());
			brickCount = parentScreen.m_pGame.getMyPropsCount(Prop.BRICK
					.getPropID());
			tomatoCount = parentScreen.m_pGame.getMyPropsCount(Prop.TOMATO
					.getPropID());
			fistCount = parentScreen.m_pGame.getMyPropsCount(Prop.FIST
					.getPropID());
			giftCount = parentScreen.m_pGame.getMyPropsCount(Prop.GIFT
					.getPropID());
			clappingCount = parentScreen.m_pGame.getMyPropsCount(Prop.CLAPPING
					.getPropID());
			// Shows the first image of each button's constructor pair when the player owns the
			// prop, and the second image otherwise.
			brickButton.setImage(brickCount > 0 ? 374 : 375, -1);
			flowerButton.setImage(flowerCount > 0 ? 592 : 593, -1);
			diamondButton.setImage(diamondCount > 0 ? 538 : 539, -1);
			eggButton.setImage(eggCount > 0 ? 547 : 548, -1);
			tomatoButton.setImage(tomatoCount > 0 ? 839 : 840, -1);
			fistButton.setImage(fistCount > 0 ? 580 : 581, -1);
			giftButton.setImage(giftCount > 0 ? 604 : 605, -1);
			clappingButton.setImage(clappingCount > 0 ? 359 : 360, -1);
			// Once the game has started, the local player's panel moves to seat 3's x and to half
			// an avatar height above the hand cards.
			if (parentScreen.m_IsGameStarted && nlocalSeat == 0) {// 游戏中本人面板放在手牌上方
				x = parentScreen.headFramePosition[3][0];
				y = parentScreen.m_pHandCard.getYInParent()
						- headimgH / 2;
			}
			// Before the game starts, the local player's panel is centred on screen. Otherwise the
			// panel extends right from seats at or left of seat 3's x, is centred on seat 2's x,
			// and ends at x for any other seat.
			int px = 0;
			if (nlocalSeat == 0 && parentScreen.m_IsGameStarted == false) {// 未开始是本人面板居中
				px = Platform.screenWidth / 2 - backRectW / 2;
			} else if (x <= parentScreen.headFramePosition[3][0]) {
				px = x;
			} else if (x == parentScreen.headFramePosition[2][0]) {// 向左移动半个面板宽度
				px = x - backRectW / 2;
			} else {
				px = x - backRectW;
			}

			// Vertically, the panel hangs down from seats at or above seat 2's y, is centred on
			// seat 1's y, and sits above y for any other seat.
			int py = 0;
			if (y <= parentScreen.headFramePosition[2][1]) {
				py = y;
			} else if (y == parentScreen.headFramePosition[1][1]) {// 向上移动半个面板高度
				// Uses the panel height after the setPreferedSize call above.
				py = y - height / 2;
			} else {
				py = y - height;
			}

			// Kick shows only while m_eGameState is 0, for another player who is not VIP. It is
			// focusable only when the local player is VIP, read from GameScreen.isVipForAlienData
			// under an Alien launch and from lobbyPlayerData otherwise.
			if (parentScreen.m_eGameState == 0
					&& data != parentScreen.myPlayerData && !data.isVip()) {
				kickButton.setVisiable(true);
				if (AlienData.isLaunchFromAlien) {
					if (GameScreen.isVipForAlienData)
						kickButton.setFocusable(true);
					else
						kickButton.setFocusable(false);
				} else if (parentScreen.m_pGame.lobbyPlayerData.isVip()) {
					kickButton.setFocusable(true);
				} else {
					kickButton.setFocusable(false);
				}
			} else {
				kickButton.setVisiable(false);
			}
			// The local player's totals come from GamePlayState.myPlayerInfo, and everyone else's
			// come from the message data.
			int allgames = 0;
			if (data != parentScreen.myPlayerData) {
				allgames = data.nWin + data.nEscape + data.nLose + data.nDraw;
			} else {
				allgames = GamePlayState.myPlayerInfo.m_Win
						+ GamePlayState.myPlayerInfo.m_Escape
						+ GamePlayState.myPlayerInfo.m_Peace
						+ GamePlayState.myPlayerInfo.m_Lost;
			}
			float winValue = 0;
			float escapeValue = 0;
			// With no games played, both percentages stay 0 and the text shows 0%.
			if (allgames != 0) {
				if (data != parentScreen.myPlayerData) {
					winValue = data.nWin * 100 / allgames;
					escapeValue = data.nEscape * 100 / allgames;
				} else {
					winValue = GamePlayState.myPlayerInfo.m_Win * 100
							/ allgames;
					escapeValue = GamePlayState.myPlayerInfo.m_Escape * 100
							/ allgames;
				}
			}
			// Both values are already integer quotients, so adding 0.5 and truncating returns the
			// same number. For example, 2 wins in 3 games gives 200 / 3 = 66, shown as 66%.
			String winpercent = Integer.toString((int) (0.5F + winValue));
			String escapepercent = Integer.toString((int) (0.5F + escapeValue));
			percentString = "胜率" + winpercent + "% 逃率" + escapepercent + "%";
			setLocation(px, py);
			setVisiable(true);
		}
	}

	// 玩家信息板是否有按钮获取焦点
	public boolean isButtonFocused() {
		// True if any visible button, kick or prop, currently has focus.
		return kickButton.isVisiable() && kickButton.isFocused()
				|| diamondButton.isVisiable() && diamondButton.isFocused()
				|| flowerButton.isVisiable() && flowerButton.isFocused()
				|| eggButton.isVisiable() && eggButton.isFocused()
				|| brickButton.isVisiable() && brickButton.isFocused()
				|| tomatoButton.isVisiable() && tomatoButton.isFocused()
				|| fistButton.isVisiable() && fistButton.isFocused()
				|| giftButton.isVisiable() && giftButton.isFocused()
				|| clappingButton.isVisiable() && clappingButton.isFocused();
	}

	/**
	 * Reads data fields directly, so it must only be called after setMsgPlayerData has received a
	 * non-null player.
	 */
	@Override
	public void paint(CGraphics g, int d_x, int d_y) {
		ResManager rm = ResManager.Instance();
		int fs_x = d_x + headImgLeft * 2 / 3; // 头像X位置
		int fs_y = d_y + headImgTop * 2 / 3;// 头像Y位置
		// 绘制面板背景
		DrawUtil.drawBgFrame(g, d_x, d_y, width, height, 184);
		// 绘制头像
		g.drawInRect(fs_x, fs_y, headimgW, headimgH,
				data.nSex == '0' ? 216 : 217, 0, -1);
		// 分值
		int rank = ImageName.getScoreRank(data.nGameScore);
		// A 4-unit scaled gap used for spacing between the avatar and the text and icons beside
		// it.
		int headimgMargin = Platform.scaleNumerator * 4
				/ Platform.scaleDenominator;
		int tempW = rm.getImageWidth(rank);
		int tempH = rm.getImageHeight(rank);
		fs_x += headimgW;
		// When m_cfPlayGold is 0, shows the score rank image with the score. Otherwise shows image
		// 611 with game money, still offset by the rank image's size.
		if (GameScreen.m_cGameConfig.m_cfPlayGold == 0) {// 积分和等级
			g.drawScaleImage(rank, fs_x + headimgMargin * 2, fs_y
					+ headimgMargin + tempH, 9, 0, -1);
			DrawUtil.drawNumber(g, ImageName.commonNumbersYellow,
					(int) data.nGameScore, headimgMargin * 2 + fs_x + tempW,
					headimgMargin / 2 + fs_y + tempH, 9, false, false);
		} else {// 欢乐豆和财富等级
			g.drawScaleImage(611, fs_x + headimgMargin * 2,
					fs_y + headimgMargin + tempH, 9, 0, -1);
			DrawUtil.drawNumber(g, ImageName.commonNumbersBlue,
					(int) data.nGameMoney, headimgMargin * 2 + fs_x + tempW,
					headimgMargin / 2 + fs_y + tempH, 9, false, false);
		}
		// The charm row is drawn only in the main version. The charm level plus 485 gives its
		// image ID.
		if (Define.currentQuDao.isMainVer()) {
			int charmRank = ImageName.getCharmRankLevel(data.nCharm)
					+ 485;
			tempW = rm.getImageWidth(charmRank);
			g.drawScaleImage(charmRank, fs_x + headimgMargin * 2,
					fs_y + headimgH, 9, 0, -1);
			DrawUtil.drawNumber(g, ImageName.commonNumbersGreen,
					data.nCharm, headimgMargin * 3 + fs_x + tempW, fs_y
							+ headimgH, 9, false, false);
		}

		// Badge row starts below the avatar.
		int icon_x = headImgLeft * 2 / 3 + d_x + getScaleNum(2);
		int icon_y = headImgTop * 2 / 3 + d_y + headimgH + headimgMargin * 2;
		boolean isVip = false;
		boolean bHasSpecialProp = false;
		if (data != parentScreen.myPlayerData) {
			isVip = data.isVip();
			bHasSpecialProp = data.bHasSpecialProp;
		} else {
			isVip = parentScreen.m_pGame.lobbyPlayerData.isVip();
			bHasSpecialProp = parentScreen.m_pGame.lobbyPlayerData.bHasSpecialProp;
		}
		boolean isLove = SetConst.getInstance().isShowLove && bHasSpecialProp;
		boolean isDoubleJf = false;
		// When any badge is drawn, the row moves up 7 scaled units and later down 18. The nickname
		// then sits below the badges rather than on them.
		if (isVip || isLove || isDoubleJf) {
			icon_y -= getScaleNum(7);
		}
		if (isVip) {
			g.drawInRect(icon_x, icon_y, getScaleNum(15), getScaleNum(16),
					794, 0);
			icon_x += getScaleNum(16);
		}
		if (isLove) {
			g.drawInRect(icon_x, icon_y, getScaleNum(15), getScaleNum(16),
					791, 0);
			icon_x += getScaleNum(16);
		}
		if (isDoubleJf) {
			g.drawInRect(icon_x, icon_y, getScaleNum(15), getScaleNum(16),
					789, 0);
		}
		if (isVip || isLove || isDoubleJf) {
			icon_y += getScaleNum(18);
		}
		// The nickname colour differs for VIP players. The win and escape line below always uses
		// the non-VIP colour.
		g.setColor(isVip ? -65536 : -1280);
		g.drawScaleString(data.szNicknameString, d_x + headImgLeft, icon_y,
				Platform.textScale, 5);
		g.setColor(-1280);
		// Places the win and escape line one font height plus the margin below the nickname.
		int percentTop = g.getFont().getFontHeight() + icon_y + headimgMargin;
		g.drawScaleString(percentString, d_x + headImgLeft, percentTop,
				Platform.textScale, 5);
		// Child buttons are drawn here, before the count labels, so the labels overlay the button
		// images.
		super.paint(g, d_x, d_y);
		if (!AlienData.isLaunchFromAlien
				&& SetConst.getInstance().isPropsAvaiable) {
			// Frames the two prop rows. The frame starts 8 scaled units left of the margin and 57
			// above the bottom margin, is 18 units wider than the inner width, and is 64 units
			// tall.
			DrawUtil.drawBgFrame(
					g,
					headImgLeft + d_x
							- Platform.scaleNumerator * 8
							/ Platform.scaleDenominator,
					otherBackRectH + d_y - headImgTop
							- Platform.scaleNumerator * 57
							/ Platform.scaleDenominator,
					backRectW - headImgLeft * 2 + Platform.scaleNumerator
							* 18 / Platform.scaleDenominator,
					Platform.scaleNumerator * 64 / Platform.scaleDenominator,
					195);
			// 绘制道具数量
			g.setColor(-1);
			// Counts use the buttons' screen coordinates, not d_x and d_y. Each count starts at
			// two-thirds of its button's width and height.
			if (diamondButton.isVisiable())
				g.drawScaleString("X" + diamondCount, diamondButton
						.getXInScreen()
						+ diamondButton.getWidth()
						* 2
						/ 3, diamondButton.getYInScreen()
						+ diamondButton.getHeight() * 2 / 3,
						Platform.textScale, 5);
			if (flowerButton.isVisiable())
				g.drawScaleString("X" + flowerCount, flowerButton
						.getXInScreen()
						+ flowerButton.getWidth()
						* 2
						/ 3, flowerButton.getYInScreen()
						+ flowerButton.getHeight() * 2 / 3,
						Platform.textScale, 5);
			if (eggButton.isVisiable())
				g.drawScaleString("X" + eggCount, eggButton.getXInScreen()
						+ eggButton.getWidth() * 2 / 3, eggButton
						.getYInScreen() + eggButton.getHeight() * 2 / 3,
						Platform.textScale, 5);
			if (brickButton.isVisiable())
				g.drawScaleString("X" + brickCount, brickButton
						.getXInScreen()
						+ brickButton.getWidth()
						* 2
						/ 3, brickButton.getYInScreen()
						+ brickButton.getHeight() * 2 / 3, Platform.textScale,
						5);
			if (tomatoButton.isVisiable())
				g.drawScaleString("X" + tomatoCount, tomatoButton
						.getXInScreen()
						+ tomatoButton.getWidth()
						* 2
						/ 3, tomatoButton.getYInScreen()
						+ tomatoButton.getHeight() * 2 / 3,
						Platform.textScale, 5);
			if (fistButton.isVisiable())
				g.drawScaleString("X" + fistCount, fistButton.getXInScreen()
						+ fistButton.getWidth() * 2 / 3, fistButton
						.getYInScreen() + fistButton.getHeight() * 2 / 3,
						Platform.textScale, 5);
			if (giftButton.isVisiable())
				g.drawScaleString("X" + giftCount, giftButton
						.getXInScreen()
						+ giftButton.getWidth()
						* 2
						/ 3, giftButton.getYInScreen()
						+ giftButton.getHeight() * 2 / 3, Platform.textScale,
						5);
			if (clappingButton.isVisiable())
				g.drawScaleString("X" + clappingCount, clappingButton
						.getXInScreen()
						+ clappingButton.getWidth()
						* 2
						/ 3, clappingButton.getYInScreen()
						+ clappingButton.getHeight() * 2 / 3,
						Platform.textScale, 5);
		}
	}
	// 取得尺寸转换后的数值
	private int getScaleNum(int num) {
		// Multiplies before dividing to keep precision. For example, a 3/2 scale turns 176 into
		// 264, and integer division drops any fraction.
		return Platform.scaleNumerator * num / Platform.scaleDenominator;
	}

	/**
	 * Returns null while the panel is hidden.
	 */
	public MsgPlayerData getMsgData() {
		return data;
	}

}
