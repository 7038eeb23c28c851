package game.app.state;
import android.os.Handler;
import android.os.Looper;

import constant.ChatConst;
import constant.Define;

import frameworkProtocal.MsgEnding;
import frameworkProtocal.MsgPlayerData;
import frameworkProtocal.MsgPlayerStart;
import frameworkProtocal.MsgPlayerTimer;
import frameworkProtocal.MsgQueryAction;
import frameworkProtocal.MsgReplyAction;
import frameworkProtocal.MsgStarted;
import frameworkProtocal.MsgVideoID;
import frameworkProtocal.MsgVideoLoginData;
import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;

import pelmeLor.GameConfig;
import pelmeLor.GameConfigEx;
import pelmeLor.MsgCloseFrame;
import pelmeLor.MsgGameChat;
import pelmeLor.MsgGameTask;
import pelmeLor.MsgGameTrust;
import pelmeLor.MsgPlayerConfig;
import pelmeLor.MsgTHSCount;
import java.util.ArrayList;
import java.util.Vector;

import library.ResManager;
import library.component.Panel;
import library.io.BiosException;
import library.io.Bistream;
import library.sprite.XSpriteListener;
import library.touch.Touch;

import network.INetCallBack;

import protocal.MsgBox;

import system.CLog;
import ui.CardSelectReactor;
import ui.ChatLabel;
import ui.HandCardUI;
import ui.ImageButton2;
import ui.TaskImageButton;
import util.TData;

public class GameScreen extends GameState implements CardSelectReactor,
		XSpriteListener, INetCallBack {
	/**
	 * Static, so the config and player list are shared by every GameScreen instance.
	 */
	public static GameConfig m_cGameConfig;
	public static Vector<MsgPlayerData> msgPlayerDataList;
	public static boolean isTimerEnded;
	private static int TASKSHOW = 0;

	private int EndCardIndex;
	private int ExceedEndCardPrize;
	private int isSingleMode;

	private int currentTask;
	private String taskAWard;

	public boolean isShowConfigHint;
	private boolean isShowMyPrepare;
	private Panel m_pTopRankPanel;

	public boolean m_IsGameStarted;
	public boolean m_bConfigOwner;
	public boolean m_bCloseFrameing;

	public MsgPlayerData myPlayerData;

	public HandCardUI m_pHandCard;

	public int m_eGameState;

	private ImageButton2 m_pButtonOrderSort;
	private TaskImageButton m_pButtonTask;

	private boolean isTaskFinished;

	private Handler mHandler = new Handler(Looper.getMainLooper());

	private Runnable standupThread = null;
	/**
	 * Indexed by local seat, 0 to 3.
	 */
	private boolean[] isShowTrust = new boolean[4];

	private ChatLabel[] m_pChatLabel;
	private byte mTHSCount;
	public ArrayList<String> m_chatList;
	private int m_iOutTimeCount;
	private Bistream bis;

	// =========================================================================//
	@Override
	public void onTouchBegan(Touch touch) {
		// Any touch closes the task display.
		if (TASKSHOW == 1)
			TASKSHOW = 0;

		// State 5 and trust mode ignore touches, so selected cards stay raised.
		if (GetMyState() != 5 && !m_pGame.m_bTrust) {
			m_pTopRankPanel.setVisiable(false);
			// ========= 手牌调整=======//
			if (touch.y < Config.Game_StartBtn_Y) {
				int count = m_pHandCard.getChoosedCardCount();
				if (count > 0) {
					TData.onTalkingDataEvent("点击空白处收牌", null, null);
					TData.gameSelectedCard(m_pGame, "点击空白处收牌");
				}
				// 重置动画，重置移动坐标
				m_pGame.updateAnimConfig(10 * 2, (byte) 6);
				m_pHandCard.clearChoosedCard();
			}
		}
	}

	@Override
	public void onTouchMoved(Touch touch) {
	}

	@Override
	public void onTouchEnded(Touch touch) {
		// While in trust, lifting a finger cancels trust rather than passing the touch to the hand
		// cards.
		if (m_pGame.m_bTrust && GetMyState() != 5) {
			relieveTrustState();
		} else {

			m_pHandCard.touchEnded(touch);
		}
	}

	public void relieveTrustState() {
		// The untrust request is sent only when trust was on, but the flag and the timeout count
		// are always reset.
		if (m_pGame.m_bTrust) {
			sendUnTrustState();
		}
		m_pGame.m_bTrust = false;
		m_iOutTimeCount = 0;
	}

	public void OnPacketFromServer(final short nXYID, final byte[] lpszPacket,
			int nSize) {

		// Every incoming packet clears the timer-ended flag, whatever its id.
		isTimerEnded = false;
		// Ids 1 to 1023 belong to the framework handler; zero, negative and unlisted ids fall
		// through and are dropped.
		if (nXYID > 0 && nXYID < 1024) {
			OnPacketFramework(nXYID, lpszPacket, nSize);
			return;
		}

		switch (nXYID) {
		case 1028:
			OnMsgStartGame(lpszPacket, nSize);
			break;

		case 1034:
			OnMsgReLink(lpszPacket, nSize);
			break;

		case 1036:
			OnMsgUpdateGame(lpszPacket, nSize);
			break;

		case 1040:
			OnMsgStartContribution(lpszPacket, nSize);
			break;

		case 1041:
			OnMsgUpdateContribution(lpszPacket, nSize);
			break;

		case 1043:
			OnMsgGameTrust(lpszPacket, nSize);
			break;

		case 1045:
			OnMsgAnswerRequestLookCard(lpszPacket, nSize);
			break;

		case 1046:
			OnMsgRequestLookCard(lpszPacket, nSize);
			break;

		case 1047:
			OnMsgCloseLookCard(lpszPacket, nSize);
			break;

		case 1048:
			OnMsgLookCard(lpszPacket, nSize);
			break;

		case 1049:
			OnMsgCloseFrame(lpszPacket, nSize);
			break;

		case 1050:
			OnMsgGameUrl(lpszPacket, nSize);
			break;

		case 1051: {
			OnMsgGameConfig(lpszPacket, nSize);
		}
			break;
		case 1052:
			OnMsgSendChat(lpszPacket, nSize);
			break;
		case 1053:
			OnMsgPlayerConfig(lpszPacket, nSize);
			break;

		case 1055:
			OnMsgReady(lpszPacket, nSize);
			break;
		case 1056:
			// 服务器返回任务包
			OnMsgTask(lpszPacket, nSize);
			break;

		case 1064: {
			CLog.i("GLXY_GAMECONGIGEX 1064");
			OnMsgGAMECONGIGEX(lpszPacket, nSize);
		}
			break;

		case 1065: {
			CLog.i("GLXY_ENDGAMEEX 1065");
			OnMsgGameEndEx(lpszPacket, nSize);
		}
			break;

		case 1066:
			CLog.i("GLXY_RELINKEX 1066");
			break;

		case 1068: {
			CLog.i("GLXY_THS_COUNT 1068");
			onMsgTHSCount(lpszPacket, nSize);
		}
			break;

		default:
			break;
		}
	}

	private void onMsgTHSCount(byte[] lpszPacket, int nSize) {
		// The stream is shared and re-attached for each packet; if reading fails, the default
		// field values are applied anyway.
		bis.attach(lpszPacket, nSize);
		MsgTHSCount thsCount = new MsgTHSCount();
		try {
			thsCount.read(bis);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mTHSCount = thsCount.byCount;
	}

	private void OnMsgGAMECONGIGEX(byte[] lpszPacket, int nSize) {
		bis.attach(lpszPacket, nSize);
		GameConfigEx gcfe = new GameConfigEx();
		try {
			gcfe.read(bis);
		} catch (Exception e) {
			e.printStackTrace();
		}

		isSingleMode = gcfe.m_IsSingleMode;
		EndCardIndex = gcfe.m_EndCardIndex;
		CLog.i("isSingleMode = " + isSingleMode + "  EndCardIndex = "
				+ EndCardIndex);

		ExceedEndCardPrize = gcfe.m_ExceedEndCardPrize;

	}

	// 收到任务包，记录任务的类型和奖励
	private void OnMsgTask(byte[] lpszPacket, int nSize) {
		bis.attach(lpszPacket, nSize);
		MsgGameTask mgt = new MsgGameTask();
		try {
			mgt.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		// initTask runs before the new task type and award are stored, so they survive it.
		initTask();
		isTaskFinished = false;
		m_pButtonTask.setVisiable(true);
		m_pButtonTask.taskType = mgt.type;
		currentTask = mgt.type;
		taskAWard = Define.getString(mgt.Result);

		CLog.i("=========OnMsgTask type = " + mgt.type);
		CLog.i("=========OnMsgTask msg  = " + Define.getString(mgt.Result));

	}

	private void OnMsgCloseFrame(byte[] lpszPacket, int nSize) {
		MsgCloseFrame lpMsg = new MsgCloseFrame();
		bis.attach(lpszPacket, nSize);
		try {
			lpMsg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		CLog.i("------------------OnMsgCloseFrame " + lpMsg.getXYID());
		// Only a close-frame aimed at this player's own seat has any effect.
		if (lpMsg.m_iSeat == GetMySeatNo()) {
			m_bCloseFrameing = true;
			// With no play gold the client closes at once; otherwise the close waits 2000 ms on
			// the main looper.
			if (m_cGameConfig.m_cfPlayGold == 0) {
				GameClientClose(0);
			} else {
				standupThread = new Runnable() {
					@Override
					public void run() {
						CLog.i("standupThread ..............run");
						GameClientClose(0);
					}
				};
				mHandler.postDelayed(standupThread, 2000);
			}
		}
	}

	private void OnMsgReady(byte[] lpszPacket, int nSize) {
		if (GetMyState() != 5) {
			// 非自动准备
			if (!GamePlayState.isAutoPrepare && !isShowMyPrepare) {
				showButtonStart2();
			} else {
				isShowConfigHint = false;
				OnButtonStart(true);
			}
		}

		m_pGame.hideProgressBar();
		CLog.i("OnMsgReady ");
	}

	private void OnMsgPlayerConfig(byte[] lpszPacket, int nSize) {
		MsgPlayerConfig lpMsg = new MsgPlayerConfig();
		bis.attach(lpszPacket, nSize);
		try {
			lpMsg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		CLog.i("MsgPlayerConfig " + lpMsg.m_nConfigStatus);
		GamePlayState.msgPlayerConfig.copy(lpMsg);
		isShowConfigHint = false;
		if (lpMsg.m_nConfigStatus == 1) {
			isShowConfigHint = true;
			// 自动准备
			if (GamePlayState.isAutoPrepare) {
				// Marks auto-prepare so the following OnMsgReady starts at once instead of showing
				// the start button.
				isShowMyPrepare = true;

			} else {
				showButtonStart2();
			}
		} else if (lpMsg.m_nConfigStatus == 2) {
			// Only a non-owner still in game state 0 is checked; too little score stands the
			// player up instead of accepting.
			if (!m_bConfigOwner && m_eGameState == 0) {
				// The 100L multiplier makes this a long product, so a large base point cannot
				// overflow int; e.g. base point 50 requires a score of at least 5000.
				if (myPlayerData.getPlayTypeScore() < lpMsg.m_iBasePoint[lpMsg.m_iBasePointIndex] * 100L) {
					requestStandup(false);
					MsgBox box = new MsgBox();
					box.m_szTextString = "您的财富不足。";
					box.m_delay = 10;
					box.m_type = 0;
					m_pGame.showMsgBox(box);
				} else {
					acceptPlayerConfig();
				}
			}
		} else if (lpMsg.m_nConfigStatus == 0) {
			// Status 0 answers with a default config; statuses other than 0, 1 and 2 only clear
			// the hint.
			sendPlayerConfig(0, 0, 6);
		}
	}

	// 解析文本末尾的 "/数字a" 动画编号，没有则返回 -1
	private int getAnimationFromText(String text) {
		// Returns the number between the last '/' and a trailing 'a'; e.g. "hi/12a" gives 12,
		// while "/a", "hi/x2a" and "hi12" give -1. The text must be non-empty, since its last char
		// is read first.
		int iTemp = -1;
		int len = text.length();
		if (text.charAt(len - 1) == 'a') {
			for (int i = len - 2; i >= 0; --i) {
				char c = text.charAt(i);
				if (c == '/') {
					if (i < len - 2) {
						String str = text.substring(i + 1, len - 1);
						iTemp = Integer.parseInt(str);
					}
					break;
				}
				if (c < '0' || c > '9') {
					break;
				}
			}
		}
		return iTemp;
	}

	/**
	 * 服务端 返回玩家托管状态
	 * 
	 * @param lpszPacket
	 * @param nSize
	 */
	private void OnMsgGameTrust(byte[] lpszPacket, int nSize) {
		CLog.i("OnMsggetTrust");
		bis.attach(lpszPacket, nSize);
		MsgGameTrust lpMsg = new MsgGameTrust();
		try {
			lpMsg.read(bis);
		} catch (Exception e) {
		}

		// false 托管取消
		// true 托管中

		int localSeat = SeatToLocal(lpMsg.nSeat);
		CLog.i("服务返回位置" + localSeat);
		trustShow(lpMsg.bIsTrust, localSeat);
		isShowTrust[localSeat] = lpMsg.bIsTrust;
		// Local seat 0 is this player, so only that seat's trust mirrors into the game's own trust
		// flag.
		if (localSeat == 0) {
			m_pGame.m_bTrust = lpMsg.bIsTrust;
		}

	}

	private void trustShow(boolean isTrust, int localSeat) {
	}

	/**
	 * 收到聊天消息
	 * 
	 * @param lpszPacket
	 * @param nSize
	 */
	private void OnMsgSendChat(byte[] lpszPacket, int nSize) {
		CLog.i("OnMsgSendChat");
		bis.attach(lpszPacket, nSize);
		MsgGameChat msg = new MsgGameChat();
		try {
			msg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		int animIndex = getAnimationFromText(msg.msgText);
		// 获取座位
		int localseat = SeatToLocal(msg.m_iSendSeat);
		// Seats are 0 to 3 locally; anything else is dropped before indexing the bubble and trust
		// arrays.
		if (localseat < 0 || localseat >= 4) {
			return;
		}
		if (animIndex < 0) {
			// Plain text from this player's own seat shows no bubble and is not added to the chat
			// list.
			if (localseat != 0) {
				m_pChatLabel[localseat].setText(msg.msgText);

				int headFrameW = ResManager.Instance().getImageWidth(212);
				int headFrameH = ResManager.Instance().getImageWidth(212);

				// 准备界面 聊天泡泡的位置
				if (m_eGameState == 0) {
					int[] rect = getPlayerInfoReadyTouchRect(localseat);
					int d_x = rect[0] + rect[2] / 2;
					int d_y = rect[1] + rect[3] / 2;
					switch (localseat) {
					case 1: // 位置右
						m_pChatLabel[localseat].setLocation(d_x - rect[2] / 2
								- m_pChatLabel[localseat].getWidth(), d_y
								- rect[3] / 2
								- m_pChatLabel[localseat].getHeight() / 2);
						break;
					case 2: // 位置上
						m_pChatLabel[localseat]
								.setLocation(d_x - rect[2] / 2
										- m_pChatLabel[localseat].getWidth(),
										d_y + rect[3] / 2
												- m_pChatLabel[localseat]
														.getHeight() / 2);
						break;
					case 3:// 左
						m_pChatLabel[localseat].setLocation(d_x + rect[2] / 2,
								d_y - rect[3] / 2
										- m_pChatLabel[localseat].getHeight()
										/ 2);
						break;
					default:
						break;
					}
				} else {
					switch (localseat) {
					case 1:
						// 右方
						m_pChatLabel[localseat]
								.setLocation(Config.Game_RightHead_X
										- headFrameW / 2
										- m_pChatLabel[localseat].getWidth(),
										Config.Game_RightHead_Y
												- headFrameH
												/ 2
												- m_pChatLabel[localseat]
														.getHeight() / 2);
						break;
					case 2:
						// 对面
						m_pChatLabel[localseat].setLocation(
								Config.Game_OppositeHead_X - headFrameW / 2
										- m_pChatLabel[localseat].getWidth(),
								Config.Game_OppositeHead_Y
										+ headFrameH
										/ 2
										- m_pChatLabel[localseat].getHeight()
										/ 2);
						break;
					case 3:
						// 左方
						m_pChatLabel[localseat]
								.setLocation(Config.Game_LeftHead_X
										+ headFrameW / 2,
										Config.Game_LeftHead_Y - headFrameH / 2
												- m_pChatLabel[localseat]
														.getHeight() / 2);
						break;

					default:
						break;
					}
				}

				// 收到聊天消息进行呈现
				m_chatList.add(msg.msgText);
			}

		} else {
			// 9998 / 9999 表示托管开启 / 取消
		    if (animIndex == 9998) {
		        isShowTrust[localseat] = true;
                if (localseat==0){
                    m_pGame.m_bTrust = true;
                }
		    }else if (animIndex==9999){
		        isShowTrust[localseat] = false;
                if (localseat==0){
                    m_pGame.m_bTrust = false;
                }
		    }
			// 发送的消息是动画
			else if (animIndex >= 0
					&& animIndex < ChatConst.pigAnimationDesp.length
					&& localseat != 0) {
				MsgPlayerData data = GetPlayingPlayerBySeat(
						msg.m_iSendSeat);
				if (data != null) {
					String text = new StringBuilder(
							"【游戏玩家】<font color=#")
							.append((data.isVip() ? "ff0000" : "0c4e9c")).
							append(">")
							.append(data.szNicknameString)
							.append("</font>")
							.append(" 说:/")
							.append(ChatConst.pigAnimationDesp[animIndex]).
							toString();
					m_chatList.add(text);
					playPigAnimation(localseat, ChatConst.
							pigAnimations[animIndex]);
				}
			}
		}
	}

	private void OnPacketFramework(short nXYID, byte[] lpszPacket, int nSize) {
		switch (nXYID) {
		case 1: {

			ON_FWXY_MESSAGEBOX(lpszPacket, nSize);
			break;
		}
		case 2:
			ON_FWXY_TABLEDATA(lpszPacket, nSize);
			break;
		case 3:
			ON_FWXY_PLAYERITEM(lpszPacket, nSize);
			break;
		case 4:
			ON_FWXY_PLAYERDATA(lpszPacket, nSize);
			break;
		case 5:
			ON_FWXY_PLAYERDATAEX(lpszPacket, nSize);
			break;
		case 6:
			ON_FWXY_PLAYERENTER(lpszPacket, nSize);
			break;
		case 7:
			ON_FWXY_PLAYERLEAVE(lpszPacket, nSize);
			break;
		case 8:
			ON_FWXY_PLAYERSTART(lpszPacket, nSize);
			break;
		case 9:
			ON_FWXY_PLAYERTIMER(lpszPacket, nSize);
			break;
		case 10:
			ON_FWXY_STARTED(lpszPacket, nSize);
			break;
		case 11:
			ON_FWXY_ENDING(lpszPacket, nSize);
			break;
		case 12:
			ON_FWXY_QUERYACTION(lpszPacket, nSize);
			break;
		case 13:
			ON_FWXY_REPLAYACTION(lpszPacket, nSize);
			break;
		case 15:
			ON_FWXY_VIDEOLOGINDATA(lpszPacket, nSize);
			break;
		case 16:
			ON_FWXY_VIDEOID(lpszPacket, nSize);
			break;
		default:
			CLog.i("unknwon xyid in onPacketFramework " + nXYID);
			break;
		}
	}

	private void ON_FWXY_REPLAYACTION(byte[] lpszPacket, int nSize) {
		MsgReplyAction lpPacket = new MsgReplyAction();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		CLog.i("ON_FWXY_REPLAYACTION");
	}

	private void ON_FWXY_QUERYACTION(byte[] lpszPacket, int nSize) {
		MsgQueryAction lpPacket = new MsgQueryAction();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		CLog.i("ON_FWXY_QUERYACTION");
	}

	private void ON_FWXY_VIDEOID(byte[] lpszPacket, int nSize) {
		MsgVideoID lpPacket = new MsgVideoID();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		CLog.i("ON_FWXY_VIDEOID");
	}

	private void ON_FWXY_VIDEOLOGINDATA(byte[] lpszPacket, int nSize) {
		MsgVideoLoginData lpPacket = new MsgVideoLoginData();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		CLog.i("ON_FWXY_VIDEOLOGINDATA");
	}

	// 游戏结束
	private void ON_FWXY_ENDING(byte[] lpszPacket, int nSize) {
		MsgEnding lpPacket = new MsgEnding();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		m_IsGameStarted = false;
		m_pButtonOrderSort.setVisiable(false);
		
		CLog.i("ON_FWXY_ENDING");
	}

	// 游戏开始
	private void ON_FWXY_STARTED(byte[] lpszPacket, int nSize) {
		MsgStarted lpPacket = new MsgStarted();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		m_IsGameStarted = true;
		// The sort button is visible only between STARTED and ENDING.
		if (m_IsGameStarted) {
			m_pButtonOrderSort.setVisiable(true);
		}

		CLog.i("ON_FWXY_STARTED");
	}

	private void ON_FWXY_PLAYERTIMER(byte[] lpszPacket, int nSize) {
		MsgPlayerTimer lpPacket = new MsgPlayerTimer();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		CLog.i("ON_FWXY_PLAYERTIMER");
	}

	// 推送消息 某个玩家状态切换
	private void ON_FWXY_PLAYERSTART(byte[] lpszPacket, int nSize) {
		MsgPlayerStart lpPacket = new MsgPlayerStart();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}

		// Only this player's own start resets the task state; every start re-checks the ready
		// countdown.
		if (myPlayerData != null && lpPacket.nBrandID == myPlayerData.nBrandID
				&& lpPacket.nNumberID == myPlayerData.nNumberID) {
			initTask();
			isTaskFinished = false;
		}

		notifyUnreadyPlayer();

		MsgPlayerData data = getPlayerData(lpPacket.nBrandID, lpPacket.nNumberID);
		if (data != null) {
			CLog.i("ON_FWXY_PLAYERSTART " + data.szNicknameString + "started.");
		}
	}

	// 四人在座且只剩一人未准备时，为该玩家启动准备倒计时
	private void notifyUnreadyPlayer() {
		int size = msgPlayerDataList.size();
		int readyCount = 0;
		int notReadyCount = 0;
		int seat = 0;
		// Walks backwards, so when several entries are not in state 2, seat ends up as the local
		// seat of the lowest index.
		for (int i = size - 1; i >= 0; --i) {
			MsgPlayerData data = msgPlayerDataList.elementAt(i);
			if (data.nState != 5) {
				++readyCount;
			}

			// A state-5 entry is not 2 either, so it also counts here and keeps the clock from
			// starting.
			if (data.nState != 2) {
				++notReadyCount;
				seat = SeatToLocal(data.nSeat);
			}
		}
		// Clock 4 starts only when exactly four entries are not in state 5 and exactly one is not
		// in state 2; any other mix kills it.
		if (readyCount == 4 && notReadyCount == 1) {
			startClock(seat, 4, m_cGameConfig.m_cfTimeStart);
		} else {
			KillClock(4);
		}
	}

}
