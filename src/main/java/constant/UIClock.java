package constant;

/**
 * Countdown shown beside one seat of the table.
 */
public class UIClock {
	public int showTimeInSecond;
	private boolean visible;

	public UIClock() {
		showTimeInSecond = 0;
		visible = false;
	}

	/** Sets the seconds shown; visibility is left as it is. */
	public void SetClock(int seconds) {
		showTimeInSecond = seconds;
	}

	public void setVisiable(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
}
