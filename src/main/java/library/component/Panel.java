package library.component;

import java.util.ArrayList;

import library.opengles.CGraphics;
import library.touch.Touch;

/**
 * Container of components. Children are painted in the order added (the last on top), clipped to
 * the panel's view (its rect less the borders) and moved by the scroll position; the content
 * scrolls with the finger when it is larger than the view.
 */
public class Panel extends Component {
	/** Frames an auto scroll takes about: each frame covers a third of what is left. */
	private static final int AUTO_SCROLL_DIVISOR = 3;
	/** An inertia scroll after a drag goes this many times the last move further. */
	private static final int INERTIA_FACTOR = 6;

	protected int[] clipBox = new int[4];
	protected int leftBorderSize, rightBorderSize, topBorderSize, bottomBorderSize;
	protected int currentScrollX, currentScrollY;
	/** Content height; some subclasses write it directly, so limits are computed from it each time. */
	protected int scrollHeight;
	/** Content width, read by PagePanel. */
	int scrollWidth;

	private final ArrayList<Component> components = new ArrayList<Component>();
	private boolean isAutoScrollable;
	private boolean isDragging;
	boolean isAutoScrolling;
	int autoScrollTargetX, autoScrollTargetY;
	/** The last drag step (content moves by it), which decides where a released drag goes. */
	int lastMoveX, lastMoveY;
	/** Where the last paint put the panel; the hit test uses it with the recorded child positions. */
	private int paintX, paintY;

	public Panel() {
	}

	public boolean addComponent(Component c) {
		return insertComponentAt(c, components.size());
	}

	/**
	 * index may equal getComponentCount() (append). A component already in this panel is refused.
	 * A component moved from another panel stays listed there too (the singleton dialogs are shared
	 * by screens), but its parent becomes this panel.
	 */
	public boolean insertComponentAt(Component c, int index) {
		if (c == null || c == this || components.contains(c) || index < 0
				|| index > components.size()) {
			return false;
		}
		components.add(index, c);
		c.parent = this;
		return true;
	}

	public boolean removeComponent(Component c) {
		if (!components.remove(c)) {
			return false;
		}
		if (c.parent == this) {
			c.parent = null;
		}
		return true;
	}

	public boolean removeComponentAt(int index) {
		if (index < 0 || index >= components.size()) {
			return false;
		}
		return removeComponent(components.get(index));
	}

	public void removeAllComponents() {
		while (!components.isEmpty()) {
			removeComponentAt(components.size() - 1);
		}
	}

	public Component getComponentAt(int index) {
		if (index < 0 || index >= components.size()) {
			return null;
		}
		return components.get(index);
	}

	public int getComponentIndex(Component c) {
		return components.indexOf(c);
	}

	public int getComponentCount() {
		return components.size();
	}

	/**
	 * The deepest visible, focusable component under the screen point, searching from the top
	 * child down; a child panel is returned itself when none of its children is hit. A visible
	 * modal child stops the search: a point outside it gives the modal itself. Never this panel.
	 */
	public Component getComponentInHit(int screenX, int screenY) {
		boolean inView = screenX >= paintX + leftBorderSize
				&& screenX < paintX + width - rightBorderSize
				&& screenY >= paintY + topBorderSize
				&& screenY < paintY + height - bottomBorderSize;
		for (int i = components.size() - 1; i >= 0; i--) {
			Component c = components.get(i);
			if (!c.isVisiable()) {
				continue;
			}
			if (inView && screenX >= c.positionXInScreen
					&& screenX < c.positionXInScreen + c.width
					&& screenY >= c.positionYInScreen
					&& screenY < c.positionYInScreen + c.height) {
				if (c instanceof Panel) {
					Component hit = ((Panel) c).getComponentInHit(screenX, screenY);
					if (hit != null) {
						return hit;
					}
				}
				if (c.isFocusable()) {
					return c;
				}
			}
			if (c.isModol) {
				return c.isFocusable() ? c : null;
			}
		}
		return null;
	}

	/**
	 * The deepest focused component (children before the panel itself), or null.
	 */
	public Component getComponentInFocus() {
		for (int i = components.size() - 1; i >= 0; i--) {
			Component c = components.get(i);
			if (c instanceof Panel) {
				Component f = ((Panel) c).getComponentInFocus();
				if (f != null) {
					return f;
				}
			} else if (c.isFocused()) {
				return c;
			}
		}
		return isFocused() ? this : null;
	}

	/**
	 * Content size; the view scrolls from 0 to content less view in each direction.
	 */
	public void setScrollArea(int w, int h) {
		scrollWidth = w;
		scrollHeight = h;
		currentScrollX = clamp(currentScrollX, getMaxScrollX());
		currentScrollY = clamp(currentScrollY, getMaxScrollY());
	}

	public void setScrollViewPosition(int x, int y) {
		isAutoScrolling = false;
		currentScrollX = clamp(x, getMaxScrollX());
		currentScrollY = clamp(y, getMaxScrollY());
	}

	public int getCurrentViewX() {
		return currentScrollX;
	}

	public int getCurrentViewY() {
		return currentScrollY;
	}

	/**
	 * An auto-scrollable panel goes on moving after a drag is released.
	 */
	public void setAutoScrollable(boolean b) {
		isAutoScrollable = b;
	}

	public boolean isAutoScrollable() {
		return isAutoScrollable;
	}

	public void stopScroll() {
		isAutoScrolling = false;
	}

	/**
	 * One frame of the scroll started by a released drag or a page turn.
	 */
	protected void autoScroll() {
		if (!isAutoScrolling) {
			return;
		}
		currentScrollX += autoScrollStep(autoScrollTargetX - currentScrollX);
		currentScrollY += autoScrollStep(autoScrollTargetY - currentScrollY);
		if (currentScrollX == autoScrollTargetX
				&& currentScrollY == autoScrollTargetY) {
			isAutoScrolling = false;
		}
	}

	private static int autoScrollStep(int left) {
		int step = left / AUTO_SCROLL_DIVISOR;
		if (step == 0) {
			step = Integer.signum(left);
		}
		return step;
	}

	void startAutoScroll(int x, int y) {
		autoScrollTargetX = clamp(x, getMaxScrollX());
		autoScrollTargetY = clamp(y, getMaxScrollY());
		isAutoScrolling = true;
	}

	/**
	 * After a drag is released, an auto-scrollable panel goes on by the inertia of the last move.
	 */
	void scrollAfterDrag() {
		if (isAutoScrollable) {
			startAutoScroll(currentScrollX + lastMoveX * INERTIA_FACTOR,
					currentScrollY + lastMoveY * INERTIA_FACTOR);
		}
	}

	public void setBorder(int left, int top, int right, int bottom) {
		leftBorderSize = left;
		topBorderSize = top;
		rightBorderSize = right;
		bottomBorderSize = bottom;
	}

	boolean canScroll(int dx, int dy) {
		return isFocusable() && (Math.abs(dx) > Math.abs(dy) ? getMaxScrollX()
				: getMaxScrollY()) > 0;
	}

	/**
	 * A panel that already owns a drag (pressed and scrollable that way) is its own scrolling
	 * parent, so the drag goes on when the finger passes over a gap between its children.
	 */
	@Override
	public Panel getScrollableParent(int dx, int dy) {
		if (isFocused() && canScroll(dx, dy)) {
			return this;
		}
		return super.getScrollableParent(dx, dy);
	}

	int getViewWidth() {
		return width - leftBorderSize - rightBorderSize;
	}

	int getViewHeight() {
		return height - topBorderSize - bottomBorderSize;
	}

	int getMaxScrollX() {
		return Math.max(0, scrollWidth - getViewWidth());
	}

	int getMaxScrollY() {
		return Math.max(0, scrollHeight - getViewHeight());
	}

	private static int clamp(int v, int max) {
		return v < 0 ? 0 : (v > max ? max : v);
	}

	/**
	 * Fills the background unless transparent, steps the auto scroll, then paints the visible
	 * children inside the view clip (intersected with the caller's clip, restored after), writing
	 * each child's screen position first.
	 */
	@Override
	public void paint(CGraphics g, int dx, int dy) {
		if (!isTransparent) {
			g.setColor(bgColor);
			g.fillRect(dx, dy, width, height);
		}
		autoScroll();
		paintX = dx;
		paintY = dy;
		g.getClip(clipBox);
		int x1 = Math.max(dx + leftBorderSize, clipBox[0]);
		int y1 = Math.max(dy + topBorderSize, clipBox[1]);
		int x2 = Math.min(dx + width - rightBorderSize, clipBox[0] + clipBox[2]);
		int y2 = Math.min(dy + height - bottomBorderSize, clipBox[1] + clipBox[3]);
		g.setClip(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
		int saveX = clipBox[0], saveY = clipBox[1], saveW = clipBox[2], saveH = clipBox[3];
		for (int i = 0; i < components.size(); i++) {
			Component c = components.get(i);
			if (c.isVisiable()) {
				c.positionXInScreen = dx + c.x - currentScrollX;
				c.positionYInScreen = dy + c.y - currentScrollY;
				c.paint(g, c.positionXInScreen, c.positionYInScreen);
			}
		}
		// A subclass may have used clipBox while its children painted.
		g.setClip(saveX, saveY, saveW, saveH);
	}

	@Override
	public void touchBegan(Touch t) {
		super.touchBegan(t);
		isDragging = false;
		stopScroll();
	}

	/**
	 * A panel with content larger than its view follows the finger; others behave as a
	 * component.
	 */
	@Override
	public void touchMoved(Touch t) {
		if (getMaxScrollX() > 0 || getMaxScrollY() > 0) {
			lastMoveX = t.preX - t.x;
			lastMoveY = t.preY - t.y;
			currentScrollX = clamp(currentScrollX + lastMoveX, getMaxScrollX());
			currentScrollY = clamp(currentScrollY + lastMoveY, getMaxScrollY());
			isDragging = true;
		} else {
			super.touchMoved(t);
		}
	}

	/**
	 * The end of a drag fires nothing and lets the panel settle (scrollAfterDrag). The end of a
	 * press fires the panel's listeners.
	 */
	@Override
	public void touchEnded(Touch t) {
		if (isDragging) {
			isDragging = false;
			setFocused(false);
			scrollAfterDrag();
		} else {
			super.touchEnded(t);
		}
	}

	@Override
	public void touchCanceled(Touch t) {
		isDragging = false;
		super.touchCanceled(t);
	}
}
