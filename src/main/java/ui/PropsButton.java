/*
 * Image button with image 684 in both states that, once setPropsIconResID gets a positive id,
 * draws that icon over its centre, raised one scaled unit and scaled by Platform's ratio.
 */
package ui;

import library.component.ImageButton;
import library.opengles.CGraphics;

import system.Platform;

public class PropsButton extends ImageButton {

	private int resid = -1;

	public PropsButton() {
		super(684, 684);
	}
	
	public void setPropsIconResID( int rid ){
		this.resid = rid;
	}

	public void paint(CGraphics g, int dx, int dy) {
		super.paint(g, dx, dy);
		if (resid > 0) {
			g.drawAtPoint(resid, dx + this.getWidth() / 2, this.getHeight()
					/ 2 + dy - 
					Platform.scaleNumerator * 1 / Platform.scaleDenominator,
					0, 1.0f * Platform.scaleNumerator / Platform.scaleDenominator, 0,
					0xffffffff);
		}
	}
}
