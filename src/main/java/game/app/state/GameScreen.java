package game.app.state;
import android.os.Handler;
import android.os.Looper;

import cardDef.TCARD;
import cardDef.TMoveCard;

import com.zensatra.GlGame;
import constant.Define;
import constant.TipMessage;
import constant.UIClock;
import frameworkProtocal.MsgPlayerData;
import frameworkProtocal.MsgPlayerItem;
import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;

import pelmeLor.GameConfig;

import zensatra.CGameRule;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Vector;

import library.ResManager;
import library.component.ImageButton;
import library.component.Panel;
import library.io.Bistream;
import library.opengles.CTexture;
import library.sprite.XSpriteListener;

import network.INetCallBack;
import system.Platform;

import ui.BroadScrollPanel;
import ui.CardSelectReactor;
import ui.CharmAnimation;
import ui.ChatDialog;
import ui.ChatLabel;
import ui.EggAwardButton;
import ui.EndUI2;
import ui.HandCardUI;
import ui.ImageButton2;
import ui.PlayInfoPanel;
import ui.PushContentPanel;
import ui.TaskImageButton;
import ui.UserRankPanel;
import util.MutableInt;
import util.TData;
import util.TgGameTimer;

public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener, INetCallBack{
	private static final int 	SIGNAL_WIFI 					= 1;	//wifi
	private static final int 	SIGNAL_PHONE 					= 2;	//3gsms
	
	private byte[]            pngData;
	public GameScreen( GamePlayState pState, int _state)
	{
		super(pState, _state);
		currentMsgCount = 0;
		
		// Multiplying by 1.0f forces float division, so a 3/2 ratio gives 1.5 rather than 1.
		scale=1.0f*Platform.scaleNumerator/Platform.scaleDenominator;
		mPlayerInfoWidth = getScaleNum(130);
		charmOver = 0;
		isVipForAlienData = false;

		// Four seats by 27 slots each. Every slot is filled with an object here, so later code can
		// write into the entries without null checks.
		m_iHandCard = new TCARD[4][27];
		m_iOutCard = new TMoveCard[4][27];
		m_iLastCard = new TCARD[4][27];
		m_iEndCard = new TCARD[4][27];
		for( int i = 0; i < 4; i++ )
		{
			for( int j = 0; j < 27; j++ )
			{
				m_iHandCard[i][j] = new TCARD();
				m_iOutCard[i][j] = new TMoveCard();
				m_iLastCard[i][j] = new TCARD();
				m_iEndCard[i][j] = new TCARD();
			}
		}
		_hintCards = new ArrayList<TCARD[]>();
		_cardsTable = new int[18];
		GamePlayState.isChangingRoom = false;
		bis = new Bistream();
		msgPlayerDataList = new Vector<MsgPlayerData>(6);
		CGameRule.Init();
		m_cGameConfig = new GameConfig();
		
		m_pClockUI = new UIClock[4];
		for( int i = 0; i < m_pClockUI.length; i++ )
			m_pClockUI[i] = new UIClock();

		m_iGameLevel = new int[4];
		m_iBaseCard = new TCARD[27];
		iTempCard = new TCARD[27];
		iTempCard1 = new TCARD[27];
		for(int i=0;i<27;i++){
			m_iBaseCard[i] = new TCARD();
			iTempCard[i] = new TCARD();
			iTempCard1[i] = new TCARD();
		}
		iTempMaxIndex = new MutableInt();

		
		m_iEndCardCount = new int[4];

		m_iHandCardCount = new int[4];
		m_iOutCardCount = new int[4];
		m_eLogicState = new int[4];
		m_eContributionState = new int[4];
		m_eContributionStateEx = new int[4];
		m_iContributionCardIndex = new int[4];

		m_pCardCount = new int[4];
		m_iLastCardCount = new int[4];
		m_iEndPoint = new long[4];
		m_iTotalPoint = new long[4];
		// The 11 timer slots match the fixed bound that updateTimer loops over.
		m_GameTimerMap = new TgGameTimer[11];
		for( int k = 0; k < 11; k++ )
			m_GameTimerMap[k] = new TgGameTimer();	
		
		m_chatList = new ArrayList<String>();
		isTimerEnded = false;
		
		// The listener is registered only after all arrays are built, because the sprite can call
		// back into this screen.
		m_pGame.sprite.setXSpriteListener(this);
	}
	
	
	private static int currentMsgCount;
	private static final int MAX_MSG_COUNT = 4; // 最多显示信息的条数
	private ArrayList<TipMessage> sysMsgBuf = new ArrayList<TipMessage>();
	public HandCardUI m_pHandCard; // 手牌UI对象
	public boolean[] m_pKang; 
	private int mSignalType = -1; // 网络状态（-1：关闭，1：wifi，2：手机信号）
	private float scale = 0.0f;
	private PlayInfoPanel playerInfoPanel;
	private ChatDialog  m_pChatPanel;
	private int mPlayerInfoWidth;
	public boolean m_IsGameHasEverPlayed;
	public boolean m_IsGameStarted;
	public int m_eGameState;
	public MsgPlayerData myPlayerData;
	

	private ImageButton2 m_pButtonPhysicalCard; // 实体牌
	private ImageButton2 m_pButtonRenew;        // 重新发牌
	private ImageButton2 m_pButtonOrderSort;    // 按顺序理牌
	private ImageButton m_pButtonJiFenBang;     // 排行榜
	private ImageButton2 m_pButtonChangeTable;  // 换房
	public  ImageButton	 m_pButtonStart;        // 开始游戏
	private ImageButton	 m_pButtonOutCard;      // 出牌
	private ImageButton  m_pChatButton;         // 聊天
	private ImageButton  m_pButtonPass;         // 过牌
	private ImageButton  m_pButtonTip;          // 提示牌
	private ImageButton  m_pButtonTrust;        // 托管
	private ImageButton  m_pButtonContribution; // 进贡与还贡
	private ImageButton  m_pButtonReContribution; // 抗贡
	private TaskImageButton  m_pButtonTask;     // 任务按钮

	private int m_eOrderModel; // 排序模式

	private CharmAnimation m_pCharAnimation[];

	private int light_index;

	private int isSingleMode = 0;
	private int showEggStep;

	private int mPhoneSignal;
	private int mWifiSignal;

	private ImageButton settingButton;
	private ImageButton moneyBagButton;
	private int batterydate;
	private EggAwardButton mEggAwardButton;  // 金蛋按钮
	private int mRankType;
	private UserRankPanel scrollRankPanel;     // 排名滚动面板

	private ChatLabel m_pChatLabel[];
	private boolean IsExceedEndCard = false;
	public static int charmOver;
	public static boolean isVipForAlienData;
	
	public void showEndCards() {
		m_IsShowEndCard=true;
	}

	public void hideEndCards() {
		m_IsShowEndCard=false;
	}
	
	private Panel m_pTopRankPanel;
	
	public boolean m_bConfigOwner; 	// 洗牌配置权
	public boolean m_bFinish;
	public boolean m_bCloseFrameing;
	public String showIndexName;

	private long currentTime = 0;

	//==================================================================
	private ImageButton 		exitButton ;
	private boolean isShowLastTurnCard=false ;
	public boolean isShowCantOutCardTip=false;					    
	public long showCantOutCartTipTime=0;
	private long msgShowTime = 0;
	private long showEggAnimTimInMil;
	private boolean isShowMyPrepare;
	public boolean isShowConfigHint=false;
	public boolean isShowKangGong=false;
	
	public static boolean isTimerEnded;
	private long timerEndedMills;
	
	private static final   int    OUT_CARD_MARGIN  = 12; // 手牌出牌水平偏移
	private int ExceedEndCardPrize;
	private int EndCardIndex;
	private long[] passAnimation = new long[4]; // 用于记录过将动画播放时机
	private boolean[] isPlayerReconnect = new boolean[4]; // 玩家是否断线
	
	public TCARD[][] m_iHandCard;
	private TMoveCard[][] m_iOutCard;
	private TCARD[][] m_iLastCard;
	public TCARD[][] m_iEndCard;
	private int m_iBaseCardCount;

	public int[][] headFramePosition = new int[4][2];
	private int[][] clockFramePosition = new int[4][2];
	private int[][] smallCardPosition = new int[4][2];

	private int[] playerInLocation; // 玩家当前的坐标排序
	private int showLocationStep;

	private int currentTask; // 当前正在进行的任务id
	private String taskAWard;
	private boolean isActiveEscape = false; //是否活动逃跑

	private int currentMaker;
	private EndUI2 m_pEndUI2;
	
	private int reconnectStep; // 标记当前状态为断线重连动画播放的阶段
	
	private int showScoreAnimStep;

	private boolean isShowTaskFinishAnim;

	private String taskFinsher; // 完成任务人员
	private int taskFinishBgAlpha;

	private boolean showNextTaskAnim; // 是否显示下一局任务动画

	private int taskOverId;

	private boolean isTaskFinished;
	private boolean isTaskEnd;
	private int logoTop;			//界面logo 顶端距屏幕顶端的距离
	private int logoWidth;
	private int logoRawWidth;
	private int logoHeight;
	private int logoRawHeight;
	
	private int adsTop;				// 广告界面广告top坐标
	private int logo_ads_top;		//界面ads logo 顶端距屏幕顶端的距离
	private long adsShowTime=0;
	
	private CTexture adsLogo;
	
	private static final int LOGO_EXCHANGE_TIMEINTERVAL = 5000;//提示与广告切换显示的时间间隔5s
	
	private static int TASKSHOW = 0;

	private UIClock[] m_pClockUI;
	private int[] m_iGameLevel;
	private TCARD[] m_iBaseCard;
	private TCARD[] iTempCard;
	private TCARD[] iTempCard1;
	private MutableInt iTempMaxIndex;
	public int[] m_iEndCardCount;
	private int[] m_iHandCardCount;
	private int[] m_iOutCardCount;
	private int[] m_eLogicState;
	private int[] m_eContributionState;
	private int[] m_eContributionStateEx;
	private int[] m_iContributionCardIndex;
	private int[] m_pCardCount;
	private int[] m_iLastCardCount;
	private long[] m_iEndPoint;
	private long[] m_iTotalPoint;
	private TgGameTimer[] m_GameTimerMap;

	public static Vector<MsgPlayerData> msgPlayerDataList;
	public static MsgPlayerItem msgPlayerItem;
	public static GameConfig m_cGameConfig;
	public ArrayList<String> m_chatList;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm"); // 时间格式转换器
	
	public static  long m_nLastTick;

	private int aaa;
	private boolean isNotEnoughCardInHand;
	private boolean isShowTip;
	private byte mTHSCount;
	private int m_iFirstOutCardPeople;
	private int m_iOutCardPeople;
	private int m_iOutTimeCount;
	private int[] m_pUserRank;
	private float rotation;
	private long currentRecordTime;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable standupThread = null;
	private Runnable escapeThread = null;
	private int _enforceRefreshPokeTime = 0;
	private TipMessage[] tipMsgArray = new TipMessage[4];
	private boolean[] isShowTrust = new boolean[4];
	private ArrayList<TCARD[]> _hintCards;
	private int _hintIndex;
	private boolean _haveHinted;
	private int[] _cardsTable;
	private Bistream bis;

	
	@Override
	public void update(  double timeInterval)
	{		
		// Online time is counted only when the real-name index is not 3.
		if(Define.bIndexRealName_!= 3) {
			long tmpTime = System.currentTimeMillis();
			if (currentRecordTime != 0) {
				// Elapsed milliseconds pile up, and only whole seconds move into onlinetime, which
				// keeps the remainder. For example, 2350 ms adds 2 seconds and leaves 350.
				onGameLineTime += (tmpTime - currentRecordTime);
				if (onGameLineTime >= 1000) {
					m_pGame.lobbyPlayerData.onlinetime += onGameLineTime / 1000;
					onGameLineTime %= 1000;
				}
			}
			currentRecordTime = tmpTime;
			
			if (pushPanel != null && pushPanel.isVisiable()) {
				pushPanel.update();
			}
			antiAddictionSet();
		} else {
			// The timestamp is still refreshed here, so switching back to counting does not add
			// the skipped interval.
			currentRecordTime = System.currentTimeMillis();
		}
		
		//获取电池电量
		batterydate = GlGame.getBattery();
		//获取信号的强度
		mPhoneSignal = GlGame.getPhoneSignal();
		mWifiSignal = GlGame.getWifiSignal();
		
		if (m_eGameState != 0) {
			// The current time is saved at most once per 15 s, and only while m_eGameState is not
			// 0.
			if (currentRecordTime - currentTime > 15 * 1000) {
				currentTime = currentRecordTime;

				// 每15秒保存一次数据
				m_pGame.saveCurrentTime(currentTime, m_pGame.lastRoomId);
			}
		}

		// Timers tick before the player-data check, so they keep running even before myPlayerData
		// arrives.
		updateTimer();

		if (myPlayerData == null)
			return;

		// This local copy shadows the field currentTime, which holds the last 15-second save time.
		// Below this point, currentTime means this frame's time. At most one guide animation
		// starts per frame, and none while the sprite is busy or the chat panel is visible. While
		// anim 18 is unplayed and the game has not started, its branch is taken but plays nothing,
		// so the later guides wait.
		long currentTime = currentRecordTime;	
		
		// 按顺序播放各个引导动画
		if( !m_pGame.sprite.isIdle()  || m_pChatPanel.isVisiable()) 
		;
		else if( m_pGame.allAnimShow[15]<1) m_pGame.playAnim( 15, Config.Game_AutoBtn_X, Config.Game_AutoBtn_Y);
		else if( m_pGame.allAnimShow[16]<  1) m_pGame.playAnim( 16, Config.Game_SetBtn_X,  Config.Game_SetBtn_Y);
		else if( m_pGame.allAnimShow[17]<  1) m_pGame.playAnim( 17, Config.Game_QuitBtn_X,  Config.Game_QuitBtn_Y);
		else if( m_pGame.allAnimShow[18]<  1) {if(m_IsGameStarted) m_pGame.playAnim( 18, Config.Game_OrderBtn_X,  Config.Game_OrderBtn_Y-getScaleNum(20));}
		else if( isShowTip && m_pGame.allAnimShow[21]<  5) {
			// This is the same turn check as shake-to-pass: it must be my seat's turn, my state
			// must not be 5, and my logic state must be 3.
			if(GetMySeatNo() == m_iOutCardPeople)
				if( GetMyState() != 5 )
					if( m_eLogicState[GetMySeatNo()] == 3 )
						m_pGame.playAnim( 21, Platform.screenWidth/2, Config.Game_SelfPass_Y+85*Platform.scaleNumerator/Platform.scaleDenominator);
			// The request is dropped even when the seat check fails, so a tip is tried only once
			// per isShowTip.
			isShowTip=false;
		}
		else if(m_pGame.allAnimShow[21]>=6 && isShowTip && m_pGame.allAnimShow[22]<  5) {
			if(GetMySeatNo() == m_iOutCardPeople)
				if( GetMyState() != 5 )
					if( m_eLogicState[GetMySeatNo()] == 3)
						m_pGame.playAnim( 22, Platform.screenWidth/2, Config.Game_SelfPass_Y+80*Platform.scaleNumerator/Platform.scaleDenominator);	
			isShowTip=false;
		}
			
			else if(m_pGame.allAnimShow[21]>=6 && m_pGame.allAnimShow[22]>=6 && isShowTip && m_pGame.allAnimShow[20]<  5) {
				if(GetMySeatNo() == m_iOutCardPeople)
					if( GetMyState() != 5 )
						if( m_eLogicState[GetMySeatNo()] == 3)
							m_pGame.playAnim( 20, Platform.screenWidth/2, Platform.screenHeight/2);
				isShowTip=false;
			}
				
				else if(m_pGame.allAnimShow[21]>=6 && m_pGame.allAnimShow[22]>=6 && m_pGame.allAnimShow[20]>=6 && isShowTip && m_pGame.allAnimShow[19]<  5) {
					// Before the game starts, there is no head frame or hand position to anchor
					// to, so a fixed screen point is used.
					int x,y;
					if(m_IsGameStarted) {
						int headH = ResManager.Instance().getImageHeight(212);
						x = headFramePosition[3][0];
						y = m_pHandCard.getYInParent()-headH/2;
					}else {
						x=Platform.screenWidth/2;
						y=getScaleNum(210);
					}
					m_pGame.playAnim( 19, x,y);
					isShowTip=false;
				}
					
					else if(m_pGame.allAnimShow[21]>=6 && m_pGame.allAnimShow[22]>=6 && m_pGame.allAnimShow[20]>=6 && m_pGame.allAnimShow[19]>=6 && isShowTip && m_pGame.allAnimShow[23]<  5) {
					 	int d_x,d_y;
					 	d_x = Platform.screenWidth/2;
						d_y = m_pHandCard.getYInParent()+m_pHandCard.getHeight()/2;			
						m_pGame.playAnim( 23, d_x,d_y);
						isShowTip=false;
					}
			
						else if(m_pGame.allAnimShow[21]>=6 && m_pGame.allAnimShow[22]>=6 && m_pGame.allAnimShow[20]>=6 && m_pGame.allAnimShow[19]>=6 && m_pGame.allAnimShow[23]>=6 && isShowTip && m_pGame.allAnimShow[12]<  5)
		{
			m_pGame.playAnim( 12, Platform.screenWidth/2,Platform.screenHeight/2-getScaleNum(13));
			isShowTip=false;
		}
						
		if( GamePlayState.isRequestStandupInGame || GamePlayState.isChangingRoom )
		{
			// If standing up or changing room gets no answer within 10 s, the exit is forced. A
			// pending room change also makes the player stand up first.
			if( (currentTime - GamePlayState.requestStandupTimeInMil) >10000)
			{
				if( GamePlayState.isChangingRoom )
					m_pGame.playerInGameStandup();
				m_pGame.hideProgressBar();
				GamePlayState.isRequestStandupInGame = false;
				GamePlayState.isChangingRoom = false;
				GamePlayState.requestStandupTimeInMil = 0;
				exitZensatraGame();
			}
		}
		else if( isTimerEnded )
		{
			// After 15 s without data, the lag dialog is requested every frame until
			// showNetLagDialog can actually show it and clear isTimerEnded.
			if( (currentTime - timerEndedMills) >=15000)
			{
				TData.onTalkingDataEvent("长时间没收到数据", null, null);
				TData.gameRelinkFail(m_pGame);
				showNetLagDialog();
			}
		}
		
		BroadScrollPanel bpanel = BroadScrollPanel.getInstance();
		if (bpanel.isVisiable()) {
			bpanel.update();
		}
		
		// Texture creation runs here, on the update loop, whenever image bytes are pending.
		if(pngData!=null)
			onCreateTexture();	
		
	
		if (m_pHandCard!=null)
		{
			// The two buttons are mutually exclusive and only appear when m_eGameState is 2. The
			// physical-card button wins when both apply.
			if (m_pHandCard.isShowBtnPhysicalCard()&&m_eGameState==2) {
			m_pButtonPhysicalCard.setVisiable(true);
			m_pButtonRenew.setVisiable(false);
			}
			else if(m_pHandCard.isShowBtnRenew()&&m_eGameState==2)
			{
				m_pButtonPhysicalCard.setVisiable(false);
				m_pButtonRenew.setVisiable(true);
			}
			else {
				m_pButtonPhysicalCard.setVisiable(false);
				m_pButtonRenew.setVisiable(false);
			}
		}
		
		
	}

	private boolean isShowEndDialog = false;
	public boolean m_IsShowEndCard;
	private String myLocationInfo = null;

	private boolean isShowLoading = false; // 判断是否已显示loading界面
	
	private long onGameLineTime = 0;

	/**
	 * Thresholds are in seconds of online time: 3600 (1 h), then from 10800 (3 h) every 30 min,
	 * then from 18000 (5 h) every 15 min up to k=8, which is 25200 (7 h). Each hint window is 16
	 * seconds wide, [t, t+15].
	 */
	private void antiAddictionSet() {
		if( pushPanel == null ) {
			pushPanel = PushContentPanel.getInstance();
			addComponent(pushPanel);
		}
		
		int onlinetime = m_pGame.lobbyPlayerData.onlinetime;
		int time = 18000;
		if (onlinetime >= time) {
			// Checking from the highest k down stops at the first matching window. For example,
			// onlinetime 19800 matches k=2, since 18000 + 2*900 = 19800.
			for (int k = 8; k >= 0; k--) {
				time = k * 15 * 60 + 18000;
				if (onlinetime >= time && onlinetime <= time + 15) {
					// The hint is skipped while the panel already holds this level's text index,
					// so it is not re-shown every frame inside the window.
					if (pushPanel.getTextIndex() != 3) {
						pushPanel.setTextIndex(3);
						pushPanel.showPushContent(m_pGame, getAntiAddictionHint(onlinetime, 5), (byte) 0, 15);
					}
					break;
				}
			}
		} 
		else if (onlinetime >= (time = 10800)) {
			// The else-if condition also resets time to 10800, which is the base this loop uses.
			for (int k = 4; k >= 0; k--) {
				time = k * 30 * 60 + 10800;
				if (onlinetime >= time && onlinetime <= time + 15) {
					if (pushPanel.getTextIndex() != 2) {
						pushPanel.setTextIndex(2);
						pushPanel.showPushContent(m_pGame, getAntiAddictionHint(onlinetime, 3), (byte) 0, 15);
					}
					break;
				}
			}
		} else {	//防沉迷提示
			if (onlinetime >= 3600 && onlinetime <= 3600 + 15) {
				if (pushPanel.getTextIndex() != 1) {
					pushPanel.setTextIndex(1);
					pushPanel.showPushContent(m_pGame, getAntiAddictionHint(onlinetime, 1), (byte) 0, 15);
				}
			}
		}
	}
	
	private PushContentPanel pushPanel;
	
	private String getAntiAddictionHint(final int time, final int index) {
		StringBuffer sb = new StringBuffer();
		// For example, 12600 s gives 3 hours and 30 minutes. Index 1 only reports the time, 3 adds
		// the reduced-earnings text, and any other value adds the unhealthy-time text.
		int hour = time / 3600;
		int min = time % 3600 / 60;
		sb.append("您累计在线时间"	+ hour + "小时" + min);
		if (index == 1) {

			sb.append("分钟。");
					
		} else if (index == 3) {
			sb.append("分钟进入疲劳游戏时间，您的游戏收益将降为正常值的50％，为了您的健康，请尽快下线休息，做适当身体活动，合理安排学习生活。");
		} else {
			sb.append("分钟进入不健康游戏时间，为了您的健康，请您立即下线休息。如不下线，您的身体将受到损害，您的收益已降为零，直到您的累计下线时间满5小时后，才能恢复正常。");
		}
		return sb.toString();
	}
	
	private void updateTimer()
	{
		for( int i = 0; i < 11; i++ )
		{
			// Only slots with a positive nAddRef are active.
			if( m_GameTimerMap[i].nAddRef > 0 )
			{
				int npID = i;
				int nLastElapse = m_GameTimerMap[i].nLastElapse;
				int nElapse = m_GameTimerMap[i].nElapse;
				if( nLastElapse != nElapse )
				{
					// OnGameTimer is called only when nElapse differs from nLastElapse. A result
					// of -1 or an nElapse of 0 clears the slot. Otherwise the timer advances.
					if( OnGameTimer( npID, nElapse ) == -1 )
						SetGameTimer( npID, 0 );
					else
					{
						if( nElapse == 0 )
						{
							SetGameTimer( npID, 0 );
						}
						else
						{
							m_GameTimerMap[i].update();
						}
					}
				}
				else
				{
					if( nElapse == 0 )
					{
						SetGameTimer( npID, 0 );
					}
					else
					{
						m_GameTimerMap[i].update();
					}
				}
			}
		}
	}
	
	public void showNetLagDialog() {
		// Nothing happens while another query dialog is open. isTimerEnded stays set, so the
		// caller retries on the next frame.
		if( !GamePlayState.isShowQueryDialog && isTimerEnded )
		{
			isTimerEnded = false;
			GamePlayState.isShowQueryDialog = true;
			m_pGame.pressDialogButton((byte)5, true);
		}
	}
	
	@Override
	public void didDeviceShake()
	{
		// Shaking only passes under the same turn conditions as the pass tips, and only when the
		// pass button is visible and focusable.
		if( GetMySeatNo() == m_iOutCardPeople )
			if( GetMyState() != 5 )
				if( m_eLogicState[GetMySeatNo()] == 3 )
					if(m_pButtonPass != null && m_pButtonPass.isVisiable() && m_pButtonPass.isFocusable() )
					{
						OnButtonPass(true);
						TData.gameOutCard(m_pGame, "摇一摇过牌");
					}
	}
	
}
