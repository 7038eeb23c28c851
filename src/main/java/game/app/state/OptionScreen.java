/*
 * A game state whose constructor only passes its arguments to GameState and whose init, close,
 * render, touch and update callbacks all have empty bodies, so while it is active it neither draws
 * nor reacts to input.
 */
package game.app.state;

import game.app.GamePlayState;
import game.app.GameState;

import library.opengles.CGraphics;
import library.touch.Touch;

//没有用
@Deprecated
public class OptionScreen extends GameState {

	public OptionScreen(GamePlayState pState, int _state) {
		super(pState, _state);
	}

	@Override
	public void init() {
	
	}

	@Override
	public void close() {
	}

	@Override
	public void render(CGraphics g) {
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

	@Override
	public void update(double timeInterval) {
	}

}
