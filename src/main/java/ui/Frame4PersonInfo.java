/*
 * Builds and draws the personal-info page of the person center: nickname, sex, home area, score
 * level with a progress bar, charm level with a bar, win/loss/escape statistics, and a row of prop
 * icons. The constructor resolves the player's area name once from the IP area table. initView
 * must run before updatePropsIcon, because updatePropsIcon reads the slots of the props panel that
 * initView creates. paint lays the rows out top to bottom, deriving each row's y from the previous
 * one, and draws child components last. All sizes pass through the platform scale ratio.
 */
package ui;

import constant.Define;
import constant.SetConst;
import constant.enums.Qudao;

import game.app.GamePlayState;
import game.app.state.PersonCenterScreen;

import zenbetec.PlayerInfo;

import library.ResManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.PagePanel;
import library.component.Panel;
import library.opengles.CGraphics;

import system.Platform;

import util.DrawUtil;
import util.ImageName;
import util.IpAreaMap;

public class Frame4PersonInfo extends Panel {
	private int nick_x = 0;
	private int nick_y = 0;
	/**
	 * Float form of the scale ratio, used for image drawing; getScaleNum gives the integer form
	 * used for positions.
	 */
	private float scale = 0;
	/**
	 * Sentinel that getAllJifen and getAllCharm return when the value is at or past the top
	 * threshold; getNumString then hides the "/total" part and paintProgressbar draws a full bar.
	 */
	private final int MAX_NUM = 12345678;
	private PagePanel propsPanel;
	private ImageButton leftArrowBtn;
	private ImageButton rightArrowBtn;
	
	private GamePlayState m_pGame;
	private PersonCenterScreen mPersonCenterScreen;
	/**
	 * Area name, looked up once in the constructor; it stays null if lobbyPlayerData was null at
	 * that time.
	 */
	private String mCity;


	public Frame4PersonInfo(GamePlayState gamePlayState, PersonCenterScreen screen) {
		m_pGame = gamePlayState;
		this.mPersonCenterScreen = screen;
		
		scale = Platform.scaleNumerator * 1.0f / Platform.scaleDenominator;
		nick_x = getScaleNum(30);
		nick_y = getScaleNum(10);
		IpAreaMap map = new IpAreaMap();
		map.loadAreaMap("areacode.bin");
		if (m_pGame.lobbyPlayerData != null) {
			// The area is resolved only at construction, so later changes to
			// lobbyPlayerData.iparea do not show on this page.
			mCity =  map.getAreaFromIpCode(m_pGame.lobbyPlayerData.iparea);
		}
	}
	
	
	/**
	 * 创建道具面板和箭头按钮
	 */
	public void initView() {
		//道具面板
		int[] rect = ResManager.Instance().getRect(684);
		int dd_k = getScaleNum(30);
		
		// The props strip is inset by dd_k on both sides, and its height comes from the size of
		// resource 684.
		propsPanel = new PagePanel();
		propsPanel.setPosition(dd_k, getScaleNum(110));
		propsPanel.setPreferedSize(getWidth() - dd_k * 2, getScaleNum(rect[3]));
		propsPanel.setTransparent(true);
		propsPanel.setAutoScrollable(true);
		addComponent(propsPanel);
		
		//道具
		PropsButton imgbtn;
		int num = 6;
		// Six equal slots with each button centred in its slot; for a 600-wide panel the centres
		// are 50, 150, ... 550.
		int dd_space = propsPanel.getWidth() / num;
		int dd_x = dd_space / 2;
		
		for (int i = 0; i < num; i++) {
			imgbtn = new PropsButton();
			imgbtn.setPositionInMid(dd_x, propsPanel.getHeight() / 2);
			propsPanel.addComponent(imgbtn);
			
			dd_x += dd_space;
		}
		
		//箭头
		int yy = getScaleNum(128);
		// d_x is half an arrow width right of the panel's view start; the left arrow sits one
		// arrow width left of it and the right arrow one panel width right of it.
		int d_x = propsPanel.getCurrentViewX() + getScaleNum(rect[2] / 2 ) + dd_k;
		leftArrowBtn = new ImageButton(682, -1);
		leftArrowBtn.setPositionInMid(d_x - getScaleNum(rect[2]) + getScaleNum(6), yy);
		addComponent(leftArrowBtn);
		
		rightArrowBtn = new ImageButton(683, -1);
		rightArrowBtn.setPositionInMid(propsPanel.getWidth() + d_x - getScaleNum(8), yy);
		addComponent(rightArrowBtn);
	}
	
	
	/**
	 * 更新道具图标
	 */
	public void updatePropsIcon() {
		PropsButton tmpbtn;
		// Slot 0 shows the VIP state: when VIP is owned the listener is cleared so the icon is
		// inert, otherwise tapping it opens the props screen.
		tmpbtn = (PropsButton) propsPanel.getComponentAt(0);
		if(m_pGame.lobbyPlayerData != null && m_pGame.lobbyPlayerData.isVip()) {
			tmpbtn.clearActionListener();
			tmpbtn.setPropsIconResID(794);
		} else {
			tmpbtn.setPropsIconResID(795);
			tmpbtn.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerfermed(Component c) {
					mPersonCenterScreen.toMyProps();
				}
			});
		}
		
		// Slot 1 shows the double-score prop, which counts as active whenever its end time is
		// positive.
		tmpbtn = (PropsButton) propsPanel.getComponentAt(1);
		m_pGame.getDisconnectionProtectEndTime();
		long doubleJFEndTime = m_pGame.getDoubleJFEndTime();
		
		if(doubleJFEndTime > 0) {
			tmpbtn.clearActionListener();
			tmpbtn.setPropsIconResID(789);
		} else {
			tmpbtn.setPropsIconResID(790);
			tmpbtn.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerfermed(Component c) {
					mPersonCenterScreen.toMyProps();
				}
			});
		}
		
		// Slot 2 is only touched when the love feature is on; without the special prop its icon id
		// is set to -1.
		if (SetConst.getInstance().isShowLove) {
			tmpbtn = (PropsButton) propsPanel.getComponentAt(2);
			if(m_pGame.lobbyPlayerData != null && m_pGame.lobbyPlayerData.bHasSpecialProp) {
				tmpbtn.clearActionListener();
				tmpbtn.setPropsIconResID(791);
			} else {
				tmpbtn.setPropsIconResID(-1);
			}
		}
	}


	
	/**
	 * Multiplies before dividing and truncates the result; with a ratio of 3/2, getScaleNum(30) is
	 * 90 / 2 = 45.
	 */
	private int getScaleNum(int num) {
		return Platform.scaleNumerator * num / Platform.scaleDenominator;
	}

	/**
	 * get max jifen
	 */
	private int getAllJifen(long experence) {
		// Returns the next score threshold above the given experience, scanning the title table
		// from index 1; with a table of {0, 100, 300}, 150 yields 300. At or above the last entry
		// it returns MAX_NUM.
		if (experence < ImageName.titleExperence[ImageName.titleExperence.length - 1]) {
			int jifen;
			for (int i = 1; i < ImageName.titleExperence.length; i++) {
				jifen = ImageName.titleExperence[i];
				if (experence < jifen) {
					return jifen;
				}
			}
			return 10;
		}
		return MAX_NUM;
	}
	
	
	/**
	 * Same threshold search over the charm level table: it returns the first level strictly
	 * greater than charm, or MAX_NUM once charm reaches the last level.
	 */
	private int getAllCharm(int charm) {
		if (charm < ImageName.charmLevels[ImageName.charmLevels.length - 1]) {
			for (int i = 1; i < ImageName.charmLevels.length; i++) {
				if (ImageName.charmLevels[i] > charm) {
					return ImageName.charmLevels[i];
				}
			}
			return -1000;
		}
		return MAX_NUM;
	}
	
	
	@Override
	public void paint(CGraphics g, int dx, int dy) {
		// 画昵称背景
		int d_x = dx + nick_x;
		int d_y = dy + nick_y;
		int d_w;
		int textWidth = getScaleNum(90);
		int textHeight = getScaleNum(23);
		// Draws the nickname label image, then a tiled text frame to its right; d_w is the frame's
		// offset from the label and is reused for the sex and area rows.
		g.drawAtPoint(747, d_x, d_y, 0, scale, scale, 0, -1);
		int[] nickrect = ResManager.Instance().getRect(747);
		d_w = getScaleNum(nickrect[2] / 2 + 8);
		DrawUtil.paintBGFrameTile(g, 856, 857, d_x + d_w, d_y - textHeight / 2, textWidth, textHeight, true);

		// 画昵称
		PlayerInfo playerInfo = GamePlayState.myPlayerInfo;
		g.setColor(0xFFFFFFFF);
		int dd_w = getScaleNum(nickrect[2] - 4);
		// The name is drawn only when player info exists, although its text comes from
		// curUsernickname.
		if (playerInfo != null) {
			g.drawScaleString(m_pGame.curUsernickname,
					d_x + dd_w, d_y, Platform.textScale, 33);
		}

		// 画性别背景
		d_x += width / 2;
		g.drawAtPoint(748, d_x, d_y, 0, scale, scale, 0, -1);
		DrawUtil.paintBGFrameTile(g, 856, 857,d_x + d_w, d_y - textHeight / 2, textWidth, textHeight, true);

		// 画性别
		if (playerInfo != null) {
			// A value of 49 shows 男; any other value shows 女.
			String sex = playerInfo.m_sex == 49 ? "男" : "女";
			g.drawScaleString(sex, d_x + dd_w, d_y, Platform.textScale,
					33);
		}

		// 画来自题目
		d_x = dx + nick_x;
		// Moves to the next row, 28 scaled units lower, back at the left column.
		d_y += getScaleNum(28);
		g.drawAtPoint(746, d_x, d_y, 0, scale, scale, 0, -1);
		DrawUtil.paintBGFrameTile(g, 856, 857,d_x + d_w, d_y - textHeight / 2, textWidth, textHeight, true);

		if(playerInfo != null) {
			String fromstr = mCity;
			g.drawScaleString(fromstr, d_x + dd_w, d_y, Platform.textScale,33);
		}

		//等级部分
		d_x = dx + getScaleNum(55);
		d_y += getScaleNum(28);
		// The KUANSHAN channel gets extra spacing here and below, and it skips the charm row
		// entirely.
		if(Define.currentQuDao == Qudao.KUANSHAN){
			d_y += getScaleNum(10);
		}
		g.drawAtPoint(744, d_x, d_y, 0, scale, scale, 0, -1);
		// Defaults of 0 out of 100 apply when there is no player info.
		int count = 0;
		int all_count = 100;
		if(playerInfo != null) {
			count = (int) playerInfo.m_jf;
			all_count = getAllJifen(count);
		}
		int jfLevel = 0;
		if (playerInfo != null) {
			jfLevel = ImageName.getScoreRankLevel(count);
		}
		// The level badge and level title images are picked by adding the rank level to base
		// resource ids.
		g.drawAtPoint(642 + jfLevel, d_x - getScaleNum(30),
				d_y - getScaleNum(2), 0, scale, scale, 0, -1);
		g.drawAtPoint(630 + jfLevel, d_x + getScaleNum(11),
				d_y - getScaleNum(3), 0, scale, scale, 0, -1);

		// Builds text such as "150/300", or just "150" when the player is past the top threshold.
		String str = new StringBuilder(String.valueOf(count)).append(
				getNumString(all_count)).toString();
		// The text is anchored 60 scaled units from the right edge, and the bar fills the gap
		// between the level images and that text.
		int str_x = getWidth() + dx - getScaleNum(60);
		g.drawScaleString(str, str_x, d_y, Platform.textScale, 33);
		d_x += getScaleNum(46);
		int bar_width = str_x - d_x - getScaleNum(8);
		// Clamping happens after the text is built, so a negative score still shows its value but
		// draws as an empty bar.
		if (count < 0) {
			count = 0;
		}
		// Guards the division inside paintProgressbar.
		if (all_count == 0x00) {
			all_count = 100;
		}
		paintProgressbar(g, 257, 258, d_x, d_y, count, all_count,
				bar_width);
		
		if (Define.currentQuDao == Qudao.KUANSHAN){
			d_y += getScaleNum(18);
		} else {
			//魅力部分
			d_x = dx + getScaleNum(55);
			d_y += getScaleNum(28);
			g.drawAtPoint(744, d_x, d_y, 0, scale, scale, 0, -1);
		
			int clevel = 0;
			count = 0;
			if (GamePlayState.myPropsData != null) {
				count = GamePlayState.myPropsData.charm;
				clevel = ImageName.getCharmRankLevel(count);
			}
			
			g.drawAtPoint(485 + clevel, d_x - getScaleNum(30),
					d_y - getScaleNum(3), 0, scale, scale, 0, -1);
			g.drawAtPoint(475 + clevel, d_x + getScaleNum(11),
					d_y - getScaleNum(3), 0, scale, scale, 0, -1);
			
			d_x += getScaleNum(46);
			int all_count1 = getAllCharm(count);
			str = new StringBuilder(String.valueOf(count)).append(
				getNumString(all_count1)).toString();
			g.drawScaleString(str, str_x, d_y, Platform.textScale, 33);
			
			// A negative charm draws as an empty bar against a total of 1000.
			if (count < 0) {
				count = 0;
				all_count1 = 1000;
			}
			if (all_count1 == 0) {
				all_count1 = 100;
			}
			paintProgressbar(g, 257, 258, d_x, d_y, count, all_count1,
					bar_width);
		}
		
		d_y += getScaleNum(34);
		d_y += getScaleNum(24);

		if (Define.currentQuDao == Qudao.KUANSHAN){
			d_y += getScaleNum(12);
		}
		// The statistics block is centred horizontally in the panel.
		paintGameInfo(g, getWidth() / 2 + dx, d_y);
		
		// Drawn last so the props strip and arrows appear over this page's own drawing.
		super.paint(g, dx, dy);//panel继续绘图
	}


	private String getNumString(int num) {
		// Returns "/" plus the number, or an empty string for MAX_NUM.
		return num == MAX_NUM ? "" : "/" + String.valueOf(num);
	}

	private void paintGameInfo(CGraphics g, int mid_x, int y) {
		g.drawAtPoint(745, mid_x, y + getScaleNum(ResManager.Instance().getRect(
				745)[3] / 2), 0, scale, scale, 0, -1);
		g.setColor(0xFF38322F);
		int win_num = 0;
		int fail_num = 0;
		int run_num = 0;

		int str_x = mid_x + getScaleNum(17);
		int str_y = y + getScaleNum(12);
		if (GamePlayState.myPlayerInfo != null) {
			win_num = GamePlayState.myPlayerInfo.m_Win;
			fail_num = GamePlayState.myPlayerInfo.m_Lost;
			run_num = GamePlayState.myPlayerInfo.m_Escape;
		}

		// sum falls back to 1 so the rate shows 0% when no games were played; 3 wins, 1 loss and 1
		// escape give 300 / 5 = 60, shown as 胜率：60%.
		int sum = win_num + fail_num + run_num;
		if (sum == 0) {
			sum = 1;
		}
		String str = String.format("胜率：%1$d%%", win_num * 100 / sum);
		g.drawScaleString(str, str_x, str_y, Platform.textScale, 33);

		int d_y = y + getScaleNum(44);
		int d_x = mid_x - getScaleNum(55);
		str = "胜利：";
		g.drawScaleString(str, d_x, d_y, Platform.textScale, 33);
		str = String.format("%1$d场", win_num);
		g.drawScaleString(str, mid_x, d_y, Platform.textScale, 33);

		d_y += getScaleNum(23);
		str = "失败：";
		g.drawScaleString(str, d_x, d_y, Platform.textScale, 33);
		str = String.format("%1$d场", fail_num);
		g.drawScaleString(str, mid_x, d_y, Platform.textScale, 33);

		d_y += getScaleNum(23);
		str = "逃跑：";
		g.drawScaleString(str, d_x, d_y, Platform.textScale, 33);
		str = String.format("%1$d场", run_num);
		g.drawScaleString(str, mid_x, d_y, Platform.textScale, 33);
	}


	private void paintProgressbar(CGraphics g, int barbgid, int barfgid, int x,
			int y, int count, int all_count, int width) {
		int[] rect = ResManager.Instance().getRect(barbgid);
		g.drawInRect(x, y - getScaleNum(rect[3] / 2), width, getScaleNum(rect[3]),
				barbgid, 0);
		// A MAX_NUM total is replaced by count, so the bar is drawn full.
		if (all_count == MAX_NUM) {
			all_count = count;
		}
		// Both the destination width and the source slice of the foreground image scale by count /
		// all_count; with width 200, count 150 and total 300, the fill is 100 wide and uses half
		// of the image.
		g.drawInRect(x, y - getScaleNum(rect[3] / 2), width * count / all_count,
				getScaleNum(rect[3]), barfgid, 0, 0, rect[2] * count / all_count, rect[3],
				0, -1);
	}

}
