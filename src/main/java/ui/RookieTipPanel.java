/*
 * Tutorial hint bubble: a text frame with an optional counter and next button, drawn above a
 * character image and an arrow. showFromOrgin and hideToOrgin slide the panel between orginX and
 * its own x, one step per paint, and both ignore calls while a slide runs. The next button, or a
 * one-shot timer set by setTipText, forwards to the parent when it is a RookieScene.
 * setPersonDisappear fades the character out over later paints.
 */
package ui;

import game.app.GameState;
import game.app.state.RookieScene;

import java.util.Timer;
import java.util.TimerTask;

import library.ResManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.Panel;
import library.opengles.CGraphics;

import system.Platform;

import util.DrawUtil;

/**
 * 
 * 新手场次提示气泡
 * 
 */
public class RookieTipPanel extends Panel {
	/**
	 * Each animated paint moves a third of the remaining distance using integer division. From 0
	 * toward 90 the positions are 30, 50, 63, 72, 78, 82, 84, 86, where the 4-pixel stop rule ends
	 * the slide. The stop rule is needed because steps round to 0 once fewer than 3 pixels remain.
	 */
	private static final int ANIM_CNT = 3;

	private String tipText;
	
	private String countText;

	/** 标志女人是不是要从屏幕底部消失 */
	private boolean isPersonDisappear;
	
	/**
	 * Counts paints since setPersonDisappear and keeps rising after the character has faded.
	 */
	private int disappear_time;

	private GameState parent;

	private ImageButton2 nextBtn;

	private Timer timer;
	
	// 弹出面板的宽和高
	private int tipFrameWidth;
	private int tipFrameHeight;

	// 剪切边角出需要的宽和高
	private int cornerW;
	private int cornerH;

	// 小女孩的宽和高
	private int womanW;
	private int womanH;

	// 小箭头的宽和高
	private int arrowW;
	private int arrowH;
	
	public int orginX;
	private static final int ANIMATION_NONE = 0;
	private static final int ANIMATION_SHOW = 1;
	private static final int ANIMATION_HIDE = 2;
	/**
	 * Holds one of the ANIMATION_ constants, and currentX holds the x offset drawn during a slide.
	 */
	int animationType;
	int currentX;

	public RookieTipPanel(GameState scene) {
		this.parent = scene;
		tipText = null;
		nextBtn = new ImageButton2(284, 137);
		tipFrameWidth = getScaleNum(150);
		tipFrameHeight = getScaleNum(84);

		ResManager rm = ResManager.Instance();
		int[] rect = rm.getRect(184);
		// Entries 2 and 3 of each resource rect are scaled as width and height; the corner inset
		// is a quarter of the frame image's size.
		cornerW = getScaleNum(rect[2]) / 4;
		cornerH = getScaleNum(rect[3]) / 4;
		rect = rm.getRect(286);
		womanW = getScaleNum(rect[2]);
		womanH = getScaleNum(rect[3]);
		rect = rm.getRect(283);
		arrowW = getScaleNum(rect[2]);
		arrowH = getScaleNum(rect[3]);

		// The panel is as wide as the wider of the bubble and the character, and its height stacks
		// bubble, character and arrow. The button is centred with its bottom cornerH above the
		// bubble's lower edge.
		width = Math.max(tipFrameWidth, womanW);
		height = tipFrameHeight + womanH + arrowH;
		nextBtn.setPosition((width - nextBtn.getWidth()) / 2, tipFrameHeight
				- cornerH - nextBtn.getHeight());
		addComponent(nextBtn);
		nextBtn.addActionListener(new ActionListener() {
			public void actionPerfermed(Component c) {
				onButtonNext();
			}
		});
		this.setVisiable(false);
		this.setFocusable(false);
		animationType = ANIMATION_NONE;
	}

	private int getScaleNum(int num) {
		// Multiplies before dividing so small values keep precision; with a 3/2 scale, 150 becomes
		// 225.
		return Platform.scaleNumerator * num / Platform.scaleDenominator;
	}
	
	public void showFromOrgin() {
		if(animationType == ANIMATION_NONE && !isVisiable()) {
			this.currentX = this.orginX;
			this.animationType = ANIMATION_SHOW;
			this.setVisiable(true);
		}
	}
	
	public void hideToOrgin() {
		if(animationType == ANIMATION_NONE && isVisiable()) {
			// The slide back starts from where the panel currently sits.
			this.currentX = this.getXInParent();
			this.animationType = ANIMATION_HIDE;
		}
	}
	
	public void setTipText(String _tipText, boolean isShowBtn) {
		tipText = _tipText;
		isPersonDisappear = false;
		nextBtn.setVisiable(isShowBtn);
	}
	
	public void setTipText(String _tipText, long time) {
		setTipText(_tipText, false);
		isPersonDisappear = false;
		// A time of zero or less schedules nothing and leaves any earlier timer running. Otherwise
		// the old timer is cancelled first, so only one is pending.
		if(time > 0) {
			closeTimer();
			timer = new Timer();
			timer.schedule(new ShowTimerTask(), time);
		}
	}
	
	public void setPersonDisappear(boolean b) {
		isPersonDisappear = b;
		disappear_time = 0;
	}

	private void onButtonNext() {
		// Only a RookieScene parent reacts; any other parent ignores the press.
		if (parent instanceof RookieScene) {
			((RookieScene) parent).onButtonNextStep();
		}
	}

	public void closeTimer() {
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	class ShowTimerTask extends TimerTask {
		public void run() {
			// Runs on the Timer's own background thread, not the thread that paints.
			onButtonNext();
		}
	}
	
	public void setCountText(String counttext) {
		this.countText = counttext;
	}
	
	public void paint(CGraphics graphic, int left, int top) {
		int _left = 0;
		if(animationType == ANIMATION_NONE) {
			_left = left;
		}
		else if(animationType == ANIMATION_SHOW) {
			_left = left + currentX;
			// The step is taken after the position is read, so this paint shows the previous
			// position.
			currentX += ((this.getXInParent() - currentX) / ANIM_CNT);
			if(Math.abs(currentX - this.getXInParent()) <= 4) {
				this.animationType = ANIMATION_NONE;
			}
		}
		else if(animationType == ANIMATION_HIDE) {
			_left = left + currentX;
			currentX += ((orginX - currentX) / ANIM_CNT);
			if(Math.abs(currentX - orginX) <= 4) {
				this.animationType = ANIMATION_NONE;
				// The counter is dropped only when the hide slide finishes.
				this.countText = null;
				this.setVisiable(false);
			}
		}
		// 绘制背景
		DrawUtil.drawBgFrame(graphic, _left + (width - tipFrameWidth) / 2, top,
				tipFrameWidth, tipFrameHeight, 184);
		// 绘制描述文字
		if (tipText != null) {
			graphic.setColor(0xffffffff);
			DrawUtil.drawLongString(graphic, tipText, _left
					+ (width - tipFrameWidth) / 2 + cornerW, top + cornerH,
					tipFrameWidth - cornerW * 2, Platform.textScale, true);
		}
		// 绘制数字
		if(countText != null) {
			graphic.drawScaleString(countText,
					_left + tipFrameWidth - arrowW / 2, top + tipFrameHeight
							- arrowH,
					Platform.textScale, 6);
		}
		
		int alpha = 0xff;
		// 消失的动画
		if(isPersonDisappear) {
			disappear_time++;
			if(disappear_time > 8) {
				// The fade starts after 8 paints and lowers alpha by 8 on each paint. Paint 9
				// gives 247, paint 39 gives 7, and paint 40 gives -1, after which the character
				// and arrow are no longer drawn.
				alpha = 0xff - (disappear_time - 8) * 8;
			}
		}
		// 绘制小女孩
		if(alpha > 0) {
			// Alpha goes into the top byte of a white colour, so only opacity changes.
			graphic.drawScaleImage(286,
					_left, top + height, 9, 0, 0x00ffffff | (alpha << 24));
			// 绘制箭头
			graphic.drawScaleImage(283, _left
					+ (womanW - arrowW) / 2, top + height - womanH, 9, 0, 0x00ffffff | (alpha << 24));
		}

		// The next button is drawn only while no slide is running.
		if (animationType == ANIMATION_NONE) {
			super.paint(graphic, left, top);
		}
	}
}
