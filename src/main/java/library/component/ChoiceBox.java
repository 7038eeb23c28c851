package library.component;

import library.opengles.CGraphics;
import library.touch.Touch;
import library.util.JavaFont;

/**
 * Shows one of a list of strings; each tap picks the next one (after the last, the first) and
 * fires the listeners. Sized to the longest string.
 */
public class ChoiceBox extends Component {
	private static final int PADDING = 6;
	private String[] items;
	private int selectIndex;

	public ChoiceBox(String[] items) {
		this.items = items;
		JavaFont font = CGraphics.Instance().getFont();
		int w = 0;
		for (int i = 0; i < items.length; i++) {
			w = Math.max(w, font.getTextWidth(items[i]));
		}
		setPreferedSize(w + PADDING * 2, font.getFontHeight() + PADDING * 2);
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	@Override
	public void touchEnded(Touch t) {
		if (isFocused() && items.length > 0) {
			selectIndex = (selectIndex + 1) % items.length;
		}
		super.touchEnded(t);
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		super.paint(g, dx, dy);
		g.setColor(isFocused() ? 0xff888888 : fgColor);
		g.drawRect(dx, dy, width, height);
		if (items.length > 0) {
			g.drawString(items[selectIndex], dx + width / 2, dy + height / 2, 48);
		}
	}
}
