/*
 * Shows a registration page in an embedded web view that fills the screen above a bottom bar with
 * back and refresh buttons. init picks the address by channel, or for other channels by
 * isAnonyReg, which also sets the analytics label. Leaving runs through the static
 * GamePlayState.isWebPageExit flag: the back button sets it, and render checks it after painting,
 * clears it and calls quitRegScreen, which switches to the start screen and hides the web view.
 * The constructor clears the flag so a stale value cannot exit at once.
 */
package game.app.state;

import constant.LoginConst;
import constant.Define;
import constant.enums.Qudao;

import game.app.GamePlayState;
import game.app.GameState;

import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

import util.TData;

@Deprecated
public class RegisterScreen extends GameState {

	/**
	 * Must be set before init runs; it chooses between the visitor and normal registration pages.
	 */
	public static boolean isAnonyReg = false;
	private static final String anonyRegURL = "http://reg.example/vistorreg.php";
	private static final String regURL = "http://reg.example/mobreg.php";
	private static final String gdwURL = "http://reg.example/yz/mobreg.htm";
	private static final String lhURL = "http://partner-a.example/member/index_do.php?fmdo=user&dopost=regnew";
	private static final String kunshanURL = "http://partner-b.example:88/index.php?m=api&c=open&a=reg&forward=";
	private static final String xuzhouURL = "http://partner-c.example/m.php?m=center/gamereg";
	/**
	 * The address chosen in init; the refresh button reloads this same address.
	 */
	private String urlString;

	public RegisterScreen(GamePlayState pState, int _state) {
		super(pState, _state);

		GamePlayState.isWebPageExit = false;
	}

	@Override
	public void update(double timeInterval) {

	}

	@Override
	public void init() {
		// 每次进入都刷新

		if (Define.currentQuDao == Qudao.LONGHU) {
			urlString = lhURL;
		} else if (Define.currentQuDao == Qudao.GUANDANWANG) {
			urlString = gdwURL;
		} else if (Define.currentQuDao == Qudao.KUANSHAN) {
			urlString = kunshanURL;
		} else if (Define.currentQuDao == Qudao.XUZHOU) {
			urlString = xuzhouURL;
		} else {
			TData.onTalkingDataEvent("注册", "注册来源", isAnonyReg ? "游客" : "普通");
			urlString = isAnonyReg ? anonyRegURL : regURL;
		}

		ImageButton refreshBtn = new ImageButton(173, -1);
		ImageButton backBtn = new ImageButton(172, -1);

		// The bottom bar is 60 scaled design units tall, and both buttons are centred vertically
		// in it, inset by left from the screen edges.
		int browserHeight = 60 * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		int left = 6 * Platform.scaleNumerator / Platform.scaleDenominator;

		backBtn.setLocation(left, Platform.screenHeight - browserHeight / 2
				- backBtn.getHeight() / 2);

		refreshBtn.setLocation(Platform.screenWidth - refreshBtn.getWidth()
				- left, Platform.screenHeight - browserHeight / 2
				- refreshBtn.getHeight() / 2);

		backBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {

				GamePlayState.isWebPageExit = true;
			}
		});

		refreshBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {

				m_pGame.showURLInWebKit(urlString);
			}
		});

		addComponent(refreshBtn);
		addComponent(backBtn);

		m_pGame.showWebKit(0, 0, Platform.screenWidth, Platform.screenHeight
				- browserHeight, urlString);
	}

	public void quitRegScreen() {
		m_pGame.changeState(LoginConst.STATE_START_SCREEN, false);

		m_pGame.hideWebKit();
	}

	@Override
	public void close() {

	}

	@Override
	public void render(CGraphics g) {
		g.drawInRect(0, 0, Platform.screenWidth, Platform.screenHeight,
				mXY.gameBgResid, 0);
		paintComponent(g);

		// The exit happens on the first render pass after the flag is set, not inside the button
		// listener.
		if (GamePlayState.isWebPageExit) {
			GamePlayState.isWebPageExit = false;
			quitRegScreen();
		}

	}

	@Override
	public void onTouchBegan(Touch touch) {

	}

	@Override
	public void onTouchMoved(Touch touch) {

	}

	@Override
	public void onTouchEnded(Touch touch) {

	}

}
