/*
 * A check box that flips between on and off each time a touch ends on it, and draws one of four
 * image regions chosen by that state and by focus. The four-key constructor looks up each key's
 * rectangle through ResManager and takes its scaled size from the first rectangle it finds. A key
 * whose rectangle is missing stays -1, and paint then draws fgColor shapes instead: an outline for
 * off, or an outline crossed by two diagonals for on.
 */
package library.component;

import library.ResManager;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

/**
 * 复选框
 *
 */
public class CheckBox extends Component {
	private static final int DEFAULT_WIDTH = 20;
	private static final int DEFAULT_HEIGHT = 20;
	// 保存图区id
	private int focusOnKey;
	/**
	 * A value of -1 means no image. paint checks focusOnKey for the on state and unFocusOffKey for
	 * the off state.
	 */
	private int unFocusOnKey;
	private int focusOffKey;
	private int unFocusOffKey; 	// 焦点键值
	// 选中状态
	private boolean isCheckBoxSelected;
	// 选择框的大小
	private int imageWidth;
	private int imageHeight;

	/**
	 * With no image keys, this check box always paints the fallback shapes inside a 20x20
	 * preferred size.
	 */
	public CheckBox() {
		focusOnKey = -1;
		unFocusOnKey = -1;
		focusOffKey = -1;
		unFocusOffKey = -1;
		isTransparent = true;
		isCheckBoxSelected = false;
		setPreferedSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}

	/**
	 * One image serves each state whether focused or not: the first key is used for off and the
	 * second for on.
	 */
	public CheckBox(int unchooseKey, int chooseKey) {
		this(unchooseKey, unchooseKey, chooseKey, chooseKey);

	}

	/**
	 * 构造函数，
	 * 
	 * @param _unfocusOffkey
	 *            失去焦点，状态off的图象资源
	 * @param _fucosOffkey
	 *            获得焦点，状态off的图象资源
	 * @param _unfocusOnKey
	 *            失去焦点，状态on的图象资源
	 * @param _focusOnKey
	 *            获得焦点，状态on的图象资源
	 */
	public CheckBox(int _unfocusOffkey, int _fucosOffkey, int _unfocusOnKey,
			int _focusOnKey) {
		isTransparent = true;
		isCheckBoxSelected = false;
		focusOnKey = -1;
		unFocusOnKey = -1;
		focusOffKey = -1;
		unFocusOffKey = -1;
		int ri[];
		ri = ResManager.Instance().getRectInfo(_unfocusOffkey);
		if (ri != null) {
			unFocusOffKey = _unfocusOffkey;
			focusOffKey = _fucosOffkey;

			// 作为自己的size,仅仅修改一次
			if (imageWidth == 0) {
				// Scales the rectangle's width (index 2) by the platform ratio. For example, 40 *
				// 3 / 2 = 60, with integer division truncating. Index 3 gives the height the same
				// way.
				imageWidth = ri[2] * Platform.scaleNumerator
						/ Platform.scaleDenominator;
				width = imageWidth;
			}
			if (imageHeight == 0) {
				imageHeight = ri[3] * Platform.scaleNumerator
						/ Platform.scaleDenominator;
				height = imageHeight;
			}
		}

		// If the off rectangle was found, the size is already nonzero, so this lookup only records
		// the on keys.
		ri = ResManager.Instance().getRectInfo(_unfocusOnKey);
		if (ri != null) {
			unFocusOnKey = _unfocusOnKey;
			focusOnKey = _focusOnKey;

			// 作为自己的size,仅仅修改一次
			if (imageWidth == 0) {
				imageWidth = ri[2] * Platform.scaleNumerator
						/ Platform.scaleDenominator;
				width = imageWidth;
			}
			if (imageHeight == 0) {
				imageHeight = ri[3] * Platform.scaleNumerator
						/ Platform.scaleDenominator;
				height = imageHeight;
			}
		}
		isTransparent = true;
	}

	/*
	 * 对于复选框,触笔事件是改变选中状态的关键
	 * 
	 * @see library.component.Component#touchEnded(library.touch.Touch)
	 */
	@Override
	public void touchEnded(Touch touch) {
		// The state is toggled before the base handler runs, so anything that handler notifies
		// already sees the new state.
		isCheckBoxSelected = !isCheckBoxSelected;
		super.touchEnded(touch);
	}

	public void setSelectedState(boolean b) {
		isCheckBoxSelected = b;
		// Calls the base handler directly with a null touch, which skips this class's toggle.
		super.touchEnded(null);
	}

	public boolean isSelectedState() {
		return isCheckBoxSelected;
	}

	/*
	 * @see library.component.Component#paint(library.opengles.CGraphics, int,
	 * int) 画复选框,状态默认为off
	 */
	@Override
	public void paint(CGraphics g, int dx, int dy) {
		// 不透明背景填充
		if (!isTransparent) {
			g.setColor(bgColor);
			g.fillRect(dx, dy, width, height);
		}
		int color;
		if (isFocusable()) {
			// Uses an opaque white tint when the box is focusable and a mid grey when it is not,
			// and passes that tint to every image draw.
			color = 0xffffffff;
		} else {
			color = 0xff888888;
		}
		if (isCheckBoxSelected) {
			// 选中状态为on状态,有焦点图
			if (focusOnKey >= 0) {
				if (isFocused()) {
					// 焦点选择框
					g.drawInRect(dx, dy, imageWidth, imageHeight, focusOnKey, 0,
							color);
				} else {
					g.drawInRect(dx, dy, imageWidth, imageHeight, unFocusOnKey,
							0, color);
				}
			}
			// 字体颜色做为边框填充
			else {
				g.setColor(fgColor);
				g.drawRect(dx + 1, dy, width, height);
				g.drawLine(dx, dy, width + dx, height + dy);
				g.drawLine(width + dx, dy, dx, height + dy);
			}
		} else {
			if (unFocusOffKey >= 0) {
				if (isFocused()) {
					// 焦点选择框
					g.drawInRect(dx, dy, imageWidth, imageHeight, focusOffKey,
							0, color);
				} else {
					g.drawInRect(dx, dy, imageWidth, imageHeight,
							unFocusOffKey, 0, color);
				}
			} else {
				g.setColor(fgColor);
				g.drawRect(dx + 1, dy, width, height);
			}

		}
		// 选中框,如修改需要充分测试
		if (isSelected()) {
			paintSelectedRect(g, dx, dy, width, height);
		}
	}

	/**
	 * Changes only width. Images are still drawn at the imageWidth fixed in the constructor.
	 */
	public final void setFocusWidth(int _width) {
		this.width = _width;
	}
}
