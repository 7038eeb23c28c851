/*
 * A deprecated screen with no behaviour: every GameState callback and both
 * AccountView.ChoiceListListener methods have empty bodies. Constructing it only hands pState and
 * state to GameState.
 */
package game.app.state;

import com.zensatra.AccountView;

import game.app.GamePlayState;
import game.app.GameState;

import library.opengles.CGraphics;
import library.touch.Touch;

/**
 * @deprecated 废弃登录界面
 */
@Deprecated
public class LoginScreen extends GameState implements
        AccountView.ChoiceListListener {

    public LoginScreen(GamePlayState pState, int state) {
        super(pState, state);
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
    public void onTouchBegan(Touch touch) {

    }

    @Override
    public void onTouchMoved(Touch touch) {

    }

    @Override
    public void onTouchEnded(Touch touch) {

    }

    /**
     * The index is ignored, so removing or choosing list items does nothing here.
     */
    @Override
    public void removeItem(int index) {

    }

    @Override
    public void chooseItem(int index) {

    }

    @Override
    public void close() {

    }

}
