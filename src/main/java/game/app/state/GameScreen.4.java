package game.app.state;

import cardDef.TCARD;
import cardDef.TMoveCard;
import com.zensatra.suqian.R;

import constant.ChatConst;
import frameworkProtocal.MsgPlayerData;
import frameworkProtocal.MsgPlayerStart;
import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;

import pelmeLor.GameConfig;
import pelmeLor.MsgContributionCard;
import pelmeLor.MsgGameChat;
import pelmeLor.MsgGameTrust;

import zensatra.CGameRule;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import library.ResManager;
import library.component.ImageButton;
import library.sprite.XSpriteListener;

import network.INetCallBack;

import system.CLog;
import system.Platform;
import ui.CardSelectReactor;
import ui.ChatLabel;
import ui.HandCardUI;
import ui.ImageButton2;
import util.ImageName;
import util.PlaySound;
import util.TData;

public class GameScreen extends GameState
	implements CardSelectReactor, XSpriteListener, INetCallBack
{
	/** 显示手牌对象 */
	public HandCardUI m_pHandCard;

	/** 自己的玩家资料 */
	public MsgPlayerData myPlayerData;
	/** 游戏局数控制 */
	public static GameConfig m_cGameConfig;
	/** 游戏当前状态 */

	public int m_eGameState = 0;
	/** 是否在游戏中 */
	public boolean m_IsGameStarted;
	/** 名次 */
	private int[] m_pUserRank;

	/** 排序按钮 */
	private ImageButton2 m_pButtonOrderSort;

	/** 进贡按钮 */
	private ImageButton m_pButtonContribution;
	/** 反进贡按钮 */
	private ImageButton m_pButtonReContribution;

	/** 底牌张数 */
	private int m_iBaseCardCount;

	/** 逻辑状态 */
	private int[] m_eLogicState;

	/** 聊天内容 */
	private ChatLabel[] m_pChatLabel;
	/** 主叫人 */
	private int currentMaker;

	private int EndCardIndex;
	public boolean isShowConfigHint;
	private boolean isShowMyPrepare;
	/** 当前排序方式 */
	private int m_eOrderModel;
	private int m_iFirstOutCardPeople;
	private int m_iOutCardPeople;
	private int showScoreAnimStep;
	private boolean isShowTaskFinishAnim;
	private boolean showNextTaskAnim;
	public TCARD[][] m_iHandCard;
	private TMoveCard[][] m_iOutCard;
	private long[] passAnimation;
	private int[] m_iGameLevel;
	private TCARD[] m_iBaseCard;
	private TCARD[] iTempCard;
	private int[] m_iHandCardCount;
	private int[] m_iOutCardCount;
	private int[] m_eContributionState;
	/** 历史聊天记录 */
	public ArrayList<String> m_chatList;

	private boolean IsExceedEndCard; // 是否已经过一个定级房间

	private int isSingleMode;

	@Override
	public void changeTable () {
		TData.onTalkingDataEvent("换桌", null,null);
		TData.gameChangeTable( m_pGame);

		// These flags are set before the request goes out. requestStandupTimeInMil lets a
		// reconnect tell which table we were at.
		GamePlayState.isChangingRoom = true; // 标记已点击换桌
		GamePlayState.isInBatchProtocal = false; // 发送换桌协议时不在批量协议中
		GamePlayState.requestStandupTimeInMil = currentRecordTime; // 发送协议的当前时间，
		// 用于判断玩家重连的时候自己处于哪个桌子
		m_pGame.requestQuickStartInTableListScreen(); // 只发送换桌协议
		// processbarType is set before the progress bar is shown.
		GamePlayState.processbarType = 7;
		m_pGame.showProgressBar(null, "正在换桌,请稍候.",false);
	}

	// 按钮：换桌
	public void OnButtonChangeTable ()
	{
		// Ignored while a table change is pending, so the request is never sent twice. The button
		// sound also plays only when the press is handled.
		if (GamePlayState.isChangingRoom == false)
		{
			if (m_IsGameStarted)
			{
				m_pGame.showMsgBox(null, "目前正在游戏中,不能换桌!");
			}
			else
			{
				// State 0 changes table at once. State 3 asks with the end-of-game wording. Any
				// other state asks with a penalty warning. Both dialogs pass id 9.
				if (m_eGameState == 0)
				{
					changeTable();
				}
				else
				{
					if (m_eGameState == 3)
					{
						m_pGame.showSystemDialog("提示",
								getMsgStringGsWin(true),
								"确定", "取消",
								(byte) 9);
					}
					else
					{
						m_pGame.showSystemDialog(
								"提示",
								"目前游戏还没有结束，现在换桌将会被扣分。您确定要换桌吗？",
								"确定", "取消",
								(byte) 9);
					}
				}
			}
			PlaySound.playEffect( R.raw.sndbutton);
		}
	}

	private String getMsgStringGsWin(boolean ischangeTable) {
		String msg;
		// Single mode always gets the plain leave warning, whatever the room or stake.
		if(isSingleMode==1){
			msg = "如果您想要离开本桌，其余3位玩家将不能正常游戏，是否确认离开？";
		}else{
			StringBuffer sb = new StringBuffer();
			if (EndCardIndex == 0) { // 过A房
				sb.append("当前房间是过A房,");
				// A stake of 0 gives a points warning. Any other stake names the escape multiplier
				// from getBeishuEcape.
				if (m_cGameConfig.m_cfPlayGold == 0) { // 练习场

					if (ischangeTable)
						sb.append("您现在换桌相当于退出将会被扣分，您确定要换桌么？");
					else
						sb.append("您现在退出会被扣分，您确定要退出么？");

				} else { // m_cGameConfig.m_cfPlayGold > 0结算场

					if (ischangeTable) { // 如果是换桌

						sb.append("您现在换桌相当于退出会被扣");
						sb.append(getBeishuEcape()); // 逃跑倍数
						sb.append("倍金蛋，您确定要换桌么？");

					} else {

						sb.append("您现在退出会被扣");
						sb.append(getBeishuEcape()); // 逃跑倍数
						sb.append("倍金蛋，您确定要退出么？");
					}
				}

				msg = sb.toString();
			} else { // 不过A房

				// Once the room's end card has been passed, or seat 0 or seat 3 is above it, the
				// message no longer mentions a penalty.
				if ((IsExceedEndCard) || (m_iGameLevel[0]> EndCardIndex) || (m_iGameLevel[3]> EndCardIndex)) {
					msg = "如果您想要离开本桌，其余3位玩家将不能正常游戏，是否确认离开？";
				} else {

					sb.append("当前房间是过");
					// EndCardIndex must be a valid index into zhengjuIndex here. It is never 0 on
					// this path.
					String aa = ImageName.zhengjuIndex[EndCardIndex];
					sb.append(aa);
					sb.append("房,");

					if (m_cGameConfig.m_cfPlayGold == 0) { // 练习场

						if (ischangeTable)
							sb.append("您现在换桌相当于退出将会被扣分，您确定要换桌么？");
						else
							sb.append("您现在退出会被扣分，您确定要退出么？");

					} else { // m_cGameConfig.m_cfPlayGold > 0结算场

										if (ischangeTable) { // 如果是换桌
					
											sb.append("您现在换桌相当于退出会被扣");
											sb.append(getBeishuEcape()); // 逃跑倍数
											sb.append("倍金蛋，您确定要换桌么？");
										} else {
											sb.append("您现在退出会被扣");
											sb.append(getBeishuEcape()); // 逃跑倍数
											sb.append("倍金蛋，您确定要退出么？");
										}
					
								}

					msg = sb.toString();
				}
			}
		}

		return msg;

	}
	private int getBeishuEcape () {
		
				int beishu;

		// Picks the seat after our own, wrapping 3 to 0. The +4 keeps the result in 0..3 even when
		// nSeat is -1.
		int seat = ((myPlayerData.nSeat + 1) + 4) % 4;
		// If fewer than four levels are stored, the level at seat 0 is used instead.
		if (seat >= m_iGameLevel.length)
			seat = 0; 
		int otherLevel = m_iGameLevel[seat];
		// A level above 14 counts as 0, so it falls in the lowest band. The bands are 0..5 → 2,
		// 6..10 → 3, and 11..14 → 4. For example, a level of 8 gives 3.
		if(otherLevel>14)
			otherLevel = 0;
			if (otherLevel <=5) {
				beishu = 2;
			} else if (otherLevel < 11) {
				beishu = 3;
			} else {
				beishu = 4;
			}

		return beishu;
	}

	private long currentRecordTime; // 按下开始按钮时间


	// 确认开始按钮
	public void OnButtonStart (boolean isAutoStart)
	{
		// All of this is ignored while a table change is pending.
		if (GamePlayState.isChangingRoom == false)
		{
			isShowTaskFinishAnim = false; // 不显示任务完成动画
			showNextTaskAnim = false; // 不显示下一任务动画

			hideEndCards();
			ClearUI_ButtonStart();

			// While the config hint is showing, no start packet is sent. Only isShowMyPrepare is
			// set.
			if (isShowConfigHint == false)
			{ // 显示引导不能发送准备好协议
				isShowMyPrepare = false;
				myPlayerData.nState = 2;

				m_iFirstOutCardPeople = -1;
				m_iOutCardPeople = -1;
				for (int i = 0; i < 4; i++)
				{
					for (int j = 0; j < 27; j++)
					{
						m_iHandCard[i][j].clear();
						m_iOutCard[i][j].clear();
					}
					m_iHandCardCount[i] = 0;
					m_iOutCardCount[i] = 0;
					passAnimation[i] = 0;
					m_eLogicState[i] = 0;

					// Ranks and the maker are reset only when starting from state 0. In other
					// states they carry over into the next round.
					if (m_eGameState == 0)
					{
						m_pUserRank[i] = -1;
						currentMaker = -1;
					}

				}

				for (int j = 0; j < 27; j++)
				{
					m_iBaseCard[j].clear();
				}
				m_pHandCard.setCards(null, 0);
				m_iBaseCardCount = 0;
				showScoreAnimStep = 0;

				MsgPlayerStart mps = new MsgPlayerStart();
				mps.nBrandID = GamePlayState.myPlayerInfo.m_brandid;
				mps.nNumberID = GamePlayState.myPlayerInfo.m_numid;
				mps.nReserved = 0;

				m_pGame.SendPacketToServer(mps);

				KillClock(4);
				if (isAutoStart == false)
				{
					PlaySound.playEffect( R.raw.sndbutton);
				}
				if (m_eGameState == 0)
					TData.gameStart( m_pGame, "开始");
				else
					TData.gameStart( m_pGame, "继续");
			}
			else
			{
				isShowMyPrepare = true;
			}
		}
	}

	// 按钮：进贡
	private final void OnButtonContribution (boolean bOutTime)
	{
		if (m_eGameState == 1)
		{
			// 当前处于进贡状态
			if (m_eContributionState[GetMySeatNo()] == 1
					|| m_eContributionState[GetMySeatNo()] == 2)
			{
				// 27 slots cover a full hand, the same size used for the hand arrays in
				// OnButtonStart.
				TCARD[] iTempCard = new TCARD[27];
				for (int i = 0; i < 27; i++)
					iTempCard[i] = new TCARD();
				int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);

				// Exactly one chosen card is needed. Otherwise nothing happens and both buttons
				// stay visible.
				if (iTempCardCount == 1)
				{
					// The card leaves the local hand before the packet is sent, and it is not put
					// back if the send fails.
					m_pHandCard.removeCards(iTempCard, iTempCardCount);

					m_pButtonContribution.setVisiable(false); // 点击过后隐藏两个按钮
					m_pButtonReContribution.setVisiable(false);
					
					m_pHandCard.clearChoosedCard();

					MsgContributionCard msgData = new MsgContributionCard();
					msgData.m_iOutCard = CGameRule.CardToByte(iTempCard[0]);
					msgData.m_bOutTime=bOutTime;
					m_pGame.SendPacket(1037, msgData,MsgContributionCard.sizeof());
					m_pHandCard.activeAllCards();
					PlaySound.playEffect( R.raw.sndbutton);
				}
			}
		}
	}
	// 按钮：反进贡
	private final void OnButtonReContribution (boolean bOutTime)
	{
		if (m_eGameState == 1)
		{
			// 当前处于进贡状态
			if (m_eContributionState[GetMySeatNo()] == 1
					|| m_eContributionState[GetMySeatNo()] == 2)
			{
				// Same checks and packet id 1037 as contribution. Only the screen handling after
				// the send differs.
				TCARD[] iTempCard = new TCARD[27];
				for (int i = 0; i < 27; i++)
					iTempCard[i] = new TCARD();
				int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);

				if (iTempCardCount == 1)
				{
					m_pHandCard.removeCards(iTempCard, iTempCardCount);
					m_pButtonContribution.setVisiable(false); // 点击过后隐藏两个按钮
					m_pButtonReContribution.setVisiable(false);
					m_pHandCard.clearChoosedCard();

					MsgContributionCard msgData = new MsgContributionCard();
					msgData.m_bOutTime = bOutTime;
					msgData.m_iOutCard = CGameRule.CardToByte(iTempCard[0]);
					m_pGame.SendPacket(1037, msgData,MsgContributionCard.sizeof());
					PlaySound.playEffect( R.raw.sndbutton);
				}
			}
		}

	}

	// 按钮：排序方式
	private final void OnButtonSort ()
	{
		// Each press moves to the next order: size (0) → colour (2) → count (1) → size. The branch
		// taken depends on the current model, not the one being set.
		switch (m_eOrderModel)
		{
			case 0:
				OnButtonSortByColor();
				break;
			case 1:
				OnButtonSortBySize();
				break;
			case 2:
				OnButtonSortByCount();
				break;
		}

		m_pHandCard.setCardLiftAnimToEnd();
		
		String s;
		
		// This label is read after the switch, so it names the new order. In states 0 and 3 the
		// sort methods return without changing the model, so the label repeats the old one.
		if(m_eOrderModel == 0)
		{
			s = "大小";
		}
		else
		{
			if(m_eOrderModel == 2)
			{
				s = "花色";
			}
			else
			{
				s = "张数";
			}
		}
		
		TData.onTalkingDataEvent( "排序", "当前排序", s);
		
		TData.gameOrderSort(m_pGame, s);
	}

	// 排序方式：根据大小
	private final void OnButtonSortBySize ()
	{
		if (m_eGameState == 0 || m_eGameState == 3)
			return;

		m_eOrderModel = 0;
		m_pButtonOrderSort.setImage(
				ImageName.sortButtonIDs[m_eOrderModel][0],
				ImageName.sortButtonIDs[m_eOrderModel][1]);

		int physicalCardCount = m_pHandCard.getPhysicalCardCount();
		// The first physicalCardCount slots hold the physical cards and keep their place. Only the
		// slots after them are copied out, sorted and copied back. For example, 27 cards with 2
		// physical sorts slots 2..26, which is 25 cards.
		if (physicalCardCount > 0)
		{
			// 如果存在物理张，则只排序手牌，不排序物理牌（本身就是单张，不用排）
			TCARD[] tempCards = TCARD
					.createCardArray(m_pHandCard.getHandCardCount()
							- physicalCardCount);
			TCARD[] cardsInHand = m_pHandCard.getCards();
			int i;
			for (i = 0; i < tempCards.length; i++)
			{
				TCARD.copy(tempCards[i], cardsInHand[i + physicalCardCount]);
			}

			CGameRule.SortCardBySize(tempCards, tempCards.length);

			for (i = 0; i < tempCards.length; i++)
			{
				TCARD.copy(cardsInHand[i + physicalCardCount], tempCards[i]);
			}
		}
		else
		{
			CGameRule.SortCardBySize(m_pHandCard.getCards(),
					m_pHandCard.getHandCardCount());
		}

		PlaySound.playEffect( R.raw.sndbutton);
	}

	// 排序方式：根据数目
	private final void OnButtonSortByCount ()
	{
		// 只有自己在游戏过程中的时候才执行排序方式
		if (m_eGameState == 0 || m_eGameState == 3)
			return;
		m_eOrderModel = 1;
		m_pButtonOrderSort.setImage(
				ImageName.sortButtonIDs[m_eOrderModel][0],
				ImageName.sortButtonIDs[m_eOrderModel][1]);

		int physicalCardCount = m_pHandCard.getPhysicalCardCount();
		if (physicalCardCount > 0)
		{
			// 如果存在物理张，则只排序手牌，不排序物理牌（本身就是单张，不用排）
			TCARD[] tempCards = TCARD.createCardArray(m_pHandCard.getHandCardCount() - physicalCardCount);
			TCARD[] cardsInHand = m_pHandCard.getCards();
			int i;
			for (i = 0; i < tempCards.length; i++)
			{
				TCARD.copy(tempCards[i], cardsInHand[i + physicalCardCount]);
			}

			CGameRule.SortCardByCount(tempCards, tempCards.length);

			for (i = 0; i < tempCards.length; i++)
			{
				TCARD.copy(cardsInHand[i + physicalCardCount], tempCards[i]);
			}
		}
		else
		{
			CGameRule.SortCardByCount(m_pHandCard.getCards(),
					m_pHandCard.getHandCardCount());
		}

		PlaySound.playEffect( R.raw.sndbutton);
	}

	// 排序方式：根据花色
	private final void OnButtonSortByColor ()
	{
		if (m_eGameState == 0 || m_eGameState == 3)
			return;
		m_eOrderModel = 2;
		m_pButtonOrderSort.setImage(
				ImageName.sortButtonIDs[m_eOrderModel][0],
				ImageName.sortButtonIDs[m_eOrderModel][1]);

		int physicalCardCount = m_pHandCard.getPhysicalCardCount();
		if (physicalCardCount > 0)
		{
			// 如果存在物理张，则只排序手牌，不排序物理牌（本身就是单张，不用排）
			TCARD[] tempCards = TCARD
					.createCardArray(m_pHandCard.getHandCardCount()
							- physicalCardCount);
			TCARD[] cardsInHand = m_pHandCard.getCards();
			int i;
			for (i = 0; i < tempCards.length; i++)
			{
				TCARD.copy(tempCards[i], cardsInHand[i + physicalCardCount]);
			}

			CGameRule.SortCardByColor(tempCards, tempCards.length);

			for (i = 0; i < tempCards.length; i++)
			{
				TCARD.copy(cardsInHand[i + physicalCardCount], tempCards[i]);
			}
		}
		else
		{
			CGameRule.SortCardByColor(m_pHandCard.getCards(),
					m_pHandCard.getHandCardCount());
		}

		PlaySound.playEffect( R.raw.sndbutton);
	}

	/**
	 * 发送托管
	 */
	public final void sendTrustState ()
	{
		onButtonSendTrust(9998);
	}

	/**
	 * 发送解除托管
	 */
	public final void sendUnTrustState ()
	{
		onButtonSendTrust(9999);
	}

	/**
	 * 表情聊天
	 *
	 * @param index
	 *            : 发送猪猪表情的数组下标
	 */
	public final void onButtonSendDynicEmotion (final int index)
	{
		CLog.i("onButtonSendChatAnimation");
		if (myPlayerData != null)
		{

			String animText;
			// Indices below 10 are zero-padded to two digits: 7 gives "/07a" and 12 gives "/12a".
			// index must also be valid for pigAnimationDesp and pigAnimations.
			if (index < 10)
			{
				animText = new StringBuilder("/0").append(index).append("a")
						.toString();
			}
			else
			{
				animText = new StringBuilder("/").append(index).append("a")
						.toString();
			}
			// 发给服务器
			MsgGameChat msg = new MsgGameChat();
			// 蓝色文本显示，后边发送动画的字符串
			msg.msgText = new StringBuilder("【游戏玩家】<font color=#0c4e9c>")
					.append(myPlayerData.szNicknameString).append("</font> 说:")
					.append(animText).toString();
			msg.m_iSendSeat = myPlayerData.nSeat;
			msg.dwColor = 0xff000000;
			try
			{
				// The GBK bytes must fit in msg.Msg, or arraycopy throws. If GBK is unavailable,
				// Msg is not filled but the packet is still sent.
				byte bufTemp[] = msg.msgText.getBytes("GBK");
				System.arraycopy(bufTemp, 0, msg.Msg, 0, bufTemp.length);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			m_pGame.SendPacketToServer(msg);
			// 历史聊天记录，显示发送的动画描述信息
			String text = new StringBuilder(
					"【游戏玩家】<font color=#")
					.append(
							m_pGame.lobbyPlayerData.isVip()
									? "ff0000"
									: "0c4e9c").append(">")
					.append(myPlayerData.szNicknameString)
					.append("</font> 说:/")
					.append(ChatConst.pigAnimationDesp[index]).toString();

			m_chatList.add(text);
			// 显示自己的猪猪动画
			playPigAnimation(0, ChatConst.pigAnimations[index]);
			TData.onTalkingDataEvent( "聊天", "表情", ChatConst.pigAnimationDesp[index]);
			TData.gameChat( m_pGame, "表情聊天", ChatConst.pigAnimationDesp[index]);
		}
	}

	/**
	 * 发送托管数据
	 *
	 * @param index
	 *            : 9998 请求托管，9999 解除托管
	 */
	public final void onButtonSendTrust (final int index)
	{
		MsgGameTrust msg2 = new MsgGameTrust();
		// Values other than 9998 and 9999 leave bIsTrust unset, but packet 1043 is still sent.
		if (index == 9998)
		{
			msg2.bIsTrust = true;
			CLog.i("请求托管");
		}
		else if (index == 9999)
		{
			msg2.bIsTrust = false;
			CLog.i("解除托管");
		}
		m_pGame.SendPacket(1043, msg2,
				MsgGameTrust.sizeof());
	}

	// 按钮：发言
	public final void onButtonSendChatMsg (final int index)
	{
		CLog.i("onButtonSendChatMsg");
		if (myPlayerData != null)
		{
			MsgGameChat msg = new MsgGameChat();
			if (m_pGame.lobbyPlayerData.isVip())
			{
				msg.msgText = new StringBuilder(
						"【游戏玩家】<font color=#ff0000>")
						.append(myPlayerData.szNicknameString).append("</font> 说:")
						.append(ChatConst.chatButtonText[index]).toString();
			}
			else
			{
				msg.msgText = new StringBuilder(
						"【游戏玩家】<font color=#0c4e9c>")
						.append(myPlayerData.szNicknameString).append("</font> 说:")
						.append(ChatConst.chatButtonText[index]).toString();
			}

			msg.m_iSendSeat = myPlayerData.nSeat;
			msg.dwColor = 0xff000000;
			try
			{
				byte bufTemp[] = msg.msgText.getBytes("GBK");
				System.arraycopy(bufTemp, 0, msg.Msg, 0, bufTemp.length);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			m_pGame.SendPacketToServer(msg);

			// 显示到自己头像处
			m_pChatLabel[0].setText(msg.msgText);

			int headFrameW = ResManager.Instance().getImageWidth(
					212);
			int headFrameH = ResManager.Instance().getImageWidth(
					212);
			// The label is placed in one of three spots. During play it sits above the hand. In
			// state 0 it goes by screen centre. Otherwise it goes by the self head position.
			if (m_IsGameStarted)
			{
				// 游戏中（放在操作提示处）
				m_pChatLabel[0].setLocation(Config.Game_LeftHead_X + headFrameW
						/ 2, m_pHandCard.getYInParent()
						- headFrameH
						- m_pChatLabel[0].getHeight() / 2);
			}
			else if (m_eGameState == 0)
			{
				// 登录页（放在准备按钮下面）
				m_pChatLabel[0].setLocation(Platform.screenWidth / 2 + headFrameW /2, getScaleNum(210)
								- headFrameH/ 2
								- m_pChatLabel[0].getHeight() / 2);
			}
			else
			{
				// INIT状态（放在自己的头像处）
				m_pChatLabel[0].setLocation(Config.Game_SelfHead_X
						+ headFrameW / 2, Config.Game_SelfHead_Y - headFrameH
						/ 2 - m_pChatLabel[0].getHeight() / 2);
			}

			// 历史聊天记录
			m_chatList.add(msg.msgText);
			TData.onTalkingDataEvent( "聊天", "语句", ChatConst.chatButtonText[index]);
			TData.gameChat( m_pGame, "语句聊天", ChatConst.chatButtonText[index]);
		}
	}


}
