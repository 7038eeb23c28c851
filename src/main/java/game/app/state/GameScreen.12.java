package game.app.state;

import cardDef.TCARD;
import cardDef.TMoveCard;
import constant.UIClock;
import frameworkProtocal.MsgPlayerData;
import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;

import pelmeLor.GameConfig;
import pelmeLor.MsgReLink;

import zensatra.CGameRule;
import java.util.Vector;
import library.component.ImageButton;
import library.io.BiosException;
import library.io.Bistream;
import library.sprite.XSpriteListener;

import network.INetCallBack;

import system.CLog;
import system.Platform;
import ui.CardSelectReactor;
import ui.HandCardUI;
import ui.ImageButton2;
import util.TgGameTimer;

public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener, INetCallBack {

    /**
     * 给客户端配置的，比如开局N秒啊，进贡时间
     */
    public static GameConfig 	m_cGameConfig;
    
    /**
     * Static and shared by all instances. The lookups below assume it is non-null.
     */
    public static Vector<MsgPlayerData> msgPlayerDataList;

    private int 		m_iOutCardPeople;								/**<出牌用户的编号*/
    private int 		m_iOutTimeCount;								/**<出牌次数*/
    /**
     * Indexed by local seat.
     */
    private int[] 	m_pUserRank;	/**4个位置的名次，-1表示没名次*/
    private long[] 	m_iEndPoint		;								/**<制定分值所用的总分*/
    private  long[] 	m_iTotalPoint	;							/**<累计总分*/
    public MsgPlayerData myPlayerData; 									/**<自己角色信息*/
    private int 		currentMaker;
    private boolean isShowMyPrepare;
    public boolean isShowCantOutCardTip = false;
    public boolean isShowKangGong = false;
    private int mRankType;
    private byte mTHSCount;
    private boolean isShowEndDialog = false; 								/**<是否已经显示结束对话框*/
    private boolean isActiveEscape = false;
    private Runnable standupThread = null; 								/**<站起Runnable句柄*/
    private Runnable escapeThread = null;
    private int _enforceRefreshPokeTime = 0; 								/**<强刷手牌次数*/
    public  boolean   m_bFinish; 											/**<这轮游戏是否完成*/
    public  boolean[] m_pKang;			                                /**<是否已抗贡 */
    private boolean[] isShowTrust 	= new boolean[4]; 					/**<存取托管状态*/
    
    public  TCARD[][] 		m_iHandCard; 							/**<手牌数据*/
    private TMoveCard[][] 	m_iOutCard; 							/**<打出的牌*/
    private TCARD[][] 		m_iLastCard; 							/**<上一次出的牌*/
    private long[] 		passAnimation; 								/**<过牌动画*/
    private Bistream bis; 												/**<传送使用的数据流*/
    private UIClock[] 	m_pClockUI; 									/**<倒计时图标*/
    public HandCardUI 	m_pHandCard; 								/**<手牌部分界面*/
    private int[] 		m_iGameLevel; 								/**<游戏等级*/
    private TCARD[] 	m_iBaseCard; 									/**<底牌*/
    private int 		m_iBaseCardCount; 								/**<底牌数量*/
    private int[] 		m_iHandCardCount; 								/**<手牌数量*/
    private int[] 		m_iOutCardCount; 								/**<出牌数量*/
    public int m_eGameState;										/**< 游戏状态*/
    private int[] 		m_eLogicState; 								/**<游戏逻辑状态*/
    private int[] 		m_eContributionState; 						/**<进贡状态*/
    private int[] 		m_iContributionCardIndex; 					/**<进贡牌在服务器的牌中的位置*/
    private int m_iFirstOutCardPeople;								/**<上一轮最大出牌人的编号*/
    private int[] 		m_pCardCount; 									/**<各玩家牌数量*/
    private int[] 		m_iLastCardCount; 								/**<各玩家上一次牌出牌数量*/
    public boolean m_IsGameStarted;
    public boolean m_bConfigOwner;
    private TgGameTimer[] m_GameTimerMap;                          /**<游戏计时器*/

    private ImageButton2 m_pButtonChangeTable;
    private ImageButton m_pButtonContribution;
    private ImageButton m_pButtonJiFenBang;
    private ImageButton2 m_pButtonOrderSort;
    private ImageButton m_pButtonOutCard;
    private ImageButton m_pButtonPass;
    private ImageButton m_pButtonReContribution;
    public ImageButton m_pButtonStart;
    private ImageButton m_pButtonTip;
    private ImageButton m_pButtonTrust;

    private int OnMsgReLink(byte [] lpszPacket, int nSize) {
    	this.m_pButtonJiFenBang.setVisiable(false);
    	this.isShowEndDialog = false;
        hideEndCards();
        initTask();

        // A size mismatch is only logged and the packet is still parsed. A read exception is
        // printed, and the handler goes on with whatever fields were read.
        if (nSize != MsgReLink.sizeof())
        	CLog.i("MsgReLink msg size error!" + nSize + " != " + MsgReLink.sizeof());
        bis.attach(lpszPacket, nSize);
        MsgReLink lpMsg = new MsgReLink();
        try {
			lpMsg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
        m_bFinish = lpMsg.m_bFinish;
        m_bConfigOwner = false;

        m_eGameState 			= lpMsg.m_eGameState;				// 游戏状态
        System.arraycopy(lpMsg.m_iGameLevel, 0, this.m_iGameLevel, 0, this.m_iGameLevel.length); // 游戏等级
        CGameRule.ByteToCard(lpMsg.m_iSpecialCard, CGameRule.m_iSpecialCard);// 特殊地位牌
        
        m_iFirstOutCardPeople 	= lpMsg.m_iFirstOutCardPeople;		// 第一个出牌的人
        m_iOutCardPeople 		= lpMsg.m_iOutCardPeople;			// 出牌的人
        
        this.m_iOutTimeCount = lpMsg.m_iOutTimeCount;				// 累计次数
        
        // The count is stored first because ByteToCard copies only that many cards. The out and
        // hand counts in the loop follow the same order.
        this.m_iBaseCardCount = lpMsg.m_iBaseCardCount;
        CGameRule.ByteToCard(lpMsg.m_iBaseCard, this.m_iBaseCard, this.m_iBaseCardCount);	// 底牌
        
        // Arrays filled in this loop are indexed by server seat. m_pCardCount, m_pKang,
        // m_pUserRank and isShowTrust are indexed by local seat through SeatToLocal.
        for (int i = 0; i < 4; i++) {
            m_iHandCardCount[i] = lpMsg.m_iHandCardCount[i];
            m_iOutCardCount[i] = lpMsg.m_iOutCardCount[i];
            if(m_iOutCardCount[i]>0)
            	this.arrangeOutCardPosition(i,lpMsg.m_iOutCardCount[i],false);
            
            CGameRule.ByteToCard(lpMsg.m_iOutCard[i], m_iOutCard[i], this.m_iOutCardCount[i]);								// 桌面的牌
            
            CGameRule.ByteToCard(lpMsg.m_iHandCard[i], m_iHandCard[i], this.m_iHandCardCount[i]);	// 手牌
            m_eLogicState[i] = lpMsg.m_eLogicState[i];				// 玩家各自的逻辑状态
            m_eContributionState[i] = lpMsg.m_eContributionState[i];// 玩家各自的进贡状态
            m_iContributionCardIndex[i] = lpMsg.m_iContributionCardIndex[i];
        }

        // Cleared before the switch. Only states 1 and 2 set it back to true.
        m_IsGameStarted = false;
        this.m_pGame.hideProgressBar();
        
        this.m_pHandCard.setPhysicalCardCount(0);
        
        switch(m_eGameState) {
	        case 0:
	            ClearUI_ButtonStart();
	            currentMaker = -1;
	            if(myPlayerData.nState != 5) { //如果不是锁定状态
	            	// When the first two game levels are both 2, the start button uses the other
	            	// image pair. State 3 makes the same check.
	            	if(this.m_iGameLevel[0] == 2 && this.m_iGameLevel[1] == 2) {
	                	this.m_pButtonStart.setImage(164, 165);
	            	} else {
	             		this.m_pButtonStart.setImage(156, 157);
	            	}

	                if(m_cGameConfig.m_cfPlayGold==1 && m_cGameConfig.m_cfIsCompleteRoom == 1) {
	                    this.m_pButtonStart.setVisiable(false);
	                    this.m_pButtonChangeTable.setVisiable(false);
	                } else if(GamePlayState.isAutoPrepare || m_pGame.iRoomMode == 3) {
	                	isShowMyPrepare = false;
	                	this.OnButtonStart(true);
	                } else {
	                    this.m_pButtonStart.setVisiable(true);
	                    // 30 units scaled to the screen. For example, a scale of 3/2 gives 45
	                    // pixels between the screen centre and each button.
	                    int tempM30 = 30 * Platform.scaleNumerator / Platform.scaleDenominator;
	                    int d_y = getStartButtonY();
	                    if(this.m_iGameLevel[0] == 2 && this.m_iGameLevel[1] == 2) {
	                    	if(mRankType == 1) {
	                            this.m_pButtonStart.setLocation(Platform.screenWidth/2 - tempM30 - this.m_pButtonStart.getWidth(), d_y - this.m_pButtonStart.getHeight() / 2);
	                            this.m_pButtonJiFenBang.setVisiable(true);
	                            this.m_pButtonJiFenBang.setLocation(Platform.screenWidth/2 + tempM30, d_y - this.m_pButtonJiFenBang.getHeight() / 2);
	                            this.m_pButtonChangeTable.setVisiable(true);
	                        } else if(LobbyScreen.index_room == 2) {
	                            this.m_pButtonStart.setLocation(Platform.screenWidth/2 - this.m_pButtonStart.getWidth() / 2, d_y - this.m_pButtonStart.getHeight() / 2);
	                        } else if(m_pGame.iRoomMode == 3) {
	                            this.m_pButtonJiFenBang.setVisiable(true);
	                            this.m_pButtonJiFenBang.setLocation(Platform.screenWidth/2 + tempM30, d_y - this.m_pButtonJiFenBang.getHeight() / 2);
	                            this.m_pButtonStart.setLocation(Platform.screenWidth/2 - tempM30 - this.m_pButtonStart.getWidth(), d_y - this.m_pButtonStart.getHeight() / 2);
	                        } else {
	                            this.m_pButtonChangeTable.setVisiable(true);
	                            this.m_pButtonStart.setPositionInMid(Platform.screenWidth/2, d_y);
	                        }
	                    } else {
	                        if(mRankType == 1) {
	                            this.m_pButtonJiFenBang.setVisiable(true);
	                            this.m_pButtonStart.setLocation(Platform.screenWidth/2 + tempM30, d_y - this.m_pButtonJiFenBang.getHeight() / 2);
	                            this.m_pButtonJiFenBang.setLocation(Platform.screenWidth/2 - tempM30 - this.m_pButtonStart.getWidth(), d_y - this.m_pButtonStart.getHeight() / 2);
	                        } else {
	                            this.m_pButtonStart.setLocation(Platform.screenWidth/2 - this.m_pButtonStart.getWidth() / 2, d_y - this.m_pButtonStart.getHeight() / 2);
	                        }
	                    }
	                }
	            	
	            	notifyUnreadyPlayer();//通知没准备的人
	            }
	            break;
	            
	        case 1:
	            this.m_IsGameStarted = true;
	            m_pButtonOrderSort.setVisiable(true);

	            for(int i = 0; i < 4; ++i) {
	                // In state 1, each player's contribution card is shown in slot 0 of their out
	                // cards. This overwrites the card copied there in the loop above.
	                CGameRule.ByteToCard(lpMsg.m_iContributionCard[i], this.m_iOutCard[i][0]);
	            }
	
	            for(int i = 0; i < 4; ++i) {
	            	CLog.i("ssssssssssssssss+++lpMsg.bTrustFlag["+i+"]"+lpMsg.bTrustFlag[i]);
	                int localSeat = SeatToLocal(i);
	                trustShow(lpMsg.bTrustFlag[i], localSeat);
	                isShowTrust[localSeat] = lpMsg.bTrustFlag[i];
	                if ((localSeat == 0)){					// 显示我托管状态
	                	this.m_pGame.m_bTrust = lpMsg.bTrustFlag[i];
	                }
	                m_pCardCount[SeatToLocal(i)] = m_iHandCardCount[i];
	                if(m_eContributionState[i] == 3) {
	                    m_pKang[SeatToLocal(i)] = true;
	                }
	                // Any rank state other than 5 or 8 resets the rank to -1, so ranks are rebuilt
	                // from the packet on every relink.
	                if(lpMsg.m_eRankState[i] == 5) {
	                	m_pUserRank[SeatToLocal(i)] = 241;
	                } else if(lpMsg.m_eRankState[i] == 8) {
	                	m_pUserRank[SeatToLocal(i)] = 243;
	                } else {
	                	m_pUserRank[SeatToLocal(i)] = -1;
	                }
	            }
	            this.m_pButtonTrust.setFocusable(true);
	            this.m_pHandCard.setCards(m_iHandCard[GetMySeatNo()], m_iHandCardCount[GetMySeatNo()]);

	            // Checked against my server seat. Contribution state 1 shows the contribution
	            // button and chooses a card, and state 2 shows the return button. Both buttons
	            // start unfocused.
	            if(GetMyState() != 5 && m_eContributionState[GetMySeatNo()] == 1) {
	            	this.m_pButtonContribution.setVisiable(true);
	            	this.m_pButtonContribution.setFocusable(false);
	                this.chooseContributionCard();
	            } else if(GetMyState() != 5 && m_eContributionState[GetMySeatNo()] == 2) {
	            	this.m_pButtonReContribution.setVisiable(true);
	            	this.m_pButtonReContribution.setFocusable(false);
	            }

	            this.m_pButtonOrderSort.setVisiable(true);
	            // SetGameTimer treats a length of 0 as a release, so a zero click time from the
	            // server is raised to 1 to keep the countdown running.
	            int timeLength=lpMsg.m_iClientClick == 0 ? 1: lpMsg.m_iClientClick;
	            startClock(0, 6, timeLength);
	
	            guessCurrentGameLevel();
	            break;
	            
	        case 2:
	            this.m_IsGameStarted = true;
	            m_pButtonOrderSort.setVisiable(true);
	            for(int i = 0; i < 4; ++i) {
		            CLog.i("ssssssssssssssss+++lpMsg.bTrustFlag["+i+"]"+lpMsg.bTrustFlag[i]);
		            int localSeat = SeatToLocal(i);
		            trustShow(lpMsg.bTrustFlag[i], localSeat);
		            isShowTrust[localSeat] = lpMsg.bTrustFlag[i];
		            // Unlike state 1, m_bTrust is only raised here. A false flag leaves the
		            // current value.
		            if (localSeat == 0 && lpMsg.bTrustFlag[i]){					// 显示我托管状态
		            	m_pGame.m_bTrust = true;
		            }
	                m_pCardCount[SeatToLocal(i)] = m_iHandCardCount[i];				
	                if(m_eContributionState[i] == 3) {
	                    m_pKang[SeatToLocal(i)] = true;								
	                }
	                if(lpMsg.m_eRankState[i] == 5) {
	                	m_pUserRank[SeatToLocal(i)] = 241;
	                }
	                else if(lpMsg.m_eRankState[i] == 8) {
	                	m_pUserRank[SeatToLocal(i)] = 243;
	                } else {
	                	m_pUserRank[SeatToLocal(i)] = -1;
	                }
	            }

	            this.m_pButtonTrust.setFocusable(true);
	        
	        	this.m_pHandCard.setCards(m_iHandCard[GetMySeatNo()], m_iHandCardCount[GetMySeatNo()]);

	            if(GetMySeatNo() == m_iOutCardPeople&&GetMyState()!= 5 && m_eLogicState[GetMySeatNo()] == 3) {
	                // When the current player is also the first out card player, Pass stays hidden
	                // and only Tip and Out Card are offered.
	                if(m_iOutCardPeople == m_iFirstOutCardPeople) {
	                    this.m_pButtonTip.setVisiable(true);
	                    this.m_pButtonOutCard.setVisiable(true);
	                    this.m_pButtonOutCard.setFocusable(false);
	                    this.m_pButtonPass.setVisiable(false);
	                    this.m_pButtonPass.setFocusable(false);
	                } else {
	                    this.m_pButtonTip.setVisiable(true);
	                    this.m_pButtonOutCard.setVisiable(true);
	                    this.m_pButtonOutCard.setFocusable(false);
	                    this.m_pButtonPass.setVisiable(true);
	                    this.m_pButtonPass.setFocusable(true);
	                }
	            }

	            // Same floor of 1 as in state 1, for the same reason.
	            timeLength = lpMsg.m_iClientClick == 0 ? 1: lpMsg.m_iClientClick;
	            startClock(SeatToLocal(m_iOutCardPeople), 5, timeLength);
	            guessCurrentGameLevel();

	            _enforceRefreshPokeTime = 2;
	            break;
	                
	        case 3:
	                // In state 5 nothing is shown or started here.
	                if(GetMyState() != 5) {
	                	if(GamePlayState.isAutoPrepare) {
	                        OnButtonStart(true);
	                	} else {
	                    	if(m_iGameLevel[0] == 2 && m_iGameLevel[1] == 2) {
	                        	m_pButtonStart.setImage(164, 165);
	                    	} else {
	                     		m_pButtonStart.setImage(156, 157);
	                    	}
	                        this.m_pButtonStart.setVisiable(true);
	                        this.m_pButtonStart.setFocusable(true);
	                        startClock(0, 4, m_cGameConfig.m_cfTimeStart);
	                	}
	                    guessCurrentGameLevel();
	                }
	            break;
        }

        // State 5 turns off sorting and trust whatever the game state.
        if (GetMyState() == 5) {
        	m_pButtonOrderSort.setVisiable(false);
        	this.m_pButtonTrust.setFocusable(false);
        }
        
        CLog.i("OnMsgReLink");
        return 1;
	}
    
    /**
     * 获取准备开始按钮的Y坐标
     * @return
     */
    private int getStartButtonY() {
        int d_y ;
        if(m_eGameState == 0) {
            // In state 0 the Y is 269 scaled vertically, so globalVScale 1.5 gives 403 after
            // truncation. Other states use the fixed config value.
            d_y = (int) (269 * Platform.globalVScale);
        } else {
            d_y = Config.Game_StartBtn_Y;
        }
        return d_y;
    }
    
	private int OnMsgGameConfig(byte [] lpszPacket, int nSize) {
        // Same rule as relink: a size mismatch is logged and a read failure is printed.
        // m_cGameConfig is static, so this overwrites the config seen by every instance.
        if (nSize != GameConfig.sizeof())
        	CLog.i("GameConfig msg size error!" + nSize + " != " + GameConfig.sizeof());
        bis.attach(lpszPacket, nSize);
        try {
			m_cGameConfig.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
        CLog.i("OnMsgGameConfig " + m_cGameConfig.m_cfTimeStart);

        // A nonzero m_cfPlayGold moves the layout to the gold room positions.
        if(m_cGameConfig.m_cfPlayGold != 0){
            initGoldRoomXY();// 更改位置
        }
		return 1;
	}
	
    private final MsgPlayerData getPlayerData(int brandid, int numberid) {
    	int size = msgPlayerDataList.size();
    	MsgPlayerData value = null;
    	// Searches from the end, so when entries repeat, the last one added wins. Returns null
    	// when none match.
    	for (int i = size - 1; i >= 0; i--) {
    		value = msgPlayerDataList.elementAt(i);
    		if (value.nBrandID == brandid && value.nNumberID == numberid)
    			return value;
    	}
    	return null;
    }
    private final MsgPlayerData GetPlayingPlayerBySeat(int seat) {
    	int size = msgPlayerDataList.size();
    	MsgPlayerData value = null;
    	for (int i = size - 1; i >= 0; i--) {
    		value = msgPlayerDataList.elementAt(i);
    		if(value.nSeat == seat)
    			return value;
    	}
    	return null;
    }
    
    /**
     * Same backward search as getPlayerData. -1 means not found.
     */
    private final int getPlayerDataIndex(int brandid, int numberid) {
    	int size = msgPlayerDataList.size();
    	MsgPlayerData value = null;
    	for (int i = size - 1; i >= 0; i--) {
    		value = msgPlayerDataList.elementAt(i);
    		if (value.nBrandID == brandid && value.nNumberID == numberid)
    			return i;
    	}
    	return -1;
    }
    

    
	/**
	 * Same backward search by charm value. Returns null when none match.
	 */
	private final MsgPlayerData getPlayDateByCharm(int charm) {
		int size = msgPlayerDataList.size();
    	MsgPlayerData value = null;
    	for (int i = size - 1; i >= 0; i--) {
    		value = msgPlayerDataList.elementAt(i);
    		if (value.nCharm == charm)
    			return value;
    	}
    	return null;
    }
	
	
	
	
	private final int GetMyState() {
		return this.myPlayerData == null ? -1 : this.myPlayerData.nState;
	}
    public final int SeatToLocal(int seat) {
        // Maps a server seat to a local seat, where 0 is always this player. With my seat 2,
        // server seat 1 gives (1 - 2 + 4) % 4 = 3. It gives -1 when there is no player data, and
        // stays in 0..3 only for seats 0..3.
        return this.myPlayerData == null ? -1 : (seat - this.myPlayerData.nSeat + 4) % 4;
    }
	
    private final int GetMySeatNo() {
        // With no player data, or in state 5, seat 0 is used, so hand cards and states are read
        // from server seat 0's slot.
        return this.myPlayerData == null || this.myPlayerData.nState == 5 ?
                0 : this.myPlayerData.nSeat;
    }
    
    /**
     * 清空游戏中的界面再准备
     */
    private void ClearUI_GameStart(){
        // 清除界面图素
        Clear(false);
        // Clear(false) keeps levels, points and config. Timers 5, 6, 4 and 9 are stopped below.
        this.m_pButtonContribution.setVisiable(false);
        this.m_pButtonReContribution.setVisiable(false);
        this.m_pButtonStart.setVisiable(false);
        this.m_pButtonChangeTable.setVisiable(false);
        this.m_pButtonJiFenBang.setVisiable(false);
        this.m_pButtonOutCard.setVisiable(false);
        this.m_pButtonTip.setVisiable(false);
        this.m_pButtonPass.setVisiable(false);
        this.m_pButtonOrderSort.setVisiable(false);
        for(int i = 0; i < 4; ++ i){
            m_pKang[i] = false;
            isShowTrust[i] = false;
        }
        this.isShowKangGong = false;
		isShowCantOutCardTip = false;
		KillClock(5);
		KillClock(6);
		KillClock(4);
		KillClock(9);

        this.m_pHandCard.setPhysicalCardCount(0);         
		isActiveEscape = false;
		escapeThread = null;
		standupThread = null;
		mTHSCount = 0;
    }
    
    /**
     * 清空游戏后的界面
     */
    private void ClearUI_GameEnd(){
        // 清除界面图素
         this.m_pButtonContribution.setVisiable(false);
         // This does not call Clear, so card data stays on the table. Trust is switched off as
         // well.
         this.m_pButtonReContribution.setVisiable(false);
         this.m_pButtonStart.setVisiable(false);
         this.m_pButtonChangeTable.setVisiable(false);
         this.m_pButtonOutCard.setVisiable(false);
         this.m_pButtonTip.setVisiable(false);
         this.m_pButtonPass.setVisiable(false);
         this.m_pButtonOrderSort.setVisiable(false);
         isShowKangGong = false;
         isShowCantOutCardTip = false;
         for(int i = 0; i < 4; ++ i){
             m_pKang[i] = false;
             isShowTrust[i] = false;
         }
        m_iOutTimeCount = 0;
        this.m_pGame.m_bTrust = false;
        this.m_pButtonTrust.setFocusable(false);
        this.m_pHandCard.setPhysicalCardCount(0);
		KillClock(5);
		KillClock(6);
		KillClock(4);
		KillClock(9);
     }

    
    /**
     * 清空（按开始）的界面
     */
    private void ClearUI_ButtonStart(){
        // 清除界面图素
        Clear(false);
        m_iOutTimeCount = 0;
        this.m_pButtonContribution.setVisiable(false);
        this.m_pButtonReContribution.setVisiable(false);
        this.m_pButtonStart.setVisiable(false);
        this.m_pButtonJiFenBang.setVisiable(false);
        this.m_pButtonOutCard.setVisiable(false);
        this.m_pButtonTip.setVisiable(false);
        this.m_pButtonPass.setVisiable(false);
        this.isShowKangGong = false;
        this.isShowCantOutCardTip = false;
        
        for(int i = 0; i < 4; ++ i){
            this.m_pClockUI[i].setVisiable(false);
            this.m_pKang[i] = false;
            if(GetPlayingPlayerBySeat(i)!=null){
                // This runs after Clear(false) has zeroed m_iHandCardCount, so every occupied
                // seat's card count becomes 0. The loop index is a server seat and is mapped to
                // local before storing.
                m_pCardCount[SeatToLocal(i)] = m_iHandCardCount[i];
            }
        }

          KillClock(5);
        KillClock(6);
          KillClock(4);
          KillClock(9);
    }

    /**
     * 清空桌面
     * @param bAll 是否全部清除（包括游戏等级、分数与配置）
     */
    private void Clear(boolean bAll) {
        // -1 marks no current and no first out card player.
        this.m_iFirstOutCardPeople = -1;
        this.m_iOutCardPeople = -1;

        // 无效化服务器特殊地位牌
        CGameRule.m_iSpecialCard.Choose = false;
        CGameRule.m_iSpecialCard.Color 	= 0;
        CGameRule.m_iSpecialCard.Num 	= 0;
        // Each seat has 27 card slots, and these loops assume every array holds at least 27
        // entries.
        for(int i = 0 ; i < 4 ; ++ i) {

            for(int j = 0 ; j < 27 ; ++ j) {
                m_iHandCard[i][j].clear();
                m_iOutCard[i][j].clear();
                m_iLastCard[i][j].clear();
            }
            m_iHandCardCount[i] 	= 0;
            m_iOutCardCount[i] 		= 0;
            m_iLastCardCount[i] 	= 0;
            passAnimation[i] 		= 0;
            m_eLogicState[i] 		= 0;
            m_eContributionState[i]	= 0;
        }

        for(int i = 0 ; i < 27 ; ++ i) {
            m_iBaseCard[i].clear();
        }
        m_iBaseCardCount = 0;

        for(int i = 0; i < 4; ++ i){
            m_eContributionState[i] = 0;
            // -1 marks no contribution card.
            m_iContributionCardIndex[i] = -1;
        }

        // Only a full clear resets levels to 2, the points and the shared config. A partial clear
        // keeps them across hands.
        if(bAll) {
            m_eGameState = 0;
            m_iOutTimeCount = 0;
            for(int i = 0; i < 4; ++i){
                m_iGameLevel[i] = 2;
            }
            for(int i = 0; i < 4; ++i){
                m_iEndPoint[i] = 0;
                m_iTotalPoint[i] = 0;
            }

            m_cGameConfig.clear();// 清除配置信息
        }
    }
    
    /**
     * 开始时钟
     * @param iLocalSeat 本地座位号
     * @param timeCMD 时钟ID
     * @param timeLen 时钟时长
     */
    private void startClock(int iLocalSeat, int timeCMD, int timeLen) {
        // A negative seat, such as the -1 from SeatToLocal without player data, returns before the
        // timer is set, so nothing starts.
        if(iLocalSeat > 4 || iLocalSeat < 0){
            return;
        }
        // 时钟ID 3、9、8 不显示倒计时图标
        if(timeCMD != 3
        		&& timeCMD != 9
        		&& timeCMD != 8)
            this.m_pClockUI[iLocalSeat].setVisiable(true);
            
    	SetGameTimer(timeCMD, timeLen);
	}
    /**
     * 停止时钟
     * @param timeCMD 时钟ID
     */
    private void KillClock(int timeCMD) {
        // Every clock icon is hidden whichever timer is stopped, because the icons are not tied to
        // a timer ID.
        for(int i = 0 ; i < 4; ++ i) {
        	this.m_pClockUI[i].setVisiable(false);
        }
    	SetGameTimer(timeCMD, 0);
	}


    /**
     * 设置游戏计时器
     * @param nIDEvent 计时器ID
     * @param nElapse 计时时长，0表示释放计时器
     * @return 是否操作成功
     */
    private boolean SetGameTimer(int nIDEvent,int nElapse) {
    	// A length of 0 releases the timer and any other value arms it. nIDEvent indexes
    	// m_GameTimerMap directly, so it must be within its length. Returns false when the map or
    	// the slot is null.
    	if (nElapse == 0) {
    		if (m_GameTimerMap == null || m_GameTimerMap[nIDEvent] == null)
    			return false;
    		m_GameTimerMap[nIDEvent].Release();
    	} else {
		    if (m_GameTimerMap == null || m_GameTimerMap[nIDEvent] == null)
		    	return false;
		    m_GameTimerMap[nIDEvent].setTimer(nElapse);
    	}
        return true;
    }

}
