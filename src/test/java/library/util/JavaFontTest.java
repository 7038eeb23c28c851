package library.util;

import static org.junit.Assert.assertEquals;

import library.opengles.CGraphics;

import org.junit.Test;

import util.DrawUtil;

/** Text metrics that wrapping, cutting and scroll heights rest on (800x480 design screen). */
public class JavaFontTest {
	@Test
	public void textWrapsAndCutsByCharacterWidths() {
		JavaFont font = CGraphics.Instance().getFont();
		// Chinese full width (20), the rest half (10); the scale multiplies.
		assertEquals(40, font.getTextWidth("ab中"));
		assertEquals(60f, font.getTextWidth("ab中", 0, 3, 1.5f), 0f);
		// Leading characters that fit: the one that would pass the limit is cut.
		assertEquals(2, font.getStringInRect("ab中文", 39, 1f));
		assertEquals(3, font.getStringInRect("ab中文", 40, 1f));
		assertEquals(1, font.getStringInRect("中文", 59, 1.5f));
		// A long nickname is cut to what fits in its width less 18, then "..." is added.
		assertEquals("一二三四...", DrawUtil.changeNickname("一二三四五六", 100));
		assertEquals("一二三四五", DrawUtil.changeNickname("一二三四五", 100));
		// Wrapped text: lines of 20 px plus 2, a new line where the next character would pass
		// the width, and at each '\n'.
		CGraphics g = CGraphics.Instance();
		assertEquals(3 * 22, DrawUtil.drawLongString(g, "一二三四五", 0, 0, 50, 1f, false));
		assertEquals(2 * 22, DrawUtil.drawLongString(g, "ab\n一二", 0, 0, 50, 1f, false));
	}
}
