/*
 * Plays a timed frame animation taken from ChatConst.pigAnimations, which holds three ids per
 * entry: the first frame, the last frame and the frame to loop back to. showAnim starts it, paint
 * draws the current frame and advances it, and it hides itself once ANIM_TIME has passed.
 */
package ui;

import constant.ChatConst;

import library.component.Component;
import library.opengles.CGraphics;

public class PigAnimation extends Component {

	public static final long ANIM_TIME = 3000l;
	public long animBeginTime;

	public int animBeginID = -1;
	public int animEndID;
	public int animLoopID;
	public int currentID = -1;
	public int animStep;

	public final void showAnim(int pigID) {
		animBeginID = ChatConst.pigAnimations[pigID * 3];
		animEndID = ChatConst.pigAnimations[pigID * 3 + 1];
		animLoopID = ChatConst.pigAnimations[pigID * 3 + 2];
		currentID = animBeginID;
		animBeginTime = System.currentTimeMillis();
		animStep = 0;
		setVisiable(true);
	}

	public final void hideAnim() {
		animBeginID = -1;
		currentID = -1;
		setVisiable(false);
	}

	public final void update() {
		// Moves one frame forward every fifth call and jumps to animLoopID after animEndID. paint
		// calls this, so frame speed follows how often paint runs.
		long t = System.currentTimeMillis() - animBeginTime;
		if (t > ANIM_TIME) {
			hideAnim();
		} else {
			animStep++;
			if (animStep >= 5) {
				animStep = 0;
				currentID++;
				if (currentID > animEndID) {
					currentID = animLoopID;
				}
			}
		}
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		if (currentID >= 0) {
			g.drawScaleImage(currentID, dx, dy, 5, 0, -1);
			update();
		} else {
			hideAnim();
		}
	}

}
