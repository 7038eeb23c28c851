/*
 * Base for a screen state that owns a transparent full-screen Panel, passes child component calls
 * through to it, and routes multi-touch input. The touch handlers hit-test the panel. A component
 * that is hit gets the event and is remembered in a five-slot queue keyed by touch index, while
 * touches on empty space go to the subclass's abstract onTouch methods. touchMoved can hand a
 * gesture from a component over to a scrollable ancestor panel. Subclasses supply init, close,
 * render and update, and may override back, restoreFromBackground and didDeviceShake, which do
 * nothing here.
 */
package game.app;

import library.ScaleXY;
import library.component.Component;
import library.component.Panel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

import ui.SetDialog;

public abstract class GameState {
	protected ScaleXY mXY = ScaleXY.getInstance();
	private int state;
	public GamePlayState m_pGame;
	private Panel contentPanel;
	private final static int FOCUS_COMPONENT_COUNT = 5;
	private Component[] focusedComonents;

	/**
	 * resize runs before the queue is allocated, so it must not use focusedComonents.
	 */
	public GameState(GamePlayState game, int state) {
		this.m_pGame = game;
		this.state = state;
		contentPanel = new Panel();
		contentPanel.setPosition(0, 0);
		contentPanel.setTransparent(true);
		resize();
		focusedComonents = new Component[FOCUS_COMPONENT_COUNT];
	}

	/**
	 * Call again after the screen size changes; both the panel size and its scroll area are set to
	 * Platform.screenWidth and Platform.screenHeight.
	 */
	public void resize() {
		contentPanel.setPreferedSize(Platform.screenWidth,
				Platform.screenHeight);
		contentPanel.setScrollArea(Platform.screenWidth, Platform.screenHeight);
	}

	public Component getComponentAt(int index) {
		return contentPanel.getComponentAt(index);
	}

	public int getComponentIndex(Component c) {
		return contentPanel.getComponentIndex(c);
	}

	public int getComponentCount() {
		return contentPanel.getComponentCount();
	}

	public boolean addComponent(Component c) {
		return contentPanel.addComponent(c);
	}

	public boolean removeComponent(Component c) {
		return contentPanel.removeComponent(c);
	}

	public boolean removeComponentAt(int index) {
		return contentPanel.removeComponentAt(index);
	}

	public boolean insertComponentAt(Component c, int index) {
		return contentPanel.insertComponentAt(c, index);
	}

	public void paintComponent(CGraphics g) {
		contentPanel.paint(g, 0, 0);
	}

	private void clearFocusQueue() {
		for (int i = FOCUS_COMPONENT_COUNT - 1; i >= 0; i--) {
			focusedComonents[i] = null;
		}
	}

	private boolean isComponentInFocusQueue(Component com) {
		boolean inFocuseQueue = false;
		for (int i = FOCUS_COMPONENT_COUNT - 1; i >= 0; i--) {
			if (focusedComonents[i] == com) {
				inFocuseQueue = true;
				break;
			}
		}
		return inFocuseQueue;
	}

	/**
	 * Components that keep focus are skipped. Only components still focused after this call
	 * receive moves directly in touchMoved.
	 */
	private void setFocusQueueComponetNoneFucused() {
		for (int i = FOCUS_COMPONENT_COUNT - 1; i >= 0; i--) {
			if (focusedComonents[i] != null
					&& !focusedComonents[i].isKeepFocusComponent()) {
				focusedComonents[i].setFocused(false);
			}
		}
	}

	private void removeFromFocusQueue(Component com) {
		for (int i = FOCUS_COMPONENT_COUNT - 1; i >= 0; i--) {
			if (focusedComonents[i] == com) {
				focusedComonents[i] = null;
				break;
			}
		}
	}

	/**
	 * Slot i of the queue belongs to touch i. The queue is cleared first so that slots from an
	 * earlier gesture are not reused.
	 */
	public void touchBegan(Touch[] touch, int count) {
		clearFocusQueue();
		for (int i = 0; i < count; i++) {
			Component com = contentPanel.getComponentInHit(touch[i].x,
					touch[i].y);
			if (com != null) {
				focusedComonents[i] = com;
				com.touchBegan(touch[i]);
				// Walks every ancestor, so any scrolling panel around the touched component stops
				// when a finger lands on it.
				Panel scrollableParent = com.getParent();
				while (scrollableParent != null) {
					scrollableParent.stopScroll();
					scrollableParent = scrollableParent.getParent();
				}
			} else {
				onTouchBegan(touch[i]);
			}
		}
	}

	public void touchMoved(Touch[] touch, int count) {
		setFocusQueueComponetNoneFucused();
		for (int i = 0; i < count; i++) {
			if (focusedComonents[i] != null && focusedComonents[i].isFocused()) {
				focusedComonents[i].touchMoved(touch[i]);
			} else {
				Component com = contentPanel.getComponentInHit(touch[i].x,
						touch[i].y);

				if (com != null) {
					// The move delta (x - preX, y - preY) selects a scrollable ancestor for that
					// direction, or null if there is none.
					Panel scrollableParent = com.getScrollableParent(
							touch[i].x - touch[i].preX, touch[i].y
									- touch[i].preY);
					if (scrollableParent != null) {
						// If the touch began on this component, the component's press is canceled
						// and the scrollable parent gets its own touchBegan first, so the gesture
						// turns into a scroll.
						if (isComponentInFocusQueue(com)) {
							if (!scrollableParent.isFocused()) {
								scrollableParent.touchBegan(touch[i]);
							}
							com.touchCanceled(touch[i]);
						}
						scrollableParent.touchMoved(touch[i]);
					} else {
						if (isComponentInFocusQueue(com)) {
							com.touchMoved(touch[i]);
						}
					}
				} else {
					onTouchMoved(touch[i]);
				}
			}
		}
	}

	public void touchEnded(Touch[] touch, int count) {
		for (int i = 0; i < count ; i++) {
			// Asks the panel for its focused component instead of reading queue slot i, so each
			// ending touch goes to whichever component the panel reports as focused.
			Component com = contentPanel.getComponentInFocus();
			if (com != null) {
				com.touchEnded(touch[i]);
				removeFromFocusQueue(com);
			} else {
				onTouchEnded(touch[i]);
			}
		}
	}

	public int getState() {
		return state;
	}

	public abstract void onTouchBegan(Touch touch);

	public abstract void onTouchMoved(Touch touch);

	public abstract void onTouchEnded(Touch touch);

	public abstract void init();

	public abstract void close();

	public abstract void render(CGraphics g);

	public abstract void update(double frameTime);
	
	public void back(){
		
	}
	
	public void restoreFromBackground(){
		
	}
	
	public void didDeviceShake(){
		
	}
	public void showSetDialog(){
		SetDialog dialog = SetDialog.getInstance(m_pGame);
		dialog.setVisiable(true);
		// Removing first keeps the dialog in the list only once; reinserting it at
		// getComponentCount() places it at the last index.
		removeComponent(dialog);
		insertComponentAt(dialog, getComponentCount());
	}
}
