/*
 * Draws an arrow that steps through the images 65, 66, 67, 66 on every fourth paint call. isLeft
 * switches the last drawInRect argument from 0 to 64.
 */
package ui;

import library.component.ImageButton;
import library.opengles.CGraphics;

import system.Platform;

public class ArrowButton extends ImageButton{
	private int index = 0;
	private int curId = 0;
	private boolean isLeft;
	
	private int img_w = 0;
	private int img_h = 0;
	
	public ArrowButton(int mx,int my, boolean isLeft) {
		super(65,66);
		this.isLeft = isLeft;
		curId = 0;
		img_w = getScaleNum(40);
		img_h = getScaleNum(40);
		setPositionInMid(mx,my);
	}
	
	private int getScaleNum(int num) {
		return num*Platform.scaleNumerator/Platform.scaleDenominator;
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		// On the fourth call index reaches 4, so it resets to 0 and bumps curId, which wraps back
		// to 0 after 3.
		index ++;
		if(index > 3) {
			index = 0;
			curId ++;
			if(curId > 3) {
				curId = 0;
			}
		}
		
		int resids[] = {65,66,67,66};
		g.drawInRect(dx, dy, img_w, img_h, resids[curId], isLeft?64:0);
	}
	
}
