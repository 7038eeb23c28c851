package library.component;

import library.ResManager;
import library.opengles.CGraphics;
import library.touch.Touch;

/**
 * A horizontal bar whose thumb picks an integer value in [min, max]. Pressing or dragging on the
 * bar moves the thumb under the finger and fires the listeners whenever the value changes.
 */
public class SlideBar extends Component {
	private int sliderUnFocusKey = -1, sliderFocusKey = -1;
	private int bgKey = -1;
	// 滑块行程两端的留边
	private int leftBorder, rightBorder;
	private int minValue = 0, maxValue = 5;
	private int currentValue;

	public SlideBar() {
		isTransparent = true;
		isKeepFocus = true;
	}

	public void setSliderImage(int unFocusKey, int focusKey) {
		sliderUnFocusKey = unFocusKey;
		sliderFocusKey = focusKey;
	}

	/**
	 * The track image; the bar takes its on-screen size.
	 */
	public void setBgImage(int key) {
		bgKey = key;
		ResManager rm = ResManager.Instance();
		width = rm.getImageWidth(key);
		height = rm.getImageHeight(key);
	}

	/**
	 * Insets of the thumb's travel from the bar's ends.
	 */
	public void setBorder(int left, int right) {
		leftBorder = left;
		rightBorder = right;
	}

	public void setRange(int min, int max) {
		minValue = min;
		maxValue = max;
		setValue(currentValue);
	}

	public void setValue(int v) {
		currentValue = v < minValue ? minValue : (v > maxValue ? maxValue : v);
	}

	public int getCurrentValue() {
		return currentValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	/**
	 * r from 0 (min) to 1 (max).
	 */
	public void setRatio(float r) {
		setValue(minValue + Math.round(r * (maxValue - minValue)));
	}

	public float getRatio() {
		if (maxValue == minValue) {
			return 0;
		}
		return (currentValue - minValue) / (float) (maxValue - minValue);
	}

	private int getTravel() {
		return width - leftBorder - rightBorder;
	}

	private void setValueAt(int screenX) {
		int travel = getTravel();
		if (travel <= 0) {
			return;
		}
		int old = currentValue;
		int pos = screenX - positionXInScreen - leftBorder;
		setValue(minValue
				+ Math.round(pos * (maxValue - minValue) / (float) travel));
		if (currentValue != old) {
			performActions();
		}
	}

	@Override
	public void touchBegan(Touch t) {
		super.touchBegan(t);
		if (isFocused()) {
			setValueAt(t.x);
		}
	}

	@Override
	public void touchMoved(Touch t) {
		if (isFocused()) {
			setValueAt(t.x);
		}
	}

	/**
	 * The listeners have already heard of every change; the release only lets go.
	 */
	@Override
	public void touchEnded(Touch t) {
		setFocused(false);
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		super.paint(g, dx, dy);
		if (bgKey >= 0) {
			g.drawInRect(dx, dy, width, height, bgKey, 0);
		}
		int key = isFocused() && sliderFocusKey >= 0 ? sliderFocusKey : sliderUnFocusKey;
		if (key >= 0) {
			int cx = dx + leftBorder;
			if (maxValue != minValue) {
				cx += getTravel() * (currentValue - minValue) / (maxValue - minValue);
			}
			ResManager rm = ResManager.Instance();
			int w = rm.getImageWidth(key);
			int h = rm.getImageHeight(key);
			g.drawInRect(cx - w / 2, dy + (height - h) / 2, w, h, key, 0);
		}
	}
}
