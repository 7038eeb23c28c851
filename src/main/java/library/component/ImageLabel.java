package library.component;

import library.ResManager;
import library.opengles.CGraphics;

/**
 * A still image at its on-screen size. It is not focusable, so touches pass to what lies under it.
 */
public class ImageLabel extends Component {
	private int imageId;

	public ImageLabel(int imageId) {
		this.imageId = imageId;
		isTransparent = true;
		setFocusable(false);
		ResManager rm = ResManager.Instance();
		width = rm.getImageWidth(imageId);
		height = rm.getImageHeight(imageId);
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		super.paint(g, dx, dy);
		g.drawInRect(dx, dy, width, height, imageId, 0);
	}
}
