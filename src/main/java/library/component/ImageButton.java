package library.component;

import library.ResManager;
import library.opengles.CGraphics;

/**
 * A button drawn from texture ids: the unfocused image, the pressed image and the disabled image
 * (-1 for none). A button that is not focusable is the disabled button.
 */
public class ImageButton extends Component {
	protected int unFocusKey, focusKey, disableKey;

	public ImageButton() {
		this(-1, -1);
	}

	/**
	 * The size is the on-screen size of the unfocused image, or of the pressed image when there is
	 * no unfocused one.
	 */
	public ImageButton(int unFocusKey, int focusKey) {
		this.unFocusKey = unFocusKey;
		this.focusKey = focusKey;
		disableKey = -1;
		isTransparent = true;
		int key = unFocusKey >= 0 ? unFocusKey : focusKey;
		if (key >= 0) {
			ResManager rm = ResManager.Instance();
			width = rm.getImageWidth(key);
			height = rm.getImageHeight(key);
		}
	}

	/**
	 * Changes the images and keeps the size.
	 */
	public void setImage(int unFocusKey, int focusKey) {
		this.unFocusKey = unFocusKey;
		this.focusKey = focusKey;
	}

	public void setDisableKey(int key) {
		disableKey = key;
	}

	/**
	 * Pressed: the pressed image, or the unfocused one darkened. Disabled: the disabled image, or
	 * the unfocused one greyed.
	 */
	@Override
	public void paint(CGraphics g, int dx, int dy) {
		if (!isTransparent) {
			g.setColor(bgColor);
			g.fillRect(dx, dy, width, height);
		}
		if (isFocused()) {
			if (focusKey >= 0) {
				g.drawInRect(dx, dy, width, height, focusKey, 0, -1);
			} else if (unFocusKey >= 0) {
				g.drawInRect(dx, dy, width, height, unFocusKey, 0, 0xff888888);
			}
		} else if (isFocusable()) {
			if (unFocusKey >= 0) {
				g.drawInRect(dx, dy, width, height, unFocusKey, 0, -1);
			}
		} else {
			if (disableKey >= 0) {
				g.drawInRect(dx, dy, width, height, disableKey, 0, -1);
			} else if (unFocusKey >= 0) {
				g.drawInRect(dx, dy, width, height, unFocusKey, 0, 0xff666777);
			}
		}
		if (isSelected()) {
			paintSelectedRect(g, dx, dy, width, height);
		}
	}
}
