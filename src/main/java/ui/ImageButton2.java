/*
 * Draws a button from resource keys. setImage records a background key and a text key, and fills
 * in any width or height that is still zero from the resource rect. paint then draws whichever
 * images are set, passing a color chosen from the focus state.
 */
package ui;

import library.ResManager;
import library.component.Component;
import library.opengles.CGraphics;

import system.Platform;

public class ImageButton2 extends Component {
	private int disableColor;
	private int focusColor;
	/**
	 * -1 has all bits set, so it equals 0xffffffff; it is the draw color for the idle focusable
	 * state.
	 */
	private final int defaultColor = -1;
	
	private int bgKey;
	private int textKey;
	
	public ImageButton2() {
		bgKey = -1;
		textKey = -1;
		isTransparent = true;
	}
	
	public ImageButton2(int _zikey, int _bgkey) {
		setImage(_zikey, _bgkey);
		isTransparent = true;
	}
	
	public void setImage (int _zikey, int _bgkey) {
		int[] ri = ResManager.Instance().getRectInfo(_bgkey);
		if (ri != null) {
			bgKey = _bgkey;
			// Size comes from the rect's third and fourth entries scaled by
			// scaleNumerator/scaleDenominator, and only a zero dimension is filled, so the
			// background's size takes priority over the text's; for example, a width of 120 at a
			// scale of 3/2 gives 180.
			if (0 == width) {
				width = ri[2] * Platform.scaleNumerator / Platform.scaleDenominator;
			}
			if (0 == height) {
				height = ri[3] * Platform.scaleNumerator / Platform.scaleDenominator;			
			}
		}
		
		ri = ResManager.Instance().getRectInfo(_zikey);
		if (ri != null) {
			textKey = _zikey;
			if (0 == width) {
				width = ri[2] * Platform.scaleNumerator / Platform.scaleDenominator;
			}
			if (0 == height) {
				height = ri[3] * Platform.scaleNumerator / Platform.scaleDenominator;			
			}	
		}
		// Both state colors are reset here, so a setStateColor call made before setImage is
		// overwritten.
		setStateColor(0xff8b9178, 0xff445566);
	}
	
	public int getZiResID(){
		return textKey;
	}
	
	public void setStateColor(int _focusColor, int _disableColor) {
		focusColor = _focusColor;
		disableColor = _disableColor;
	}
	
	@Override
	public void paint(CGraphics g, int dx, int dy) {
		if (!isTransparent) {
			g.setColor(bgColor);
			g.fillRect(dx, dy, width, height);
		}

		int color;
		if (isFocused()) {
			color = focusColor;
		} else if (isFocusable()) {
			color = defaultColor;
		} else {
			color = disableColor;
		}
		// When a background exists, it is stretched over the whole button and the text is drawn
		// centred on it at platform scale; without a background, the text image itself is
		// stretched.
		if (bgKey > 0) {
			g.drawInRect(dx, dy, width, height, bgKey, 0, color);
			if (textKey > 0) {
				g.drawAtPoint(textKey, dx + width / 2, dy + height / 2, 0.0f, 1f * Platform.scaleNumerator / Platform.scaleDenominator, 0, color);
			}
		}
		else if (textKey > 0) {
			g.drawInRect(dx, dy, width, height, textKey, 0, color);
		}
		if (isSelected()) {
			paintSelectedRect(g, dx, dy, width, height);
		}
	}
	
}
