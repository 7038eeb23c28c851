/*
 * Static helpers that draw framed backgrounds, stretched or tiled strips, image-digit numbers and
 * wrapped, colour-tagged text through a CGraphics instance. Image sizes come from
 * ResManager.getRect (index 2 is width, 3 is height) or getImageWidth. Some methods scale these
 * sizes by Platform.scaleNumerator/scaleDenominator and others use them unscaled. Wide areas are
 * filled by repeating a tile. The last tile that would overrun is drawn as a clipped source
 * sub-rectangle, so nothing spills past the target edge. The frame helpers draw centre fill,
 * edges, then corners, so later pieces cover earlier ones.
 */
package util;

import library.ResManager;
import library.ScaleXY;
import library.opengles.CGraphics;
import library.util.JavaFont;

import system.Platform;

public class DrawUtil {

	/**
	 * Frame from fixed image IDs. Centre and side strips are inset by leftalphaW horizontally and
	 * start upalpha pixels above the bottom of the top edge row. Edges are tiled, then corners
	 * drawn over them. Only rectInfo is null-checked; rectOtherInfo is read directly.
	 */
	public static final void drawBgNewFrame(CGraphics g,
			int left, int top, int width, int height) {

		ResManager rm = ResManager.Instance();
		int[] rectInfo = rm
				.getRect(616);
		int[] rectOtherInfo = rm
				.getRect(368);
		if (rectInfo != null) {
			int leftalphaW = 5;
			int upalpha = 7;
			int rectW = rectInfo[2];
			int rectH = rectInfo[3];
			int rectOtherW = rectOtherInfo[2];

			// The inner fill is drawn only when the height exceeds both overlapping edge rows. The
			// middle fill width subtracts 10, which is two insets of leftalphaW.
			if (height > (rectH - upalpha) * 2) {
				g.drawInRect(left + leftalphaW, top + rectH
						- upalpha, rectOtherW, height
						- (rectH - upalpha) * 2,
						368, 0, -1);
				g.drawInRect(left + width - leftalphaW
						- rectOtherW, top + rectH - upalpha,
						rectOtherW, height - (rectH - upalpha)
								* 2, 371,
						0, -1);
				g.drawInRect(left + rectOtherW + leftalphaW,
						top + rectH - upalpha, width
								- rectOtherW * 2 - 10, height
								- (rectH - upalpha) * 2,
						365, 0, -1);
				
			}
			// Top and bottom edges tile between the two corners. Example: left=0, width=100,
			// rectW=30 gives target=70. The tile at 30 is full, the one at 60 is clipped to 10
			// pixels, and the loop stops at 90.
			int target = left + width - rectW;
			for (int temp = left + rectW; temp < target; temp += rectW) {
				if (temp + rectW <= target) {

					g.drawInRect(temp, top, rectW, rectH,
							617, 0, -1);
					// The bottom edge row, and the bottom corners below, are drawn only if two
					// full rows fit, so a short frame gets just its top row.
					if (height > rectH * 2) {
						g.drawInRect(temp, top + height - rectH,
								rectW, rectH,
								617, 0, -1);
					}
				} else {
					// The partial tile copies only the first target-temp source pixels instead of
					// scaling a whole tile into the gap.
					g.drawInRect(temp, top, target - temp, rectH,
							617, 0, 0,
							target - temp, rectH, 0, -1);
					if (height > rectH * 2) {
						g.drawInRect(temp, top + height - rectH,
								target - temp, rectH,
								617, 0, 0,
								target - temp, rectH, 0, -1);
					}

				}
			}
			// Right-hand corners are positioned at left+width with anchor 6, while left-hand ones
			// use anchor 5 at left.
			g.drawImage(616, left, top, 5,
					0, -1);
			g.drawImage(618, left
					+ width, top, 6, 0, -1);
			if (height > rectH * 2) {
				g.drawImage(616, left, top
						+ height - rectH, 5, 0, -1);
				g.drawImage(618, left
						+ width, top + height - rectH, 6, 0, -1);
			}
		} else {
			System.out.println("bg frame is empty !");
		}
	}
	
	/**
	 * Same layout as drawBgNewFrame but with its own edge and corner IDs and upalpha 12. The top
	 * row and top corners are raised by 3 pixels; the bottom row is not.
	 */
	public static final void drawBgHDNewFrame(CGraphics g,
			int left, int top, int width, int height) {

		ResManager rm = ResManager.Instance();
		int[] rectInfo = rm
				.getRect(619);
		int[] rectOtherInfo = rm
				.getRect(368);
		if (rectInfo != null) {
			int leftalphaW = 5;
			int upalpha = 12;
			int rectW = rectInfo[2];
			int rectH = rectInfo[3];
			int rectOtherW = rectOtherInfo[2];
			if (height > (rectH - upalpha) * 2) {
				g.drawInRect(left + leftalphaW, top + rectH
						- upalpha, rectOtherW, height
						- (rectH - upalpha) * 2,
						368, 0, -1);
				g.drawInRect(left + width - leftalphaW
						- rectOtherW, top + rectH - upalpha,
						rectOtherW, height - (rectH - upalpha)
								* 2, 371,
						0, -1);
				g.drawInRect(left + rectOtherW + leftalphaW,
						top + rectH - upalpha, width
								- rectOtherW * 2 - 10, height
								- (rectH - upalpha) * 2,
						365, 0, -1);
				
			}
			int target = left + width - rectW;
			for (int temp = left + rectW; temp < target; temp += rectW) {
				if (temp + rectW <= target) {

					g.drawInRect(temp, top - 3, rectW, rectH,
							619, 0, -1);
					if (height > rectH * 2) {
						g.drawInRect(temp, top + height - rectH,
								rectW, rectH,
								619, 0, -1);
					}
				} else {
					g.drawInRect(temp, top - 3, target - temp, rectH,
							619, 0, 0,
							target - temp, rectH, 0, -1);
					if (height > rectH * 2) {
						g.drawInRect(temp, top + height - rectH,
								target - temp, rectH,
								619, 0, 0,
								target - temp, rectH, 0, -1);
					}

				}
			}
			g.drawImage(621, left, top-3, 5,
					0, -1);
			g.drawImage(620, left
					+ width, top-3, 6, 0, -1);
			if (height > rectH * 2) {
				g.drawImage(621, left, top
						+ height - rectH, 5, 0, -1);
				g.drawImage(620, left
						+ width, top + height - rectH, 6, 0, -1);
			}
		} else {
			System.out.println("bg frame is empty !");
		}
	}

	/**
	 * Three-part strip: both caps are drawn at their scaled widths and the middle image is
	 * stretched over whatever width remains.
	 */
	public static final void paintBGFrame(CGraphics g, int leftid,
			int midid, int rightid, int x, int y, int width, int height) {
		int[] bgrect_left = ResManager.Instance()
				.getRect(leftid);
		int[] bgrect_right = ResManager.Instance()
				.getRect(rightid);

		// Multiplying before dividing keeps integer precision. For example, a 20-pixel cap at
		// scale 3/2 becomes 30.
		int left_w = bgrect_left[2] * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		int right_w = bgrect_right[2] * Platform.scaleNumerator
				/ Platform.scaleDenominator;

		g.drawInRect(x, y, left_w, height, leftid, 0);
		g.drawInRect(x + width - right_w, y, right_w, height,
				rightid, 0);

		g.drawInRect(x + left_w, y, width - left_w - right_w, height,
				midid, 0);
	}

	/**
	 * The right cap reuses leftid with flag 64, so one image serves both ends. Assumes width is at
	 * least 2*left_w, so the middle span is not negative.
	 */
	public static void paintBGFrameTile(CGraphics g, int leftid,
			int midid, int x, int y, int width, int height,
			boolean isOneTileOnly) {

		int left_w = ResManager.Instance().getImageWidth(
				leftid);

		g.drawInRect(x, y, left_w, height, leftid, 0);

		// isOneTileOnly stretches a single middle image; otherwise the six-argument overload
		// repeats it.
		if (isOneTileOnly) {
			g.drawInRect(x + left_w, y, width - left_w - left_w,
					height, midid, 0, -1);
		} else {
			paintBGFrameTile(g, midid, x + left_w, y, width
					- left_w - left_w, height);
		}

		// right edge: left image mirrored
		g.drawInRect(x + width - left_w, y, left_w, height,
				leftid, 64);
	}
	
	/**
	 * The same cap image is used at both ends: flag 64 on the left, flag 0 on the right. The
	 * middle is always one stretched image.
	 */
	public static void paintBGFrameTile2(CGraphics g, int rightid,
			int midid, int x, int y, int width, int height) {

		int left_w = ResManager.Instance().getImageWidth(
				rightid);

		g.drawInRect(x, y, left_w, height, rightid, 64);

		g.drawInRect(x + width - left_w, y, left_w, height,
				rightid, 0);
		
		g.drawInRect(x + left_w, y, width - left_w - left_w,
				height, midid, 0, -1);
	}

	/**
	 * The caps may differ in width. The middle is tiled over width minus both cap widths.
	 */
	public static void paintBGFrameTile(CGraphics g, int leftid,
			int midid, int rightid, int x, int y, int width,
			int height) {

		int left_w = ResManager.Instance().getImageWidth(
				leftid);

		g.drawInRect(x, y, left_w, height, leftid, 0);

		int right_w = ResManager.Instance().getImageWidth(
				rightid);

		paintBGFrameTile(g, midid, x + left_w, y, width - left_w
				- right_w, height);

		g.drawInRect(x + width - right_w, y, right_w, height,
				rightid, 0);
	}

	/**
	 * Tiles the image horizontally, mirroring every second tile.
	 * 
	 * @param g
	 * @param midid
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public static void paintBGFrameTile(CGraphics g, int midid,
			int x, int y, int width, int height) {

		// When getImageWidth yields no positive width, the rectangle width is used as the tile
		// step instead.
		int mid_w = ResManager.Instance().getImageWidth(
				midid);
		if (mid_w <= 0) {
			mid_w = ResManager.Instance().getRect(midid)[2];
		}
		// Full tiles alternate flag 0 and 64 by index parity, so neighbouring tiles meet at
		// matching edges.
		int num = width / mid_w;
		int all_w = 0;
		int i = 0;
		for (i = 0; i < num; i++) {
			g.drawInRect(x + i * mid_w, y, mid_w, height, midid,
					i % 2 == 0 ? 0 : 64);
			all_w += mid_w;
		}
		// The leftover span is filled from a proportional slice of the source. Example: width 150,
		// mid_w and rect[2] both 100 gives num=1 and remainder 50. src_w is then 100*50/100+1=51,
		// and with i=1 odd the slice starts at source x 49 with flag 64.
		if (width - all_w > 0) {
			int[] rect = ResManager.Instance().getRect(midid);
			int src_w = (rect[2] * (width - all_w)) / mid_w + 1;
			// The slice starts one pixel left of all_w and is one pixel wider, overlapping the
			// last full tile by a pixel. On odd i the source x is taken from the far end of the
			// image to match the flipped tile.
			g.drawInRect(x + all_w - 1, y, width - all_w + 1, height,
					midid, i % 2 == 0 ? 0 : (rect[2] - src_w), 0, src_w,
					rect[3], i % 2 == 0 ? 0 : 64);
		}
	}

	/**
	 * Draws a number with digit images; with isX a positive number
	 * gets an 'x' prefix.
	 * 
	 * @param g
	 * @param numImageIDs
	 * @param number
	 * @param x
	 * @param y
	 * @param anchor
	 */
	public static final void drawNumber(CGraphics g,
			int[] numImageIDs, int number, int x, int y, int anchor,
			boolean isPrefix, boolean isAddZero, boolean isX) {
		// This path draws nothing unless the array holds at least 13 IDs, index 12 being the 'x'
		// glyph. isPrefix and isAddZero are not used here.
		if (isX) {
			if (numImageIDs.length >= 13) {
				String str = String.valueOf(number);
				if (number > 0)
					str = 'x' + str;
				// For the listed first-glyph IDs, each character advance is narrowed by
				// MINUS_DISTANCE pixels before scaling, so glyphs overlap slightly.
				int MINUS_DISTANCE = 0;
				if (numImageIDs[0] == 691
						|| numImageIDs[0] == 704
						|| numImageIDs[0] == 717) {
					MINUS_DISTANCE = 4;
				} else if (numImageIDs[0] == 730) {
					MINUS_DISTANCE = 3;
				} else if (numImageIDs[0] == 247) {
					MINUS_DISTANCE = 2;
				}

				ResManager rm = ResManager.Instance();
				int[] rectInfo = rm.getRect(numImageIDs[0]);
				// Total width is the per-glyph advance times the character count. Example: glyph
				// width 20, MINUS_DISTANCE 4, "x12" gives 48, which at scale 3/2 is 72. Anchor bit
				// 0x10 then shifts x left by 36.
				int strW = (rectInfo[2] - MINUS_DISTANCE) * str.length();
				strW = Platform.scaleNumerator * strW
						/ Platform.scaleDenominator;
				int strH = (rectInfo[3]) * Platform.scaleNumerator
						/ Platform.scaleDenominator;
				// Bit 0x10 centres horizontally and bit 2 right-aligns. Bit 0x20 centres
				// vertically and bit 8 bottom-aligns. Each glyph is then drawn with anchor 5 at
				// the adjusted point.
				if ((anchor & 0x10) != 0) {
					x -= strW / 2;
				} else if ((anchor & 2) != 0) {
					x -= strW;
				}
				if ((anchor & 0x20) != 0) {
					y -= strH / 2;
				} else if ((anchor & 8) != 0) {
					y -= strH;
				}

				for (int i = 0; i < str.length(); i++) {
					int c = (int) str.charAt(i) - '0';
					// Subtracting '0' maps '+' to -5 and '-' to -3, which use slots 10 and 11.
					// Digits map directly to slots 0 to 9.
					if (c == -5) {
						g.drawScaleImage(numImageIDs[10], x, y,
								5, 0, -1);
					} else if (c == -3) {
						g.drawScaleImage(numImageIDs[11], x, y,
								5, 0, -1);
					} else if (c == 'x' - '0') {// the 'x' prefix
						g.drawScaleImage(numImageIDs[12], x, y,
								5, 0, -1);
					} else {
						g.drawScaleImage(numImageIDs[c], x, y,
								5, 0, -1);
					}
					x += (rectInfo[2] - MINUS_DISTANCE)
							* Platform.scaleNumerator
							/ Platform.scaleDenominator;
				}
			}
		} else {
			// Without isX, the call falls through to the eight-argument overload with the same
			// prefix and zero-pad flags.
			drawNumber(g, numImageIDs, number, x, y, anchor, isPrefix,
					isAddZero);
		}

	}

	/**
	 * Draws a number with digit images.
	 * 
	 * @param g
	 * @param numImageIDs
	 * @param number
	 * @param x
	 * @param y
	 * @param anchor
	 */
	public static final void drawNumber(CGraphics g,
			int[] numImageIDs, int number, int x, int y, int anchor,
			boolean isPrefix, boolean isAddZero) {

		String str = String.valueOf(number);
		// '+' is added only to positive numbers, so zero is never prefixed.
		if (isPrefix && number > 0) {
			str = '+' + str;
		}
		// Zero-padding applies only to 0 to 9, giving "05". Negative numbers keep their '-' glyph
		// and are not padded.
		if (isAddZero && number < 10 && number >= 0) {
			str = '0' + str;
		}
		int MINUS_DISTANCE = 0;
		if (numImageIDs[0] == 691
				|| numImageIDs[0] == 704
				|| numImageIDs[0] == 717) {
			MINUS_DISTANCE = 4;
		} else if (numImageIDs[0] == 730) {
			MINUS_DISTANCE = 3;
		} else if (numImageIDs[0] == 247) {
			MINUS_DISTANCE = 2;
		}

		ResManager rm = ResManager.Instance();
		int[] rectInfo = rm.getRect(numImageIDs[0]);
		// Layout matches the isX overload. Uniform glyph width is taken from numImageIDs[0], so
		// every glyph advances by the same step.
		int strW = (rectInfo[2] - MINUS_DISTANCE) * str.length();
		strW = Platform.scaleNumerator * strW / Platform.scaleDenominator;
		int strH = (rectInfo[3]) * Platform.scaleNumerator / Platform.scaleDenominator;
		if ((anchor & 0x10) != 0) {
			x -= strW / 2;
		} else if ((anchor & 2) != 0) {
			x -= strW;
		}
		if ((anchor & 0x20) != 0) {
			y -= strH / 2;
		} else if ((anchor & 8) != 0) {
			y -= strH;
		}

		for (int i = 0; i < str.length(); i++) {
			int c = (int) str.charAt(i) - '0';
			if (c == -5) {
				g.drawScaleImage(numImageIDs[10], x, y, 5, 0, -1);
			} else if (c == -3) {
				g.drawScaleImage(numImageIDs[11], x, y, 5, 0, -1);
			} else {
				g.drawScaleImage(numImageIDs[c], x, y, 5, 0, -1);
			}
			x += (rectInfo[2] - MINUS_DISTANCE) * Platform.scaleNumerator
					/ Platform.scaleDenominator;
		}

	}

	/**
	 * draw a Rectangle with 9P png.
	 * 
	 * @param g
	 * @param left
	 *            left postion of Rectangle
	 * @param top
	 *            top postion of Rectangle
	 * @param width
	 *            width of Rectangle
	 * @param height
	 *            height of Rectangle
	 */
	private static void draw9png(CGraphics g, int left, int top,
			int width, int height, int item_w, int item_h, int[] resids) {
		// Any array other than exactly nine IDs is ignored silently.
		if (resids == null || resids.length != 9)
			return;

		// A zero corner size means "use the first image's own size" for every corner and edge
		// thickness.
		if (item_w == 0 || item_h == 0) {
			ResManager rm = ResManager.Instance();
			int bgid = resids[0];
			item_w = rm.getImageWidth(bgid);
			item_h = rm.getImageHeight(bgid);
		}

		// resids order: four corners (top-left, top-right, bottom-left, bottom-right), then the
		// left, top, right and bottom edges, then the centre. Edges and centre are stretched, not
		// tiled.
		g.drawInRect(left, top, item_w, item_h, resids[0], 0);
		g.drawInRect(left + width - item_w, top, item_w, item_h,
				resids[1], 0);
		g.drawInRect(left, top + height - item_h, item_w, item_h,
				resids[2], 0);
		g.drawInRect(left + width - item_w, top + height - item_h,
				item_w, item_h, resids[3], 0);
		g.drawInRect(left, top + item_h, item_w, height - item_h * 2,
				resids[4], 0);
		g.drawInRect(left + item_w, top, width - item_w * 2, item_h,
				resids[5], 0);
		g.drawInRect(left + width - item_w, top + item_h, item_w,
				height - item_h * 2, resids[6], 0);
		g.drawInRect(left + item_w, top + height - item_h, width - item_w
				* 2, item_h, resids[7], 0);
		g.drawInRect(left + item_w, top + item_h, width - item_w * 2,
				height - item_h * 2, resids[8], 0);
	}

	/**
	 * draw full-screen background
	 */
	public static void drawEmptyBgFull(CGraphics g, int resid) {
		drawEmptyBg(g, resid, 0, 0, Platform.screenWidth,
				Platform.screenHeight);
	}

	/**
	 * min draw background
	 */
	public static void drawEmptyBg(CGraphics g, int resid, int left,
			int top) {
		ResManager rm = ResManager.Instance();
		int[] rect = rm.getRect(resid);
		// The default area is twice the scaled image width and one image high, so each half shows
		// the image at its scaled size.
		int width = rect[2] * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		int height = rect[3] * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		drawEmptyBg(g, resid, left, top, width * 2, height);
	}

	/**
	 * draw background
	 */
	public static void drawEmptyBg(CGraphics g, int resid, int left,
			int top, int width, int height) {
		// Left half uses flag 0 and right half flag 64. The right half takes the odd pixel, so
		// width 101 splits into 50 and 51.
		int half_w = width / 2;

		g.drawInRect(left, top, half_w, height, resid, 0);

		g.drawInRect(left + half_w, top, width - half_w, height, resid,
				64);
	}

	/**
	 * Expects nine consecutive IDs from leftUpCornerID: +0 to +3 corners, +4 and +6 left and right
	 * edges tiled vertically, +5 and +7 top and bottom edges tiled horizontally, and +8 stretched
	 * centre. Sizes are unscaled rectangle sizes of the first ID.
	 */
	public static final void drawBgFrame(CGraphics g, int left,
			int top, int width, int height, int leftUpCornerID) {
		ResManager rm = ResManager.Instance();
		int[] rectInfo = rm
				.getRect(leftUpCornerID);
		if (rectInfo != null) {
			int rectW = rectInfo[2];
			int rectH = rectInfo[3];
			g.drawInRect(left, top, rectW, rectH, leftUpCornerID, 0,
					-1);
			g.drawInRect(left + width - rectW, top, rectW, rectH,
					leftUpCornerID + 1, 0, -1);
			g.drawInRect(left, top + height - rectH, rectW, rectH,
					leftUpCornerID + 2, 0, -1);
			g.drawInRect(left + width - rectW,
					top + height - rectH, rectW, rectH,
					leftUpCornerID + 3, 0, -1);

			// Vertical edges tile between the corner rows. A last tile that would overrun is cut
			// to target-temp pixels of source height.
			int temp = top + rectH, target = top + height - rectH;
			for (; temp < target; temp += rectH) {
				if (temp + rectH <= target) {
					g.drawInRect(left, temp, rectW, rectH,
							leftUpCornerID + 4, 0, -1);
					g.drawInRect(left + width - rectW, temp, rectW,
							rectH, leftUpCornerID + 6, 0, -1);
				} else {
					g.drawInRect(left, temp, rectW, target - temp,
							leftUpCornerID + 4, 0, 0, rectW,
							target - temp, 0, -1);
					g.drawInRect(left + width - rectW, temp, rectW,
							target - temp, leftUpCornerID + 6, 0,
							0, rectW, target - temp, 0, -1);
				}
			}

			temp = left + rectW;
			target = left + width - rectW;
			for (; temp < target; temp += rectW) {
				if (temp + rectW <= target) {
					g.drawInRect(temp, top, rectW, rectH,
							leftUpCornerID + 5, 0, -1);
					g.drawInRect(temp, top + height - rectH, rectW,
							rectH, leftUpCornerID + 7, 0, -1);
				} else {
					g.drawInRect(temp, top, target - temp, rectH,
							leftUpCornerID + 5, 0, 0, target - temp,
							rectH, 0, -1);
					g.drawInRect(temp, top + height - rectH, target
							- temp, rectH, leftUpCornerID + 7, 0, 0,
							target - temp, rectH, 0, -1);
				}
			}
			// The centre is drawn last and stretched, so it sits inside the edges and is never
			// tiled.
			g.drawInRect(left + rectW, top + rectH, width - rectW * 2,
					height - rectH * 2, leftUpCornerID + 8, 0, -1);
		} else {
			System.out.println("bg frame is empty !");
		}
	}
	
	/**
	 * Lays out text from left/top, wrapping at maxWidth, breaking at '\n' and switching colour at
	 * <#rrggbb> tags. It draws only when isDraw is true. It returns the pixel height used, so a
	 * false isDraw measures without drawing.
	 */
	public static int drawLongString(CGraphics g, String string,
			int left, int top, int maxWidth, float font_scale,
			boolean isDraw) {
		// A null string or graphics, a non-positive scale, an empty string or a missing font all
		// return height 0 without drawing.
		if (string == null || g == null || font_scale <= 0) {
			return 0;
		}

		int size = string.length();
		if (size <= 0)
			return 0;

		int begin = 0, idx = 0, fontheight = 0,tempW;
		float currentWidth = 0, currentLeft = left,charW;
		int saveTop = top, bottom = 0;
		JavaFont font = g.getFont();
		if (font == null) {
			return 0;
		}
		char c, c2;

		// Line height is the scaled font height rounded half-up plus 2 spacing pixels. Font height
		// 20 at scale 1.0 gives 22.
		fontheight = (int) (font.getFontHeight() * font_scale + 0.5f);
		fontheight += 2;
		// The font's isDirtyRender flag is cleared before any drawing, and renderCharInfoList is
		// called once after the loop. Early returns above skip both.
		font.isDirtyRender = false;
		for (idx = 0; idx < size; idx++) {
			c = string.charAt(idx);
			// A carriage return adds no width but is not removed from the pending substring, which
			// still runs from begin to idx.
			if (c == '\r') {
				continue;

			} else if (c == '<') {

				// color tag of the form <#rrggbb>
				int colorValue = 0;
				boolean isColor = false;
				// A tag needs nine characters plus at least one after it. A tag ending exactly at
				// the end of the string, or one with a non-hex digit, leaves isColor false, and
				// '<' is then laid out as ordinary text.
				if (idx + 9 < size) {
					c2 = string.charAt(idx + 1);

					if (c2 == '#' && string.charAt(idx + 8) == '>') {
						int j;
						for (j = 0; j < 6; j++) {
							char hex_c = string.charAt(idx + 2 + j);
							if ((hex_c >= '0' && hex_c <= '9')) {
								colorValue = colorValue * 16 + hex_c - '0';
							} else if (hex_c >= 'a' && hex_c <= 'f') {
								colorValue = colorValue * 16 + hex_c - 'a'
										+ 10;
							} else if (hex_c >= 'A' && hex_c <= 'F') {
								colorValue = colorValue * 16 + hex_c - 'A'
										+ 10;
							} else {
								break;
							}
						}
						isColor = j == 6;
					}
				}

				if (isColor) {
					// Text before the tag is flushed in the old colour. currentLeft advances by
					// its width so the following text continues on the same line.
					if (idx > begin) {
						if (isDraw) {
							tempW = (int) g.drawScaleString(string, begin, idx,
									(int) currentLeft, top, font_scale, 5);
						} else {
							tempW = (int) font.getTextWidth(string, begin, idx,
									font_scale);
						}

						// currentWidth restarts at 0 because the space already used is now counted
						// through currentLeft in the wrap test.
						currentWidth = 0.0f;
						currentLeft += tempW;
						bottom = top + fontheight;
					}
					// The alpha byte is forced to opaque; the tag supplies only RGB.
					g.setColor(0xff000000 | colorValue);
					// Together with the loop increment this skips past '>', and begin points at
					// the first character after the tag.
					idx += 8;
					begin = idx + 1;
					continue;
				}
			}

			// A newline flushes the pending text and moves down one line even if the line is
			// empty. bottom is only updated when text was present, so trailing blank lines add no
			// height.
			if (c == '\n') {
				if (idx > begin) {
					if (isDraw) {
						g.drawScaleString(string, begin, idx, (int) currentLeft,
								top, font_scale, 5);
					}
					bottom = top + fontheight;
				}

				currentLeft = left;
				top += fontheight;
				currentWidth = 0;
				begin = idx + 1;

			} else {
				charW = (font.getCharWidth(c) * font_scale);
				// Available width is maxWidth minus any offset already consumed by colour-tag
				// segments on this line.
				if (currentWidth
						+ charW > (maxWidth - (currentLeft - left))) {
					
					if (isDraw) {
						g.drawScaleString(string, begin, idx, (int) currentLeft,
								top, font_scale, 5);
					}

					// 绘制下一行
					bottom = top + fontheight;
					// The character that overflowed starts the next line, so its width seeds
					// currentWidth and begin stays at idx.
					currentWidth = charW;
					top += fontheight;
					currentLeft = left;
					begin = idx;

				} else {
					currentWidth += charW;
				}
			}
		}

		// Any text left after the loop is flushed as the final line.
		if (begin < size) {
			if (isDraw) {
				g.drawScaleString(string, begin, size, (int) currentLeft,
						top, font_scale, 5);
			}
			bottom = top + fontheight;
		}

		font.renderCharInfoList();

		// Height is measured from the original top to the bottom of the last line that held text.
		return bottom - saveTop;
	}

	/**
	 * Measures name at Platform.textScale against text_w scaled through ScaleXY. A name that is
	 * too wide is cut to the prefix getStringInRect reports for text_w minus 18, then followed by
	 * three dots.
	 */
	public static String changeNickname(String name, int text_w) {
		JavaFont font = CGraphics.Instance().getFont();
		int width = (int) font.getTextWidth(name, 0, name.length(), Platform.textScale);
		if (width > ScaleXY.getInstance().getScaleNum(text_w)) {
			int index = font.getStringInRect(name,
					ScaleXY.getInstance().getScaleNum(text_w - 18), Platform.textScale);
			name = name.substring(0, index) + "...";
		}
		return name;
	}
}
