package library.touch;

/**
 * A key event: keyAction is the Android KeyEvent action (0 down, 1 up) or 13 for a held direction
 * key's repeat; keyCode is the Android key code.
 */
public class TVKeyEvent {
	public int keyAction, keyCode;

	public TVKeyEvent(int keyAction, int keyCode) {
		this.keyAction = keyAction;
		this.keyCode = keyCode;
	}
}
