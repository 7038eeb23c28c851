package game.app.state;

import cardDef.TCARD;
import cardDef.TMoveCard;
import com.zensatra.suqian.R;
import frameworkProtocal.MsgPlayerData;
import game.app.GameState;

import pelmeLor.GameConfig;
import pelmeLor.MsgOutCard;
import pelmeLor.MsgStartGame;

import zensatra.CGameRule;
import java.util.Vector;
import library.component.ImageButton;
import library.io.BiosException;
import library.io.Bistream;
import library.sprite.XSpriteListener;

import network.INetCallBack;

import system.CLog;
import ui.CardSelectReactor;
import ui.EndUI2;
import ui.HandCardUI;
import ui.ImageButton2;
import ui.TaskImageButton;
import util.MutableInt;
import util.PlaySound;

public class GameScreen extends GameState implements INetCallBack, CardSelectReactor, XSpriteListener {

	private ImageButton2 m_pButtonOrderSort;
	
	
	private ImageButton m_pButtonOutCard;
	
	private ImageButton m_pButtonTip;
	private ImageButton m_pButtonTrust;
	private ImageButton m_pButtonPass;
	private TaskImageButton m_pButtonTask;
	
	private boolean isShowEndDialog = false;
	public MsgPlayerData myPlayerData;
	
	private int 		    _enforceRefreshPokeTime = 0;
	

	
	private boolean 		isShowTaskFinishAnim;
	public static Vector<MsgPlayerData> msgPlayerDataList;
	private boolean 		showNextTaskAnim;

	
	public static GameConfig m_cGameConfig;

	public boolean		m_IsGameHasEverPlayed;
	public HandCardUI	m_pHandCard;
	private int			m_eOrderModel;
	public TCARD[][] 	m_iHandCard;
	

	private TMoveCard[][] m_iOutCard;
	private TCARD[][] 	m_iLastCard;
	private int[] 		m_iHandCardCount;
	private int[] 		m_iOutCardCount;
	private int[] 		m_iLastCardCount;
	private int 		m_iFirstOutCardPeople;
	private int			m_iOutCardPeople;
	private Bistream bis;
	

	private int[] 	m_eLogicState;
	private int[] 		m_eContributionState;
	private int[] 		m_eContributionStateEx;


	private int[] m_pCardCount;
	public boolean[] m_pKang;

  
	private EndUI2 m_pEndUI2;

	private int[] m_pUserRank;
	

	public int		m_eGameState;
	
	private int currentMaker;
	

	
	

	private int		currentTask;
	private boolean		isTaskEnd;
	private String taskFinsher;

	
    private int showLocationStep;
	private boolean 	isNotEnoughCardInHand;
	private boolean 	isShowTip;
	
	
	private long 		currentRecordTime;
	
	
	private TCARD    iTempCard[];
	private TCARD    iTempCard1[];
	private MutableInt iTempMaxIndex;

	/** 底牌*/
	private TCARD    m_iBaseCard[];
	private int	m_iBaseCardCount;

	
	/** --------消息函数，处理服务器发来的牌消息--------*/
	private void OnMsgUpdateGame(byte[] lpszPacket, int nSize) {
		
		
		if (nSize == MsgOutCard.sizeof())
		{
			bis.attach(lpszPacket, nSize);
			KillClock(5);
			KillClock(6);
			KillClock(4);
			KillClock(9);
			m_pButtonOutCard.setVisiable(false);
			m_pButtonTip.setVisiable(false);
			m_pButtonPass.setVisiable(false);
			MsgOutCard lpMsg = new MsgOutCard();
			try {
				lpMsg.read(bis);
			} catch (BiosException e) {
				e.printStackTrace();
			}
			if (this.m_iOutCardPeople != -1 && lpMsg.m_iOutCardCount[m_iOutCardPeople] == 0)
			{
				showPassAnim(m_iOutCardPeople);
			}
			m_iFirstOutCardPeople =lpMsg.m_iFirstOutCardPeople;
			m_iOutCardPeople = lpMsg.m_iOutCardPeople;
			
			
			
			if (m_iOutCardPeople != -1)
			{
				hidePassAnim(m_iOutCardPeople);
			}
			// When the turn comes back to the round leader, the cards on the table are kept as the
			// previous round's cards and every pass marker is cleared.
			if (m_iFirstOutCardPeople == m_iOutCardPeople)
			{
			    
				/** 保存上一轮出的牌*/
		        for (int i = 0; i < 4; i++)
		        {
		        	for (int j = 0; j < 27; j++)
					{
		        		TCARD.copy(m_iLastCard[i][j], m_iOutCard[i][j]);
					}
		        	m_iLastCardCount[i] = m_iOutCardCount[i];
		        	hidePassAnim(i);
		        } 
			}
			
        	//新的一局，确定谁做他的
        	if (currentMaker == -1 && lpMsg.m_iFirstOutCardPeople >= 0)
        	{
        		boolean _isGameStart = true;
        		for (int i = 0; i < 4; i++) 
        		{
        			// The deal counts as just started only while every seat still holds 27 cards,
        			// so the maker is chosen once per deal.
        			if (lpMsg.m_iHandCardCount[i] < 27)
        			{
        				_isGameStart = false;
        				break;
        			}
        		}
        		
        		if (_isGameStart)
        		{
	        		// A first-out seat with the same parity as mine makes me the maker, otherwise
	        		// the next seat does; e.g. my seat 2 and first-out seat 1 give (2+1+4)%4 = 3.
	        		if ((lpMsg.m_iFirstOutCardPeople & 1) == (myPlayerData.nSeat&1))
	        		{
	        			this.currentMaker = myPlayerData.nSeat;
	        		}
	        		else
	        		{
	        			this.currentMaker = (myPlayerData.nSeat + 1 + 4)%4;
	        		}
        		}
        	}
        	
			for (int i = 0; i < 4; i++)
			{
			    m_iHandCardCount[i] = lpMsg.m_iHandCardCount[i];
			    CGameRule.ByteToCard(lpMsg.m_iHandCard[i], m_iHandCard[i], m_iHandCardCount[i]); /** 转换成内存结构*/
			    if (m_iOutCardCount[i] <= 0 && lpMsg.m_iOutCardCount[i] > 0)
			    {
			    	arrangeOutCardPosition(i, lpMsg.m_iOutCardCount[i], true);
			    }
			    m_iOutCardCount[i] = lpMsg.m_iOutCardCount[i];
			    CGameRule.ByteToCard(lpMsg.m_iOutCard[i], m_iOutCard[i], m_iOutCardCount[i]); /** 转换成内存结构*/
                m_eLogicState[i] = lpMsg.m_eLogicState[i];
                
			    m_pCardCount[SeatToLocal(i)] = m_iHandCardCount[i];
			}
			
            
            //任务完成处理
            boolean bResetUserRank = false;
            for (int i2 = 0; i2 < 4; i2++) {
            	if (m_eLogicState[i2] == 5)
				{
            		bResetUserRank = true;
            		break;
				}
			}
            // Ranks are rebuilt only when some seat is in state 5; seats in neither state 5 nor 8
            // then go back to -1.
            if (bResetUserRank) {
				for (int i = 0; i < 4; i++) {
					
					if (m_eLogicState[i] == 5)
					{
		            	for (int  ii = 0;  ii < msgPlayerDataList.size(); ii++) {
		            		if (msgPlayerDataList.elementAt(ii).nSeat == i)
		            		{
		            			taskFinsher = msgPlayerDataList.elementAt(ii).szNicknameString;
		            		}
						}
		            	m_pUserRank[SeatToLocal(i)] = 241;
		            		if (isTaskEnd || !m_pButtonTask.isVisiable()) {
		            			taskFail();
							}else {
								MutableInt mt = new MutableInt();
								CLog.i("----  GetCardModel ---------- OnMsgUpdateGame()  1");
								int cardModel = CGameRule.GetCardModel(m_iOutCard[i], m_iOutCardCount[i], iTempCard, 0, mt);
								// Card models 8 and 10 are accepted in place of each other for the
								// task.
								if (!(currentTask == cardModel) 
										&& !(currentTask == 8&&cardModel==10) 
										&& !(currentTask==10&&cardModel==8)) {
									taskFail();
								}else {
									isShowTaskFinishAnim = true;
									// My own finish shows the success directly, so the finish
									// animation flag is left for other seats only.
									if (i == myPlayerData.nSeat) {
										isShowTaskFinishAnim=false;
										taskSuccess();
									}
								}
							}
		            		// Set after the first finisher is handled, so any later finisher goes
		            		// to taskFail.
		            		isTaskEnd = true;
						}
					else if (m_eLogicState[i] == 8)
					{
						m_pUserRank[SeatToLocal(i)] = 243;
					}
					else
					{
						m_pUserRank[SeatToLocal(i)] = -1;
					}
				}
            }

			m_iBaseCardCount = lpMsg.m_iBaseCardCount;
			CGameRule.ByteToCard(lpMsg.m_iBaseCard, m_iBaseCard, m_iBaseCardCount);

			
            //如果都pass,则清空桌面牌
            if (m_iOutCardPeople == m_iFirstOutCardPeople) {
				
                for (int i = 0; i < 27; i++) {
					m_iBaseCard[i].clear();
				}
            	m_iBaseCardCount = 0;
			}
            
            
			int MySeatNo = this.GetMySeatNo();

			// Resyncs when the shown hand count differs from the server, or while forced refreshes
			// remain; each forced refresh uses up one count.
			if (m_iHandCardCount[MySeatNo] > 0 && lpMsg.m_iHandCard[MySeatNo][0] != 0 && 
					(m_pHandCard.getHandCardCount() != m_iHandCardCount[MySeatNo] || _enforceRefreshPokeTime > 0))
			{
				CLog.i( "card count is not the same as server." );
				
				for (int i = 0; i < m_iOutCardCount[this.GetMySeatNo()]; i++) {
					CLog.i( "del card "+(int) m_iOutCard[GetMySeatNo()][i].Num +" : "+ (int) m_iOutCard[GetMySeatNo()][i].Color );
					
				}
				if (_enforceRefreshPokeTime > 0) _enforceRefreshPokeTime--;
				//修改手牌，使之与服务器一样
	            m_pHandCard.setCards(m_iHandCard[MySeatNo], m_iHandCardCount[MySeatNo]);
				m_pHandCard.setPhysicalCardCount(0);
				
                // Sort mode 0 sorts by size, 2 by color and 1 by count; any other value keeps the
                // server order.
                if (m_eOrderModel == 0)
                {
                    CGameRule.SortCardBySize(m_pHandCard.getCards(), m_pHandCard.getHandCardCount());
                }
                else if (m_eOrderModel == 2)
                {
                	CGameRule.SortCardByColor(m_pHandCard.getCards(), m_pHandCard.getHandCardCount());
                }
                else if (m_eOrderModel == 1)
                {
                	CGameRule.SortCardByCount(m_pHandCard.getCards(), m_pHandCard.getHandCardCount());
                }
			}
	        
			if (MySeatNo == m_iOutCardPeople
	        	&& GetMyState() != 5
	        	&& m_eLogicState[MySeatNo] == 3) {
				isShowTip = true;
				int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
				// A fresh lead cannot be passed, so only a valid card model makes Out Card usable;
				// when following, the choice must also beat the table cards.
				if (m_iOutCardPeople == m_iFirstOutCardPeople) {//轮到自己出任意牌
					
					m_pButtonTip.setVisiable(true);
					m_pButtonOutCard.setVisiable(true);
					m_pButtonPass.setVisiable(false);
					m_pButtonPass.setFocusable(false);
					if (iTempCardCount==0) {
						m_pButtonOutCard.setFocusable(false);
					}else {
						CLog.i("----  GetCardModel ---------- OnMsgUpdateGameUpdate()   2");
						m_pButtonOutCard.setFocusable(CGameRule.GetCardModel(iTempCard, iTempCardCount, iTempCard1, 0, iTempMaxIndex)!= 0);
					}
				}else {//轮到自己出牌或不出
					
					m_pButtonTip.setVisiable(true);
					m_pButtonOutCard.setVisiable(true);
					m_pButtonPass.setVisiable(true);
					m_pButtonPass.setFocusable(true);
					if (iTempCardCount==0) {
						m_pButtonOutCard.setFocusable(false);
					}else {
						m_pButtonOutCard.setFocusable(CGameRule.CanOutCard(iTempCard, iTempCardCount, m_iBaseCard, m_iBaseCardCount));
					}
				}
				clearHintCards();
			}
			if (m_iOutCardPeople >= 0 && m_eLogicState[m_iOutCardPeople] == 3)
			{
				isNotEnoughCardInHand = false;
				if (m_iOutCardPeople == MySeatNo) {//该自己操作出牌
					
					if (m_pGame.m_bTrust)
					{
						 startClock(SeatToLocal(m_iOutCardPeople), 5, m_cGameConfig.m_cfTimeTrust);
					}
					else
					{
						if (m_iOutCardPeople == m_iFirstOutCardPeople) {
							startClock(SeatToLocal(m_iOutCardPeople), 5, m_cGameConfig.m_cfTimeOutCard);
						}else {
							// With fewer than 4 cards, a table holding more cards than the hand,
							// or made only of Num 16 cards, gets a 2-second clock and sets
							// isNotEnoughCardInHand.
							if (m_pHandCard.getHandCardCount()<4) {
								if (m_iBaseCardCount<=m_pHandCard.getHandCardCount()) {
									boolean isAllCNZ = true;
									for (int i = 0; i < m_iBaseCardCount; i++) {
										if (!(m_iBaseCard[i].Num==16))
										{
											isAllCNZ =false;
											break;
										}
									}
									if (isAllCNZ) {
										isNotEnoughCardInHand = true;
										startClock(SeatToLocal(m_iOutCardPeople), 5, 2);
									}else {
										startClock(SeatToLocal(m_iOutCardPeople), 5, m_cGameConfig.m_cfTimeOutCard);
									}
								}else {
									isNotEnoughCardInHand = true;
									startClock(SeatToLocal(m_iOutCardPeople), 5, 2);
								}
							}else {
								startClock(SeatToLocal(m_iOutCardPeople), 5, m_cGameConfig.m_cfTimeOutCard);
							}
							
						}
					}
				}
				else {//该别人操作出牌
					startClock(SeatToLocal(m_iOutCardPeople), 5, m_cGameConfig.m_cfTimeOutCard);
				}
			}
			
			MsgPlayerData iPlayer = GetPlayingPlayerBySeat(lpMsg.m_iOutCardSeat);
			if (iPlayer != null && lpMsg.m_iOutCardSeat != this.GetMySeatNo()) {
				PlayCardSound(lpMsg.m_eLastCardModel, lpMsg.m_iLastCardIndex, iPlayer.isMale());
			}
			
	        if (GetMySeatNo() == m_iOutCardPeople && GetMyState() != 5
        			&& m_eLogicState[GetMySeatNo()] == 3
        			&& m_iOutCardPeople != m_iFirstOutCardPeople
        			&& m_iHandCardCount[GetMySeatNo()] < 4
        			&& !m_pButtonOutCard.isFocusable())
	        {
	        	if (m_iHandCardCount[GetMySeatNo()]<m_iBaseCardCount) {
	        		startClock(0, 9, 3);
	        		return;
				}else {
					boolean isPickCards = onHintCards();
					if (!isPickCards) {
						startClock(0, 9, 5);
						return;
					}
				}
			}
		}
	}

	private final void hidePassAnim(int i)
	{
		passAnimation[i] = 0;
	}
	
    private final void showPassAnim(int i) {
		// The marker holds the time it should disappear, 2000 past currentRecordTime; zero means
		// hidden.
		passAnimation[i] = currentRecordTime + 2000;
	}
    private long[] passAnimation;

	/** ---------消息函数，服务器开始游戏消息处理函数----------*/
	private int OnMsgStartGame(byte[] lpszPacket, int nSize) {

		isShowEndDialog = false;

		//开始游戏，把魅力放到各个人身上
			int size = msgPlayerDataList.size();
			if (size>0) {
				
				int []dateCharm = new int[4];
				// Reads list positions 0 to 3, not seats, so a non-empty list must hold at least
				// four players.
				for (int i = 3; i >=0; i--) {
					dateCharm[i] = msgPlayerDataList.elementAt(i).nCharm;
				}
				charAnimShow(dateCharm);
			}

isShowTaskFinishAnim = false;
showNextTaskAnim = false;
		if (nSize == MsgStartGame.sizeof())
		{
			hideEndCards();
			if (m_pEndUI2!=null) {
				m_pEndUI2.setVisiable(false);
			}
			showLocationStep = 0;
			m_IsGameHasEverPlayed = true;
			
			bis.attach(lpszPacket, nSize);
			
			MsgStartGame lpMsg = new MsgStartGame();
			
			try {
				lpMsg.read(bis);
			} catch (BiosException e) {
				e.printStackTrace();
			}
			
			// Any value other than 55 in my contribution slot counts as a contribution.
			boolean bHaveContribution = lpMsg.m_iContributionCard[GetMySeatNo()]!=55;
			                
			TCARD iTempContributionCard;
			TCARD iTempHandCard1[];
			TCARD iTempHandCard2[];

			/**
			 * 在我有贡牌的情况下取出贡牌，并找出原手牌中多出的那张牌，
			 * iTempCard[0]为原手牌中多出的牌，iTempCard[1]为贡牌
			 */
			TCARD[]       iTempCard = TCARD.createCardArray(2);
			if (bHaveContribution)
			{
				iTempContributionCard = new TCARD();
				iTempHandCard1 = TCARD.createCardArray(27);	/** 点前的服务器传送的手牌颜色和大小，相较于最新的手牌*/
				iTempHandCard2 = TCARD.createCardArray(27);	/** 最新的服务器传送的手牌颜色和大小*/
				
				CGameRule.ByteToCard(lpMsg.m_iContributionCard[GetMySeatNo()], iTempContributionCard);
				
				for (int i = 0; i < 27; i++)
			    {
					TCARD.copy(iTempHandCard1[i], m_iHandCard[myPlayerData.nSeat][i]);
			    }
				CGameRule.ByteToCard(lpMsg.m_iHandCard[GetMySeatNo()], iTempHandCard2, 27);	/** 转换成内存结构*/
				
				TCARD.copy(iTempCard[1], iTempContributionCard);
				
				// The contribution card is removed once from the new hand, then each remaining new
				// card crosses off one matching old card; the first old card left is the one given
				// away. E.g. old A,B,C and new B,C,X with contribution X leave A in iTempCard[0].
				for (int i = 0; i < 27; i++)
			    {
					if (iTempHandCard2[i].Color == iTempContributionCard.Color &&
							iTempHandCard2[i].Num == iTempContributionCard.Num)
					{
						iTempHandCard2[i].Color = 0;
						iTempHandCard2[i].Num = 0;
						iTempHandCard2[i].Choose = false;
						break;
					}
			    }
				
				for (int i = 0; i < 27; i++)
			    {
					for (int j = 0; j < 27; j++)
					{
						if (iTempHandCard1[j].Color == iTempHandCard2[i].Color &&
								iTempHandCard1[j].Num == iTempHandCard2[i].Num)
						{
							iTempHandCard1[j].Color = 0;
							iTempHandCard1[j].Num = 0;
							iTempHandCard1[j].Choose = false;
							break;
						}
					}
			    }
				
				
				for (int i = 0; i < 27; i++)
			    {
					if (iTempHandCard1[i].Num != 0)
					{
						TCARD.copy(iTempCard[0], iTempHandCard1[i]);
						break;
					}
			    }
			}
			
			ClearUI_GameStart();
			
			KillClock(5);
			KillClock(6);
			KillClock(4);
			KillClock(9);
			CLog.i(
			        "本桌游戏底分" + (m_cGameConfig.m_cfPlayGold == 1 ? m_cGameConfig.m_cfBaseGold : m_cGameConfig.m_cfBaseScore) + "分/两");
			if (m_eGameState == 0) {
				// State 0 resets the maker and ranks, so the maker is chosen again on the next
				// update.
				currentMaker = -1;
				for (int i = 0; i < 4; i++) {
					m_pUserRank[SeatToLocal(i)] = -1;
				}
			}
			m_iFirstOutCardPeople = lpMsg.m_iFirstOutCardPeople;
			m_iOutCardPeople = lpMsg.m_iOutCardPeople;

			
			CGameRule.ByteToCard(lpMsg.m_iSpecialCard, CGameRule.m_iSpecialCard);
			
			
			for (int i = 0; i < 4; i++)
			{
			    m_iHandCardCount[i] = lpMsg.m_iHandCardCount[i];
			    CGameRule.ByteToCard(lpMsg.m_iHandCard[i], m_iHandCard[i], m_iHandCardCount[i]); //转换成内存结构
			    m_eLogicState[i] = lpMsg.m_eLogicState[i];
			    m_pCardCount[SeatToLocal(i)] = m_iHandCardCount[i];
			    
			    m_eContributionState[i] = lpMsg.m_eContributionState[i];
			    
			    // Table cards and pass markers from the last deal are dropped.
			    m_iOutCardCount[i] = 0;
			    passAnimation[i] = 0;
			    if (m_eContributionState[i] == 3)
			    {
		    		m_pKang[SeatToLocal(i)] = true;
			    }
			}
			
			m_eGameState = lpMsg.m_eGameState;

			
			
			//启动时，需要调整手上的牌，来处理贡牌

			if (bHaveContribution && GetMyState() != 5)
			{
				if (iTempCard[1].Num != 0)
				{
					if (GetMyState() == 5 && lpMsg.m_bLookCard == 0)
					{
						iTempCard[1].Color = 0;
						iTempCard[1].Num = 0;
						iTempCard[1].Choose = false;
					}
					
					// Only a hand showing 26 cards gets the contribution added in place, at the
					// end and raised when the Ex state is 1, otherwise at the front; any other
					// count is replaced by the server hand.
					if (m_eContributionStateEx[GetMySeatNo()] == 1)
				    {
						if (m_pHandCard.getHandCardCount() == 26)
						{
							m_pHandCard.AddCards(iTempCard, 1, 1, true);
						}
						else
						{
							m_pHandCard.setCards(m_iHandCard[GetMySeatNo()], m_iHandCardCount[GetMySeatNo()]);	                   
						}
						if (m_eOrderModel == 0)
						{
							CGameRule.SortCardBySize(m_pHandCard.getCards(), m_pHandCard.getHandCardCount());
						}
						else if (m_eOrderModel == 2)
						{
							CGameRule.SortCardByColor(m_pHandCard.getCards(), m_pHandCard.getHandCardCount());
						}
						else if (m_eOrderModel == 1)
						{
							CGameRule.SortCardByCount(m_pHandCard.getCards(), m_pHandCard.getHandCardCount());
						}
						m_pHandCard.SetLastCardUp(iTempCard[1]);
				    }
					else
					{
						if (m_pHandCard.getHandCardCount() == 26)
						{
							m_pHandCard.AddCardsFront(iTempCard, 1, 1);
						}
						else
						{
							m_pHandCard.setCards(m_iHandCard[GetMySeatNo()], m_iHandCardCount[GetMySeatNo()]);	                   
						}
						if (m_eOrderModel == 0)
						{
							CGameRule.SortCardBySize(m_pHandCard.getCards(), m_pHandCard.getHandCardCount());
						}
						else if (m_eOrderModel == 2)
						{
							CGameRule.SortCardByColor(m_pHandCard.getCards(), m_pHandCard.getHandCardCount());
						}
						else if (m_eOrderModel == 1)
						{
							CGameRule.SortCardByCount(m_pHandCard.getCards(), m_pHandCard.getHandCardCount());
						}
						m_pHandCard.SetFirstCardUp(iTempCard[1]);
					}
					
				}
			}
			else
			{

				if (m_pHandCard.getHandCardCount() != 27 || GetMyState() == 5)
			    {
					m_pHandCard.setCards(m_iHandCard[GetMySeatNo()], m_iHandCardCount[GetMySeatNo()]);	                   
			    }
				m_pButtonTrust.setFocusable(true);
				
			}
			
			for (int i = 0; i < 4; i++)
			{
				// Cleared after use, so the Ex state only affects placement at this start.
				m_eContributionStateEx[i] = 0;
			}
			if (GetMySeatNo() == m_iOutCardPeople 
					&& GetMyState() != 5
					&& m_eLogicState[GetMySeatNo()] == 3) {
				
				if (m_iOutCardPeople == m_iFirstOutCardPeople) {//轮到自己出任意牌
					
					m_pButtonTip.setVisiable(true);
					m_pButtonOutCard.setVisiable(true);
					m_pButtonOutCard.setFocusable(false);
					m_pButtonPass.setVisiable(false);
					m_pButtonPass.setFocusable(false);
				}else {//轮到自己出牌或不出
					
					m_pButtonTip.setVisiable(true);
					m_pButtonOutCard.setVisiable(true);
					m_pButtonOutCard.setFocusable(false);
					m_pButtonPass.setVisiable(true);
					m_pButtonPass.setFocusable(true);
				}
			}
			// Only my own turn under trust uses the trust time; every other first turn uses the
			// first-out time.
			if (m_pGame.m_bTrust && m_iOutCardPeople == GetMySeatNo())
			{
				startClock(SeatToLocal(m_iOutCardPeople), 5, m_cGameConfig.m_cfTimeTrust);
			}
			else
			{
				startClock(SeatToLocal(m_iOutCardPeople), 5, m_cGameConfig.m_cfTimeFirstOutCard);
			}
			
			PlaySound.playEffect(R.raw.sndstart);
			
			m_pButtonOrderSort.setVisiable(true);
			CLog.i("OnMsgStartGame");
			return 1;
		}
		return 0;
	}

}
