/*
 * Builds a modal update prompt: a scrollable, clipped block of version text, then a question whose
 * wording depends on the static forceUpdate flag. setText and setUpdateContext store the text.
 * Each then measures it by running drawUpdateCastText with drawing off and stores that height as
 * scrollHeight. paint runs the same method with drawing on, inside a clip, so the measured height
 * and the drawn height come from identical wrapping.
 */
package ui;

import library.component.Panel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

import util.DrawUtil;

public class UpdateFrame extends Panel {
	
	/**
	 * Static, so it is shared by every instance, and the constructor clears it; set it after
	 * constructing the frame.
	 */
	public static boolean forceUpdate;
	
	public String updateContext;

	public String[] updateContext2;

	public UpdateFrame() {
		forceUpdate = false;
		setModol(true);
	}

	/**
	 * For current "2.1", new "2.2" and context "fixes", this gives a yellow header with 2.2, a
	 * white "fixes" line and a cyan current-version line. A null or empty context is left out.
	 */
	public void setText(String currentVersion, String newVersion,String context) {
		StringBuffer sb = new StringBuffer();
		sb.append("<#ffff00>");
		sb.append("最新版本");
		sb.append(newVersion);
		sb.append("：\n");
		if (context != null && context.length() > 0) {
			sb.append("<#ffffff>");
			sb.append(context);
			sb.append("\n");
		}
		
		sb.append("<#01FFDE>");
		sb.append("当前版本：V");
		sb.append(currentVersion);
		updateContext = sb.toString();
		
		// Measuring pass: no graphics and isDraw false, so the text is only laid out to obtain its
		// height.
		int textHeight = drawUpdateCastText(null, 0, 0, false);
		scrollHeight = textHeight;
	}
	
	public void setUpdateContext(String[] updateText) {
		updateContext2 = updateText;

		// 求文本高度
		int textHeight = drawUpdateCastText(null, 0, 0, false);
		scrollHeight = textHeight;
	}
	
	@Override
	public void touchBegan(Touch touch) {
		super.touchBegan(touch);
	}

	@Override
	public void touchMoved(Touch touch) {
		super.touchMoved(touch);
	}

	@Override
	public void touchEnded(Touch touch) {
		super.touchEnded(touch);
	}

	@Override
	public void paint(CGraphics g, int left, int top) {
		super.paint(g, left, top);

		DrawUtil.drawBgFrame(g, left, top, width, height, 184);
		g.drawScaleImage(860, left + width / 2, top
				+ Platform.scaleNumerator * 18 / Platform.scaleDenominator, 48,
				0, -1);

		// draw bg
		int in_w = Platform.scaleNumerator * 196 / Platform.scaleDenominator;
		int in_h = Platform.scaleNumerator * 120 / Platform.scaleDenominator;
		DrawUtil.drawBgFrame(g, left + (width - in_w) / 2, top
				+ Platform.scaleNumerator * 33 / Platform.scaleDenominator,
				in_w, in_h, 195);

		// 画更新日志
		if (updateContext != null || updateContext2 != null) {
			// Saves the current clip into clipBox, limits drawing to the area inside the borders,
			// and restores the saved clip afterwards, so scrolled text is cut off without
			// affecting later drawing.
			g.getClip(clipBox);
			g.setClip(leftBorderSize + left, topBorderSize + top, width
					- leftBorderSize - rightBorderSize, height
					- topBorderSize - bottomBorderSize);
			
			drawUpdateCastText(g, leftBorderSize + left, topBorderSize + top,
					true);
			g.setClip(clipBox[0], clipBox[1], clipBox[2], clipBox[3]);
		}
		
		String text = null;
		if(forceUpdate)
			text = "<#ffffff>当前版本已不可用，是否更新?";
		else
			text = "<#ffffff>是否更新？";
		
		// The question is placed below the inner frame, at top plus in_h plus a scaled 38.
		DrawUtil.drawLongString(g, text, left
				+ Platform.scaleNumerator * 20 / Platform.scaleDenominator,
				top + in_h
						+ Platform.scaleNumerator * 38 / Platform.scaleDenominator,
				width - Platform.scaleNumerator * 40
						/ Platform.scaleDenominator, Platform.textScale, true);
	}
	
	// 画更新日志
	private int drawUpdateCastText(CGraphics g, int left, int top,
			boolean isDraw) {
		// Returns 0 when there is no text at all. Otherwise updateContext is laid out first, and
		// each line of updateContext2 is stacked below the running height tempH. Both start from
		// the scroll-shifted origin.
		if (updateContext == null && updateContext2 == null) {
			return 0;
		}
		if (g == null) {
			g = CGraphics.Instance();
		}
		// The wrap width is the inner width between the borders, the same in both passes.
		final int maxWidth = width - leftBorderSize - rightBorderSize;
		int x = -currentScrollX + left;
		int y = -currentScrollY + top;

		final int saveY = y;
		g.setColor(-1);
		int tempH = 0;
		if (updateContext != null) {
			tempH = DrawUtil.drawLongString(g, updateContext, x, y, maxWidth,
					Platform.textScale, isDraw);
		}
		if (updateContext2 != null) {
			for (String line : updateContext2) {
				tempH += DrawUtil.drawLongString(g, line, x, y + tempH, maxWidth,
						Platform.textScale, isDraw);
			}
		}
		tempH += y - saveY;

		return tempH;
	}

}
