package library.opengles;

import system.Platform;

/**
 * STAND-IN for the renderer's native (JNI) hooks: no native library is loaded. nativeResize keeps
 * the text scale the renderer drew text at, and nativeEndRender closes the frame CGraphics records.
 */
public class NativeInit {
	public static void nativeInit(String apkPath) {
	}

	/** The surface is w x h (landscape); text scales like everything else, by the smaller ratio. */
	public static void nativeResize(int w, int h) {
		Platform.textScale = Math.min((float) w / Platform.Config_Width, (float) h / Platform.Config_Height);
	}

	/** Called once per frame after the game state has drawn it. */
	public static void nativeEndRender() {
		CGraphics.Instance().endFrame();
	}

	public static void nativeDestroy() {
	}
}
