/*
 * Shows a splash image for at least two seconds, timed from init, then moves to the next state.
 * Under Define.isTTVersion, it moves to the login-to-server state only once a password is held
 * that is non-empty and not "0", loading the start animation first; until then it checks again on
 * every tick. Other versions go to the start screen.
 */
package game.app.state;

import constant.LoginConst;
import constant.Define;
import constant.enums.Qudao;

import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;

import library.ScaleXY;
import library.animation.Animation;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

public class SplashScreen extends GameState {

	/**
	 * Start time set in init, compared with wall-clock time on each update.
	 */
	private long timeInMills;

	public SplashScreen(GamePlayState pState, int _state) {
		super(pState, _state);
	}

	@Override
	public void update(double timeInterval) {
		if (System.currentTimeMillis() - timeInMills >= 2000) {

			if (Define.isTTVersion) {
				if (GamePlayState.password.length() > 0
						&& !"0".equals(GamePlayState.password)) {
					// The animation file name includes Platform.Config_Width, and the animation is
					// passed to Config before the state change.
					Animation startAnim = new Animation();
					startAnim.loadAnim("start" + Platform.Config_Width + ".anim");
					Config.loadAnim(startAnim);
					Config.loadGameAnim(startAnim);

					m_pGame.changeState(LoginConst.STATE_LOGIN_TO_SERVER, false);
				}
			
			} else {

				m_pGame.changeState(LoginConst.STATE_START_SCREEN, false);

			}
		}

	}

	@Override
	public void init() {
		timeInMills = System.currentTimeMillis();
	}

	@Override
	public void close() {
	}

	@Override
	public void render(CGraphics g) {
		if (Define.currentQuDao == Qudao.TELECOM) {
			g.setColor(0xfffffbff);
			g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight);
			// Above an fScale_ of 1.5, the logo is drawn centred at natural size. Smaller scales
			// draw it at three fifths of fScale_; for example, a scale of 1.0 gives 0.6.
			if (ScaleXY.getInstance().fScale_ > 1.5f) {
				g.drawImage(530, Platform.screenWidth / 2,
						Platform.screenHeight / 2, 3 << 4);
			} else {
				g.drawAtPoint(530, Platform.screenWidth / 2,
						Platform.screenHeight / 2, 0,
						(ScaleXY.getInstance().fScale_) * 3 / 5, 0, 0xffffffff);
			}
		} else {
			g.drawInRect(0, 0, Platform.screenWidth, Platform.screenHeight,
					532, 0);
			g.drawAtPoint(531, Platform.screenWidth / 2,
					Platform.screenHeight / 2, 0,
					ScaleXY.getInstance().fScale_, 0, 0xffffffff);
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
