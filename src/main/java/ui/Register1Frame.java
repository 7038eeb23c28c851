/*
 * A modal, centred dialog with an inner frame and three buttons. The confirm button starts a quick
 * register and hides the dialog. The other two buttons each set a web URL, switch the game to the
 * web screen and log analytics events. Building the dialog sets the static isShowed flag.
 */
package ui;

import constant.LoginConst;
import game.app.GamePlayState;
import game.app.state.WebUrlScreen;

import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.Panel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

import util.DrawUtil;
import util.TData;

public class Register1Frame extends Panel {

	public static boolean isShowed = false;

	private ImageButton2 sureButton;

	private GamePlayState m_pGame;

	public Register1Frame(GamePlayState pState) {
		// Set on construction; hide only makes the dialog invisible and leaves this flag true.
		isShowed = true;
		m_pGame = pState;
		setPreferedSize(mXY.getW(200), mXY.getW(150));
		setPositionInMid(Platform.screenWidth / 2, Platform.screenHeight / 2);
		this.setModol(true);
		// Inner frame inset 13 scaled units on the left, top and right, and 93 units tall.
		pinner_x = mXY.getW(13);
		pinner_y = mXY.getW(13);
		pinner_w = width - pinner_x - pinner_x;
		pinner_h = mXY.getW(93);

		// Must run after the inner-frame fields are set and after the size and position are fixed,
		// since button positions are computed from width and height.
		init();
	}

	private void init() {
		sureButton = new ImageButton2(400, 137);
		// The confirm button is centred horizontally, 24 scaled pixels above the bottom edge.
		sureButton.setPositionInMid(getXInScreen() + width / 2, getYInScreen() + height - mXY.getScaleNum(24));
		sureButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				m_pGame.onQuickRegister("", 0);
				hide();
			}
		});
		addComponent(sureButton);
		ImageButton agreementButton = new ImageButton(269, 269);
		agreementButton.setPreferedSize(mXY.getScaleNum(125), mXY.getScaleNum(27));
		
		// The two link buttons share a column 15 units left of centre, with the second one placed
		// 40 scaled pixels below the first.
		int d_x = width/2 - mXY.getW(15);
		int d_y = mXY.getScaleNum(40);
		agreementButton.setPositionInMid(d_x, d_y);
		agreementButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				WebUrlScreen.setUserAgreementUrl();
				m_pGame.changeState(LoginConst.STATE_WEB_URL, true);
				TData.onTalkingDataEvent("用户协议", null, null);
				TData.gameUserAgreement(m_pGame);
			}
		});
		addComponent(agreementButton);
		ImageButton parentalCareButton = new ImageButton(268, 268);
		parentalCareButton.setPreferedSize(mXY.getScaleNum(125), mXY.getScaleNum(27));
		d_y+=mXY.getScaleNum(40);
		parentalCareButton.setPositionInMid(d_x, d_y);
		parentalCareButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				WebUrlScreen.setParentalCareUrl();
				m_pGame.changeState(LoginConst.STATE_WEB_URL, true);
				TData.onTalkingDataEvent("家长监护工程", null, null);
				TData.gameParentalCare(m_pGame);
			}
		});
		addComponent(parentalCareButton);
	}

	final private int pinner_x, pinner_y, pinner_w, pinner_h;

	@Override
	public void touchBegan(Touch touch) {
		super.touchBegan(touch);
	}

	@Override
	public void touchMoved(Touch touch) {
		super.touchMoved(touch);
	}

	@Override
	public void touchEnded(Touch touch) {
		super.touchEnded(touch);
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		// The outer frame is drawn before the inner one, so the inner one sits on top, and the
		// buttons are drawn last.
		DrawUtil.drawBgFrame(g, dx, dy, width, height, 184);
		DrawUtil.drawBgFrame(g, dx+pinner_x, dy+pinner_y, pinner_w, pinner_h, 195);

		super.paint(g, dx, dy);
	}

	public void hide() {
		setVisiable(false);
	}
}
