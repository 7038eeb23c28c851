package library.component;

import java.util.ArrayList;

import library.ScaleXY;
import library.opengles.CGraphics;
import library.touch.Touch;

/**
 * Base of every on-screen component: position in the parent, size, visibility, focus (the pressed
 * state), action listeners and the touch events that GameState routes to it.
 */
public class Component {
	/**
	 * How far, in design pixels before scaling, a pressed component lets the finger wander before
	 * the press is dropped; past it the drag belongs to a scrolling parent or to nobody.
	 */
	private static final int TOUCH_SLOP = 10;

	protected ScaleXY mXY = ScaleXY.getInstance();
	// 在父容器中的位置
	protected int x, y;
	protected int width, height;
	/**
	 * Screen position written by the parent panel each time it paints this component, so it stays
	 * 0 until the first paint.
	 */
	protected int positionXInScreen, positionYInScreen;
	protected boolean isTransparent;
	// 手指移动时保持焦点
	protected boolean isKeepFocus;
	protected int fgColor = 0xffffffff;
	protected int bgColor = 0x00000000;

	private boolean isVisiable = true;
	private boolean isFocusable = true;
	private boolean isFocused;
	/** Read by Panel's hit test: a visible modal component stops the search below it. */
	boolean isModol;
	/** Set by Panel when the component is added. */
	Panel parent;
	private final ArrayList<ActionListener> listeners = new ArrayList<ActionListener>();
	private int pressX, pressY;

	public Component() {
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getXInParent() {
		return x;
	}

	public int getYInParent() {
		return y;
	}

	public int getXInScreen() {
		return positionXInScreen;
	}

	public int getYInScreen() {
		return positionYInScreen;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setLocation(int x, int y) {
		setPosition(x, y);
	}

	/**
	 * Centres the component on (cx, cy) with its current size.
	 */
	public void setPositionInMid(int cx, int cy) {
		setPosition(cx - width / 2, cy - height / 2);
	}

	public void setPreferedSize(int w, int h) {
		width = w;
		height = h;
	}

	public void setVisiable(boolean b) {
		isVisiable = b;
	}

	public boolean isVisiable() {
		return isVisiable;
	}

	/**
	 * A component that is not focusable is not hit by touches; buttons draw it as disabled.
	 */
	public void setFocusable(boolean b) {
		isFocusable = b;
	}

	public boolean isFocusable() {
		return isFocusable;
	}

	public void setFocused(boolean b) {
		isFocused = b;
	}

	public boolean isFocused() {
		return isFocused;
	}

	/**
	 * GameState drops the focus of a pressed component on a move unless this is true. A pressed
	 * component keeps it while the finger stays within the slop (touchMoved drops it past that);
	 * isKeepFocus components keep it for the whole drag.
	 */
	public boolean isKeepFocusComponent() {
		return isKeepFocus || isFocused;
	}

	/**
	 * The TV (D-pad) selection highlight; nothing selects a plain component.
	 */
	public boolean isSelected() {
		return false;
	}

	public void setTransparent(boolean b) {
		isTransparent = b;
	}

	public void setModol(boolean b) {
		isModol = b;
	}

	public Panel getParent() {
		return parent;
	}

	/**
	 * The nearest enabled ancestor that can scroll in the main direction of the drag (dx, dy):
	 * horizontal when |dx| > |dy|, vertical otherwise. Null when there is none.
	 */
	public Panel getScrollableParent(int dx, int dy) {
		Panel p = parent;
		while (p != null && !p.canScroll(dx, dy)) {
			p = p.parent;
		}
		return p;
	}

	public void addActionListener(ActionListener l) {
		listeners.add(l);
	}

	public void clearActionListener() {
		listeners.clear();
	}

	/**
	 * Calls every listener in the order added. A listener may add or clear listeners of this
	 * component; the change counts from the next call.
	 */
	public void performActions() {
		ActionListener[] ls = listeners.toArray(new ActionListener[listeners.size()]);
		for (int i = 0; i < ls.length; i++) {
			ls[i].actionPerfermed(this);
		}
	}

	public void paint(CGraphics g, int dx, int dy) {
		if (!isTransparent) {
			g.setColor(bgColor);
			g.fillRect(dx, dy, width, height);
		}
		if (isSelected()) {
			paintSelectedRect(g, dx, dy, width, height);
		}
	}

	protected void paintSelectedRect(CGraphics g, int x, int y, int w, int h) {
		g.setColor(0xffffff00);
		g.drawRect(x, y, w, h);
	}

	/**
	 * A press focuses a focusable component.
	 */
	public void touchBegan(Touch t) {
		if (isFocusable) {
			isFocused = true;
			pressX = t.x;
			pressY = t.y;
		}
	}

	/**
	 * Moving the finger past the slop drops the press, unless the component keeps focus. A
	 * scrolling parent then takes the drag over at once, as GameState does when a dropped
	 * component is dragged: it begins its own touch, this press is cancelled, and it moves.
	 */
	public void touchMoved(Touch t) {
		if (isFocused && !isKeepFocus) {
			int slop = mXY.getPicW(TOUCH_SLOP);
			int dx = t.x - pressX, dy = t.y - pressY;
			if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
				Panel p = getScrollableParent(dx, dy);
				if (p != null) {
					if (!p.isFocused()) {
						p.touchBegan(t);
					}
					touchCanceled(t);
					p.touchMoved(t);
				} else {
					isFocused = false;
				}
			}
		}
	}

	/**
	 * Fires the listeners only when the component is pressed, after clearing the focus. The
	 * touch may be null (CheckBox.setSelectedState) and is not read.
	 */
	public void touchEnded(Touch t) {
		if (isFocused) {
			isFocused = false;
			performActions();
		}
	}

	public void touchCanceled(Touch t) {
		isFocused = false;
	}
}
