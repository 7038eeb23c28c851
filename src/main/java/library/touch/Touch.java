package library.touch;

/**
 * One touch event in screen pixels. phase is numbered like iOS's UITouchPhase: 0 began,
 * 1 moved, 3 ended. preX/preY hold the previous event's position.
 */
public class Touch {
	public int x, y, preX, preY, tapCount, phase;
	/** Time of the event in seconds. */
	public float timestamp;

	public Touch() {
	}

	public void setValue(int x, int y, float timeSec, int phase) {
		this.x = x;
		this.y = y;
		this.timestamp = timeSec;
		this.phase = phase;
	}
}
