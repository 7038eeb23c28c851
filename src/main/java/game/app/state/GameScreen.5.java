package game.app.state;
import android.os.Handler;
import android.os.Looper;

import com.zensatra.GlGame;
import constant.Const;
import constant.Define;
import constant.TipMessage;
import constant.enums.Qudao;
import frameworkProtocal.MsgPlayerData;
import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;

import pelmeLor.GameConfig;
import java.util.ArrayList;

import library.ResManager;
import library.component.ImageButton;
import library.opengles.CGraphics;
import library.opengles.CTexture;
import library.sprite.XSprite;
import library.sprite.XSpriteListener;

import network.INetCallBack;

import system.CLog;
import system.Platform;
import system.sound.SoundPlayer;
import ui.CardSelectReactor;
import ui.HandCardUI;
import ui.TaskImageButton;

import util.DrawUtil;
import util.ImageName;
import util.TData;

public class GameScreen extends GameState implements CardSelectReactor,
		XSpriteListener, INetCallBack {

	public static GameConfig m_cGameConfig;

	public int m_eGameState;

	/**
	 * 游戏是否已经开始
	 */
	public boolean m_IsGameStarted;

	// ===============logo与公告===================//
	private int logoRawWidth, logoRawHeight, logoWidth, logoHeight, logoTop;
	private int logo_ads_top;
	private CTexture adsLogo;
	private byte pngData[];
	private int adsTop;
	private long adsShowTime;
	private long currentRecordTime;
	// =========================================//
	private byte mTHSCount;

	private int isSingleMode;
	private int EndCardIndex;
	private boolean IsExceedEndCard;

	private boolean isTaskEnd;

	public boolean m_bFinish;
	public boolean m_IsGameHasEverPlayed;

	// hand cards

	public boolean m_pKang[];

	public HandCardUI m_pHandCard;

	/**
	 * 是否显示不能出提示
	 */
	public boolean isShowCantOutCardTip;
	/**
	 * 是否显示扛贡动画
	 */
	public boolean isShowKangGong;
	/**
	 * 不能出提示开始显示的时间
	 */
	public long showCantOutCartTipTime;

	/**
	 * 每个提示信息的实例
	 */
	private TipMessage tipMsgArray[] = new TipMessage[4];
	/**
	 * 每个玩家的托管情况,true为托管
	 */
	private boolean isShowTrust[] = new boolean[4];
	/**
	 * 托管动画的帧计数
	 */
	private int aaa;
	/**
	 * 当前消息显示条数
	 */
	private static int currentMsgCount = 0;
	/**
	 * 消息缓冲列表,取出第一个进行显示
	 */
	private ArrayList<TipMessage> sysMsgBuf;

	private long msgShowTime;

	private TaskImageButton m_pButtonTask;

	/**
	 * 小猪头像框的位置关系
	 */
	public int headFramePosition[][];
	private int showLocationStep;

	/**
	 * 桌子信息
	 */
	private String myLocationInfo;

	private int[] m_iGameLevel;
	// 站起和逃跑的延时任务
	private Runnable standupThread = null;
	private Runnable escapeThread = null;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private int showScoreAnimStep;
	private float scale = 0;

	private ImageButton moneyBagButton;
	private boolean isShowLoading = false;
	private float rotation;

	public MsgPlayerData myPlayerData;

	private boolean isShowTaskFinishAnim;
	private boolean showNextTaskAnim;
	
	public void queryForExit() {
		CLog.i("m_IsGameHasEverPlayed = " + m_IsGameHasEverPlayed);
		CLog.i("m_bFinish = " + m_bFinish);

		// When GetMyState() is 5, the player leaves without the confirmation dialog.
		if (GetMyState() == 5) {// 已经站起时直接请求站起
			requestStandup(true);
			return;
		}
		// This flag stops a second confirmation dialog from opening while one is already showing.
		if (!GamePlayState.isShowQueryDialog) {
			{
				GamePlayState.isShowQueryDialog = true;
				String text = "\u662f\u5426\u79bb\u5f00\u672c\u684c?";
				if (m_eGameState == 0) {
					text = "\u662f\u5426\u79bb\u5f00\u672c\u684c?";
				} else if (m_eGameState == 3) {
					text = getMsgStringGsWin(false);
				} else {
					if (m_cGameConfig.m_cfPlayGold == 0) {
						text = "\u6e38\u620f\u8fd8\u6ca1\u6709\u7ed3\u675f\uff0c\u73b0\u5728\u79bb\u5f00\u5c06\u4f1a\u88ab\u6263\u5206\uff0c\u4f60\u771f\u7684\u8981\u9000\u51fa\u5417\uff1f";
					} else {
						text = "\u9003\u8dd1\u5c06\u4f1a\u6263\u9664\u4e0a\u9650\u7684\u53cc\u500d\u91d1\u86cb\uff0c\u662f\u5426\u7ee7\u7eed\uff1f";
					}

				}
				m_pGame.showSystemDialog(null, text, "\u786e\u5b9a", "\u53d6\u6d88", (byte) 1);
			}
		}

	}

	/**
	 * 退出到大厅
	 */
	public void exitZensatraGame() {
		GamePlayState.isChangingRoom = false;
		// Return to the state pushed before this screen if there is one; otherwise switch to state
		// 1.
		if (m_pGame.gameStateStack.size() > 0) {
			m_pGame.restoreState();
		} else {
			m_pGame.changeState(1, false);
		}
	}

	/**
	 * 请求站起
	 * 
	 * @param isUserAction
	 */
	public void requestStandup(boolean isUserAction) {
		if (isUserAction) {
			// 用户行为才显示状态条,自动站起不显示,换桌或直接进大厅
			GamePlayState.isRequestStandupInGame = true;
			GamePlayState.requestStandupTimeInMil = currentRecordTime;
			GamePlayState.processbarType = 5;
			m_pGame.showProgressBar(null, "\u7b49\u5f85\u9000\u51fa\uff0c\u8bf7\u7a0d\u5019...", false);
			boolean isEscape = false;
			// State 0 never counts as escaping, and any state other than 0 or 3 always does. In
			// state 3 it counts only outside single mode, and only when EndCardIndex is 0 or
			// neither level has passed it.
			if (m_eGameState != 0) {
				if (m_eGameState == 3) {
					if (isSingleMode != 1) {
						if (EndCardIndex == 0) {
							isEscape = true;
						} else if (!IsExceedEndCard && m_iGameLevel[0] <= EndCardIndex
								&& m_iGameLevel[3] <= EndCardIndex) {
							isEscape = true;
						}
					}
				} else {
					isEscape = true;
				}
			}

			TData.onTalkingDataEvent("\u9000\u51fa\u6e38\u620f", "type", isEscape ? "\u9003\u8dd1"
					: "\u9000\u51fa");
			TData.gameExit(m_pGame, isEscape ? "\u9003\u8dd1" : "\u9000\u51fa");
		} else {
			exitZensatraGame();
		}

		// This runs for user and automatic stand-ups alike. Automatic ones have already left for
		// the lobby or the previous state just above.
		m_pGame.playerInGameStandup();

	}

	@Override
	public void close() {
		m_pGame.m_bTrust = false;
		SoundPlayer.Instance().resumeMusic();
		((GlGame) Platform.getApplication()).setIsAccelerometerEnabled(false);
		((GlGame) Platform.getApplication()).disableBatteryMonitor();
		m_pGame.sprite.setXSpriteListener(null);
		adsLogo = null;
		pngData = null;

		// Pending stand-up and escape callbacks are removed from the main-looper handler so they
		// cannot run after this screen has closed.
		if (standupThread != null) {
			mHandler.removeCallbacks(standupThread);
			standupThread = null;
		}

		if (escapeThread != null) {
			mHandler.removeCallbacks(escapeThread);
			escapeThread = null;
		}
	}

	@Override
	public void render(CGraphics g) {
		g.drawInRect(0, 0, Platform.screenWidth,
				Platform.screenHeight, 367, 0);
		if (Define.currentQuDao.isMainVer() || Define.currentQuDao == Qudao.KUANSHAN) {
			//只主板方才绘制logo
			paintGameLogo(g);
		}
		if (myLocationInfo != null) {
			int d_y;
			if (m_eGameState == 0) {
				d_y = Platform.screenHeight / 2
						+ mXY.getH(8);
			} else {
				// During play, the table info is centred between the top of the logo area and the
				// opposite player's head.
				d_y = (logo_ads_top + Config.Game_OppositeHead_Y + mXY
						.getH(32)) / 2;
			}
			this.paintTableInfo(g, d_y);
		}
		if (myPlayerData != null) {

			// 绘制抛出的底牌
			paintEndCards(g);
			paintPlayerData(g);
			this.paintPlayerCards(g);

			paintClockUI(g);

			paintGameLevel(g);

			paintCurrentTime(g);
			
			paintBaseGold(g);

			if (isShowKangGong) {
				g.drawAtPoint(220, Platform.screenWidth / 2,
						Platform.screenHeight / 2, 0,
						1.0F * Platform.scaleNumerator
								/ Platform.scaleDenominator,
						1.0F * Platform.scaleNumerator
								/ Platform.scaleDenominator,
						0, 0xFFFFFFFF);
			}
			if (isShowCantOutCardTip) {
				// The cannot-play tip stays up for 1000 ms after showCantOutCartTipTime, then
				// clears itself on the next frame.
				if (currentRecordTime - showCantOutCartTipTime > 1000) {
					isShowCantOutCardTip = false;
				} else {
					g.drawAtPoint(336, Platform.screenWidth
							/ 2, Platform.screenHeight / 2, 0,
							1.0F * Platform.scaleNumerator
									/ Platform.scaleDenominator,
							1.0F * Platform.scaleNumerator
									/ Platform.scaleDenominator,
							0, 0xFFFFFFFF);
				}
			}
			boolean isA = false;
			for (int i = 0; i < isShowTrust.length; i++) {
				if (isShowTrust[i])
					isA = true;
				drawTrustAnim(g, i, isShowTrust[i]);
			}
			// The trust animation frame counter cycles 1 to 36, and only advances while at least
			// one seat is in trust.
			if (isA) {
				if (aaa > 35)
					aaa = 0;
				aaa++;
			}
			this.drawTipMessage(g);
			super.paintComponent(g);

			// 绘制loading
			paintLoading(g);

			if (showScoreAnimStep > 0) {
				this.paintScoreAnimation(g);
				showScoreAnimStep--;
			}
			if (isShowTaskFinishAnim || showNextTaskAnim) {
				drawFinishTaskNotice(g);
			} else {
				drawTaskNotice(g);
			}
			if (m_pKang[0]) {

				// A position of -10000 means that joker has no place to draw this frame.
				if (m_pHandCard.jokerB1Left != -10000)
					g.drawAtPoint(242,
							m_pHandCard.jokerB1Left,
							m_pHandCard.jokerB1Top, 0, scale, 0, 0xFFFFFFFF);

				if (m_pHandCard.jokerB2Left != -10000)

					g.drawAtPoint(242,
							m_pHandCard.jokerB2Left,
							m_pHandCard.jokerB2Top, 0, scale, 0, 0xFFFFFFFF);
			}
			if (TASKSHOW == 1)
				painTaskPanel(g);

			// The trust overlay is drawn last so that it dims everything else on screen.
			if (m_pGame.m_bTrust) {

				g.setColor(0x88000000);

				g.fillRect(0, 0, Platform.screenWidth,
						Platform.screenHeight);

				g.drawAtPoint(325, Platform.screenWidth / 2,
						Platform.screenHeight / 2, 0, 1, 0, 0xFFFFFFFF);
			}
		}
	}

	/**
	 * 绘制底注
	 */
	private void paintBaseGold(CGraphics g) {
		// Base gold, the yellow counter and the player's money are shown only when m_cfPlayGold is
		// not 0.
		if (m_cGameConfig.m_cfPlayGold == 0) {
			return;
		}
		g.drawScaleImage(851, Platform.screenWidth / 10,
				Platform.screenHeight, 9, 0, -1);
		DrawUtil.drawNumber(g, ImageName.commonNumbersBlue,
				m_cGameConfig.m_cfBaseGold, Platform.screenWidth * 1 / 10
						+ getScaleNum(40), Platform.screenHeight
						- getScaleNum(9), 33,
				false, false);
		g.drawScaleImage(855, Platform.screenWidth * 3 / 10,
				Platform.screenHeight, 9, 0, -1);
		DrawUtil.drawNumber(g, ImageName.commonNumbersYellow, mTHSCount,
				Platform.screenWidth * 3 / 10 + getScaleNum(55),
				Platform.screenHeight - getScaleNum(9),
				33, false, false);
		g.drawScaleImage(853, Platform.screenWidth * 8 / 11,
				Platform.screenHeight, 9, 0, -1);
		DrawUtil.drawNumber(g, ImageName.commonNumbersBlue,
				(int) myPlayerData.nGameMoney, Platform.screenWidth * 8
						/ 11 + getScaleNum(40),
				Platform.screenHeight - getScaleNum(9),
				33, false, false);
	}

	private void paintLoading(CGraphics g) {
		if (m_cGameConfig.m_cfPlayGold == 0
				|| !isShowLoading
				|| moneyBagButton == null)
			return;
		int d_x = moneyBagButton.getXInScreen() + moneyBagButton.getWidth() / 2;
		int d_y = moneyBagButton.getYInScreen()
				+ moneyBagButton.getHeight() / 2;
		g.drawAtPoint(677, d_x, d_y, rotation, scale, 0, -1);
		// The loading icon turns 10 degrees per frame and wraps back to 0 at 360.
		rotation += 10;
		if (rotation >= 360) {
			rotation = 0;
		}
	}

	// 绘制提示文字
	private void drawTipMessage(CGraphics g) {
		long currentTime = System.currentTimeMillis();
		// 添加新消息
		if (sysMsgBuf.size() > 0 && currentMsgCount < 3) {
			if (currentTime > msgShowTime + 4000) {
				TipMessage label = sysMsgBuf.get(0);
				msgShowTime = currentTime;
				if (tipMsgArray[currentMsgCount] == null)
					tipMsgArray[currentMsgCount] = new TipMessage();
				tipMsgArray[currentMsgCount].positionY = Config.Game_StartBtn_Y
						- m_pHandCard.cardHeight / 2;
				tipMsgArray[currentMsgCount].timeBeginShow = msgShowTime;
				tipMsgArray[currentMsgCount].text = label.text;
				tipMsgArray[currentMsgCount].color = label.color;
				// A new message starts at alpha 50 and gains 3 per frame for its first 5000 ms,
				// reaching the 255 cap after about 69 frames.
				tipMsgArray[currentMsgCount].alpha = 50;
				CLog.i("show text = " + tipMsgArray[currentMsgCount].text);

				currentMsgCount++;
				sysMsgBuf.remove(0);
			}

		}
		// 倒序删除失效的
		for (int i = currentMsgCount - 1; i >= 0; i--) {
			// 如果5秒后开始渐变消失
			if (currentTime - tipMsgArray[i].timeBeginShow > 5000) {
				// After 5000 ms the message loses 4 alpha per frame. Once it drops below 50, it is
				// removed by copying each later slot one place down. The TipMessage objects stay
				// in the array and are reused by later messages.
				tipMsgArray[i].alpha -= 4;
				if (tipMsgArray[i].alpha < 50) {
					// 消失后从第i+1条消息开始,所有消息顺序前移一格
					for (int j = i; j < currentMsgCount - 1; j++) {
						tipMsgArray[j].color = tipMsgArray[j + 1].color;
						tipMsgArray[j].text = tipMsgArray[j + 1].text;
						tipMsgArray[j].timeBeginShow = tipMsgArray[j + 1].timeBeginShow;
						tipMsgArray[j].positionY = tipMsgArray[j + 1].positionY;
						tipMsgArray[j].alpha = tipMsgArray[j + 1].alpha;
					}
					currentMsgCount--;
				}
			}
		}
		// y is the highest line a message may rise to. It grows by the height of each message
		// drawn, so later messages stop below earlier ones instead of overlapping them.
		int y = Platform.screenHeight * 2 / 5 - 10;
		for (int i = 0; i < currentMsgCount; i++) {
			tipMsgArray[i].positionY -= 2;
			if (tipMsgArray[i].positionY < y) {
				tipMsgArray[i].positionY = y;
			}
			if (currentTime - tipMsgArray[i].timeBeginShow < 5000) {
				tipMsgArray[i].alpha += 3;
				if (tipMsgArray[i].alpha > 255) {
					tipMsgArray[i].alpha = 255;
				}
			}
			// The low 8 bits of alpha become the top byte of the ARGB color. For example, alpha
			// 200 with color 0x00FF00 gives 0xC800FF00.
			g.setColor((tipMsgArray[i].alpha << 24) & 0xFF000000
					| tipMsgArray[i].color);
			int textWidth = g.getFont().getTextWidth(tipMsgArray[i].text);
			// Text narrower than half the screen is centred on one line. Longer text wraps in a
			// half-width column that starts a quarter of the way in.
			if (textWidth < Platform.screenWidth / 2) {
				g.drawString(tipMsgArray[i].text, (Platform.screenWidth - textWidth) / 2,
						tipMsgArray[i].positionY,
						5);
				y += g.getFont().getFontHeight();
			} else {
				int height = g.drawMultileString(tipMsgArray[i].text,
						Platform.screenWidth / 4,
						tipMsgArray[i].positionY, Platform.screenWidth / 2);
				y += height;
			}
		}
	}

	/**
	 * 绘制比赛logo
	 */
	private void paintGameLogo(CGraphics g) {

		if (m_eGameState == 0) {
			return;
		}
		if (adsLogo == null) {
			g.drawInRect((Platform.screenWidth - logoWidth) / 2, logo_ads_top,
					logoWidth, logoHeight, 598,
					0, 0xFFFFFFFF);
		} else {

			int DrawImageLogoHeight, DrawImageLogoTop, src_Top, src_height;
			// 先画LOGO ！
			if (logoTop > logo_ads_top - logoHeight
					&& logoTop < logo_ads_top + logoHeight) {
				// When the image sits partly above the window, only its lower part is shown, and
				// the source crop is scaled to match. For example, with logoHeight 100,
				// logoRawHeight 50 and logoTop 40 above the window, 60 px are drawn from source
				// rows 20 to 50.
				if (logoTop <= logo_ads_top) {
					DrawImageLogoHeight = logoTop + logoHeight - logo_ads_top;
					DrawImageLogoTop = logo_ads_top;
					src_height = logoRawHeight * DrawImageLogoHeight
							/ logoHeight;
					src_Top = logoRawHeight - src_height;
				} else {
					DrawImageLogoHeight = logo_ads_top + logoHeight - logoTop;
					DrawImageLogoTop = logo_ads_top + logoHeight
							- DrawImageLogoHeight;
					src_Top = 0;
					src_height = logoRawHeight * DrawImageLogoHeight
							/ logoHeight;
				}
				if (src_height > 0) {
					g.drawInRect((Platform.screenWidth - logoWidth) / 2,
							DrawImageLogoTop, logoWidth, DrawImageLogoHeight,
							598, 0,
							src_Top, logoRawWidth,
							src_height, 0, 0xFFFFFFFF);

				}
			}
			// 再画ADS !
			if (adsTop > logo_ads_top - logoHeight
					&& adsTop < logo_ads_top + logoHeight) {
				if (adsTop <= logo_ads_top) {
					DrawImageLogoHeight = adsTop + logoHeight - logo_ads_top;
					DrawImageLogoTop = logo_ads_top;
					src_height = logoRawHeight * DrawImageLogoHeight
							/ logoHeight;
					src_Top = logoRawHeight - src_height;
				} else {
					DrawImageLogoHeight = logo_ads_top + logoHeight - adsTop;
					DrawImageLogoTop = logo_ads_top + logoHeight
							- DrawImageLogoHeight;
					// map源图片坐标
					src_Top = 0;
					src_height = logoRawHeight * DrawImageLogoHeight
							/ logoHeight;
				}
				g.drawTextureInRect(adsLogo,
						(Platform.screenWidth - logoWidth) / 2, DrawImageLogoTop,
						logoWidth, DrawImageLogoHeight, 0, src_Top,
						adsLogo.getWidth(), src_height, 0, 0xFFFFFFFF);
			}
			// While either image is still below the window top, both scroll up by 3, 2 or 1 px per
			// frame, depending on screen height.
			if (adsTop > logo_ads_top || logoTop > logo_ads_top) {
				if (Platform.screenHeight > 800) {
					adsTop -= 3;
					logoTop -= 3;
				} else if (Platform.screenHeight > 600) {
					adsTop -= 2;
					logoTop -= 2;
				} else {
					adsTop--;
					logoTop--;
				}
			} else {
				// Once both have settled, every 5000 ms the image that has scrolled out above the
				// window is moved back below it. This makes the two images alternate.
				if (currentRecordTime - adsShowTime > 5000) {
					adsShowTime = currentRecordTime;
					if (adsTop < logo_ads_top) {
						adsTop = logo_ads_top + logoHeight;
					} else {
						logoTop = logo_ads_top + logoHeight;
					}
				}
			}
		}

	}

	// *----------- 使用任务卡***------------------***//

	/** 当前任务id */
	private int currentTask;
	private int taskOverId;
	/**
	 * 任务是否完成
	 */
	private boolean isTaskFinished;
	private static int TASKSHOW = 0;
	private String taskAWard;

	private void taskFail() {
	}

	private void taskSuccess() {
		{
			isTaskFinished = true;
			taskOverId = m_pGame.sprite.playAnimation(11,
					Platform.screenWidth / 2, Platform.screenHeight / 2,
					false);

		}

	}

	/**
	 * 开局始化任务卡信息
	 */
	private void initTask() {
		// This resets the task state at the start of each round, hiding the task button until a
		// task arrives.
		isTaskEnd = false;
		currentTask = -1;
		TASKSHOW = 0;
		m_pButtonTask.taskType = -1;
		m_pButtonTask.setVisiable(false);
	}

	private void painTaskPanel(CGraphics g) {
		ResManager res = ResManager.Instance();
		{
			int titleH = res.getImageHeight(815);
			int Twidth = mXY.getW(160);
			int Theight = mXY.getW(128);
			int dx = (Platform.screenWidth - Twidth) / 2;
			int dy = Platform.screenHeight / 4;
			int in_x = mXY.getW(12);
			DrawUtil.drawBgFrame(g, dx, dy, Twidth, Theight, 184);
			DrawUtil
					.drawBgFrame(g, dx + in_x, dy + titleH + in_x / 2, Twidth
							- in_x - in_x, Theight - titleH - in_x - in_x / 2,
							195);
			g.drawScaleImage(815, dx + Twidth / 2, titleH / 2 + dy + in_x / 2,
					48, 0, 0xFFFFFFFF);
			// The task text is drawn only after a task is set (currentTask ≥ 0) and its award is
			// known. currentTask is used as an index into Const.cardModelText.
			if (currentTask >= 0 && taskAWard != null) {
				String str = "<#ffffff>\u5934\u6e38\u6700\u540e\u4e00\u624b\u724c\u4ee5<#FA0210>"
						+ "\"" + Const.cardModelText[currentTask] + "\""
						+ "<#ffffff>\u7ed3\u675f,\u5373\u53ef\u5b8c\u6210\u4efb\u52a1,\u83b7\u5f97<#00FFF4>\""
						+ taskAWard + "\"<#ffffff>\u3002";
				DrawUtil.drawLongString(g, str, dx + in_x * 3 / 2, dy + in_x
						+ titleH, Twidth - in_x * 3, Platform.textScale,
						true);
				if (isTaskFinished) {
					g.drawScaleImage(802, dx + Twidth - in_x, dy + Theight
							- in_x, 10, 0,
							0xffffffff);
				}
			}

		}
	}

	/**
	 * 绘制桌子信息
	 * 
	 * @param g
	 * @param d_y
	 */
	private void paintTableInfo(CGraphics g, int d_y) {
		showLocationStep++;
		// The table info fades in over 51 frames, with alpha = step × 5 going from 5 up to 255.
		// After that it is drawn fully opaque.
		if (showLocationStep <= 51) {

			int alpha = showLocationStep * 5;
			if (alpha > 0) {
				if (Define.currentQuDao == Qudao.LONGHU) {
					g.setColor((alpha << 24) | 0x00EEF1AA);
				} else if (Define.currentQuDao == Qudao.KUANSHAN){
					g.setColor((alpha << 24) | 0x00005678);
				} else {
					g.setColor((alpha << 24) | 0x00104D42);
				}
				g.drawScaleString(myLocationInfo,
						Platform.screenWidth / 2, d_y, Platform.textScale,
						48);
			}
		} else {
			if (Define.currentQuDao == Qudao.LONGHU
					|| Define.currentQuDao == Qudao.GUANDANWANG) {
				g.setColor(0xFFEEF1AA);
			} else if (Define.currentQuDao == Qudao.KUANSHAN){
				g.setColor(0xFF005678);
			} else {
				g.setColor(0xFF104D42);
			}
			g.drawScaleString(myLocationInfo,
					Platform.screenWidth / 2, d_y, Platform.textScale,
					48);
		}

	}

	private void playPigAnimation(int local, int anim) {
		ResManager rm = ResManager.Instance();
		int headW = rm.getImageWidth(212);
		int headH = rm.getImageHeight(212);
		int[] animRect = rm.getRect(750);
		int animW = animRect[2] * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		int animH = animRect[3] * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		int bottomMargin = animRect[9] * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		// x and y are first worked out as the top-left corner of the animation beside the given
		// seat. They are shifted by half its size below because playAnimation takes a centre
		// point.
		int x = headFramePosition[local][0];
		int y = headFramePosition[local][1];
		switch (local) {
		case 0: {
			// Once the game has started, seat 0's animation sits just right of seat 3's head,
			// vertically centred on the top edge of the hand cards.
			if (m_IsGameStarted) {
				x = headFramePosition[3][0] + headW / 4;
				y = m_pHandCard.getYInParent() - animH / 2;
			} else {
				x -= animW / 2;
				y -= headH / 4 + animH;
			}
			break;
		}
		case 1: {
			x -= headW / 4 + animW;
			y -= animH / 2;
			break;
		}
		case 2: {
			x -= animW / 2;
			y += headH / 4;
			break;
		}
		case 3: {
			x += headW / 4;
			y -= animH / 2;
			break;
		}
		default:
			break;
		}
		XSprite.Instance().playAnimation(anim, x + animW / 2,
				y + bottomMargin + animH / 2, false);
	}

}
