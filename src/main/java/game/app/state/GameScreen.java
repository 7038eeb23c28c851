/*
 * Runs one four-seat card table on screen. Server packets arrive through OnPacketFromServer: ids 1
 * to 1023 go to OnPacketFramework, which tracks who sits where, and the rest go to the game
 * handlers. Each handler decodes its packet through the one shared Bistream and rewrites arrays
 * indexed by server seat, while the painting and touch code maps seats to local positions with
 * SeatToLocal. Button listeners, touches and expired timers call the OnButton methods, which
 * change the hand widget and send packets through m_pGame. The screen has to be built by init()
 * before any buffered packet is replayed, because every handler reaches into widgets that
 * initGameLayout creates.
 */
package game.app.state;
import android.os.Handler;
import android.os.Looper;
import cardDef.TCARD;
import cardDef.TMoveCard;
import com.zensatra.GlGame;
import constant.LoginConst;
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
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.zensatra.suqian.R;
import constant.SetConst;
import constant.enums.Qudao;
import zenbetec.ServerToClientMessage;
import library.component.ActionListener;
import library.component.Component;
import library.opengles.CGraphics;
import system.CLog;
import system.sound.SoundPlayer;
import ui.UserRankComponent;
import util.PlaySound;
import pelmeLor.MsgCard;
import pelmeLor.MsgPass;
import pelmeLor.MsgRePlayerConfig;
import zensatra.CGameTip;
import org.json.JSONObject;
import org.json.JSONTokener;
import constant.ChatConst;
import frameworkProtocal.MsgPlayerStart;
import pelmeLor.MsgContributionCard;
import pelmeLor.MsgGameChat;
import pelmeLor.MsgGameTrust;
import pelmeLor.MsgLotteryCount;
import java.io.UnsupportedEncodingException;
import util.ImageName;
import constant.Const;
import library.sprite.XSprite;
import util.DrawUtil;
import library.math.Math2D;
import library.touch.Touch;
import frameworkProtocal.MsgEnding;
import frameworkProtocal.MsgPlayerTimer;
import frameworkProtocal.MsgQueryAction;
import frameworkProtocal.MsgReplyAction;
import frameworkProtocal.MsgStarted;
import frameworkProtocal.MsgVideoID;
import frameworkProtocal.MsgVideoLoginData;
import pelmeLor.GameConfigEx;
import pelmeLor.MsgCloseFrame;
import pelmeLor.MsgGameTask;
import pelmeLor.MsgPlayerConfig;
import pelmeLor.MsgTHSCount;
import library.io.BiosException;
import protocal.MsgBox;
import constant.enums.Prop;
import frameworkProtocal.MsgMessageBox;
import frameworkProtocal.MsgPlayerDataEx;
import frameworkProtocal.MsgPlayerEnter;
import frameworkProtocal.MsgPlayerLeave;
import frameworkProtocal.MsgTableData;
import game.app.AlienData;
import zenbetec.HintUseProps;
import zenbetec.PlayerInfo;
import zenbetec.RptAttUpdate;
import pelmeLor.MsgUpdateContribution;
import lobby.TreeNode;
import pelmeLor.MsgEndGame;
import pelmeLor.MsgEndGameEx;
import pelmeLor.MsgStartContribution;
import pelmeLor.MsgOutCard;
import pelmeLor.MsgStartGame;
import pelmeLor.MsgReLink;
import java.util.Arrays;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import library.socket.CAgEncrypt;
import library.util.SystemUtil;
import network.IPConst;
import network.NetManager;
import org.json.JSONException;

/**
 * Table screen state: builds the in-game layout, replays server packets buffered while it was not
 * active, and takes card-select, sprite and network callbacks. Seat arrays are indexed 0 self, 1
 * right, 2 opposite, 3 left.
 * Game table screen that paints the end-of-round cards, the turn clocks, the time with signal and
 * battery, and both teams' levels, and maps touches to players.
 * Screen for one table. It decodes framework packets about the players at the table and keeps
 * per-player state in four slots, one per local position (0 to 3).
 */
public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener, INetCallBack{
	/**
	 * Values match the literals that init() stores in mSignalType: 1 when the active network is
	 * Wi-Fi, 2 when it is mobile or when there is no active network.
	 */
	private static final int 	SIGNAL_WIFI 					= 1;	//wifi
	private static final int 	SIGNAL_PHONE 					= 2;	//3gsms
	
	/**
	 * The download thread in onGetTextureFromUrl writes this and update() reads it on the frame
	 * thread, which is why it is volatile. A non-null value means downloaded bytes are waiting for
	 * onCreateTexture to turn them into the ads texture, which then sets the field back to null.
	 */
	private volatile byte[]   pngData;
	/**
	 * Every per-seat buffer is allocated here, 4 seats by 27 cards, so that the packet handlers
	 * can copy into existing TCARD objects instead of allocating while the game runs. No widgets
	 * exist yet: initGameLayout, called from init(), creates them. Until then any path that
	 * touches a button would fail.
	 */
	public GameScreen( GamePlayState pState, int _state)
	{
		super(pState, _state);
		currentMsgCount = 0;
		
		// Multiplying by 1.0f forces float division, so a numerator of 3 over a denominator of 2
		// gives 1.5 rather than 1. The result is the sprite scale used by most drawAtPoint calls.
		scale=1.0f*Platform.scaleNumerator/Platform.scaleDenominator;
		mPlayerInfoWidth = getScaleNum(130);
		charmOver = 0;
		isVipForAlienData = false;

		// Rows are server seats and columns are card slots. The start-contribution and end
		// handlers clamp incoming counts to 27 with boundCount before they index these rows.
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
		// Holds one count per point value from 0 to 17 and is refilled by onHintCards. Slots 15,
		// 16 and 17 do not hold raw Num values: they receive cards whose Num equals the special
		// card's Num, cards of Num 15 and cards of Num 16, in that order.
		_cardsTable = new int[18];
		GamePlayState.isChangingRoom = false;
		// One stream shared by every packet handler. Each handler calls attach on the new bytes
		// and then reads, so two handlers must never interleave on it.
		bis = new Bistream();
		// The list is static, so it is shared by every GameScreen instance and visible outside
		// this class. init() clears it before buffered packets are replayed, so players from an
		// earlier table are not kept.
		msgPlayerDataList = new Vector<MsgPlayerData>(6);
		// CGameRule keeps static state, including m_iSpecialCard and the m_iTemp fields read by
		// OnButtonOutCard. Init prepares that state once per screen.
		CGameRule.Init();
		m_cGameConfig = new GameConfig();
		
		// One clock per local position. startClock shows a single clock, while KillClock hides all
		// four whatever timer it stops.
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
		// The eleven slots are indexed directly by timer id, and this code uses ids 3 to 10.
		// updateTimer polls all of them every frame.
		m_GameTimerMap = new TgGameTimer[11];
		for( int k = 0; k < 11; k++ )
			m_GameTimerMap[k] = new TgGameTimer();	
		
		// Chat history kept as display strings. Sent lines, received lines and animation
		// descriptions are appended; initGameLayout clears the list.
		m_chatList = new ArrayList<String>();
		isTimerEnded = false;
		
		// Registers this screen for the sprite's animation-end callbacks, which reach
		// animListener. close() sets the listener back to null.
		m_pGame.sprite.setXSpriteListener(this);
	}
	
	
	/**
	 * Number of tipMsgArray slots now on screen. drawTipMessage takes a new tip only while this is
	 * below 3, so at most three tips show at once. Because the field is static, the count carries
	 * over into the next GameScreen.
	 */
	private static int currentMsgCount;
	private static final int MAX_MSG_COUNT = 4; // 最多显示信息的条数
	/**
	 * Tips waiting to be shown, in arrival order. charAnimShow and showGetCharmAnimation clear the
	 * queue before they add their own tips, which drops anything still waiting.
	 */
	private ArrayList<TipMessage> sysMsgBuf = new ArrayList<TipMessage>();
	public HandCardUI m_pHandCard; // 手牌UI对象
	/**
	 * Flag per local position, set when that seat's contribution state is 3. render draws marks on
	 * the hand for position 0, and paintPlayerData draws a badge for the other positions.
	 */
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

	/**
	 * Current hand order: 0 by size, 1 by count, 2 by colour, as set by the three OnButtonSortBy
	 * methods. OnButtonSort steps it from 0 to 2, from 2 to 1 and from 1 to 0. The update, start
	 * and relink handlers reapply this order whenever they rebuild the hand from server data.
	 */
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
	/**
	 * Set by an end packet that reports the end card as passed. It changes the leave warnings and
	 * the escape decision in requestStandup, and it is cleared when a player leaves or when a
	 * match ends.
	 */
	private boolean IsExceedEndCard = false;
	/**
	 * Static. Each prop animation that starts in showGetCharmAnimation sets it to 0.
	 */
	public static int charmOver;
	public static boolean isVipForAlienData;
	
	/**
	 * Only flips the flag that paintEndCards and paintPlayerData read. The cards themselves are
	 * copied into m_iEndCard by OnMsgGameEndEx.
	 */
	public void showEndCards() {
		m_IsShowEndCard=true;
	}

	public void hideEndCards() {
		m_IsShowEndCard=false;
	}
	
	private Panel m_pTopRankPanel;
	
	/**
	 * Set after this client sends its own table config in sendPlayerConfig. With it set,
	 * OnMsgPlayerConfig skips the score check and the automatic accept when the config status is
	 * 2. OnMsgReLink clears it.
	 */
	public boolean m_bConfigOwner; 	// 洗牌配置权
	public boolean m_bFinish;
	public boolean m_bCloseFrameing;
	public String showIndexName;

	private long lastSaveTime = 0;

	//==================================================================
	private ImageButton 		exitButton ;
	/**
	 * While true, paintPlayerCards draws the last trick from m_iLastCard instead of the live
	 * played cards. In this class only timer 3 reaching zero sets it back to false.
	 */
	private boolean isShowLastTurnCard=false ;
	public boolean isShowCantOutCardTip=false;					    
	/**
	 * Start time of the can't-play tip. render stops drawing the tip 1000 ms after this time and
	 * clears isShowCantOutCardTip.
	 */
	public long showCantOutCartTipTime=0;
	private long msgShowTime = 0;
	private long showEggAnimTimInMil;
	private boolean isShowMyPrepare;
	public boolean isShowConfigHint=false;
	public boolean isShowKangGong=false;
	
	/**
	 * Static flag set when a countdown reaches zero. Every incoming packet clears it in
	 * OnPacketFromServer, and so does painting any visible clock. If it stays set for 15 s,
	 * update() reports the failure and opens the reconnect dialog.
	 */
	public static boolean isTimerEnded;
	private long timerEndedMills;
	
	private static final   int    OUT_CARD_MARGIN  = 12; // 手牌出牌水平偏移
	private int ExceedEndCardPrize;
	private int EndCardIndex;
	/**
	 * showPassAnim stores currentRecordTime + 2000 here. paintPlayerCards only tests whether the
	 * value is positive, so the pass image stays until hidePassAnim or a table reset writes 0.
	 */
	private long[] passAnimation = new long[4]; // 用于记录过将动画播放时机
	/**
	 * Indexed by local position. ON_FWXY_MESSAGEBOX sets an entry; a new player-data packet or a
	 * leave for that position clears it. paintPlayerData blinks a marker while it is set.
	 */
	private boolean[] isPlayerReconnect = new boolean[4]; // 玩家是否断线
	
	/**
	 * Indexed by server seat, unlike the local-position arrays such as m_pCardCount and
	 * m_pUserRank.
	 */
	public TCARD[][] m_iHandCard;
	private TMoveCard[][] m_iOutCard;
	private TCARD[][] m_iLastCard;
	/**
	 * Indexed by local position. OnMsgGameEndEx copies each seat's leftover cards into the row for
	 * SeatToLocal of that seat, and paintEndCards draws them.
	 */
	public TCARD[][] m_iEndCard;
	/**
	 * Number of valid cards in m_iBaseCard, the play the current player must beat. It is zero when
	 * the player on turn leads a new trick, because OnMsgUpdateGame clears the base when the
	 * leader is on turn again.
	 */
	private int m_iBaseCardCount;

	/**
	 * Centre of the head frame at each local position, copied from Config by initGameLayout. Once
	 * the game has started, the paint, touch and animation code moves position 0 to position 3's x
	 * and to a point above the hand.
	 */
	public int[][] headFramePosition = new int[4][2];
	private int[][] clockFramePosition = new int[4][2];
	private int[][] smallCardPosition = new int[4][2];

	/**
	 * Rebuilt on every paint by paintPlayerData: 1 marks a local position that has a seated
	 * player. paintScoreAnimation reads it afterwards to skip empty positions.
	 */
	private int[] playerInLocation; // 玩家当前的坐标排序
	private int showLocationStep;

	private int currentTask; // 当前正在进行的任务id
	private String taskAWard;
	private boolean isActiveEscape = false; //是否活动逃跑

	/**
	 * Seat of the side that gets marker 307 in paintGameLevel, or -1 for no marker. Only the
	 * parity of the seat matters there.
	 */
	private int currentMaker;
	private EndUI2 m_pEndUI2;
	
	/**
	 * Five-bit counter shared by all reconnecting players. It is advanced once per reconnecting
	 * player on each paint, and the marker shows while the value is above 15, so the marker is on
	 * for 16 of every 32 steps.
	 */
	private int reconnectStep; // 标记当前状态为断线重连动画播放的阶段
	
	/**
	 * Frames left in the score display. OnMsgGameEndEx sets it to 40 and render counts it down.
	 * paintScoreAnimation raises the text by half the remaining frames, so it starts 20 pixels up
	 * and settles on the pass position.
	 */
	private int showScoreAnimStep;

	private boolean isShowTaskFinishAnim;

	private String taskFinsher; // 完成任务人员
	/**
	 * Fade counter shared by drawFinishTaskNotice and drawTaskNotice. It rises by 4 per frame
	 * below 255 and by 1 per frame after that. The text shows above 250 and the notice ends above
	 * 450.
	 */
	private int taskFinishBgAlpha;

	private boolean showNextTaskAnim; // 是否显示下一局任务动画

	private int taskOverId;

	private boolean isTaskFinished;
	private boolean isTaskEnd;
	/**
	 * Window and slide positions for paintGameLogo. logo_ads_top is the fixed top of the window,
	 * and logoTop and adsTop are the moving tops of the two images.
	 */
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
	
	/**
	 * Either 0 or 1. The task button toggles it, initTask and any table touch set it to 0, and
	 * render draws the task panel while it is 1.
	 */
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

	/**
	 * Players at the table, including ourselves once ON_FWXY_PLAYERDATA has seen our ids. The
	 * lookup helpers below search it from the end.
	 */
	public static Vector<MsgPlayerData> msgPlayerDataList;
	public static MsgPlayerItem msgPlayerItem;
	/**
	 * Static config shared with other code. OnMsgGameConfig reads into this same object, and
	 * Clear(true) would reset it.
	 */
	public static GameConfig m_cGameConfig;
	public ArrayList<String> m_chatList;
	/**
	 * Formats currentRecordTime as 24-hour HH:mm for paintCurrentTime.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm"); // 时间格式转换器
	
	public static  long m_nLastTick;

	private int trustAnimFrame;
	/**
	 * Set by OnMsgUpdateGame when the turn clock is shortened to 2 because the hand cannot follow.
	 * While it is set, the turn clock does not tick audibly, and an expired clock passes without
	 * counting a timeout or switching trust on.
	 */
	private boolean isNotEnoughCardInHand;
	private boolean isShowTip;
	private byte mTHSCount;
	/**
	 * Seat that leads the current trick. When it equals m_iOutCardPeople, the player on turn may
	 * lead any valid model and cannot pass.
	 */
	private int m_iFirstOutCardPeople;
	private int m_iOutCardPeople;
	/**
	 * Count of plays and contributions made automatically for us. Each timeout or trust action
	 * increments it; relieveTrustState, ClearUI_GameEnd and ClearUI_ButtonStart reset it, and
	 * OnMsgReLink takes the server's value.
	 */
	private int m_iOutTimeCount;
	/**
	 * Image id of the finishing badge for each local position, either 241 or 243, with -1 meaning
	 * no badge.
	 */
	private int[] m_pUserRank;
	private float rotation;
	private long currentRecordTime;
	/**
	 * Runnables for a delayed stand-up or exit are posted here so they run on the main thread
	 * after their delay. close() and sendDIBAO remove them.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable standupThread = null;
	private Runnable escapeThread = null;
	/**
	 * Set to 2 by a relink in game state 2. Each later update packet that carries a first card for
	 * us then rewrites the hand from the server copy and decrements this, so the next two updates
	 * resynchronise even when the counts already match.
	 */
	private int _enforceRefreshPokeTime = 0;
	/**
	 * Four tip slots, but drawTipMessage fills at most three of them.
	 */
	private TipMessage[] tipMsgArray = new TipMessage[4];
	private boolean[] isShowTrust = new boolean[4];
	/**
	 * Hint candidates are built once per turn by onHintCards, guarded by _haveHinted, and
	 * pickHintCards cycles through them with _hintIndex. clearHintCards resets all three fields
	 * before each play, pass and new turn.
	 */
	private ArrayList<TCARD[]> _hintCards;
	private int _hintIndex;
	private boolean _haveHinted;
	private int[] _cardsTable;
	private Bistream bis;

	
	/**
	 * Runs once per frame. It accrues online time, reads device status, saves a checkpoint every
	 * 15 s, steps the game timers, starts at most one guide animation, applies the stand-up and
	 * silence timeouts, turns any downloaded logo bytes into a texture, and keeps the two
	 * sort-helper buttons in line with the hand widget.
	 */
	@Override
	public void update(  double timeInterval)
	{		
		// When Define.bIndexRealName_ is 3, online time is neither counted nor checked. The record
		// time is still refreshed, because the timeouts and paint code use currentRecordTime as
		// the clock.
		if(Define.bIndexRealName_!= 3) {
			long tmpTime = System.currentTimeMillis();
			// The first frame only records a time. onGameLineTime keeps the part below one second:
			// 2350 ms accumulated adds 2 seconds to onlinetime and keeps 350 ms for the next
			// frame.
			if (currentRecordTime != 0) {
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
			// Called every frame because each online-time notice is shown only inside a 15-second
			// window around its mark.
			antiAddictionSet();
		} else {
			currentRecordTime = System.currentTimeMillis();
		}
		
		//获取电池电量
		batterydate = GlGame.getBattery();
		//获取信号的强度
		mPhoneSignal = GlGame.getPhoneSignal();
		mWifiSignal = GlGame.getWifiSignal();
		
		// Every 15 s while the game state is nonzero, hands the time and m_pGame.lastRoomId to
		// saveCurrentTime. ON_FWXY_PLAYERLEAVE calls saveCurrentTime(0, -1) when we leave on
		// purpose.
		if (m_eGameState != 0) {
			if (currentRecordTime - lastSaveTime > 15 * 1000) {
				lastSaveTime = currentRecordTime;

				// 每15秒保存一次数据
				m_pGame.saveCurrentTime(lastSaveTime, m_pGame.lastRoomId);
			}
		}

		// Timers run before the null check below, so countdowns also advance before our own player
		// data has arrived.
		updateTimer();

		// Everything after this point needs our seat and state.
		if (myPlayerData == null)
			return;

		// currentTime is this frame's time. At most one guide animation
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
			// Guides 21, 22 and 20 play only when it is our turn, we are not in state 5 and our
			// logic state is 3. Each guide needs the previous one to have been shown at least 6
			// times. isShowTip is cleared whether or not a guide plays, so a skipped guide waits
			// until OnMsgUpdateGame sets the flag again.
			if(GetMySeatNo() == m_iOutCardPeople)
				if( GetMyState() != 5 )
					if( m_eLogicState[GetMySeatNo()] == 3 )
						m_pGame.playAnim( 21, Platform.screenWidth/2, Config.Game_SelfPass_Y+85*Platform.scaleNumerator/Platform.scaleDenominator);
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
					// Guide 19 points at our head: above the hand at position 3's x once the game
					// has started, otherwise at the waiting-room spot 210 scaled pixels down.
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
					 	// Guide 23 is centred on the hand widget itself.
					 	int d_x,d_y;
					 	d_x = Platform.screenWidth/2;
						d_y = m_pHandCard.getYInParent()+m_pHandCard.getHeight()/2;			
						m_pGame.playAnim( 23, d_x,d_y);
						isShowTip=false;
					}
			
						else if(m_pGame.allAnimShow[21]>=6 && m_pGame.allAnimShow[22]>=6 && m_pGame.allAnimShow[20]>=6 && m_pGame.allAnimShow[19]>=6 && m_pGame.allAnimShow[23]>=6 && isShowTip && m_pGame.allAnimShow[12]<  5)
		{
			// Guide 12 plays at screen centre, 13 scaled pixels above the middle.
			m_pGame.playAnim( 12, Platform.screenWidth/2,Platform.screenHeight/2-getScaleNum(13));
			isShowTip=false;
		}
						
		// A stand-up or table-change request gets 10 s. After that, a table change also stands the
		// player up locally, the progress bar is hidden, both flags are cleared and the screen
		// leaves through exitZensatraGame.
		if( GamePlayState.isRequestStandupInGame || GamePlayState.isChangingRoom )
		{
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
			// If 15 s pass after a countdown reached zero and no packet has cleared isTimerEnded,
			// the failure is reported and the reconnect dialog is offered through
			// showNetLagDialog.
			if( (currentTime - timerEndedMills) >=15000)
			{
				TData.onTalkingDataEvent("长时间没收到数据", null, null);
				TData.gameRelinkFail(m_pGame);
				showNetLagDialog();
			}
		}
		
		// The broadcast panel is a singleton shared with other screens, so it is only updated here
		// while it is visible.
		BroadScrollPanel bpanel = BroadScrollPanel.getInstance();
		if (bpanel.isVisiable()) {
			bpanel.update();
		}
		
		// The download thread only stores bytes, so texture creation has to run here on the frame
		// thread; onCreateTexture then sets pngData back to null.
		if(pngData!=null)
			onCreateTexture();	
		
	
		// The physical-card button has priority over the renew button. Both are shown only in game
		// state 2, and in every other case both are hidden.
		if (m_pHandCard!=null)
		{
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
	 * Shows an online-time notice for 15 seconds at set marks, with onlinetime counted in seconds.
	 * From 18000 the marks are 18000 plus k times 900 for k from 8 down to 0; from 10800 they are
	 * 10800 plus k times 1800 for k from 4 down to 0; below that the only mark is 3600. For
	 * example, 19805 lies in the window 19800 to 19815 and shows text index 3. The text-index
	 * guard means a notice is only reshown when the panel's index differs from the tier's index.
	 */
	private void antiAddictionSet() {
		if( pushPanel == null ) {
			pushPanel = PushContentPanel.getInstance();
			addComponent(pushPanel);
		}
		
		// The panel is created on first use in case init() has not assigned it yet.
		int onlinetime = m_pGame.lobbyPlayerData.onlinetime;
		int time = 18000;
		// The tiers are tested from highest to lowest, so one notice can match at most once per
		// frame.
		if (onlinetime >= time) {
			for (int k = 8; k >= 0; k--) {
				time = k * 15 * 60 + 18000;
				if (onlinetime >= time && onlinetime <= time + 15) {
					if (pushPanel.getTextIndex() != 3) {
						pushPanel.setTextIndex(3);
						pushPanel.showPushContent(m_pGame, getAntiAddictionHint(onlinetime, 5), (byte) 0, 15);
					}
					break;
				}
			}
		} 
		else if (onlinetime >= (time = 10800)) {
			// Second tier: the marks are every 30 minutes from 10800 to 18000, and hint index 3 is
			// used.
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
			// Below 10800 s the only mark is one hour, with hint index 1.
			if (onlinetime >= 3600 && onlinetime <= 3600 + 15) {
				if (pushPanel.getTextIndex() != 1) {
					pushPanel.setTextIndex(1);
					pushPanel.showPushContent(m_pGame, getAntiAddictionHint(onlinetime, 1), (byte) 0, 15);
				}
			}
		}
	}
	
	private PushContentPanel pushPanel;
	
	/**
	 * Splits seconds into whole hours and leftover minutes: 3725 gives 1 hour and 2 minutes. Index
	 * 1 ends the sentence after the minutes, index 3 appends the first long text, and any other
	 * index appends the second long text.
	 */
	private String getAntiAddictionHint(final int time, final int index) {
		StringBuffer sb = new StringBuffer();
		// Integer division drops the seconds, so 3599 is shown as 0 hours and 59 minutes.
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
	
	/**
	 * Polls all eleven timers each frame. A timer with nAddRef above 0 is active. When nElapse
	 * differs from nLastElapse, the new value goes to OnGameTimer; a return of -1, or a value of
	 * 0, releases the timer, and otherwise TgGameTimer.update advances it. OnGameTimer here
	 * returns 0, so in practice release happens when the value reaches 0.
	 */
	private void updateTimer()
	{
		for( int i = 0; i < 11; i++ )
		{
			// Inactive slots are skipped, so a timer released by SetGameTimer(id, 0) stops being
			// polled.
			if( m_GameTimerMap[i].nAddRef > 0 )
			{
				int npID = i;
				int nLastElapse = m_GameTimerMap[i].nLastElapse;
				int nElapse = m_GameTimerMap[i].nElapse;
				// When the value has not changed since the last poll, OnGameTimer is not called
				// again, so each value is reported once.
				if( nLastElapse != nElapse )
				{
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
	
	/**
	 * The isShowQueryDialog guard stops a second dialog from opening. isTimerEnded is cleared
	 * first so that update() does not call this again on the next frame.
	 */
	public void showNetLagDialog() {
		if( !GamePlayState.isShowQueryDialog && isTimerEnded )
		{
			isTimerEnded = false;
			GamePlayState.isShowQueryDialog = true;
			m_pGame.pressDialogButton(LoginConst.DIALOG_RECONNECT, true);
		}
	}
	
	/**
	 * A shake counts as a pass only under the same conditions as the pass button: it is our turn,
	 * we are not in state 5, our logic state is 3, and the pass button is visible and focusable.
	 */
	@Override
	public void didDeviceShake()
	{
		if( GetMySeatNo() == m_iOutCardPeople )
			if( GetMyState() != 5 )
				if( m_eLogicState[GetMySeatNo()] == 3 )
					if(m_pButtonPass != null && m_pButtonPass.isVisiable() && m_pButtonPass.isFocusable() )
					{
						OnButtonPass(true);
						TData.gameOutCard(m_pGame, "摇一摇过牌");
					}
	}

    /**
     * Prepares the screen. It turns on the accelerometer and battery monitor, reads the network
     * type, resets per-table flags, builds the layout, replays buffered packets, pauses music and
     * sets up the logo and push panel. close() undoes the device settings.
     */
    @Override
    public void init() {
        ((GlGame) Platform.getApplication()).setIsAccelerometerEnabled(true);// 启用加速度传感器
        ((GlGame) Platform.getApplication()).enableBatteryMonitor();// 获取电池电量
        // The type is read once here. update() refreshes the signal strengths on every frame but
        // never the type.
        ConnectivityManager connectivityManager = (ConnectivityManager) Platform.getApplication().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network is treated like mobile, value 2, so the phone-signal icons are drawn.
        if (networkInfo == null) {
            mSignalType = 2;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            mSignalType = 1;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            mSignalType = 2;
        }

        mPhoneSignal = GlGame.getPhoneSignal();
        CLog.i("========---->>>手机信号 " + mPhoneSignal);

        mWifiSignal = GlGame.getWifiSignal();
        CLog.i("============---->>>WIFI信号 " + mWifiSignal);

        // Per-table flags are reset before the layout exists, so the replayed packets start from a
        // clean state.
        m_bConfigOwner = false;
        m_bCloseFrameing = false;

        m_bFinish = false;
        m_IsGameHasEverPlayed = false;
        GamePlayState.isRequestStandupInGame = false;
        // Players from an earlier table are dropped before the buffered player-data packets
        // rebuild the list.
        msgPlayerDataList.clear();

        // 初始化游戏界面
        initGameLayout();

        isShowKangGong = false;
        // 处理在此之前缓存的消息
        synchronized (m_pGame.serverToClientMessageList) {
            // Packets received while this screen was not active are replayed in arrival order. The
            // loop holds the list's lock so the network side cannot add to it during the replay,
            // and it has to follow initGameLayout because the handlers change the widgets.
            for (int i = 0; i < m_pGame.serverToClientMessageList.size(); i++) {
                ServerToClientMessage rspd = m_pGame.serverToClientMessageList.get(i);
                CLog.i("process msg in serverToClientMessageList " + rspd.cmdid);
                OnPacketFromServer(rspd.cmdid, rspd.message, rspd.msglen);
            }
            // Clearing inside the same lock means no packet is replayed twice.
            m_pGame.serverToClientMessageList.clear();
        }
        // 关闭背景音乐
        SoundPlayer.Instance().pauseMusic();
        // The broadcast panel is added only when SetConst enables it.
        addBroadScrollPanel();

        // 昆山定制版单独显示 公司logo
        if (Define.currentQuDao == Qudao.KUANSHAN) {
            // One channel fetches its ads image per room; the others set up the static logo with
            // no ads texture.
            checkLogoForKunshanApp();
        } else {
            initAdsLogo();
        }

        // Assigning the panel here means antiAddictionSet finds it non-null and does not add a
        // second instance.
        pushPanel = PushContentPanel.getInstance();
        addComponent(pushPanel);
    }

    /**
     * Runs on return from background: it replays packets that were buffered meanwhile, as init()
     * does, and adds the push panel back only if it is still visible.
     */
    @Override
    public void restoreFromBackground() {
        synchronized (m_pGame.serverToClientMessageList) {
            // The same lock-and-clear order as init, so each buffered packet is handled exactly
            // once.
            for (int i = 0; i < m_pGame.serverToClientMessageList.size(); i++) {
                ServerToClientMessage rspd = m_pGame.serverToClientMessageList.get(i);
                CLog.i("process msg in serverToClientMessageList " + rspd.cmdid);
                OnPacketFromServer(rspd.cmdid, rspd.message, rspd.msglen);
            }
            m_pGame.serverToClientMessageList.clear();
        }
        // The panel is a singleton, so it is re-attached to this screen only when it is showing.
        if (PushContentPanel.getInstance().isVisiable()) {
            addComponent(PushContentPanel.getInstance());
        }
    }

    /**
     * Called from OnMsgGameConfig when the room plays for gold. It moves the card row, the action
     * buttons and our clock and pass positions to Y values read through mXY, building the layout
     * first if it is not there yet, and then adds the money bag and egg buttons.
     */
    private void initGoldRoomXY() {
        Config.Game_Card_Y = mXY.getY(261);
        Config.Game_Card_Selected_Y = mXY.getY(249);
        Config.Game_StartBtn_Y = mXY.getY(200);
        Config.Game_OutCardBtn_Y = Config.Game_StartBtn_Y;
        Config.Game_PassBtn_Y = Config.Game_StartBtn_Y;
        Config.Game_TipBtn_Y = Config.Game_StartBtn_Y;
        Config.Game_SelfClock_Y = mXY.getY(191);
        // The self entries of the clock and pass tables are rewritten too, because initGameLayout
        // copied the older Config values into them.
        clockFramePosition[0][1] = Config.Game_SelfClock_Y;
        Config.Game_SelfPass_Y = mXY.getY(194);
        smallCardPosition[0][1] = Config.Game_SelfPass_Y;

        // OnMsgGameConfig may be replayed before the widgets exist; building them here lets the
        // positioning below proceed.
        if (m_pButtonOutCard == null) {
            initGameLayout();
        }
        // The tip button is placed at the out-card X and the out-card button at the tip X, the
        // same pairing that initGameLayout uses.
        m_pButtonContribution.setPositionInMid(Platform.screenWidth / 2, Config.Game_StartBtn_Y);
        m_pButtonReContribution.setPositionInMid(Platform.screenWidth / 2, Config.Game_StartBtn_Y);
        m_pButtonTip.setPositionInMid(Config.Game_OutCardBtn_X, Config.Game_OutCardBtn_Y);
        m_pButtonOutCard.setPositionInMid(Config.Game_TipBtn_X, Config.Game_TipBtn_Y);
        m_pButtonPass.setPositionInMid(Config.Game_PassBtn_X, Config.Game_PassBtn_Y);
        m_pButtonOrderSort.setPositionInMid(Config.Game_OrderBtn_X, Config.Game_OrderBtn_Y - getScaleNum(28));

        m_pButtonPhysicalCard.setPositionInMid(Config.Game_OrderBtn_X, Config.Game_OrderBtn_Y + getScaleNum(-2));
        m_pButtonRenew.setPositionInMid(Config.Game_OrderBtn_X, Config.Game_OrderBtn_Y + getScaleNum(-2));
        // The hand is re-anchored so that its centre sits on the new selected-card Y;
        // setLiftHeight is then called again for the new position.
        m_pHandCard.setLocation(0, Config.Game_Card_Selected_Y - m_pHandCard.cardHeight / 2);
        m_pHandCard.setLiftHeight();

        // Each call creates and inserts a new money bag button.
        addShopBag();

        // Re-applies the stored lottery counts, which creates the egg button if a count has
        // already arrived.
        updateEggAwardButton(m_pGame.mLotteryCount[0], m_pGame.mLotteryCount[1]);
    }

    /**
     * Builds every widget and wires its listener. The position tables are copied from Config here,
     * so anything that moves Config later must also write to these tables, as initGoldRoomXY does.
     * It ends with ClearUI_GameStart, which depends on the buttons and on m_pKang being created
     * earlier in this method.
     */
    public void initGameLayout() {
        // Head, clock and pass positions are kept per local position: 0 self, 1 right, 2 opposite,
        // 3 left.
        headFramePosition[0][0] = Config.Game_SelfHead_X;
        headFramePosition[0][1] = Config.Game_SelfHead_Y;

        headFramePosition[1][0] = Config.Game_RightHead_X;
        headFramePosition[1][1] = Config.Game_RightHead_Y;

        headFramePosition[2][0] = Config.Game_OppositeHead_X;
        headFramePosition[2][1] = Config.Game_OppositeHead_Y;

        headFramePosition[3][0] = Config.Game_LeftHead_X;
        headFramePosition[3][1] = Config.Game_LeftHead_Y;

        clockFramePosition[0][0] = Config.Game_SelfClock_X;
        clockFramePosition[0][1] = Config.Game_SelfClock_Y;

        clockFramePosition[1][0] = Config.Game_RightClock_X;
        clockFramePosition[1][1] = Config.Game_RightClock_Y;

        clockFramePosition[2][0] = Config.Game_OppositeClock_X;
        clockFramePosition[2][1] = Config.Game_OppositeClock_Y;

        clockFramePosition[3][0] = Config.Game_LeftClock_X;
        clockFramePosition[3][1] = Config.Game_LeftClock_Y;

        smallCardPosition[0][0] = Config.Game_SelfPass_X;
        smallCardPosition[0][1] = Config.Game_SelfPass_Y;

        smallCardPosition[1][0] = Config.Game_RightPass_X;
        smallCardPosition[1][1] = Config.Game_RightPass_Y;

        smallCardPosition[2][0] = Config.Game_OppositePass_X;
        smallCardPosition[2][1] = Config.Game_OppositePass_Y;

        smallCardPosition[3][0] = Config.Game_LeftPass_X;
        smallCardPosition[3][1] = Config.Game_LeftPass_Y;

        // Chat history starts empty for each layout build.
        m_chatList.clear();

        m_IsGameStarted = false;

        isShowConfigHint = false;
        isShowMyPrepare = false;

        // The two numbers passed to each button are its normal and pressed image ids; the disable
        // images are set further down.
        m_pButtonOrderSort = new ImageButton2(155, 401);
        m_pButtonPhysicalCard = new ImageButton2(174, 401);
        m_pButtonRenew = new ImageButton2(175, 401);
        m_pButtonContribution = new ImageButton(169, 170);
        m_pButtonReContribution = new ImageButton(166, 167);
        m_pButtonPass = new ImageButton(158, 159);
        m_pButtonOutCard = new ImageButton(161, 162);
        m_pButtonTip = new ImageButton(622, 623);
        m_pButtonStart = new ImageButton(164, 165);

        // The change-table button sits 30 scaled pixels from the left edge and 25 vertically
        // scaled pixels above the bottom.
        m_pButtonChangeTable = new ImageButton2(472, 401);
        m_pButtonChangeTable.setLocation(getScaleNum(30), Platform.screenHeight - m_pButtonChangeTable.getHeight() - (int) (25 * Platform.globalVScale));

        // 排行榜
        m_pButtonJiFenBang = new ImageButton(653, 654);

        // The chat panel covers the whole screen and starts hidden. touchBegan ignores head taps
        // while it is visible.
        m_pChatPanel = new ChatDialog(this, 0, 0, Platform.screenWidth, Platform.screenHeight);
        m_pChatPanel.setVisiable(false);

        // The chat button is pinned to the right edge and vertically centred on Game_ChatBtn_Y.
        m_pChatButton = new ImageButton(499, -1);
        m_pChatButton.setVisiable(SetConst.getInstance().isShowChat);
        m_pChatButton.setLocation(Platform.screenWidth - m_pChatButton.getWidth(), Config.Game_ChatBtn_Y - m_pChatButton.getHeight() / 2);

        // Head frame 212 gives the size used to place the chat bubbles beside each head.
        int headFrameW = ResManager.Instance().getImageWidth(212);
        int headFrameH = ResManager.Instance().getImageHeight(212);
        // 聊天泡泡
        m_pChatLabel = new ChatLabel[4];
        // Bubble 0 is positioned only when we send a chat, in onButtonSendChatMsg, because its
        // place depends on the game phase.
        for (int i = 0; i < 4; i++) {
            m_pChatLabel[i] = new ChatLabel();
            m_pChatLabel[i].setVisiable(false);
        }

        // The right and opposite bubbles sit to the left of their heads, and the left bubble to
        // the right of its head. OnMsgSendChat moves them again in the waiting room.
        m_pChatLabel[1].setLocation(Config.Game_RightHead_X - headFrameW / 2 - m_pChatLabel[1].getWidth(), Config.Game_RightHead_Y - headFrameH / 2
                - m_pChatLabel[1].getHeight() / 2);
        m_pChatLabel[2].setLocation(Config.Game_OppositeHead_X - headFrameW / 2 - m_pChatLabel[2].getWidth(), Config.Game_OppositeHead_Y + headFrameH / 2
                - m_pChatLabel[2].getHeight() / 2);
        m_pChatLabel[3].setLocation(Config.Game_LeftHead_X + headFrameW / 2, Config.Game_LeftHead_Y - headFrameH / 2 - m_pChatLabel[3].getHeight() / 2);

        m_pChatLabel[1].flip = 64;
        m_pChatLabel[2].flip = 192;
        // 魅力值
        m_pCharAnimation = new CharmAnimation[4];
        // One charm animation per local position, started by showGetCharmAnimation from the
        // sender's position.
        for (int i = 0; i < 4; i++) {
            m_pCharAnimation[i] = new CharmAnimation();
        }
        m_pButtonContribution.setPositionInMid(Platform.screenWidth / 2, Config.Game_StartBtn_Y);
        m_pButtonReContribution.setPositionInMid(Platform.screenWidth / 2, Config.Game_StartBtn_Y);
        m_pButtonTip.setPositionInMid(Config.Game_OutCardBtn_X, Config.Game_OutCardBtn_Y);
        m_pButtonOutCard.setPositionInMid(Config.Game_TipBtn_X, Config.Game_TipBtn_Y);
        m_pButtonPass.setPositionInMid(Config.Game_PassBtn_X, Config.Game_PassBtn_Y);
        m_pButtonOrderSort.setPositionInMid(Config.Game_OrderBtn_X, Config.Game_OrderBtn_Y - getScaleNum(20));
        m_pButtonPhysicalCard.setPositionInMid(Config.Game_OrderBtn_X, Config.Game_OrderBtn_Y + getScaleNum(10));
        m_pButtonRenew.setPositionInMid(Config.Game_OrderBtn_X, Config.Game_OrderBtn_Y + getScaleNum(10));
        m_pButtonPhysicalCard.setVisiable(false);
        m_pButtonRenew.setVisiable(false);

        // The hand widget reports selection changes back through the CardSelectReactor methods
        // checkOutCard and tipForCard.
        m_pHandCard = new HandCardUI(m_pGame);
        m_pHandCard.setCardSelectTipper(this);
        // The hand spans the full screen width and is 88 scaled pixels high.
        m_pHandCard.setPreferedSize(Platform.screenWidth, getScaleNum(88));
        m_pHandCard.setLocation(0, Config.Game_Card_Selected_Y - m_pHandCard.cardHeight / 2);
        addComponent(m_pHandCard);
        // 禁用按钮的图片
        m_pButtonReContribution.setDisableKey(168);
        m_pButtonContribution.setDisableKey(171);
        m_pButtonPass.setDisableKey(160);
        m_pButtonOutCard.setDisableKey(163);

        // The rank panel paints frame 95 first and its children after, so the scroll list appears
        // on top of the frame.
        m_pTopRankPanel = new Panel() {
            @Override
            public void paint(CGraphics g, final int dx, final int dy) {
                m_pGame.sprite.paintFrame(g, 95, dx + width / 2, dy + height / 2, 0, scale, scale, 0, 255);
                super.paint(g, dx, dy);
            }
        };

        // The panel is 208 by 258 scaled pixels and centred on screen.
        int rank_w = getScaleNum(208);
        int rank_h = getScaleNum(258);

        m_pTopRankPanel.setPreferedSize(rank_w, rank_h);
        m_pTopRankPanel.setLocation((Platform.screenWidth - rank_w) / 2, (Platform.screenHeight - rank_h) / 2);

        // The scroll list fills the area between the TopScore bounds in Config.
        scrollRankPanel = new UserRankPanel();
        scrollRankPanel.setPreferedSize(Config.Game_TopScore_PanelRight - Config.Game_TopScore_PanelLeft, Config.Game_TopScore_EndLineY
                - Config.Game_TopScore_FirstLineY);
        scrollRankPanel.setLocation(Config.Game_TopScore_PanelLeft, Config.Game_TopScore_FirstLineY);

        // Row height is the scaled 12 plus a quarter of it: at scale 1 that is 15 pixels, so the
        // 20 rows scroll over 300 pixels.
        int fontH = getScaleNum(12);
        fontH += (fontH / 4);
        // Twenty rows are created up front; parseJifenbangText fills them by index.
        for (int i = 0; i < 20; i++) {
            UserRankComponent c = new UserRankComponent(i + 1, Config.Game_TopScore_PanelRight - Config.Game_TopScore_PanelLeft, fontH);
            c.setLocation(0, i * (fontH));
            scrollRankPanel.addComponent(c);
        }

        // The scroll area matches the total height of the twenty rows.
        scrollRankPanel.setScrollArea(Config.Game_TopScore_PanelRight - Config.Game_TopScore_PanelLeft, fontH * 20);

        m_pTopRankPanel.addComponent(scrollRankPanel);
        // The info panel starts with no player; touchBegan sets one when a head is tapped.
        playerInfoPanel = new PlayInfoPanel(this);
        playerInfoPanel.setMsgPlayerData(null);

        addComponent(m_pButtonReContribution);
        addComponent(m_pButtonContribution);
        addComponent(m_pButtonPass);
        addComponent(m_pButtonOutCard);
        addComponent(m_pButtonTip);
        addComponent(m_pButtonChangeTable);
        addComponent(m_pButtonJiFenBang);
        addComponent(m_pButtonStart);
        // The chat button is not added in room mode 3, although it still exists.
        if (m_pGame.iRoomMode != 3) {
            addComponent(m_pChatButton);
        }
        addComponent(m_pButtonOrderSort);
        addComponent(m_pButtonPhysicalCard);
        addComponent(m_pButtonRenew);
        // Created after ClearUI_GameStart's first user has been wired, but before that call at the
        // end of this method.
        m_pKang = new boolean[4];
        m_pUserRank = new int[4];
        for (int i = 0; i < 4; i++) {
            m_pUserRank[i] = -1;
        }
        // No maker is known until a deal or relink sets one.
        currentMaker = -1;
        settingButton = new ImageButton(181, 182);
        exitButton = new ImageButton(179, 180);
        m_pButtonTrust = new ImageButton(176, 177);
        m_pButtonTask = new TaskImageButton(813, 814);
        // The task button starts hidden through ClearUI_GameStart, and OnMsgTask shows it.
        m_pButtonTask.setPositionInMid(54 * Platform.scaleNumerator / Platform.scaleDenominator, 65 * Platform.scaleNumerator / Platform.scaleDenominator);
        addComponent(m_pButtonTask);

        exitButton.setPositionInMid(Config.Game_QuitBtn_X, Config.Game_QuitBtn_Y);
        settingButton.setPositionInMid(Config.Game_SetBtn_X, Config.Game_SetBtn_Y);
        m_pButtonTrust.setPositionInMid(Config.Game_AutoBtn_X, Config.Game_AutoBtn_Y);
        m_pButtonTrust.setDisableKey(178);
        m_pButtonTrust.setFocusable(false);
        addComponent(exitButton);
        addComponent(m_pButtonTrust);
        addComponent(settingButton);

        addComponent(m_pCharAnimation[0]);
        addComponent(m_pCharAnimation[1]);
        addComponent(m_pCharAnimation[2]);
        addComponent(m_pCharAnimation[3]);

        addComponent(m_pChatLabel[0]);
        addComponent(m_pChatLabel[1]);
        addComponent(m_pChatLabel[2]);
        addComponent(m_pChatLabel[3]);

        addComponent(playerInfoPanel);
        addComponent(m_pChatPanel);
        m_pEndUI2 = new EndUI2();
        addComponent(m_pEndUI2);
        // The rank panel is added only for the main version; OnButtonShowJiFenBang shows it.
        if (Define.currentQuDao.isMainVer()) {
            addComponent(m_pTopRankPanel);
            m_pTopRankPanel.setVisiable(false);
        }

        // Each listener forwards to a method on this screen, so the button behaviour lives in
        // those methods.
        m_pButtonJiFenBang.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                OnButtonShowJiFenBang();
            }
        });

        m_pButtonChangeTable.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                OnButtonChangeTable();
            }
        });

        m_pButtonStart.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                OnButtonStart(false);
            }
        });

        exitButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                queryForExit();
            }
        });

        settingButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                showSetDialog();
            }
        });

        m_pButtonTip.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                onButtonHint();
            }
        });

        m_pButtonPass.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                TData.gameOutCard(m_pGame, "按钮不出");
                OnButtonPass(false);
            }
        });

        m_pButtonOutCard.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                OnButtonOutCard(false);
            }
        });

        m_pButtonContribution.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                OnButtonContribution(false);
            }
        });

        m_pButtonReContribution.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                OnButtonReContribution(false);
            }
        });

        // Every selection change in the hand re-evaluates which action buttons are enabled.
        m_pHandCard.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                checkWithBaseCard();
            }
        });

        m_pButtonTrust.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                OnButtonTrust();
            }
        });

        m_pButtonOrderSort.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                OnButtonSort();
            }
        });

        m_pChatPanel.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                m_pChatPanel.showPanel(false);
            }
        });
        m_pChatButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerfermed(Component c) {
                m_pChatPanel.showPanel(true);
            }
        });
        // Toggles the task panel drawn by render.
        m_pButtonTask.addActionListener(new ActionListener() {
            @Override
            public void actionPerfermed(Component c) {
                if (TASKSHOW == 0) {
                    TASKSHOW = 1;
                } else {
                    TASKSHOW = 0;
                }
            }
        });
        // Sends two analytics events, then has the hand widget run its physical-card action.
        m_pButtonPhysicalCard.addActionListener(new ActionListener() {
            @Override
            public void actionPerfermed(Component c) {
                TData.onTalkingDataEvent("理牌", null, null);
                TData.gamePhysicalCard(m_pGame, "按钮理牌");
                m_pHandCard.onBtnPhysicalCard();
                PlaySound.playEffect(R.raw.sndbutton);
            }
        });

        m_pButtonRenew.addActionListener(new ActionListener() {
            @Override
            public void actionPerfermed(Component c) {
                TData.onTalkingDataEvent("恢复", null, null);
                TData.gamePhysicalCard(m_pGame, "按钮恢复");
                m_pHandCard.onBtnRenew(m_eOrderModel);
                PlaySound.playEffect(R.raw.sndbutton);
            }
        });
        // Leaves the table cleared with every action button hidden until a packet shows them.
        ClearUI_GameStart();
    }

    /**
     * Builds the money bag button in the bottom-right corner. Each call creates a new button,
     * which is inserted at index 0 so that it sits beneath the other components.
     */
    private void addShopBag()
    {
        moneyBagButton = new ImageButton(689, -1) {};
        moneyBagButton.setPositionInMid(Platform.screenWidth-moneyBagButton.getWidth()/2, Platform.screenHeight-moneyBagButton.getHeight()/2);
        moneyBagButton.addActionListener(new ActionListener(){
            public void actionPerfermed(Component c)
            {
            	m_pGame.showDialogBuyEggBag(0);
            }
        });
        // Index 0 puts the button first in the component list.
        insertComponentAt(moneyBagButton, 0);
        int yb = 0;
        if(GamePlayState.myPropsData != null)
        {
            yb = GamePlayState.myPropsData.yb;
        }
        // The button is focusable only when GamePlayState.myPropsData reports a nonzero yb;
        // missing props data counts as 0.
        moneyBagButton.setFocusable(yb!=0?true:false);
    }
    /**
     * Starts the spinner that paintLoading draws over the money bag; netResultBuyEggbag stops it.
     */
    public void showLoading()
    {
    	isShowLoading = true;
    }
    /**
     * Stops the spinner and re-reads yb, since a purchase may change whether the bag can be
     * pressed.
     */
    public void netResultBuyEggbag()
    {
    	isShowLoading = false;
        int yb = 0;
        if(GamePlayState.myPropsData != null)
        {
            yb = GamePlayState.myPropsData.yb;
        }
        moneyBagButton.setFocusable(yb!=0?true:false);
    }
    /**
     * Creates the egg button near the upper right of the screen. A click starts the wag animation
     * and the lottery request, and clicks are ignored while a request is in flight.
     */
    private void addEggAwardButton(int num,int allnum)
    {
        mEggAwardButton = new EggAwardButton(m_pGame, num, allnum);
        mEggAwardButton.setPositionInMid(Platform.screenWidth*17/20 -getScaleNum(2), Platform.screenHeight*6/25-getScaleNum(4));
        mEggAwardButton.addActionListener(new ActionListener(){
            public void actionPerfermed(Component c)
            {
                // isNeting is true while a request is pending, which stops duplicate lottery
                // calls.
                if(!mEggAwardButton.isNeting())
                {
                	mEggAwardButton.showEggWagAnim();
                    netRoomLottery();
                }
            }
        });
        insertComponentAt(mEggAwardButton, 0);
    }
    /**
     * Ignored in rooms that do not play for gold and when allnum is 0. Otherwise it stores both
     * counts on m_pGame, so initGoldRoomXY can re-apply them, and creates the button the first
     * time.
     */
    public void updateEggAwardButton(int num,int allnum)
    {
        // Returning before the store means a zero allnum leaves the previous counts in place.
        if(m_cGameConfig.m_cfPlayGold == 0 || allnum == 0){
            return;
        }
        m_pGame.mLotteryCount[0] = num;
        m_pGame.mLotteryCount[1] = allnum;
        // The first call creates the button; later calls only update its state.
        if(mEggAwardButton == null)
        {
            addEggAwardButton(num,allnum);
        }
        else
        {
            mEggAwardButton.setEggState(num,allnum);
        }
    }
    /**
     * Cancels a pending delayed stand-up. After an active escape it runs the exit runnable
     * immediately instead of waiting for the 1500 ms delay.
     */
    public void sendDIBAO()
    {
        CLog.i("sendDIBAO     "+isActiveEscape);
        // Removing the callback and nulling the field also lets ON_FWXY_PLAYERLEAVE take the
        // delayed-exit path later.
        if(standupThread != null)
        {
            mHandler.removeCallbacks(standupThread);
            standupThread = null;
            CLog.i("sendDIBAO     standupThread != null  "+isActiveEscape);
        }
        // Reposting after removal runs the exit at the next main-loop turn.
        if(isActiveEscape&&escapeThread!=null)
        {
            CLog.i("sendDIBAO    escapeThread != null  "+isActiveEscape);
            mHandler.removeCallbacks(escapeThread);
            mHandler.post(escapeThread);
        }
    }
    
    /**
     * Adds the shared broadcast panel in its in-game mode when SetConst allows it.
     */
    private void addBroadScrollPanel()
    {
    	if(SetConst.getInstance().isShowBroadScroll)
    	{
    		BroadScrollPanel bpanel =  BroadScrollPanel.getInstance();
        	bpanel.setInGame(true);
        	addComponent(bpanel);
    	}
    }
    
    /**
     * Every nonzero game state counts as playing, including 3.
     */
    private boolean IsGamePlaying()
    {
        return m_eGameState != 0;
    }

    /**
     * Plays the current selection when the finger is released above the hand's top edge, in game
     * state 2 with our turn and the out-card button visible. A legal selection is played as if the
     * button were pressed; otherwise the can't-play tip shows for one second.
     */
    public void checkOutCard(TCARD cardsInHand[], int handCardCount) {
        
        // fingerPointY lower than the hand's Y means the finger ended above the hand.
        if(m_eGameState == 2 && GetMySeatNo() == m_iOutCardPeople && m_pButtonOutCard.isVisiable()&&m_pHandCard.fingerPointY<m_pHandCard.getYInParent())
        {
        	if(m_pButtonOutCard.isFocusable())
        	{
        		m_pGame.updateAnimConfig(22,(byte) 6);
                OnButtonOutCard(false);
                TData.onTalkingDataEvent("拖动出牌", null, null);
                TData.gameOutCard(m_pGame, "拖动出牌");
        	}
        	else
        	{
                isShowCantOutCardTip = true;
                showCantOutCartTipTime = currentRecordTime;
        	}
        }
        
    }

    /**
     * Extends a tapped card into a matching group for the trick being followed. It works out the
     * model of the cards to beat and asks CGameTip to complete the selection around selectIndex.
     * It only acts when the option is on, in game state 2, on our turn, when we are following
     * rather than leading, and when there is a base to beat.
     */
    public void tipForCard(TCARD cards[], int handCardCount, int selectIndex)
    {
        if(!GamePlayState.isTipForCard)
        {
            return;
        }
        if(m_eGameState != 2)
        {
            return;
        }
        if(GetMySeatNo() != m_iOutCardPeople)
        {
            return;
        }
        if(m_iOutCardPeople == m_iFirstOutCardPeople)
        {
            return;
        }
        if(m_iBaseCardCount <= 0)
        {
            return;
        }
        // mt receives the index from GetCardModel but is not read afterwards.
        MutableInt mt = new MutableInt();
        CLog.i("----  GetCardModel ---------- tipForCard()");
        // iTempCard is passed as the output buffer; checkWithBaseCard clears it on each selection
        // change.
        int cardModel = CGameRule.GetCardModel(m_iBaseCard, m_iBaseCardCount, iTempCard, 0,
                mt);
        // Models 2 and 5 use the pair helper, 3 and 6 the three helper, and 7 tries three and
        // falls back to pair. Models 8 and 10 use the bomb helper with the base count, and 4 and 9
        // use the run helper, with true for 9.
        if(cardModel == 2)
        {
            CGameTip.tipForPair(cards, handCardCount, selectIndex);
        }
        else if(cardModel == 3)
        {
            CGameTip.tipForThree(cards, handCardCount, selectIndex);
        }
        else if(cardModel == 7)
        {
            boolean isSuccess = CGameTip.tipForThree(cards, handCardCount, selectIndex);
            if(!isSuccess)
            {
                CGameTip.tipForPair(cards, handCardCount, selectIndex);
            }
        }
        else if(cardModel == 5)
        {
            CGameTip.tipForPair(cards, handCardCount, selectIndex);
        }
        else if(cardModel == 8)
        {
            CGameTip.tipForBomb(cards, handCardCount, selectIndex, m_iBaseCardCount);
        }
        else if(cardModel == 10)
        {
            CGameTip.tipForBomb(cards, handCardCount, selectIndex, m_iBaseCardCount);
        }
        else if(cardModel == 4)
        {
            CGameTip.tipForCon(cards, handCardCount, selectIndex, false);
        }
        else if(cardModel == 9)
        {
            CGameTip.tipForCon(cards, handCardCount, selectIndex, true);
        }
        else if(cardModel == 6)
        {
            CGameTip.tipForThree(cards, handCardCount, selectIndex);
        }
    }

    public void cardExpand()
    {
    }
    /**
     * Recomputes which action button is enabled from the current selection, using the scratch
     * arrays iTempCard and iTempCard1, which are cleared first. In game state 2, a lead needs any
     * valid model and a follow needs CanOutCard against the base. In game state 1, exactly one
     * selected card enables both contribution buttons when it matches the required index, or when
     * no index is required, unless it is the special card.
     */
    protected void checkWithBaseCard()
    {
        // All 27 scratch slots are cleared because getChoosedCards fills only the first count
        // entries.
        for(int i = 0; i < 27; i++)
        {
            iTempCard[i].clear();
            iTempCard1[i].clear();
        }
        // Outside game states 1 and 2 no button changes.
        if(m_eGameState == 2)
        {
            int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
            if(iTempCardCount == 0)
            {
                m_pButtonOutCard.setFocusable(false);
                return;
            }
            // Only the player on turn has the out-card button enabled or disabled here; other
            // players' buttons are hidden by the update handler.
            if(GetMySeatNo() == m_iOutCardPeople)
            {
                if(m_iOutCardPeople == m_iFirstOutCardPeople)
                {
                    CLog.i("----  GetCardModel ---------- checkWithBaseCard()");
                    m_pButtonOutCard.setFocusable(CGameRule.GetCardModel(iTempCard,
                            iTempCardCount, iTempCard1, 0, iTempMaxIndex) == 0 ? false : true);
                }
                else
                {
                    m_pButtonOutCard.setFocusable(CGameRule.CanOutCard(iTempCard, iTempCardCount,
                            m_iBaseCard, m_iBaseCardCount));
                }
            }
        }
        else if(m_eGameState == 1)
        {
            // In game state 1 the same selection drives both contribution buttons together.
            int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
            if(iTempCardCount == 0)
            {
                m_pButtonContribution.setFocusable(false);
                m_pButtonReContribution.setFocusable(false);
                return;
            }
            else if(iTempCardCount == 1)
            {
                // An index of -1 means no particular card is required, so any single card may be
                // given.
                if(m_iContributionCardIndex[GetMySeatNo()] == -1)
                {
                    m_pButtonContribution.setFocusable(true);
                    m_pButtonReContribution.setFocusable(true);
                }
                else if(m_iContributionCardIndex[GetMySeatNo()] == CGameRule
                        .GetCardIndex(iTempCard[0]))
                {
                    // A card matching the required index is still refused if it is the special
                    // card itself, compared by both Color and Num.
                    if(iTempCard[0].Color == CGameRule.m_iSpecialCard.Color && iTempCard[0].Num == CGameRule.m_iSpecialCard.Num)
                    {
                        m_pButtonContribution.setFocusable(false);
                        m_pButtonReContribution.setFocusable(false);
                    }
                    else
                    {
                        m_pButtonContribution.setFocusable(true);
                        m_pButtonReContribution.setFocusable(true);
                    }
                }
                else
                {
                    m_pButtonContribution.setFocusable(false);
                    m_pButtonReContribution.setFocusable(false);
                }
            }
            else
            {
                m_pButtonContribution.setFocusable(false);
                m_pButtonReContribution.setFocusable(false);
            }
        }
        if(iTempCard[0] == iTempCard[1])
        {
            CLog.i("fsfsfasdf");
        }
    }

    /**
     * Toggles trust. Turning it on also handles any pending duty at once: in contribution state 1
     * it gives the first card with the required index that is not the special card, in
     * contribution state 2 it gives the lowest-index card, and on our turn in game state 2 it runs
     * the turn-timeout path. Nothing happens in state 5 or in game states 0 and 3.
     */
    private void OnButtonTrust()
    {
        if(GetMyState() == 5)
        {
            return;
        }
        // Trust only applies while cards are being contributed or played.
        if(m_eGameState == 0
                || m_eGameState == 3)
        {
            return;
        }
        CLog.i("onButtonTrust " + m_pGame.m_bTrust);
        // With trust already on, the call cancels it and sends the cancel packet.
        if(m_pGame.m_bTrust)
        {
            relieveTrustState();
        }
        else
        {
            TData.onTalkingDataEvent("托管", null, null);
            TData.gameTrust(m_pGame, "主动托管");
            sendTrustState();
            m_pGame.m_bTrust = true;
            if(m_eGameState == 1)
            {
                if(GetMyState() != 5)
                {
                    TCARD cardsInHand[] = m_pHandCard.getCards();
                    // Contribution state 1 means a card with m_iContributionCardIndex is owed.
                    if(m_eContributionState[GetMySeatNo()] == 1)
                    {
                        TCARD iTempCard = cardsInHand[0];
                        // The search starts at index 1, so card 0 is the fallback. Card 0 is also
                        // used when it is the only card that matches.
                        for(int i = 1; i < m_pHandCard.getHandCardCount(); i++)
                        {
                            if(CGameRule.GetCardIndex(cardsInHand[i]) == m_iContributionCardIndex[GetMySeatNo()] && (cardsInHand[i].Color != CGameRule.m_iSpecialCard.Color
                                    || cardsInHand[i].Num != CGameRule.m_iSpecialCard.Num))
                            {
                                iTempCard = cardsInHand[i];
                                break;
                            }
                        }
                        // Counts as one automatic play toward the timeout total.
                        m_iOutTimeCount++;
                        CLog.i("你已累积托管出牌%d次，累积5次托管出牌视为逃跑");
                        m_pHandCard.clearChoosedCard();
                        iTempCard.Choose = true;
                        OnButtonContribution(true);
                    }
                    else if(m_eContributionState[GetMySeatNo()] == 2)
                    {
                        // Contribution state 2 gives the card with the lowest GetCardIndex: for
                        // indices 9, 3 and 7 the card with index 3 is chosen.
                        TCARD iTempCard = cardsInHand[0];
                        for(int i = 1; i < m_pHandCard.getHandCardCount(); i++)
                        {
                            if(CGameRule.GetCardIndex(cardsInHand[i]) < CGameRule
                                    .GetCardIndex(iTempCard))
                            {
                                iTempCard = cardsInHand[i];
                            }
                        }
                        m_iOutTimeCount++;
                        m_pHandCard.clearChoosedCard();
                        iTempCard.Choose = true;
                        OnButtonReContribution(true);
                    }
                }
            }
            else if(m_eGameState == 2 && GetMySeatNo() == m_iOutCardPeople)
            {
                // Stops the turn clock and the auto-pass timer before acting, so they cannot fire
                // a second action.
                KillClock(5);
                KillClock(9);
                if(m_pButtonOutCard.isVisiable())
                {
                    // OnGameTimer with a value of 0 runs the same play-or-pass path as an expired
                    // turn clock. It is used only while the out-card button is visible, which
                    // means it is our turn.
                    OnGameTimer(5, 0);
                }
            }
            PlaySound.playEffect(R.raw.sndbutton);
        }
    }

    /**
     * Accepts the table config offered by another player: kind 1 on packet 1054, then stops timers
     * 4 and 10.
     */
    public final void acceptPlayerConfig()
    {
        MsgRePlayerConfig msgData = new MsgRePlayerConfig();
        msgData.m_iReConfigKind = 1;
        m_pGame.SendPacket(1054, msgData, MsgRePlayerConfig.sizeof());
        KillClock(4);
        KillClock(10);
    }

    /**
     * Proposes a config with kind 0 and the three chosen indexes, stops the config timer and marks
     * this client as the config owner.
     */
    public final void sendPlayerConfig(int basePoint, int outcardtime, int maxlevel)
    {
        MsgRePlayerConfig msgData = new MsgRePlayerConfig();
        msgData.m_iBasePointIndex = basePoint;
        msgData.m_iOutCardTimeIndex = outcardtime;
        msgData.m_iMaxLevel = maxlevel;
        msgData.m_iReConfigKind = 0;
        m_pGame.SendPacket(1054, msgData, MsgRePlayerConfig.sizeof());
        KillClock(10);
        m_bConfigOwner = true;
    }

    /**
     * Passes our turn. Hint state and GamePlayState.initStep are reset before the turn check, so
     * they are reset even when it is not our turn. The pass animation is drawn before the server
     * replies.
     */
    private void OnButtonPass(boolean bOutTime)
    {
    	
    	// A fresh hint list is built on the next turn.
    	clearHintCards();
    	GamePlayState.initStep = 0;
    	
        CLog.i("outButtonPass " + bOutTime);
        // Passing outside play or off-turn does nothing beyond the resets above.
        if(!IsGamePlaying() || GetMySeatNo() != m_iOutCardPeople)
        {
            return;
        }
        // Deselects all cards, and the margins are then recalculated for the unchanged hand.
        m_pHandCard.clearChoosedCard();
       
        m_pHandCard.calcCardMargin();
        
        m_pButtonStart.setVisiable(false);
        m_pButtonChangeTable.setVisiable(false);
        m_pButtonJiFenBang.setVisiable(false);
        m_pButtonOutCard.setVisiable(false);
        m_pButtonTip.setVisiable(false);
        m_pButtonPass.setVisiable(false);
        // showPassAnim takes a server seat, which is why nSeat is used rather than position 0.
        showPassAnim(myPlayerData.nSeat);
        MsgPass msgData = new MsgPass();
        msgData.m_iSeat = GetMySeatNo();
        msgData.m_bOutTime = bOutTime;
        // Packet 1039 carries our seat and whether the pass was forced by a timeout.
        m_pGame.SendPacket(1039, msgData, MsgPass.sizeof());
        KillClock(5);
        KillClock(9);
        PlaySound.playEffect(R.raw.sndpass);
    }

    /**
     * Plays the selected cards. They are sorted by size, copied into our out-card slots, animated
     * onto the table and removed from the hand before the server confirms. The packet takes its
     * model, index and real cards from CGameRule's m_iTemp fields, which the timeout path sets by
     * hand before calling here.
     */
    private void OnButtonOutCard(boolean bOutTime)
    {
        CLog.i("outButtonOutCard");
        clearHintCards();
        if(!IsGamePlaying() || GetMySeatNo() != m_iOutCardPeople)
        {
            return;
        }
        // Counted before the selection is read, so the physical-card bookkeeping sees the cards
        // still in hand.
        m_pHandCard.countOutCard4PhysicalCardCount();
        TCARD iTempCard[] = TCARD.createCardArray(27);
        int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
        // Sorting happens before the empty check; with no selection nothing is sent.
        CGameRule.SortCardBySize(iTempCard, iTempCardCount);
        if(iTempCardCount == 0)
        {
            return;
        }
        int myseat = GetMySeatNo();
        // Our out-card row is indexed by server seat like the others.
        m_iOutCardCount[myseat] = iTempCardCount;
        for(int i = 0; i < iTempCardCount; i++)
        {
            TCARD.copy(m_iOutCard[myseat][i], iTempCard[i]);
        }
        // Animation runs with bAnim true, so the cards fly from the hand to the pass position.
        arrangeOutCardPosition(myseat, iTempCardCount, true);
        m_pHandCard.removeCards(iTempCard, iTempCardCount);
        m_pButtonStart.setVisiable(false);
        m_pButtonChangeTable.setVisiable(false);
        m_pButtonJiFenBang.setVisiable(false);
        m_pButtonOutCard.setVisiable(false);
        m_pButtonTip.setVisiable(false);
        m_pButtonPass.setVisiable(false);
        // Packet 1038 goes out with the played cards converted to bytes.
        MsgCard msgData = new MsgCard();
        msgData.m_iSeat = GetMySeatNo();
        msgData.m_bOutTime = bOutTime;
        msgData.m_iOutCardCount = iTempCardCount;
        msgData.m_eCardModel = CGameRule.m_iTempCardModel;
        msgData.m_iCardIndex = CGameRule.m_iTempCardIndex;
        CGameRule.CardToByte(iTempCard, msgData.m_iOutCard, iTempCardCount);
        // m_iRealCard uses iTempCardCount entries of m_iTempBaseCard, so that array must hold at
        // least as many cards as were played.
        CGameRule.CardToByte(CGameRule.m_iTempBaseCard, msgData.m_iRealCard, iTempCardCount);
        m_pGame.SendPacket(1038, msgData, MsgCard.sizeof());
        KillClock(5);
        KillClock(9);
        // nSex equal to 49 is passed as the male flag of PlayCardSound.
        PlayCardSound(msgData.m_eCardModel, msgData.m_iCardIndex, myPlayerData.nSex == 49);
    }

    /**
     * True while the start button is visible; null before the layout is built.
     */
    public boolean isWaitingForPrepare()
    {
        return (null != m_pButtonStart && m_pButtonStart.isVisiable());
    }

    /**
     * Shows the start button and places it with the rank and change-table buttons. When mRankType
     * is 1 the start button goes right of centre and the rank button left. Otherwise the start
     * button is centred, with room mode 3 pairing it with the rank button instead. In the
     * round-end case tested below, the change-table button stays hidden.
     */
    private void showButtonStart2()
    {
        
            m_pButtonStart.setVisiable(true);
            int d_y = getStartButtonY();
            // mRankType comes from the RankType entry of the room rule, parsed by
            // getTreeNodemRankType.
            if(mRankType == 1)
            {
                m_pButtonJiFenBang.setVisiable(true);
                // A 30-pixel gap, scaled, on each side of the screen centre.
                int tempM = (Platform.scaleNumerator * 30) / Platform.scaleDenominator;
                // Game state 3, not single mode, the end card not passed, and both levels 0 and 3
                // within EndCardIndex or EndCardIndex being 0: only then is change table left
                // hidden.
                if(m_eGameState == 3
                        && isSingleMode != 1
                        && !IsExceedEndCard
                        && (m_iGameLevel[0] <= EndCardIndex || EndCardIndex == 0)
                        && (m_iGameLevel[3] <= EndCardIndex || EndCardIndex == 0))
                {
                    m_pButtonStart.setLocation(Platform.screenWidth / 2 + tempM, d_y
                            - m_pButtonJiFenBang.getHeight() / 2);
                    m_pButtonJiFenBang.setLocation(Platform.screenWidth / 2 - tempM
                            - m_pButtonStart.getWidth(), d_y - m_pButtonStart.getHeight() / 2);

                }
                else
                {
                    m_pButtonStart.setLocation(Platform.screenWidth / 2 + tempM, d_y
                            - m_pButtonJiFenBang.getHeight() / 2);
                    m_pButtonJiFenBang.setLocation(Platform.screenWidth / 2 - tempM
                            - m_pButtonStart.getWidth(), d_y - m_pButtonStart.getHeight() / 2);
                    m_pButtonChangeTable.setVisiable(true);

                }
            }
            else if(LobbyScreen.index_room != 2)
            {
                // When LobbyScreen.index_room is 2, the start button is simply centred.
                if(m_eGameState == 3
                        && isSingleMode != 1
                        && !IsExceedEndCard
                        && (m_iGameLevel[0] <= EndCardIndex || EndCardIndex == 0)
                        && (m_iGameLevel[3] <= EndCardIndex || EndCardIndex == 0))
                {
                    m_pButtonStart.setPositionInMid(Platform.screenWidth / 2, d_y);

                }
                else
                {
                    int tempM = (Platform.scaleNumerator * 30) / Platform.scaleDenominator;
                    // Room mode 3 shows the rank button instead of change table.
                    if(m_pGame.iRoomMode ==3){
                        m_pButtonJiFenBang.setVisiable(true);
                        m_pButtonJiFenBang.setLocation(Platform.screenWidth / 2 + tempM, d_y
                            - m_pButtonJiFenBang.getHeight() / 2);
                        m_pButtonStart.setLocation(Platform.screenWidth / 2 - tempM
                            - m_pButtonStart.getWidth(),
                             d_y - m_pButtonStart.getHeight() / 2); 
                    }else{
                        m_pButtonChangeTable.setVisiable(true);
                        m_pButtonStart.setPositionInMid(Platform.screenWidth / 2, d_y);
                    }

                }
            }else {
                // Room index 2 gets only the centred start button.
                m_pButtonStart.setPositionInMid(Platform.screenWidth / 2, d_y);
            }
    }

    /**
     * Parses the top-list JSON in GamePlayState.jifenbangResultText. A data field that is null, or
     * the text null, shows an error box. Otherwise rankcount entries, 20 if that field is absent,
     * keyed "1", "2" and so on, fill the scroll rows by index. Any exception is caught and
     * printed.
     */
    public final void parseJifenbangText()
    {
        try
        {
            JSONTokener jsonParser = new JSONTokener(GamePlayState.jifenbangResultText);
            JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
            int errorObj = jsonObj.getInt("error");
            String msg = (String) jsonObj.get("msg");
            CLog.i("top 20 rank error = " + errorObj);
            CLog.i("top 20 rank msg = " + msg);
            Object obj = jsonObj.get("data");
            // org.json returns a JSONObject.NULL marker for a JSON null, and its text is null,
            // which the string comparison catches.
            if(obj == null || obj.toString().equals("null"))
            {
                m_pGame.showMsgBox(null, "链接服务器成功，但是服务器返回数据错误。");
            }
            else
            {
                CLog.i("top 20 data = " + obj.toString());
                JSONObject dataObj = (JSONObject) obj;
                // Falls back to 20 when rankcount is absent or not a number.
                int rankCount = 20;
                try
                {
                    rankCount = dataObj.getInt("rankcount");
                }
                catch(Exception e)
                {
                }
                // org.json's getJSONObject throws on an absent key, so a shorter list ends in the
                // outer catch with the rows already filled kept.
                for(int i = 0; i < rankCount; i++)
                {
                    // Entries are keyed from 1 while rows are indexed from 0.
                    JSONObject personObj = dataObj.getJSONObject(String.valueOf(i + 1));
                    if(personObj == null)
                    {
                        break;
                    }
                    String name = personObj.getString("userid");
                    int score = personObj.getInt("value");
                    if(scrollRankPanel != null){
                    	scrollRankPanel.setUserNameAndScore(i, name, score);
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Reads our own rank and score from GamePlayState.userScoreResultText into the scroll panel;
     * any parse failure is silently ignored.
     */
    public final void parseUserScoreText()
    {
        try
        {
            JSONTokener jsonParser = new JSONTokener(GamePlayState.userScoreResultText);
            JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
            JSONObject dataObj = (JSONObject) jsonObj.get("data");
            String _userid = dataObj.getString("userid");
            int _rank = dataObj.getInt("rank");
            int _value = dataObj.getInt("value");
            if(scrollRankPanel != null) {
                scrollRankPanel.setMyRankScore(_rank, _value);
            }
            CLog.i("_userid = " + _userid);
            CLog.i("_rank = " + _rank);
            CLog.i("_value = " + _value);
        }
        catch(Exception e)
        {
        }

    }
    
    /**
     * Asks m_pGame for rank data for GamePlayState.currentMatchID and shows the panel at once; the
     * rows fill when the parse methods run.
     */
    public void OnButtonShowJiFenBang()
    {
        
        m_pGame.onGetRankInfo(true,false,4, GamePlayState.currentMatchID, false);
        m_pTopRankPanel.setVisiable(true);
    }

	/**
	 * Sends the quick-start request used for a table change. The flag is set first, so that our
	 * own leave packet in ON_FWXY_PLAYERLEAVE takes the table-change path, and update() gives up
	 * after 10 s using requestStandupTimeInMil.
	 */
	@Override
	public void changeTable () {
		TData.onTalkingDataEvent("换桌", null,null);
		TData.gameChangeTable( m_pGame);

		GamePlayState.isChangingRoom = true; // 标记已点击换桌
		GamePlayState.isInBatchProtocal = false; // 发送换桌协议时不在批量协议中
		GamePlayState.requestStandupTimeInMil = currentRecordTime; // 发送协议的当前时间，
		// 用于判断玩家重连的时候自己处于哪个桌子
		m_pGame.requestQuickStartInTableListScreen(); // 只发送换桌协议
		// processbarType 7 tags the progress bar as a table change.
		GamePlayState.processbarType = 7;
		m_pGame.showProgressBar(null, "正在换桌,请稍候.",false);
	}

	// 按钮：换桌
	public void OnButtonChangeTable ()
	{
		// Ignored while a change is already pending. During play it refuses. In game state 0 it
		// changes at once; otherwise it asks for confirmation through DIALOG_CHANGETABLE, whose
		// handler is elsewhere.
		if (GamePlayState.isChangingRoom == false)
		{
			// m_IsGameStarted is set by the framework started packet and cleared by the ending
			// packet.
			if (m_IsGameStarted)
			{
				m_pGame.showMsgBox(null, "目前正在游戏中,不能换桌!");
			}
			else
			{
				if (m_eGameState == 0)
				{
					changeTable();
				}
				else
				{
					// Game state 3 uses the computed escape warning; any other nonzero state uses
					// a fixed warning.
					if (m_eGameState == 3)
					{
						m_pGame.showSystemDialog("提示",
								getMsgStringGsWin(true),
								"确定", "取消",
								LoginConst.DIALOG_CHANGETABLE);
					}
					else
					{
						m_pGame.showSystemDialog(
								"提示",
								"目前游戏还没有结束，现在换桌将会被扣分。您确定要换桌吗？",
								"确定", "取消",
								LoginConst.DIALOG_CHANGETABLE);
					}
				}
			}
			// The click sound plays for every outcome except a pending change.
			PlaySound.playEffect( R.raw.sndbutton);
		}
	}

	/**
	 * Builds the warning shown before leaving at round end or changing table. Single mode gets a
	 * fixed text. Rooms with EndCardIndex 0 warn of a deduction, stated as a multiple from
	 * getBeishuEcape in gold rooms. Other rooms warn the same way unless the end card has been
	 * passed or either level 0 or level 3 is above EndCardIndex, in which case the single-mode
	 * text is used.
	 */
	private String getMsgStringGsWin(boolean ischangeTable) {
		String msg;
		// isSingleMode comes from the extended config packet.
		if(isSingleMode==1){
			msg = "如果您想要离开本桌，其余3位玩家将不能正常游戏，是否确认离开？";
		}else{
			StringBuffer sb = new StringBuffer();
			// A gold room is one whose m_cfPlayGold is nonzero.
			if (EndCardIndex == 0) { // 过A房
				sb.append("当前房间是过A房,");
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

				// Past the end card, the deduction text is replaced by the other-players text.
				if ((IsExceedEndCard) || (m_iGameLevel[0]> EndCardIndex) || (m_iGameLevel[3]> EndCardIndex)) {
					msg = "如果您想要离开本桌，其余3位玩家将不能正常游戏，是否确认离开？";
				} else {

					sb.append("当前房间是过");
					sb.append(ImageName.zhengjuIndex[EndCardIndex]);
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
	/**
	 * Gives the multiplier from the level of the seat after ours: levels above 14 count as 0, up
	 * to 5 gives 2, 6 to 10 gives 3, and 11 to 14 gives 4. For example, level 8 gives 3.
	 */
	private int getBeishuEcape () {
		
				int beishu;

		// Adding 4 keeps the result in 0 to 3; seat 3 gives 0.
		int seat = ((myPlayerData.nSeat + 1) + 4) % 4;
		if (seat >= m_iGameLevel.length)
			seat = 0; 
		// m_iGameLevel is indexed by server seat.
		int otherLevel = m_iGameLevel[seat];
		if(otherLevel>14)
			otherLevel = 0;
			// Level 5 still gives 2 because the test is less than or equal.
			if (otherLevel <=5) {
				beishu = 2;
			} else if (otherLevel < 11) {
				beishu = 3;
			} else {
				beishu = 4;
			}

		return beishu;
	}


	// 确认开始按钮
	public void OnButtonStart (boolean isAutoStart)
	{
		// Ignored during a table change. While a config hint is pending it only sets
		// isShowMyPrepare so that the ready mark shows. Otherwise it marks us ready with nState 2,
		// clears the round's cards and sends MsgPlayerStart.
		if (GamePlayState.isChangingRoom == false)
		{
			isShowTaskFinishAnim = false; // 不显示任务完成动画
			showNextTaskAnim = false; // 不显示下一任务动画

			hideEndCards();
			ClearUI_ButtonStart();

			if (isShowConfigHint == false)
			{ // 显示引导不能发送准备好协议
				isShowMyPrepare = false;
				// Our local state is set to 2 before the server confirms, so notifyUnreadyPlayer
				// and the paint code treat us as ready at once.
				myPlayerData.nState = 2;

				m_iFirstOutCardPeople = -1;
				m_iOutCardPeople = -1;
				// Hands, played cards, pass marks and logic states are cleared for all four seats.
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

					// Ranks and the maker are kept between rounds of a match and cleared only in
					// game state 0.
					if (m_eGameState == 0)
					{
						m_pUserRank[i] = -1;
						currentMaker = -1;
					}

				}

				// The base is cleared so that tipForCard and checkWithBaseCard see no play to
				// beat.
				for (int j = 0; j < 27; j++)
				{
					m_iBaseCard[j].clear();
				}
				m_pHandCard.setCards(null, 0);
				m_iBaseCardCount = 0;
				showScoreAnimStep = 0;

				// The ids come from GamePlayState.myPlayerInfo; the reserved field is 0.
				MsgPlayerStart mps = new MsgPlayerStart();
				mps.nBrandID = GamePlayState.myPlayerInfo.m_brandid;
				mps.nNumberID = GamePlayState.myPlayerInfo.m_numid;
				mps.nReserved = 0;

				m_pGame.SendPacketToServer(mps);

				// Kills the start countdown, so it cannot close the client after we are ready.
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
		// Gives the single selected card as our contribution, on packet 1037, when our
		// contribution state is 1 or 2. Any other number of selected cards does nothing.
		if (m_eGameState == 1)
		{
			// 当前处于进贡状态
			if (m_eContributionState[GetMySeatNo()] == 1
					|| m_eContributionState[GetMySeatNo()] == 2)
			{
				TCARD[] iTempCard = new TCARD[27];
				for (int i = 0; i < 27; i++)
					iTempCard[i] = new TCARD();
				// A fresh 27-slot array is used here instead of the shared scratch.
				int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);

				// Exactly one card must be selected; checkWithBaseCard enforces this for the
				// button.
				if (iTempCardCount == 1)
				{
					// The card leaves the hand before the server confirms.
					m_pHandCard.removeCards(iTempCard, iTempCardCount);

					m_pButtonContribution.setVisiable(false); // 点击过后隐藏两个按钮
					m_pButtonReContribution.setVisiable(false);
					
					m_pHandCard.clearChoosedCard();

					MsgContributionCard msgData = new MsgContributionCard();
					msgData.m_iOutCard = CGameRule.CardToByte(iTempCard[0]);
					msgData.m_bOutTime=bOutTime;
					m_pGame.SendPacket(1037, msgData,MsgContributionCard.sizeof());
					// Cards greyed out by chooseContributionCard become playable again.
					m_pHandCard.activeAllCards();
					PlaySound.playEffect( R.raw.sndbutton);
				}
			}
		}
	}
	// 按钮：反进贡
	private final void OnButtonReContribution (boolean bOutTime)
	{
		// Sends the same packet 1037 as OnButtonContribution. The difference is that it does not
		// reactivate the hand, since contribution state 2 does not grey out cards.
		if (m_eGameState == 1)
		{
			// 当前处于进贡状态
			if (m_eContributionState[GetMySeatNo()] == 1
					|| m_eContributionState[GetMySeatNo()] == 2)
			{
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
		// Advances the order: 0 goes to colour (2), 2 goes to count (1), and 1 goes to size (0).
		// Each sort method returns early in game states 0 and 3, so the model stays unchanged
		// there.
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

		// Ends any lift animation so that re-sorted cards do not jump.
		m_pHandCard.setCardLiftAnimToEnd();
		
		String s;
		
		// The analytics label names the order now in effect.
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
		// Sorting is refused outside contribution and play.
		if (m_eGameState == 0 || m_eGameState == 3)
			return;

		m_eOrderModel = 0;
		m_pButtonOrderSort.setImage(
				ImageName.sortButtonIDs[m_eOrderModel][0],
				ImageName.sortButtonIDs[m_eOrderModel][1]);

		// Physical cards sit at the front of the hand, so only the cards after them are copied
		// out, sorted and copied back. For 20 cards with 3 physical cards, indices 3 to 19 are
		// sorted.
		int physicalCardCount = m_pHandCard.getPhysicalCardCount();
		if (physicalCardCount > 0)
		{
			// 如果存在物理张，则只排序手牌，不排序物理牌（本身就是单张，不用排）
			TCARD[] tempCards = TCARD
					.createCardArray(m_pHandCard.getHandCardCount()
							- physicalCardCount);
			TCARD[] cardsInHand = m_pHandCard.getCards();
			int i;
			// Values are copied into the existing TCARD objects, so the hand widget keeps its own
			// array.
			for (i = 0; i < tempCards.length; i++)
			{
				TCARD.copy(tempCards[i], cardsInHand[i + physicalCardCount]);
			}

			// With no physical cards the whole hand array is sorted in place.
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
		// Sets the count order and its button image.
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

			// Same front-skipping as the size sort, with count order.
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
		// Sets the colour order and its button image.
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

			// Same front-skipping as the size sort, with colour order.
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
		// 9998 is the request-trust code understood by onButtonSendTrust.
		onButtonSendTrust(9998);
	}

	/**
	 * 发送解除托管
	 */
	public final void sendUnTrustState ()
	{
		// 9999 is the cancel code understood by onButtonSendTrust.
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
		// Encodes the animation as a text tail /NNa, zero-padded to two digits, so index 7 becomes
		// /07a. Receivers parse it back with getAnimationFromText. A readable line is also added
		// to history and the animation plays at our own head.
		CLog.i("onButtonSendChatAnimation");
		if (myPlayerData != null)
		{

			String animText;
			// Indexes of 10 and above are written without padding, as /12a.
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
			// dwColor is a fixed opaque black; the nickname colour is set in the markup instead.
			msg.m_iSendSeat = myPlayerData.nSeat;
			msg.dwColor = 0xff000000;
			// The text is encoded in GBK into the fixed Msg buffer; the catch only handles a
			// missing charset.
			try
			{
				byte bufTemp[] = msg.msgText.getBytes("GBK");
				System.arraycopy(bufTemp, 0, msg.Msg, 0, bufTemp.length);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			// The packet goes through SendPacketToServer, which takes the message object directly.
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

			// History shows the description rather than the code, coloured by VIP status.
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
		// Only 9998 and 9999 are expected; for any other index bIsTrust keeps the value
		// MsgGameTrust was created with.
		MsgGameTrust msg2 = new MsgGameTrust();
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
		// Packet 1043 carries the trust flag; the server echoes state back through OnMsgGameTrust.
		m_pGame.SendPacket(1043, msg2,
				MsgGameTrust.sizeof());
	}

	// 按钮：发言
	public final void onButtonSendChatMsg (final int index)
	{
		// Sends a preset chat line by index, coloured red for VIP and blue otherwise, shows it in
		// our bubble and adds it to history.
		CLog.i("onButtonSendChatMsg");
		if (myPlayerData != null)
		{
			MsgGameChat msg = new MsgGameChat();
			// VIP status comes from the lobby data, not from the table record.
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

			// m_iSendSeat lets receivers place the bubble at our position.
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
			// Sent before the bubble is placed, so the network call does not wait for layout.
			m_pGame.SendPacketToServer(msg);

			// 显示到自己头像处
			m_pChatLabel[0].setText(msg.msgText);

			// Head frame 212's size offsets the bubble from the head.
			int headFrameW = ResManager.Instance().getImageWidth(
					212);
			int headFrameH = ResManager.Instance().getImageHeight(
					212);
			// Once the game starts, our head is drawn at position 3's x above the hand, so the
			// bubble follows it there.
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
	
	/**
	 * Leaves the table or asks first. In state 5 it stands up without asking. Otherwise one
	 * confirmation dialog at a time, through DIALOG_QUERY_BACK, with its text chosen by game state
	 * and room type.
	 */
	public void queryForExit() {
		CLog.i("m_IsGameHasEverPlayed = " + m_IsGameHasEverPlayed);
		CLog.i("m_bFinish = " + m_bFinish);

		// State 5 skips the dialog and requests a user stand-up.
		if (GetMyState() == 5) {// 已经站起时直接请求站起
			requestStandup(true);
			return;
		}
		// isShowQueryDialog is shared with showNetLagDialog, so only one of the two dialogs can be
		// open.
		if (!GamePlayState.isShowQueryDialog) {
			{
				GamePlayState.isShowQueryDialog = true;
				String text = "\u662f\u5426\u79bb\u5f00\u672c\u684c?";
				// Game state 0 uses the plain question, game state 3 the computed warning, and any
				// other state one of two fixed texts depending on gold play.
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
				// The dialog's handler is outside this class and receives DIALOG_QUERY_BACK.
				m_pGame.showSystemDialog(null, text, "\u786e\u5b9a", "\u53d6\u6d88", LoginConst.DIALOG_QUERY_BACK);
			}
		}

	}

	/**
	 * 退出到大厅
	 */
	public void exitZensatraGame() {
		// Clears the table-change flag so that update() stops its watchdog.
		GamePlayState.isChangingRoom = false;
		m_pGame.hideProgressBar();
		// Returns to the screen below on the state stack if there is one, otherwise to the room
		// list.
		if (m_pGame.gameStateStack.size() > 0) {
			m_pGame.restoreState();
		} else {
			m_pGame.changeState(LoginConst.STATE_GAME_ROOM_LIST, false);
		}
	}

	/**
	 * 请求站起
	 * 
	 * @param isUserAction
	 */
	public void requestStandup(boolean isUserAction) {
		// A user stand-up starts the 10 s watchdog in update() and reports whether the exit counts
		// as escape. An automatic stand-up leaves at once. Both then tell m_pGame that the player
		// stands up.
		if (isUserAction) {
			// 用户行为才显示状态条,自动站起不显示,换桌或直接进大厅
			GamePlayState.isRequestStandupInGame = true;
			GamePlayState.requestStandupTimeInMil = currentRecordTime;
			GamePlayState.processbarType = 5;
			m_pGame.showProgressBar(null, "\u7b49\u5f85\u9000\u51fa\uff0c\u8bf7\u7a0d\u5019...", false);
			// Escape is true in any nonzero game state except 3. In state 3 it is true only
			// outside single mode, when EndCardIndex is 0, or when the end card is not passed and
			// levels 0 and 3 are within EndCardIndex.
			boolean isEscape = false;
			// Game state 0 never counts as escape.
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

			// The escape flag only chooses the analytics label here.
			TData.onTalkingDataEvent("\u9000\u51fa\u6e38\u620f", "type", isEscape ? "\u9003\u8dd1"
					: "\u9000\u51fa");
			TData.gameExit(m_pGame, isEscape ? "\u9003\u8dd1" : "\u9000\u51fa");
		} else {
			exitZensatraGame();
		}

		// Sent on both paths, so the server is told even when the screen has already left.
		m_pGame.playerInGameStandup();

	}

	/**
	 * Undoes what init() turned on and cancels the delayed runnables, so that neither runs against
	 * a closed screen.
	 */
	@Override
	public void close() {
		m_pGame.m_bTrust = false;
		SoundPlayer.Instance().resumeMusic();
		((GlGame) Platform.getApplication()).setIsAccelerometerEnabled(false);
		((GlGame) Platform.getApplication()).disableBatteryMonitor();
		m_pGame.sprite.setXSpriteListener(null);
		adsLogo = null;
		pngData = null;

		// Removing from mHandler before nulling stops a posted stand-up from running later.
		if (standupThread != null) {
			mHandler.removeCallbacks(standupThread);
			standupThread = null;
		}

		if (escapeThread != null) {
			mHandler.removeCallbacks(escapeThread);
			escapeThread = null;
		}
	}

	/**
	 * Draws the table each frame in a fixed order: background, logo, location text, then, once our
	 * data exists, end cards, players, played cards, clocks, levels, time, base gold, tips,
	 * components and overlays. Later items paint over earlier ones, so the trust veil covers
	 * everything.
	 */
	@Override
	public void render(CGraphics g) {
		g.drawInRect(0, 0, Platform.screenWidth,
				Platform.screenHeight, 367, 0);
		// The logo is drawn only for the main version and the channel that fetches its own ads.
		if (Define.currentQuDao.isMainVer() || Define.currentQuDao == Qudao.KUANSHAN) {
			//只主板方才绘制logo
			paintGameLogo(g);
		}
		// The location text is lower in game state 0 and, during play, halfway between the logo
		// window and the opposite head.
		if (myLocationInfo != null) {
			int d_y;
			if (m_eGameState == 0) {
				d_y = Platform.screenHeight / 2
						+ mXY.getH(8);
			} else {
				d_y = (logo_ads_top + Config.Game_OppositeHead_Y + mXY
						.getH(32)) / 2;
			}
			this.paintTableInfo(g, d_y);
		}
		// Everything after the location text needs our seat.
		if (myPlayerData != null) {

			// 绘制抛出的底牌
			paintEndCards(g);
			paintPlayerData(g);
			this.paintPlayerCards(g);

			paintClockUI(g);

			paintGameLevel(g);

			paintCurrentTime(g);
			
			paintBaseGold(g);

			// A centred image while any seat has contribution state 3 at deal time.
			if (isShowKangGong) {
				g.drawAtPoint(220, Platform.screenWidth / 2,
						Platform.screenHeight / 2, 0,
						1.0F * Platform.scaleNumerator
								/ Platform.scaleDenominator,
						1.0F * Platform.scaleNumerator
								/ Platform.scaleDenominator,
						0, 0xFFFFFFFF);
			}
			// The can't-play tip expires here, one second after showCantOutCartTipTime.
			if (isShowCantOutCardTip) {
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
			// The trust frame advances once per render only while some position is in trust. It
			// goes back to 0 when it passes 35 and is then incremented, so it runs from 1 to 36.
			boolean anyTrust = false;
			for (int i = 0; i < isShowTrust.length; i++) {
				if (isShowTrust[i])
					anyTrust = true;
				drawTrustAnim(g, i, isShowTrust[i]);
			}
			// anyTrust also decides whether the frame counter moves at all.
			if (anyTrust) {
				if (trustAnimFrame > 35)
					trustAnimFrame = 0;
				trustAnimFrame++;
			}
			// Tips draw beneath the components, so buttons stay on top of them.
			this.drawTipMessage(g);
			super.paintComponent(g);

			// 绘制loading
			paintLoading(g);

			// Counts down the 40 frames set at round end.
			if (showScoreAnimStep > 0) {
				this.paintScoreAnimation(g);
				showScoreAnimStep--;
			}
			// Task notices and the task panel draw after the components.
			if (isShowTaskFinishAnim || showNextTaskAnim) {
				drawFinishTaskNotice(g);
			} else {
				drawTaskNotice(g);
			}
			// Joker marks on our hand are drawn when position 0 holds m_pKang; a mark whose left
			// coordinate is -10000 is skipped.
			if (m_pKang[0]) {

				if (m_pHandCard.jokerB1Left != -10000)
					g.drawAtPoint(242,
							m_pHandCard.jokerB1Left,
							m_pHandCard.jokerB1Top, 0, scale, 0, 0xFFFFFFFF);

				if (m_pHandCard.jokerB2Left != -10000)

					g.drawAtPoint(242,
							m_pHandCard.jokerB2Left,
							m_pHandCard.jokerB2Top, 0, scale, 0, 0xFFFFFFFF);
			}
			// The task panel draws while TASKSHOW is 1.
			if (TASKSHOW == 1)
				painTaskPanel(g);

			// The trust veil dims the whole screen with a half-transparent fill; touching anywhere
			// ends trust through onTouchEnded.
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
		// Drawn only in gold rooms: base gold, mTHSCount and our game money along the bottom edge.
		if (m_cGameConfig.m_cfPlayGold == 0) {
			return;
		}
		// Labels sit at one tenth, three tenths and eight elevenths of the screen width, each
		// followed by its number.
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

	/**
	 * Draws the loading spinner over the money bag. It turns 10 degrees per frame and wraps at
	 * 360, so one turn takes 36 frames.
	 */
	private void paintLoading(CGraphics g) {
		if (m_cGameConfig.m_cfPlayGold == 0
				|| !isShowLoading
				|| moneyBagButton == null)
			return;
		// Uses the button's centre in screen coordinates.
		int d_x = moneyBagButton.getXInScreen() + moneyBagButton.getWidth() / 2;
		int d_y = moneyBagButton.getYInScreen()
				+ moneyBagButton.getHeight() / 2;
		// The spinner uses the screen scale for both axes.
		g.drawAtPoint(677, d_x, d_y, rotation, scale, 0, -1);
		rotation += 10;
		if (rotation >= 360) {
			rotation = 0;
		}
	}

	// 绘制提示文字
	private void drawTipMessage(CGraphics g) {
		// Shows queued tips, at most three at a time, with fade-in, fade-out and a rising stack. A
		// queued tip enters only when fewer than three show and 4 s have passed since the last
		// one. It fades in by 3 alpha per frame from 50, starts fading out by 4 per frame after 5
		// s, and is removed when its alpha falls below 50. From 50 it reaches 255 in 69 frames,
		// and from 255 it drops below 50 in 52 frames.
		long currentTime = System.currentTimeMillis();
		// 添加新消息
		if (sysMsgBuf.size() > 0 && currentMsgCount < 3) {
			// The 4 s gap spaces the tips out even when several arrive together.
			if (currentTime > msgShowTime + 4000) {
				TipMessage label = sysMsgBuf.get(0);
				msgShowTime = currentTime;
				// Slots are reused; the array is created lazily.
				if (tipMsgArray[currentMsgCount] == null)
					tipMsgArray[currentMsgCount] = new TipMessage();
				// New tips start just above the hand, at the start-button line less half a card,
				// and rise from there.
				tipMsgArray[currentMsgCount].positionY = Config.Game_StartBtn_Y
						- m_pHandCard.cardHeight / 2;
				tipMsgArray[currentMsgCount].timeBeginShow = msgShowTime;
				tipMsgArray[currentMsgCount].text = label.text;
				tipMsgArray[currentMsgCount].color = label.color;
				// Alpha starts at 50, the same level at which a fading tip is removed.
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
				// The loop runs backwards so that removing slot i shifts only later slots, which
				// have already been handled.
				tipMsgArray[i].alpha -= 4;
				if (tipMsgArray[i].alpha < 50) {
					// 消失后从第i+1条消息开始,所有消息顺序前移一格
					for (int j = i; j < currentMsgCount - 1; j++) {
						// Fields are copied one by one because the slot objects are reused.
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
		// Floor of the stack: two fifths down the screen less 10 pixels, and each drawn tip pushes
		// the floor for the next one down by its height.
		int y = Platform.screenHeight * 2 / 5 - 10;
		for (int i = 0; i < currentMsgCount; i++) {
			// Tips rise 2 pixels per frame until they reach their floor.
			tipMsgArray[i].positionY -= 2;
			if (tipMsgArray[i].positionY < y) {
				tipMsgArray[i].positionY = y;
			}
			// Fade-in stops after 5 s, when fade-out takes over.
			if (currentTime - tipMsgArray[i].timeBeginShow < 5000) {
				tipMsgArray[i].alpha += 3;
				if (tipMsgArray[i].alpha > 255) {
					tipMsgArray[i].alpha = 255;
				}
			}
			// The alpha goes into the top byte and the RGB comes from the tip colour, so 128 with
			// 0xFFD40F gives 0x80FFD40F.
			g.setColor((tipMsgArray[i].alpha << 24) & 0xFF000000
					| tipMsgArray[i].color);
			// Text width decides between one centred line and wrapping.
			int textWidth = g.getFont().getTextWidth(tipMsgArray[i].text);
			// Lines narrower than half the screen are centred; wider ones wrap within the middle
			// half.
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

		// Nothing is drawn in game state 0.
		if (m_eGameState == 0) {
			return;
		}
		// Without an ads texture the static logo image 598 fills the window.
		if (adsLogo == null) {
			g.drawInRect((Platform.screenWidth - logoWidth) / 2, logo_ads_top,
					logoWidth, logoHeight, 598,
					0, 0xFFFFFFFF);
		} else {

			// Both images slide up through a window that starts at logo_ads_top and is logoHeight
			// tall, each cropped to the part inside the window. When both are still, after 5 s the
			// image above the window is moved below it, so the two take turns. For a logo 40 high
			// with a raw height of 80, 10 pixels above the window: 30 pixels are visible, taken
			// from a source 60 high starting at source y 20.
			int DrawImageLogoHeight, DrawImageLogoTop, src_Top, src_height;
			// 先画LOGO ！
			if (logoTop > logo_ads_top - logoHeight
					&& logoTop < logo_ads_top + logoHeight) {
				// Entering from below shows the top of the image; leaving through the top shows
				// its bottom.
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
				// A zero source height would draw nothing, so the call is skipped.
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
				// The same crop applied to the ads texture, with the source measured by the logo's
				// raw height.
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
			// Larger screens slide faster: 3 pixels per frame above 800, 2 above 600, otherwise 1.
			if (adsTop > logo_ads_top || logoTop > logo_ads_top) {
				// Both move together, so the distance between them stays one window height.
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
				// The 5 s pause starts from adsShowTime, which onCreateTexture sets 2.5 s ahead
				// for the first cycle.
				if (currentRecordTime - adsShowTime > 5000) {
					adsShowTime = currentRecordTime;
					// Whichever image is above the window is moved to just below it.
					if (adsTop < logo_ads_top) {
						adsTop = logo_ads_top + logoHeight;
					} else {
						logoTop = logo_ads_top + logoHeight;
					}
				}
			}
		}

	}

	private void taskFail() {
	}

	/**
	 * Marks our task as finished and plays animation 11 at screen centre, keeping its id so that
	 * animListener can start the next-task notice when it ends.
	 */
	private void taskSuccess() {
		{
			isTaskFinished = true;
			// playAnimation returns an id, and animListener compares it with taskOverId.
			taskOverId = m_pGame.sprite.playAnimation(11,
					Platform.screenWidth / 2, Platform.screenHeight / 2,
					false);

		}

	}

	/**
	 * 开局始化任务卡信息
	 */
	private void initTask() {
		// Clears the task, hides its button and closes the task panel. OnMsgTask and the start
		// packet for ourselves call this before setting new values.
		isTaskEnd = false;
		currentTask = -1;
		TASKSHOW = 0;
		m_pButtonTask.taskType = -1;
		m_pButtonTask.setVisiable(false);
	}

	/**
	 * Draws the task card: a frame, an inner frame and a title image. The description is drawn
	 * only when a task and an award are known, with a finished stamp when isTaskFinished is set.
	 */
	private void painTaskPanel(CGraphics g) {
		ResManager res = ResManager.Instance();
		{
			int titleH = res.getImageHeight(815);
			int Twidth = mXY.getW(160);
			int Theight = mXY.getW(128);
			// The card is 160 by 128 scaled pixels, centred horizontally and a quarter of the way
			// down.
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
			// currentTask indexes Const.cardModelText, so it must be a valid model index.
			if (currentTask >= 0 && taskAWard != null) {
				String str = "<#ffffff>\u5934\u6e38\u6700\u540e\u4e00\u624b\u724c\u4ee5<#FA0210>"
						+ "\"" + Const.cardModelText[currentTask] + "\""
						+ "<#ffffff>\u7ed3\u675f,\u5373\u53ef\u5b8c\u6210\u4efb\u52a1,\u83b7\u5f97<#00FFF4>\""
						+ taskAWard + "\"<#ffffff>\u3002";
				DrawUtil.drawLongString(g, str, dx + in_x * 3 / 2, dy + in_x
						+ titleH, Twidth - in_x * 3, Platform.textScale,
						true);
				// The stamp sits in the bottom-right corner, inset by in_x.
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
		// Fades the location text in over 51 frames, alpha rising by 5 per frame to 255, then
		// draws it solid. The colour depends on Define.currentQuDao, and the fade and solid phases
		// pick colours slightly differently.
		showLocationStep++;
		if (showLocationStep <= 51) {

			// Steps 1 to 51 give alpha 5 to 255. showLocationStep is reset to 0 by new player data
			// and by a new deal, which restarts the fade.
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
			// After the fade one more channel shares the first colour.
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

	/**
	 * Plays a chat animation beside the head at a local position. Offsets put it above our head in
	 * the waiting room or beside position 3's x above the hand once started, to the left of the
	 * right head, below the opposite head, and to the right of the left head.
	 */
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
		// Starts at the head centre for that position, then shifts by the cases below.
		int x = headFramePosition[local][0];
		int y = headFramePosition[local][1];
		// Positions outside 0 to 3 would already have failed on the array read above.
		switch (local) {
		case 0: {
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
		// The sprite is centred, so half the size is added back, plus the rect's margin entry for
		// the vertical anchor.
		XSprite.Instance().playAnimation(anim, x + animW / 2,
				y + bottomMargin + animH / 2, false);
	}

	/**
	 * 
	 * @param g
	 *            Graphics desc 把结束牌显示在牌桌上面
	 */
	private void paintEndCards(CGraphics g) {

		// Draws each position's leftover cards after a round. Our own cards spread across the
		// width like the hand, capped at MAX_MARGIN. The right and left positions wrap every 8
		// cards into rows ROW_MARGIN apart, and the opposite position every 14. Ten cards at the
		// right position make rows of 8 and 2.
		if (m_IsShowEndCard) {
			int headFrameW = ResManager.Instance().getImageWidth(212);
			int markW = ResManager.Instance().getImageWidth(241);
			// The distance from a head's centre to where its cards start is half the head width
			// plus half the marker width.
			int distance = (headFrameW + markW) / 2;
			int cardWidth = m_pHandCard.cardWidth;
			int cardHeight = m_pHandCard.cardHeight;
			// Rows overlap, each one a third of a card lower.
			final int ROW_MARGIN = (cardHeight / 3);
			// Neighbouring cards overlap, 12 scaled pixels apart.
			int outcard_margin = 12 * Platform.scaleNumerator
					/ Platform.scaleDenominator;// 间距
			int card_x;
			int real_x;
			int des_y;
			// Our own leftovers use the hand row position.
			if (m_iEndCardCount[0] > 0) {
				des_y = Config.Game_Card_Y - cardHeight / 2;
				int margin;

				if (m_iEndCardCount[0] == 1) {
					card_x = (Platform.screenWidth - cardWidth) / 2;
					margin = 0;
				} else {
					// For a screen 800 wide, a card 60 wide and 20 cards, the spacing is 740 / 19
					// = 38 unless MAX_MARGIN is smaller, and the row is then centred.
					margin = (Platform.screenWidth - cardWidth)
							/ (m_iEndCardCount[0] - 1);
					// The cap keeps a few cards from spreading across the whole screen.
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
			// Eight cards per row at the side positions.
			int lineCard = 8;

			int real_y;
			// Right position: the cards end at the head less the distance and grow leftwards.
			if (m_iEndCardCount[1] > 0) {
				// Fewer than 8 cards form one row centred on the pass Y.
				if (m_iEndCardCount[1] < lineCard) {
					real_y = smallCardPosition[1][1] - cardHeight / 2;
					real_x = headFramePosition[1][0] - distance - cardWidth
							- (m_iEndCardCount[1] - 1) * outcard_margin;
				} else {
					// With 8 or more cards the block is lifted so that its rows stay roughly
					// centred on the pass Y.
					real_y = smallCardPosition[1][1]
							- ((m_iEndCardCount[1] / lineCard - 1)
									* ROW_MARGIN + cardHeight) / 2;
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

			// Opposite position: centred rows of up to 14 below the head.
			if (m_iEndCardCount[2] > 0) {
				// Fourteen per row at the opposite position.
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
			// Left position: the cards start to the right of the head, at the same distance.
			if (m_iEndCardCount[3] > 0) {
				if (m_iEndCardCount[3] < lineCard) {
					real_y = smallCardPosition[3][1] - cardHeight / 2;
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
		// Draws the time as HH:mm with digit images, then the signal and battery icons placed
		// relative to where the time ends.
		String nowTimeString = dateFormat.format(currentRecordTime);
		int[] numRect = ResManager.Instance().getRect(270);
		int numW = numRect[2] * Platform.scaleNumerator
				/ Platform.scaleDenominator;

		int numH = numRect[3] * Platform.scaleNumerator
				/ Platform.scaleDenominator;

		// The time starts four and a half digit widths left of Game_CurrentTime_X, which is the
		// advance of four digits and a half-width colon, so it ends at that X.
		int end_x = Config.Game_CurrentTime_X - numW * 4 - numW / 2;

		// The loop leaves end_x at the right end of the time, which the icons below use.
		for (int i = 0; i < nowTimeString.length(); i++) {
			char c = nowTimeString.charAt(i);
			if (c == ':') {
				g.drawScaleImage(280, end_x,
						Config.Game_AutoBtn_Y * 4 / 3, 33, 0,
						-1);
				end_x += (numW / 2);
			} else {
				// A digit image id is the character minus '0' plus 270, so '7' becomes 277.
				int img = c - '0' + 270;
				g.drawScaleImage(img, end_x
						, Config.Game_AutoBtn_Y * 4 / 3,
						33, 0, -1);
				end_x += numW;
			}
		}
		// The signal type is fixed in init(); only the strength is refreshed in update().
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
			// Wi-Fi icons use a slightly different offset from the phone icons.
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
		// The battery frame sits just right of the signal icon.
		g.drawScaleImage(63,end_x + 1 - numW * 4 + ResManager.Instance().getImageWidth(259),
					Config.Game_AutoBtn_Y - numH,33, 0, -1);
			// 画电量
			int[] batteryInfo = ResManager.Instance().getRect(64);
			// The fill width is the source width scaled by batterydate percent, divided by 100
			// before screen scaling: a source 40 wide at 75 percent gives 30.
			int batteryWidthchange = batteryInfo[2] * batterydate / 100
					* Platform.scaleNumerator / Platform.scaleDenominator;
			int des_x = end_x + 2 - numW * 4
					+ ResManager.Instance().getImageWidth(259);
			int des_y = Config.Game_AutoBtn_Y - (numH * 3 / 2)
					+ (2 * Platform.scaleNumerator / Platform.scaleDenominator);
			// The fill is cropped from the full source rect; it turns red at 10 percent or less.
			g.drawInRect(des_x, des_y, batteryWidthchange, batteryInfo[3]
					* Platform.scaleNumerator / Platform.scaleDenominator, 64,
					0, 0, batteryInfo[2], batteryInfo[3], 0,
					batterydate > 10 ? 0xFFFFFFFF : 0xFFff0000);
	}

	/**
	 * Sets currentMaker from the levels. Equal levels for our seat and the next seat give no
	 * maker. Otherwise the next seat is the maker when its level equals the special card's Num,
	 * else our own seat is.
	 */
	public void guessCurrentGameLevel() {
		// The next seat is the one after ours, wrapping 3 to 0.
		int rivalSeat = (myPlayerData.nSeat + 1 + 4) % 4;
		if (m_iGameLevel[rivalSeat] == m_iGameLevel[myPlayerData.nSeat]) {
			currentMaker = -1;
		} else {
			// The special card comes from the latest deal, contribution or relink packet.
			if (m_iGameLevel[rivalSeat] == CGameRule.m_iSpecialCard.Num) {
				currentMaker = rivalSeat;
			} else {
				currentMaker = myPlayerData.nSeat;
			}
		}
	}

	/**
	 * Draws the level panel: our level, the next seat's level and the maker marker. Levels out of
	 * the image table's range show entry 0.
	 */
	private void paintGameLevel(CGraphics g) {
		if (myPlayerData != null) {

			// The modulo and bounds check keep seat within the four level slots.
			int seat = myPlayerData.nSeat % 4;
			if (seat >= m_iGameLevel.length) {
				seat = 0;
			}
			int index = m_iGameLevel[seat];
			// An out-of-range level falls back to table entry 0 instead of failing.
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
			// The second level read is the seat after ours.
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
				// Seats with the same parity share a side: seats 0 and 2, seats 1 and 3. The
				// marker goes above our level when the maker is on our side.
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

	/**
	 * Draws each visible clock with its seconds. During contribution, when we owe nothing, it sits
	 * at screen centre at the right position's pass height. Before the game starts, position 0
	 * uses the ready spot and other positions the ready panels in game state 0. During play it
	 * uses the clock table. Drawing a visible clock clears isTimerEnded, so the silence watchdog
	 * in update() only runs while no clock is shown.
	 */
	private void paintClockUI(CGraphics g) {
		for (int i = 0; i < 4; i++) {
			if (m_pClockUI[i].isVisible()) {
				int x;
				int y;
				// While a clock is visible, the timeout after zero cannot trigger the reconnect
				// dialog.
				isTimerEnded = false;
				// Game state 1 with our contribution state 0 means others are contributing; the
				// clock is centred.
				if (m_eGameState == 1 && m_eContributionState[GetMySeatNo()] == 0) {
					x = Platform.screenWidth / 2;
					y = smallCardPosition[1][1];

				} else {
					// Before the game starts, our clock goes beside the start button.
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
				// Two image sets: the feast set from SetConst and the default egg set.
				if (SetConst.getInstance().isShowFeast) {
					int resid = 0;
					long timeInMil = currentRecordTime;
					// Position 0 animates faster in its last 10 seconds. Frames advance every 120
					// ms using a counter shared by all positions, so two visible clocks advance it
					// together.
					if ((i == 0) && (m_pClockUI[i].showTimeInSecond <= 10)) {
						if (timeInMil - showEggAnimTimInMil > 120) {
							light_index++;
							showEggStep++;
							showEggAnimTimInMil = timeInMil;
						}
						if (light_index >= ImageName.TASK_LIGHT_RESIDS.length) {
							light_index = 0;
						}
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
					// The default set: animated eggs for our last 10 seconds, a static sequence
					// otherwise.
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

	/**
	 * Finds the player whose head contains the touch, using the same positions as paintPlayerData.
	 * Entries in state 5 are skipped, and the search runs from the end of the list, so the last
	 * matching entry wins.
	 */
	private MsgPlayerData getPlayerInTouch(Touch touch) {
		MsgPlayerData player = null;
		int size = msgPlayerDataList.size();
		int[] _headrect;
		int headrectW;
		int headrectH;
		_headrect = ResManager.Instance().getRect(212);
		headrectW = getScaleNum(_headrect[2]);
		headrectH = getScaleNum(_headrect[3]);
		// Backwards, matching the paint order, so the head drawn on top is the one hit.
		for (int i = size - 1; i >= 0; i--) {
			MsgPlayerData data = msgPlayerDataList.elementAt(i);
			// Entries in state 5 have no head drawn, so they cannot be hit.
			if (data.nState != 5) {
				int relativeSeat = 0;
				if (data != myPlayerData) {
					relativeSeat = SeatToLocal(data.nSeat);
				}
				// In game state 0 we are at the centre spot and opponents use their ready-panel
				// rects.
				if (m_eGameState == 0) {
					int[] rect = new int[4];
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
					// Once started, our head hit box follows our head to position 3's x above the
					// hand.
					if (m_IsGameStarted && relativeSeat == 0) {
						x = headFramePosition[3][0];
						y = m_pHandCard.getYInParent() - headrectH / 2;
					}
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

	/**
	 * Head rectangle inside an opponent's ready panel: image 218's size, centred horizontally,
	 * centred 45 scaled pixels below the panel top.
	 */
	private int[] getPlayerInfoReadyTouchRect(int position) {
		int rect[] = new int[4];
		int[] _headrect = ResManager.Instance().getRect(218);
		int headrectW = getScaleNum(_headrect[2]);
		int headrectH = getScaleNum(_headrect[3]);
		rect[2] = headrectW;
		rect[3] = headrectH;
		int[] xy = getPlayerInfoReadyXY(position);
		// The panel is mPlayerInfoWidth wide, so the head is centred by half the difference.
		rect[0] = xy[0] + (mPlayerInfoWidth - rect[2]) / 2;
		rect[1] = xy[1] + getScaleNum(45) - rect[3] / 2;
		return rect;
	}

	/**
	 * Draws every seated player and fills empty positions. In game state 0, opponents draw as
	 * ready panels and we draw at the centre spot; empty positions 1 to 3 get blank panels. In
	 * other states, heads go to headFramePosition with badges, card counts and ready marks, and
	 * empty positions get a bare frame. playerInLocation is rebuilt here on every call.
	 */
	private void paintPlayerData(CGraphics g){
		int size = msgPlayerDataList.size();
		ResManager rm = ResManager.Instance();
		int resid = 212;
		int headW = rm.getImageWidth(resid); //头像宽度
		int headH = rm.getImageHeight(resid);//头像高度
		resid = 207;
		int headIconW = rm.getImageWidth(resid);//头像图标宽度
		int headIconH = rm.getImageHeight(resid);//头像图标高度
		// Allocated lazily and reset on every paint.
		if(playerInLocation == null){
			playerInLocation = new int[4];
		}
		playerInLocation[0] = 0;
		playerInLocation[1] = 0;
		playerInLocation[2] = 0;
		playerInLocation[3] = 0;
		// Waiting-room layout, which returns early below.
		if(m_eGameState == 0){
			for(int i = size-1;i>=0;--i){
				MsgPlayerData data = msgPlayerDataList.elementAt(i);
				if(data.nState == 5){
					continue;
				}
				int relativeSeat = 0;
				if (data != myPlayerData) {
					relativeSeat = SeatToLocal(data.nSeat);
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
					// Our nickname is hidden once our end cards are shown, so it does not overlap
					// them.
					if (!m_IsGameStarted
							&& (!m_IsShowEndCard || m_iEndCardCount[0] <= 0)) {
						g.setColor(m_pGame.lobbyPlayerData.isVip() ? -65536 : -1);
						g.drawScaleString(data.szNicknameString,
								Platform.screenWidth / 2,
								y + headH / 2,
								Platform.textScale,
								20);
					}
				}
				// The position is marked as occupied, whether or not its panel was drawn.
				playerInLocation[relativeSeat] = 1;
			}
			// Position 0 is never blank here, since we are drawn at the centre whenever our data
			// exists.
			for(int i = 1;i<4;++i){
				if(playerInLocation[i] == 0){
					int[] xy = getPlayerInfoReadyXY(i);
					paintPlayerInfoReady(g, xy[0], xy[1], null);
				}
			}
			return;
		}
		// Play layout. The card back image 183 gives the card-count badge size.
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
					// Our head moves to position 3's x above the hand once the game has started.
					x = headFramePosition[3][0];
					y = m_pHandCard.getYInParent() - headH / 2;
				}
				// Occupancy is recorded before drawing, so paintScoreAnimation sees every seated
				// position.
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
					// The badge id is stored directly in m_pUserRank, so a positive value is
					// itself the image id.
					g.drawScaleImage(m_pUserRank[relativeSeat], 
							x + headW / 2, 
							y + headH / 2, 10, 0, -1);
				}
				// Position 0's joker marks are drawn on the hand in render instead.
				if(relativeSeat != 0 && m_pKang[relativeSeat]){
					g.drawScaleImage(242, 
							x - headW / 2, 
							y + headH / 2, 9, 0, -1);
				}
				//断线重连
				if(isPlayerReconnect[relativeSeat]){
					// The blinking is driven by the shared five-bit counter.
					if(reconnectStep > 15){
						g.drawScaleImage(751, 
								x - headIconW / 2, 
								headIconH / 2 + y - getScaleNum(7), 5, 0, -16711936);
					}
					// The mask keeps the counter in 0 to 31.
					reconnectStep = (reconnectStep + 1) & 0x1f;
				}

				// Each position has its own label alignment and ready-mark side.
				if(relativeSeat == 0){
					if(data.nState == 2
							|| isShowMyPrepare){
						g.drawScaleImage(774, 
								Config.Game_SELF_READY_X, 
								y, 48, 0, -1);
					}
					// Our name shows only before the game and when our end cards are not
					// displayed.
					if(!m_IsGameStarted && (!m_IsShowEndCard || m_iEndCardCount[0] <= 0)){
						g.setColor(m_pGame.lobbyPlayerData.isVip() ? -65536 : -1);
						g.drawScaleString(data.szNicknameString,
								Platform.screenWidth / 2,
								headFramePosition[0][1] + headH / 2,
								Platform.textScale,
								20);
					}
				}else if(relativeSeat == 1){
					// Room mode 3 hides opponents' nicknames behind a fixed label.
					if(!m_IsGameStarted){
						g.setColor(data.isVip() ? -65536 : -1);
						g.drawScaleString(m_pGame.iRoomMode == 3 ? "比赛玩家" : (DrawUtil.changeNickname(data.szNicknameString, 76)), 
								x + headW / 2,
								y + headH / 2,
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
						// The card count badge sits at the lower-left corner of the head.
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
								x - headW / 2,
								y + headH / 2,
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
					// Position 2 is the opposite seat.
					if(!m_IsGameStarted){
						if(!m_IsShowEndCard || m_iEndCardCount[2] <= 0){
							g.setColor(data.isVip() ? -65536 : -1);
							g.drawScaleString(m_pGame.iRoomMode == 3 ? "比赛玩家" : DrawUtil.changeNickname(data.szNicknameString, 76), 
									x,
									y + headH / 2,
									Platform.textScale,
									20);
						}
					}else {
						// Once our hand is empty, the opposite player's cards, indexed by their
						// server seat, are drawn in our hand area.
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
							// At the opposite position the count badge goes to the left of the
							// head, allowing for two widths of image 691.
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
		// Any position still unmarked gets an empty frame so the table always shows four seats.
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
		// Top-left of an opponent's ready panel: the right and left positions are 35 scaled pixels
		// from their edges at 100 down, and the opposite panel is centred at 20 down. Position 0
		// and unknown values give 0, 0.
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
		// Draws one ready panel: frame, head, sex icon, VIP mark, name, then score or money and
		// win and escape rates. With null data only the frame and an empty head are drawn.
		int p_x = x;
		int p_y = y;
		int width = mPlayerInfoWidth;
		int height = getScaleNum(140);

		DrawUtil.drawBgFrame(g, x, y, width, height, 195);
		//头像框
		x += width / 2;
		// x and y now hold the head centre; p_x and p_y keep the panel's corner.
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
			// Screens shorter than 320 use a tighter layout and show only the win rate.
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
			// Defaults of 99 wins, 0 losses and 0 escapes apply when GamePlayState.myPlayerInfo is
			// null, which shows 100 percent.
			int win_num=99, fail_num = 0, run_num = 0;
			if(GamePlayState.myPlayerInfo != null){
				win_num = data.nWin;
				fail_num = data.nLose;
				run_num = data.nEscape;
			}
			// Rates are integer percentages of the total: 6 wins, 3 losses and 1 escape give 60
			// percent and 10 percent. A total of 0 is treated as 1 to avoid division by zero.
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

	/**
	 * Multiplies before dividing, so small values keep precision: 130 with a ratio of 3/2 gives
	 * 195.
	 */
	private int getScaleNum(int num){
		return num * Platform.scaleNumerator / Platform.scaleDenominator;
	}
	/**
	 * 绘制对家手牌
	 */
	private void drawFriendCards(CGraphics g, int friendseat){
		// Draws the opposite player's hand, indexed by server seat, in our hand area, overlapped
		// like our hand and greyed by the -7829368 tint. Every card but the last is cropped to
		// cardM source pixels. Drawing stops at the first card without an image.
		int count = m_iHandCardCount[friendseat];
		if(count == 0)
			return;
		int y = Config.Game_Card_Y - m_pHandCard.cardHeight / 2;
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
		// Image 406's rect caps the crop width.
		int rect[] = ResManager.Instance().getRect(406);
		//自适应屏幕的考虑
		int averageMargin = (Platform.screenWidth - m_pHandCard.cardWidth) / (count - 1);
		// For a screen 800 wide, a card 60 wide and 10 cards, the spacing is 740 / 9 = 82 before
		// the MAX_MARGIN cap.
		if(averageMargin > m_pHandCard.MAX_MARGIN) 
			averageMargin = m_pHandCard.MAX_MARGIN;
		// The row is centred: the full width is the spacing times count less one, plus one card.
		int x = (Platform.screenWidth - ((count - 1) * averageMargin + m_pHandCard.cardWidth)) / 2;
		// The crop is the spacing scaled, plus 6, so that each card's visible strip overlaps the
		// next slightly.
		int cardM = Platform.scaleNumerator * averageMargin / Platform.scaleDenominator + 6;
		if(cardM > rect[2]){
			cardM = rect[2];
		}
		int resid;
		for(int i = 0;i<count;++i){
			resid = ImageName.getCardKey(m_iHandCard[friendseat][i]);
			// A negative key means no card image, and drawing ends there.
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
		// Floats each occupied position's round points. seat starts at our own seat and moves on
		// by one for each drawn position, while empty positions do not move it on. Points are read
		// from m_iEndPoint by server seat.
		int step = showScoreAnimStep / 2;
		int seat = GetMySeatNo();
		if(seat < 0)
			seat = 0;
		int nameresid = 641;
		int[] numresids = ImageName.commonNumbersYellow;
		if(m_cGameConfig.m_cfPlayGold != 0){
			nameresid = 655;
			numresids = ImageName.commonNumbersBlue;
		}
		// Position 0 is ours, and positions run round the table as seat advances.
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
			// Wraps from seat 3 back to 0.
			seat = (seat + 1) % 4;
		}
	}
	//绘制各位置牌张信息
	//过特效动画
	public void paintPlayerCards(CGraphics g){
		// Draws each seated player's played cards or pass mark. With isShowLastTurnCard, the last
		// trick is drawn as cropped small images. Otherwise the animated TMoveCard objects paint
		// and advance. With no cards, a pass image shows while passAnimation is positive.
		int passrect[] = ResManager.Instance().getRect(405);
		int passW = passrect[2] * Platform.scaleNumerator / Platform.scaleDenominator;
		int passH = passrect[3] * Platform.scaleNumerator / Platform.scaleDenominator;
		int smallcardW = m_pHandCard.cardWidth;
		int smallcardH = m_pHandCard.cardHeight;
		int[] tempCardCount;
		// The count array switches with the view, so the last trick's counts go with its cards.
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
			// Walked backwards so the stacking order matches the heads.
			MsgPlayerData data = msgPlayerDataList.elementAt(i);
			if(data.nState == 5){
				continue;
			}
			// Positions give the layout; card data stays indexed by server seat.
			int relativeSeat = SeatToLocal(data.nSeat);
			int x = smallCardPosition[relativeSeat][0];
			int y = smallCardPosition[relativeSeat][1] - smallcardH / 2;
			//牌数
			if(tempCardCount[data.nSeat] > 0){
				//需要制定牌偏移量
				if(relativeSeat == 0){
					// The offsets below assume the counts for the last-trick view, which arrange
					// the cards around the pass position.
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

				// Both views draw cardsize cards for this seat.
				int cardsize = tempCardCount[data.nSeat];
				if(isShowLastTurnCard){
					for(int o = 0;o < cardsize;++o){
						resid = ImageName.getSmallCardKey(m_iLastCard[data.nSeat][o]);
						if(resid < 0){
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
					// Live cards: paint and then update, so each frame draws and then advances the
					// fly-in animation.
					for(int o = 0;o < cardsize;++o){
						m_iOutCard[data.nSeat][o].paint(g);
						m_iOutCard[data.nSeat][o].update();
					}
				}
			}else{
				// Only seats marked by showPassAnim draw the pass image.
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

	/**
	 * The broadcast panel gets the first touch before the components.
	 */
	@Override
	public void touchMoved(Touch[] touches, int count) {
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
		// Opens or closes the player info panel on head taps. It is ignored while the end UI or
		// chat is showing, or while a panel button holds focus. Tapping the head already shown
		// closes the panel, and in room mode 3 only our own head opens it.
		BroadScrollPanel.getInstance().touchBegan(touches[0]);
		super.touchBegan(touches, count);
		// The components get the touch first, so the checks below see their focus state.
		if((m_pEndUI2 != null && m_pEndUI2.isVisiable())
				|| m_pChatPanel.isVisiable() || playerInfoPanel.isButtonFocused())
			return;
		MsgPlayerData tempdata = getPlayerInTouch(touches[0]);
		// A miss returns null, which closes a panel that shows no one, or stays closed.
		if(tempdata == playerInfoPanel.getMsgData()){
			playerInfoPanel.setMsgPlayerData(null);
		}else{
			// Room mode 3 limits info to our own record.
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

	// =========================================================================//
	@Override
	public void onTouchBegan(Touch touch) {
		// Any table touch closes the task panel.
		if (TASKSHOW == 1)
			TASKSHOW = 0;

		// Ignored in state 5 and while trusted; otherwise it closes the rank panel.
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

	/**
	 * While trusted and not in state 5, lifting a finger cancels trust and the touch never reaches
	 * the hand. Otherwise the hand handles the release.
	 */
	@Override
	public void onTouchEnded(Touch touch) {
		// This makes any touch the way out of trust.
		if (m_pGame.m_bTrust && GetMyState() != 5) {
			relieveTrustState();
		} else {

			m_pHandCard.touchEnded(touch);
		}
	}

	/**
	 * Sends the cancel only if trust was on, but always clears the flag and the timeout count.
	 */
	public void relieveTrustState() {
		if (m_pGame.m_bTrust) {
			sendUnTrustState();
		}
		m_pGame.m_bTrust = false;
		m_iOutTimeCount = 0;
	}

	/**
	 * Routes a packet by id. Framework ids 1 to 1023 go to OnPacketFramework, the game ids are
	 * switched below, and unknown ids are ignored.
	 */
	public void OnPacketFromServer(final short nXYID, final byte[] lpszPacket,
			int nSize) {

		// Any packet shows the link is alive, so the silence watchdog in update() is disarmed.
		isTimerEnded = false;
		// Zero and negative ids fall through to the switch and match nothing.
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

		// The lottery count is decoded inline; a read error still passes whatever lottery holds to
		// updateEggAwardButton.
		case MsgLotteryCount.XY_ID: {
			bis.attach(lpszPacket, nSize);
			MsgLotteryCount lottery = new MsgLotteryCount();
			try {
				lottery.read(bis);
			} catch (Exception e) {
				e.printStackTrace();
			}
			updateEggAwardButton(lottery.num, lottery.allnum);
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Stores the count drawn by paintBaseGold and passed to the gold end UI; ClearUI_GameStart
	 * resets it to 0.
	 */
	private void onMsgTHSCount(byte[] lpszPacket, int nSize) {
		bis.attach(lpszPacket, nSize);
		MsgTHSCount thsCount = new MsgTHSCount();
		try {
			thsCount.read(bis);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A read error leaves the field at whatever MsgTHSCount was created with.
		mTHSCount = thsCount.byCount;
	}

	/**
	 * Reads single mode, EndCardIndex and the prize. EndCardIndex and isSingleMode drive the leave
	 * warnings, the escape decision and the start-button layout at round end.
	 */
	private void OnMsgGAMECONGIGEX(byte[] lpszPacket, int nSize) {
		bis.attach(lpszPacket, nSize);
		GameConfigEx gcfe = new GameConfigEx();
		try {
			gcfe.read(bis);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A read error still copies the fields as constructed.
		isSingleMode = gcfe.m_IsSingleMode;
		EndCardIndex = gcfe.m_EndCardIndex;
		CLog.i("isSingleMode = " + isSingleMode + "  EndCardIndex = "
				+ EndCardIndex);

		ExceedEndCardPrize = gcfe.m_ExceedEndCardPrize;

	}

	// 收到任务包，记录任务的类型和奖励
	private void OnMsgTask(byte[] lpszPacket, int nSize) {
		// Stores a new task: type, award text and a visible button. isTaskFinished is cleared so
		// that the panel shows no stamp.
		bis.attach(lpszPacket, nSize);
		MsgGameTask mgt = new MsgGameTask();
		try {
			mgt.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		// initTask hides the button and closes the panel, and the lines below then show it with
		// the new type.
		initTask();
		isTaskFinished = false;
		m_pButtonTask.setVisiable(true);
		m_pButtonTask.taskType = mgt.type;
		currentTask = mgt.type;
		taskAWard = Define.getString(mgt.Result);

		CLog.i("=========OnMsgTask type = " + mgt.type);
		CLog.i("=========OnMsgTask msg  = " + Define.getString(mgt.Result));

	}

	/**
	 * Handles the server closing a seat's frame. For our seat, practice rooms stand up at once,
	 * and gold rooms after 2 s through standupThread, which sendDIBAO can cancel.
	 */
	private void OnMsgCloseFrame(byte[] lpszPacket, int nSize) {
		MsgCloseFrame lpMsg = new MsgCloseFrame();
		bis.attach(lpszPacket, nSize);
		try {
			lpMsg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		CLog.i("------------------OnMsgCloseFrame " + lpMsg.getXYID());
		// GetMySeatNo gives 0 in state 5, so a close for seat 0 would also match then.
		if (lpMsg.m_iSeat == GetMySeatNo()) {
			m_bCloseFrameing = true;
			// A practice room is one whose m_cfPlayGold is 0.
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
				// While standupThread is set, ON_FWXY_PLAYERLEAVE for ourselves skips its own
				// delayed exit.
				mHandler.postDelayed(standupThread, 2000);
			}
		}
	}

	/**
	 * Readies the client when the server asks. Without auto-prepare and no pending prepare it
	 * shows the start buttons; otherwise it clears the config hint and readies at once.
	 */
	private void OnMsgReady(byte[] lpszPacket, int nSize) {
		// Players in state 5 only get the progress bar hidden.
		if (GetMyState() != 5) {
			// 非自动准备
			if (!GamePlayState.isAutoPrepare && !isShowMyPrepare) {
				showButtonStart2();
			} else {
				isShowConfigHint = false;
				OnButtonStart(true);
			}
		}

		// Any progress bar, such as the one from a table change, is hidden.
		m_pGame.hideProgressBar();
		CLog.i("OnMsgReady ");
	}

	/**
	 * Applies the table config flow. Status 1 means a config hint is pending, showing the start
	 * button or the prepare mark. Status 2 means a config was chosen: a player who does not own
	 * it, in game state 0, stands up when their play score is below the chosen base point times
	 * 100, and otherwise accepts. Status 0 sends a default config of indexes 0 and 0 with maximum
	 * level 6.
	 */
	private void OnMsgPlayerConfig(byte[] lpszPacket, int nSize) {
		MsgPlayerConfig lpMsg = new MsgPlayerConfig();
		bis.attach(lpszPacket, nSize);
		try {
			lpMsg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		CLog.i("MsgPlayerConfig " + lpMsg.m_nConfigStatus);
		// The copy in GamePlayState lets other code read the offer.
		GamePlayState.msgPlayerConfig.copy(lpMsg);
		isShowConfigHint = false;
		// isShowConfigHint blocks OnButtonStart from sending until the hint clears.
		if (lpMsg.m_nConfigStatus == 1) {
			isShowConfigHint = true;
			// 自动准备
			if (GamePlayState.isAutoPrepare) {
				isShowMyPrepare = true;

			} else {
				showButtonStart2();
			}
		} else if (lpMsg.m_nConfigStatus == 2) {
			// Only players who did not propose the config, and only before play.
			if (!m_bConfigOwner && m_eGameState == 0) {
				// With a base point of 5 the player needs 500; the L suffix makes the product a
				// long.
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
			// Status 0 makes this client propose the defaults, which also marks it as owner.
			sendPlayerConfig(0, 0, 6);
		}
	}

	// 解析文本末尾的 "/数字a" 动画编号，没有则返回 -1
	private int getAnimationFromText(String text) {
		// e.g. text ending /12a gives 12. Text ending /a, or with a non-digit before the a, gives
		// -1. The trust codes 9998 and 9999 arrive in the same format.
		int iTemp = -1;
		int len = text.length();
		// The text must end in 'a'. Digits are then read backwards until the '/'.
		if (text.charAt(len - 1) == 'a') {
			for (int i = len - 2; i >= 0; --i) {
				char c = text.charAt(i);
				if (c == '/') {
					// At least one digit must lie between '/' and 'a'.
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
		// Reads a trust change. The sender's trust mark is set, and so is our own trust flag when
		// the sender is at position 0. Read errors are swallowed, leaving the packet's initial
		// values.
		CLog.i("OnMsggetTrust");
		bis.attach(lpszPacket, nSize);
		MsgGameTrust lpMsg = new MsgGameTrust();
		try {
			// An empty catch, so a short packet is applied with default fields.
			lpMsg.read(bis);
		} catch (Exception e) {
		}

		// false 托管取消
		// true 托管中

		int localSeat = SeatToLocal(lpMsg.nSeat);
		CLog.i("服务返回位置" + localSeat);
		trustShow(lpMsg.bIsTrust, localSeat);
		isShowTrust[localSeat] = lpMsg.bIsTrust;
		// Position 0 is ourselves, so the server's view replaces the local flag.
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
		// Handles chat. Plain text goes to the sender's bubble and to history, and our own echo is
		// ignored. The trust codes set trust marks. Animation codes from other players add a
		// history line and play at their head.
		CLog.i("OnMsgSendChat");
		bis.attach(lpszPacket, nSize);
		MsgGameChat msg = new MsgGameChat();
		try {
			msg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		// The code is read before the position check.
		int animIndex = getAnimationFromText(msg.msgText);
		// 获取座位
		int localseat = SeatToLocal(msg.m_iSendSeat);
		// SeatToLocal gives -1 before our data exists, and that return covers it.
		if (localseat < 0 || localseat >= 4) {
			return;
		}
		// Plain text has no code; only other players' lines are shown.
		if (animIndex < 0) {
			if (localseat != 0) {
				m_pChatLabel[localseat].setText(msg.msgText);

				int headFrameW = ResManager.Instance().getImageWidth(212);
				int headFrameH = ResManager.Instance().getImageHeight(212);

				// 准备界面 聊天泡泡的位置
				if (m_eGameState == 0) {
					// In the waiting room, bubbles are placed beside the ready-panel heads.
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
		        // 9998 turns the mark on, and 9999 below turns it off; at position 0 our flag
		        // follows.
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
				// The sender is found by server seat for the nickname and VIP colour.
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

	/**
	 * Framework packet ids 1 to 16, excluding 14, map to handlers; any other id is logged.
	 */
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

	/**
	 * Reads and logs only; the decoded packet is discarded.
	 */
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

	/**
	 * Reads and logs only; the decoded packet is discarded.
	 */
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

	/**
	 * Reads and logs only; the decoded packet is discarded.
	 */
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

	/**
	 * Reads and logs only; the decoded packet is discarded.
	 */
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
		// Marks the game as not started and hides the sort button. Other round-end state comes
		// from OnMsgGameEndEx.
		MsgEnding lpPacket = new MsgEnding();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		// Clearing m_IsGameStarted moves our head back to its own position in the paint and touch
		// code.
		m_IsGameStarted = false;
		m_pButtonOrderSort.setVisiable(false);
		
		CLog.i("ON_FWXY_ENDING");
	}

	// 游戏开始
	private void ON_FWXY_STARTED(byte[] lpszPacket, int nSize) {
		// Marks the game as started and shows the sort button.
		MsgStarted lpPacket = new MsgStarted();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		// Once started, the change-table button refuses, and our head moves above the hand.
		m_IsGameStarted = true;
		if (m_IsGameStarted) {
			m_pButtonOrderSort.setVisiable(true);
		}

		CLog.i("ON_FWXY_STARTED");
	}

	/**
	 * Reads and logs only; the decoded packet is discarded.
	 */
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
		// A player became ready. When the ids are ours the task is reset. The unready-player
		// countdown is then re-evaluated for everyone.
		MsgPlayerStart lpPacket = new MsgPlayerStart();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}

		// myPlayerData may still be null early on, which the first test covers.
		if (myPlayerData != null && lpPacket.nBrandID == myPlayerData.nBrandID
				&& lpPacket.nNumberID == myPlayerData.nNumberID) {
			initTask();
			isTaskFinished = false;
		}

		// Called for every start packet, since each one can change who is last to get ready.
		notifyUnreadyPlayer();

		// The lookup only serves the log line.
		MsgPlayerData data = getPlayerData(lpPacket.nBrandID, lpPacket.nNumberID);
		if (data != null) {
			CLog.i("ON_FWXY_PLAYERSTART " + data.szNicknameString + "started.");
		}
	}

	// 四人在座且只剩一人未准备时，为该玩家启动准备倒计时
	private void notifyUnreadyPlayer() {
		// readyCount counts entries not in state 5, and notReadyCount counts entries not in state
		// 2. With exactly four of the first and one of the second, that player's position gets the
		// start countdown, timer 4 with m_cfTimeStart. Any other mix kills it. Four seated players
		// with three ready give the fourth the clock.
		int size = msgPlayerDataList.size();
		int readyCount = 0;
		int notReadyCount = 0;
		int seat = 0;
		// seat keeps the position of the last unready entry found, which is the only one when the
		// count is 1.
		for (int i = size - 1; i >= 0; --i) {
			MsgPlayerData data = msgPlayerDataList.elementAt(i);
			if (data.nState != 5) {
				++readyCount;
			}

			if (data.nState != 2) {
				++notReadyCount;
				seat = SeatToLocal(data.nSeat);
			}
		}
		// Killing timer 4 hides every clock, because KillClock hides all four.
		if (readyCount == 4 && notReadyCount == 1) {
			startClock(seat, 4, m_cGameConfig.m_cfTimeStart);
		} else {
			KillClock(4);
		}
	}
	

	
	/**
	 * Handles someone leaving. Our own leave during a table change clears players and the UI.
	 * Otherwise we forget the last room and exit, with a 1500 ms delay in gold rooms during a game
	 * unless a stand-up is already pending. Another player's leave drops them from the list and
	 * clears their marks; if they were seated, every level goes back to 2, the game state to 0,
	 * and their points to 0.
	 */
	private void ON_FWXY_PLAYERLEAVE(byte[] lpszPacket, int nSize)
	{
		// The leave shows the link is alive.
		isTimerEnded=false;
		MsgPlayerLeave lpPacket = new MsgPlayerLeave();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		
		// Our ids are compared against GamePlayState.myPlayerInfo rather than myPlayerData.
		if((lpPacket.nBrandID==GamePlayState.myPlayerInfo.m_brandid&&lpPacket.nNumberID==GamePlayState.myPlayerInfo.m_numid)){
			IsExceedEndCard=false;
			//用户自己的逃跑请求的返回
			if(GamePlayState.isChangingRoom){
				// The table change completes here; ClearUI_GameStart also drops the runnables.
				CLog.i("换桌子");
				GamePlayState.isChangingRoom=false;
				msgPlayerDataList.clear();
				ClearUI_GameStart();
			}else {
				// Clearing the saved room stops it being treated as a room to return to.
				LobbyScreen.isLastRoom=false;
				m_pGame.lastRoomId=-1;
				m_pGame.saveCurrentTime(0, -1);
				// Gold rooms in play with no pending stand-up wait 1500 ms, showing progress;
				// sendDIBAO can run the exit early.
				if(m_cGameConfig.m_cfPlayGold!=0&&standupThread==null&&m_eGameState!=0){
					m_pGame.showProgressBar(null, "等待退出，请稍候...",false);
					isActiveEscape=true;
					
					// isActiveEscape also makes OnMsgGameEndEx ignore the end packet that may
					// arrive meanwhile.
					escapeThread=new Runnable(){
						public void run() {					
							GamePlayState.isRequestStandupInGame=false;
							exitZensatraGame();
						}		
					};
					// Posted on mHandler, so the exit runs on the main thread.
					mHandler.postDelayed(escapeThread, 1500);	
				}else{
					GamePlayState.isRequestStandupInGame=false;
					exitZensatraGame();
				}
				CLog.i("你选择了退出游戏!或者被人踢出了游戏。");
			}
		}
		else
		{
			// Searches from the end and stops at the first match.
			for (int i = msgPlayerDataList.size() - 1; i >= 0; i--) {
				MsgPlayerData data = msgPlayerDataList.elementAt(i);
				if(data.nBrandID == lpPacket.nBrandID &&data.nNumberID == lpPacket.nNumberID) {
					// Marks are cleared by local position, before the entry is removed.
					int local = SeatToLocal(data.nSeat);
					if(local >= 0 && local < 4){
						isShowTrust[local]=false;
						this.isPlayerReconnect[local]=false;
						m_pChatLabel[local].setVisiable(false);
						m_pCharAnimation[local].setVisiable(false);
					}

					// Removed before the checks below, which use the saved reference.
					msgPlayerDataList.remove(i);
					if(playerInfoPanel.getMsgData()==data){
						playerInfoPanel.setMsgPlayerData(null);
					}
					// A seated player's leave ends the match: levels, game state and points are
					// reset.
					if(data.nState!=5){
						for(int j=0;j<4;j++){
							this.m_iGameLevel[j]=2;
						}
						this.m_eGameState=0;
						this.IsExceedEndCard=false;
						if(data.nSeat >= 0 && data.nSeat < m_iEndPoint.length && data.nSeat < m_iTotalPoint.length){
							this.m_iEndPoint[data.nSeat]=0;
							this.m_iTotalPoint[data.nSeat]=0;
						}
					}

					// In game state 0 the start layout is redone if the start button is visible,
					// since the change-table rules depend on state.
					if (m_eGameState == 0) {
						if(m_pButtonStart.isVisiable()){
							showButtonStart2();
						}						
					}
					// In state 5 the seat we were on was this player's, so we return to the
					// previous screen.
					if(GetMyState()==5&&data.nSeat==GetMySeatNo()&&data.nState!=5){
						CLog.i("你旁观的玩家退出了游戏!");
						m_pGame.restoreState();
						break;
					}
					// A seated player's leave stops the start countdown.
					if(data.nState!=5){
						KillClock(4);
					}
					break;
				}
			}
		}
		
		// Starts timer 8 for one unit; startClock shows no clock for id 8, and OnGameTimer does
		// nothing for it.
		startClock(0, 8, 1);
		CLog.i("ON_FWXY_PLAYERLEAVE");
	}

	/**
	 * A player entered. In game state 0 the unready countdown is re-evaluated and timer 8 is
	 * started. The entry's data arrives separately through ON_FWXY_PLAYERDATA.
	 */
	private void ON_FWXY_PLAYERENTER(byte[] lpszPacket, int nSize)
	{
		MsgPlayerEnter lpPacket = new MsgPlayerEnter();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		// IsContinue is read but not used by the logic below.
		byte newPlayer = lpPacket.IsContinue;
			// Entries during play change nothing here.
			if (m_eGameState == 0)
			{
				notifyUnreadyPlayer();				
				CLog.i("ON_FWXY_PLAYERENTER branid = " + lpPacket.nBrandID +" nNumberID = " + lpPacket.nNumberID);
				startClock(0, 8, 1);
			}
			
		CLog.i("ON_FWXY_PLAYERENTER");
	}
	
	
	
	/**
	 * Shows a prop used by one player on another. It finds both players by ids, maps them to
	 * screen points the way the head painting does, queues one tip naming both players and the
	 * charm change, and starts the flying prop. Known props also get an impact animation at the
	 * receiver. If either player is not in the list, nothing happens.
	 */
	public void showGetCharmAnimation(HintUseProps hup){
		MsgPlayerData fromData = null;
		MsgPlayerData toData = null;
		
		// Both are matched in one backwards pass; the earliest matching entry wins because later
		// ones are visited first.
		for (int i = msgPlayerDataList.size() - 1; i >= 0; i--) {
			MsgPlayerData data = msgPlayerDataList.elementAt(i);
			if(data.nBrandID == hup.from_areaid && data.nNumberID ==  hup.from_numid) {
				fromData=data;
			}
			if(data.nBrandID == hup.to_areaid && data.nNumberID == hup.to_numid) {
				toData=data;
			}
		}
		// Both players are needed to draw the path.
		if(fromData==null||toData==null){return;}
		
		// Positions give screen places in every phase.
		int localFrom = SeatToLocal(fromData.nSeat);
		int localTo = SeatToLocal(toData.nSeat);
		int x1=this.headFramePosition[localFrom][0];
		int y1=this.headFramePosition[localFrom][1];
		int imgHeight = ResManager.Instance().getImageHeight(212);
		int x2;
		int y2;
		// In game state 0, heads are at the centre spot for us and in the ready panels for others.
		if(this.m_eGameState==0){
			if(localFrom==0){
				x1=Platform.screenWidth/2;
				y1=this.getScaleNum(210);
			}else{
				int rect[] = getPlayerInfoReadyTouchRect(localFrom);

				x1=rect[0]+rect[2]/2;
				y1=rect[1]+rect[3]/2;
			}
			
			if(localTo==0){
				x2=Platform.screenWidth/2;
				y2=this.getScaleNum(210);
			}else{
				int rect[] = getPlayerInfoReadyTouchRect(localTo);

				x2=rect[0]+rect[2]/2;
				y2=rect[1]+rect[3]/2;
			}
		}else{
			// During play, a position-0 head moves above the hand once started.
			if(m_IsGameStarted&&localFrom==0){
				x1=headFramePosition[3][0];
				y1=m_pHandCard.getYInParent()-imgHeight/2;

			}
			x2=headFramePosition[localTo][0];
			y2=headFramePosition[localTo][1];

			if(m_IsGameStarted&&localTo==0){
				x2=headFramePosition[3][0];
				y2=m_pHandCard.getYInParent()-imgHeight/2;
			}
		}
			
		//两个玩家文字提示
		sysMsgBuf.clear();
		// The tip queue is cleared, so this tip replaces any waiting ones.
		TipMessage msg = new TipMessage();
		StringBuffer sb = new StringBuffer();
		int size = msgPlayerDataList.size();
		MsgPlayerData pData = null;
		// Finds the entry at localFrom for its nickname; if none matches, pData keeps the last
		// entry visited.
		FINDFROM:
		for (int i = size - 1; i >= 0; i--) {
			pData = msgPlayerDataList.elementAt(i);
			if(pData.nState != 5) {
				int pl = 0;
				if(pData != myPlayerData) pl = SeatToLocal(pData.nSeat);

				if(localFrom == pl) {
					break FINDFROM;
				}	
			}
		}

		// The tip reads sender, receiver (or the self word when they are the same), prop name and
		// signed charm change.
		sb.append(pData.szNicknameString);
		sb.append("对");
		FINDTO:
			for (int i = size - 1; i >= 0; i--) {
				pData = msgPlayerDataList.elementAt(i);
				if(pData.nState != 5) {
					int pl = 0;
					if(pData != myPlayerData) pl = SeatToLocal(pData.nSeat);

					if(localTo == pl) {			
						break FINDTO;		
					}
				}
			}
		// Sender and receiver at the same position are named with the self word.
		sb.append(localFrom==localTo ? "自己" : pData.szNicknameString);
		sb.append("使用");
		sb.append(Prop.getProp(hup.propsid).getName());
		sb.append("道具，魅力值");
		// A positive charm gets an explicit plus sign, so 5 shows as +5.
		int charm = Prop.getCharmFromPropid(hup.propsid);
		if(charm>0){
			sb.append("+");
		}
		sb.append(charm);
		sb.append("。");
		msg.text = sb.toString();
		msg.color = 0xFFD40F;
		sysMsgBuf.add(msg);
		
		// The animation flies from the sender's point to the receiver's point, using the prop's
		// image.
		m_pCharAnimation[localFrom].showAnimation(charm, x1,y1, x2, y2, localTo,Prop.getGamePropResId(hup.propsid));
		
		// Each known prop picks its own sprite animation at the receiver and resets charmOver.
		if(hup.propsid==Prop.DIAMOND.getPropID()){
			CLog.i("=========>>>>钻石动画");
			charmOver=0;
			m_pGame.sprite.playAnimation(2, x2, y2, false);
		}
		if(hup.propsid==Prop.ROSE.getPropID()){
			charmOver=0;
			m_pGame.sprite.playAnimation(3, x2, y2, false);
		}
		if(hup.propsid==Prop.EGG.getPropID()){
			charmOver=0;
			m_pGame.sprite.playAnimation(0, x2, y2, false);
		}	
		if(hup.propsid==Prop.BRICK.getPropID()){
			charmOver=0;
			m_pGame.sprite.playAnimation(1, x2, y2, false);
		}	
		if(hup.propsid==Prop.GIFT.getPropID()){
			charmOver=0;
			m_pGame.sprite.playAnimation(7, x2, y2, false);
		}
		if(hup.propsid==Prop.CLAPPING.getPropID()){
			charmOver=0;
			m_pGame.sprite.playAnimation(5, x2, y2, false);
		}	
		if(hup.propsid==Prop.FIST.getPropID()){
			charmOver=0;
			m_pGame.sprite.playAnimation(6, x2, y2, false);
		}	
		if(hup.propsid==Prop.TOMATO.getPropID()){
			charmOver=0;
			m_pGame.sprite.playAnimation(4, x2, y2, false);
		}			
	}

	
	/**
	 * Copies charm and contribution into every entry matching the area and number ids.
	 */
	public void updateUserInfo(RptAttUpdate rap){
		for (int i = msgPlayerDataList.size() - 1; i >= 0; i--) {
			MsgPlayerData data = msgPlayerDataList.elementAt(i);
			if(data.nBrandID == rap.areaid&& data.nNumberID == rap.numid){
				data.nCharm = (rap.charm);
				data.nContribution = (rap.contribution);
			}
		}
	}
	
	/**
	 * Updates the play state of a listed player; unknown ids are ignored.
	 */
	private void ON_FWXY_PLAYERDATAEX(byte[] lpszPacket, int nSize){
		MsgPlayerDataEx lpPacket = new MsgPlayerDataEx();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		// The state is applied to the existing entry in place.
		MsgPlayerData mpd = this.getPlayerData(lpPacket.nBrandID, lpPacket.nNumberID);
		
		if (mpd != null) {
			mpd.nState = lpPacket.nPlayState;
		}
		CLog.i("ON_FWXY_PLAYERDATAEX " + (int) lpPacket.nPlayState);
	}
	/**
	 * Adds or replaces a player's record. Our own record becomes myPlayerData and fills the
	 * location text and the cached stats. Records of other players are ignored while the list is
	 * empty. A record replaces the entry with the same ids or is appended.
	 */
	private void ON_FWXY_PLAYERDATA(byte[] lpszPacket, int nSize)
	{
		MsgPlayerData lpPacket = new MsgPlayerData();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		
		// Our record is recognised by the ids in GamePlayState.myPlayerInfo.
		if (lpPacket.nBrandID == GamePlayState.myPlayerInfo.m_brandid && lpPacket.nNumberID == GamePlayState.myPlayerInfo.m_numid  ) {

			myPlayerData = lpPacket;
			// When launched through AlienData, the lobby's VIP id fills in a zero VIP id in the
			// table record.
			if(AlienData.isLaunchFromAlien)
			{
				isVipForAlienData=lpPacket.nVipID!=0;
				if(m_pGame.lobbyPlayerData.nVipid!=0&&lpPacket.nVipID==0){
					lpPacket.nVipID=m_pGame.lobbyPlayerData.nVipid;
				}
			}
			// In game state 0 with a valid selected room, reads the rank type and builds the room
			// name and table number for paintTableInfo, restarting its fade.
			if(m_eGameState==0&&m_pGame.iRoomSelected>=0&&m_pGame.gameRoomList!=null&&m_pGame.iRoomSelected<m_pGame.gameRoomList.size()){
				TreeNode node=m_pGame.gameRoomList.get(m_pGame.iRoomSelected);
				mRankType = getTreeNodemRankType(node);
				String key=PlayerInfo.getKey(GamePlayState.myPlayerInfo.m_brandid, GamePlayState.myPlayerInfo.m_numid);
				
				PlayerInfo myinfo=GamePlayState.allPlayerInfo.get(key);
				myLocationInfo=node.getName()+"    第 "+myinfo.m_tableorder+" 桌";
				showLocationStep=0;
			}
			// Stores score or money, depending on gold play, with experience and the win, loss,
			// draw and escape counts, then saves them.
			if(GamePlayState.myPlayerInfo!=null){
				if(m_cGameConfig.m_cfPlayGold==0){
					GamePlayState.myPlayerInfo.m_jf=myPlayerData.nGameScore;
				}else{
					GamePlayState.myPlayerInfo.m_sr=myPlayerData.nGameMoney;
				}
				
				GamePlayState.myPlayerInfo.m_jy=myPlayerData.nGameExp;
				GamePlayState.myPlayerInfo.m_Win=myPlayerData.nWin;
				GamePlayState.myPlayerInfo.m_Lost=myPlayerData.nLose;
				GamePlayState.myPlayerInfo.m_Peace=myPlayerData.nDraw;
				GamePlayState.myPlayerInfo.m_Escape=myPlayerData.nEscape;
				m_pGame.saveCurUsrData();
			}
			CLog.i("************************************my name is "+lpPacket.szNicknameString);      
			
		}else if(msgPlayerDataList.size()==0) {
			return;

		}
		
		// Existing entries are replaced by the new object, so references held elsewhere, such as
		// playerInfoPanel's, still point at the old one.
		int index = getPlayerDataIndex(lpPacket.nBrandID, lpPacket.nNumberID);
		if(index < 0) msgPlayerDataList.add(lpPacket);
		else {
			MsgPlayerData temp=msgPlayerDataList.elementAt(index);
			msgPlayerDataList.set(index, lpPacket);
			// The VIP id from GamePlayState.allPlayerInfo is written onto the old entry after it
			// has been replaced.
			PlayerInfo info=GamePlayState.allPlayerInfo.get(PlayerInfo.getKey(lpPacket.nBrandID, lpPacket.nNumberID));
			if(info!=null){
				temp.nVipID=info.m_vipid;
			}
		}

		// New data for a position clears its reconnect mark.
		int local = SeatToLocal(lpPacket.nSeat);
		if(local >= 0 && local < 4){
			this.isPlayerReconnect[local]=false;
		}

			
		CLog.i("ON_FWXY_PLAYERDATA name = " + lpPacket.szNicknameString);
		CLog.i("ON_FWXY_PLAYERDATA seat = " + (int) lpPacket.nSeat);
		
	}
	
	/**
	 * Reads RankType from a rule string of key=value pairs separated by ';'. For example
	 * "Mode=2;RankType=1" gives 1. A rule without ';' or without RankType gives 0, as does a null
	 * node.
	 */
	private int getTreeNodemRankType(TreeNode node){
		int rs=0;
		if(node==null){
			return rs;
		}
		String roommoderule=node.roommoderule;
		// A rule holding a single pair and no ';' is not parsed.
		if (roommoderule.indexOf(";") != -1) {
			String[] ssa = roommoderule.split(";");
			for (String s : ssa) {
				// Pairs without exactly one '=' are skipped.
				String[] ssb = s.split("=");
				if (ssb.length == 2) {
					if (ssb[0].equals("RankType")) {
						rs =Integer.valueOf(ssb[1]).intValue();
						return rs;
					}
				}
			}
		}
		return rs;
	}

	/**
	 * Stores the item packet in the static msgPlayerItem for other code; a read error keeps the
	 * partly read object.
	 */
	private void ON_FWXY_PLAYERITEM(byte[] lpszPacket, int nSize)
	{
		msgPlayerItem = new MsgPlayerItem();
		bis.attach(lpszPacket, nSize);
		try {
			msgPlayerItem.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
	
		
		CLog.i("ON_FWXY_PLAYERITEM");
	}

	/**
	 * Reads and logs the table ids; nothing is stored.
	 */
	private void ON_FWXY_TABLEDATA(byte[] lpszPacket, int nSize){
		MsgTableData lpPacket = new MsgTableData();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}

		CLog.i("ON_FWXY_TABLEDATA");
		CLog.i("nGameID" + lpPacket.nGameID);
		CLog.i("nRoomID" + lpPacket.nRoomID);
		CLog.i("nPlayType" + (int) lpPacket.nPlayType);
		CLog.i("nRoomMode" + (int) lpPacket.nRoomMode);
		CLog.i("nTableID" + (int) lpPacket.nTableID);


	}
	
	/**
	 * Flags a reconnecting player from a text message. When the text contains the marker searched
	 * for by indexOf, at an index above 0, the part before it is taken as a nickname, and the
	 * player with that exact nickname has their position flagged.
	 */
	private void ON_FWXY_MESSAGEBOX(byte[] lpszPacket, int nSize)
	{
		MsgMessageBox lpPacket = new MsgMessageBox();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}				
		// Define.getString turns the byte text into a String.
		String msgText=Define.getString(lpPacket.szText);
		// An index of 0 leaves no room for a name, so only positive indexes are used.
		int index=msgText.indexOf("断线");
		// The name must match szNicknameString exactly, with nothing before it.
		if(index>0){
			String name=msgText.substring(0, index);
			for (int i = msgPlayerDataList.size() - 1; i >= 0; i--) {
				MsgPlayerData data = msgPlayerDataList.elementAt(i);
				if (name.equals(data.szNicknameString)) {
					int seat = SeatToLocal(data.nSeat);
					if(seat >= 0 && seat < 4){
						this.isPlayerReconnect[seat]=true;
					}
					break;
				}
			}
		}
		CLog.i("ON_FWXY_MESSAGEBOX " + lpPacket.toString());
	}

	/**
	 * Stub handlers for the look-card and URL packets: each only logs.
	 */
	private void OnMsgGameUrl(byte[] lpszPacket, int nSize){
		CLog.i("OnMsgGameUrl");
	}
	private void OnMsgCloseLookCard(byte[] lpszPacket, int nSize){
		CLog.i("OnMsgCloseLookCard");
	}
	private void OnMsgLookCard(byte[] lpszPacket, int nSize){
		CLog.i("OnMsgLookCard");
	}
	
	private void OnMsgAnswerRequestLookCard(byte[] lpszPacket, int nSize){
		CLog.i("OnMsgAnswerRequestLookCard");

	}
	private void OnMsgRequestLookCard(byte[] lpszPacket, int nSize){

		CLog.i("OnMsgRequestLookCard");
	}

	
	/**
	 * Shows one seat's contribution card. The packet size must match exactly, and the seat is
	 * bounds-checked. The card becomes that seat's single played card, animated, and the seat's
	 * duty is cleared. When it is our seat, the whole hand becomes playable again.
	 */
	private void OnMsgUpdateContribution(byte[] lpszPacket, int nSize)
	{
		// A mismatched size is dropped without reading.
		if(MsgUpdateContribution.sizeof()!=nSize){
			return;
		}
		
		bis.attach(lpszPacket, nSize);
		MsgUpdateContribution lpMsg = new MsgUpdateContribution();
		try {
			lpMsg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}	
		
		
		// Every array used below is checked against the seat.
		if (lpMsg.m_iSeat < 0 || lpMsg.m_iSeat >= m_iOutCard.length
				|| lpMsg.m_iSeat >= m_iOutCardCount.length
				|| lpMsg.m_iSeat >= m_eContributionState.length
				|| lpMsg.m_iSeat >= m_iContributionCardIndex.length) {
			return;
		}
		
		// Written into slot 0 of the seat's out-card row.
		CGameRule.ByteToCard(lpMsg.m_iContributionCard, m_iOutCard[lpMsg.m_iSeat][0]);
		m_iOutCardCount[lpMsg.m_iSeat] = 1;
	
		arrangeOutCardPosition(lpMsg.m_iSeat, 1, true);

		// Contribution state 0 and index -1 mean nothing is owed any more.
		this.m_eContributionState[lpMsg.m_iSeat] = 0;
		this.m_iContributionCardIndex[lpMsg.m_iSeat] = -1;
		if (lpMsg.m_iSeat == GetMySeatNo()){
			m_pHandCard.activeAllCards();
		}
		CLog.i("OnMsgUpdateContribution");

	}
    private int OnMsgStartContribution(byte[] lpszPacket, int nSize) {
        // Starts the contribution phase. Packets of another size are ignored. The table is reset,
        // then the game state, special card, hands and duties of all four seats are loaded. Seats
        // in contribution state 3 show their m_iKingCount cards of Num 16 as played cards and set
        // m_pKang. The clock starts only when no seat is in state 3.
        if (MsgStartContribution.sizeof() == nSize) {
            hideEndCards();
            MsgStartContribution lpMsg = new MsgStartContribution();
            bis.attach(lpszPacket, nSize);
            try {
                lpMsg.read(bis);
            } catch (BiosException e) {
                e.printStackTrace();
            }

            int i;
            // The reset comes before loading, and it also resets CGameRule's special card, which
            // is read again below.
            ClearUI_GameStart();

            KillClock(5);
            KillClock(6);
            KillClock(4);
            KillClock(9);

            // 接收所有信息
            m_eGameState = lpMsg.m_eGameState;

            // The special card is loaded before the hands are compared with it by
            // chooseContributionCard.
            CGameRule.ByteToCard(lpMsg.m_iSpecialCard, CGameRule.m_iSpecialCard);
            for (i = 0; i < 4; i++) {
                // Counts are clamped to 0 to 27, so a bad count cannot overrun the row.
                m_iHandCardCount[i] = boundCount(lpMsg.m_iHandCardCount[i], m_iHandCard[i].length);
                CGameRule.ByteToCard(lpMsg.m_iHandCard[i], m_iHandCard[i], m_iHandCardCount[i]);
                m_eLogicState[i] = lpMsg.m_eLogicState[i];
                m_eContributionState[i] = lpMsg.m_eContributionState[i];
                m_eContributionStateEx[i] = lpMsg.m_eContributionState[i];
                m_pCardCount[SeatToLocal(i)] = m_iHandCardCount[i];
                m_iContributionCardIndex[i] = lpMsg.m_iContributionCardIndex[i];
                // State-3 seats show face cards of Num 16 and colour 0 as their played cards.
                if (m_eContributionState[i] == 3) {
                    m_iOutCardCount[i] = boundCount(lpMsg.m_iKingCount[i], m_iOutCard[i].length);
                    for (int j = 0; j < m_iOutCardCount[i]; j++) {
                        m_iOutCard[i][j].Color = 0;
                        m_iOutCard[i][j].Num = 16;
                        m_iOutCard[i][j].Choose = false;
                    }
                    if (m_iOutCardCount[i] > 0)
                        arrangeOutCardPosition(i, m_iOutCardCount[i], true);
                    isShowKangGong = true;
                }
                // Stored by local position, as paintPlayerData and render read it.
                m_pKang[SeatToLocal(i)] = (m_eContributionState[i] == 3);
            }
            m_pButtonTrust.setFocusable(true);
            // The hand is loaded before the buttons below read its cards.
            m_pHandCard.setCards(m_iHandCard[GetMySeatNo()], m_iHandCardCount[GetMySeatNo()]);
            // Contribution state 1 shows the give button, disabled, and preselects the card when
            // only one fits.
            if (m_eContributionState[GetMySeatNo()] == 1) {
                if (GetMyState() != 5) {
                    m_pButtonContribution.setVisiable(true);
                    m_pButtonContribution.setFocusable(false);
                    chooseContributionCard();
                }
            } else if (m_eContributionState[GetMySeatNo()] == 2) {
                if (GetMyState() != 5) {
                    m_pButtonReContribution.setVisiable(true);
                    m_pButtonReContribution.setFocusable(false);
                }
            }
            m_pButtonOrderSort.setVisiable(true);
            // Any seat in contribution state 3 means no contribution clock starts.
            boolean bNeedClock = true;
            for (i = 0; i < 4; i++) {
                if (m_eContributionState[i] == 3) {
                    bNeedClock = false;
                }
            }
            // A trusted player owing a card gets the trust length; everyone else gets
            // m_cfTimeContribution.
            if (bNeedClock) {
                if (m_eContributionState[GetMySeatNo()] != 0) {
                    if (m_pGame.m_bTrust) {
                        startClock(0, 6, m_cGameConfig.m_cfTimeTrust);
                    } else
                        startClock(0, 6, m_cGameConfig.m_cfTimeContribution);
                } else
                    startClock(0, 6, m_cGameConfig.m_cfTimeContribution);

            }
            CLog.i("OnMsgStartContribution");
        } else
            return 0;
        return 0;
    }

    /**
     * Handles the end of a round or match, unless an active escape is under way. It announces a
     * passed end card, copies the levels (out-of-range values become 2), moves each seat's
     * remaining cards into the end-card slots of its position, sets rank badges from logic states
     * 5 and 8, copies the points, and shows either the end UI or the 40-frame score display. It
     * then prepares the start button or readies automatically.
     */
    private void OnMsgGameEndEx(byte[] lpszPacket, int nSize) {

        // A size mismatch is only logged; the read goes ahead.
        if (MsgEndGame.sizeof() != nSize) {
            CLog.i("MsgEndGame msg size error!" + nSize + " != " + MsgEndGame.sizeof());
        }
        bis.attach(lpszPacket, nSize);
        // After our own escape the end packet is ignored, so the pending exit runs without the end
        // UI.
        if (!isActiveEscape) {
            MsgEndGameEx lpMsg = new MsgEndGameEx();
            try {
                lpMsg.read(bis);
            } catch (BiosException e) {
                e.printStackTrace();
            }

            int i;
            boolean isShowEndUI = false;
            boolean isChangeRoom = false;

            // Hides buttons, resets trust and kills timers before the result is shown.
            ClearUI_GameEnd();
            // The flag stays set once set; ON_FWXY_PLAYERLEAVE and a final end clear it.
            if (lpMsg.m_IsExceedEndCard) {
                IsExceedEndCard = true;
            }
            // isShowEndDialog is cleared right after the box, so this announcement can repeat on
            // the next round.
            if (lpMsg.m_IsExceedEndCard && !isShowEndDialog) {
                StringBuffer sb = new StringBuffer();
                sb.append("恭喜");
                sb.append(showIndexName);
                sb.append(" 过");
                sb.append(ImageName.zhengjuIndex[EndCardIndex]);
                sb.append("成功");
                if (ExceedEndCardPrize > 0) {
                    sb.append(",系统奖励积分 ");
                    sb.append(ExceedEndCardPrize);
                    sb.append("分.");
                } else {
                    if (EndCardIndex == 14) {
                        sb.append(".");
                    } else {
                        sb.append(",");
                    }
                }
                if (EndCardIndex != 14) {
                    sb.append("继续游戏，一掼到底!");
                }
                String msg = sb.toString();

                m_pGame.showMsgBox(null, msg);
                // The flag is cleared again here, unlike the pass-A dialog below, which leaves it
                // set.
                isShowEndDialog = false;
                // The analytics label depends on m_iEndPeople and m_bPassA.
                if (lpMsg.m_iEndPeople == 0 && lpMsg.m_bPassA == 0) {
                    TData.onTalkingDataEvent("过10", null, null);
                    TData.gamePassA(m_pGame, "过10");
                } else {
                    TData.gamePassA(m_pGame, "过" + ImageName.zhengjuIndex[EndCardIndex]);
                }

            }

            /** 结束游戏，和一局的初始化 */

            // 游戏设置
            isTimerEnded = false;
            // Levels are copied for all four seats and used by the layout and leave rules.
            System.arraycopy(lpMsg.m_iGameLevel, 0, m_iGameLevel, 0, 4);
            // Any level beyond the image table becomes 2.
            for (i = 0; i < 4; i++) {
                if (m_iGameLevel[i] >= ImageName.GameLevelIDs.length) {
                    m_iGameLevel[i] = 2;
                }
            }

            // Cleared here and set below from the seat that finished with logic state 5.
            currentMaker = -1;
            // 桌上剩牌
            for (i = 0; i < 4; i++) {
                // Remaining cards go to two places: the seat-indexed hand and the position-indexed
                // end slot.
                int seat = SeatToLocal(i);
                // The clamp uses the smaller of the two row lengths, both 27.
                m_iHandCardCount[i] = boundCount(lpMsg.m_iHandCardCount[i], Math.min(m_iHandCard[i].length, m_iEndCard[seat].length));
                CGameRule.ByteToCard(lpMsg.m_iHandCard[i], m_iHandCard[i], m_iHandCardCount[i]);
                CGameRule.ByteToCard(lpMsg.m_iHandCard[i], m_iEndCard[seat], m_iHandCardCount[i]);
                m_iEndCardCount[seat] = m_iHandCardCount[i];
                // 重置牌桌参数
                m_iOutCardCount[i] = 0;
                passAnimation[i] = 0;
                // The logic state used here is the one from the last update packet, not from this
                // end packet.
                if (m_eLogicState[i] == 5) {
                    currentMaker = i;
                    showIndexName = lpMsg.m_cUserNameString[i] + ","
                            + lpMsg.m_cUserNameString[i >= 2 ? i - 2 : i + 2];

                    m_pUserRank[SeatToLocal(i)] = 241;
                } else if (m_eLogicState[i] == 8) {

                    m_pUserRank[SeatToLocal(i)] = 243;
                } else
                    m_pUserRank[SeatToLocal(i)] = -1;
            }

            // 刷积分
            for (i = 0; i < 4; i++) {
                // Points are indexed by server seat.
                m_iEndPoint[i] = lpMsg.m_iEndPoint[i];
                m_iTotalPoint[i] = lpMsg.m_iTotalPoint[i];
            }
            // A positive result for our seat plays the win sound; zero or less plays the loss
            // sound.
            if (lpMsg.m_iEndPoint[GetMySeatNo()] > 0) {

                PlaySound.playEffect(R.raw.sndwin);
            } else {
                PlaySound.playEffect(R.raw.sndlost);
            }

            // End cards show unless the block below hides them for a match end.
            showEndCards();
            // End models 1 and 2 with a valid m_iEndPeople end the match. All trust marks, the
            // task, the ranks and the end cards are cleared. When any point is nonzero,
            // m_iEndPeople is taken as the seat that left, iFleetPeople. If that seat is ours,
            // isChangeRoom suppresses the end UI and the restart.
            if (lpMsg.m_eEndModel == 1 || lpMsg.m_eEndModel == 2) {
                // The seat is checked against both point arrays before the writes below.
                if (lpMsg.m_iEndPeople >= 0 && lpMsg.m_iEndPeople < m_iEndPoint.length && lpMsg.m_iEndPeople < m_iTotalPoint.length) {
                    // 清除放弃标志
                    isShowTrust[0] = false;
                    isShowTrust[1] = false;
                    isShowTrust[2] = false;
                    isShowTrust[3] = false;
                    IsExceedEndCard = false;
                    initTask();
                    isTaskFinished = false;
                    hideEndCards();

                    int iFleetPeople = -1;
                    // All four points being zero leaves iFleetPeople at -1, so no seat is singled
                    // out.
                    if (!((lpMsg.m_iEndPoint[0] == 0) && (lpMsg.m_iEndPoint[1] == 0) && (lpMsg.m_iEndPoint[2] == 0) && (lpMsg.m_iEndPoint[3] == 0))) {
                        iFleetPeople = lpMsg.m_iEndPeople;
                    }
                    // GetMySeatNo gives 0 in state 5, so seat 0 can match then.
                    if (iFleetPeople == GetMySeatNo()) {
                        isChangeRoom = true;
                    }
                    // 重置参数
                    currentMaker = -1;
                    for (i = 0; i < 4; i++) {

                        m_pUserRank[i] = -1;
                    }

                    // The leaver's points are zeroed locally after the end UI arrays were read
                    // from the packet.
                    m_iEndPoint[lpMsg.m_iEndPeople] = 0;
                    m_iTotalPoint[lpMsg.m_iEndPeople] = 0;
                    // Practice rooms show points and gold rooms show money; both take the packet
                    // arrays.
                    if (!isShowEndUI && !isChangeRoom) {
                        isShowEndUI = true;
                        if (m_cGameConfig.m_cfPlayGold == 0) {
                            m_pEndUI2.showJifenEndUI(lpMsg.m_cUserNameString, lpMsg.m_iEndPoint, lpMsg.m_iTotalPoint, lpMsg.m_eLogicState, iFleetPeople,
                                    GetMySeatNo());
                        } else {
                            // sorce is the first positive point in seat order, and dividing by
                            // base gold gives the multiple shown: 300 with a base of 100 gives 3.
                            long sorce = 0;
                            for (long num : lpMsg.m_iEndPoint) {
                                if (num > 0) {
                                    sorce = num;
                                    break;
                                }
                            }
                            // The gold end UI also receives base gold and mTHSCount.
                            m_pEndUI2.showGoldEndUI(lpMsg.m_cUserNameString, lpMsg.m_iEndPoint, lpMsg.m_iTotalPoint, lpMsg.m_eLogicState, iFleetPeople,
                                    GetMySeatNo(), m_cGameConfig.m_cfBaseGold, mTHSCount, (int) (sorce / m_cGameConfig.m_cfBaseGold));
                        }
                    }
                }
            }
            // When a team passed A, iWinPeople is the first seat with more points than seat 0, or
            // 0 when none has more. Points of -20, 40, -20, 40 give seat 1.
            if (lpMsg.m_bPassA != 0) {
                int iWinPeople = 0;
                // The loop breaks at the first seat above seat 0, so it does not search for the
                // maximum.
                for (i = 1; i < 4; i++) {
                    if (m_iEndPoint[i] > m_iEndPoint[iWinPeople]) {
                        iWinPeople = i;
                        break;
                    }
                }
                // isShowEndDialog stays set after this box until a deal or relink clears it.
                if (!isShowEndDialog) {
                    isShowEndDialog = true;
                    MsgBox box = new MsgBox();
                    box.m_szTextString = "恭喜玩家" + lpMsg.m_cUserNameString[iWinPeople] + ","
                            + lpMsg.m_cUserNameString[(iWinPeople + 2 + 4) % 4] + " 过A成功。";
                    box.m_delay = 10;
                    box.m_type = 0;
                    m_pGame.showMsgBox(box);

                }
                // Skipped when the match-end block has already shown the end UI.
                if (!isShowEndUI) {
                    isShowEndUI = true;
                    if (m_cGameConfig.m_cfPlayGold != 0) {
                        long sorce = 0;
                        for (long num : lpMsg.m_iEndPoint) {
                            if (num > 0) {
                                sorce = num;
                                break;
                            }
                        }
                        m_pEndUI2.showGoldEndUI(lpMsg.m_cUserNameString, lpMsg.m_iEndPoint, lpMsg.m_iTotalPoint, lpMsg.m_eLogicState, -1, GetMySeatNo(),
                                m_cGameConfig.m_cfBaseGold, mTHSCount, (int) (sorce / m_cGameConfig.m_cfBaseGold));
                    } else {
                        m_pEndUI2.showJifenEndUI(lpMsg.m_cUserNameString, lpMsg.m_iEndPoint, lpMsg.m_iTotalPoint, lpMsg.m_eLogicState, -1, GetMySeatNo());
                    }
                }
                // Only a win by seat 0 sends this analytics event.
                if (iWinPeople == 0) {
                    TData.onTalkingDataEvent("过A", null, null);
                    TData.gamePassA(m_pGame, "过A");
                }
            }

            // All counts are zeroed after the end cards were copied, so the table shows only the
            // end cards.
            for (i = 0; i < 4; i++) {
                m_iLastCardCount[i] = 0;
                m_iOutCardCount[i] = 0;
                m_pCardCount[i] = 0;
                m_iHandCardCount[i] = 0;
            }
            // Empties the hand widget.
            m_pHandCard.setCards(null, 0);
            // The score display runs only when no end UI is shown and we did not leave.
            if (!isShowEndUI && !isChangeRoom)
                showScoreAnimStep = 40;
            m_eGameState = lpMsg.m_eGameState;
            m_bFinish = lpMsg.m_bFinish;
            // Players who are not in state 5 and did not leave get the start button, or
            // auto-ready.
            if (GetMyState() != 5 && !isChangeRoom) {
                // 显示开始图标
                if (m_iGameLevel[0] == 2 && m_iGameLevel[1] == 2)
                    m_pButtonStart.setImage(164, 165);
                else
                    m_pButtonStart.setImage(156, 157);
                // With auto-prepare on, OnButtonStart runs at once and sends the start packet.
                if (GamePlayState.isAutoPrepare)
                    OnButtonStart(true);
                else {
                    m_pButtonStart.setFocusable(true);
                    showButtonStart2();
                }
                m_pGame.hideProgressBar();
            }
            CLog.i("OnMsgGameEnd");
        }

    }

    /**
     * Clamps a count from a packet into 0 to limit: -3 gives 0, and 30 with a limit of 27 gives
     * 27.
     */
    private static int boundCount(int count, int limit) {
        if (count < 0) {
            return 0;
        }
        return Math.min(count, limit);
    }

	
	/** --------消息函数，处理服务器发来的牌消息--------*/
	private void OnMsgUpdateGame(byte[] lpszPacket, int nSize) {
		
		
		// Handles each play or pass. Packets of another size are ignored. It kills the turn
		// timers, hides the action buttons, shows a pass mark for the previous player if they
		// played nothing, stores the new leader and current player, copies all hands and played
		// cards, updates ranks and the task result, resynchronises our hand, and then sets up the
		// buttons and clock for whoever plays next.
		if (nSize == MsgOutCard.sizeof())
		{
			bis.attach(lpszPacket, nSize);
			// Every turn-related timer stops before the new turn's clock starts below.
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
			// A previous player with no cards in this packet passed; the check uses the player on
			// turn before this packet.
			if (this.m_iOutCardPeople != -1 && lpMsg.m_iOutCardCount[m_iOutCardPeople] == 0)
			{
				showPassAnim(m_iOutCardPeople);
			}
			// The leader and the current player are replaced before the trick test below.
			m_iFirstOutCardPeople =lpMsg.m_iFirstOutCardPeople;
			m_iOutCardPeople = lpMsg.m_iOutCardPeople;
			
			
			
			// The new player's pass mark is cleared, since they are about to act.
			if (m_iOutCardPeople != -1)
			{
				hidePassAnim(m_iOutCardPeople);
			}
			// Leader equal to current player means a new trick: the old played cards are kept as
			// the last trick and all pass marks are cleared.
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
        		// A deal's first play is detected by all four hands still holding 27 cards; the
        		// maker then goes to the leader's side.
        		boolean _isGameStart = true;
        		for (int i = 0; i < 4; i++) 
        		{
        			// Any hand below 27 means play has already moved on.
        			if (lpMsg.m_iHandCardCount[i] < 27)
        			{
        				_isGameStart = false;
        				break;
        			}
        		}
        		
        		if (_isGameStart)
        		{
	        		// The leader's parity picks our side or the next seat's side.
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
        	
			// Hands and played cards for all four seats are copied in place from the packet.
			for (int i = 0; i < 4; i++)
			{
			    m_iHandCardCount[i] = lpMsg.m_iHandCardCount[i];
			    CGameRule.ByteToCard(lpMsg.m_iHandCard[i], m_iHandCard[i], m_iHandCardCount[i]); /** 转换成内存结构*/
			    // Cards animate in only when the seat had no played cards before, so a repeated
			    // packet does not restart the animation.
			    if (m_iOutCardCount[i] <= 0 && lpMsg.m_iOutCardCount[i] > 0)
			    {
			    	arrangeOutCardPosition(i, lpMsg.m_iOutCardCount[i], true);
			    }
			    m_iOutCardCount[i] = lpMsg.m_iOutCardCount[i];
			    CGameRule.ByteToCard(lpMsg.m_iOutCard[i], m_iOutCard[i], m_iOutCardCount[i]); /** 转换成内存结构*/
                m_eLogicState[i] = lpMsg.m_eLogicState[i];
                
			    // Badge counts are stored by position.
			    m_pCardCount[SeatToLocal(i)] = m_iHandCardCount[i];
			}
			
            
            //任务完成处理
            boolean bResetUserRank = false;
            // Ranks are redone only when some seat has logic state 5.
            for (int i2 = 0; i2 < 4; i2++) {
            	if (m_eLogicState[i2] == 5)
				{
            		bResetUserRank = true;
            		break;
				}
			}
            // For a seat in logic state 5, the task succeeds if the model of its played cards
            // equals currentTask, with 8 and 10 treated as equal. A success by us plays the
            // success animation; a success by another player shows the finish notice. isTaskEnd
            // makes later updates skip the check.
            if (bResetUserRank) {
				for (int i = 0; i < 4; i++) {
					
					if (m_eLogicState[i] == 5)
					{
		            	// Records the finishing player's nickname for the notice.
		            	for (int  ii = 0;  ii < msgPlayerDataList.size(); ii++) {
		            		if (msgPlayerDataList.elementAt(ii).nSeat == i)
		            		{
		            			taskFinsher = msgPlayerDataList.elementAt(ii).szNicknameString;
		            		}
						}
		            	m_pUserRank[SeatToLocal(i)] = 241;
		            		// A task already ended, or a hidden task button, counts as failure.
		            		if (isTaskEnd || !m_pButtonTask.isVisiable()) {
		            			taskFail();
							}else {
								MutableInt mt = new MutableInt();
								CLog.i("----  GetCardModel ---------- OnMsgUpdateGame()  1");
								// The model is computed from that seat's current played cards.
								int cardModel = CGameRule.GetCardModel(m_iOutCard[i], m_iOutCardCount[i], iTempCard, 0, mt);
								// A bomb model of 8 or 10 satisfies a task of either.
								if (!(currentTask == cardModel) 
										&& !(currentTask == 8&&cardModel==10) 
										&& !(currentTask==10&&cardModel==8)) {
									taskFail();
								}else {
									// The notice is for other players; our own success uses
									// taskSuccess instead.
									isShowTaskFinishAnim = true;
									if (i == myPlayerData.nSeat) {
										isShowTaskFinishAnim=false;
										taskSuccess();
									}
								}
							}
		            		// Any result ends the task for this round.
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

			// The base is the play to beat; it is cleared below when a new trick starts.
			m_iBaseCardCount = lpMsg.m_iBaseCardCount;
			CGameRule.ByteToCard(lpMsg.m_iBaseCard, m_iBaseCard, m_iBaseCardCount);

			
            //如果都pass,则清空桌面牌
            if (m_iOutCardPeople == m_iFirstOutCardPeople) {
				
                // All 27 slots are cleared, matching the zero count.
                for (int i = 0; i < 27; i++) {
					m_iBaseCard[i].clear();
				}
            	m_iBaseCardCount = 0;
			}
            
            
			// GetMySeatNo gives 0 in state 5, so a player in state 5 follows seat 0's hand.
			int MySeatNo = this.GetMySeatNo();

			// Our hand is rebuilt from the server when the counts differ or a forced refresh is
			// pending, and only when the server sent a real first card, a nonzero byte.
			// Physical-card grouping is dropped, and the current order is applied again.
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
				// The server hand has no physical-card grouping.
				m_pHandCard.setPhysicalCardCount(0);
				
                // The sort matches m_eOrderModel so the hand keeps its look.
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
	        
			// On our turn, with logic state 3 and not in state 5, the guides are enabled and the
			// buttons prepared.
			if (MySeatNo == m_iOutCardPeople
	        	&& GetMyState() != 5
	        	&& m_eLogicState[MySeatNo] == 3) {
				isShowTip = true;
				// The out-card button is enabled from any cards already selected.
				int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
				// Leading: tip and play buttons, with no pass button.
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
				// Hints are rebuilt for the new turn.
				clearHintCards();
			}
			// The clock goes to whoever is on turn with logic state 3. A trusted player gets the
			// trust length. When we follow with fewer than 4 cards, the clock is cut to 2 and
			// isNotEnoughCardInHand set if the base has more cards than our hand, or if every card
			// in the base has Num 16. A base of 3 cards against a hand of 2 gives length 2.
			if (m_iOutCardPeople >= 0 && m_eLogicState[m_iOutCardPeople] == 3)
			{
				// Cleared before it is possibly set again below.
				isNotEnoughCardInHand = false;
				if (m_iOutCardPeople == MySeatNo) {//该自己操作出牌
					
					// Trust uses m_cfTimeTrust whether leading or following.
					if (m_pGame.m_bTrust)
					{
						 startClock(SeatToLocal(m_iOutCardPeople), 5, m_cGameConfig.m_cfTimeTrust);
					}
					else
					{
						if (m_iOutCardPeople == m_iFirstOutCardPeople) {
							startClock(SeatToLocal(m_iOutCardPeople), 5, m_cGameConfig.m_cfTimeOutCard);
						}else {
							// The short-clock checks apply only to follows with under 4 cards.
							if (m_pHandCard.getHandCardCount()<4) {
								// Our hand is large enough to match the base count, so the content
								// is checked next.
								if (m_iBaseCardCount<=m_pHandCard.getHandCardCount()) {
									// A base made only of Num 16 cards also gets the short clock.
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
			
			// The play sound is for other players; our own sound was played in OnButtonOutCard.
			MsgPlayerData iPlayer = GetPlayingPlayerBySeat(lpMsg.m_iOutCardSeat);
			// The sound uses the last model and index from the packet and the player's sex.
			if (iPlayer != null && lpMsg.m_iOutCardSeat != this.GetMySeatNo()) {
				PlayCardSound(lpMsg.m_eLastCardModel, lpMsg.m_iLastCardIndex, iPlayer.isMale());
			}
			
	        // When we follow with under 4 cards and cannot play the selection, timer 9 passes for
	        // us. With fewer cards than the base it starts at 3; otherwise, when no hint exists,
	        // at 5. OnGameTimer passes when timer 9 reaches 1.
	        if (GetMySeatNo() == m_iOutCardPeople && GetMyState() != 5
        			&& m_eLogicState[GetMySeatNo()] == 3
        			&& m_iOutCardPeople != m_iFirstOutCardPeople
        			&& m_iHandCardCount[GetMySeatNo()] < 4
        			&& !m_pButtonOutCard.isFocusable())
	        {
	        	// Too few cards to match the base size: pass after two steps.
	        	if (m_iHandCardCount[GetMySeatNo()]<m_iBaseCardCount) {
	        		startClock(0, 9, 3);
	        		return;
				}else {
					// onHintCards builds the candidates; an empty list means nothing beats the
					// base.
					boolean isPickCards = onHintCards();
					if (!isPickCards) {
						startClock(0, 9, 5);
						return;
					}
				}
			}
		}
	}

	/**
	 * Clears a seat's pass mark by server seat.
	 */
	private final void hidePassAnim(int i)
	{
		passAnimation[i] = 0;
	}
	
    /**
     * Sets a seat's pass mark by server seat; the +2000 value is only tested for being positive.
     */
    private final void showPassAnim(int i) {
		passAnimation[i] = currentRecordTime + 2000;
	}

	/** ---------消息函数，服务器开始游戏消息处理函数----------*/
	private int OnMsgStartGame(byte[] lpszPacket, int nSize) {

		// Starts a deal. Before the size check it queues the charm tips from the first four player
		// entries. Packets of another size return 0 without further effect. With a contribution
		// card for us, it works out the card we gave away: the received card is removed from the
		// new hand, each new card is struck from a copy of the old hand, and the first card that
		// survives is the one that left. It then loads every seat, reconciles our hand, sets
		// buttons and starts the first clock.
		isShowEndDialog = false;

		//开始游戏，把魅力放到各个人身上
			int size = msgPlayerDataList.size();
			// Reads entries 3 down to 0, so four entries must exist when the list is not empty.
			if (size>0) {
				
				int []dateCharm = new int[4];
				// charAnimShow sorts dateCharm, so this array is only used for that call.
				for (int i = 3; i >=0; i--) {
					dateCharm[i] = msgPlayerDataList.elementAt(i).nCharm;
				}
				charAnimShow(dateCharm);
			}

// New deals cancel the task notices.
isShowTaskFinishAnim = false;
showNextTaskAnim = false;
		// Everything below needs the exact packet size.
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
			
			// Any value other than 55 means a contribution card is present for our seat.
			boolean bHaveContribution = lpMsg.m_iContributionCard[GetMySeatNo()]!=55;
			                
			TCARD iTempContributionCard;
			TCARD iTempHandCard1[];
			TCARD iTempHandCard2[];

			/**
			 * 在我有贡牌的情况下取出贡牌，并找出原手牌中多出的那张牌，
			 * iTempCard[0]为原手牌中多出的牌，iTempCard[1]为贡牌
			 */
			TCARD[]       iTempCard = TCARD.createCardArray(2);
			// iTempCard[0] ends as the card we gave and iTempCard[1] as the card we received.
			if (bHaveContribution)
			{
				iTempContributionCard = new TCARD();
				iTempHandCard1 = TCARD.createCardArray(27);	/** 点前的服务器传送的手牌颜色和大小，相较于最新的手牌*/
				iTempHandCard2 = TCARD.createCardArray(27);	/** 最新的服务器传送的手牌颜色和大小*/
				
				// The received card is decoded from our seat's entry.
				CGameRule.ByteToCard(lpMsg.m_iContributionCard[GetMySeatNo()], iTempContributionCard);
				
				// The old hand is copied, so the widget's array is left unchanged.
				for (int i = 0; i < 27; i++)
			    {
					TCARD.copy(iTempHandCard1[i], m_iHandCard[myPlayerData.nSeat][i]);
			    }
				// All 27 slots of the new hand are decoded.
				CGameRule.ByteToCard(lpMsg.m_iHandCard[GetMySeatNo()], iTempHandCard2, 27);	/** 转换成内存结构*/
				
				TCARD.copy(iTempCard[1], iTempContributionCard);
				
				// Only the first match is removed, so a duplicate of the received card stays.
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
				
				// Each new card removes one matching old card; old cards left over are not in the
				// new hand.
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
				
				
				// The first old card with a nonzero Num is the one given away.
				for (int i = 0; i < 27; i++)
			    {
					if (iTempHandCard1[i].Num != 0)
					{
						TCARD.copy(iTempCard[0], iTempHandCard1[i]);
						break;
					}
			    }
			}
			
			// The reset also clears CGameRule's special card, which is loaded again below.
			ClearUI_GameStart();
			
			KillClock(5);
			KillClock(6);
			KillClock(4);
			KillClock(9);
			// Logs base gold for gold rooms and base score otherwise.
			CLog.i(
			        "本桌游戏底分" + (m_cGameConfig.m_cfPlayGold == 1 ? m_cGameConfig.m_cfBaseGold : m_cGameConfig.m_cfBaseScore) + "分/两");
			// The previous game state decides whether ranks and the maker reset; it is replaced
			// only further down.
			if (m_eGameState == 0) {
				currentMaker = -1;
				for (int i = 0; i < 4; i++) {
					m_pUserRank[SeatToLocal(i)] = -1;
				}
			}
			// The leader and current player come from the packet; at a deal they are normally the
			// same seat.
			m_iFirstOutCardPeople = lpMsg.m_iFirstOutCardPeople;
			m_iOutCardPeople = lpMsg.m_iOutCardPeople;

			
			// The special card is loaded before any hand is sorted or compared.
			CGameRule.ByteToCard(lpMsg.m_iSpecialCard, CGameRule.m_iSpecialCard);
			
			
			// Each seat's hand, logic state and duty is loaded, and played cards and pass marks
			// are cleared.
			for (int i = 0; i < 4; i++)
			{
			    m_iHandCardCount[i] = lpMsg.m_iHandCardCount[i];
			    CGameRule.ByteToCard(lpMsg.m_iHandCard[i], m_iHandCard[i], m_iHandCardCount[i]); //转换成内存结构
			    m_eLogicState[i] = lpMsg.m_eLogicState[i];
			    m_pCardCount[SeatToLocal(i)] = m_iHandCardCount[i];
			    
			    m_eContributionState[i] = lpMsg.m_eContributionState[i];
			    
			    m_iOutCardCount[i] = 0;
			    passAnimation[i] = 0;
			    // Contribution state 3 marks m_pKang by position.
			    if (m_eContributionState[i] == 3)
			    {
		    		m_pKang[SeatToLocal(i)] = true;
			    }
			}
			
			// The game state is updated after the loop.
			m_eGameState = lpMsg.m_eGameState;

			
			
			//启动时，需要调整手上的牌，来处理贡牌

			if (bHaveContribution && GetMyState() != 5)
			{
				// A received card with Num 0 means nothing arrived.
				if (iTempCard[1].Num != 0)
				{
					if (GetMyState() == 5 && lpMsg.m_bLookCard == 0)
					{
						iTempCard[1].Color = 0;
						iTempCard[1].Num = 0;
						iTempCard[1].Choose = false;
					}
					
					// m_eContributionStateEx keeps our contribution state from the contribution
					// phase, captured by OnMsgStartContribution; state 1 places the received card
					// at the end and lifts it.
					if (m_eContributionStateEx[GetMySeatNo()] == 1)
				    {
						// A widget still holding 26 cards gets the card added; any other count
						// reloads the whole hand from the packet.
						if (m_pHandCard.getHandCardCount() == 26)
						{
							m_pHandCard.AddCards(iTempCard, 1, 1, true);
						}
						else
						{
							m_pHandCard.setCards(m_iHandCard[GetMySeatNo()], m_iHandCardCount[GetMySeatNo()]);	                   
						}
						// The sort is reapplied after the addition, in the current order.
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
						// Lifts the received card so the player sees it.
						m_pHandCard.SetLastCardUp(iTempCard[1]);
				    }
					else
					{
						// Other states add at the front and lift the first match.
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
						// Lifts the received card at the front.
						m_pHandCard.SetFirstCardUp(iTempCard[1]);
					}
					
				}
			}
			else
			{

				// Without a contribution, the hand reloads unless the widget already holds 27
				// cards, or always in state 5.
				if (m_pHandCard.getHandCardCount() != 27 || GetMyState() == 5)
			    {
					m_pHandCard.setCards(m_iHandCard[GetMySeatNo()], m_iHandCardCount[GetMySeatNo()]);	                   
			    }
				m_pButtonTrust.setFocusable(true);
				
			}
			
			// The snapshot is used once and then cleared.
			for (int i = 0; i < 4; i++)
			{
				m_eContributionStateEx[i] = 0;
			}
			// On our turn, the buttons are set with the play button disabled until a selection is
			// made.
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
			// Trust length for us when trusted; otherwise m_cfTimeFirstOutCard for whoever leads.
			if (m_pGame.m_bTrust && m_iOutCardPeople == GetMySeatNo())
			{
				startClock(SeatToLocal(m_iOutCardPeople), 5, m_cGameConfig.m_cfTimeTrust);
			}
			else
			{
				startClock(SeatToLocal(m_iOutCardPeople), 5, m_cGameConfig.m_cfTimeFirstOutCard);
			}
			
			PlaySound.playEffect(R.raw.sndstart);
			
			// Sorting is available from the first deal onwards.
			m_pButtonOrderSort.setVisiable(true);
			CLog.i("OnMsgStartGame");
			return 1;
		}
		return 0;
	}

    /**
     * Rebuilds the table from one snapshot after reconnecting, then restores buttons and clocks
     * per game state: state 0 restores the start layout, 1 contribution, 2 play, and 3 the restart
     * prompt. Clock lengths come from m_iClientClick, with 0 raised to 1.
     */
    private int OnMsgReLink(byte [] lpszPacket, int nSize) {
    	this.m_pButtonJiFenBang.setVisiable(false);
    	this.isShowEndDialog = false;
        hideEndCards();
        // The task is reset and the end cards hidden before the snapshot is applied.
        initTask();

        // A size mismatch is only logged; the read goes ahead.
        if (nSize != MsgReLink.sizeof())
        	CLog.i("MsgReLink msg size error!" + nSize + " != " + MsgReLink.sizeof());
        bis.attach(lpszPacket, nSize);
        MsgReLink lpMsg = new MsgReLink();
        try {
			lpMsg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
        // m_bConfigOwner is cleared, so config offers are evaluated again.
        m_bFinish = lpMsg.m_bFinish;
        m_bConfigOwner = false;

        // Game state, levels and special card are copied first; the switch below depends on them.
        m_eGameState 			= lpMsg.m_eGameState;				// 游戏状态
        // All four levels are copied from the packet.
        System.arraycopy(lpMsg.m_iGameLevel, 0, this.m_iGameLevel, 0, this.m_iGameLevel.length); // 游戏等级
        CGameRule.ByteToCard(lpMsg.m_iSpecialCard, CGameRule.m_iSpecialCard);// 特殊地位牌
        
        m_iFirstOutCardPeople 	= lpMsg.m_iFirstOutCardPeople;		// 第一个出牌的人
        m_iOutCardPeople 		= lpMsg.m_iOutCardPeople;			// 出牌的人
        
        // The server's timeout count replaces the local one.
        this.m_iOutTimeCount = lpMsg.m_iOutTimeCount;				// 累计次数
        
        // The base is restored so that follows can be checked right away.
        this.m_iBaseCardCount = lpMsg.m_iBaseCardCount;
        CGameRule.ByteToCard(lpMsg.m_iBaseCard, this.m_iBaseCard, this.m_iBaseCardCount);	// 底牌
        
        // Every seat's cards and states are restored.
        for (int i = 0; i < 4; i++) {
            m_iHandCardCount[i] = lpMsg.m_iHandCardCount[i];
            m_iOutCardCount[i] = lpMsg.m_iOutCardCount[i];
            // Played cards are placed without animation.
            if(m_iOutCardCount[i]>0)
            	this.arrangeOutCardPosition(i,lpMsg.m_iOutCardCount[i],false);
            
            CGameRule.ByteToCard(lpMsg.m_iOutCard[i], m_iOutCard[i], this.m_iOutCardCount[i]);								// 桌面的牌
            
            CGameRule.ByteToCard(lpMsg.m_iHandCard[i], m_iHandCard[i], this.m_iHandCardCount[i]);	// 手牌
            m_eLogicState[i] = lpMsg.m_eLogicState[i];				// 玩家各自的逻辑状态
            m_eContributionState[i] = lpMsg.m_eContributionState[i];// 玩家各自的进贡状态
            m_iContributionCardIndex[i] = lpMsg.m_iContributionCardIndex[i];
        }

        // Cleared here; states 1 and 2 set it again below.
        m_IsGameStarted = false;
        this.m_pGame.hideProgressBar();
        
        // Physical-card grouping is dropped, since the hand is reloaded from the server.
        this.m_pHandCard.setPhysicalCardCount(0);
        
        // The switch restores phase-specific UI.
        switch(m_eGameState) {
	        // State 0: waiting for ready.
	        case 0:
	            ClearUI_ButtonStart();
	            currentMaker = -1;
	            // Players in state 5 skip the start UI.
	            if(myPlayerData.nState != 5) { //如果不是锁定状态
	            	if(this.m_iGameLevel[0] == 2 && this.m_iGameLevel[1] == 2) {
	                	this.m_pButtonStart.setImage(164, 165);
	            	} else {
	             		this.m_pButtonStart.setImage(156, 157);
	            	}

	                // Complete gold rooms hide the start and change-table buttons.
	                if(m_cGameConfig.m_cfPlayGold==1 && m_cGameConfig.m_cfIsCompleteRoom == 1) {
	                    this.m_pButtonStart.setVisiable(false);
	                    this.m_pButtonChangeTable.setVisiable(false);
	                } else if(GamePlayState.isAutoPrepare || m_pGame.iRoomMode == 3) {
	                	// Auto-prepare and room mode 3 ready at once.
	                	isShowMyPrepare = false;
	                	this.OnButtonStart(true);
	                } else {
	                    this.m_pButtonStart.setVisiable(true);
	                    // Thirty scaled pixels of gap around the screen centre.
	                    int tempM30 = 30 * Platform.scaleNumerator / Platform.scaleDenominator;
	                    int d_y = getStartButtonY();
	                    // Levels 0 and 1 both at 2 select the first start image and layout.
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
	            
	        // State 1: contribution.
	        case 1:
	            this.m_IsGameStarted = true;
	            m_pButtonOrderSort.setVisiable(true);

	            // Each seat's contribution card goes into slot 0 of its played cards.
	            for(int i = 0; i < 4; ++i) {
	                CGameRule.ByteToCard(lpMsg.m_iContributionCard[i], this.m_iOutCard[i][0]);
	            }
	
	            // Trust marks and ranks are restored per seat.
	            for(int i = 0; i < 4; ++i) {
	            	CLog.i("ssssssssssssssss+++lpMsg.bTrustFlag["+i+"]"+lpMsg.bTrustFlag[i]);
	                int localSeat = SeatToLocal(i);
	                // trustShow has an empty body.
	                trustShow(lpMsg.bTrustFlag[i], localSeat);
	                isShowTrust[localSeat] = lpMsg.bTrustFlag[i];
	                if ((localSeat == 0)){					// 显示我托管状态
	                	this.m_pGame.m_bTrust = lpMsg.bTrustFlag[i];
	                }
	                m_pCardCount[SeatToLocal(i)] = m_iHandCardCount[i];
	                if(m_eContributionState[i] == 3) {
	                    m_pKang[SeatToLocal(i)] = true;
	                }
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

	            // Contribution state 1 shows the give button and preselects the card.
	            if(GetMyState() != 5 && m_eContributionState[GetMySeatNo()] == 1) {
	            	this.m_pButtonContribution.setVisiable(true);
	            	this.m_pButtonContribution.setFocusable(false);
	                this.chooseContributionCard();
	            } else if(GetMyState() != 5 && m_eContributionState[GetMySeatNo()] == 2) {
	            	this.m_pButtonReContribution.setVisiable(true);
	            	this.m_pButtonReContribution.setFocusable(false);
	            }

	            this.m_pButtonOrderSort.setVisiable(true);
	            // A zero click time would stop the timer at once, so 1 is used instead.
	            int timeLength=lpMsg.m_iClientClick == 0 ? 1: lpMsg.m_iClientClick;
	            startClock(0, 6, timeLength);
	
	            // The maker is recomputed from the restored levels.
	            guessCurrentGameLevel();
	            break;
	            
	        // State 2: play.
	        case 2:
	            this.m_IsGameStarted = true;
	            m_pButtonOrderSort.setVisiable(true);
	            for(int i = 0; i < 4; ++i) {
		            CLog.i("ssssssssssssssss+++lpMsg.bTrustFlag["+i+"]"+lpMsg.bTrustFlag[i]);
		            int localSeat = SeatToLocal(i);
		            trustShow(lpMsg.bTrustFlag[i], localSeat);
		            isShowTrust[localSeat] = lpMsg.bTrustFlag[i];
		            // In this state trust is only ever switched on for us here, never off.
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

	            // On our turn the buttons are restored with the play button disabled.
	            if(GetMySeatNo() == m_iOutCardPeople&&GetMyState()!= 5 && m_eLogicState[GetMySeatNo()] == 3) {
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

	            // The turn clock restarts with the server's remaining time.
	            timeLength = lpMsg.m_iClientClick == 0 ? 1: lpMsg.m_iClientClick;
	            startClock(SeatToLocal(m_iOutCardPeople), 5, timeLength);
	            guessCurrentGameLevel();

	            // The next two update packets rewrite our hand from the server.
	            _enforceRefreshPokeTime = 2;
	            break;
	                
	        // State 3: round end; offers restart or readies automatically.
	        case 3:
	                if(GetMyState() != 5) {
	                	// Auto-prepare readies at once; otherwise the start button and countdown
	                	// appear.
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

        // State 5 disables sorting and trust in every phase.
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
        // Game state 0 uses 269 vertically scaled pixels; otherwise Game_StartBtn_Y, which
        // initGoldRoomXY may have moved.
        int d_y ;
        if(m_eGameState == 0) {
            d_y = (int) (269 * Platform.globalVScale);
        } else {
            d_y = Config.Game_StartBtn_Y;
        }
        return d_y;
    }
    
	/**
	 * Reads the table config into the shared static m_cGameConfig. A size mismatch is only logged.
	 * Gold rooms switch to the gold layout.
	 */
	private int OnMsgGameConfig(byte [] lpszPacket, int nSize) {
        // The read goes ahead even when the size is wrong.
        if (nSize != GameConfig.sizeof())
        	CLog.i("GameConfig msg size error!" + nSize + " != " + GameConfig.sizeof());
        bis.attach(lpszPacket, nSize);
        try {
			m_cGameConfig.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
        CLog.i("OnMsgGameConfig " + m_cGameConfig.m_cfTimeStart);

        // The gold layout is applied for every gold config packet, and each one adds a new money
        // bag button.
        if(m_cGameConfig.m_cfPlayGold != 0){
            initGoldRoomXY();// 更改位置
        }
		return 1;
	}
	
    /**
     * Returns the last entry with matching area and number ids, or null.
     */
    private final MsgPlayerData getPlayerData(int brandid, int numberid) {
    	int size = msgPlayerDataList.size();
    	MsgPlayerData value = null;
    	for (int i = size - 1; i >= 0; i--) {
    		value = msgPlayerDataList.elementAt(i);
    		if (value.nBrandID == brandid && value.nNumberID == numberid)
    			return value;
    	}
    	return null;
    }
    /**
     * Matches by seat alone, searching from the end, so it can return an entry in state 5.
     */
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
     * Index of the last entry with matching ids, or -1.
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
	 * Returns the last entry with that charm; ties go to the later entry.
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
	
	
	
	
	/**
	 * -1 before our data exists, otherwise nState.
	 */
	private final int GetMyState() {
		return this.myPlayerData == null ? -1 : this.myPlayerData.nState;
	}
    /**
     * Turns a server seat into a local position counted from ours. With our seat 2, seat 3 becomes
     * 1, seat 0 becomes 2 and seat 1 becomes 3. Returns -1 before our data exists.
     */
    public final int SeatToLocal(int seat) {
        return this.myPlayerData == null ? -1 : (seat - this.myPlayerData.nSeat + 4) % 4;
    }
	
    /**
     * Returns 0 with no data or in state 5, so both cases act as seat 0.
     */
    private final int GetMySeatNo() {
        return this.myPlayerData == null || this.myPlayerData.nState == 5 ?
                0 : this.myPlayerData.nSeat;
    }
    
    /**
     * 清空游戏中的界面再准备
     */
    private void ClearUI_GameStart(){
        // 清除界面图素
        Clear(false);
        // Clears cards and states for a new deal, but not levels, points or config, and hides
        // every action button including sort. It kills timers 4, 5, 6 and 9, drops the escape and
        // stand-up runnable references, and resets mTHSCount.
        this.m_pButtonContribution.setVisiable(false);
        this.m_pButtonReContribution.setVisiable(false);
        this.m_pButtonStart.setVisiable(false);
        this.m_pButtonChangeTable.setVisiable(false);
        this.m_pButtonJiFenBang.setVisiable(false);
        this.m_pButtonOutCard.setVisiable(false);
        this.m_pButtonTip.setVisiable(false);
        this.m_pButtonPass.setVisiable(false);
        this.m_pButtonOrderSort.setVisiable(false);
        // Both joker marks and trust marks are cleared by position.
        for(int i = 0; i < 4; ++ i){
            m_pKang[i] = false;
            isShowTrust[i] = false;
        }
        // The contribution-resist image and the can't-play tip are hidden.
        this.isShowKangGong = false;
		isShowCantOutCardTip = false;
		KillClock(5);
		KillClock(6);
		KillClock(4);
		KillClock(9);

        // Physical-card grouping is dropped.
        this.m_pHandCard.setPhysicalCardCount(0);         
		// Active escape is cleared so the next end packet is handled.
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
         // Hides the action buttons but keeps the cards, because the end handler still reads them.
         // It also resets trust and the timeout count and disables the trust button.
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
        // A new round starts with a clean timeout count.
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
        // Clears the table when we ready up, and hides all four clocks. Counts for occupied seats
        // are copied from the hands, which Clear has just set to zero, so the count badges
        // disappear.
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
        
        // Seats with a player get a zero count; empty seats keep theirs.
        for(int i = 0; i < 4; ++ i){
            this.m_pClockUI[i].setVisiable(false);
            this.m_pKang[i] = false;
            // The lookup is by server seat.
            if(GetPlayingPlayerBySeat(i)!=null){
                m_pCardCount[SeatToLocal(i)] = m_iHandCardCount[i];
            }
        }

          // The same four timers as the other resets.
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
        // Clears cards, counts, pass marks, logic and contribution states for every seat, along
        // with the base. With bAll it also resets the game state, the timeout count, the levels to
        // 2, the points and the config.
        this.m_iFirstOutCardPeople = -1;
        this.m_iOutCardPeople = -1;

        // 无效化服务器特殊地位牌
        CGameRule.m_iSpecialCard.Choose = false;
        // CGameRule.m_iSpecialCard is static, so rule checks elsewhere see no special card until a
        // packet sets it again.
        CGameRule.m_iSpecialCard.Color 	= 0;
        CGameRule.m_iSpecialCard.Num 	= 0;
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

        // The base is cleared in full.
        for(int i = 0 ; i < 27 ; ++ i) {
            m_iBaseCard[i].clear();
        }
        m_iBaseCardCount = 0;

        for(int i = 0; i < 4; ++ i){
            m_eContributionState[i] = 0;
            m_iContributionCardIndex[i] = -1;
        }

        // bAll also clears the shared config object.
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

            // m_cGameConfig is static, so this affects every reader.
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
        // Local positions 0 to 4 pass this check.
        if(iLocalSeat > 4 || iLocalSeat < 0){
            return;
        }
        // 时钟ID 3、9、8 不显示倒计时图标
        if(timeCMD != 3
        		&& timeCMD != 9
        		&& timeCMD != 8)
            this.m_pClockUI[iLocalSeat].setVisiable(true);
            
    	// The timer runs whether or not a clock is shown; ids 3, 8 and 9 run without a visible
    	// clock.
    	SetGameTimer(timeCMD, timeLen);
	}
    /**
     * 停止时钟
     * @param timeCMD 时钟ID
     */
    private void KillClock(int timeCMD) {
        // Hides all four clocks, not just the clock for this id.
        for(int i = 0 ; i < 4; ++ i) {
        	this.m_pClockUI[i].setVisiable(false);
        }
    	// A value of 0 releases the timer.
    	SetGameTimer(timeCMD, 0);
	}


    /**
     * 设置游戏计时器
     * @param nIDEvent 计时器ID
     * @param nElapse 计时时长，0表示释放计时器
     * @return 是否操作成功
     */
    private boolean SetGameTimer(int nIDEvent,int nElapse) {
    	// A value of 0 releases the slot; any other value starts it with that length. Null arrays
    	// or slots return false.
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

    /**
     * Reacts to each new value of a running timer. Timer 9 passes at 1. Timer 4 is the start
     * countdown and closes the client at 0 unless we are ready or in state 5. Timer 3 clears the
     * last-trick view at 0. Timer 5 is the turn clock: at 0 on our turn, a lead plays the lowest
     * card alone, a follow passes, and both switch trust on. Timer 6 is the contribution clock and
     * picks a card the way OnButtonTrust does. Timer 10 stands us up at 0. Returns 0 in every
     * case.
     */
    private int OnGameTimer(int eTimerID, int nTime)
    {
        // Timer 9 acts at 1, one step before its own end.
        if(eTimerID == 9)
		{
			// The pass is counted as a countdown pass in analytics.
			if(nTime == 1)
			{
				OnButtonPass(false);
                TData.gameOutCard(m_pGame, "倒计时不出");
			}
		}
    	else if(eTimerID == 4)
    	{
    		// Positive values update every clock's seconds; zero hides them all and arms the
    		// silence watchdog.
    		if (nTime > 0) {
    			for (int i=0;i<4;i++) {
    				m_pClockUI[i].SetClock(nTime);
    			}
			}else {
				// The silence watchdog in update() starts from this moment.
				isTimerEnded = true;
				timerEndedMills = currentRecordTime;
    			for (int i=0;i<4;i++) {
    				m_pClockUI[i].setVisiable(false);
    			}
			}
			
			// The warning sound plays in the last 4 seconds and at 0.
			if(nTime < 5)
            {
                PlaySound.playEffect(R.raw.sndclock);
            }
			
			// Players in state 2 or state 5 are spared.
			if(nTime == 0 && GetMyState() != 5 && GetMyState() != 2)
			{
                TData.onTalkingDataEvent("倒计时已满", null, null);
                TData.gameCountDown(m_pGame, "开始倒计时已满");
				GameClientClose(0);
			}
    		
    	}else if (eTimerID == 3) {
    		// Timer 3 only resets the last-trick view.
    		if (nTime == 0 && GetMyState() != 5) {
    			for (int i=0;i<4;i++) {
    				isShowLastTurnCard = false;
    			}
    		}
		}else if (eTimerID == 8) {
		}else if (eTimerID == 5) {
			// Turn clock: positive values update the seconds.
			if (nTime > 0) {
				for (int i=0;i<4;i++) {
					m_pClockUI[i].SetClock(nTime);
				}
			}else {
				// Analytics for a timeout only when it was our turn and we were not trusted.
				if((!isTimerEnded) && GetMySeatNo() == m_iOutCardPeople && !m_pGame.m_bTrust) {
					TData.onTalkingDataEvent("出牌倒计时已满", null, null);
	                TData.gameCountDown(m_pGame, "出牌倒计时已满");
				}
				// Arms the watchdog after the analytics test, which needs the old value.
				isTimerEnded = true;
				timerEndedMills = currentRecordTime;
				for (int i =0;i<4;i++) {
					m_pClockUI[i].setVisiable(false);
				}
			}
			//倒数五秒 播放唧唧声
			if(!isNotEnoughCardInHand)
			{
				// The warning is silent for short clocks and while trusted.
				if(nTime < 5 && !m_pGame.m_bTrust)
				{
			        PlaySound.playEffect(R.raw.sndclock);
				}
			}
			
			// Only our own turn triggers an automatic action.
			if(nTime == 0 && GetMyState() != 5 && GetMySeatNo() == m_iOutCardPeople)
			{
				// Leading: the card with the lowest GetCardIndex is played alone.
				if(GetMySeatNo() == m_iFirstOutCardPeople) //首出
				{
				    // The scan starts from the last card and moves backwards: for indices 9, 3 and
				    // 7 the card with index 3 is chosen.
				    TCARD[] iCard = m_pHandCard.getCards();
				    TCARD iTempCard = iCard[m_pHandCard.getHandCardCount()-1];
				    // Ties keep the later card, since only a strictly lower index replaces it.
				    for(int i = m_pHandCard.getHandCardCount()-2;i >= 0;i--)
				    {
				    	if ( CGameRule.GetCardIndex(iCard[i]) < CGameRule.GetCardIndex(iTempCard) )
				    	{
				    		iTempCard = iCard[i];
				    	}
				    }
                    // Counts the timeout as an automatic play.
                    m_iOutTimeCount++;
                    CLog.i("你已累积托管出牌" + m_iOutTimeCount + "次，累积5次托管出牌视为逃跑");
				    // The rule's temp fields are set by hand as model 1 with this card, because
				    // OnButtonOutCard sends whatever they hold.
				    CGameRule.m_iTempCardModel = 1;
				    CGameRule.m_iTempCardIndex = CGameRule.GetCardIndex(iTempCard);
				    TCARD.copy(CGameRule.m_iTempBaseCard[0] ,iTempCard);
				    m_pHandCard.clearChoosedCard();
				    iTempCard.Choose = true;
				    OnChildCommand(null, 1524, 0, 0);
				    // Played through the normal path, with the timeout flag true.
				    OnButtonOutCard(true);
				    // Trust turns on after a timeout; the packet is sent only if it was off.
				    if (!m_pGame.m_bTrust) {
				    	sendTrustState();
					}
				    m_pGame.m_bTrust = true;
				}
				else
				{
                    // A short clock passes without counting or trust.
                    if(isNotEnoughCardInHand)
                    {
                        OnButtonPass(false);
                    }
                    else
                    {
                        // A normal follow timeout passes with the timeout flag set, and counts.
                        m_iOutTimeCount++;
                        CLog.i("你已累积托管出牌" + m_iOutTimeCount + "次，累积5次托管出牌视为逃跑");
                        OnButtonPass(true);
                        if (!m_pGame.m_bTrust) {
                        	sendTrustState();
					    }
					    m_pGame.m_bTrust = true;
                    }
				}
				// Cleared after each automatic action.
				isNotEnoughCardInHand = false;
			}
		}
		else if(eTimerID == 6) //贡牌定时器
		{
			// Contribution clock: positive values update the seconds.
			if (nTime > 0) {
				for (int i=0;i<4;i++) {
					m_pClockUI[i].SetClock(nTime);
				}
			}else {
				// Analytics only when we owed a card and were not trusted.
				if((!isTimerEnded) && (m_eContributionState[GetMySeatNo()] == 1 || m_eContributionState[GetMySeatNo()] == 2) && !m_pGame.m_bTrust) {
					TData.onTalkingDataEvent("贡牌倒计时已满", null, null);
	                TData.gameCountDown(m_pGame, "贡牌倒计时已满");
				}
				
				// Arms the watchdog.
				isTimerEnded = true;
				timerEndedMills = currentRecordTime;
				for (int i =0;i<4;i++) {
					m_pClockUI[i].setVisiable(false);
				}
			}
			if(nTime < 5)
			{
		        PlaySound.playEffect(R.raw.sndclock);
			}
			// Players in state 5 are skipped.
			if(nTime == 0 && GetMyState() != 5)
			{
			    TCARD[] iCardTemp = m_pHandCard.getCards();
			    TCARD iTemp;
			    // Contribution state 1 gives the first card with the required index that is not
			    // the special card, or card 0 if none fits.
			    if(m_eContributionState[GetMySeatNo()] == 1)
			    {                    
	                iTemp = iCardTemp[0];
				    // The scan starts from 0, so card 0 is the fallback and the first match wins.
				    for(int i = 0;i < m_pHandCard.getHandCardCount();i++) //替我选择要进贡的牌
				    { 
				    	if(CGameRule.GetCardIndex(iCardTemp[i]) == m_iContributionCardIndex[GetMySeatNo()])
				    	{
				    		if(!(iCardTemp[i].Color == CGameRule.m_iSpecialCard.Color && iCardTemp[i].Num == CGameRule.m_iSpecialCard.Num))
				    		{
				                iTemp = iCardTemp[i];
				                break;
				    		}
				    	}
				    }
                    // Counts the automatic contribution.
                    m_iOutTimeCount++;
                    CLog.i("你已累积托管出牌" + m_iOutTimeCount + "次，累积5次托管出牌视为逃跑");
				    m_pHandCard.clearChoosedCard(); 
				    iTemp.Choose = true;
				    OnChildCommand(null, 1524, 0, 0);
				    OnButtonContribution(true);
				    if (!m_pGame.m_bTrust) {
				    	sendTrustState();
					}
					m_pGame.m_bTrust = true;
			    }
			    else if(m_eContributionState[GetMySeatNo()] == 2)
			    {	                
	                // Contribution state 2 gives the lowest GetCardIndex.
	                iTemp = iCardTemp[0];
				    // The search starts at 1, because card 0 is the starting choice.
				    for(int i = 1;i < m_pHandCard.getHandCardCount();i++) //替我选择要进贡的牌
				    { 
				    	if (CGameRule.GetCardIndex(iCardTemp[i]) < CGameRule.GetCardIndex(iTemp))
				    	{ 
				    		iTemp = iCardTemp[i];
				    	} 
				    } 
                    m_iOutTimeCount++;
                    CLog.i("你已累积托管出牌" + m_iOutTimeCount + "次，累积5次托管出牌视为逃跑");
				    m_pHandCard.clearChoosedCard();
				    iTemp.Choose = true;
				    OnChildCommand(null, 1524, 0, 0);
				    OnButtonReContribution(true);
				    if (!m_pGame.m_bTrust) {
				    	sendTrustState();
					}
				    m_pGame.m_bTrust = true;
			    }
			}
		}
		else if(eTimerID == 10)
		{
			// Config clock: updates the seconds and stands us up at 0.
			if (nTime > 0) {
				for (int i=0;i<4;i++) {
					m_pClockUI[i].SetClock(nTime);
				}
			}else {
				isTimerEnded = true;
				timerEndedMills = currentRecordTime;
				for (int i=0;i<4;i++) {
					m_pClockUI[i].setVisiable(false);
				}
			}
			
			if(nTime < 5)
            {
                PlaySound.playEffect(R.raw.sndclock);
            }
			
			// The stand-up goes through GameClientClose.
			if(nTime == 0 && GetMyState() != 5)
			{
				GameClientClose(0);
			}
		}
        // updateTimer releases a timer only on -1 or a value of 0, and this return is always 0.
        return 0;
	}

	/**
	 * Stands up without user action, which leaves the screen at once.
	 */
	private void GameClientClose(int iSecond)
	{
		// requestStandup(false) exits and notifies m_pGame.
		requestStandup(false);
	}

	/**
	 * Lays out a seat's played cards cardMargin apart, that is 15 scaled pixels. Positions 0 and 2
	 * are centred, position 1's cards end at its pass position, and position 3's start there. With
	 * bAnim each card flies from its player's spot with a delay of 2 per card. For position 1 the
	 * delay is reversed, so the card nearest the head leaves first. With a centre of 400, cards 60
	 * wide and 3 cards, the centres are 385, 400 and 415.
	 */
	private final void arrangeOutCardPosition(int iPlayer,int iCardCount,boolean bAnim)
	{
		//没有牌
		if(iCardCount <= 0)
		{
			// Zero or negative counts place nothing.
			return;
		}
		// passH comes from image 743's rect and shifts our row down from the pass line.
		int passH = ResManager.Instance().getRect(743)[3]*Platform.scaleNumerator/Platform.scaleDenominator;
		int oldXPosition,newXPosition,cardWidth,cardHeight;
		cardWidth = m_pHandCard.cardWidth;
		cardHeight = m_pHandCard.cardHeight;
		// The seat is turned into a position for the layout; the card rows stay indexed by seat.
		int iLocalNO = SeatToLocal(iPlayer);
		// Fifteen scaled pixels between neighbouring cards.
		int cardMargin = 15*Platform.scaleNumerator/Platform.scaleDenominator;
		
			// bAnim false places the cards directly, which OnMsgReLink uses.
			if(bAnim)
			{
                // Ours fly up from the centre of the hand.
                if(iLocalNO == 0)
                {
                	// The value is the centre of the first card: the half-row width is subtracted
                	// and half a card added back.
                	newXPosition = (Platform.screenWidth/2) - ((iCardCount-1)*cardMargin + cardWidth)/2 + (cardWidth/2);
                	for(int i = 0;i < iCardCount;i++)
                    {					
						m_iOutCard[iPlayer][i].startAnim(Platform.screenWidth/2, m_pHandCard.getYInParent(), newXPosition + i*cardMargin,
						(smallCardPosition[0][1])+(passH/2) - (cardHeight/2),i*2);					
                    }                	
                }
				else if(iLocalNO == 1)
				{
					// Position 1's cards fly from the right head.
					oldXPosition = headFramePosition[1][0];
					newXPosition = smallCardPosition[1][0] - (iCardCount-1)*cardMargin - cardWidth + cardWidth/2 ;
					for(int i = 0;i < iCardCount;i++)
                    {					
						// Reversed delays for position 1.
						m_iOutCard[iPlayer][i].startAnim(oldXPosition, headFramePosition[1][1], (newXPosition + i*cardMargin),
						(smallCardPosition[1][1]),(iCardCount-1 - i)*2);					
                    }
				}
				else if(iLocalNO == 2)
				{
					// Position 2's cards fly down from the opposite head.
					newXPosition = (Platform.screenWidth/2) - ((iCardCount-1)*cardMargin + cardWidth)/2 + (cardWidth/2);
                	for(int i = 0;i < iCardCount;i++)
					{					
						m_iOutCard[iPlayer][i].startAnim(Platform.screenWidth/2, headFramePosition[2][1],newXPosition + i*cardMargin,(smallCardPosition[2][1]+ cardHeight/2),i*2);					
					}
				}
				else if(iLocalNO == 3)
				{
					// Position 3's cards fly from the left head and spread rightwards.
					oldXPosition = headFramePosition[3][0];
					newXPosition = smallCardPosition[3][0] + cardWidth/2;
                	for(int i = 0;i < iCardCount;i++)
					{					
						m_iOutCard[iPlayer][i].startAnim(oldXPosition, headFramePosition[3][1],newXPosition + i*cardMargin,(smallCardPosition[3][1]),i*2);					
					}
				}				
			}
			else
			{
                // Same positions, set at once without animation.
                if(iLocalNO == 0)
				{
                	newXPosition = (Platform.screenWidth/2) - ((iCardCount-1)*cardMargin + cardWidth)/2 + (cardWidth/2);
                	for(int i = 0;i < iCardCount;i++)
                    {					
						m_iOutCard[iPlayer][i].setPosition((newXPosition + i*cardMargin),
						(smallCardPosition[0][1])+(passH/2) - (cardHeight/2));					
                    }                	
				}
				else if(iLocalNO == 1)
				{
					newXPosition = smallCardPosition[1][0] - (iCardCount-1)*cardMargin - cardWidth + cardWidth/2;
                	for(int i = 0;i < iCardCount;i++)
                    {					
                		m_iOutCard[iPlayer][i].setPosition(((newXPosition + i*cardMargin)),(smallCardPosition[1][1]));					
                    }
				}
				else if(iLocalNO == 2)
				{
					newXPosition = (Platform.screenWidth/2) - ((iCardCount-1)*cardMargin + cardWidth)/2 + (cardWidth/2);
                	for(int i = 0;i < iCardCount;i++)
					{					
						m_iOutCard[iPlayer][i].setPosition((newXPosition + i*cardMargin),(smallCardPosition[2][1]+ cardHeight/2));					
					}
				}
				else if(iLocalNO == 3)
				{
					newXPosition = smallCardPosition[3][0] + cardWidth/2;
                	for(int i = 0;i < iCardCount;i++)
					{					
						m_iOutCard[iPlayer][i].setPosition(((newXPosition + i*cardMargin)),(smallCardPosition[3][1]));					
					}
				}	
			}	
	}

	private final void OnChildCommand(Object sender, int commandId, int param1, int param2) {}
    /**
     * Offsets from the s10 or s2 sound ids of the chosen voice: card 12 gives s10 + 2, and card 7
     * gives s2 + 5.
     */
    private int getSingleSound(boolean male, int cardNum)	//单张发牌声音
	{
	    if(cardNum >= 10)
	    {
	        return male ? R.raw.sndboy_s10+(cardNum-10) : R.raw.sndgirl_s10+(cardNum-10);
	    }
        else
	    {
	        return male ? R.raw.sndboy_s2+(cardNum-2) : R.raw.sndgirl_s2+(cardNum-2);
	    }
	}
    /**
     * Same offsets for the pair sounds.
     */
    private int getDoubleSound(boolean male, int cardNum)	//对牌声音
	{
	    if(cardNum >= 10)
	    {
	        return male ? R.raw.sndboy_d10+(cardNum-10) : R.raw.sndgirl_d10+(cardNum-10);
	    }
        else
	    {
	        return male ? R.raw.sndboy_d2+(cardNum-2) : R.raw.sndgirl_d2+(cardNum-2);
	    }
	}
	/**
	 * With voice on, finds the Num from 2 to 16, with colour 3, whose GetCardIndex equals
	 * CardIndex, then picks a sound by model. Voice off always plays the generic sound.
	 */
	private void PlayCardSound(int CardModel,int CardIndex,boolean male)			//牌型声音
	{
        // GamePlayState.isYuyin turns on the voice sounds.
        if(GamePlayState.isYuyin)
        {
	        // A probe card is stepped through Num values until its index matches.
	        TCARD iCardTemp = new TCARD();           
            iCardTemp.Color = 3;
            iCardTemp.Num = 2;
            // If nothing matches, Num ends at 17.
            while(iCardTemp.Num <= 16)
            {
                if(CGameRule.GetCardIndex(iCardTemp) == CardIndex)
                    break;
                iCardTemp.Num++;
            }        
	        // Each model picks a male or female sound; models outside 0 to 11 play nothing.
	        switch(CardModel)
            {
            // Model 0 always reaches the pass sound, since its first two tests cannot hold for 0.
            case 0:
	            if(CardModel >= 8)
                {
	                PlaySound.playEffect(R.raw.sndbomb);
                }
	            else if(CardModel < 8 && CardModel > 0)
                {
	                PlaySound.playEffect(R.raw.sndout);
                }
	            else
                {
	                PlaySound.playEffect(R.raw.sndpass);
                }
                break;
            // Singles and pairs use the Num found above.
            case 1:        //单张
            {
                PlaySound.playEffect(getSingleSound(male, iCardTemp.Num));
            }
            break;
            case 2:        //对子
            {
                PlaySound.playEffect(getDoubleSound(male, iCardTemp.Num));
            }
            break;
            case 3:
            {
                PlaySound.playEffect(male?R.raw.sndboy_s:R.raw.sndgirl_s);
            }
            break;
            case 4:      //顺子
            {
                PlaySound.playEffect(male?R.raw.sndboy_sz:R.raw.sndgirl_sz);
            }
            break;
            case 5:
            {
                PlaySound.playEffect(male?R.raw.sndboy_es:R.raw.sndgirl_es);
            }
            break;
            case 6:
            {
                PlaySound.playEffect(male?R.raw.sndboy_ss:R.raw.sndgirl_ss);
            }
            break;
            case 7:    //三带二
            {
                PlaySound.playEffect(male?R.raw.sndboy_sde:R.raw.sndgirl_sde);
            }
            break;
            case 8:          //炸弹
            {
                PlaySound.playEffect(male?R.raw.sndboy_bombs:R.raw.sndgirl_bombs);
            }
            break;
            case 9:
            {
                PlaySound.playEffect(male?R.raw.sndboy_ths:R.raw.sndgirl_ths);
            }
            break;
            case 10:
            {
            	PlaySound.playEffect(male?R.raw.sndboy_bombb:R.raw.sndgirl_bombb);
            }
            break;
	        case 11:
                {
	            	PlaySound.playEffect(male?R.raw.sndboy_bombb:R.raw.sndgirl_bombb);
                }
                break;
            }
        }
		else
		{
			PlaySound.playEffect(R.raw.sndout);
		}
        return;
	}
	
	/*
	 * 设置vip
	 */
	public void setUserToVip(int saveBrandIDToKick,int saveNumberIDToKick)
    {
	    // Sets the VIP id to 1 on the matching entry only; the lobby data is not changed.
	    MsgPlayerData playerData = getPlayerData(saveBrandIDToKick,saveNumberIDToKick);
	    if(playerData != null)
	        playerData.nVipID = 1;
	}
	
	/*当任务组件点击时*/
	public void onButtonShowTask()
	{
	}
	
	/**
	 * Sorts the four charm values, then queues a tip for the highest value when no one ties it and
	 * for the lowest when no one ties it, for entries with sex value 0x31 or 0x30. Charms 5, 9, 9
	 * and 2 sort to 2, 5, 9, 9: the tie at the top gives no high tip, and 2 gets the low tip.
	 */
	public void charAnimShow(int[] iCharm)
	{
	    // Arrays.sort changes the caller's array.
	    Arrays.sort(iCharm);
	    MsgPlayerData pLowData,pHeightData;
	    pHeightData = getPlayDateByCharm(iCharm[3]);
	    pLowData = getPlayDateByCharm(iCharm[0]);
        sysMsgBuf.clear();
	    TipMessage msg;
	    // The entry is found again by charm value, so a tie at the value returns the last entry
	    // holding it.
	    if ( pHeightData.nSex == 0x31  && iCharm[2]!=iCharm[3])
        {
            msg = new TipMessage();
	    	msg.text = pHeightData.szNicknameString + "魅力值本桌最高，欢迎掼神闪亮登场！";
            msg.color = 0xf2a900;
            sysMsgBuf.add(msg);
        }
        else if( pHeightData.nSex == 0x30 && iCharm[2]!=iCharm[3] )
        {
            msg = new TipMessage();
	    	msg.text = pHeightData.szNicknameString + "魅力值本桌最高，欢迎掼神闪亮登场！";
            msg.color = 0xf2a900;
            sysMsgBuf.add(msg);
        }

	    // The lowest tip uses the same sex checks.
	    if ( pLowData.nSex == 0x31 && iCharm[0] != iCharm[1])
        {
            msg = new TipMessage();
	    	msg.text = pLowData.szNicknameString + "魅力值本桌最低，小伙伴们都惊呆了！";
            msg.color = 0xf2a900;
            sysMsgBuf.add(msg);
        }
        else if ( pLowData.nSex == 0x30 && iCharm[0] != iCharm[1])
        {
            msg = new TipMessage();
	    	msg.text = pLowData.szNicknameString + "魅力值本桌最低，小伙伴们都惊呆了！";
            msg.color = 0xf2a900;
            sysMsgBuf.add(msg);
        }
	}
	
	/**
	 * Draws the trust animation at a position's head. The frame is read from trustAnimFrame, which
	 * render advances. Nothing is drawn before the game starts.
	 */
	public void drawTrustAnim(CGraphics g, int localSeat, boolean bShow)
	{
		// Out-of-range positions are ignored.
		if (localSeat < 0 || localSeat >= 4) {
			return;
		}
		int[] pHeadPos = ResManager.Instance().getRect(212);
		int headH = pHeadPos[3]*Platform.scaleNumerator/Platform.scaleDenominator;
		int headY;
		int headX;
		// Once started, our head is at position 3's x above the hand.
		if (m_IsGameStarted && localSeat == 0) {
			headX = headFramePosition[3][0];
			headY = m_pHandCard.getYInParent() - headH/2;
		}else {
			headX = headFramePosition[localSeat][0];
			headY = headFramePosition[localSeat][1];
		}
		
		//托管动画
		if(bShow && m_IsGameStarted && trustAnimFrame < 37)
		{
			// Frames: trustAnimFrame 0 to 10 draws 848, 11 to 20 draws 849, 21 to 30 draws 850, and 31 to 36
			// draws nothing.
			if(trustAnimFrame>=0 && trustAnimFrame<=10)
			{
				g.drawScaleImage(848, headX, headY-18*Platform.scaleNumerator/Platform.scaleDenominator, 20, 0, -1);
			}
			else if(trustAnimFrame> 10 && trustAnimFrame<=20)
			{
				g.drawScaleImage(849, headX, headY-18*Platform.scaleNumerator/Platform.scaleDenominator, 20, 0, -1);
			}
			else if(trustAnimFrame> 20 & trustAnimFrame<= 30)
			{
				g.drawScaleImage(850, headX, headY-18*Platform.scaleNumerator/Platform.scaleDenominator, 20, 0, -1);
			}
		}
	}
	
	/**
	 * Draws the finish notice. Alpha rises by 4 per frame to 255 and then by 1. The text shows
	 * above 250, and the notice ends above 450. From 0 that is about 64 fast frames plus 195 slow
	 * frames.
	 */
	public void drawFinishTaskNotice(CGraphics g)
	{
		// Shares taskFinishBgAlpha with drawTaskNotice.
		if(taskFinishBgAlpha < 255)
			taskFinishBgAlpha += 4;
		else
			taskFinishBgAlpha += 1;
		
		// The left image sits 85 scaled pixels left of centre.
		int gongxiMargin = 85*Platform.scaleNumerator/Platform.scaleDenominator;
		 
		int __left=50*Platform.scaleNumerator/Platform.scaleDenominator,__width=115*Platform.scaleNumerator/Platform.scaleDenominator,__fontHeight=12*Platform.scaleNumerator/Platform.scaleDenominator;
		float scale = Platform.screenWidth/Platform.Config_Width;
		int f = 0x00FFFFFF;
		
		// Alpha above 255 is clamped in the colour, while the counter keeps climbing.
		if(taskFinishBgAlpha > 255) 
			f |= (255 << 24);
		else
			f |= (taskFinishBgAlpha << 24);
		g.drawAtPoint(818, Platform.screenWidth/2, Platform.screenHeight/2, 0, scale, 0, f);
		g.drawAtPoint(819, Platform.screenWidth/2-gongxiMargin, Platform.screenHeight/2,
				0, scale, 0, f);
		
		String _text = "<#ffffff>恭喜玩家 <#ff0000>"+taskFinsher+"<#ffffff> 完成任务，奖励 <#00ffff>"+taskAWard;
		
		// The text waits until the background is nearly opaque.
		if(taskFinishBgAlpha > 250)
		{
			DrawUtil.drawLongString(g, _text, Platform.screenWidth/2-__left, Platform.screenHeight/2-__fontHeight, __width,Platform.textScale, true);
		}
		
		
		// Ending resets both flags, so render switches back to drawTaskNotice.
		if(taskFinishBgAlpha > 450)
		{
			taskFinishBgAlpha = 0;
			isShowTaskFinishAnim = false;
			showNextTaskAnim = false;
		}
	}

	/**
	 * Draws m_pGame.mTaskNoticeString with the same fade as the finish notice, and clears the
	 * string when done.
	 */
	private void drawTaskNotice(CGraphics g) {
		// An empty or null notice draws nothing and leaves the counter unchanged.
		if (m_pGame.mTaskNoticeString == null
				|| m_pGame.mTaskNoticeString.length() == 0) {
			return;
		}
		// The counter is shared with the finish notice.
		if (taskFinishBgAlpha < 255) {
			taskFinishBgAlpha += 4;

		} else {
			taskFinishBgAlpha += 1;
		}

		g.setColor(0xffffffff);
		int gongxiMargin = 100 * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		final int __left = gongxiMargin - 35 * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		final int __width = 160 * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		final int __fontHeight = 12 * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		final float scale = Platform.screenWidth
				// 取得屏幕宽
				/ Platform.Config_Width
		// 取得设计时预计画面的宽度
		;
		// Clamped to 255, shifted into the top byte, with white RGB.
		int tempAlpha = ((taskFinishBgAlpha > 255) ? 255 : taskFinishBgAlpha);
		tempAlpha = (tempAlpha << 24) & 0xff000000;
		tempAlpha = tempAlpha | 0xFFFFFF;
		g.drawAtPoint(818, Platform.screenWidth / 2, Platform.screenHeight / 2,
				0, scale, 0, tempAlpha);
		g.drawAtPoint(819, Platform.screenWidth / 2 - gongxiMargin,
				Platform.screenHeight / 2, 0, scale, 0, tempAlpha);

		final String _text = m_pGame.mTaskNoticeString;
		if (taskFinishBgAlpha > 250) {

			DrawUtil.drawLongString(g, _text, Platform.screenWidth / 2
					- __left, Platform.screenHeight / 2 - __fontHeight, __width,
					Platform.textScale, true);
		}
		// Clearing the string stops the notice until m_pGame sets a new one.
		if (taskFinishBgAlpha > 450) {
			taskFinishBgAlpha = 0;
			m_pGame.mTaskNoticeString = null;
		}
	}

	/**
	 * Called by the sprite when an animation ends; the end of the task success animation starts
	 * the next-task notice.
	 */
	@Override
	public void animListener(int overId) {
		// taskOverId is reset to 0 so that the notice starts once.
		if (taskOverId == overId) {
			showNextTaskAnim = true;
			taskOverId = 0;
		}
	}

	/**
	 * Enables only the cards with the required index that are not the special card. With exactly
	 * one such card, it is preselected and the button enabled; otherwise the button waits until
	 * checkWithBaseCard sees one valid card selected.
	 */
	private void chooseContributionCard() {
		TCARD[] cards = m_pHandCard.getCards();
		int count = m_pHandCard.getHandCardCount();
		int myTableSeat = GetMySeatNo();
		int cardCount = 0;
		int cardIndex = -1;
		// Every card is activated or deactivated, so the rest of the hand is greyed.
		for (int i = 0; i < count; i++) {
			int index = CGameRule.GetCardIndex(cards[i]);
			if (index == m_iContributionCardIndex[myTableSeat]
					&& (cards[i].Num != CGameRule.m_iSpecialCard.Num || cards[i].Color != CGameRule.m_iSpecialCard.Color)) {
				m_pHandCard.activeCard(i, true);
				++cardCount;
				cardIndex = i;
			} else {
				m_pHandCard.activeCard(i, false);
			}
		}
		// A single candidate is chosen for the player.
		if (cardCount == 1 && cardIndex >= 0) {
			m_pButtonContribution.setFocusable(true);
			cards[cardIndex].Choose = true;
		} else {
			m_pButtonContribution.setFocusable(false);
		}
	}

	/**
	 * Selects the next hint. With no hint that can be played, the button passes for us.
	 */
	protected void onButtonHint() {
		// The play button's focus follows whether the picked set is playable.
		boolean isPickCards = pickHintCards();
		m_pButtonOutCard.setFocusable(isPickCards);
		TData.gameHint(m_pGame);
		// No playable hint means we pass, with an analytics label.
		if (!isPickCards) {
			OnButtonPass(false);
			TData.gameOutCard(m_pGame, "提示不出");
		}
	}

	/**
	 * Takes the next hint and selects matching hand cards. Each hint card is matched to an
	 * unchosen hand card by Num, and by Color when that is nonzero, falling back to an unchosen
	 * special card. It advances the index cyclically and returns whether the selection is
	 * playable.
	 */
	private boolean pickHintCards() {

		// Any earlier selection is cleared first.
		m_pHandCard.clearChoosedCard();

		if (!onHintCards()) {
			return false;
		}

		// Guards against an index beyond the list.
		if (_hintCards.size() <= _hintIndex) {
			return false;
		}
		// Hint cards use the remapped Num values from onHintCards.
		TCARD[] hintCards = _hintCards.get(_hintIndex);
		for (int ii = 0; ii < hintCards.length; ii++) {
			// The remapping reverses _cardsTable's slots: 15 becomes the special Num, 16 becomes
			// 15, 17 becomes 16, and 1 becomes 14.
			int point = hintCards[ii].Num;
			int color = hintCards[ii].Color;
			if (point == 15) {
				point = CGameRule.m_iSpecialCard.Num;
			} else if (point == 16) { // UI is 16, actual is 15
				point = 15;
			} else if (point == 17) { // UI is 17, actual is 16
				point = 16;
			} else if (point == 1) { // UI is 1, actual is 14
				point = 14;
			}
			// flag records whether a real card was found for this hint card.
			boolean flag = false;
			TCARD[] _myCards = m_pHandCard.getCards();
			int myCardCount = m_pHandCard.getHandCardCount();

			// The special card itself is skipped here, so it is used only as the fallback below.
			for (int j = 0; j < myCardCount; j++) {
				flag = false;
				if (_myCards[j].Choose) {
					continue;
				}
				if (_myCards[j].Num == point) {
					if (color == 0 || _myCards[j].Color == color) {
						if (_myCards[j].Num == CGameRule.m_iSpecialCard.Num && _myCards[j].Color == CGameRule.m_iSpecialCard.Color) {
							// 级牌不能当A用
						}
						else {
							_myCards[j].Choose = true;
							flag = true;
							break;
						}
					}
				}
			}
			// No match: the first unchosen special card stands in.
			if (!flag) {
				for (int j = 0; j < myCardCount; j++) {
					if (_myCards[j].Choose) {
						continue;
					}
					if (_myCards[j].Num == CGameRule.m_iSpecialCard.Num && _myCards[j].Color == CGameRule.m_iSpecialCard.Color) {
						_myCards[j].Choose = true;
						break;
					}
				}
			}
		}
		// With 3 hints the index goes 0, 1, 2 and back to 0.
		_hintIndex = (_hintIndex + 1) % _hintCards.size();

		// ==========================================================
		// 判断是否大得过上家
		// ==========================================================
		int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
		// An empty selection is not playable.
		if (iTempCardCount > 0) {
			boolean isMyFirst;
			// Leading needs a valid model; following needs CanOutCard against the base.
			if (m_iOutCardPeople == m_iFirstOutCardPeople
					&& GetMySeatNo() == m_iOutCardPeople) {
				isMyFirst = true;
			} else {
				isMyFirst = false;
			}
			// A nonzero model means the selection forms a valid play.
			if (isMyFirst) {
				CLog.i("----  GetCardModel ----------" + " pickHintCards()");
				int ret = CGameRule.GetCardModel(iTempCard, iTempCardCount,
						iTempCard1, 0, iTempMaxIndex);
				return ret != 0;
			} else {
				if (CGameRule.CanOutCard(iTempCard, iTempCardCount, m_iBaseCard,
						m_iBaseCardCount)) {
					return true;
				}
			}
		}

		return false;
	}

    /**
     * Builds hint candidates once per turn. When leading, it groups cards by count: singles first,
     * then pairs, and so on up to 8, with the two top slots added after triples. When following,
     * it collects bombs first, then candidates for the model to beat, then appends the bombs for
     * models below 8. Returns whether any hint exists.
     */
    private boolean onHintCards() {
        // Repeat calls in the same turn reuse the list; clearHintCards resets the guard.
        if (_haveHinted) {
            return _hintCards.size() > 0;
        }
        // A lead is when we are on turn and the leader is us.
        boolean isMyFirst = (m_iOutCardPeople == m_iFirstOutCardPeople)
                && (GetMySeatNo() == m_iOutCardPeople);
        // The guard is set before building, so a failure is not retried this turn.
        _haveHinted = true;
        TCARD[] _myCards = m_pHandCard.getCards();
        int myCardCount = m_pHandCard.getHandCardCount();
        // Leading: groups in rising count order.
        if (isMyFirst) {
            // Counts are rebuilt from the hand each time.
            Arrays.fill(_cardsTable, 0);
            // Special-Num cards count in slot 15, Num 15 in 16, Num 16 in 17.
            for (int i = 0; i < myCardCount; ++i) {
                if (_myCards[i].Num == CGameRule.m_iSpecialCard.Num) {
                    _cardsTable[15]++;
                } else if (_myCards[i].Num == 15) {
                    _cardsTable[16]++;
                } else if (_myCards[i].Num == 16) {
                    _cardsTable[17]++;
                } else {
                    _cardsTable[_myCards[i].Num]++;
                }
            }
            // Counts 3:1, 9:1 and 5:2 give [3], [9], [5,5] in that order.
            for (int tipCount = 1; tipCount <= 8; ++tipCount) {
                for (int i = 2; i <= 15; ++i) {
                    if (_cardsTable[i] != tipCount) {
                        continue;
                    }
                    TCARD[] cards = TCARD.createCardArray(tipCount);
                    for (int j = 0; j < tipCount; ++j) {
                        cards[j].Num = (byte) i;
                    }
                    _hintCards.add(cards);
                }
                // The two top slots are added once, after the triples, whatever their count.
                if (tipCount == 3) {
                    int jj = _cardsTable[16];
                    if (jj > 0) {
                        TCARD[] cards = TCARD.createCardArray(jj);
                        for (int j = 0; j < jj; ++j) {
                            cards[j].Num = 16;
                        }
                        _hintCards.add(cards);
                    }

                    jj = _cardsTable[17];
                    if (jj > 0) {
                        TCARD[] cards = TCARD.createCardArray(jj);
                        for (int j = 0; j < jj; ++j) {
                            cards[j].Num = 17;
                        }
                        _hintCards.add(cards);
                    }
                }
            }
        } else {
            // Following: the base model and its index set the bar.
            MutableInt baseInt = new MutableInt();
            CLog.i("----  GetCardModel ---------- onHintCards()");
            // baseInt receives the index of the play to beat.
            int currentMode = CGameRule.GetCardModel(m_iBaseCard,
                    m_iBaseCardCount, iTempCard1, 0, baseInt);
            // An invalid base gives no hints.
            if (currentMode == 0) {
                return _hintCards.size() > 0;
            }
            // Counts are redone for following, with wild cards counted apart.
            Arrays.fill(_cardsTable, 0);
            int specialCount = 0;
            int scount = 0;
            int bcount = 0;
            // The special card itself, same Num and Color, goes only into specialCount. Other
            // special-Num cards count in slot 15 and their own Num. Aces also count in slot 1, for
            // low runs.
            for (int i = 0; i < myCardCount; ++i) {
                // Special Num compared first, then colour.
                if (_myCards[i].Num == CGameRule.m_iSpecialCard.Num) {
                    if (_myCards[i].Color == CGameRule.m_iSpecialCard.Color) {
                        ++specialCount;
                    } else {
                        ++_cardsTable[15];
                        ++_cardsTable[_myCards[i].Num];
                        if (_myCards[i].Num == 14) {
                            ++_cardsTable[1];
                        }
                    }
                } else if (_myCards[i].Num == 15) {
                    ++scount;
                    ++_cardsTable[16];
                } else if (_myCards[i].Num == 16) {
                    ++bcount;
                    ++_cardsTable[17];
                } else {
                    ++_cardsTable[_myCards[i].Num];
                    if (_myCards[i].Num == 14) {
                        ++_cardsTable[1];
                    }
                }
            }
            // specialCount 百搭个数 scount 小王个数 bcount 大王个数

            // boom
            ArrayList<TCARD[]> zha = new ArrayList<TCARD[]>();
            // zhadan and bomb
            for (int i = 2; i <= 15; ++i) {
                // 跳过与级牌同点数的牌
                if (i == CGameRule.m_iSpecialCard.Num) {
                    // The special Num is skipped; its cards are counted in slot 15.
                    continue;
                }
                // Four or more of a kind make a bomb.
                if (_cardsTable[i] >= 4) {
                    TCARD[] cards = TCARD.createCardArray(_cardsTable[i]);
                    for (int x = _cardsTable[i] - 1; x >= 0; --x) {
                        cards[x].Num = (byte) i;
                    }
                    zha.add(cards);
                }
                // With wild cards, bombs are also built using them: three 8s and two wilds give
                // [8,8,8,8] and [8×5].
                if (specialCount > 0
                        && _cardsTable[i] + specialCount >= 4) {
                    // With exactly two wilds, the variant that uses only one of them is added too.
                    if (specialCount == 2
                            && _cardsTable[i] + 1 >= 4) {
                        TCARD[] cards = TCARD.createCardArray(_cardsTable[i] + 1);
                        for (int x = _cardsTable[i] + 1 - 1; x >= 0; --x) {
                            cards[x].Num = (byte) i;
                        }
                        zha.add(cards);
                    }
                    // The variant using all wilds.
                    TCARD[] cards = TCARD.createCardArray(_cardsTable[i] + specialCount);
                    for (int x = _cardsTable[i] + specialCount - 1; x >= 0; --x) {
                        cards[x].Num = (byte) i;
                    }
                    zha.add(cards);
                }
            }
            // 同花顺
            // 每张A再复制一份数值为1的牌，用于组成以A开头的同花顺

            int colorCardCount = myCardCount + _cardsTable[14];
            // Room for each ace again as Num 1, for A-low runs.
            TCARD[] colorCards = TCARD.createCardArray(colorCardCount);
            TCARD.copyCardArray(_myCards, 0,
                    colorCards, 0, myCardCount);
            // index counts the added Num 1 copies.
            int index = 0;
            for (int i = 0; i < myCardCount; ++i) {
                if (_myCards[i].Num != 14) {
                    continue;
                }
                // An ace that has the special Num with colour 3 is not copied.
                if (CGameRule.m_iSpecialCard.Num == _myCards[i].Num
                        && _myCards[i].Color == 3) {
                    continue;
                }
                colorCards[index + myCardCount].Color = _myCards[i].Color;
                colorCards[index + myCardCount].Num = 1;
                ++index;
            }
            // Sorting by colour groups same-suit cards for the run scan.
            CGameRule.SortCardByColor(colorCards, colorCardCount);
            // 去掉花色和点数都相同的重复牌
            for (int i = colorCardCount - 1; i >= scount + bcount
                    + specialCount + 1; --i) {
                // Duplicates of the same Num and Color are removed so that runs are counted once;
                // the first scount + bcount + specialCount entries are not scanned.
                if (colorCards[i].Num == colorCards[i - 1].Num
                        && colorCards[i].Color == colorCards[i - 1].Color) {
                    for (int j = i; j < colorCardCount - 1; ++j) {
                        colorCards[j].Num = colorCards[j + 1].Num;
                        colorCards[j].Color = colorCards[j + 1].Color;
                    }
                    --colorCardCount;
                }
            }
            // Scans from the end for five cards of one colour whose Num values step by 4 across
            // the span, which means they run consecutively in descending order.
            for (int i = colorCardCount - 1; i >= scount + bcount
                    + specialCount; --i) {
                boolean isFind = false;
                // Bounds keep the window clear of the first scount + bcount + specialCount
                // entries.
                if (i - 4 >= scount + bcount + specialCount
                        && colorCards[i].Color == colorCards[i - 4].Color
                        && colorCards[i].Num + 4 == colorCards[i - 4].Num) {
                    isFind = true;
                    TCARD[] cards = TCARD.createCardArray(5);
                    cards[0].Num = colorCards[i - 4].Num;
                    cards[0].Color = colorCards[i - 4].Color;
                    cards[1].Num = colorCards[i - 3].Num;
                    cards[1].Color = colorCards[i - 3].Color;
                    cards[2].Num = colorCards[i - 2].Num;
                    cards[2].Color = colorCards[i - 2].Color;
                    cards[3].Num = colorCards[i - 1].Num;
                    cards[3].Color = colorCards[i - 1].Color;
                    cards[4].Num = colorCards[i].Num;
                    cards[4].Color = colorCards[i].Color;
                    zha.add(cards);
                }
                // Without wilds, or when a natural run was found, no wild version is tried.
                if (isFind || specialCount <= 0 || i - 4 < scount + bcount) {
                    continue;
                }
                // 检查其余的牌是否同一花色
                int jj;
                // Checks that the 5 - specialCount cards before i share a colour.
                for (jj = 5 - specialCount - 1; jj > 0
                        && colorCards[i - (4 - specialCount) + jj].Color == colorCards[i
                                - (4 - specialCount) + jj - 1].Color; --jj) {
                }
                // jj reaching 0 means every tested pair matched.
                if (jj != 0) {
                    continue;
                }
                // Copies those cards, then fills the rest with the special Num in colour 3.
                TCARD.copyCardArray(colorCards, i - (4 - specialCount),
                        iTempCard, 0, 5 - specialCount);
                // Wild fillers go at the end, positions 4 down.
                for (jj = 0; jj < specialCount; ++jj) {
                    iTempCard[4 - jj].Num = CGameRule.m_iSpecialCard.Num;
                    iTempCard[4 - jj].Color = 3;
                }
                // IsBombCon confirms the set and writes its arrangement into iTempCard1.
                if (!CGameRule.IsBombCon(iTempCard,
                        5, iTempCard1, iTempMaxIndex)) {
                    continue;
                }
                // The confirmed arrangement is stored as a hint.
                TCARD[] cards = TCARD.createCardArray(5);
                cards[0].Num = iTempCard1[0].Num;
                cards[0].Color = iTempCard1[0].Color;
                cards[1].Num = iTempCard1[1].Num;
                cards[1].Color = iTempCard1[1].Color;
                cards[2].Num = iTempCard1[2].Num;
                cards[2].Color = iTempCard1[2].Color;
                cards[3].Num = iTempCard1[3].Num;
                cards[3].Color = iTempCard1[3].Color;
                cards[4].Num = iTempCard1[4].Num;
                cards[4].Color = iTempCard1[4].Color;
                zha.add(cards);
            }
            // 4王炸
            if (scount + bcount >= 4) {
                // Two 16 and two 17 hint cards, which map back to Num 15 and 16.
                TCARD[] cards = TCARD.createCardArray(4);
                cards[0].Num = 16;
                cards[1].Num = 16;
                cards[2].Num = 17;
                cards[3].Num = 17;
                zha.add(cards);
            }
            // 4王炸结束

            // Zhadan and bomb end
            int tempSpecialCount = specialCount;
            // When any bomb exists, wilds are not offered to fill gaps in runs.
            if (zha.size() > 0) {
                tempSpecialCount = 0;
            }
 
            // Each model collects plays above baseInt.value.
            switch (currentMode) {
            // Singles: exact singles first, then cards split from groups of 2 or 3, then a lone
            // wild as 15 when no special-Num card remains.
            case 1:// 一张牌
                // The range goes up to slot 17 so the top slots are included.
                for (int i = 2; i < 18; ++i) {
                    if (i != CGameRule.m_iSpecialCard.Num && _cardsTable[i] == 1
                            && i > baseInt.value) {
                        TCARD[] t = TCARD.createCardArray(1);
                        t[0].Num = (byte) i; // 牌的数值
                        _hintCards.add(t);
                    }
                }
                // The fallback runs only when no exact single beats the base.
                if (_hintCards.size() == 0) {
                    for (int i = 2; i < 18; ++i) {
                        if (i != CGameRule.m_iSpecialCard.Num
                                && (_cardsTable[i] > 1 && _cardsTable[i] < 4)
                                && i > baseInt.value) {
                            TCARD[] t = TCARD.createCardArray(1);
                            t[0].Num = (byte) i; // 牌的数值
                            _hintCards.add(t);
                        }
                    }
                }
                // The wild stands in as the special value when nothing else plays.
                if (_hintCards.size() == 0 && 15 > baseInt.value
                        && _cardsTable[15] == 0
                        && specialCount > 0) {
                    TCARD[] t = TCARD.createCardArray(1);
                    t[0].Num = 15;
                    _hintCards.add(t);
                }
                break;
            // Pairs: exact pairs, then pairs split from triples, then a single plus a wild, and
            // finally two wilds when no bombs exist.
            case 2:// 对
                // Exact pairs up to slot 17.
                for (int i = 2; i < 18; ++i) {
                    if (i != CGameRule.m_iSpecialCard.Num && _cardsTable[i] == 2
                            && i > baseInt.value) {
                        TCARD[] t = TCARD.createCardArray(2);
                        t[0].Num = (byte) i; // 牌的数值
                        t[1].Num = (byte) i; // 牌的数值
                        _hintCards.add(t);
                    }
                }
                // Pairs split from triples.
                if (_hintCards.size() == 0) {
                    for (int i = 2; i <= 15; ++i) {
                        if (i != CGameRule.m_iSpecialCard.Num
                                && _cardsTable[i] == 3
                                && i > baseInt.value) {
                            TCARD[] t = TCARD.createCardArray(2);
                            t[0].Num = (byte) i; // 牌的数值
                            t[1].Num = (byte) i; // 牌的数值
                            _hintCards.add(t);
                        }
                    }
                }
                // A single plus one wild.
                if (_hintCards.size() == 0) {
                    for (int i = 2; i <= 15; ++i) {
                        if (i != CGameRule.m_iSpecialCard.Num
                                && _cardsTable[i] == 1
                                && _cardsTable[i] + specialCount >= 2
                                && i > baseInt.value) {
                            TCARD[] t = TCARD.createCardArray(2);
                            t[0].Num = (byte) i; // 牌的数值
                            t[1].Num = (byte) i; // 牌的数值
                            _hintCards.add(t);
                        }
                    }
                }
                // Both wilds as a pair of the special value.
                if (zha.size() == 0 && 15 > baseInt.value
                        && _cardsTable[15] == 0
                        && specialCount == 2) {
                    TCARD[] t = TCARD.createCardArray(2);
                    t[0].Num = 15;
                    t[1].Num = 15;
                    _hintCards.add(t);
                }
                break;
            // Triples: exact ones, then groups filled by wilds.
            case 3:// 三张
                // Exact triples above the base.
                for (int i = 2; i <= 15; ++i) {
                    if (i != CGameRule.m_iSpecialCard.Num && _cardsTable[i] == 3
                            && i > baseInt.value) {
                        TCARD[] t = TCARD.createCardArray(3);
                        t[0].Num = (byte) i;
                        t[1].Num = (byte) i;
                        t[2].Num = (byte) i;
                        _hintCards.add(t);
                    }
                }

                // Groups of fewer than 3 filled by wilds.
                if (_hintCards.size() == 0) {
                    for (int i = 2; i <= 15; ++i) {
                        if (i != CGameRule.m_iSpecialCard.Num
                                && _cardsTable[i] < 3
                                && _cardsTable[i] + specialCount >= 3
                                && i > baseInt.value) {
                            TCARD[] t = TCARD.createCardArray(3);
                            t[0].Num = (byte) i;
                            t[1].Num = (byte) i;
                            t[2].Num = (byte) i;
                            _hintCards.add(t);
                        }
                    }
                }
                break;
            // Runs of five starting from 1 to 10, each gap filled by one wild. A count of 4 or
            // more inside the window stops it and moves i past that rank, so bombs are not broken.
            // For a window starting at 5 with four 7s, i jumps to 7, and the next window starts at
            // 8.
            case 4:// 顺子
                // Starting at 1 allows an A-low run through slot 1.
                for (int i = 1; i <= 10; ++i) {
                    // Runs whose top is not above the base are skipped.
                    if (i + 4 <= baseInt.value) {
                        continue;
                    }
                    int missingCount = 0;
                    for (int j = 0; j < 5; ++j) {
                        // missingCount counts missing numbers, each to be filled by one wild.
                        if (_cardsTable[i + j] == 0) {
                            ++missingCount;
                            continue;
                        }
                        if (_cardsTable[i + j] < 4) {
                            continue;
                        }
                        // 10000 can never be covered by wilds, so the window is rejected.
                        missingCount = 10000;
                        i = i + j;
                        break;
                    }
                    // For example, a hand of 5,6,8,9 with one wild allowed yields 5 to 9 because
                    // missingCount is 1.
                    if (missingCount != 0 && missingCount > tempSpecialCount) {
                        continue;
                    }
                    // The run is stored by Num alone.
                    TCARD[] t = TCARD.createCardArray(5);
                    for (int j = 0; j < 5; ++j) {
                        t[j].Num = (byte) (i + j);
                    }
                    _hintCards.add(t);
                }
                break;
            // Three consecutive pairs; each rank short of 2 needs that many wilds. For 5,5,6,7,7
            // one wild is needed.
            case 5:// 连对
                // Starts from 1 so that A-2-3 works; ranks with 4 or more are skipped to keep
                // bombs.
                for (int i = 1; i <= 12; ++i) {
                    if (i + 2 <= baseInt.value
                            || _cardsTable[i] >= 4 || _cardsTable[i + 1] >= 4
                            || _cardsTable[i + 2] >= 4) {
                        continue;
                    }
                    // The shortfall is summed across the three ranks.
                    int missingCount = 0;
                    for (int j = 0; j < 3; ++j) {
                        if (_cardsTable[i + j] < 2) {
                            missingCount += (2 - _cardsTable[i + j]);
                        }
                    }
                    // A full window needs no wilds.
                    if (missingCount != 0 && missingCount > tempSpecialCount) {
                        continue;
                    }
                    // j / 2 gives two cards of each rank.
                    TCARD[] t = TCARD.createCardArray(6);
                    for (int j = 0; j < 6; ++j) {
                        t[j].Num = (byte) (j / 2 + i);
                    }
                    _hintCards.add(t);
                }
                break;
            // Two consecutive triples, filled by wilds where short.
            case 6:// 连三
                // Ranks with 4 or more are skipped.
                for (int i = 1; i <= 13; ++i) {
                    if (i + 1 <= baseInt.value
                            || _cardsTable[i] >= 4 || _cardsTable[i + 1] >= 4) {
                        continue;
                    }
                    // The shortfall is summed across both ranks.
                    int missingCount = 0;
                    if (_cardsTable[i] < 3) {
                        missingCount = 3 - _cardsTable[i];
                    }
                    if (_cardsTable[i + 1] < 3) {
                        missingCount += 3 - _cardsTable[i + 1];
                    }
                    if (missingCount != 0 && missingCount > tempSpecialCount) {
                        continue;
                    }
                    // j / 3 gives three cards of each rank.
                    TCARD[] t = TCARD.createCardArray(6);
                    for (int j = 0; j < 6; ++j) {
                        t[j].Num = (byte) (j / 3 + i);
                    }
                    _hintCards.add(t);
                }
                break;
            // A triple with a pair: exact triple and pair first, then a triple with a pair split
            // from another triple, then with wilds.
            case 7:// 三带二
                // The triple must beat baseInt.value.
                for (int i = 2; i <= 15; ++i) {
                    if (i == CGameRule.m_iSpecialCard.Num
                            || _cardsTable[i] != 3
                            || i <= baseInt.value) {
                        continue;
                    }
                    // The pair may come from any other rank up to 17.
                    for (int j = 2; j <= 17; ++j) {
                        if (j == CGameRule.m_iSpecialCard.Num || j == i
                                || _cardsTable[j] != 2) {
                            continue;
                        }
                        TCARD[] t = TCARD.createCardArray(5);
                        for (int jj = 0; jj < 5; ++jj) {
                            t[jj].Num = (byte) (jj < 3 ? i : j);
                        }
                        _hintCards.add(t);
                    }
                }
                // The fallback splits a second triple into the pair.
                if (_hintCards.size() == 0) {
                    for (int i = 2; i <= 15; ++i) {
                        if (i == CGameRule.m_iSpecialCard.Num
                                || _cardsTable[i] != 3
                                || i <= baseInt.value) {
                            continue;
                        }
                        for (int j = 2; j <= 17; ++j) {
                            if (j == CGameRule.m_iSpecialCard.Num || j == i
                                    || _cardsTable[j] != 3) {
                                continue;
                            }
                            TCARD[] t = TCARD.createCardArray(5);
                            for (int jj = 0; jj < 5; ++jj) {
                                t[jj].Num = (byte) (jj < 3 ? i : j);
                            }
                            _hintCards.add(t);
                        }
                    }
                }
                // Wilds are allowed again here even when bombs exist.
                if (_hintCards.size() == 0) {
                    tempSpecialCount = specialCount;
                    for (int i = 2; i <= 15; ++i) {
                        if (i == CGameRule.m_iSpecialCard.Num
                                || _cardsTable[i] >= 4
                                || _cardsTable[i] + tempSpecialCount < 3
                                || i <= baseInt.value) {
                            continue;
                        }
                        // Wilds used by the triple are taken from what the pair can use.
                        int specialUsed = 3 - _cardsTable[i];
                        if (specialUsed < 0) {
                            specialUsed = 0;
                        }
                        // The pair needs 2 after the triple's wilds are spent.
                        for (int j = 2; j <= 17; ++j) {
                            if (j == CGameRule.m_iSpecialCard.Num || j == i
                                    || _cardsTable[j] >= 4
                                    || _cardsTable[j] + tempSpecialCount
                                            - specialUsed < 2) {
                                continue;
                            }
                            TCARD[] t = TCARD.createCardArray(5);
                            for (int jj = 0; jj < 5; ++jj) {
                                t[jj].Num = (byte) (jj < 3 ? i : j);
                            }
                            _hintCards.add(t);
                        }
                    }
                }
                break;
            // Against a bomb: the four-card top bomb always, a run (first two Num values differ)
            // always, a same-Num bomb with more cards, or equal length and a higher value.
            case 8:
                // Each bomb from zha is checked.
                for (int i = 0; i < zha.size(); ++i) {
                    final TCARD[] cards = zha.get(i);
                    // A first Num of 16 marks the top bomb.
                    if (cards[0].Num == 16) {
                        _hintCards.add(cards);
                    } else if (cards[0].Num != cards[1].Num) {
                        _hintCards.add(cards);
                    } else if (cards.length > m_iBaseCardCount) {
                        _hintCards.add(cards);
                    } else if (cards.length == m_iBaseCardCount
                            && cards[0].Num > baseInt.value) {
                        _hintCards.add(cards);
                    }
                }
                break;
            // Against a run of one colour: a higher run, the top bomb, or a same-Num bomb of 6 or
            // more.
            case 9:
                for (int i = 0; i < zha.size(); ++i) {
                    final TCARD[] cards = zha.get(i);
                    if (cards[0].Num == 16) {
                        _hintCards.add(cards);
                    } else if (cards[0].Num != cards[1].Num) {
                        if (cards[0].Num > baseInt.value) {
                            _hintCards.add(cards);
                        }
                    } else if (cards.length > 5) {
                        _hintCards.add(cards);
                    }
                }
                break;
            // Against model 10: the top bomb, or same-Num bombs of 6 or more that are longer, or
            // equal length and higher.
            case 10:
                for (int i = 0; i < zha.size(); ++i) {
                    final TCARD[] cards = zha.get(i);
                    if (cards[0].Num == 16) {
                        _hintCards.add(cards);
                    } else if (cards.length >= 6) {
                        if (cards.length > m_iBaseCardCount) {
                            _hintCards.add(cards);
                        } else if (cards.length == m_iBaseCardCount
                                && cards[0].Num > baseInt.value) {
                            _hintCards.add(cards);
                        }
                    }
                }
                break;
            default:
                break;
            }
            // 把炸弹添加到提示中
            if (currentMode < 8) {
                // Bombs are appended after the ordinary candidates, so cycling reaches them last.
                addBombToHint(zha);
            }
        }
        return _hintCards.size() > 0;
    }

    /**
     * Appends every bomb to the hint list in the order collected.
     */
    private void addBombToHint(final ArrayList<TCARD[]> zha) {
        int count = zha.size();
        for (int i = 0; i < count; ++i) {
            TCARD[] cards = zha.get(i);
            _hintCards.add(cards);
        }
    }

    /**
     * Called before each play, pass and new turn.
     */
    private void clearHintCards() {
        _hintCards.clear();
        _hintIndex = 0;
        _haveHinted = false;
    }

    /**
     * Sets up the static logo window with no ads texture. The window top is the left head's Y
     * minus half the logo height, and the ads start one logo height below, out of view.
     */
    private void initAdsLogo() {
        // Image 598's rect gives the raw size; the screen size is scaled from it.
        int[] aRects = ResManager.Instance().getRect(598);
        logoRawWidth = aRects[2];
        logoRawHeight = aRects[3];

        logoWidth = aRects[2] * Platform.scaleNumerator
                / Platform.scaleDenominator;
        logoHeight = aRects[3] * Platform.scaleNumerator
                / Platform.scaleDenominator;
        adsLogo = null;
        pngData = null;
        // The window is centred on the left head's height.
        logoTop = Config.Game_LeftHead_Y - logoHeight/2;
        logo_ads_top = logoTop;
        // The ads start just below the window.
        adsTop = logoTop + logoHeight;
        adsShowTime = 0;
    }

    /**
     * Turns the downloaded bytes into a texture on the frame thread and caches it for the room. A
     * failed decode leaves the static logo. pngData is cleared on both paths.
     */
    private void onCreateTexture() {
        adsLogo = new CTexture();
        try {
            adsLogo.initWithPngData(pngData, 0, pngData.length);
            // Setting adsShowTime 2500 ms ahead delays the first swap back to 7.5 s after
            // creation.
            adsShowTime = currentRecordTime + 2500;
            // The cache lets checkLogoForKunshanApp reuse the texture on the next visit.
            m_pGame.cacheRoomLogo(GamePlayState.currentRoomContentID, adsLogo);
        } catch (Exception e) {
            // The static logo is drawn when adsLogo is null.
            adsLogo = null;
        }
        pngData = null;
    }

    /**
     * Clears pending bytes; called from the download thread.
     */
    private void onDownloadBBMError() {
        pngData = null;
    }

    /**
     * Only for positive room content ids. A cached texture is used at once; otherwise a background
     * download fills pngData for update() to turn into a texture.
     */
    public void checkLogoForKunshanApp() {
        // The window is set up first, so paintGameLogo has positions.
        if (GamePlayState.currentRoomContentID > 0) {
            initAdsLogo();
            CTexture tex = m_pGame.logoTextureForRoom(GamePlayState.currentRoomContentID);
            // A cache miss starts the download.
            if (tex == null) {
                String picURLString = "http://logo-server.example:89/pic_"
                        + GamePlayState.currentRoomContentID + ".png";
                onGetTextureFromUrl(picURLString);
            } else {
                // A cached texture starts its swap timer almost at once.
                adsLogo = tex;
                // Only 2 ms ahead of now.
                adsShowTime = System.currentTimeMillis() + 2;
            }
        }
    }    
	
	/**
	 * Runs the blocking HTTP read on a new thread and hands the bytes back only through the
	 * volatile pngData. Texture creation waits for update() on the frame thread.
	 */
	private void onGetTextureFromUrl(final String urlString){
		pngData = null;
		// One thread per call.
		new Thread(new Runnable(){
			@Override
			public void run() {
				CLog.i("onGetTexture "+urlString);
				URL url = null;
				try {
					url = new URL(urlString);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				// A malformed URL clears pngData.
				if(url==null){
					onDownloadBBMError();
				}
				else{
					CLog.i("onGetTexture open connect");
					HttpURLConnection urlConn = null;
					InputStream in = null;
					try {
						urlConn = (HttpURLConnection)url.openConnection();
						in = urlConn.getInputStream();
						// Reads the whole response into memory.
						byte[] tempData = SystemUtil.getByteFromStream(in);
						if(tempData!=null)CLog.i("onGetTexture download data : "+tempData.length);
						else onDownloadBBMError();
						CLog.i("onGetTexture success end");
						// Assigned even when the read returned null.
						pngData = tempData;
					} 
					catch (Exception e) {
						e.printStackTrace();
						onDownloadBBMError();
					}
					finally {
						// Stream and connection are closed on every path.
						if (in != null) {
							try {
								in.close();
							} catch (Exception ex) {
							}
						}
						if (urlConn != null) {
							urlConn.disconnect();
						}
					}
				}
			}
		}).start();
	}
	
	/** 发送使用道具请求 */
	public void onReqUseProps() {
		// Forwards to the info panel, which holds the chosen prop and target.
		playerInfoPanel.onReqUseProps();
	}
	
	/** 金蛋抽奖 */
	private void netRoomLottery() {
		// Builds the lottery GET query. It contains the area, the player, fixed game id 399, the
		// text that CAgEncrypt.getMD5Text returns for the session bytes, and istype 2 for
		// EndCardIndex 0 or 14, else 1. The reply arrives in onNetCallback.
		StringBuffer postSbf = new StringBuffer(IPConst.ROOM_LOTTERY.getUrl());
		postSbf.append("areaid=" ).append(GamePlayState.areaid);
		postSbf.append("&numid=" ).append(m_pGame.lobbyPlayerData.numid);
		postSbf.append("&gameid=" ).append(399);
		byte[] session = m_pGame.lobbyPlayerData.sessionid;
		// The raw session bytes are never put in the query; only this text is.
		String sessionText = CAgEncrypt.getMD5Text(session);
		postSbf.append("&sessionid=" ).append(sessionText);
		postSbf.append("&areatypeid=" ).append(1);
		// EndCardIndex 0 or 14 gives istype 2.
		postSbf.append("&istype=").append((EndCardIndex==0 || EndCardIndex==14)?2:1);
		postSbf.append("&datatype=" ).append("json");
		NetManager netMgr = NetManager.getInstance();
		// Passing this screen as the callback routes the result to onNetCallback.
		netMgr.netGet(IPConst.ROOM_LOTTERY, 0, postSbf.toString(),this);
	}
	
	/**
	 * A nonzero resultCode shows resultObj as the error text and stops the egg animation; success
	 * hands the text to netResultRoomLottery.
	 */
	public void onNetCallback(final IPConst ipEnum,final int requestType,final int resultCode,final String resultObj) {
		m_pGame.hideProgressBar();
		// The progress bar is hidden on both paths.
		if(resultCode != 0) {
			m_pGame.showMsgBox(null, resultObj);
			if(ipEnum == IPConst.ROOM_LOTTERY)
				mEggAwardButton.stopEggWagAnim();
		}
		else {
			if(ipEnum == IPConst.ROOM_LOTTERY)
				netResultRoomLottery(ipEnum, requestType, resultCode, resultObj);
		}
	}
	
	/**
	 * Reads code and message. Code 0 breaks the egg with the message. Code 2 shows the message and
	 * sets the remaining count to 0. Any other code shows the message and stops the animation. Bad
	 * JSON shows a parse error box.
	 */
	private void netResultRoomLottery(final IPConst ipEnum,final int requestType,final int resultCode,final String resultObj){
		try {
			JSONObject json = new JSONObject(resultObj);
			// getInt and getString throw when a key is absent, which ends in the catch.
			int ecode = json.getInt("code");
			String message = json.getString("message");
			CLog.i(message+", code="+ecode);
			// Success: the message is shown on the egg and the break animation plays.
			if(ecode==0) {
				mEggAwardButton.setLotteryMessage(message);
				mEggAwardButton.showEggBreakAnim();
				TData.onTalkingDataEvent("金蛋抽奖", null, null);
				TData.gameDropEggLottery(m_pGame,ecode,null);
				TData.gameEggBag(m_pGame,"");
			}
			else if(ecode==2){
				// Code 2 keeps allnum but sets the current count to 0.
				m_pGame.showMsgBox(null, message);
				mEggAwardButton.stopEggWagAnim();
				TData.gameDropEggLottery(m_pGame,ecode,message);
				updateEggAwardButton(0,m_pGame.mLotteryCount[1]);
			}
			else {
				// Other codes only stop the wag and report.
				mEggAwardButton.stopEggWagAnim();
				CLog.i(message+", code="+ecode);
				m_pGame.showMsgBox(null, message);
				TData.gameDropEggLottery(m_pGame,ecode,message);
			}
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
			m_pGame.showMsgBox(null, "json解析错误");
		}
	}
}
