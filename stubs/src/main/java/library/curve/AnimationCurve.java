package library.curve;

import library.opengles.CGraphics;

/**
 * STAND-IN for the renderer's screen-transition effect, drawn around a frame while it plays. No
 * transition is started here, so none is ever playing and the hooks do nothing.
 */
public class AnimationCurve {
	public static boolean isAnimationPlaying;

	public static void preRender(CGraphics g) {
	}

	public static void postRender(CGraphics g) {
	}

	public static void updateAnimation() {
	}
}
