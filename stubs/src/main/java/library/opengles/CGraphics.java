package library.opengles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import library.ResManager;
import library.util.JavaFont;
import system.Platform;

/**
 * STAND-IN for the engine's OpenGL ES renderer (no GL runs under Robolectric). It draws nothing but
 * keeps the state callers rely on (colour, clip, font, screen size) and returns text widths from
 * JavaFont, so layout that advances with them stays right.
 *
 * It also records what each frame draws, for the phone stand-in's `screen` command and the job
 * tests. A frame is everything drawn between two NativeInit.nativeEndRender() calls (EAGLRender
 * calls it once per onDrawFrame, after the game state has rendered); at that call the frame becomes
 * the "last complete frame". Reading API, safe from any thread:
 *   getLastFrameStrings() : the strings drawn, in drawing order, as DrawnString
 *                           (text, x, y, w, h: the box the text takes on screen after its anchor);
 *   getLastFrameImages()  : the texture ids drawn, in drawing order, as DrawnImage (id, x, y, w, h);
 *   getFrameCount()       : how many frames have completed.
 * Something drawn wholly outside the clip set at that moment is not on screen and is left out.
 * Runtime textures (drawTextureInRect) have no id and are not recorded; fills and lines neither.
 */
public class CGraphics {
	/** A string on screen: its text and the box it takes. */
	public static final class DrawnString {
		public final String text;
		public final int x, y, w, h;

		DrawnString(String text, int x, int y, int w, int h) {
			this.text = text;
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}

		@Override
		public String toString() {
			return "\"" + text + "\" " + x + "," + y + " " + w + "x" + h;
		}
	}

	/** An image on screen: its texture id and the rect it takes. */
	public static final class DrawnImage {
		public final int id;
		public final int x, y, w, h;

		DrawnImage(int id, int x, int y, int w, int h) {
			this.id = id;
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}

		@Override
		public String toString() {
			return "#" + id + " " + x + "," + y + " " + w + "x" + h;
		}
	}

	private static final int HCENTER = 16, VCENTER = 32, RIGHT = 2, BOTTOM = 8;

	private static CGraphics instance;

	private GL10 gl;
	private int screenW = Platform.screenWidth, screenH = Platform.screenHeight;
	private final int[] clip = { 0, 0, Platform.screenWidth, Platform.screenHeight };
	private int color = 0xff000000;
	private final JavaFont font = new JavaFont();

	private final Object lock = new Object();
	private ArrayList<DrawnString> strings = new ArrayList<DrawnString>();
	private ArrayList<DrawnImage> images = new ArrayList<DrawnImage>();
	private List<DrawnString> lastStrings = Collections.emptyList();
	private List<DrawnImage> lastImages = Collections.emptyList();
	private int frameCount;

	public static synchronized CGraphics Instance() {
		if (instance == null)
			instance = new CGraphics();
		return instance;
	}

	public void setGraphics(GL10 gl) {
		this.gl = gl;
	}

	public void setScreenSize(int w, int h) {
		screenW = w;
		screenH = h;
	}

	/** Resets the model transform; the stand-in keeps none. */
	public void loadIdentity() {
	}

	/** Replaces the clip rect. */
	public void setClip(int x, int y, int w, int h) {
		clip[0] = x;
		clip[1] = y;
		clip[2] = w;
		clip[3] = h;
	}

	public void getClip(int[] xywh) {
		System.arraycopy(clip, 0, xywh, 0, 4);
	}

	public void setColor(int argb) {
		color = argb;
	}

	public JavaFont getFont() {
		return font;
	}

	public void fillRect(int x, int y, int w, int h) {
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
	}

	public void drawRect(int x, int y, int w, int h) {
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
	}

	/** Draws the image at its source size. */
	public void drawImage(int id, int x, int y, int anchor) {
		drawImage(id, x, y, anchor, 0, -1);
	}

	public void drawImage(int id, int x, int y, int anchor, int flip, int argb) {
		int[] r = ResManager.Instance().getRect(id);
		if (r != null)
			recordImage(id, x, y, r[2], r[3], anchor);
	}

	/** Draws the image scaled by Platform.scaleNumerator/scaleDenominator. */
	public void drawScaleImage(int id, int x, int y, int anchor, int flip, int argb) {
		int[] r = ResManager.Instance().getRect(id);
		if (r != null)
			recordImage(id, x, y, r[2] * Platform.scaleNumerator / Platform.scaleDenominator,
					r[3] * Platform.scaleNumerator / Platform.scaleDenominator, anchor);
	}

	/** Draws the image centred on (cx, cy), rotated and scaled. */
	public void drawAtPoint(int id, int cx, int cy, float rot, float scale, int flip, int argb) {
		drawAtPoint(id, cx, cy, rot, scale, scale, flip, argb);
	}

	public void drawAtPoint(int id, int cx, int cy, float rot, float sx, float sy, int flip, int argb) {
		int[] r = ResManager.Instance().getRect(id);
		if (r != null)
			recordImage(id, cx, cy, (int) (r[2] * sx), (int) (r[3] * sy), HCENTER | VCENTER);
	}

	/** Draws the image with its point (pivotX, pivotY), in source pixels, at (x, y). */
	public void drawAtPoint(int id, int pivotX, int pivotY, int x, int y, float rot, float sx, float sy, int flip, int argb) {
		int[] r = ResManager.Instance().getRect(id);
		if (r != null)
			recordImage(id, x - (int) (pivotX * sx), y - (int) (pivotY * sy), (int) (r[2] * sx), (int) (r[3] * sy), 0);
	}

	/** Stretches the image into the rect. */
	public void drawInRect(int x, int y, int w, int h, int id, int flip) {
		recordImage(id, x, y, w, h, 0);
	}

	public void drawInRect(int x, int y, int w, int h, int id, int flip, int argb) {
		recordImage(id, x, y, w, h, 0);
	}

	/** Stretches the part (sx, sy, sw, sh) of the image into the rect. */
	public void drawInRect(int x, int y, int w, int h, int id, int sx, int sy, int sw, int sh, int flip) {
		recordImage(id, x, y, w, h, 0);
	}

	public void drawInRect(int x, int y, int w, int h, int id, int sx, int sy, int sw, int sh, int flip, int argb) {
		recordImage(id, x, y, w, h, 0);
	}

	public void drawTextureInRect(CTexture t, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int flip, int argb) {
	}

	public void drawString(String s, int x, int y, int anchor) {
		drawScaleString(s, 0, s.length(), x, y, 1f, anchor);
	}

	public void drawString(String s, int begin, int end, int x, int y, int anchor) {
		drawScaleString(s, begin, end, x, y, 1f, anchor);
	}

	/** Draws the text scaled and returns its width; a null text draws nothing (screens paint fields not loaded yet). */
	public float drawScaleString(String s, int x, int y, float scale, int anchor) {
		if (s == null)
			return 0;
		return drawScaleString(s, 0, s.length(), x, y, scale, anchor);
	}

	public float drawScaleString(String s, int begin, int end, int x, int y, float scale, int anchor) {
		float w = font.getTextWidth(s, begin, end, scale);
		recordString(s.substring(begin, end), x, y, (int) w, (int) (font.getFontHeight() * scale), anchor);
		return w;
	}

	/** Draws as many leading characters of the text as fit in maxWidth. */
	public void drawStringInRect(String s, int x, int y, float scale, int maxWidth, int anchor) {
		drawScaleString(s, 0, font.getStringInRect(s, maxWidth, scale), x, y, scale, anchor);
	}

	/** Draws s wrapped to lines of width w, left-aligned from (x, y) down; returns the height used. */
	public int drawMultileString(String s, int x, int y, int w) {
		int begin = 0, lines = 0;
		while (begin < s.length()) {
			int n = Math.max(1, font.getStringInRect(s.substring(begin), w, 1f));
			drawString(s, begin, Math.min(s.length(), begin + n), x, y + lines * font.getFontHeight(), 5);
			begin += n;
			lines++;
		}
		return lines * font.getFontHeight();
	}

	/** Ends the frame being drawn: it becomes the last complete frame. Called by NativeInit. */
	void endFrame() {
		synchronized (lock) {
			lastStrings = Collections.unmodifiableList(strings);
			lastImages = Collections.unmodifiableList(images);
			strings = new ArrayList<DrawnString>();
			images = new ArrayList<DrawnImage>();
			frameCount++;
		}
	}

	public List<DrawnString> getLastFrameStrings() {
		synchronized (lock) {
			return lastStrings;
		}
	}

	public List<DrawnImage> getLastFrameImages() {
		synchronized (lock) {
			return lastImages;
		}
	}

	public int getFrameCount() {
		synchronized (lock) {
			return frameCount;
		}
	}

	private void recordString(String text, int x, int y, int w, int h, int anchor) {
		if (text.length() == 0)
			return;
		x = anchorX(x, w, anchor);
		y = anchorY(y, h, anchor);
		if (inClip(x, y, w, h)) {
			synchronized (lock) {
				strings.add(new DrawnString(text, x, y, w, h));
			}
		}
	}

	private void recordImage(int id, int x, int y, int w, int h, int anchor) {
		if (id < 0)
			return;
		x = anchorX(x, w, anchor);
		y = anchorY(y, h, anchor);
		if (inClip(x, y, w, h)) {
			synchronized (lock) {
				images.add(new DrawnImage(id, x, y, w, h));
			}
		}
	}

	private static int anchorX(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0)
			return x - w / 2;
		if ((anchor & RIGHT) != 0)
			return x - w;
		return x;
	}

	private static int anchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - h / 2;
		if ((anchor & BOTTOM) != 0)
			return y - h;
		return y;
	}

	/** True when the rect overlaps both the clip and the screen. */
	private boolean inClip(int x, int y, int w, int h) {
		int l = Math.max(Math.max(x, clip[0]), 0);
		int t = Math.max(Math.max(y, clip[1]), 0);
		int r = Math.min(Math.min(x + w, clip[0] + clip[2]), screenW);
		int b = Math.min(Math.min(y + h, clip[1] + clip[3]), screenH);
		return l < r && t < b;
	}
}
