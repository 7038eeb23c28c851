/*
 * A game state whose lifecycle, drawing and touch methods all do nothing, so entering it shows
 * nothing and ignores input; it only passes its arguments to GameState.
 */
package game.app.state;

import game.app.GamePlayState;
import game.app.GameState;

import library.opengles.CGraphics;
import library.touch.Touch;

public class ShopScreen extends GameState {

	public ShopScreen(GamePlayState pState, int _state) {
		super(pState, _state);
	}

	@Override
	public void update(double timeInterval) {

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

}
