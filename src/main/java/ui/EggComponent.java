/*
 * An egg picture with a day image drawn below it, animated from paint. Wagging rotates the egg
 * back and forth. Breaking steps imageID every 5 paints up to 305, then asks a SignInPanel parent
 * to show its message. Callers choose the mode through showEggBreadAnim or the public isWagging
 * and isBreaking flags; breaking takes priority when both are set.
 */
package ui;

import library.component.Component;
import library.component.Panel;
import library.opengles.CGraphics;

import system.Platform;

public class EggComponent extends Component {
	private int imageID;// 图像资源数组中的索引

	private float rotation;// 旋转角度

	private float rotateVel;// 旋转的速度

	public boolean isWagging;

	public boolean isBreaking;

	public int breakStep;

	private int currentDay;

	/**
	 * The bottom offset for the wag pivot; it stays 0 until setEggHeight is called.
	 */
	private int eggHeight;

	public EggComponent(int imageid, int currentday) {
		imageID = imageid;
		currentDay = currentday;
		rotateVel = 3f;
		isWagging = false;
		isBreaking = false;
	}

	public void setEggHeight(int newEggHeight) {
		eggHeight = newEggHeight;
	}

	public void paint(CGraphics g, int wordStartX, int wordStartY) {
		if (isBreaking) {// 已经中奖
			g.drawScaleImage(imageID, wordStartX, wordStartY,
					5,
					0, -1);

			breakStep++;
			if (breakStep >= 5) {
				breakStep = 0;
				imageID++;
				// At 305 breaking stops, so the message is sent once, and only when the parent is
				// a SignInPanel.
				if (imageID > 305) {
					imageID = 305;
					isBreaking = false;
					Panel mParent = getParent();
					if ((null != mParent) && (mParent instanceof SignInPanel)) {
						((SignInPanel)mParent).showMessage();
					}
				}
			}
		} else {
			if (isWagging) { // 没有中奖
				float _scale_ = (float) Platform.scaleNumerator
				/ Platform.scaleDenominator;
				 g.drawAtPoint(
				 imageID,
	                  30,
	                  60,
	                  wordStartX + width / 2,
	                  eggHeight + wordStartY - 1,
	                  rotation,
	                  _scale_,
	                  _scale_, 
				      0, 0xffffffff);

				// The same swing as the award button: +3 until the angle reaches 9, then steps of
				// 2.5 either way between about -11 and 9.
				rotation += rotateVel;
				if (rotation >= 9.0f)
					rotateVel = -2.5f;
				else if (rotation <= -9.0f)
					rotateVel = 2.5f;
			} else {
				// When focused, the egg is drawn one pixel down and to the right, with a tint.
				if (isFocused()) {
					g.drawScaleImage(imageID, wordStartX+1, wordStartY+1, 5, 0,
							0xffaabbcc);
				} else {
					g.drawScaleImage(imageID, wordStartX, wordStartY, 5, 0, -1);
				}
			}
		}
		// The day image is drawn on every frame at the bottom centre, whatever the egg's mode.
		g.drawScaleImage(currentDay, wordStartX + width / 2, wordStartY
				+ height, 24,
				0, -1);
	}

	public void setImageID(int newImageID) {
		this.imageID = newImageID;
	}

	public void showEggBreadAnim() {
		isWagging = false;
		isBreaking = true;
		breakStep = 0;
	}
}
