package game.app.state;

import cardDef.TCARD;
import cardDef.TMoveCard;
import frameworkProtocal.MsgPlayerData;
import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;

import pelmeLor.GameConfig;
import java.util.Vector;

import library.ResManager;
import library.opengles.CGraphics;
import library.sprite.XSpriteListener;
import library.touch.Touch;

import network.INetCallBack;
import system.Platform;

import ui.BroadScrollPanel;
import ui.CardSelectReactor;
import ui.ChatDialog;
import ui.EndUI2;
import ui.HandCardUI;
import ui.PlayInfoPanel;

import util.DrawUtil;
import util.ImageName;
import util.TData;

public class GameScreen extends GameState implements
		   CardSelectReactor, XSpriteListener, INetCallBack {
	public static GameConfig m_cGameConfig = null;
	
	public static Vector<MsgPlayerData> msgPlayerDataList;

	private float scale = 0f;
	private int reconnectStep;
	private int showScoreAnimStep = 0;//显示游戏结果数字动画的步骤

	private int mPlayerInfoWidth;
	private boolean isShowLastTurnCard;
	private boolean isShowMyPrepare;

	private ChatDialog m_pChatPanel;
	public HandCardUI m_pHandCard;
	private PlayInfoPanel playerInfoPanel;

	public MsgPlayerData myPlayerData;
	public boolean[] m_pKang;
	private int[] m_pUserRank;
	public TCARD m_iHandCard[][];
	private TMoveCard m_iOutCard[][];
	private TCARD m_iLastCard[][];
	private long[] passAnimation;
	private boolean[] isPlayerReconnect;//表示各个端，是否正在断线重连

	public boolean m_IsGameStarted = false;
	/**数组大小为4  0：自己  1:下家 2:对家 3:上家*/
	public int headFramePosition[][];
	private int smallCardPosition[][];
	public int m_iEndCardCount[];//每个位置的剩余手牌	
	private int m_iHandCardCount[];//每个位置的手牌	
	private int m_iOutCardCount[];//每个位置当回合出牌	
	private int m_pCardCount[];
	private int m_iLastCardCount[];//每个位置上回合出牌		
	public int m_eGameState;//游戏状态：0 - 准备
	private EndUI2 m_pEndUI2;
	private long[] m_iEndPoint;
	public boolean m_IsShowEndCard = false;

	private int[] playerInLocation;

	private void paintPlayerData(CGraphics g){
		int size = msgPlayerDataList.size();
		ResManager rm = ResManager.Instance();
		int resid = 212;
		int headW = rm.getImageWidth(resid); //头像宽度
		int headH = rm.getImageHeight(resid);//头像高度
		resid = 207;
		int headIconW = rm.getImageWidth(resid);//头像图标宽度
		int headIconH = rm.getImageHeight(resid);//头像图标高度
		// Allocated once and cleared every frame, because occupancy is rebuilt on each paint.
		if(playerInLocation == null){
			playerInLocation = new int[4];
		}
		playerInLocation[0] = 0;
		playerInLocation[1] = 0;
		playerInLocation[2] = 0;
		playerInLocation[3] = 0;
		if(m_eGameState == 0){
			// Walked from last to first, matching the draw order used in paintPlayerCards. Players
			// in state 5 are skipped.
			for(int i = size-1;i>=0;--i){
				MsgPlayerData data = msgPlayerDataList.elementAt(i);
				if(data.nState == 5){
					continue;
				}
				int relativeSeat = 0;
				if (data != myPlayerData) {
					relativeSeat = SeatToLocal(data.nSeat);
					// A player other than us whose local position comes back as 0 gets no panel.
					if (relativeSeat != 0) {
						int[] xy = getPlayerInfoReadyXY(relativeSeat);
						paintPlayerInfoReady(g, xy[0], xy[1], data);
					}
				} else {
					int x = Platform.screenWidth / 2;
					int y = (int) (Platform.globalVScale * 202);
					g.drawAtPoint(data.isVip() ? 210 : 212, x, y, 0, scale, 0, -1);
					// 性别
					g.drawScaleImage(
							data.nSex == 48 ? 207 : 206, x,
							y + Config.Game_HeadIcon_DY, 48, 0, -1);
					if (data.nState == 2
							|| isShowMyPrepare) {
						g.drawScaleImage(774,
								Platform.screenWidth / 2 + headW, y,
								48, 0, -1);
					}
					// Our nickname shows only before the deal, and then only when no end cards are
					// showing or none are left.
					if (!m_IsGameStarted
							&& (!m_IsShowEndCard || m_iEndCardCount[0] <= 0)) {
						// -65536 is opaque red for VIP and -1 is opaque white.
						g.setColor(m_pGame.lobbyPlayerData.isVip() ? -65536 : -1);
						g.drawScaleString(data.szNicknameString,
								Platform.screenWidth / 2,
								y + headH / 2,
								Platform.textScale,
								20);
					}
				}
				// Marks the position as taken so the loop below draws empty panels only for free
				// positions. Position 0 is never filled there.
				playerInLocation[relativeSeat] = 1;
			}
			for(int i = 1;i<4;++i){
				if(playerInLocation[i] == 0){
					int[] xy = getPlayerInfoReadyXY(i);
					paintPlayerInfoReady(g, xy[0], xy[1], null);
				}
			}
			return;
		}
		if(size > 0){
			int[] _cardbackrect = ResManager.Instance().getRect(183);
			int cardbackW = _cardbackrect[2]*Platform.scaleNumerator/Platform.scaleDenominator;
			int cardbackH = _cardbackrect[3]*Platform.scaleNumerator/Platform.scaleDenominator;
			for(int i = size-1;i>=0;--i){
				MsgPlayerData data = msgPlayerDataList.elementAt(i);
				if(data.nState == 5){
					continue;
				}
				int relativeSeat = 0;
				if(data != myPlayerData){
					relativeSeat = SeatToLocal(data.nSeat);
				}
				int x = headFramePosition[relativeSeat][0];
				int y = headFramePosition[relativeSeat][1];
				// 如果发牌了 Y坐标替换位置
				if(m_IsGameStarted && relativeSeat == 0){
					x = headFramePosition[3][0];
					y = m_pHandCard.getYInParent() - headH / 2;
				}
				playerInLocation[relativeSeat] = 1;
				//画人物头像框
				if(data.isVip()){
					g.drawAtPoint(relativeSeat == 0 || relativeSeat == 2 ? 210 : 211, x, y, 0, scale, 0, -1);
				} else {
					g.drawAtPoint(relativeSeat == 0 || relativeSeat == 2 ? 212 : 213, x, y, 0, scale, 0, -1);
				}
				//性别
				g.drawScaleImage(data.nSex == 48 ? 207 : 206, 
						x, 
						y + Config.Game_HeadIcon_DY, 48, 0, -1);
				//名次
				if(m_pUserRank[relativeSeat] > 0){
					g.drawScaleImage(m_pUserRank[relativeSeat], 
							x + headW / 2, 
							y + headH / 2, 10, 0, -1);
				}
				// The Kang mark is drawn only for other players, never for ourselves.
				if(relativeSeat != 0 && m_pKang[relativeSeat]){
					g.drawScaleImage(242, 
							x - headW / 2, 
							y + headH / 2, 9, 0, -1);
				}
				//断线重连
				if(isPlayerReconnect[relativeSeat]){
					if(reconnectStep > 15){
						g.drawScaleImage(751, 
								x - headIconW / 2, 
								headIconH / 2 + y - getScaleNum(7), 5, 0, -16711936);
					}
					// The counter wraps through 0 to 31, so the icon shows for 16 of every 32
					// steps. It is shared by all positions and advances once per reconnecting
					// player per frame, so two reconnecting players make it blink twice as fast.
					reconnectStep = (reconnectStep + 1) & 0x1f;
				}

				if(relativeSeat == 0){
					if(data.nState == 2
							|| isShowMyPrepare){
						g.drawScaleImage(774, 
								Config.Game_SELF_READY_X, 
								y, 48, 0, -1);
					}
					if(!m_IsGameStarted && (!m_IsShowEndCard || m_iEndCardCount[0] <= 0)){
						g.setColor(m_pGame.lobbyPlayerData.isVip() ? -65536 : -1);
						g.drawScaleString(data.szNicknameString,
								Platform.screenWidth / 2,
								(int)(headFramePosition[0][1] + headH / 2),
								Platform.textScale,
								20);
					}
				}else if(relativeSeat == 1){
					if(!m_IsGameStarted){
						g.setColor(data.isVip() ? -65536 : -1);
						g.drawScaleString(m_pGame.iRoomMode == 3 ? "比赛玩家" : (DrawUtil.changeNickname(data.szNicknameString, 76)), 
								(int)(x + headW / 2),
								(int)(y + headH / 2),
								Platform.textScale,
								6);
					}
					// 准备标志
					if (data.nState == 2) {
						g.drawScaleImage(774, 
								headFramePosition[1][0] - headW / 2 - 2, 
								headFramePosition[1][1],
								34, 0, -1);
					}
					//牌数
					if(m_pCardCount[relativeSeat] > 0){
						int cx = x - headW / 2;
						int cy = y + headH / 2 - getScaleNum(5); 
						g.drawScaleImage(183, 
								cx, cy,
								5, 0, -1);
						DrawUtil.drawNumber(g, ImageName.handPokeCountNumber, 
								m_pCardCount[relativeSeat], 
								cx + cardbackW + 2,
								cy + cardbackH,
								9, false, true);
					}
				}else if(relativeSeat == 3){
					if(!m_IsGameStarted){
						g.setColor(data.isVip() ? -65536 : -1);
						g.drawScaleString(m_pGame.iRoomMode == 3 ? "比赛玩家" :(DrawUtil.changeNickname(data.szNicknameString, 76)), 
								(int)(x - headW / 2),
								(int)(y + headH / 2),
								Platform.textScale,
								5);
					}
					// 准备标志
					if (data.nState == 2) {
						g.drawScaleImage(774, 
								headFramePosition[3][0] + headW / 2 + 2, 
								headFramePosition[3][1],
								33, 0, -1);
					}
					//牌数
					if(m_pCardCount[relativeSeat] > 0){
						int cx = x - headW / 2;
						int cy = y + headH / 2 - getScaleNum(5); 
						g.drawScaleImage(183, 
								cx, cy,
								5, 0, -1);
						DrawUtil.drawNumber(g, ImageName.handPokeCountNumber, 
								m_pCardCount[relativeSeat], 
								cx + cardbackW + 2,
								cy + cardbackH,
								9, false, true);
					}
				}else {
					if(!m_IsGameStarted){
						if(!m_IsShowEndCard || m_iEndCardCount[2] <= 0){
							g.setColor(data.isVip() ? -65536 : -1);
							g.drawScaleString(m_pGame.iRoomMode == 3 ? "比赛玩家" : DrawUtil.changeNickname(data.szNicknameString, 76), 
									x,
									(int)(y + headH / 2),
									Platform.textScale,
									20);
						}
					}else {
						// Indexed by absolute seat, not relative position. The friend's hand is
						// drawn only once our own hand is empty and the friend still holds cards.
						if(m_pHandCard.getHandCardCount() == 0 && m_iHandCardCount[data.nSeat] > 0)
							drawFriendCards(g, data.nSeat);
					}
					//准备标志
					if(data.nState == 2){
						g.drawScaleImage(774, 
								headFramePosition[2][0] + headW / 2 + 2, 
								headFramePosition[2][1],
								33, 0, -1);
					}
					//牌数
					if(m_pCardCount[relativeSeat] > 0){
						int cx,cy;
						if(relativeSeat == 3 || relativeSeat == 1){
							cx = x - headW / 2;
							cy = y + headH / 2 - getScaleNum(5); 
						}else{
							// The count goes left of the head frame, leaving room for two widths
							// of image 691.
							int asW = ResManager.Instance().getImageWidth(691) * 2;
							cx = x - headW / 2 - cardbackW - asW + getScaleNum(4);
							cy = y + headH / 2 - cardbackH - getScaleNum(4);
						}
						g.drawScaleImage(183, 
								cx, cy,
								5, 0, -1);
						DrawUtil.drawNumber(g, ImageName.handPokeCountNumber, 
								m_pCardCount[relativeSeat], 
								cx + cardbackW + 2,
								cy + cardbackH,
								9, false, true);
					}
				}
			}
		}
		// Free positions still get a bare, non-VIP head frame.
		for(int i = 0;i<4;++i){
			if(playerInLocation[i] == 0){
				int x = headFramePosition[i][0];
				int y = headFramePosition[i][1];
				if(m_IsGameStarted && i == 0){
					x = headFramePosition[3][0];
					y = m_pHandCard.getYInParent() - headH / 2;
				}
				g.drawAtPoint(i == 0 || i == 2 ? 212 : 213, x, y, 0, scale, 0, -1);
			}
		}
	}

	/***
	 * 得到单个玩家信息面板的左上角坐标
	 * @param position
	 */
	private int[] getPlayerInfoReadyXY(int position){
		// Position 0 or any unknown position returns {0, 0}.
		int[] xy = new int[2];
		switch(position){
		case 1:
			xy[0] = Platform.screenWidth - (int)(Platform.globalHScale * 35) - mPlayerInfoWidth;
			xy[1] = (int)(Platform.globalVScale * 100);
			break;
		case 2:
			xy[0] = (Platform.screenWidth - mPlayerInfoWidth) / 2;
			xy[1] = (int)(Platform.globalVScale * 20);
			break;
		case 3:
			xy[0] = (int)(Platform.globalHScale * 35);
			xy[1] = (int)(Platform.globalVScale * 100);
			break; 
		default:
			break;
		}
		return xy;
	}

	/****
	 * 画准备状态下单个玩家
	 * @param x 背景左上角X坐标
	 * @param y 背景左上角Y坐标
	 */
	private void paintPlayerInfoReady(CGraphics g, int x, int y, MsgPlayerData data){
		int p_x = x;
		int p_y = y;
		int width = mPlayerInfoWidth;
		int height = getScaleNum(140);

		DrawUtil.drawBgFrame(g, x, y, width, height, 195);
		//头像框
		x += width / 2;
		y += getScaleNum(45);
		int inactive_id = 218;
		if(data != null && data.isVip()){
			inactive_id = 219;
		}
		g.drawAtPoint(inactive_id, x, y, 0, scale, 0, -1);

		if(data != null){
			//性别
			g.drawScaleImage(
					data.nSex == 48 ? 216 : 217, 
					x, 
					p_y + getScaleNum(44) - 1, 48, 0, -1);

			boolean isVip = data.isVip();
			//VIP
			if(isVip){
				g.drawInRect(p_x + getScaleNum(30), p_y + getScaleNum(12), getScaleNum(19), getScaleNum(21), 794, 0);
			}
			//名称
			g.setColor(isVip ? -65536 : -1);
			// Screens under 320 high use tighter spacing and show only the win rate.
			int d_y = p_y + getScaleNum(Platform.screenHeight < 320 ? 75 : 82);
			g.drawScaleString(m_pGame.iRoomMode == 3 ? "比赛玩家" : DrawUtil.changeNickname(data.szNicknameString, 130), x, d_y, Platform.textScale, 20);

			//积分
			g.setColor(-1);
			int fontHeight = g.getFont().getFontHeight();
			d_y += (Platform.screenHeight < 320 ? 1 : getScaleNum(6)) + fontHeight;
			g.drawScaleString(
					m_cGameConfig.m_cfPlayGold == 0 ? 
							String.format("积分:%1$d", data.nGameScore)
								: String.format("金蛋:%1$d", data.nGameMoney), 
					p_x + getScaleNum(10), 
					d_y,
					Platform.textScale,
					5);
			//胜率 + 逃率
			fontHeight = g.getFont().getFontHeight();
			d_y += (Platform.screenHeight < 320 ? 1 : getScaleNum(6)) + fontHeight;
			// These defaults stay only when GamePlayState.myPlayerInfo is null, which gives 99 *
			// 100 / 99 = 100% wins.
			int win_num=99, fail_num = 0, run_num = 0;
			if(GamePlayState.myPlayerInfo != null){
				win_num = data.nWin;
				fail_num = data.nLose;
				run_num = data.nEscape;
			}
			// A zero total is raised to 1 so the percentages come out 0 instead of dividing by
			// zero. Integer division truncates: 30 wins, 10 losses and 10 escapes give 60% wins
			// and 20% escapes.
			int sum = win_num + fail_num + run_num;
			if(sum == 0)
				sum = 1;
			g.drawScaleString(
					Platform.screenHeight < 320 ?
								String.format("胜率:%1$d%%",
								win_num * 100 / sum)
							: String.format("胜率:%1$d%% 逃率:%2$d%%",
								win_num * 100 / sum, run_num * 100 / sum), 
					p_x + getScaleNum(10),
					d_y,
					Platform.textScale,
					5);
			//准备
			if(data.nState == 2){
				g.drawAtPoint(
						774, 
						p_x + width - getScaleNum(10), 
						p_y + getScaleNum(44), 0, scale, 0, -1);
			}
		}
	}

	private int getScaleNum(int num){
		// Multiplying before dividing keeps integer precision. With a 3/2 scale, 140 becomes 210.
		return num * Platform.scaleNumerator / Platform.scaleDenominator;
	}
	/**
	 * 绘制对家手牌
	 */
	private void drawFriendCards(CGraphics g, int friendseat){
		int count = m_iHandCardCount[friendseat];
		if(count == 0)
			return;
		int y = Config.Game_Card_Y - m_pHandCard.cardHeight / 2;
		// A single card is drawn whole and centred, with no overlap maths.
		if(count == 1){
			int resid = ImageName.getCardKey(m_iHandCard[friendseat][0]);
			if(resid >= 0){
				int x = (Platform.screenWidth - m_pHandCard.cardWidth) / 2;
				g.drawInRect(
						x,
						y,
						m_pHandCard.cardWidth,
						m_pHandCard.cardHeight, resid, 0, -7829368);
			}
			return ;
		}
		int rect[] = ResManager.Instance().getRect(406);
		//自适应屏幕的考虑
		int averageMargin = (Platform.screenWidth - m_pHandCard.cardWidth) / (count - 1);
		if(averageMargin > m_pHandCard.MAX_MARGIN) 
			averageMargin = m_pHandCard.MAX_MARGIN;
		// Centres the fan, whose total width is (count - 1) * margin + cardWidth.
		int x = (Platform.screenWidth - ((count - 1) * averageMargin + m_pHandCard.cardWidth)) / 2;
		// Width of the source slice shown for each overlapped card: the scaled margin plus 6,
		// never wider than the source rect of image 406.
		int cardM = Platform.scaleNumerator * averageMargin / Platform.scaleDenominator + 6;
		if(cardM > rect[2]){
			cardM = rect[2];
		}
		int resid;
		for(int i = 0;i<count;++i){
			resid = ImageName.getCardKey(m_iHandCard[friendseat][i]);
			// Drawing stops at the first card with no image key, so the later cards are not drawn
			// either.
			if(resid < 0){
				return ;
			}
			if(i == count - 1)
				g.drawInRect(
						x, 
						y, 
						m_pHandCard.cardWidth, 
						m_pHandCard.cardHeight,
						resid, 0, -7829368);
			else{
				g.drawInRect(
						x, 
						y, 
						Platform.scaleNumerator * cardM / Platform.scaleDenominator, 
						m_pHandCard.cardHeight,
						resid, 0,
						0, cardM, rect[3], 0,
						-7829368);

				x += averageMargin;
			}
		}
	}
	/**
	 * 显示游戏结算
	 */
	private void paintScoreAnimation(CGraphics g){
		// Halving the step makes the score rise one pixel every two animation steps.
		int step = showScoreAnimStep / 2;
		int seat = GetMySeatNo();
		// A negative seat is clamped to 0 so the m_iEndPoint index stays in range.
		if(seat < 0)
			seat = 0;
		int nameresid = 641;
		int[] numresids = ImageName.commonNumbersYellow;
		if(m_cGameConfig.m_cfPlayGold != 0){
			nameresid = 655;
			numresids = ImageName.commonNumbersBlue;
		}
		for(int i = 0;i<4;++i){
			if(playerInLocation[i] == 0){
				continue;
			}
			g.drawScaleImage(nameresid,
						smallCardPosition[i][0] - mXY.getScaleNum(18),
						smallCardPosition[i][1] - step, 
						48, 0, -1);
			DrawUtil.drawNumber(g, numresids, (int)m_iEndPoint[seat], 
					smallCardPosition[i][0] + mXY.getScaleNum(0),
					smallCardPosition[i][1] - step, 
					33, true, false);
			// The seat advances only for positions that were drawn, starting from our own seat, so
			// m_iEndPoint is read by absolute seat.
			seat = (seat + 1) % 4;
		}
	}
	//绘制各位置牌张信息
	//过特效动画
	public void paintPlayerCards(CGraphics g){
		int passrect[] = ResManager.Instance().getRect(405);
		int passW = passrect[2] * Platform.scaleNumerator / Platform.scaleDenominator;
		int passH = passrect[3] * Platform.scaleNumerator / Platform.scaleDenominator;
		int smallcardW = m_pHandCard.cardWidth;
		int smallcardH = m_pHandCard.cardHeight;
		int[] tempCardCount;
		if(isShowLastTurnCard){
			tempCardCount = m_iLastCardCount;
		} else {
			tempCardCount = m_iOutCardCount;
		}
		int size =  msgPlayerDataList.size();//玩家人数
		int resid;//中间卡牌资源
		int outcard_margin =  Platform.scaleNumerator * 12 / Platform.scaleDenominator;
		//倒序遍历，处理好上下画的前后顺序
		for(int i = size-1;i>=0;--i){
			MsgPlayerData data = msgPlayerDataList.elementAt(i);
			if(data.nState == 5){
				continue;
			}
			int relativeSeat = SeatToLocal(data.nSeat);
			int x = smallCardPosition[relativeSeat][0];
			int y = smallCardPosition[relativeSeat][1] - smallcardH / 2;
			//牌数
			if(tempCardCount[data.nSeat] > 0){
				//需要制定牌偏移量
				if(relativeSeat == 0){
					// Centres the row of overlapped cards under the position's anchor point.
					x = x - ((tempCardCount[relativeSeat] - 1) * outcard_margin + smallcardW) / 2;
					y = y + passH / 2;
				}else if(relativeSeat == 1){
					int smallcardsW = (tempCardCount[relativeSeat] - 1) * outcard_margin + smallcardW;
					x = x - smallcardsW + passW / 2;
				}else if(relativeSeat == 2){
					x = x - ((tempCardCount[relativeSeat] - 1) * outcard_margin + smallcardW) / 2;
					y = smallCardPosition[2][1] - passH / 2;
				} else if(relativeSeat == 3){
					x = x - passW / 2;
				}

				int cardsize = tempCardCount[data.nSeat];
				if(isShowLastTurnCard){
					for(int o = 0;o < cardsize;++o){
						resid = ImageName.getSmallCardKey(m_iLastCard[data.nSeat][o]);
						if(resid < 0){
							// Cards with no small-card image are drawn as a card back.
							g.drawInRect(
									x + outcard_margin * o, 
									y,
									smallcardW,
									smallcardH, 
									183,
									0, -1);//背后
						}else
							if(o == cardsize - 1){
								g.drawInRect(
										x + outcard_margin * o, 
										y, 
										smallcardW, 
										smallcardH,
										resid, 
										0, -1);
							}else{
								// Cards other than the last show only an 18-pixel source slice,
								// widened by 6 scaled pixels so neighbours overlap. The last card
								// is drawn whole.
								g.drawInRect(
									x + outcard_margin * o,
									y, 
									outcard_margin + Platform.scaleNumerator * 6 / Platform.scaleDenominator,
									smallcardH,
									resid,
									0,
									0, 18, smallcardH, 
									0, -1);
							}
					}
				}else{
					for(int o = 0;o < cardsize;++o){
						// Paint comes before update, so each frame shows the current position and
						// then advances the move animation.
						m_iOutCard[data.nSeat][o].paint(g);
						m_iOutCard[data.nSeat][o].update();
					}
				}
			}else{
				// A position with no cards this turn shows the pass image only while its
				// passAnimation value is positive.
				if(passAnimation[data.nSeat] <= 0)
					continue;
				if(relativeSeat == 0){
					g.drawScaleImage(743,
							Platform.screenWidth / 2,
							Config.Game_SelfPass_Y,
							48, 0, -1);
				}else{
					x = smallCardPosition[relativeSeat][0];
					y = smallCardPosition[relativeSeat][1];
					if(relativeSeat == 2){
						g.drawScaleImage(743,x,y,48, 0, -1);
					}else if(relativeSeat == 1){
						g.drawScaleImage(743, x,y,34, 0, -1);
					}else if(relativeSeat == 3){
						g.drawScaleImage(743,x,y,33, 0, -1);
					}
				}
			}
		}
	}

	@Override
	public void touchMoved(Touch[] touches, int count) {
		// The first touch goes to the broadcast scroll panel before the state's own handling.
		BroadScrollPanel.getInstance().touchMoved(touches[0]);
		super.touchMoved(touches, count);
	}

	@Override
	public void touchEnded(Touch[] touches, int count) {
		BroadScrollPanel.getInstance().touchEnded(touches[0]);
		super.touchEnded(touches, count);	
	}
	/***
	 * 点击头像，查看信息
	 */
	@Override
	public final void touchBegan(Touch touches[], int count) {
		BroadScrollPanel.getInstance().touchBegan(touches[0]);
		super.touchBegan(touches, count);
		// When the end screen or chat is showing, or a panel button has focus, a tap does not
		// change the info panel.
		if((m_pEndUI2 != null && m_pEndUI2.isVisiable())
				|| m_pChatPanel.isVisiable() || playerInfoPanel.isButtonFocused())
			return;
		MsgPlayerData tempdata = getPlayerInTouch(touches[0]);
		// Tapping the player already shown closes the panel. A tap that hits no player while the
		// panel is closed also leaves it closed.
		if(tempdata == playerInfoPanel.getMsgData()){
			playerInfoPanel.setMsgPlayerData(null);
		}else{
			// In room mode 3 only our own info opens, and tapping anyone else closes the panel.
			if(m_pGame.iRoomMode == 3){
				if(tempdata == myPlayerData){
					TData.onTalkingDataEvent("点击头像查看信息", null, null);
					TData.gameLookInfo(m_pGame);
					playerInfoPanel.setMsgPlayerData(tempdata);
					m_pGame.updateAnimConfig(19, (byte)6);
				}else{
					playerInfoPanel.setMsgPlayerData(null);
				}
			}else{
				TData.onTalkingDataEvent("点击头像查看信息", null, null);
				playerInfoPanel.setMsgPlayerData(tempdata);
				m_pGame.updateAnimConfig(19, (byte)6);
			}
		}
	}
}
