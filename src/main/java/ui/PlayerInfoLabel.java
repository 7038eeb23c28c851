/*
 * Draws a fixed-size label summarising the local player from GamePlayState.myPlayerInfo. The label
 * shows a two-part background, the score rank and score, a bean count in the main version only,
 * and the nickname. Until myPlayerInfo exists, it shows a placeholder nickname, a score of 0 and
 * rank image 642.
 */
package ui;

import constant.Define;
import constant.SetConst;

import game.app.AlienData;
import game.app.GamePlayState;

import zenbetec.PlayerInfo;

import library.ResManager;
import library.component.ImageButton;
import library.opengles.CGraphics;

import system.Platform;

import util.DrawUtil;
import util.ImageName;

/**
 * Description: 玩家信息标签
 * 
 */
public class PlayerInfoLabel extends ImageButton {
	private GamePlayState m_pGame;

	public PlayerInfoLabel(GamePlayState pState) {
		m_pGame = pState;
		int playInfoWidth = mXY.getW(178);
		int playInfoHeight = mXY.getH(44);
		setPreferedSize(playInfoWidth, playInfoHeight);
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		paintPlayerInfo(g, dx, dy);
	}

	private void paintPlayerInfo(CGraphics g, int d_x, int d_y) {
		// 背景右侧图片
		int right_w = ResManager.Instance().getImageWidth(
				264);
		// The right-end image is drawn at its own width, flush with the right edge, and the middle
		// image is tiled across the remaining width.
		g.drawInRect(
				width + d_x
						- right_w,
				d_y, right_w, height, 264,
				64);
		// 背景图片中间扩展图片
		DrawUtil.paintBGFrameTile(
				g,
				265,
				d_x, d_y, width - right_w, height);

		PlayerInfo playerInfo = GamePlayState.myPlayerInfo;
		boolean isVip = false;
		long egg = 0L;
		int jf = 0;
		int rankid = 642;
		String nickname = null;
		if (playerInfo != null) {
			// VIP colouring applies only when props are available and the app was not launched
			// from Alien.
			if(!AlienData.isLaunchFromAlien&&SetConst.getInstance().isPropsAvaiable)
				isVip = m_pGame.lobbyPlayerData.isVip();
			nickname = m_pGame.curUsernickname;
			jf = (int) playerInfo.m_jf;
			rankid =ImageName.getScoreRank(playerInfo.m_jf) ;
			egg = playerInfo.m_sr;
		} else {
			nickname = "信息获取中..";
		}
		// Text starts 76 scaled units in. Numbers are offset by the width of image 611, so both
		// rows of numbers line up.
		int d_m = getScaleNum(76);
		int imgW = ResManager.Instance().getImageWidth(611);
		// Outside the main version there is a single score row at 3/7 of the height. The main
		// version puts score at 2/7 and beans at 5/7.
		if (!Define.currentQuDao.isMainVer()) {
			g.drawScaleImage(rankid, d_x + d_m, d_y + height * 3 / 7,
					33, 0, -1);
			DrawUtil.drawNumber(g, ImageName.commonNumbersYellow,
					jf, d_x + d_m + imgW, d_y + height * 3 / 7, 33, false, false);

		} else {
			g.drawScaleImage(rankid, d_x + d_m, d_y + height * 2 / 7,
					33, 0, -1);
			DrawUtil.drawNumber(g, ImageName.commonNumbersYellow,
					jf, d_x + d_m + imgW, d_y + height * 2 / 7, 33, false, false);

			// 欢乐豆
			g.drawScaleImage(611, d_x + d_m, d_y + height * 5 / 7,
					33, 0, -1);
			DrawUtil.drawNumber(g, ImageName.commonNumbersBlue,
					(int) egg, d_x + d_m + imgW, d_y + height * 5 / 7, 33,
					false, false);
		}
		if (isVip)//是否VIP
			g.setColor(-64256);
		else
			g.setColor(-1);
		// Nickname sits half the text offset in from the left and 8 scaled units above the bottom
		// edge.
		g.drawScaleString(nickname,
				d_x + d_m / 2, height + d_y - getScaleNum(8), Platform.textScale,
				48);

		
	}
	private int getScaleNum(int num) {
		return Platform.scaleNumerator * num / Platform.scaleDenominator;
	}
}
