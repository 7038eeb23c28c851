/*
 * Draws a full-height left column with the local player's avatar frame, gender icon, nickname and
 * score figures, all sized by the platform scale ratio. The constructor fixes the column width and
 * the vertical anchors for head, name and stats, and adds two image buttons. paint reads
 * GamePlayState.myPlayerInfo, myPropsData and the game's lobby data on every call. It shows
 * placeholder text and zero figures until player info exists.
 */
package ui;

import constant.Define;
import constant.SetConst;
import constant.enums.Qudao;

import game.app.AlienData;
import game.app.GamePlayState;

import zenbetec.PlayerInfo;

import library.component.ImageButton;
import library.component.Panel;
import library.opengles.CGraphics;

import system.Platform;

import util.DrawUtil;
import util.ImageName;

public class PersonInfoPanel extends Panel {
	private int head_x = 0;
	private int head_y = 0;

	private int nick_y = 0;
	private int jfcharm_y = 0;// 经验魅力

	private float scale = 0;
	private GamePlayState m_pGame;

	public ImageButton headbgBtn;
	public ImageButton jfCharmBtn;

	public PersonInfoPanel(GamePlayState gamePlayState) {
		// 等比例缩放
		m_pGame = gamePlayState;
		setPosition(0, 0);
		// The column is 96 units scaled by globalHScale. The head centre sits at (width - 10
		// scaled) / 2, which is 43 at a scale of 1.
		int infoFrameWidth = (int) (96 * Platform.globalHScale);
		setPreferedSize(infoFrameWidth, Platform.screenHeight);
		//头像的x ,y;
		head_x = (infoFrameWidth - (int) (10 * Platform.globalHScale)) / 2;
		// Anchors stack from the top: head at 48, nickname 54 below it, stats 56 below that, each
		// scaled by scaleNumerator/scaleDenominator. At 1:1 that gives 48, 102 and 158.
		head_y = getScaleNum(48);
		//昵称的y;
		nick_y = head_y + getScaleNum(54);
		//经验、魅力的y;
		jfcharm_y = nick_y + getScaleNum(56);
		//等比缩放的比例
		scale = 1.0F * Platform.scaleNumerator / Platform.scaleDenominator;

		headbgBtn = new ImageButton(218, 218);
		headbgBtn.setPositionInMid(head_x, head_y);
		addComponent(headbgBtn);
		jfCharmBtn = new ImageButton(246, 246);
		jfCharmBtn.setPositionInMid(head_x, jfcharm_y);
		addComponent(jfCharmBtn);
		
	}

	/**
	 * Multiplies before dividing to keep integer precision; a 3/2 ratio turns 54 into 81.
	 */
	private int getScaleNum(int num) {
		return (Platform.scaleNumerator * num / Platform.scaleDenominator);
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		super.paint(g, dx, dy);
		g.drawAtPoint(245, head_x, nick_y, 0.0F, scale, 0,
				-1);

		int d_x = head_x - getScaleNum(26);

		boolean isVip = false;

		int yb = 0;
		boolean isMale = true;
		int egg = 0;
		PlayerInfo playerInfo = GamePlayState.myPlayerInfo;
		String nickname;
		int jf = 0;
		int rankid = 642;
		// Without player info, gender stays male, VIP stays off, every figure is 0 and rankid
		// keeps 642.
		if (playerInfo != null) {
			// m_sex is compared with the character '1'; any other value selects the female icon.
			if(playerInfo.m_sex == '1'){
        		isMale = true;
        	}else{
        		isMale = false;
        	}
			
			// The VIP lookup runs only when AlienData.isLaunchFromAlien is false and
			// isPropsAvaiable is set.
			if(!AlienData.isLaunchFromAlien && SetConst.getInstance().isPropsAvaiable){
        		isVip = (m_pGame.lobbyPlayerData.isVip());
        	}
			
			egg = (int) playerInfo.m_sr;
			nickname = m_pGame.curUsernickname;
			if(GamePlayState.myPropsData != null){
				yb = GamePlayState.myPropsData.yb;
			}
			jf = (int) playerInfo.m_jf;
			rankid = ImageName.getScoreRank(playerInfo.m_jf);
		} else {
			nickname = "信息获取中..";
		}

		// VIP nicknames use 0xffff0600, all others white.
		g.setColor( (isVip ? 0xffff0600 : 0xffffffff) );
		g.drawScaleString(nickname, head_x, nick_y, Platform.textScale, 48);
		//男或者女
		g.drawAtPoint(isMale ? 217 : 216, head_x - getScaleNum(1), head_y - getScaleNum(1),
				0.0F, scale, scale, 0, -1);
		
		//名次、经验、魅力
		if(Define.currentQuDao == Qudao.KUANSHAN){
			// The KUANSHAN channel shows only the rank icon and jf. Other channels stack three
			// rows at -22, +2 and +24 scaled units around jfcharm_y for jf, egg (m_sr) and yb.
			g.drawAtPoint(rankid, d_x , jfcharm_y, 0.0F, scale, scale,
					0, -1);
			paintNumber(g, head_x - getScaleNum(14), jfcharm_y, jf, ImageName.commonNumbersYellow);
		}else{
			g.drawAtPoint(rankid, d_x, jfcharm_y - getScaleNum(22),
					0.0F, scale, scale, 0, -1);
			g.drawAtPoint(611, d_x + getScaleNum(1), jfcharm_y + getScaleNum(2),
					0.0F, scale, 0, -1);
			g.drawAtPoint(690, d_x, jfcharm_y + getScaleNum(24),
					0.0F, scale, 0, -1);
	
			int num_x = head_x - getScaleNum(14);
			paintNumber(g, num_x, jfcharm_y - getScaleNum(22), jf,
					ImageName.commonNumbersYellow);
			paintNumber(g, num_x, jfcharm_y + getScaleNum(2), egg,
					ImageName.commonNumbersBlue);
			paintNumber(g, num_x, jfcharm_y + getScaleNum(24), yb,
					ImageName.commonNumbersYellow);
			
		}
		

	}

	private void paintNumber(CGraphics g, int dx, int dy, int num, int[] imgs) {
		// Clamps to -9999..99999 before drawing, so 123456 shows as 99999.
		if (num > 99999) {
			num = 99999;
		} else if (num < -9999) {
			num = -9999;
		}
		DrawUtil.drawNumber(g, imgs, num, dx,
				dy, 33, false, false);
	}
}
