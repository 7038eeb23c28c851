package game.app.state;

import cardDef.TCARD;
import constant.SetConst;
import constant.UIClock;
import frameworkProtocal.MsgPlayerData;
import game.app.Config;
import game.app.GameState;

import zensatra.CGameRule;
import java.text.SimpleDateFormat;
import java.util.Vector;

import library.ResManager;
import library.math.Math2D;
import library.opengles.CGraphics;
import library.sprite.XSpriteListener;
import library.touch.Touch;

import network.INetCallBack;
import system.Platform;
import ui.CardSelectReactor;
import ui.HandCardUI;

import util.DrawUtil;
import util.ImageName;

/**
 * Game table screen that paints the end-of-round cards, the turn clocks, the time with signal and
 * battery, and both teams' levels, and maps touches to players.
 */
public class GameScreen extends GameState implements CardSelectReactor,
		XSpriteListener, INetCallBack {

	private int mSignalType = -1;// 信号类型，手机（2）
	private int mPhoneSignal;// 手机信号
	private int mWifiSignal;// WIFI信号
	private float scale = 0.0F;
	private int mPlayerInfoWidth;
	private int currentMaker;

	public HandCardUI m_pHandCard;

	public TCARD[][] m_iEndCard;
	public int[] m_iEndCardCount;
	private int[] m_eContributionState;

	private int[] m_iGameLevel;

	public int m_eGameState;
	public boolean m_IsGameStarted;
	public boolean m_IsShowEndCard;

	public int[][] headFramePosition;
	private int[][] clockFramePosition;
	private int[][] smallCardPosition;

	/** 闹钟的显示状态 */
	private UIClock[] m_pClockUI;

	public MsgPlayerData myPlayerData;

	private int light_index;

	private long showEggAnimTimInMil;
	private int showEggStep;
	public static boolean isTimerEnded;

	public static Vector<MsgPlayerData> msgPlayerDataList;

	private SimpleDateFormat dateFormat;
	private long currentRecordTime;
	private int batterydate;

	/**
	 * 
	 * @param g
	 *            Graphics desc 把结束牌显示在牌桌上面
	 */
	private void paintEndCards(CGraphics g) {

		if (m_IsShowEndCard) {
			int headFrameW = ResManager.Instance().getImageWidth(212);
			int markW = ResManager.Instance().getImageWidth(241);
			int distance = (headFrameW + markW) / 2;
			int cardWidth = m_pHandCard.cardWidth;
			int cardHeight = m_pHandCard.cardHeight;
			final int ROW_MARGIN = (cardHeight / 3);
			// Gap of 12 base units scaled to the screen, e.g. 18 at scale 3/2.
			int outcard_margin = 12 * Platform.scaleNumerator
					/ Platform.scaleDenominator;// 间距
			int card_x;
			int real_x;
			int des_y;
			if (m_iEndCardCount[0] > 0) {
				des_y = Config.Game_Card_Y - cardHeight / 2;
				int margin;

				if (m_iEndCardCount[0] == 1) {
					card_x = (Platform.screenWidth - cardWidth) / 2;
					margin = 0;
				} else {
					// A single card is centred directly, which avoids dividing by zero. Otherwise
					// the gap spreads the cards over the screen width, capped at MAX_MARGIN, and
					// real_x centres the whole fan. For example, screen 800, card 100 and 8 cards
					// give 700 / 7 = 100 before the cap.
					margin = (Platform.screenWidth - cardWidth)
							/ (m_iEndCardCount[0] - 1);
					if (margin > m_pHandCard.MAX_MARGIN)
						margin = m_pHandCard.MAX_MARGIN;
					real_x = (Platform.screenWidth - cardWidth - (m_iEndCardCount[0] - 1)
							* margin);
					card_x = real_x / 2;
				}

				// 画自己的牌
				for (int i = 0; i < m_iEndCardCount[0]; i++) {
					int cardID = ImageName.getCardKey(m_iEndCard[0][i]);
					g.drawInRect(card_x, des_y, cardWidth, cardHeight, cardID,
							0, -1);
					card_x += margin;
				}
			}
			int lineCard = 8;

			int real_y;
			if (m_iEndCardCount[1] > 0) {
				if (m_iEndCardCount[1] < lineCard) {
					real_y = smallCardPosition[1][1] - cardHeight / 2;
					// Seat 1's cards end distance left of its head frame, so the start moves left
					// by one gap per extra card. For example, 3 cards start at headX - distance -
					// cardWidth - 2 * outcard_margin.
					real_x = headFramePosition[1][0] - distance - cardWidth
							- (m_iEndCardCount[1] - 1) * outcard_margin;
				} else {
					// Seats 1 and 3 wrap every lineCard (8) cards into rows ROW_MARGIN apart, and
					// the block is centred on the small-card y. For 16 cards there is one extra
					// row, so the top is y - (ROW_MARGIN + cardHeight) / 2.
					real_y = smallCardPosition[1][1]
							- ((m_iEndCardCount[1] / lineCard - 1)
									* ROW_MARGIN + cardHeight) / 2;
					// From 8 cards on, the width is fixed to a full row of 8.
					real_x = headFramePosition[1][0] - distance - cardWidth
							- outcard_margin * (lineCard - 1);
				}
				for (int i = 0; i < m_iEndCardCount[1]; i++) {
					int cardID = ImageName.getCardKey(m_iEndCard[1][i]);
					g.drawInRect(real_x + i % lineCard * outcard_margin, real_y
							+ i / lineCard * ROW_MARGIN, cardWidth, cardHeight,
							cardID, 0, -1);

				}
			}

			if (m_iEndCardCount[2] > 0) {
				// The top seat wraps at 14 cards per row and is centred horizontally below its
				// head frame.
				int maxCount = 14;
				if (m_iEndCardCount[2] < maxCount) {
					real_x = (Platform.screenWidth - cardWidth
							- (m_iEndCardCount[2] - 1) * outcard_margin) / 2;
				} else {
					real_x = (Platform.screenWidth - cardWidth
							- outcard_margin * (maxCount - 1)) / 2;
				}
				real_y = headFramePosition[2][1] + distance;
				for (int i = 0; i < m_iEndCardCount[2]; i++) {
					int cardID = ImageName.getCardKey(m_iEndCard[2][i]);
					g.drawInRect(real_x + i % maxCount * outcard_margin, real_y
							+ i / maxCount * ROW_MARGIN, cardWidth, cardHeight,
							cardID, 0, -1);
				}
			}
			if (m_iEndCardCount[3] > 0) {
				if (m_iEndCardCount[3] < lineCard) {
					real_y = smallCardPosition[3][1] - cardHeight / 2;
					// Seat 3 always starts distance right of its head frame and grows rightwards.
					real_x = headFramePosition[3][0] + distance;
				} else {
					real_y = smallCardPosition[3][1]
							- ((m_iEndCardCount[3] / lineCard - 1)
									* ROW_MARGIN + cardHeight) / 2;
					real_x = headFramePosition[3][0] + distance;
				}
				for (int i = 0; i < m_iEndCardCount[3]; i++) {
					int cardID = ImageName.getCardKey(m_iEndCard[3][i]);
					g.drawInRect(real_x + i % lineCard * outcard_margin, real_y
							+ i / lineCard * ROW_MARGIN, cardWidth, cardHeight,
							cardID, 0, -1);
				}
			}
		}
	}

	private void paintCurrentTime(CGraphics g) {
		String nowTimeString = dateFormat.format(currentRecordTime);
		int[] numRect = ResManager.Instance().getRect(270);
		int numW = numRect[2] * Platform.scaleNumerator
				/ Platform.scaleDenominator;

		int numH = numRect[3] * Platform.scaleNumerator
				/ Platform.scaleDenominator;

		// Start 4.5 digit widths left of Game_CurrentTime_X, so four digits plus one half-width
		// colon end exactly there.
		int end_x = Config.Game_CurrentTime_X - numW * 4 - numW / 2;

		for (int i = 0; i < nowTimeString.length(); i++) {
			char c = nowTimeString.charAt(i);
			if (c == ':') {
				g.drawScaleImage(280, end_x,
						Config.Game_AutoBtn_Y * 4 / 3, 33, 0,
						-1);
				end_x += (numW / 2);
			} else {
				// Digit images are consecutive ids starting from 270 for '0'. Only digits and ':'
				// are expected in the formatted time.
				int img = c - '0' + 270;
				g.drawScaleImage(img, end_x
						, Config.Game_AutoBtn_Y * 4 / 3,
						33, 0, -1);
				end_x += numW;
			}
		}
		// Icons are placed relative to end_x, which now sits just past the time string. A signal
		// value with no branch draws no icon.
		if (mSignalType == 2) {
			if (mPhoneSignal == 5) {
				g.drawScaleImage(259, end_x - numW * 4
						- numW * 2 / 5, Config.Game_AutoBtn_Y - numH,
						33, 0, -1);
			} else if (mPhoneSignal == 4) {
				g.drawScaleImage(260, end_x - numW * 4
						- numW * 2 / 5, Config.Game_AutoBtn_Y - numH,
						33, 0, -1);
			} else if (mPhoneSignal == 3) {
				g.drawScaleImage(261, end_x - numW * 4
						- numW * 2 / 5, Config.Game_AutoBtn_Y - numH,
						33, 0, -1);
			} else if (mPhoneSignal == 2) {
				g.drawScaleImage(262, end_x - numW * 4
						- numW * 2 / 5, Config.Game_AutoBtn_Y - numH,
						33, 0, -1);
			} else if (mPhoneSignal == 1) {
				g.drawScaleImage(263, end_x - numW * 4
						- numW * 2 / 5, Config.Game_AutoBtn_Y - numH,
						33, 0, -1);
			}
		} else if (mSignalType == 1) {
			if (mWifiSignal == 5) {
				g.drawScaleImage(339, end_x - numW * 4
						- numW / 4, Config.Game_AutoBtn_Y - numH + 1,
						33, 0, -1);
			} else if (mWifiSignal == 4) {
				g.drawScaleImage(340, end_x - numW * 4
						- numW / 4, Config.Game_AutoBtn_Y - numH + 1,
						33, 0, -1);
			} else if (mWifiSignal == 3) {
				g.drawScaleImage(341, end_x - numW * 4
						- numW / 4, Config.Game_AutoBtn_Y - numH + 1,
						33, 0, -1);
			} else if (mWifiSignal == 1) {
				g.drawScaleImage(342, end_x - numW * 4
						- numW / 4, Config.Game_AutoBtn_Y - numH + 1,
						33, 0, -1);
			}
		}
		g.drawScaleImage(63,end_x + 1 - numW * 4 + ResManager.Instance().getImageWidth(259),
					Config.Game_AutoBtn_Y - numH,33, 0, -1);
			// 画电量
			int[] batteryInfo = ResManager.Instance().getRect(64);
			// batterydate is a percentage. A 40-unit bar at 55 % gives 22, then 33 at scale 3/2.
			// At 10 % or below the bar is tinted red.
			int batteryWidthchange = batteryInfo[2] * batterydate / 100
					* Platform.scaleNumerator / Platform.scaleDenominator;
			int des_x = end_x + 2 - numW * 4
					+ ResManager.Instance().getImageWidth(259);
			int des_y = Config.Game_AutoBtn_Y - (numH * 3 / 2)
					+ (2 * Platform.scaleNumerator / Platform.scaleDenominator);
			g.drawInRect(des_x, des_y, batteryWidthchange, batteryInfo[3]
					* Platform.scaleNumerator / Platform.scaleDenominator, 64,
					0, 0, batteryInfo[2], batteryInfo[3], 0,
					batterydate > 10 ? 0xFFFFFFFF : 0xFFff0000);
	}

	public void guessCurrentGameLevel() {
		// The rival is the next seat, wrapping 3 to 0. The added 4 does not change the result for
		// non-negative seats.
		int rivalSeat = (myPlayerData.nSeat + 1 + 4) % 4;
		// Equal levels give no maker (-1), and paintGameLevel then draws no badge. Otherwise the
		// rival is maker only when its level equals CGameRule.m_iSpecialCard.Num, and every other
		// case makes my seat the maker.
		if (m_iGameLevel[rivalSeat] == m_iGameLevel[myPlayerData.nSeat]) {
			currentMaker = -1;
		} else {
			if (m_iGameLevel[rivalSeat] == CGameRule.m_iSpecialCard.Num) {
				currentMaker = rivalSeat;
			} else {
				currentMaker = myPlayerData.nSeat;
			}
		}
	}

	private void paintGameLevel(CGraphics g) {
		if (myPlayerData != null) {

			// Out-of-range seats fall back to seat 0 and unknown levels to the first level image,
			// so a bad value never indexes past an array.
			int seat = myPlayerData.nSeat % 4;
			if (seat >= m_iGameLevel.length) {
				seat = 0;
			}
			int index = m_iGameLevel[seat];
			if (index >= ImageName.GameLevelIDs.length) {
				index = 0;
			}

			g.drawAtPoint(205, Config.Game_GameInfo_X, Config.Game_GameInfo_Y,
					0.0F, Platform.scaleNumerator * 1.0F
							/ Platform.scaleDenominator, Platform.scaleNumerator
							* 1.0F / Platform.scaleDenominator, 0, -1);

			g.drawAtPoint(ImageName.GameLevelIDs[index], Config.Game_GameInfo_X
					+ Config.Game_GameInfo_SELFX, Config.Game_GameInfo_Y
					+ Config.Game_GameInfo_SELFY, 0.0F,
					Platform.scaleNumerator * 1.0F / Platform.scaleDenominator,
					Platform.scaleNumerator * 1.0F / Platform.scaleDenominator,
					0, -1);
			seat = (myPlayerData.nSeat + 1 + 4) % 4;
			if (seat >= m_iGameLevel.length) {
				seat = 0;
			}
			index = m_iGameLevel[seat];
			if (index >= ImageName.GameLevelIDs.length) {
				index = 0;
			}
			g.drawAtPoint(ImageName.GameLevelIDs[index], Config.Game_GameInfo_X
					+ Config.Game_GameInfo_RIVALX, Config.Game_GameInfo_Y
					+ Config.Game_GameInfo_RIVALY, 0.0F,
					Platform.scaleNumerator * 1.0F / Platform.scaleDenominator,
					Platform.scaleNumerator * 1.0F / Platform.scaleDenominator,
					0, -1);
			// 庄家
			if (currentMaker >= 0 && myPlayerData != null) {
				// Seats with the same parity are partners, so seats 0 and 2 share a side. The
				// maker badge goes on my side when the maker's seat has my seat's parity.
				if ((currentMaker & 1) == (myPlayerData.nSeat & 1)) {
					g.drawAtPoint(
							307,
							Config.Game_GameInfo_X + Config.Game_GameInfo_SELFX,
							Config.Game_GameInfo_Y
									+ Config.Game_GameInfo_STATUSY, 0.0F,
							Platform.scaleNumerator * 1.0F
									/ Platform.scaleDenominator,
							Platform.scaleNumerator * 1.0F
									/ Platform.scaleDenominator, 0, -1);
				} else {
					g.drawAtPoint(307,
							Config.Game_GameInfo_X
									+ Config.Game_GameInfo_RIVALX,
							Config.Game_GameInfo_Y
									+ Config.Game_GameInfo_STATUSY, 0.0F,
							Platform.scaleNumerator * 1.0F
									/ Platform.scaleDenominator,
							Platform.scaleNumerator * 1.0F
									/ Platform.scaleDenominator, 0, -1);

				}
			}
		}
	}

	private void paintClockUI(CGraphics g) {
		for (int i = 0; i < 4; i++) {
			if (m_pClockUI[i].isVisible()) {
				int x;
				int y;
				// Any visible clock clears the static isTimerEnded flag on each paint.
				isTimerEnded = false;
				// While m_eGameState is 1 and my contribution state is 0, every visible clock is
				// drawn at one spot: screen centre, at seat 1's small-card height.
				if (m_eGameState == 1 && m_eContributionState[GetMySeatNo()] == 0) {
					x = Platform.screenWidth / 2;
					y = smallCardPosition[1][1];

				} else {
					if (i == 0 && !m_IsGameStarted) {
						if (m_eGameState == 0) {
							x = Platform.screenWidth / 2 + getScaleNum(50);
							y = getScaleNum(210);
						} else {
							x = Config.Game_SELF_READY_X;
							y = headFramePosition[0][1];
						}
					} else {
						if (m_eGameState == 0) {
							int[] xy = getPlayerInfoReadyXY(i);
							x = xy[0] + mPlayerInfoWidth - getScaleNum(10);
							y = xy[1] + getScaleNum(44);
						} else {
							x = clockFramePosition[i][0];
							y = clockFramePosition[i][1];
						}
					}
				}
				if (SetConst.getInstance().isShowFeast) {
					int resid = 0;
					long timeInMil = currentRecordTime;
					// Only my own clock (index 0) animates in its last 10 seconds. Frames advance
					// once more than 120 ms of currentRecordTime has passed, so speed does not
					// follow the paint rate.
					if ((i == 0) && (m_pClockUI[i].showTimeInSecond <= 10)) {
						if (timeInMil - showEggAnimTimInMil > 120) {
							light_index++;
							showEggStep++;
							showEggAnimTimInMil = timeInMil;
						}
						if (light_index >= ImageName.TASK_LIGHT_RESIDS.length) {
							light_index = 0;
						}
						// showEggStep is shared by every clock and every frame array, so it is
						// wrapped against the array about to be indexed. A step left over from a
						// longer array would overrun a shorter one.
						if (showEggStep >= ImageName.lanternAnimArray.length) {
							showEggStep = 0;
						}
						resid = ImageName.lanternAnimArray[showEggStep];
						g.drawAtPoint(ImageName.TASK_LIGHT_RESIDS[light_index],
								x, y, 0.0F, scale, 0, 0xFFFFFFFF);
					} else {
						if (timeInMil - showEggAnimTimInMil > 120) {
							showEggStep++;
							showEggAnimTimInMil = timeInMil;
						}
						if (showEggStep >= ImageName.lanternSaticArray.length) {
							showEggStep = 0;
						}
						resid = ImageName.lanternSaticArray[showEggStep];
					}
					g.drawAtPoint(resid, x, y, 0.0F, scale, 0, 0xFFFFFFFF);
					g.drawAtPoint(662, x, y, 0.0F,
							scale, 0, 0xFFFFFFFF);
					DrawUtil.drawNumber(g, ImageName.commonNumbersPoint,
							m_pClockUI[i].showTimeInSecond, x - getScaleNum(2),
							y, 48, false, true);
				} else {
					if ((i == 0) && (m_pClockUI[i].showTimeInSecond <= 10)) {
						long timeInMil = currentRecordTime;
						if (timeInMil - showEggAnimTimInMil > 120) {
							showEggStep++;
							showEggAnimTimInMil = timeInMil;
						}
						if (showEggStep >= ImageName.eggAnimArray.length) {
							showEggStep = 0;
						}
						g.drawAtPoint(ImageName.eggAnimArray[showEggStep], x, y,
								0.0F, scale, 0, 0xFFFFFFFF);
					} else {
						long timeInMil = currentRecordTime;
						if (timeInMil - showEggAnimTimInMil > 120) {
							showEggStep++;
							showEggAnimTimInMil = timeInMil;
						}
						if (showEggStep >= ImageName.eggSaticArray.length) {
							showEggStep = 0;
						}
						g.drawAtPoint(ImageName.eggSaticArray[showEggStep], x,
								y, 0.0F, scale, 0, 0xFFFFFFFF);
					}
					DrawUtil.drawNumber(g, ImageName.commonNumbersPoint,
							m_pClockUI[i].showTimeInSecond, x - getScaleNum(2),
							y + Config.Game_Time_Egg_NUMBER_DY,
							48, false, true);
				}
			}
		}

	}

	private MsgPlayerData getPlayerInTouch(Touch touch) {
		MsgPlayerData player = null;
		int size = msgPlayerDataList.size();
		int[] _headrect;
		int headrectW;
		int headrectH;
		_headrect = ResManager.Instance().getRect(212);
		headrectW = getScaleNum(_headrect[2]);
		headrectH = getScaleNum(_headrect[3]);
		// Scanning from the end means later list entries win where hit areas overlap. Players in
		// state 5 are skipped.
		for (int i = size - 1; i >= 0; i--) {
			MsgPlayerData data = msgPlayerDataList.elementAt(i);
			if (data.nState != 5) {
				int relativeSeat = 0;
				// My own entry always maps to local position 0, and others go through SeatToLocal.
				if (data != myPlayerData) {
					relativeSeat = SeatToLocal(data.nSeat);
				}
				if (m_eGameState == 0) {
					int[] rect = new int[4];
					// In the ready state my head is centred at scaled y 210, the same height
					// paintClockUI uses for my ready clock.
					if (relativeSeat == 0) {
						rect[0] = Platform.screenWidth / 2 - headrectW / 2;
						rect[1] = getScaleNum(210) - headrectH / 2;
						rect[2] = headrectW;
						rect[3] = headrectH;
					} else {
						rect = getPlayerInfoReadyTouchRect(relativeSeat);
					}
					if (Math2D.isPointInRectangle(touch.x, touch.y, rect[0],
							rect[1], rect[2], rect[3])) {
						player = data;
						break;
					}
				} else {
					int x = headFramePosition[relativeSeat][0];
					int y = headFramePosition[relativeSeat][1];
					// Once the game has started, my head is hit-tested at seat 3's x and just
					// above the hand cards.
					if (m_IsGameStarted && relativeSeat == 0) {
						x = headFramePosition[3][0];
						y = m_pHandCard.getYInParent() - headrectH / 2;
					}
					// The hit area is centred on (x, y) and includes its edges.
					if (touch.x >= x - headrectW / 2
							&& touch.x <= x + headrectW / 2
							&& touch.y >= y - headrectH / 2
							&& touch.y <= y + headrectH / 2) {
						player = data;
						break;
					}
				}
			}
		}
		return player;
	}

	private int[] getPlayerInfoReadyTouchRect(int position) {
		int rect[] = new int[4];
		int[] _headrect = ResManager.Instance().getRect(218);
		int headrectW = getScaleNum(_headrect[2]);
		int headrectH = getScaleNum(_headrect[3]);
		rect[2] = headrectW;
		rect[3] = headrectH;
		int[] xy = getPlayerInfoReadyXY(position);
		// Centres the head rect horizontally in the info panel and vertically on a point 45 scaled
		// units below its top.
		rect[0] = xy[0] + (mPlayerInfoWidth - rect[2]) / 2;
		rect[1] = xy[1] + getScaleNum(45) - rect[3] / 2;
		return rect;
	}

}
