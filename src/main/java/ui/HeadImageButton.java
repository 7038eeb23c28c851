/*
 * Draws the player's avatar button: the base button image, an avatar chosen by sex, and, unless
 * disabled with showSetIcon, a settings overlay with VIP and special-prop badges stacked down the
 * top-right corner.
 */
package ui;

import constant.SetConst;

import game.app.GamePlayState;

import zenbetec.PlayerInfo;

import library.component.ImageButton;
import library.opengles.CGraphics;

import system.Platform;

public class HeadImageButton extends ImageButton {
	public GamePlayState m_pGame;
	private boolean isSetIcon;

	public HeadImageButton(GamePlayState pState) {
		super(218, 218);
		m_pGame = pState;
		isSetIcon = true;
	}
	
	public void showSetIcon(boolean b) {
		this.isSetIcon = b;
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		super.paint(g, dx, dy);
		PlayerInfo playerInfo = GamePlayState.myPlayerInfo;
		boolean isMale = true;
		int color = 0xFFFFFFFF;
		// Sex comes from the player info when present, else from the cached current user; with
		// neither, the default male avatar is drawn tinted black.
		if (playerInfo != null) {
			isMale = playerInfo.m_sex == 49 ? true : false;
		} else {
			if (m_pGame.curUsernickname != null
					&& m_pGame.curUsernickname.length() > 0) {
				isMale = m_pGame.curUserisMale;
			} else {
				color = 0xFF000000;
			}
		}
		g.drawAtPoint(isMale ? 217 : 216, dx + width / 2, height / 2 + dy - mXY.getScaleNum(1),
				0, mXY.fScale_, 0, color);
		
	   if(isSetIcon){
		
		g.drawAtPoint(100, dx + width * 4/ 5 - mXY.getScaleNum(2),
				dy + height * 4/5 - mXY.getScaleNum(2),				
				0, Platform.scaleNumerator * 1.0f / Platform.scaleDenominator, 0, -1);
		final int icon_w =  mXY.getScaleNum(19);
		final int icon_h = mXY.getScaleNum(20);
		final int icon_x = width + dx - mXY.getScaleNum(15);
		int icon_y = dy;
		// The second badge moves down one icon height only when the VIP badge was drawn above it.
		if (m_pGame.lobbyPlayerData!=null && m_pGame.lobbyPlayerData.isVip()) {
			g.drawInRect(icon_x, icon_y, icon_w, icon_h, 794, 0);
			icon_y += icon_h;
		}
		
		if (SetConst.getInstance().isShowLove) {
			if (m_pGame.lobbyPlayerData != null && m_pGame.lobbyPlayerData.bHasSpecialProp) {
				g.drawInRect(icon_x, icon_y, icon_w, icon_h, 791, 0);
			}
		}
	   }
	}

}
