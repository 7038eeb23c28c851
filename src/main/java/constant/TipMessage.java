package constant;

/**
 * One floating system message of the table.
 */
public class TipMessage {
	public String text;
	public int color;
	public int positionY;
	public long timeBeginShow;
	public int alpha;

	public TipMessage() {
	}
}
