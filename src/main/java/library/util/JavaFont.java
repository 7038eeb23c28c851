package library.util;

/**
 * The game font's metrics, at the design size (scale 1); callers scale them, mostly by
 * Platform.textScale. A character above 0x80 (Chinese) takes the full font width, any other half
 * of it. Glyphs themselves are drawn by the renderer, which batches them until
 * renderCharInfoList().
 */
public class JavaFont {
	private static final int FONT_HEIGHT = 20;
	private static final int FONT_WIDTH = 20;

	/** Set false by callers before a batch of strings (renderer plumbing). */
	public boolean isDirtyRender;

	/** Line height at scale 1. */
	public int getFontHeight() {
		return FONT_HEIGHT;
	}

	/** Width of a full-width (Chinese) character at scale 1. */
	public int getFontWidth() {
		return FONT_WIDTH;
	}

	public int getCharWidth(char c) {
		return c > 0x80 ? FONT_WIDTH : FONT_WIDTH / 2;
	}

	public int getTextWidth(String s) {
		return getTextWidth(s, 0, s.length());
	}

	/** Width of the characters begin..end-1 at scale 1. */
	public int getTextWidth(String s, int begin, int end) {
		int w = 0;
		for (int i = begin; i < end; i++)
			w += getCharWidth(s.charAt(i));
		return w;
	}

	public float getTextWidth(String s, int begin, int end, float scale) {
		return getTextWidth(s, begin, end) * scale;
	}

	/** How many leading characters of s fit in maxWidth at the given scale. */
	public int getStringInRect(String s, int maxWidth, float scale) {
		float w = 0;
		int n = 0;
		while (n < s.length()) {
			w += getCharWidth(s.charAt(n)) * scale;
			if (w > maxWidth)
				break;
			n++;
		}
		return n;
	}

	/** Flushes the batched glyphs; the renderer stand-in batches none. */
	public void renderCharInfoList() {
	}
}
