/*
 * A deprecated screen that does nothing. The constructor only passes pState and state to
 * GameState, and every touch, update, init, render and close callback is empty.
 */
package game.app.state;

import game.app.GamePlayState;
import game.app.GameState;

import library.opengles.CGraphics;
import library.touch.Touch;

/**
 * @deprecated 废弃爱心银行界面
 */
@Deprecated
public class LoveCenterScreen extends GameState{
    public LoveCenterScreen(GamePlayState pState, int state) {
        super(pState, state);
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

    @Override
    public void init() {

    }

    @Override
    public void render(CGraphics g) {

    }

    @Override
    public void close() {

    }
}
