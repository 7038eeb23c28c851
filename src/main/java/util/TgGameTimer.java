package util;

/**
 * One table timer of GameScreen. setTimer arms it with a number of seconds; GameScreen calls
 * update() every frame, and reports nElapse through OnGameTimer whenever it differs from
 * nLastElapse. nElapse goes down by one for each wall-clock second, at most one step per
 * update, so every value from the start down to 0 is reported once.
 */
public class TgGameTimer {

	/** Greater than 0 while the timer is armed. */
	public int nAddRef;

	/** Seconds left. */
	public int nElapse;

	/** The value already reported. */
	public int nLastElapse;

	/** When nElapse last went down (or the timer was armed), in milliseconds. */
	private long lastTick;

	public void setTimer(int seconds) {
		nAddRef = 1;
		nElapse = seconds;
		nLastElapse = -1;
		lastTick = System.currentTimeMillis();
	}

	public void Release() {
		nAddRef = 0;
	}

	public void update() {
		nLastElapse = nElapse;
		long now = System.currentTimeMillis();
		if (nElapse > 0 && now - lastTick >= 1000) {
			nElapse--;
			lastTick += 1000;
		}
	}
}
