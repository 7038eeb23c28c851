package library;

import android.app.Activity;

import system.Platform;

/**
 * D-pad state shared by the renderer and the screens.
 */
public class TVEventManager {
	/** Key code of the direction key held down, 0 when none. */
	public static int currentPressedKey;

	/**
	 * Gives the Android view focus back to the game view. Callers first make the EditTexts
	 * unfocusable, so the window's first focusable view is the GL view.
	 */
	public static void requestFocus() {
		Activity a = Platform.getApplication();
		if (a != null)
			a.getWindow().getDecorView().requestFocus();
	}
}
