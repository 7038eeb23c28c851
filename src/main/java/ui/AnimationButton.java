/*
 * Plays a sprite animation as a button: each paint draws the current frame centered in the
 * component and moves to the next frame once that frame's own duration has passed. It can also lay
 * a dark VIP cover with an icon on top, and draw a marker near the bottom edge.
 */
package ui;

import library.component.Component;
import library.opengles.CGraphics;
import library.sprite.XSprite;
import library.type.Size;

public class AnimationButton extends Component {

	private int currentFrame;
	private long currentFrameTime;
	private int currentAnimation;
	private int frameCount;
	private boolean isPaintLine;
	public boolean isVipOnly;
	
	public AnimationButton(int animationID, boolean isline) {
		currentAnimation = animationID;
		isPaintLine = isline;
		isVipOnly = false;
		XSprite sprite = XSprite.Instance();
		frameCount = sprite.getAFrameCount(currentAnimation);
		Size<Integer> size = sprite.getAnimationSize(currentAnimation);
		width = mXY.getScaleNum(size.width);
		height = mXY.getScaleNum(size.height);
	}
	
	@Override
	public void paint(CGraphics g, int left, int top) {
		
		XSprite
		.Instance()
		.paintAFrame(g, currentAnimation, currentFrame, left+width/2, top+height/2, mXY.fScale_, mXY.fScale_);
		long currentTime = System.currentTimeMillis();
		long frameTime = XSprite.Instance().getAFrameFrameTime(currentAnimation, currentFrame);
		// At most one frame advance happens per paint call. currentFrameTime starts at 0, so the
		// first paint draws frame 0 and then moves straight to frame 1.
		if(currentTime-currentFrameTime>=frameTime) {
			currentFrame++;
			if(currentFrame>=frameCount){
				currentFrame = 0;
			}
			currentFrameTime = currentTime;
		}
		//绘制是否是VIP专用
		if(isVipOnly) {
			g.setColor(0x88000000);
			g.fillRect(left, top+height/14, width, height*6/7);
			g.drawInRect(left, top+height/14, mXY.getScaleNum(34), mXY.getScaleNum(34), 861, 0);
		}
		if(isPaintLine) g.drawAtPoint(501, left+width/2, top+height-3, 0.0F, mXY.fScale_, 0, -1);
	}
}
