/*
 * A singleton banner that slides down from above the top edge, shows wrapped text and offers a
 * close button and, for types 0 and 2, a second button that opens a web screen. showPushContent
 * sets the text, type and close delay and sizes the banner to the text. update must then be called
 * once per frame: it moves the banner, adds the buttons once it is fully down, and runs the
 * close-delay and countdown timers. paint draws the background, the text and any remaining
 * close-delay seconds at the current slide offset, and close starts the slide back up.
 */
package ui;

import constant.LoginConst;
import constant.Define;

import game.app.GamePlayState;
import game.app.state.WebUrlScreen;

import library.ResManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.Panel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

import util.DrawUtil;
import util.TData;

public class PushContentPanel extends Panel {
	
	private GamePlayState m_pGame;
	private String mContent;
	private byte mType;
	private int mCloseTime;
	private int mCountDownTime;
	private String mInitContent;
	private ImageButton mCloseBtn;
	/**
	 * Vertical offset added to every drawing y: -height means parked just above the screen and 0
	 * means fully shown.
	 */
	private int mPositionY = 0;
	private boolean isOpen;
	/**
	 * Time in milliseconds when the banner last became fully shown, or when its content was
	 * replaced while visible; 0 means not yet shown.
	 */
	private long mShowTime = 0;
	private int mContentWidth;
	/**
	 * Height of the wrapped text, measured by drawLongString with drawing turned off.
	 */
	private int mTextAllHegiht = 0;
	/**
	 * Only changed through the setter, and set to -1 by close.
	 */
	private int mTextIndex;

	private static PushContentPanel instance;
	
	private PushContentPanel(){
		setPosition(mXY.getScaleNum(53), 0);
		setPreferedSize(Platform.screenWidth - mXY.getScaleNum(110), mXY.getScaleNum(52));
		setFocusable(false);
		setVisiable(false);
		// Start fully hidden, one banner height above the top.
		mPositionY = -this.height;
	}
	
	public static synchronized PushContentPanel getInstance() {
		if (instance == null) {
			instance = new PushContentPanel();
		}
		return instance;
	}
	
	public int getTextIndex() {
		return mTextIndex;
	}
	
	public void setTextIndex(int index) {
		mTextIndex = index;
	}
	
	/**
	 * If the banner is already visible it stays where it is, its timer restarts and only the close
	 * button is removed, so the new close delay applies; otherwise every child is cleared and the
	 * banner is parked above the screen for a fresh slide-in.
	 */
	public synchronized void showPushContent(GamePlayState pGame, String content, byte type, int closeTime) {
		this.m_pGame = pGame;
		this.mContent = content;
		this.mType = type;
		this.mCloseTime = closeTime;
		isOpen = true;
		if (isVisiable()) {
			mShowTime = System.currentTimeMillis();
			if (mCloseBtn != null) {
				removeComponent(mCloseBtn);
			}
		} else {
			removeAllComponents();
			mShowTime = 0;
			mPositionY = -height;
		}
		setVisiable(true);
		// Types 0 and 2 reserve 108 scaled pixels on the right for the two buttons, other types
		// reserve 54; with a scale of 1 and a width of 690 that leaves 582 or 636 for the text.
		if (type == 0 || type == 2) {
			mContentWidth = width - mXY.getScaleNum(108);
		} else {
			mContentWidth = width - mXY.getScaleNum(54);
		}
		CGraphics g;
		// Type 2 text is built from the countdown in the overload below, so it is measured there
		// instead.
		if (type != 2) {
			g = CGraphics.Instance();
			mTextAllHegiht = DrawUtil.drawLongString(g, mContent, 0, 0, mContentWidth, Platform.textScale, false);
			// The banner grows to text height plus 10 scaled pixels, shrinks to that (at least 52
			// scaled) when the text is shorter, and is left unchanged when they are equal.
			if (mTextAllHegiht > height) {
				height = mTextAllHegiht + mXY.getScaleNum(10);
			} else if (mTextAllHegiht < height){
				height = Math.max(mXY.getScaleNum(52), mTextAllHegiht + mXY.getScaleNum(10));
			}
		}
		setFocusable(true);
	}
	
	/**
	 * The countdown overload: content becomes the prefix kept in mInitContent, and for type 2 the
	 * real text is built from the countdown and then measured, since the first call skipped
	 * measuring for that type.
	 */
	public synchronized void showPushContent(GamePlayState pGame, String content, byte type, int closeTime, int countDownTime) {
		showPushContent(pGame, content, type, closeTime);
		mInitContent = content;
		mCountDownTime = countDownTime;
		if (type == 2) {
			updateContent(mCountDownTime);
			CGraphics g;
			g = CGraphics.Instance();
			mTextAllHegiht = DrawUtil.drawLongString(g, mContent, 0, 0, mContentWidth, Platform.textScale, false);
			if (mTextAllHegiht > height) {
				height = mTextAllHegiht + mXY.getScaleNum(10);
			} else if (mTextAllHegiht < height){
				height = Math.max(mXY.getScaleNum(52), mTextAllHegiht + mXY.getScaleNum(10));
			}
		}
	}
	
	/**
	 * Builds the countdown text as prefix, remaining time, then a fixed suffix, or a fixed message
	 * when the time is 0. Under 60 seconds the seconds are shown; otherwise whole hours and
	 * minutes, with zero parts left out and leftover seconds dropped, so 3725 gives 1 hour 2
	 * minutes and 3600 gives just 1 hour.
	 */
	private synchronized void updateContent(int countDownTime) {
		if (countDownTime == 0) {
			mContent = "您已休息满5小时，收益恢复正常，您可以继续游戏啦。";
		} else {
			StringBuffer sbf = new StringBuffer(mInitContent);
			if (countDownTime < 60) {
				sbf.append(countDownTime);
				sbf.append("秒");
			} else {
				int hour = countDownTime / 3600;
				int min = countDownTime % 3600 / 60;
				if (hour > 0) {
					sbf.append(hour);
					sbf.append("小时");
				}
				if (min > 0) {
					sbf.append(min);
					sbf.append("分钟");
				}
			}
			sbf.append("后回到游戏收益将恢复正常值。");
			mContent = sbf.toString();
		}
	}
	
	/**
	 * The close button is created once and reused, but it is placed again on every call because
	 * the height may have changed since the last one.
	 */
	private void addCloseButton(){
		if (mCloseBtn == null) {
			mCloseBtn = new ImageButton(387, -1);
			mCloseBtn.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerfermed(Component c) {
					close();
				}
			});
		}
		mCloseBtn.setPositionInMid(width - mXY.getScaleNum(27), height / 2 - mXY.getScaleNum(6));
		addComponent(mCloseBtn);
	}
	
	/**
	 * A new button is made on each call and inserted first among the children. Its handler hides
	 * the banner directly, without calling close, so isOpen is left unchanged.
	 */
	private void addWriteButton() {
		ImageButton writeBtn = new ImageButton(244, -1);
		writeBtn.setPositionInMid(width - mXY.getScaleNum(70), height / 2 - mXY.getScaleNum(3));
		writeBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				WebUrlScreen.setPerfectInfoUrl(m_pGame);
				m_pGame.changeState(LoginConst.STATE_WEB_URL, true);
				TData.onTalkingDataEvent("完善资料", null, null);
				TData.gameRealNameAuth(m_pGame, "防沉迷提示进入");
				setVisiable(false);
			}
		});
		insertComponentAt(writeBtn, 0);
	}
	
	/**
	 * Starts the slide-out that update performs; the banner becomes invisible there once it is
	 * fully above the screen.
	 */
	public void close(){
		isOpen = false;
		setFocusable(false);
		removeAllComponents();
		mTextIndex = -1;
	}

	@Override
	public void paint(CGraphics g, int x, int y) {
		if (g == null) {
			g = CGraphics.Instance();
		}
		paintBG(g, x, y + mPositionY, width, height);
		g.setColor(0xffffffff);
		// Centres the text vertically: with a 52-pixel height and 20-pixel text the offset is (52
		// - 20 - 10) / 2 = 11, and when the height was grown to text plus 10 the offset is 0.
		DrawUtil.drawLongString(g, mContent, x + mXY.getScaleNum(14), y + mPositionY + (height - mTextAllHegiht- mXY.getScaleNum(10)) / 2, mContentWidth, Platform.textScale, true);
		// Shows the seconds left before the close button appears: the full delay before the banner
		// is down, then for example 5 - 2 = 3 after 2.3 seconds. Once update sets mCloseTime to 0
		// the figure disappears.
		if (mCloseTime > 0) {
			g.drawAtPoint(244, x + width - mXY.getScaleNum(70), y + height / 2 + mPositionY - mXY.getScaleNum(2), 0, mXY.fScale_, 0, 0xffffffff);
			int time = mCloseTime;
			long curTime = System.currentTimeMillis();
			if (mShowTime > 0) {
				time = mCloseTime - (int)((curTime - mShowTime) / 1000);
			}
			g.setColor(0xff00ff00);
			g.drawScaleString(time + " s", x + width - mXY.getScaleNum(27), y + mPositionY + height / 2 - mXY.getScaleNum(6), (1.2f * Platform.textScale), 48);
		}
		super.paint(g, x, y);
	}
	/**
	 * Cuts the frame using the corner size read from the rect of resource 184 (indexes 2 and 3 are
	 * width and height). If that rect is missing, nothing is drawn.
	 */
	private void paintBG(CGraphics g, int x, int y, int w, int h) {
		ResManager rm = ResManager.Instance();

		int resid = 184;
		int[] rectInfo = rm.getRect(resid);
		if (rectInfo == null) {
			System.out.println("bg frame is empty !");
			return;
		}
		int rectW = rectInfo[2];
		int rectH = rectInfo[3];
		
		//画角
		g.drawInRect(x, y + h - rectH, rectW, rectH, 186, 0, 0xffffffff);
		g.drawInRect(x + w - rectW, y + h  - rectH, rectW, rectH, 187, 0, 0xffffffff);
		g.drawInRect(x, y, rectW, h - rectH, 188, 0, 0xffffffff);
		g.drawInRect(x + w - rectW, y, rectW, h - rectH, 190, 0, 0xffffffff);
		//画边框 
		g.drawInRect(x + rectW, y + h - rectH, w - rectW - rectW, rectH, 191, 0, 0xffffffff);
		g.drawInRect(x + rectW, y, w - rectW - rectW, h - rectH, 192, 0, 0xffffffff);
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

	/**
	 * Runs once per frame and drives both slides: down one unit per call while open, up two units
	 * per call while closing.
	 */
	public void update() {

		// This flag value hides the banner at once and skips all timers.
		if (Define.bIndexRealName_ == 3) {
			setVisiable(false);
			return;
		}
		
		if (isOpen) {
			if (mPositionY < 0) {
				mPositionY++;
				// The buttons are added and the timer is started only when the banner has fully
				// arrived.
				if (mPositionY == 0) {
					if (mType == 0 || mType == 2) {
						addWriteButton();
					}
					mShowTime = System.currentTimeMillis();
					if (mCloseTime == 0) {
						addCloseButton();
					}
				}
			}
		} else {
			if (mPositionY > -height) {
				mPositionY -= 2;
				// the step of 2 can pass -height when the height is odd
				if (mPositionY <= -height) {
					setVisiable(false);
				}
			}
		}

		// Adds the close button once the delay has passed, for example 5000 ms after arrival when
		// the delay is 5, and then zeroes the delay so this runs only once.
		if (mCloseTime != 0 && mPositionY == 0) {
			if (System.currentTimeMillis() - mShowTime >= mCloseTime * 1000) {
				addCloseButton();
				mCloseTime = 0;
			}
		}
		
		// Remaining milliseconds are the countdown times 1000 minus the time since arrival: 120 s
		// with 30500 ms gone gives 89500, so 89 s, shown as 1 minute. While mShowTime is still 0
		// the value is negative, so the text waits for the slide-in to finish. The height is not
		// measured again.
		if (mType == 2 && mCountDownTime > 0) {
			if (mCountDownTime * 1000 -System.currentTimeMillis() + mShowTime >= 0) {
				updateContent((int)(mCountDownTime * 1000 -System.currentTimeMillis() + mShowTime) / 1000);
			}
		}
	}
	
	@Override
	protected void autoScroll() {
		super.autoScroll();
	}
}
