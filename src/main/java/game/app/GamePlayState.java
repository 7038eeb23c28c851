/*
 * Runs the client from the GL thread: other threads only queue work, screen changes in
 * pendingStates, runnables in glTasks, raw socket bytes in m_RecvData and edit fields in
 * pendingEditTexts, and Update and Render drain these each frame. One socket serves in turn: the
 * main lobby login (linkType 0) walks GotoLobbyStep one step per answer and closes the link at the
 * end; entering a room relinks it (linkType 1), and a StartGame reply turns that link into the
 * game link (linkType 2). HTTP answers come back through mINetCallBack into onHttpResult, and
 * settings go to small files written and read field by field in one order.
 */
package game.app;

import agEncrypt.EncryptVer;
import agEncrypt.ReqKey;
import agEncrypt.RespKey;

import android.widget.EditText;

import com.zensatra.AccountView;
import com.zensatra.EAGLRender;
import com.zensatra.GlGame;

import constant.Define;
import constant.LoginConst;
import constant.TaskInfo;
import constant.enums.EggBag;
import constant.enums.Prop;

import game.app.state.CardTest;
import game.app.state.ComponentTest;
import game.app.state.FriendCenterScreen;
import game.app.state.GameScreen;
import game.app.state.HelpScreen;
import game.app.state.LobbyScreen;
import game.app.state.LoveCenterScreen;
import game.app.state.OnLoginLobby;
import game.app.state.OptionScreen;
import game.app.state.PersonCenterScreen;
import game.app.state.RecordAwardScreen;
import game.app.state.RegisterScreen;
import game.app.state.RookieScene;
import game.app.state.ShopScreen;
import game.app.state.SplashScreen;
import game.app.state.StartScreen;
import game.app.state.WebUrlScreen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;

import library.ResManager;
import library.ScaleXY;
import library.TVEventManager;
import library.file.RecordStore;
import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.opengles.CGraphics;
import library.opengles.CTexture;
import library.socket.BufferBlock;
import library.socket.CAgEncrypt;
import library.socket.RC4Encrypt;
import library.socket.Sendable;
import library.socket.SmartSocket;
import library.sprite.XSprite;
import library.touch.TVKeyEvent;
import library.touch.Touch;

import lobby.NewPlayerConnect;
import lobby.PlayerData;
import lobby.ReqAutoUpdateList;
import lobby.ReqCheckVersion;
import lobby.ReqFile;
import lobby.ReqFileVer;
import lobby.ReqGetPropsAttrs;
import lobby.RespAutoUpdateList;
import lobby.RespCheckVersion;
import lobby.RespFile;
import lobby.RespFileVer;
import lobby.RespGetPropsAttrs;
import lobby.TreeNode;

import network.INetCallBack;
import network.IPConst;
import network.NetManager;

import org.json.JSONArray;
import org.json.JSONObject;

import pelmeLor.MsgPlayerConfig;

import protocal.CheckAct;
import protocal.MsgBox;
import protocal.PopupMsgBox;
import protocal.ReqCheckClientVer;
import protocal.RespCheckClientVer;

import system.CLog;
import system.Platform;
import system.sound.SoundPlayer;

import ui.BuyPropFrame;

import util.SKProduct;
import util.TData;
import util.TempSessionSocket;

import zenbetec.ClientToServerMessage;
import zenbetec.GameClient_PlayerConnect;
import zenbetec.HintUseProps;
import zenbetec.PlayerConnect;
import zenbetec.PlayerInfo;
import zenbetec.PlayerStateInfo;
import zenbetec.ReqKickPlayer;
import zenbetec.ReqSitDown;
import zenbetec.ReqStandUp;
import zenbetec.ReqUseProps;
import zenbetec.ReqUserJoinQueue;
import zenbetec.RespPlayerConnect;
import zenbetec.RespUserJoinQueue;
import zenbetec.RptAttUpdate;
import zenbetec.ServerToClientMessage;
import zenbetec.StartGame;
import zenbetec.TableInfo;

/**
 * The game's controller: it switches the numbered screens, drives them every frame from the GL
 * thread, owns the one link that serves the main lobby (linkType 0), the room server (1) and the
 * game (2), keeps the saved settings, and asks GlGame for the Android dialogs and views.
 */
public class GamePlayState extends SmartSocket {

	// ---- login and server addresses
	public static String username = "";
	public static String password = "";
	public static int areaid = Define.DEFAULT_AREA_ID;
	public static String lobbyserver = "lobby1.example";
	public static int lobbyport = 4621;
	public static ArrayList<String> gamenodeid = new ArrayList<String>();
	public static String updateURL;
	/**
	 * 0 the main lobby, 1 the room server, 2 the game; it picks the packet handler in
	 * parseReceivedPacket and whether keep-alives are sent.
	 */
	public static volatile int linkType;
	/**
	 * Connect deadline in milliseconds, set when a room link starts; the success and failure paths
	 * here set it back to 0.
	 */
	public static volatile long maxConnectTime;

	// ---- room server
	public static volatile boolean isGettingUserInfo;
	public static PlayerInfo myPlayerInfo;
	/**
	 * Room players keyed by PlayerInfo.getKey(brand id, number id); emptied at each new room link.
	 */
	public static Hashtable<String, PlayerInfo> allPlayerInfo = new Hashtable<String, PlayerInfo>();
	/**
	 * One slot per table, slot = table id - 1, sized by createTableInfoArray.
	 */
	public static TableInfo[] allTableInfo;
	/**
	 * While true, player and table packets only update the data; refreshTables runs once when
	 * 11041 ends the batch.
	 */
	public static volatile boolean isInBatchProtocal;
	public static boolean isEnterByQuicKStart;
	public static boolean isBigRoomQuickStart;
	public static volatile boolean isSimulatorQuickStartCanceled;
	public static int currentMatchID;
	public static int m_CurrentRoomID;
	public static int currentRoomContentID;
	public static volatile boolean isCheckingUserApplyInfo;
	public static boolean IsCurrentUserApplyed;
	/**
	 * Which wait the progress bar stands for; onProgressBarCanceled reads it to decide what to
	 * abandon.
	 */
	public static int processbarType;
	/**
	 * The player asked about in the kick dialog, used when the dialog is confirmed.
	 */
	public static int saveBrandIDToKick;
	public static int saveNumberIDToKick;

	// ---- table
	public static MsgPlayerConfig msgPlayerConfig = new MsgPlayerConfig();
	public static boolean isChangingRoom;
	public static boolean isRequestStandupInGame;
	public static long requestStandupTimeInMil;
	public static boolean isShowQueryDialog;
	public static String jifenbangResultText;
	public static String userScoreResultText;
	public static int initStep;

	// ---- props and shop
	public static MyPropsData myPropsData;
	public static ArrayList<SKProduct> productList;

	// ---- saved settings
	public static String broadText = "";
	public static boolean isBroadCastReaded;
	public static String guestAccountUserID = "";
	public static String systemAccountUserID = "";
	public static String systemAccountPwd = "";
	public static boolean isRemberPassword;
	public static boolean isAutoLogin;
	public static boolean isTipForCard = true;
	public static boolean isAutoPrepare;
	public static boolean isYuyin = true;
	public static volatile boolean isWebPageExit;

	/** Own wallet and props, as the props service answers them. */
	public static class MyPropsData {
		public int yb;
		public int charm;
		public int propssize;
		/**
		 * propsid and propscount are parallel arrays of propssize entries.
		 */
		public int[] propsid;
		public int[] propscount;
		/** End times (seconds since 1970) of the timed props: VIP, double points, disconnection protect. */
		long vipEndTime, doubleJFEndTime, disconnectionProtectEndTime;
	}

	public boolean isNeedReloadTextures;
	public PlayerData lobbyPlayerData = new PlayerData();
	public ArrayList<TreeNode> gameRoomList = new ArrayList<TreeNode>();
	public HashMap<Integer, ArrayList<TreeNode>> roomMap = new HashMap<Integer, ArrayList<TreeNode>>();
	public ArrayList<String> choiceList = new ArrayList<String>();
	public int iRoomMode = 4;
	/**
	 * Index into gameRoomList of the room being entered, -1 when none.
	 */
	public int iRoomSelected = -1;
	/**
	 * Room index of the last table played, also restored from the relink file.
	 */
	public int lastRoomId = -1;
	/**
	 * Game messages that came while the table screen was not current or a screen change was
	 * queued.
	 */
	public ArrayList<ServerToClientMessage> serverToClientMessageList = new ArrayList<ServerToClientMessage>();
	public Stack<GameState> gameStateStack = new Stack<GameState>();
	public GameState m_pGameState;
	public int m_iFadeInOutFrame;
	public XSprite sprite;
	/**
	 * Play counters indexed by animation id, saved to the anim file.
	 */
	public byte[] allAnimShow = new byte[35];
	public int mNewerCode;
	public ArrayList<TaskInfo> vTaskList = new ArrayList<TaskInfo>();
	public String mTaskNoticeString;
	public boolean isChangePage;
	public boolean isRefreshInfo;
	public boolean isShowRank;
	public int mReLinkReadInfo;
	public int quickstartlinkcount;
	/**
	 * Eight ints, saved and loaded with the current user's data.
	 */
	public int[] mOnlineNum = new int[8];
	public int[] _roomPeopleCount = new int[100];
	public int[] mLotteryCount = new int[2];
	public String curUsernickname;
	public long curUserJifen;
	public boolean curUserisMale = true;
	public boolean m_bTrust;
	public INetCallBack mINetCallBack;
	public ArrayList<RespGetPropsAttrs.PropsAttr> propsList;

	private static final int FADE_FRAMES = 8;
	private static final String FILE_DATA = "gamedata.dat";
	private static final String FILE_LOBBY = "lobbycfg.dat";
	private static final String FILE_USER = "curuser.dat";
	private static final String FILE_ANIM = "animcfg.dat";
	private static final String FILE_RELINK = "relink.dat";
	private static final String FILE_SIGN = "signcfg.dat";

	private final EAGLRender render;
	private final GlGame activity = (GlGame) Platform.getApplication();
	/**
	 * Each entry is {state, 1 if pushed else 0}; state -1 means restore the stacked screen.
	 */
	private final ArrayList<int[]> pendingStates = new ArrayList<int[]>();
	/**
	 * Runnables from other threads, run in order by Update.
	 */
	private final ArrayList<Runnable> glTasks = new ArrayList<Runnable>();
	/**
	 * Each entry is {EditText, {x, y, w, h}}, put on screen after the next frame is drawn.
	 */
	private final ArrayList<Object[]> pendingEditTexts = new ArrayList<Object[]>();
	/**
	 * Raw bytes from the socket thread, parsed on the GL thread; its own lock guards both sides.
	 */
	private final BufferBlock m_RecvData = new BufferBlock();
	/**
	 * One reader shared by both packet handlers, used only inside parseReceivedPacket while
	 * m_RecvData is locked.
	 */
	private final Bistream bis = new Bistream();
	private TempSessionSocket tempSessionSocket;
	/**
	 * Temp session from the lobby, null until it arrives or after an error; it goes with a
	 * recharge.
	 */
	private String tempSession;
	private int screenWidth, screenHeight;
	/**
	 * Time the room link connected, for the keep-alive's minute count, and time of the last
	 * keep-alive.
	 */
	private long m_nConnectTimeInMil, m_tickTimeInMil;
	private zenbetec.PlayerData gamePlayerData = new zenbetec.PlayerData();
	/**
	 * Lobby file indexes still to fetch; -1 once fetched or when the file list did not name them.
	 */
	private int props_index, gamelist_2_index;
	private SKProduct recordedProduct;
	/**
	 * The prop asked about in the use dialog.
	 */
	private int queryUsePropsID;
	private HashMap<Integer, CTexture> roomLogos = new HashMap<Integer, CTexture>();

	public GamePlayState(EAGLRender r) {
		render = r;
		sprite = XSprite.Instance();
		// Every HTTP answer of this class goes through onHttpResult.
		mINetCallBack = new INetCallBack() {
			@Override
			public void onNetCallback(IPConst netApi, int requestCode, int resultCode, String result) {
				onHttpResult(netApi, requestCode, resultCode, result);
			}
		};
		// Reads settings, lobby config, current user and relink room before any screen starts; a
		// missing file leaves the defaults.
		loadData();
		loadLobbyCfg();
		loadCurUsrData();
		loadRelinkInfo();
	}

	/** The Activity this game runs in (an ended program's late answers must not reach a new one). */
	private GlGame glGame() {
		return activity;
	}

	// =========================================================== lifecycle (GL thread)

	public void setScreenSize(int w, int h) {
		screenWidth = w;
		screenHeight = h;
		ScaleXY.getInstance();
	}

	public void onStart() {
		// Test builds open the card test; a launch by another app goes straight to the room list
		// with its one room; otherwise the splash.
		if (Define.useTestCode) {
			changeState(LoginConst.CARD_TEST, false);
		} else if (AlienData.isLaunchFromAlien) {
			loadAlienRoom();
			changeState(LoginConst.STATE_GAME_ROOM_LIST, false);
		} else {
			changeState(LoginConst.STATE_SPLASH, false);
		}
	}

	/**
	 * Started by another app (AlienData): it has logged the player in and chosen the room, so the
	 * start screen and the main lobby are skipped. The lobby screen links to that one room with the
	 * session it was given; the room's tables are shown once it is entered (onFinishEnterRoom).
	 */
	private void loadAlienRoom() {
		AlienData a = AlienData.Instance();
		areaid = a.areaID;
		username = a.userName;
		Define.string2Byte(a.userName, lobbyPlayerData.userid);
		// Copies only as many session bytes as both arrays hold.
		System.arraycopy(a.session, 0, lobbyPlayerData.sessionid, 0, Math.min(a.session.length, lobbyPlayerData.sessionid.length));
		TreeNode node = new TreeNode();
		node.name = node.nodename = a.roomName;
		node.roomid = String.valueOf(a.roomID);
		node.ip = a.ip;
		node.port = String.valueOf(a.port);
		node.maxplayers = a.maxPlayer;
		node.tablecnt = a.tableCount;
		node.tablechaircnt = a.tableChairCount;
		node.tablestyle = String.valueOf(a.tableStyle);
		node.playtype = String.valueOf(a.playType);
		node.roommode = String.valueOf(a.roomMode);
		node.roommoderule = a.roommoderule;
		node.gameID = "";
		gameRoomList.clear();
		gameRoomList.add(node);
		// What the start screen loads on the usual way in.
		library.animation.Animation startAnim = new library.animation.Animation();
		startAnim.loadAnim("start" + Platform.Config_Width + ".anim");
		Config.loadAnim(startAnim);
		Config.loadGameAnim(startAnim);
		loadAnimConfig();
	}

	/** Runs r on the GL thread in the next Update: the Android side hands dialog results on through it. */
	public void runOnGLThread(Runnable r) {
		synchronized (glTasks) {
			glTasks.add(r);
		}
	}

	public void Update(float dt) {
		// Screen changes run first, so the rest of the frame works on the new screen.
		runPendingStates();
		// One task at a time is taken and run outside the lock, so a task may queue more tasks or
		// screen changes; tasks it adds still run in this loop.
		while (true) {
			Runnable r;
			synchronized (glTasks) {
				if (glTasks.isEmpty())
					break;
				r = glTasks.remove(0);
			}
			r.run();
		}
		// The fade counts down once per frame; Render draws it while above 0.
		if (m_iFadeInOutFrame > 0) {
			m_iFadeInOutFrame--;
		}
		// Dispatches the whole packets buffered since the last frame.
		parseReceivedPacket();
		if (tempSessionSocket != null) {
			tempSessionSocket.parseReceivedPacket();
		}
		// Keep-alive only on room and game links: at least 45 s apart, a CheckAct carries the
		// whole minutes since connecting, e.g. 150 s after connecting it carries 2.
		if (linkType != 0 && isLinked()) {
			long now = System.currentTimeMillis();
			if (now - m_tickTimeInMil >= 45000) {
				m_tickTimeInMil = now;
				CheckAct activePkg = new CheckAct();
				activePkg.m_nActive = (short) ((now - m_nConnectTimeInMil) / 60000);
				sendPackage(activePkg);
			}
		}
		// A screen that is about to go keeps still: the lobby would drop the table's first packets.
		if (m_pGameState != null && pendingStates.isEmpty()) {
			m_pGameState.update(dt);
		}
		sprite.update(dt);
	}

	public void Render() {
		// The current screen's textures are reloaded once when flagged.
		if (isNeedReloadTextures && m_pGameState != null) {
			ResManager.Instance().loadTexturesForState(m_pGameState.getState());
			isNeedReloadTextures = false;
		}
		CGraphics g = CGraphics.Instance();
		if (m_pGameState != null) {
			m_pGameState.render(g);
		}
		sprite.paint(g);
		if (m_iFadeInOutFrame > 0) {
			// Puts frame*255/8 in the top byte, e.g. 7 gives 223 and 1 gives 31, so the overlay
			// thins as the count falls.
			g.setColor((m_iFadeInOutFrame * 255 / FADE_FRAMES) << 24);
			g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight);
		}
		// Edit fields go on screen only after the frame is drawn.
		showPendingEditTexts();
	}

	public void touchBegan(Touch[] t, int n) {
		// Input is dropped while a screen change is queued, so it cannot reach a screen about to
		// close.
		if (m_pGameState != null && pendingStates.isEmpty())
			m_pGameState.touchBegan(t, n);
	}

	public void touchMoved(Touch[] t, int n) {
		if (m_pGameState != null && pendingStates.isEmpty())
			m_pGameState.touchMoved(t, n);
	}

	public void touchEnded(Touch[] t, int n) {
		if (m_pGameState != null && pendingStates.isEmpty())
			m_pGameState.touchEnded(t, n);
	}

	public void onKeyEvent(TVKeyEvent e) {
		// Back acts when keyAction is 1; action 13 or any held key gives focus to the TV event
		// manager.
		if (e.keyAction == 1 && e.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			back();
		} else if (e.keyAction == 13 || TVEventManager.currentPressedKey != 0) {
			TVEventManager.requestFocus();
		}
	}

	/** Back on the phone (UI thread): handled on the GL thread, where the screens live. */
	public void askForQuit() {
		runOnGLThread(new Runnable() {
			public void run() {
				back();
			}
		});
	}

	/** The current screen's own back, the table's exit query, or the quit dialog. */
	private void back() {
		GameState cur = m_pGameState;
		if (cur instanceof StartScreen) {
			// The quit dialog comes only when hideDialog returns 0.
			if (((StartScreen) cur).hideDialog() == 0) {
				showSystemDialog(null, LoginConst.queryForQuitAppNormal, "确定", "取消", LoginConst.DIALOG_EXITAPP);
			}
		} else if (cur instanceof GameScreen) {
			((GameScreen) cur).queryForExit();
		} else if (cur instanceof HelpScreen || cur instanceof RecordAwardScreen || cur instanceof FriendCenterScreen
				|| cur instanceof RookieScene || cur instanceof WebUrlScreen || cur instanceof RegisterScreen
				|| cur instanceof PersonCenterScreen) {
			// These screens handle back themselves; leaving the web or register page also sets
			// isWebPageExit.
			cur.back();
			if (cur instanceof WebUrlScreen || cur instanceof RegisterScreen) {
				isWebPageExit = true;
			}
		} else {
			showSystemDialog(null, LoginConst.queryForQuitAppNormal, "确定", "取消", LoginConst.DIALOG_EXITAPP);
		}
	}

	public void onPause() {
		SoundPlayer.Instance().pauseMusic();
	}

	public void onResume() {
		SoundPlayer.Instance().resumeMusic();
	}

	public void onStop() {
		// Closes the screen and both links, then saves settings, lobby config and user data; the
		// anim, sign and relink files are written by their own calls.
		if (m_pGameState != null) {
			m_pGameState.close();
			m_pGameState = null;
		}
		closeSocket();
		if (tempSessionSocket != null) {
			tempSessionSocket.closeSocket();
		}
		saveData();
		saveLobbyCfg();
		saveCurUsrData();
	}

	// =========================================================== state machine

	/** Queued from any thread; run on the GL thread in the next Update, in order. */
	public void changeState(int state, boolean push) {
		synchronized (pendingStates) {
			pendingStates.add(new int[] { state, push ? 1 : 0 });
		}
	}

	public void restoreState() {
		synchronized (pendingStates) {
			// -1 marks a restore in the same queue, so restores and changes keep their order.
			pendingStates.add(new int[] { -1, 0 });
		}
	}

	private void runPendingStates() {
		while (true) {
			int[] next;
			synchronized (pendingStates) {
				if (pendingStates.isEmpty())
					return;
				next = pendingStates.remove(0);
			}
			if (next[0] < 0) {
				doRestoreState();
			} else {
				doChangeState(next[0], next[1] != 0);
			}
		}
	}

	private void doChangeState(int state, boolean push) {
		GameState old = m_pGameState;
		// Leaving the table clears the selected room.
		if (old instanceof GameScreen)
			iRoomSelected = -1;
		if (old != null) {
			// A pushed screen stays open on the stack for doRestoreState; a replaced one is
			// closed.
			if (push) {
				gameStateStack.push(old);
			} else {
				old.close();
			}
		}
		// Touches begun on the old screen are dropped, and the new screen's textures load before
		// its init.
		EAGLRender.clearTouchList();
		ResManager.Instance().loadTexturesForState(state);
		m_pGameState = createState(state);
		m_pGameState.init();
		isChangePage = true;
		m_iFadeInOutFrame = FADE_FRAMES;
	}

	private void doRestoreState() {
		// With nothing stacked, a restore does nothing and the current screen stays.
		if (gameStateStack.isEmpty())
			return;
		// Leaving the real-name page: ask whether the name is verified now.
		if (m_pGameState instanceof WebUrlScreen && Define.bIndexRealName_ == 1)
			queryRealName();
		if (m_pGameState != null)
			m_pGameState.close();
		if (m_pGameState instanceof GameScreen)
			iRoomSelected = -1;
		// The stacked screen is not initialised again; restoreFromBackground brings it back.
		m_pGameState = gameStateStack.pop();
		ResManager.Instance().loadTexturesForState(m_pGameState.getState());
		m_pGameState.restoreFromBackground();
		m_iFadeInOutFrame = FADE_FRAMES;
	}

	private GameState createState(int state) {
		switch (state) {
		case LoginConst.STATE_LOGIN_TO_SERVER:
		// Both login states use one screen class, told apart by the state passed in.
		case LoginConst.STATE_ALIEN_LOAD:
			return new OnLoginLobby(this, state);
		case LoginConst.STATE_GAME_ROOM_LIST:
			return new LobbyScreen(this, state);
		case LoginConst.STATE_ROOKIE:
			return new RookieScene(this, state);
		case LoginConst.STATE_GAME_SCREEN:
			return new GameScreen(this, state);
		case LoginConst.STATE_SET_SCREEN:
			return new OptionScreen(this, state);
		case LoginConst.STATE_HELP_SCREEN:
			return new HelpScreen(this, state);
		case LoginConst.STATE_REGISTER_SCREEN:
			return new RegisterScreen(this, state);
		case LoginConst.COMPONENT_TEST:
			return new ComponentTest(this, state);
		case LoginConst.CARD_TEST:
			return new CardTest(this, state);
		case LoginConst.STATE_SPLASH:
			return new SplashScreen(this, state);
		case LoginConst.STATE_WEB_URL:
			return new WebUrlScreen(this, state);
		case LoginConst.STATE_PERSON_CENTER:
			return new PersonCenterScreen(this, state);
		case LoginConst.STATE_LOVE_CENTER:
			return new LoveCenterScreen(this, state);
		case LoginConst.STATE_FRIEND_CENTER:
			return new FriendCenterScreen(this, state);
		case LoginConst.STATE_RECORD_AWAED:
			return new RecordAwardScreen(this, state);
		case LoginConst.STATE_SHOP:
			return new ShopScreen(this, state);
		case LoginConst.STATE_START_SCREEN:
		// Unknown states also open the start screen; the saved anim counters are loaded after its
		// constructor has made the fresh array.
		default:
			StartScreen s = new StartScreen(this, state);
			loadAnimConfig();
			return s;
		}
	}

	// =========================================================== Android UI bridge

	public void showMsgBox(String title, String text) {
		glGame().showMessage(title, text, 0);
	}

	public void showMsgBox(MsgBox box) {
		glGame().showMessage(null, box.m_szTextString, box.m_delay);
	}

	public void showSystemDialog(String title, String text, String okText, String cancelText, byte dialogId) {
		glGame().showDialog(title, text, okText, cancelText, dialogId);
	}

	public void showProgressBar(String title, String text, boolean cancelable) {
		glGame().showProgress(title, text, cancelable);
	}

	public void hideProgressBar() {
		glGame().hideProgress();
	}

	/** The progress bar's cancel: abandon what it waited for. */
	public void onProgressBarCanceled() {
		// Cleared first, so an answer arriving later finds no wait to end.
		int type = processbarType;
		processbarType = LoginConst.PROGRESSBAR_TYPE_NONE;
		switch (type) {
		case LoginConst.PROGRESSBAR_TYPE_LOBBY_TO_TABLELIST:
		case LoginConst.PROGRESSBAR_TYPE_LOBBY_QUICKSTARTTOGAME:
			// Waiting in the lobby for a room: the room link is closed and the room state reset.
			isSimulatorQuickStartCanceled = true;
			GotoZensaTraLobbyStep(0);
			endLobbyLoginFail();
			break;
		case LoginConst.PROGRESSBAR_TYPE_TABLELIST_TO_GAME:
		case LoginConst.PROGRESSBAR_TYPE_TABLELIST_QUICKSTARTTOGAME:
		case LoginConst.PROGRESSBAR_TYPE_AUTOQUEUE:
			// Waiting at the table list: only the flag is set and the room link stays.
			isSimulatorQuickStartCanceled = true;
			break;
		default:
			break;
		}
	}

	public void showDialogNoNet() {
		showSystemDialog(null, "网络连接不可用，是否进行网络设置？", "设置", "取消", LoginConst.DIALOG_QUERY_NETWORK_SET);
	}

	public void showSpinnerList(AccountView.ChoiceListListener l, String title, ArrayList<String> items) {
		glGame().showAccountList(l, title, items, true);
	}

	public void showSpinnerList2(AccountView.ChoiceListListener l, String title, ArrayList<String> items) {
		glGame().showAccountList(l, title, items, false);
	}

	/**
	 * The field goes on screen once the frame is drawn: the screens still set it up (input type,
	 * text) right after this call, and a shown view belongs to the UI thread.
	 */
	public void addSystemComponent(EditText v, int x, int y, int w, int h) {
		synchronized (pendingEditTexts) {
			pendingEditTexts.add(new Object[] { v, new int[] { x, y, w, h } });
		}
	}

	private void showPendingEditTexts() {
		synchronized (pendingEditTexts) {
			for (Object[] e : pendingEditTexts) {
				int[] r = (int[]) e[1];
				glGame().addEditText((EditText) e[0], r[0], r[1], r[2], r[3]);
			}
			pendingEditTexts.clear();
		}
	}

	public void removeSystemComponent() {
		synchronized (pendingEditTexts) {
			// Drops fields not yet shown along with those on screen.
			pendingEditTexts.clear();
			glGame().removeEditTexts();
		}
	}

	public void hideSoftKeyboard() {
		glGame().hideSoftKeyboard();
	}

	public void setTextInTextEdit(final EditText v, final String s) {
		// Views belong to the UI thread, so the text is set there.
		glGame().runOnUiThread(new Runnable() {
			public void run() {
				v.setText(s);
			}
		});
	}

	public void updateEditTextNull(EditText v) {
		setTextInTextEdit(v, "");
	}

	public void showWebKit(int x, int y, int w, int h, String url) {
		glGame().showWebView(x, y, w, h, url);
	}

	public void showURLInWebKit(String url) {
		glGame().loadWebView(url);
	}

	public void hideWebKit() {
		glGame().hideWebView();
	}

	/** A button of a two-button dialog. */
	public void pressDialogButton(byte dialogId, boolean isOk) {
		GameState cur = m_pGameState;
		switch (dialogId) {
		case LoginConst.DIALOG_QUERY_BACK:
			// Cleared so the next network error can show its dialog again.
			isShowQueryDialog = false;
			// OK on the exit query stands up from the table.
			if (isOk && cur instanceof GameScreen)
				((GameScreen) cur).requestStandup(true);
			break;
		case LoginConst.DIALOG_QUERY_NETWORK:
		case LoginConst.DIALOG_RECONNECT:
			isShowQueryDialog = false;
			// OK on a network dialog relinks to the same room.
			if (isOk)
				relinkGame();
			break;
		case LoginConst.DIALOG_AUTOQUEUE:
			if (isOk) {
				// Queues for a table in the entered room behind a cancelable bar.
				processbarType = LoginConst.PROGRESSBAR_TYPE_AUTOQUEUE;
				requestQuickStartInTableListScreen();
				showProgressBar("提示", "正在排队中，请稍后...", true);
			}
			break;
		case LoginConst.DIALOG_EXITAPP:
			if (isOk)
				glGame().quitApp();
			break;
		case LoginConst.DIALOG_MATCHAPPLY:
			if (isOk) {
				// The player counts as applied, then the lobby enters the match room.
				IsCurrentUserApplyed = true;
				if (cur instanceof LobbyScreen)
					((LobbyScreen) cur).enterMatchRoomAfterReg();
			} else {
				// Declining clears the selected room.
				iRoomSelected = -1;
			}
			break;
		case LoginConst.DIALOG_NEXTBROAD:
			if (isOk && cur instanceof StartScreen)
				((StartScreen) cur).showNextBroad();
			break;
		case LoginConst.DIALOG_CHANGETABLE:
			if (isOk && cur instanceof GameScreen)
				((GameScreen) cur).changeTable();
			break;
		case LoginConst.DIALOG_QUERYUSEPROPS:
			// Uses the prop saved by queryUseProps.
			if (isOk)
				useProps(queryUsePropsID);
			break;
		case LoginConst.DIALOG_QUREYFORKICK:
			// setUserToVip is called for the saved ids before ReqKickPlayer goes out with them.
			if (isOk && cur instanceof GameScreen) {
				((GameScreen) cur).setUserToVip(saveBrandIDToKick, saveNumberIDToKick);
				ReqKickPlayer kick = new ReqKickPlayer();
				kick.to_areaid = saveBrandIDToKick;
				kick.to_numid = saveNumberIDToKick;
				sendPackage(kick);
			}
			break;
		case LoginConst.DIALOG_QUERY_NETWORK_SET:
			if (isOk)
				glGame().startActivity(new android.content.Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
			break;
		case LoginConst.DIALOG_QUERYTOCHARGE:
		case LoginConst.DIALOG_QUERYTOCHARGE2:
		case LoginConst.DIALOG_QUERYTOCHARGEBYAIBEI:
			// Pays for the product last passed to recordProduct, if any.
			if (isOk && recordedProduct != null)
				payProduct(recordedProduct);
			break;
		case LoginConst.DIALOG_DOWNLOADKUNSHANAPP:
			if (isOk)
				glGame().startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
						android.net.Uri.parse("market://details?id=" + Define.kunshanPackage)));
			break;
		case LoginConst.DIALOG_LAUNCHLOADKUNSHANAPP:
			if (isOk) {
				// getLaunchIntentForPackage gives null when the package is not installed, and then
				// nothing starts.
				android.content.Intent i = glGame().getPackageManager().getLaunchIntentForPackage(Define.kunshanPackage);
				if (i != null)
					glGame().startActivity(i);
			}
			break;
		case LoginConst.DIALOG_QUITROOKIE:
			if (isOk)
				restoreState();
			break;
		case LoginConst.DIALOG_TOROOKIE:
			if (isOk)
				changeState(LoginConst.STATE_ROOKIE, true);
			break;
		case LoginConst.DIALOG_REGISTER:
			if (isOk)
				changeState(LoginConst.STATE_LOGIN_TO_SERVER, false);
			break;
		case LoginConst.DIALOG_REGISTER2:
			// Registers a new account carrying the saved guest id.
			if (isOk)
				onQuickRegister(guestAccountUserID, 1);
			break;
		case LoginConst.DIALOG_QUERYPERFECTINFO:
		case LoginConst.DIALOG_TO_REALNAME:
			if (isOk) {
				WebUrlScreen.setPerfectInfoUrl(this);
				// Pushed, so the current screen comes back on return, when doRestoreState may ask
				// about the real name.
				changeState(LoginConst.STATE_WEB_URL, true);
			}
			break;
		default:
			break;
		}
	}

	// =========================================================== the link (SmartSocket)

	@Override
	public void OnReceivePacket(int nPackXYID, byte[] szRecvBuffer, int offset, int nPackSize) {
		// Runs off the GL thread; bytes are only stored here and parsed in Update.
		synchronized (m_RecvData) {
			m_RecvData.InsertRawArray(nPackXYID, szRecvBuffer, offset, nPackSize);
		}
	}

	/** A broken link: at the login it fails the login, on a room or game link it offers to relink. */
	@Override
	public void OnSocketError() {
		// The link kind is read first; it decides the reaction after the link is closed.
		int type = linkType;
		closeSocket();
		if (type == 0) {
			if (m_pGameState instanceof OnLoginLobby)
				lobbyLoginFailed("服务器连接失败，请检查您的网络后重试。");
		} else if (m_pGameState instanceof GameScreen) {
			// Only one network dialog at a time, and none while the player is standing up.
			if (!isShowQueryDialog && !isRequestStandupInGame) {
				isShowQueryDialog = true;
				showSystemDialog(null, LoginConst.queryForNetworkError, "确定", null, LoginConst.DIALOG_QUERY_NETWORK);
			}
		} else if (iRoomSelected >= 0 || isGettingUserInfo) {
			hideProgressBar();
			endLobbyLoginFail();
		}
	}

	@Override
	public void closeSocket() {
		super.closeSocket();
		// Bytes of the old link are dropped so the next link does not parse them.
		synchronized (m_RecvData) {
			m_RecvData.Clean();
		}
	}

	private boolean isLinked() {
		return getSocket() != null;
	}

	public void parseReceivedPacket() {
		// The lock is held while handling, so the socket thread waits to add bytes until the
		// buffered packets are dispatched.
		synchronized (m_RecvData) {
			while (true) {
				// Each packet is 2 bytes size and 2 bytes id, low byte first, then size bytes of
				// body; e.g. 10 00 34 12 gives size 16 and id 0x1234.
				int nBlockLeft = m_RecvData.GetBound();
				if (nBlockLeft == 0)
					return;
				byte[] lpszBlockPtr = m_RecvData.Front();
				int nPackSize = (lpszBlockPtr[0] & 0xFF) | ((lpszBlockPtr[1] & 0xFF) << 8);
				int nPackXYID = (lpszBlockPtr[2] & 0xFF) | ((lpszBlockPtr[3] & 0xFF) << 8);
				// A packet not yet wholly received stays buffered for a later frame.
				if (nBlockLeft - 4 < nPackSize)
					return;
				byte[] packet = new byte[nPackSize];
				System.arraycopy(lpszBlockPtr, 4, packet, 0, nPackSize);
				// Removed before dispatch, so a packet that fails to parse is logged and dropped,
				// not retried.
				m_RecvData.Shift(nPackSize + 4);
				try {
					if (linkType == 0)
						processLobbyPacket(nPackXYID, packet, nPackSize);
					else
						processRoomPacket(nPackXYID, packet, nPackSize);
				} catch (BiosException e) {
					CLog.e("bad packet " + nPackXYID + ": " + e);
				}
			}
		}
	}

	// ----------------------------------------------------------- main lobby (linkType 0)

	private void processLobbyPacket(int id, byte[] buf, int size) throws BiosException {
		bis.attach(buf, 0, size);
		switch (id) {
		case EncryptVer.XY_ID: {
			EncryptVer ver = new EncryptVer();
			ver.read(bis);
			// Only a matching encryption version goes on to the key exchange.
			if (ver.m_dwVer == Define.ENCRYPT_VERSION) {
				GotoLobbyStep(LoginConst.STEP_ENCRYPT_KEY);
			} else {
				lobbyLoginFailed("服务器连接失败，请检查您的网络后重试。");
			}
			break;
		}
		case RespKey.XY_ID: {
			RespKey rk = new RespKey();
			try {
				rk.read(bis);
				// From here the link uses the key the server sent; a bad key ends the login.
				getEncrypt().setAesKey(rk.m_key, 0, rk.m_len1);
			} catch (Exception e) {
				lobbyLoginFailed("服务器连接失败，请检查您的网络后重试。");
				break;
			}
			GotoLobbyStep(LoginConst.STEP_LOBBY_AUTO_UPDATE);
			break;
		}
		case RespAutoUpdateList.XY_ID:
			// The update list's content is not read; it only leads to the version check.
			GotoLobbyStep(LoginConst.STEP_LOBBY_CHECK_VER);
			break;
		case RespCheckVersion.XY_ID: {
			RespCheckVersion rcv = new RespCheckVersion();
			rcv.read(bis);
			// Flags 0 and 1 both let the login go on; any other value means the client is too old.
			if (rcv.flag == 0 || rcv.flag == 1) {
				GotoLobbyStep(LoginConst.STEP_LOBBY_PLAYER_CONNECT);
			} else {
				lobbyLoginFailed("客户端版本过低，请更新后再登录。");
			}
			break;
		}
		case PlayerData.XY_ID:
			lobbyPlayerData.read(bis);
			if (lobbyPlayerData.flag == PlayerData.SUCCESS) {
				curUsernickname = lobbyPlayerData.nicknameString;
				// Any sex byte other than '0' counts as male.
				curUserisMale = lobbyPlayerData.sex != '0';
				// Nickname and account are saved as soon as the login succeeds.
				saveCurUsrData();
				rememberAccount();
				GotoLobbyStep(LoginConst.STEP_LOBBY_REQ_FILEVERSION);
			} else {
				TData.gameLogin(this, lobbyPlayerData.flag, lobbyPlayerData.getErrorMsg(lobbyPlayerData.flag), "大厅");
				lobbyLoginFailed(lobbyPlayerData.getErrorMsg(lobbyPlayerData.flag));
			}
			break;
		case RespFileVer.XY_ID: {
			RespFileVer rfv = new RespFileVer();
			rfv.read(bis);
			// Only the props and gamelist_2 files are noted; a name not listed keeps the -1 set by
			// the encryption-version step.
			for (int i = 0; i < rfv.count; i++) {
				if ("props".equals(rfv.names[i]))
					props_index = rfv.indexes[i];
				else if ("gamelist_2".equals(rfv.names[i]))
					gamelist_2_index = rfv.indexes[i];
			}
			GotoLobbyStep(LoginConst.STEP_LOBBY_REQ_FILE);
			break;
		}
		case RespFile.XY_ID: {
			RespFile rf = new RespFile();
			rf.read(bis);
			// The props file's content is not read here; gamelist_2 is asked next.
			if (rf.fileIndex == props_index) {
				props_index = -1;
				GotoLobbyStep(LoginConst.STEP_LOBBY_REQ_FILE);
			} else if (rf.fileIndex == gamelist_2_index) {
				gamelist_2_index = -1;
				parseRoomList(rf.getText());
				GotoLobbyStep(LoginConst.STEP_LOBBY_REQ_PROPATTR);
			}
			break;
		}
		case RespGetPropsAttrs.XY_ID: {
			RespGetPropsAttrs attrs = new RespGetPropsAttrs();
			attrs.read(bis);
			propsList = attrs.list;
			// The lobby's part is done: the link is free for the room server.
			closeSocket();
			maxConnectTime = 0;
			TData.gameLogin(this, 0, "登录成功", "大厅");
			// The room list shows, then a temp session and the player's props are asked for.
			changeState(LoginConst.STATE_GAME_ROOM_LIST, false);
			reqTempSession();
			requestPlayerPropsData(false);
			break;
		}
		default:
			break;
		}
	}

	/** One room a line; each field `name=value`, tab-separated, as TreeNode names them. */
	private void parseRoomList(String text) {
		// Replaces the rooms; roomMap is emptied too.
		gameRoomList.clear();
		roomMap.clear();
		for (String line : text.split("\n")) {
			if (line.trim().length() == 0)
				continue;
			TreeNode node = new TreeNode();
			for (String field : line.split("\t")) {
				String[] kv = field.split("=", 2);
				// Fields without '=' are skipped; the limit 2 keeps any '=' inside the value.
				if (kv.length < 2)
					continue;
				String k = kv[0].trim(), v = kv[1];
				try {
					// Each key must name a public TreeNode field: int fields take the trimmed
					// number, others the raw text, e.g. tablecnt=20 sets 20 and roomid=7 sets "7";
					// unknown keys and bad numbers are logged and skipped.
					java.lang.reflect.Field f = TreeNode.class.getField(k);
					if (f.getType() == int.class)
						f.setInt(node, Integer.parseInt(v.trim()));
					else
						f.set(node, v);
				} catch (Exception e) {
					CLog.e("room list field " + k + ": " + e);
				}
			}
			// Missing ones become empty strings rather than null.
			if (node.roommode == null)
				node.roommode = "";
			if (node.roommoderule == null)
				node.roommoderule = "";
			if (node.gameID == null)
				node.gameID = "";
			gameRoomList.add(node);
		}
	}

	private void lobbyLoginFailed(String msg) {
		// Abandons the login: account fields cleared, the stacked screen restored and then
		// replaced by the start screen.
		closeSocket();
		maxConnectTime = 0;
		showMsgBox(null, msg);
		StartScreen.isLoginFailed = true;
		username = "";
		password = "";
		restoreState();
		changeState(LoginConst.STATE_START_SCREEN, false);
	}

	private void rememberAccount() {
		if (isRemberPassword) {
			String entry = username + Define.INTERN_CHAR + password;
			// Earlier entries of this user are removed so the newest password sits first, once.
			for (int i = choiceList.size() - 1; i >= 0; i--) {
				if (choiceList.get(i).startsWith(username + Define.INTERN_CHAR))
					choiceList.remove(i);
			}
			choiceList.add(0, entry);
		}
		// Saved even when passwords are not remembered.
		saveData();
	}

	public void GotoLobbyStep(int step) {
		switch (step) {
		case LoginConst.STEP_CLOSE:
			// Goes back to the start screen only from the login or lobby screen.
			closeSocket();
			maxConnectTime = 0;
			if (m_pGameState instanceof OnLoginLobby || m_pGameState instanceof LobbyScreen) {
				restoreState();
				changeState(LoginConst.STATE_START_SCREEN, false);
			}
			break;
		case LoginConst.STEP_ENCRYPT_VER: {
			props_index = -1;
			gamelist_2_index = -1;
			// Both file indexes reset and the default RC4 key is set before the link's first
			// packet.
			RC4Encrypt.Instance().setDefaultRC4Key();
			sendEncryptVer();
			break;
		}
		case LoginConst.STEP_ENCRYPT_KEY:
			sendPackage(new ReqKey());
			break;
		case LoginConst.STEP_LOBBY_AUTO_UPDATE: {
			ReqAutoUpdateList raul = new ReqAutoUpdateList();
			raul.areaid = areaid;
			raul.areatypeid = (char) 1;
			raul.clienttype = 2;
			sendPackage(raul);
			break;
		}
		case LoginConst.STEP_LOBBY_CHECK_VER: {
			ReqCheckVersion rccv = new ReqCheckVersion();
			rccv.areaid = areaid;
			rccv.areatypeid = (char) 1;
			rccv.version = Define.isTTVersion ? 9419326 : Define.LOBBY_VERSION;
			sendPackage(rccv);
			break;
		}
		case LoginConst.STEP_LOBBY_PLAYER_CONNECT: {
			NewPlayerConnect pc = new NewPlayerConnect();
			byte[] id = deviceIdentify();
			// Cut to the packet's identify field.
			System.arraycopy(id, 0, pc.identify, 0, Math.min(id.length, pc.identify.length));
			pc.clienttype = 2;
			pc.areaid = areaid;
			pc.osver = Platform.getOSVersion(Platform.getAndroidOSVersion());
			pc.nAreaTypeID = (byte) 1;
			pc.nScreenW = Platform.screenWidth;
			pc.nScreenH = Platform.screenHeight;
			Define.string2Byte(username, pc.userid);
			Define.string2Byte(password, pc.pwd);
			sendPackage(pc);
			break;
		}
		case LoginConst.STEP_LOBBY_REQ_FILEVERSION: {
			ReqFileVer rfv = new ReqFileVer();
			rfv.areaid = areaid;
			rfv.nAreaTypeID = 1;
			sendPackage(rfv);
			break;
		}
		case LoginConst.STEP_LOBBY_REQ_FILE: {
			ReqFile rf = new ReqFile();
			// props first, then gamelist_2, e.g. indexes 3 and 5 ask 3, then 5; both -1 leaves
			// nothing to fetch and the login fails.
			rf.fileIndex = (short) (props_index >= 0 ? props_index : gamelist_2_index);
			if (rf.fileIndex < 0) {
				lobbyLoginFailed("获取房间列表失败，请稍候重试。");
				break;
			}
			rf.nAreaTypeID = 1;
			rf.areaid = areaid;
			sendPackage(rf);
			break;
		}
		case LoginConst.STEP_LOBBY_REQ_PROPATTR:
			sendPackage(new ReqGetPropsAttrs());
			break;
		default:
			break;
		}
	}

	/** The first step of every link: a fresh cipher, and the encryption version. */
	private void sendEncryptVer() {
		setEncrypt(new CAgEncrypt());
		EncryptVer ver = new EncryptVer();
		ver.m_dwVer = Define.ENCRYPT_VERSION;
		sendPackage(ver);
	}

	/** The device id (IMEI and MAC) RC4-encrypted with the default key, in lower-case hex. */
	private static byte[] deviceIdentify() {
		byte[] uniq = (Platform.getIMEIString() + Platform.getMacString()).getBytes();
		byte[] enc = new byte[uniq.length];
		RC4Encrypt.Instance().rc4(uniq, 0, enc, 0, uniq.length);
		StringBuilder sb = new StringBuilder();
		// Two hex characters per byte, so n bytes give 2n characters.
		for (byte b : enc)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString().getBytes();
	}

	// ----------------------------------------------------------- temp session

	/** Opens the temp-session link to the lobby; the answer comes back through the two callbacks. */
	public void reqTempSession() {
		// A previous temp-session link is closed first.
		if (tempSessionSocket != null)
			tempSessionSocket.closeSocket();
		tempSessionSocket = new TempSessionSocket(this);
		new Thread(new Runnable() {
			public void run() {
				// The connect runs off the GL thread; a failure reports code 1.
				TempSessionSocket s = tempSessionSocket;
				if (s.linkServer(lobbyserver, lobbyport))
					s.start();
				else
					onGetTempSessionError(1);
			}
		}).start();
	}

	public void onGetTempSessionError(int code) {
		CLog.e("temp session error " + code);
		// A null session goes out as an empty value through enc.
		tempSession = null;
		if (tempSessionSocket != null)
			tempSessionSocket.closeSocket();
	}

	public void onGetTempSessionSucess(String session) {
		// Either outcome closes the temp link: it serves only this one answer.
		tempSession = session;
		if (tempSessionSocket != null)
			tempSessionSocket.closeSocket();
	}

	// ----------------------------------------------------------- room server (1) and game (2)

	public void loginToZensatraTableListLobby() {
		// Does nothing without a valid selected room.
		if (iRoomSelected < 0 || iRoomSelected >= gameRoomList.size())
			return;
		final TreeNode node = gameRoomList.get(iRoomSelected);
		// Ends any link and starts the room link: batch mode on, player list emptied, room ids
		// taken from the node.
		closeSocket();
		linkType = 1;
		isInBatchProtocal = true;
		allPlayerInfo.clear();
		m_CurrentRoomID = Integer.parseInt(node.roomid);
		// An empty or missing contentid counts as 0.
		currentRoomContentID = node.contentid == null || node.contentid.length() == 0 ? 0 : Integer.parseInt(node.contentid);
		maxConnectTime = System.currentTimeMillis() + SmartSocket.MAX_CONNECT_TIMEOUT;
		m_tickTimeInMil = System.currentTimeMillis(); // no keep-alive on the new link before its key exchange
		new Thread(new Runnable() {
			public void run() {
				// The connect blocks, so it runs on its own thread and the handshake starts from
				// there.
				if (linkServer(node.ip, Integer.parseInt(node.port), SmartSocket.MAX_CONNECT_TIMEOUT)) {
					// Both times restart at the connect, so the first keep-alive comes 45 s later.
					m_tickTimeInMil = m_nConnectTimeInMil = System.currentTimeMillis();
					GotoZensaTraLobbyStep(LoginConst.STEP_ENCRYPT_VER);
				} else if (!isGettingUserInfo) {
					showMsgBox(null, "服务器连接失败，请检查您的网络后重试。");
					hideProgressBar();
					endLobbyLoginFail();
				} else {
					stopGetUserInfo(false);
				}
			}
		}).start();
	}

	public void GotoZensaTraLobbyStep(int step) {
		switch (step) {
		case LoginConst.STEP_CLOSE:
			closeSocket();
			maxConnectTime = 0;
			break;
		case LoginConst.STEP_ENCRYPT_VER:
			sendEncryptVer();
			break;
		case LoginConst.STEP_ENCRYPT_KEY:
			sendPackage(new ReqKey());
			break;
		case LoginConst.STEP_CHECK_ZENSATRA_LOBBY_VER: {
			ReqCheckClientVer rccv = new ReqCheckClientVer();
			rccv.m_dwVer = Define.ZENSATRA_LOBBY_VERSION;
			sendPackage(rccv);
			break;
		}
		case LoginConst.STEP_PLAYER_CONNECT: {
			PlayerConnect pc = new PlayerConnect();
			pc.bAnonymity = 0;
			pc.brandid = areaid;
			// The user id goes as text, cut to customerid's size.
			byte[] name = Define.getString(lobbyPlayerData.userid).getBytes();
			System.arraycopy(name, 0, pc.customerid, 0, Math.min(name.length, pc.customerid.length));
			System.arraycopy(lobbyPlayerData.sessionid, 0, pc.sessionid, 0, Math.min(lobbyPlayerData.sessionid.length, pc.sessionid.length));
			pc.clienttype = 2;
			pc.osver = Platform.getOSVersion(Platform.getAndroidOSVersion());
			sendPackage(pc);
			break;
		}
		case LoginConst.STEP_REQ_ROOM_INFO:
			// The room server sends its players and tables by itself; 11041 ends the batch.
			isInBatchProtocal = true;
			break;
		case LoginConst.STEP_REQ_JOINQUENE:
			requestQuickStartInTableListScreen();
			break;
		default:
			break;
		}
	}

	private void GotoZensaTraGameStep(int step) {
		if (step == LoginConst.STEP_CHECK_ZENSATRA_GAME_VER) {
			ReqCheckClientVer rccv = new ReqCheckClientVer();
			rccv.m_dwVer = Define.ZENSATRA_GAME_VERSION;
			sendPackage(rccv);
		} else if (step == LoginConst.STEP_PLAYER_CONNECT) {
			GameClient_PlayerConnect pc = new GameClient_PlayerConnect();
			pc.m_brandid = areaid;
			pc.m_numid = lobbyPlayerData.numid;
			pc.m_roomid = m_CurrentRoomID;
			// Uses the session the room server gave in its PlayerData reply, not the lobby
			// session.
			System.arraycopy(gamePlayerData.m_sessionid, 0, pc.m_sessionid, 0, pc.m_sessionid.length);
			sendPackage(pc);
		}
	}

	private void processRoomPacket(int id, byte[] buf, int size) throws BiosException {
		bis.attach(buf, 0, size);
		switch (id) {
		case EncryptVer.XY_ID: {
			EncryptVer ver = new EncryptVer();
			ver.read(bis);
			if (ver.m_dwVer == Define.ENCRYPT_VERSION)
				GotoZensaTraLobbyStep(LoginConst.STEP_ENCRYPT_KEY);
			else
				roomLoginFailed(null);
			break;
		}
		case RespKey.XY_ID: {
			RespKey rk = new RespKey();
			try {
				rk.read(bis);
				getEncrypt().setAesKey(rk.m_key, 0, rk.m_len1);
			} catch (Exception e) {
				roomLoginFailed(null);
				break;
			}
			GotoZensaTraLobbyStep(LoginConst.STEP_CHECK_ZENSATRA_LOBBY_VER);
			break;
		}
		case RespCheckClientVer.XY_ID: {
			RespCheckClientVer rccv = new RespCheckClientVer();
			rccv.read(bis);
			// One reply answers both version checks; linkType picks which connect comes next.
			if (rccv.m_flag != 0)
				roomLoginFailed("客户端版本过低，请更新后再进入。");
			else if (linkType == 1)
				GotoZensaTraLobbyStep(LoginConst.STEP_PLAYER_CONNECT);
			else
				GotoZensaTraGameStep(LoginConst.STEP_PLAYER_CONNECT);
			break;
		}
		case zenbetec.PlayerData.XY_ID:
			gamePlayerData.read(bis);
			// Flag 0 accepts the room session; anything else ends the entry with the session
			// error.
			if (gamePlayerData.m_flag == 0)
				GotoZensaTraLobbyStep(LoginConst.STEP_REQ_ROOM_INFO);
			else
				roomLoginFailed(LoginConst.tipForSessionError);
			break;
		case PlayerInfo.XY_ID: {
			PlayerInfo info = new PlayerInfo();
			info.read(bis);
			String key = PlayerInfo.getKey(info.m_brandid, info.m_numid);
			allPlayerInfo.put(key, info);
			// Launched by another app, the player's number and nickname are known only from the room.
			if (AlienData.isLaunchFromAlien && info.customername.equals(username)) {
				lobbyPlayerData.numid = info.m_numid;
				curUsernickname = info.nickname;
			}
			// The player's own entry is kept in myPlayerInfo.
			if (info.m_brandid == areaid && info.m_numid == lobbyPlayerData.numid)
				myPlayerInfo = info;
			if (!isInBatchProtocal)
				refreshTables();
			break;
		}
		case PlayerStateInfo.XY_ID: {
			PlayerStateInfo psi = new PlayerStateInfo();
			psi.read(bis);
			String key = PlayerInfo.getKey(psi.m_brandid, psi.m_numid);
			PlayerInfo info = allPlayerInfo.get(key);
			// A negative state means the player left the room; a state of 0 or more for an unknown
			// player is ignored.
			if (psi.m_state < 0) {
				allPlayerInfo.remove(key);
			} else if (info != null) {
				info.m_state = psi.m_state;
				info.m_tableorder = psi.m_tableorder;
				info.m_sitorder = psi.m_sitorder;
			}
			if (!isInBatchProtocal)
				refreshTables();
			break;
		}
		case TableInfo.XY_ID: {
			TableInfo ti = new TableInfo();
			ti.read(bis);
			// The array is sized first; ids run from 1, e.g. id 3 goes to slot 2, and ids outside
			// 1..count are dropped.
			createTableInfoArray();
			if (ti.m_TableID > 0 && ti.m_TableID <= allTableInfo.length)
				allTableInfo[ti.m_TableID - 1] = ti;
			if (!isInBatchProtocal)
				refreshTables();
			break;
		}
		case 11041:
			onFinishEnterRoom();
			break;
		case RespUserJoinQueue.XY_ID: {
			RespUserJoinQueue rujq = new RespUserJoinQueue();
			rujq.read(bis);
			if (rujq.m_flag != 0) {
				hideProgressBar();
				processbarType = LoginConst.PROGRESSBAR_TYPE_NONE;
				showMsgBox(null, "排队失败，请稍候再试。");
				isChangingRoom = false;
				// A failed queue ends the room link unless the player is at a table or the table
				// list is showing.
				if (!(m_pGameState instanceof GameScreen) && !(m_pGameState instanceof LobbyScreen && isTableListShown()))
					endLobbyLoginFail();
			}
			break;
		}
		case PopupMsgBox.XY_ID: {
			PopupMsgBox box = new PopupMsgBox();
			box.read(bis);
			hideProgressBar();
			showMsgBox(box.msgbox);
			// Action 0 also ends the room entry.
			if (box.msgbox.m_dwAction == 0)
				roomLoginFailed(null);
			break;
		}
		case StartGame.XY_ID: {
			StartGame sg = new StartGame();
			sg.read(bis);
			// A refused start ends the entry; otherwise the room link becomes the game link and
			// the game version check goes out on it.
			if (sg.m_CanStart == 0) {
				roomLoginFailed("进入游戏失败，请稍候再试。");
			} else if (linkType == 1) {
				linkType = 2;
				GotoZensaTraGameStep(LoginConst.STEP_CHECK_ZENSATRA_GAME_VER);
			}
			break;
		}
		case RespPlayerConnect.XY_ID: {
			RespPlayerConnect rpc = new RespPlayerConnect();
			rpc.read(bis);
			if (rpc.flag == 0) {
				hideProgressBar();
				processbarType = LoginConst.PROGRESSBAR_TYPE_NONE;
				maxConnectTime = 0;
				isGettingUserInfo = false;
				lastRoomId = iRoomSelected; // kept till the table is left: the table names its room and rank button by it
				// m_bTrust starts false at each table entry.
				m_bTrust = false;
				// The table screen is pushed over the lobby unless already showing.
				if (!(m_pGameState instanceof GameScreen))
					changeState(LoginConst.STATE_GAME_SCREEN, true);
			} else {
				// Back to the room-link type before the failure resets the link.
				linkType = 1;
				roomLoginFailed("进入游戏失败，请稍候再试。");
			}
			break;
		}
		case ServerToClientMessage.XY_ID: {
			ServerToClientMessage rspd = new ServerToClientMessage();
			rspd.read(bis);
			GameState cur = m_pGameState;
			// Delivered at once only when the table is current and no screen change is queued;
			// otherwise kept in the list.
			if (cur instanceof GameScreen && pendingStates.isEmpty()) {
				((GameScreen) cur).OnPacketFromServer(rspd.cmdid, rspd.message, rspd.msglen);
			} else {
				synchronized (serverToClientMessageList) {
					serverToClientMessageList.add(rspd);
				}
			}
			break;
		}
		case HintUseProps.XY_ID: {
			HintUseProps hint = new HintUseProps();
			hint.read(bis);
			if (m_pGameState instanceof GameScreen)
				((GameScreen) m_pGameState).showGetCharmAnimation(hint);
			break;
		}
		case RptAttUpdate.XY_ID: {
			RptAttUpdate rpt = new RptAttUpdate();
			rpt.read(bis);
			if (m_pGameState instanceof GameScreen)
				((GameScreen) m_pGameState).updateUserInfo(rpt);
			break;
		}
		default:
			break;
		}
	}

	/** 11041: the room's players and tables have all come; now do what the room was entered for. */
	private void onFinishEnterRoom() {
		// The batch is over: tables are rebuilt once from everything received.
		isInBatchProtocal = false;
		refreshTables();
		maxConnectTime = 0;
		if (linkType == 2)
			return; // back at a running table: the game link is under way
		if (isGettingUserInfo && AlienData.isLaunchFromAlien) {
			isGettingUserInfo = false; // the one room is the room to stay in
		} else if (isGettingUserInfo) {
			// A read of the user's data: the link closes, linkType goes back to 0, and the room
			// score is kept as curUserJifen.
			isGettingUserInfo = false;
			iRoomSelected = -1;
			GotoZensaTraLobbyStep(LoginConst.STEP_CLOSE);
			linkType = 0;
			if (LobbyScreen.isLastRoom) {
				LobbyScreen.isLastRoom = false;
				hideProgressBar();
			}
			if (myPlayerInfo != null) {
				curUserJifen = myPlayerInfo.m_jf;
				saveCurUsrData();
			}
			return;
		}
		// Quick start: queue for a table now that the room is loaded.
		if (isEnterByQuicKStart) {
			GotoZensaTraLobbyStep(LoginConst.STEP_REQ_JOINQUENE);
			return;
		}
		hideProgressBar();
		processbarType = LoginConst.PROGRESSBAR_TYPE_NONE;
		iRoomSelected = -1;
		if (m_pGameState instanceof LobbyScreen)
			((LobbyScreen) m_pGameState).turnToVipBoxFrame();
	}

	private boolean isTableListShown() {
		return LobbyScreen.index_room == LobbyScreen.INDEX_TABLE_LIST || LobbyScreen.index_room == LobbyScreen.INDEX_VIPBOX;
	}

	/** Seats the room's players at their tables and lets the lobby redraw its lists. */
	private void refreshTables() {
		if (allTableInfo == null)
			return;
		// Rebuilds every table's seats from scratch; orders are 1-based, so tableorder 3, sitorder
		// 2 goes to allTableInfo[2] seat 1, and tableorder 0 seats nowhere.
		for (TableInfo ti : allTableInfo) {
			if (ti != null)
				ti.clearPlayers();
		}
		for (PlayerInfo p : allPlayerInfo.values()) {
			if (p.m_tableorder > 0 && p.m_tableorder <= allTableInfo.length && allTableInfo[p.m_tableorder - 1] != null)
				allTableInfo[p.m_tableorder - 1].setPlayer(p.m_sitorder - 1, p);
		}
		if (m_pGameState instanceof LobbyScreen)
			((LobbyScreen) m_pGameState).updateVipBox();
	}

	private void roomLoginFailed(String msg) {
		// The link is closed; a read of the user's data stops, otherwise the room state is reset.
		if (msg != null)
			showMsgBox(null, msg);
		hideProgressBar();
		GotoZensaTraLobbyStep(LoginConst.STEP_CLOSE);
		if (isGettingUserInfo)
			stopGetUserInfo(false);
		else
			endLobbyLoginFail();
	}

	public void stopGetUserInfo(boolean byUser) {
		if (!isGettingUserInfo)
			return;
		isGettingUserInfo = false;
		iRoomSelected = -1;
		if (LobbyScreen.isLastRoom) {
			LobbyScreen.isLastRoom = false;
			hideProgressBar();
		}
		GotoZensaTraLobbyStep(LoginConst.STEP_CLOSE);
	}

	public void endLobbyLoginFail() {
		iRoomSelected = -1;
		processbarType = LoginConst.PROGRESSBAR_TYPE_NONE;
		maxConnectTime = 0;
		isInBatchProtocal = false;
		// The link is closed only when it is a room or game link.
		if (linkType != 0) {
			GotoZensaTraLobbyStep(LoginConst.STEP_CLOSE);
			linkType = 0;
		}
	}

	/** Sizes allTableInfo to the entered room's table count and returns it. */
	public int createTableInfoArray() {
		int count = 0;
		// Table count comes from the room list entry whose roomid matches; none found gives 0 and
		// an empty array.
		for (TreeNode node : gameRoomList) {
			if (node.roomid != null && node.roomid.equals(String.valueOf(m_CurrentRoomID))) {
				count = node.tablecnt;
				break;
			}
		}
		// Resized only when the count changes; existing tables are kept up to the new size.
		if (allTableInfo == null || allTableInfo.length != count) {
			TableInfo[] old = allTableInfo;
			allTableInfo = new TableInfo[count];
			if (old != null)
				System.arraycopy(old, 0, allTableInfo, 0, Math.min(old.length, count));
		}
		return count;
	}

	public int getTreeNodeIndex(TreeNode n) {
		return gameRoomList.indexOf(n);
	}

	public void requestSitOnSeat(int tableId, int seat, String pwd) {
		ReqSitDown req = new ReqSitDown();
		req.m_tableid = (short) tableId;
		// Seats are 0-based on screen and 1-based on the wire.
		req.m_sitorder = (byte) (seat + 1);
		if (pwd != null)
			Define.string2Byte(pwd, req.m_password);
		sendSitDown(req);
	}

	public void reqCreateVipBox(String name, String rule, String pwd) {
		ReqSitDown req = new ReqSitDown();
		// Table 0, seat 1 asks for a new box; e.g. name A, rule x, password 1 give
		// name=<A>;rule=<x>;pass=<1>.
		req.m_tableid = 0;
		req.m_sitorder = 1;
		StringBuilder see = new StringBuilder();
		see.append("name=<").append(name).append(">;rule=<").append(rule).append('>');
		if (pwd != null && pwd.length() > 0) {
			see.append(";pass=<").append(pwd).append('>');
			Define.string2Byte(pwd, req.m_password);
		}
		Define.string2Byte(see.toString(), req.m_seerule);
		sendSitDown(req);
	}

	private void sendSitDown(ReqSitDown req) {
		processbarType = LoginConst.PROGRESSBAR_TYPE_TABLELIST_TO_GAME;
		showProgressBar(null, LoginConst.enterGameMsg, true);
		// The bar is cancelable, and its type lets a cancel set isSimulatorQuickStartCanceled.
		sendPackage(req);
	}

	public void requestQuickStartInTableListScreen() {
		ReqUserJoinQueue rujq = new ReqUserJoinQueue();
		rujq.m_roomid = m_CurrentRoomID;
		// Queues in the room entered last.
		sendPackage(rujq);
	}

	public void playerInGameStandup() {
		sendPackage(new ReqStandUp());
	}

	/** The game link dropped: link again to the same room; the server hands back the running table. */
	private void relinkGame() {
		// Picks the last room list entry whose roomid matches the room played; without one nothing
		// happens.
		int room = -1;
		for (int i = 0; i < gameRoomList.size(); i++) {
			if (gameRoomList.get(i).roomid.equals(String.valueOf(m_CurrentRoomID)))
				room = i;
		}
		if (room < 0)
			return;
		iRoomSelected = room;
		// Not a quick start, so onFinishEnterRoom does not queue for a new table.
		isEnterByQuicKStart = false;
		processbarType = LoginConst.PROGRESSBAR_TYPE_NONE;
		GameScreen.isTimerEnded = false; // as showNetLagDialog does: the lag check waits for this link, or it starts a second one
		showProgressBar(null, "正在重连游戏，请稍候...", false);
		loginToZensatraTableListLobby();
	}

	public void SendPacket(int xyid, Sendable msg, int size) {
		ClientToServerMessage pkg = new ClientToServerMessage();
		pkg.cmdid = (short) xyid;
		Bostream bos = new Bostream();
		// The body is written into the wrapper's own buffer; msglen is the caller's size, not what
		// write returned.
		bos.attach(pkg.message, pkg.message.length);
		try {
			msg.write(bos);
		} catch (BiosException e) {
			CLog.e("SendPacket " + xyid + ": " + e);
		}
		pkg.msglen = (short) size;
		sendPackage(pkg);
	}

	public void SendPacketToServer(Sendable msg) {
		ClientToServerMessage pkg = new ClientToServerMessage();
		pkg.cmdid = msg.getXYID();
		Bostream bos = new Bostream();
		bos.attach(pkg.message, pkg.message.length);
		int len = 0;
		try {
			// If write throws, len stays 0 and the wrapper still goes out.
			len = msg.write(bos);
		} catch (BiosException e) {
			CLog.e("SendPacketToServer " + msg.getXYID() + ": " + e);
		}
		pkg.msglen = (short) len;
		sendPackage(pkg);
	}

	public void requestUseProps(int propId, int toAreaId, int toNumId) {
		ReqUseProps req = new ReqUseProps();
		req.propsid = propId;
		req.to_areaid = toAreaId;
		req.to_numid = toNumId;
		sendPackage(req);
		// The local count drops at once, before any answer; each matching entry with stock loses
		// one.
		if (myPropsData != null) {
			for (int i = 0; i < myPropsData.propssize; i++) {
				if (myPropsData.propsid[i] == propId && myPropsData.propscount[i] > 0)
					myPropsData.propscount[i]--;
			}
		}
	}

	// =========================================================== HTTP services

	private String sessionParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("areaid=").append(areaid);
		sb.append("&numid=").append(lobbyPlayerData.numid);
		sb.append("&gameid=").append(Define.ZENSATRA_GAMEIDFORCOMMON);
		// The session goes as its MD5 text.
		sb.append("&fSession=").append(CAgEncrypt.getMD5Text(lobbyPlayerData.sessionid));
		return sb.toString();
	}

	private static String enc(String s) {
		try {
			// null is sent as an empty value.
			return URLEncoder.encode(s == null ? "" : s, "utf-8");
		} catch (IOException e) {
			return "";
		}
	}

	public void netTaskList() {
		// The list answer comes back as type 0.
		NetManager.getInstance().netPost(IPConst.TASK_LIST, 0, sessionParams(), mINetCallBack);
	}

	/** Reports the tutorial's end (task 1). */
	public void netNewPlayerTask() {
		NetManager.getInstance().netPost(IPConst.TASK_LIST, 1, sessionParams() + "&dosubmit=1&taskId=1", mINetCallBack);
	}

	/** One-key registration; s is a guest id whose data moves into the new account, or empty. */
	public void onQuickRegister(String s, int n) {
		StringBuilder sb = new StringBuilder();
		sb.append("areaid=").append(areaid);
		sb.append("&imei=").append(enc(util.NetworkUtils.md5(Platform.getIMEIString() + Platform.getMacString())));
		sb.append("&qudao=").append(Define.currentQuDao.getID());
		// The guest id is added only when n is not 0 and s is not empty.
		if (n != 0 && s != null && s.length() > 0)
			sb.append("&guestid=").append(enc(s));
		showProgressBar(null, "正在注册，请稍候...", false);
		NetManager.getInstance().netPost(IPConst.QUICK_REGISTER, 0, sb.toString(), mINetCallBack);
	}

	public void onNormalRegister(String name, String pwd, String phone, int sex) {
		StringBuilder sb = new StringBuilder();
		sb.append("areaid=").append(areaid);
		sb.append("&userid=").append(enc(name));
		sb.append("&password=").append(enc(pwd));
		sb.append("&phone=").append(enc(phone));
		sb.append("&sex=").append(sex);
		sb.append("&qudao=").append(Define.currentQuDao.getID());
		// Kept now so the login after a successful answer uses them.
		username = name;
		password = pwd;
		showProgressBar(null, "正在注册，请稍候...", false);
		// Same service as one-key registration with the action switched to register; type 1 tells
		// the answers apart.
		NetManager.getInstance().net(IPConst.QUICK_REGISTER, 1,
				IPConst.QUICK_REGISTER.getUrl().replace("a=onekey_register", "a=register"), sb.toString(), mINetCallBack, false);
	}

	/** Fetches the score rank of a match and the player's own place, for the table's rank panel. */
	public void onGetRankInfo(final boolean isTop, final boolean isCharm, final int rankType, final int matchId, final boolean isShow) {
		// Both requests run off the GL thread; the texts are stored and parsed on it, and a failed
		// request keeps the previous text.
		new Thread(new Runnable() {
			public void run() {
				String base = "http://acts.gamesite.example/new/mobile/rank/?datatype=json&ranktype=" + rankType + "&matchid=" + matchId
						+ "&areaid=" + areaid + "&numid=" + lobbyPlayerData.numid;
				final String top = httpGet(base + "&a=top&count=" + Define.TOP_SCORE_RANK);
				final String mine = httpGet(base + "&a=user");
				runOnGLThread(new Runnable() {
					public void run() {
						if (top != null)
							jifenbangResultText = top;
						if (mine != null)
							userScoreResultText = mine;
						if (m_pGameState instanceof GameScreen) {
							GameScreen gs = (GameScreen) m_pGameState;
							if (top != null)
								gs.parseJifenbangText();
							if (mine != null)
								gs.parseUserScoreText();
						}
					}
				});
			}
		}).start();
	}

	private static String httpGet(String url) {
		try {
			java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
			// Ten seconds for connect and read; any IOException gives null after logging.
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			// The whole body is read and decoded as UTF-8.
			return new String(library.util.SystemUtil.getByteFromStream(con.getInputStream()), "utf-8");
		} catch (IOException e) {
			CLog.e("http " + e);
			return null;
		}
	}

	private void propsPost(int type, String params) {
		// Every props call carries the session parameters; type routes the answer in
		// onPropsResult.
		NetManager.getInstance().netPost(IPConst.BUY_PROPS, type, sessionParams() + "&" + params, mINetCallBack);
	}

	public void requestPlayerPropsData(boolean showProgress) {
		if (showProgress)
			showProgressBar(null, "正在获取道具信息，请稍候...", false);
		propsPost(PROPS_DATA, "action=getprops");
	}

	public void reqProductList() {
		propsPost(PROPS_PRODUCTS, "action=products");
	}

	public void reqIBeiProductList() {
		// The same product request with the SP code added.
		propsPost(PROPS_PRODUCTS, "action=products&sp=" + Platform.getSP());
	}

	public void recordProduct(SKProduct p) {
		// Kept for the charge dialog; its OK pays for this product.
		recordedProduct = p;
	}

	public void queryTocharge(String name) {
		showSystemDialog(null, "您确定要购买" + name + "吗？", "确定", "取消", LoginConst.DIALOG_QUERYTOCHARGE);
	}

	private void payProduct(SKProduct p) {
		processbarType = LoginConst.PROGRESSBAR_TYPE_TOCHARGE;
		showProgressBar(null, "正在充值，请稍候...", false);
		propsPost(PROPS_RECHARGE, "action=recharge&pid=" + enc(p.pid) + "&tempsession=" + enc(tempSession));
	}

	public void queryBuyProps(int propId) {
		Prop p = Prop.getProp(propId);
		// An id that is neither a prop nor an egg bag opens nothing.
		if (p != null) {
			showBuyPropFrame(p, null);
		} else {
			EggBag e = EggBag.getEggBag(propId);
			if (e != null)
				showBuyPropFrame(null, e);
		}
	}

	public void showDialogBuyEggBag(int index) {
		// index picks an EggBag by its declaration order.
		showBuyPropFrame(null, EggBag.values()[index]);
	}

	private void showBuyPropFrame(Prop p, EggBag e) {
		BuyPropFrame frame = new BuyPropFrame(this);
		if (p != null)
			frame.setPropData(p);
		else
			frame.setEggbagData(e);
		frame.setVisiable(true);
		// The frame is added to the current screen, which must exist.
		m_pGameState.addComponent(frame);
	}

	public void buyProp(Prop p) {
		processbarType = LoginConst.PROGRESSBAR_TYPE_BUY_USE;
		showProgressBar(null, "正在购买，请稍候...", false);
		propsPost(PROPS_BUY, "action=buy&propsid=" + p.getPropID());
	}

	public void buyEggbag(EggBag e) {
		processbarType = LoginConst.PROGRESSBAR_TYPE_BUY_USE;
		showProgressBar(null, "正在购买，请稍候...", false);
		propsPost(PROPS_BUY, "action=buy&propsid=" + e.getPropID());
	}

	public void queryUseProps(int propId, String question) {
		queryUsePropsID = propId;
		showSystemDialog(null, question, "确定", "取消", LoginConst.DIALOG_QUERYUSEPROPS);
	}

	private void useProps(int propId) {
		processbarType = LoginConst.PROGRESSBAR_TYPE_BUY_USE;
		showProgressBar(null, "正在使用道具，请稍候...", false);
		propsPost(PROPS_USE, "action=use&propsid=" + propId);
	}

	public int getMyPropsCount(int propId) {
		if (myPropsData != null) {
			for (int i = 0; i < myPropsData.propssize; i++) {
				if (myPropsData.propsid[i] == propId)
					return myPropsData.propscount[i];
			}
		}
		// 0 when the prop is not held or no data has come.
		return 0;
	}

	private static long remaining(long endTime) {
		// Seconds left: end time minus now in seconds, e.g. an end one hour ahead gives 3600; past
		// end times give negative values.
		return endTime - System.currentTimeMillis() / 1000;
	}

	public long getVipEndTime() {
		// 0 while no props data has arrived.
		return myPropsData == null ? 0 : remaining(myPropsData.vipEndTime);
	}

	public long getDoubleJFEndTime() {
		return myPropsData == null ? 0 : remaining(myPropsData.doubleJFEndTime);
	}

	public long getDisconnectionProtectEndTime() {
		return myPropsData == null ? 0 : remaining(myPropsData.disconnectionProtectEndTime);
	}

	/** Asks whether the player's real name is verified, after the real-name page was opened. */
	private void queryRealName() {
		StringBuilder sb = new StringBuilder(IPConst.REAL_NAME.getUrl());
		sb.append("&areaid=").append(areaid).append("&numid=").append(lobbyPlayerData.numid);
		sb.append("&sessionid=").append(CAgEncrypt.getMD5Text(lobbyPlayerData.sessionid));
		NetManager.getInstance().netGet(IPConst.REAL_NAME, 0, sb.toString(), mINetCallBack);
	}

	private static final int PROPS_DATA = 0, PROPS_PRODUCTS = 1, PROPS_BUY = 2, PROPS_USE = 3, PROPS_RECHARGE = 4;

	/** Answers of the HTTP services this class asks, on the main thread. */
	private void onHttpResult(IPConst api, int type, int resultCode, String result) {
		if (glGame().isDestroyed())
			return; // an answer that comes after the program ended
		JSONObject obj = null;
		try {
			if (resultCode == 0)
				obj = new JSONObject(result);
		} catch (Exception e) {
			CLog.e(api + " bad answer: " + e);
		}
		// Without JSON the code is -1 and the message is a generic text when the request worked
		// but the body did not parse, else the request's own result.
		int code = obj == null ? -1 : obj.optInt("code", -1);
		String message = obj == null ? (resultCode == 0 ? "数据异常，请稍候重试。" : result) : obj.optString("message", "");
		JSONObject data = obj == null ? null : obj.optJSONObject("data");
		GameState cur = m_pGameState;
		switch (api) {
		case TASK_LIST:
			// Type 1 is the task submit, whose answer is not used.
			if (type == 1)
				break;
			// Cleared on every list answer, so a failed one leaves it empty.
			vTaskList.clear();
			if (code == 0 && data != null) {
				JSONArray tasks = data.optJSONArray("tasks");
				// e.g. statuses 2 and 1 give 1, all 2 give 2, no tasks give -1.
				boolean open = false;
				for (int i = 0; tasks != null && i < tasks.length(); i++) {
					TaskInfo t = new TaskInfo(tasks.optJSONObject(i));
					vTaskList.add(t);
					open |= t.status < 2;
				}
				// 1 tasks to do (the button blinks, the list is asked again on return), 2 all done, -1 none
				mNewerCode = open ? 1 : vTaskList.isEmpty() ? -1 : 2;
			} else {
				mNewerCode = -1;
			}
			isChangePage = false;
			if (cur instanceof LobbyScreen)
				((LobbyScreen) cur).netResultTaskList();
			break;
		case QUICK_REGISTER:
			hideProgressBar();
			if (code == 0 && data != null) {
				// Only the one-key answer carries a new account; both kinds then save and log in.
				if (type == 0) {
					systemAccountUserID = data.optString("userid");
					systemAccountPwd = data.optString("password");
					username = systemAccountUserID;
					password = systemAccountPwd;
					guestAccountUserID = "";
				}
				saveData();
				changeState(LoginConst.STATE_LOGIN_TO_SERVER, false);
			} else {
				showMsgBox(null, message.length() > 0 ? message : "注册失败，请稍候重试。");
			}
			break;
		case GO_GOLDEGG:
			if (message.length() > 0)
				showMsgBox(null, message);
			if (code == 0)
				updateAnimConfig(4, (byte) 1);
			break;
		case REAL_NAME:
			// 3 when verified, 2 otherwise.
			Define.bIndexRealName_ = (byte) (code == 0 ? 3 : 2);
			// A verified name clears the first byte of protecturl.
			if (code == 0)
				lobbyPlayerData.protecturl[0] = 0;
			if (cur instanceof PersonCenterScreen)
				((PersonCenterScreen) cur).netResultRealName(code == 0 ? 0 : -1);
			break;
		case BUY_PROPS:
			onPropsResult(type, code, message, data, obj, cur);
			break;
		default:
			break;
		}
	}

	private void onPropsResult(int type, int code, String message, JSONObject data, JSONObject obj, GameState cur) {
		// Buy, use and recharge end their wait here; data and product answers leave processbarType
		// as it is.
		if (type != PROPS_DATA && type != PROPS_PRODUCTS) {
			hideProgressBar();
			processbarType = LoginConst.PROGRESSBAR_TYPE_NONE;
		}
		switch (type) {
		case PROPS_DATA:
			// The data answer hides the bar itself, since requestPlayerPropsData(true) shows one.
			hideProgressBar();
			if (code == 0 && data != null) {
				MyPropsData d = new MyPropsData();
				d.yb = data.optInt("yb");
				d.charm = data.optInt("charm");
				d.vipEndTime = data.optLong("vipendtime");
				d.doubleJFEndTime = data.optLong("doublejfendtime");
				d.disconnectionProtectEndTime = data.optLong("protectendtime");
				JSONArray props = data.optJSONArray("props");
				// A missing props array gives zero props.
				d.propssize = props == null ? 0 : props.length();
				d.propsid = new int[d.propssize];
				d.propscount = new int[d.propssize];
				for (int i = 0; i < d.propssize; i++) {
					d.propsid[i] = props.optJSONObject(i).optInt("id");
					d.propscount[i] = props.optJSONObject(i).optInt("count");
				}
				myPropsData = d;
				if (propsList == null)
					propsList = new ArrayList<RespGetPropsAttrs.PropsAttr>();
			} else if (message.length() > 0) {
				showMsgBox(null, message);
			}
			if (cur instanceof PersonCenterScreen)
				((PersonCenterScreen) cur).onMyPropsDataChanged();
			break;
		case PROPS_PRODUCTS:
			if (code == 0 && obj != null) {
				// The product list is replaced only on success.
				productList = new ArrayList<SKProduct>();
				JSONArray list = obj.optJSONArray("data");
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject o = list.optJSONObject(i);
					SKProduct p = new SKProduct();
					p.pid = o.optString("pid");
					p.propid = o.optString("propid");
					p.name = o.optString("name");
					p.desc = o.optString("desc");
					p.price = o.optString("price");
					productList.add(p);
				}
			}
			if (cur instanceof PersonCenterScreen)
				((PersonCenterScreen) cur).onGetProductList();
			break;
		case PROPS_BUY:
		case PROPS_USE:
		case PROPS_RECHARGE:
			if (message.length() > 0)
				showMsgBox(null, message);
			if (code == 0) {
				int propsid = data == null ? 0 : data.optInt("propsid");
				if (type == PROPS_BUY) {
					if (cur instanceof PersonCenterScreen)
						((PersonCenterScreen) cur).buyPropViaWebSuccess(propsid);
					else if (cur instanceof GameScreen)
						((GameScreen) cur).netResultBuyEggbag();
				}
				// A success asks the service again for wallet and props.
				requestPlayerPropsData(false);
			}
			break;
		default:
			break;
		}
	}

	// =========================================================== saved data

	private interface Writer {
		void write(DataOutputStream out) throws IOException;
	}

	private interface Reader {
		void read(DataInputStream in) throws IOException;
	}

	/**
	 * Builds the whole file in memory and writes it in one call; a write error is logged.
	 */
	private static void save(String name, Writer w) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			w.write(new DataOutputStream(bytes));
			byte[] data = bytes.toByteArray();
			RecordStore.saveDataToFile(data, data.length, name);
		} catch (IOException e) {
			CLog.e("save " + name + ": " + e);
		}
	}

	/**
	 * A missing file leaves the fields as they are; a short file stops at the first missing field
	 * after the earlier ones are set.
	 */
	private static void load(String name, Reader r) {
		if (!RecordStore.isFileExists(name))
			return;
		try {
			r.read(new DataInputStream(new ByteArrayInputStream(RecordStore.loadDataFromFile(name))));
		} catch (IOException e) {
			CLog.e("load " + name + ": " + e);
		}
	}

	public void saveData() {
		save(FILE_DATA, out -> {
			// Username and password are kept only when remembered or auto-login is on, else empty
			// strings; the order must match loadData.
			out.writeUTF(isRemberPassword || isAutoLogin ? username : "");
			out.writeUTF(isRemberPassword || isAutoLogin ? password : "");
			out.writeBoolean(isRemberPassword);
			out.writeBoolean(isAutoLogin);
			out.writeBoolean(isTipForCard);
			out.writeBoolean(isAutoPrepare);
			out.writeBoolean(isYuyin);
			out.writeUTF(guestAccountUserID);
			out.writeUTF(systemAccountUserID);
			out.writeUTF(systemAccountPwd);
			out.writeFloat(SoundPlayer.Instance().getMusicVolume());
			out.writeFloat(SoundPlayer.Instance().getSoundVolume());
			// The list goes with its size first.
			out.writeInt(choiceList.size());
			for (String s : choiceList)
				out.writeUTF(s);
		});
	}

	private void loadData() {
		load(FILE_DATA, in -> {
			username = in.readUTF();
			password = in.readUTF();
			isRemberPassword = in.readBoolean();
			isAutoLogin = in.readBoolean();
			isTipForCard = in.readBoolean();
			isAutoPrepare = in.readBoolean();
			isYuyin = in.readBoolean();
			guestAccountUserID = in.readUTF();
			systemAccountUserID = in.readUTF();
			systemAccountPwd = in.readUTF();
			SoundPlayer.Instance().setMusicVolume(in.readFloat());
			SoundPlayer.Instance().setSoundVolume(in.readFloat());
			choiceList.clear();
			// The count read first gives how many entries follow; zero or a negative count adds
			// none.
			for (int n = in.readInt(); n > 0; n--)
				choiceList.add(in.readUTF());
		});
	}

	public void saveLobbyCfg() {
		save(FILE_LOBBY, out -> {
			// A null broadcast text is stored as empty.
			out.writeUTF(broadText == null ? "" : broadText);
			out.writeBoolean(isBroadCastReaded);
		});
	}

	private void loadLobbyCfg() {
		load(FILE_LOBBY, in -> {
			broadText = in.readUTF();
			isBroadCastReaded = in.readBoolean();
		});
	}

	public void saveCurUsrData() {
		save(FILE_USER, out -> {
			out.writeUTF(curUsernickname == null ? "" : curUsernickname);
			out.writeLong(curUserJifen);
			// mOnlineNum has the same length on both sides, so save and load agree.
			out.writeBoolean(curUserisMale);
			for (int n : mOnlineNum)
				out.writeInt(n);
		});
	}

	private void loadCurUsrData() {
		load(FILE_USER, in -> {
			curUsernickname = in.readUTF();
			curUserJifen = in.readLong();
			curUserisMale = in.readBoolean();
			for (int i = 0; i < mOnlineNum.length; i++)
				mOnlineNum[i] = in.readInt();
		});
	}

	public void savePlayerSignConfig() {
		save(FILE_SIGN, out -> out.writeBoolean(LobbyScreen.isFirstSign));
	}

	/** Remembers the room of a running game, so that the next lobby links back to it. */
	public void saveCurrentTime(long time, int roomIndex) {
		// Also kept in lastRoomId; the file pairs the time with the room index.
		lastRoomId = roomIndex;
		save(FILE_RELINK, out -> {
			out.writeLong(time);
			out.writeInt(roomIndex);
		});
	}

	private void loadRelinkInfo() {
		load(FILE_RELINK, in -> {
			long time = in.readLong();
			lastRoomId = in.readInt();
			// A positive time and a room index of 0 or more mark a game to link back to.
			LobbyScreen.isLastRoom = time > 0 && lastRoomId >= 0;
		});
	}

	public void updateAnimConfig(int index, byte value) {
		allAnimShow[index] = value;
		saveAnimConfig();
	}

	public void playAnim(int animId, int x, int y) {
		sprite.playAnimation(animId, x, y, false);
		// The counter stops at 127 and is saved after every play; animId must be below
		// allAnimShow's length.
		if (allAnimShow[animId] < Byte.MAX_VALUE)
			allAnimShow[animId]++;
		saveAnimConfig();
	}

	private void saveAnimConfig() {
		// The raw counters are the whole file, one byte per animation id.
		RecordStore.saveDataToFile(allAnimShow, allAnimShow.length, FILE_ANIM);
	}

	/** StartScreen's constructor gives allAnimShow a fresh array; the saved counters go back into it. */
	private void loadAnimConfig() {
		// Reads at most the array's length; a shorter file fills only the front.
		load(FILE_ANIM, in -> in.read(allAnimShow));
	}

	public CTexture logoTextureForRoom(int contentId) {
		// null for a room whose logo has not been cached.
		return roomLogos.get(contentId);
	}

	public void cacheRoomLogo(int contentId, CTexture t) {
		roomLogos.put(contentId, t);
	}
}
