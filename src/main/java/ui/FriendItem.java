/*
 * Draws one row of the friend list: a row number, an avatar chosen by sex, the nickname, an
 * optional score line, and at most one action button on the right. The owning screen calls
 * updateData to fill the row and one of the add*Button methods to choose its button. The ask and
 * invite buttons call back into that screen with the row's friend id.
 */
package ui;

import game.app.GamePlayState;
import game.app.state.FriendCenterScreen;

import library.component.ActionListener;
import library.component.Component;
import library.component.Panel;
import library.opengles.CGraphics;

import system.Platform;

import util.DrawUtil;
import util.ImageName;
import util.TData;

/**
 * 功能:好友显示区域里面的每一个好友的基本情况
 */
public class FriendItem extends Panel {
	private String  strNickname;
	private int  _intTextColor;
	private int  _fttid;
	private int  _sex;
	private float _fScale = 0.0f;
	private String strJf;
	private FriendCenterScreen _screen;
	/**
	 * One-based row number drawn at the left; row 1 is also the only row drawn without a separator
	 * line.
	 */
	private int intNum = 1;

	public FriendItem(FriendCenterScreen screen, int index) {
		this._screen = screen;
		this.intNum = index + 1;
		_fScale = Platform.scaleNumerator * 1.0f / Platform.scaleDenominator;
		this.setTransparent(true);
	}
	
	public void updateData(int ttId, String nickname, int sex, int score){
		updateData(ttId, nickname, sex);
		// Only this overload sets the score text; the three-argument form leaves any earlier value
		// in place.
		this.strJf = String.format("牌局积分：%1$d", score);
	}

	public void updateData(int ttId, String nickname, int sex) {
		this._fttid = ttId;
		this.strNickname = nickname;
		// A null or empty nickname is replaced by the numeric id.
		if(nickname == null || nickname.length() == 0){
			strNickname = String.valueOf(this._fttid);
		}
		this._sex = sex;	
		// Integer.valueOf parses the username and the comparison unboxes it, so the row whose id
		// equals the player's own id gets the highlight colour; a username that is not a decimal
		// number makes this throw NumberFormatException.
		this._intTextColor = ttId != Integer.valueOf(GamePlayState.username) ? 0xFFFFFFFF : 0xFF01FFDE;
	}

	private int getScaleNum(int num) {
		return num * Platform.scaleNumerator / Platform.scaleDenominator;
	}

	public void addAskButton() {
		// Each add*Button method clears the children first, so the row holds a single button,
		// right-aligned and vertically centred.
		this.removeAllComponents();

		final ImageButton2 askBtn = new ImageButton2(
				509, 137);
		askBtn.setPositionInMid(this.width - askBtn.getWidth() / 2,
				this.height / 2);
		askBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component arg0) {
				TData.onTalkingDataEvent(
						"好友请求", null, null);
				// Resets the screen's counter before sending the friend request.
				_screen._intNetNum = 0;
				_screen.onNetAsk(_fttid);
				
			}
		});
		this.addComponent(askBtn);
	}

	public void addAskedButton() {
		this.removeAllComponents();
		final ImageButton2 askedBtn = new ImageButton2(
				510, 138);
		askedBtn.setPositionInMid(width - askedBtn.getWidth() / 2, height / 2);
		this.addComponent(askedBtn);
	}

	public void addGetedButton() {
		this.removeAllComponents();
		final ImageButton2 getedBtn = new ImageButton2(
				515, 138);
		getedBtn.setPositionInMid(width - getedBtn.getWidth() / 2, height / 2);
		this.addComponent(getedBtn);
	}

	public void addInviteButton() {
		this.removeAllComponents();
		final ImageButton2 getedBtn = new ImageButton2(
				520, 137);
		getedBtn.setPositionInMid(width - getedBtn.getWidth() / 2, height / 2);
		getedBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component arg0) {
				TData.onTalkingDataEvent("邀请好友",
						"",null);
				_screen.onNetInviteFriend(_fttid);
			}
		});
		this.addComponent(getedBtn);
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		if (intNum != 1) {
			g.drawInRect( dx, dy, width, 2, 594,	0xFFFFFFFF);
		}

		DrawUtil.drawNumber(g, ImageName.handPokeCountNumber, intNum, dx, dy + height / 2, 
				33, false, false);
		
		// 画好友头像
		int img_x = dx + getScaleNum(54);
		int hx = 0;
		// Sex 2 picks avatar 216; every other value picks 217.
		if (_sex != 2) {
			hx = 217;
		} else {
			hx = 216;
		}
		g.drawAtPoint(hx, img_x, dy + height / 2, 0, _fScale, 0, -1);
		img_x += getScaleNum(42);

		// 画昵称
		g.setColor(_intTextColor);
		String strNickname = this.strNickname;
		g.drawScaleString(strNickname, img_x, height / 3 + dy +
				getScaleNum(2), Platform.textScale, 33);

		if(strJf != null && strJf.length() > 0){
			g.drawScaleString(strJf, img_x, dy + height * 2 / 3, Platform.textScale, 33);
		}

		super.paint(g, dx, dy);
	}

}
