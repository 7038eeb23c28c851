/*
 * A lottery egg button that shows either a countdown number or a breakable egg over a bar image,
 * and that animates wagging, breaking and an idle halo frame by frame from paint. setEggState
 * turns the progress counts into the image shown, the number and focusability. showEggWagAnim,
 * stopEggWagAnim and showEggBreakAnim switch modes, and paint advances counters on each call, so
 * animation speed follows the paint rate. When the break sequence ends, it opens a message box
 * through GamePlayState, fades out and then hides the button through setEggState.
 */
package ui;

import game.app.GamePlayState;

import library.ResManager;
import library.component.Component;
import library.opengles.CGraphics;

import system.Platform;

import util.DrawUtil;
import util.ImageName;

public class EggAwardButton extends Component {
	private int imageID;// 图像资源数组中的索引

	private float rotation;// 旋转角度

	private float rotateVel;// 旋转的速度

	private boolean isWagging;

	private boolean isBreaking;

	/**
	 * A frame counter shared by all three modes, reset whenever a mode starts.
	 */
	private int paintStep;
	
	/**
	 * Alpha of the egg and the bar: 0xff while the breaking frames advance, then 0x99, 0x4e and
	 * 0x00 during the fade.
	 */
	private int mAlpha;

	private int eggWidth, eggHeight;
	
	private int colourBarHeight;
	
	private int allNum;
	
	private String mLotteryMessage;
	
	private int countDownNum;

	private int cur_task_light = 0;

	private GamePlayState m_pGame;
	
	public EggAwardButton(GamePlayState game,int countTimes, int countDown) {
		
		// Runs first because it sets imageID, whose rectangle sizes the egg just below.
		setEggState(countTimes, countDown);
		
		m_pGame = game;
		rotateVel = 3f;
		isWagging = false;
		isBreaking = false;
		ResManager rm = ResManager.Instance();
		int[] eggRect = rm.getRect(imageID);
		// The egg is drawn at 80% of its scaled size: a 100 by 120 rectangle at scale 1/1 gives 80
		// by 96.
		eggWidth = (int) (eggRect[2] * 0.8f * Platform.scaleNumerator / Platform.scaleDenominator);
		eggHeight = (int) (eggRect[3] * 0.8f * Platform.scaleNumerator / Platform.scaleDenominator);
		int w = rm.getImageWidth(508);
		colourBarHeight = rm.getImageHeight(508);
		setPreferedSize(w, eggHeight);
	}
	
	/**
	 * 设置抽奖结束后的提示信息.
	 * @param lotteryMessage 信息，null为默认内容.
	 */
	public void setLotteryMessage(String lotteryMessage) {
		// A null or empty message falls back to the fixed default.
		if (null == lotteryMessage || 0 == lotteryMessage.length()) {
			mLotteryMessage = "抽奖成功"; 
		} else {
			mLotteryMessage = lotteryMessage;
		}
	}

	public void paint(CGraphics g, int wordStartX, int wordStartY) {
		float _scale_ = 0.8f * Platform.scaleNumerator / Platform.scaleDenominator;
		g.drawAtPoint(508,
				wordStartX + width / 2, 
				wordStartY + height - colourBarHeight / 2, 
				0, 
				(float) Platform.scaleNumerator / Platform.scaleDenominator, 
				0, 
				imageID == 306 ? 0xff555555 : 0x00ffffff | (mAlpha&0xff)<<24);
		
		if (isBreaking) {// 已经中奖
			g.drawAtPoint(imageID, 
					wordStartX + mXY.getScaleNum(34),
					wordStartY + height / 2,
					0f,
					_scale_,
					0,
					0x00ffffff | (mAlpha&0xff)<<24);

			// At full alpha the break frames step every 6 paints up to 305; passing 305 shows the
			// message once and starts the fade. Each fade step waits 3 paints, and at 0x00
			// breaking ends.
			paintStep++;
			if (mAlpha != 0xff && paintStep >= 3) {
				paintStep = 0;
				if (mAlpha == 0x99) {
					mAlpha = 0x4e;
				} else if (mAlpha == 0x4e) {
					mAlpha = 0x00;
				} else if (mAlpha == 0x00) {
					isBreaking = false;
					// With a non-negative allNum, countTimes -1 reaches the error branch of
					// setEggState and hides the button.
					setEggState(-1, allNum);
				}
			} else if (paintStep >= 6) {
				paintStep = 0;
				imageID++;
				if (imageID > 305) {
					imageID = 305;
					if (mAlpha == 0xff) {
						// 显示消息
						if (null != m_pGame) {
							m_pGame.showMsgBox(null, mLotteryMessage);
						}
						mAlpha = 0x99;
					}
					
				}
			}
		
		} else {
			if (isWagging) { // 没有中奖
				g.drawAtPoint(imageID, 
						30,
						60,
						wordStartX + mXY.getScaleNum(34),
						wordStartY + height,
						rotation, 
						_scale_,
						_scale_, 
						0, 
						0xffffffff);

				// The swing starts at +3 per frame; at 9 or more it turns to -2.5, and at -9 or
				// less to +2.5. After the first turn the angle runs 9, 6.5 and so on down to -11
				// and back, staying between -11 and 9.
				rotation += rotateVel;
				if (rotation >= 9.0f)
					rotateVel = -2.5f;
				else if (rotation <= -9.0f)
					rotateVel = 2.5f;
				
			} else {
				// 画图标所需要的光环效果
				if (imageID == 300
						&& cur_task_light < ImageName.TASK_LIGHT_RESIDS.length) {
					g
							.drawAtPoint(
									ImageName.TASK_LIGHT_RESIDS[cur_task_light],
									wordStartX + width / 2 + 1,
									wordStartY + height / 2,
									0f,
									(float) Platform.scaleNumerator
											/ Platform.scaleDenominator,
									0,
									0xe6ffffff);
				}
				paintStep++;
				// The halo frame advances every 4 paints. When the index reaches the array length,
				// no halo is drawn for one period, and then the index restarts at 1.
				if (paintStep > 3) {
					paintStep = 0;
					if (cur_task_light >= ImageName.TASK_LIGHT_RESIDS.length) {
						cur_task_light = 0;
					}
					cur_task_light++;
				}
				g.drawInRect(wordStartX + mXY.getScaleNum(11), wordStartY,
						eggWidth, eggHeight,
						imageID, 0);
			}
		}
		
		if (imageID == 306) {
			DrawUtil.drawNumber(g, ImageName.commonNumbersPoint, countDownNum, 
					wordStartX + width / 2 - mXY.getW(2),
					wordStartY + height / 2,
					48, 
					false, 
					false);
		}
	}
	
	/**
	 * 设置是否处于倒计时及中奖状态.
	 * @param countTimes
	 * @param countDown
	 */
	public void setEggState(int countTimes, int countDown) {
		allNum = countDown;
		// Clamps progress so it never exceeds the goal: countTimes 7 with countDown 5 becomes 5,
		// and the egg is ready. With 3 and 5, the countdown image shows 2. A countDown of zero
		// never counts as ready.
		if (countTimes > countDown) {
			countTimes = countDown;
		}
		if (0 != countDown && countDown == countTimes) {// 抽中了！
			imageID = 300;
			setFocusable(true);
		} else if (countTimes >= 0){ // 未到抽奖的时候
			imageID = 306;
			countDownNum = countDown - countTimes;
			setFocusable(false);
		} else { // 数据错误
			// A negative countTimes hides the button and leaves mAlpha unchanged.
			setVisiable(false);
			return;
		}
		setVisiable(true);
		mAlpha = 0xff;
	}

	public void showEggWagAnim() {
		isWagging = true;
		isBreaking = false;
		rotateVel = 3.0f;

		paintStep = 0;
		imageID = 300;
	}

	public void stopEggWagAnim() {
		isWagging = false;
		isBreaking = false;
		paintStep = 0;

	}

	/**
	 * Keeps the current imageID, so the break sequence starts from whatever frame is showing.
	 */
	public void showEggBreakAnim() {
		isWagging = false;
		isBreaking = true;
		paintStep = 0;
	}
	
	public synchronized boolean isNeting(){
		return (isWagging||isBreaking);
	}
}
