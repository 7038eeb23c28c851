package cardDef;

import library.ResManager;
import library.opengles.CGraphics;

import system.Platform;
import util.ImageName;

/**
 * A card on the table that can fly to its place. x and y are the card centre in screen pixels.
 */
public class TMoveCard extends TCARD {
	/** Frames of one flight: 0.25 s at about 30 frames a second. */
	private static final int ANIM_FRAMES = 8;

	public int x, y;
	private int fromX, fromY, toX, toY;
	/** update() calls left before the flight starts. */
	private int delay;
	/** Frames flown so far; ANIM_FRAMES when at rest. */
	private int frame = ANIM_FRAMES;

	public TMoveCard() {
		super();
	}

	/** Flies from (fromX, fromY) to (toX, toY), starting after delay update() calls. */
	public void startAnim(int fromX, int fromY, int toX, int toY, int delay) {
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
		this.delay = delay;
		this.frame = 0;
		x = fromX;
		y = fromY;
	}

	/** Places the card at once. */
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		toX = x;
		toY = y;
		delay = 0;
		frame = ANIM_FRAMES;
	}

	public void update() {
		if (frame >= ANIM_FRAMES) {
			return;
		}
		if (delay > 0) {
			delay--;
			return;
		}
		frame++;
		x = fromX + (toX - fromX) * frame / ANIM_FRAMES;
		y = fromY + (toY - fromY) * frame / ANIM_FRAMES;
	}

	/** Draws the face centred on (x, y) at the hand's card size. */
	public void paint(CGraphics g) {
		int id = ImageName.getSmallCardKey(this);
		if (id < 0) {
			return;
		}
		int[] rect = ResManager.Instance().getRect(406);
		int w = rect[2] * Platform.scaleNumerator / Platform.scaleDenominator;
		int h = rect[3] * Platform.scaleNumerator / Platform.scaleDenominator;
		g.drawInRect(x - w / 2, y - h / 2, w, h, id, 0, -1);
	}
}
