/*
 * Runs the lobby state, where the static index_room picks one of four views and changePanelContent
 * is the only switch between them. One PagePanel (bigRoomPanel) is reused for the big-room
 * category buttons, the room list and the VIP box cards, and a second PagePanel holds the poker
 * tables. init builds the buttons and panels, groups m_pGame.gameRoomList into m_pGame.roomMap by
 * big-room type, then starts run() on a thread that polls room player counts every three minutes
 * until close() stops it. Every way into a room sets m_pGame.iRoomSelected and calls
 * loginToZensatraTableListLobby. update runs each frame to expire requests, retry the user-info
 * fetch and keep the arrows and page bar in step.
 */
package game.app.state;

import com.zensatra.GlGame;

import constant.LoginConst;
import constant.Define;
import constant.SetConst;
import constant.enums.Qudao;

import game.app.AlienData;
import game.app.GamePlayState;
import game.app.GameState;

import zenbetec.PlayerInfo;
import zenbetec.TableInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import library.ResManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.PagePanel;
import library.component.SlideBar;
import library.file.RecordStore;
import library.math.Math2D;
import library.opengles.CGraphics;
import library.socket.CAgEncrypt;
import library.touch.Touch;
import library.util.SystemUtil;

import lobby.TreeNode;

import network.IPConst;
import network.NetManager;

import org.json.JSONObject;
import org.json.JSONTokener;

import system.CLog;
import system.Platform;

import ui.ArrowButton;
import ui.BigRoomButton;
import ui.BroadScrollPanel;
import ui.HeadImageButton;
import ui.PlayerInfoLabel;
import ui.PokeTable;
import ui.PushContentPanel;
import ui.Register1Frame;
import ui.RoomInfoComponent;
import ui.SignInPanel;
import ui.TaskDialog;
import ui.VipBoxCreateFrame;
import ui.VipBoxIntoFrame;
import ui.VipBoxItem;

import util.ImageName;
import util.TData;

/**
 * Implements Runnable so init can hand this instance to a Thread; run() is the player-count
 * polling loop that shares nowpeoplecount and the room nodes with the UI thread.
 */
public class LobbyScreen extends GameState implements Runnable {

	/**
	 * The four values stored in index_room. update, render, the back button and
	 * restoreFromBackground all branch on them.
	 */
	public static final byte INDEX_BIG_ROOM = 0;

	public static final byte INDEX_ROOM_LIST = 1;

	/** 包厢 */
	public static final byte INDEX_VIPBOX = 2;

	public static final byte INDEX_TABLE_LIST = 3;

	/**
	 * Static, so the selected view keeps its value across LobbyScreen instances and starts at
	 * INDEX_BIG_ROOM only the first time the class is loaded.
	 */
	public static byte index_room = 0;

	public static int toChargeNum = 0;

	/**
	 * Set when the sign button is pressed before signInPanel exists, so the panel that
	 * onGetSignInInfo builds later becomes visible at once; a silent background fetch clears it.
	 */
	private static boolean isShowSignPanel = false;

	/**
	 * Base of the player-count query. run() appends every room's roomid, joined by commas, in
	 * gameRoomList order.
	 */
	private static final String playerCountUrl = "http://quantity.game.example/getroomplayercount.php?roomid=";

	private SignInPanel signInPanel;

	private ImageButton selectBtn;

	private ImageButton createBoxBtn;

	private ImageButton quickStartBtn;

	private ImageButton signBtn;

	private ImageButton taskBtn;

	private ArrowButton leftArrowBtn;

	private ArrowButton rightArrowBtn;

	private PagePanel bigRoomPanel;

	private PagePanel tableListPanel;

	/** 当前大房间的房间列表 */
	private ArrayList<TreeNode> mCurBigRoomList;

	/** 大房间描述列表 */
	private ArrayList<String> mDescList;

	/** 大房间显示顺序列表 */
	private ArrayList<Integer> mOrderList;

	/**
	 * Holds the ip of each room quickStart2 has already tried; the entry at index i pairs with
	 * mTmpPortList at index i. Both lists are cleared before each fresh quick start, so retries
	 * prefer a room not yet tried.
	 */
	private ArrayList<String> mTmpIpList = new ArrayList<String>();

	private ArrayList<String> mTmpPortList = new ArrayList<String>();

	public String roomRule;

	/**
	 * 个人信息信息 ：昵称 、 头像
	 */
	private PlayerInfoLabel infolabel;

	/** 头像 */
	private HeadImageButton headImg;

	private PushContentPanel pushPanel;

	/**
	 * True when the entered room has iRoomMode 3. In this mode table taps and the quick-start
	 * button do nothing and the player joins through autoQueue.
	 */
	private boolean isMatchMode;

	/** 包厢信息 */
	private TreeNode mVipBoxNode;

	/** 避免重复点击 */
	private boolean isButtonCanPress;

	/**
	 * Set by the select button, which opens the full room list. In this mode onButtonRoomInfo goes
	 * through onLoginTable, and turnToVipBoxFrame opens the table list instead of the VIP box
	 * view.
	 */
	private boolean isSelectAll;

	/**
	 * Volatile because run() reads it on the polling thread while close() clears it on the UI
	 * thread. The loop only sees the change after its current three-minute sleep ends.
	 */
	private volatile boolean isPlayerCountTreadLive;

	/**
	 * Ratio scaleNumerator/scaleDenominator as a float, used when drawing the logo and the task
	 * light.
	 */
	private float scale = 0;

	/**
	 * The count from the sign-in server's data.cnt. It is written on the HTTP thread and copied
	 * into signInPanel whenever the panel is shown.
	 */
	private int cntNum;

	private VipBoxIntoFrame mVipBoxIntoFrame;

	private VipBoxCreateFrame mVipBoxCreateFrame;

	/**
	 * A panel's page bar is shown only when the panel has at least this many horizontal pages.
	 * With fewer pages only the arrow buttons page it.
	 */
	private final int VIPBOXPAGECOUNT_FOR_SLIDER = 4;

	/**
	 * Set by netResultTaskList while mNewerCode is 1, so restoreFromBackground fetches the task
	 * list again when the player comes back to the lobby.
	 */
	private boolean isNeedTask;

	public static String activityLink;

	/**
	 * 任务对话框
	 */
	private TaskDialog mTaskDialog;

	/** 旧版测试房间的 gameID */
	public static final String OLDER_TESTROOM_NODE_ID = "8485";

	/**
	 * When true and m_pGame.lastRoomId is a valid index, onGetUserInfo reconnects to that room
	 * instead of picking the least populated one.
	 */
	public static boolean isLastRoom = false;

	/**
	 * Filled in by the constructor, since it depends on Platform.globalVScale.
	 */
	private int topButtonMidY = 0;

	/**
	 * X centre of the logo. netResultTaskList shifts it 25 scaled units left while the task button
	 * is shown and moves it back to mid-screen when the button is hidden.
	 */
	private int logoMidX = 0;

	/**
	 * Top of the bottom strip, shared by the select, create-box and quick-start buttons.
	 */
	private int bottomTripBarY = 0;

	/**
	 * 记录是否以vip状态 设置过
	 */
	private boolean isSetVipPic = false;

	/**
	 * Online-count text drawn by render. Both the polling thread and the UI code write it.
	 */
	private String nowpeoplecount;

	/**
	 * Set by restoreFromBackground in the table-list view. update then stands the still-seated
	 * player up after 50 s and clears it.
	 */
	private boolean isBackFromGame = false;

	public static boolean isFirstSign = false;

	/**
	 * Stops a second sign-in request from starting while one is in flight. The request thread's
	 * finally block clears it on every path.
	 */
	private boolean isNetingSign = false;

	/**
	 * Index into ImageName.TASK_LIGHT_RESIDS for the light drawn behind the task button. render
	 * advances it once every four frames, counted in paint_index.
	 */
	private int cur_task_light = 0;

	private long paint_index = 0;

	/** 包厢列表 */
	private VipBoxItem[] mVipBoxList;

	/**
	 * Placeholder card shown when no table holds a VIP box. Tapping it opens the create-box frame.
	 */
	private VipBoxItem mNullVipBox;

	/** 在包厢之前的大厅界面 当前x坐标 */
	private int bigroomCurrentX;

	/** 牌桌列表 */
	private PokeTable[] mPokeTableList;

	/** 牌桌翻页条 */
	private SlideBar mPageBar;

	/** 请求入座的时间 */
	private long requestSeatTimeInMil;

	/** 查询牌局时间 */
	private long queryStandUpTimeInMil;

	/**
	 * Set by parseAllRoomList when a rule carries the gdhd key and SetConst allows activities, and
	 * forced false in the TT version. init reads it only after parsing, so that order matters.
	 */
	private boolean isShowActivityBtn = false;

	/**
	 * Layout values are scaled by Platform.globalVScale. For example, with globalVScale 1.5 the
	 * top button row is centred at y 45 and the bottom strip starts (int)79.5 = 79 pixels above
	 * the screen bottom.
	 */
	public LobbyScreen(GamePlayState pState, int _state) {
		super(pState, _state);
		topButtonMidY = (int) (30 * Platform.globalVScale);
		bottomTripBarY = Platform.screenHeight - (int) (53 * Platform.globalVScale);
		logoMidX = Platform.screenWidth / 2;
		isShowActivityBtn = false;
		GamePlayState.isGettingUserInfo = false;
		isFirstSign = false;
		m_pGame.isShowRank = false;
		scale = (float) (Platform.scaleNumerator) / (float) (Platform.scaleDenominator);
	}

	private void testDispose() {
	}

	@Override
	public void update(double timeInterval) {

		BroadScrollPanel bpanel = BroadScrollPanel.getInstance();
		if (bpanel.isVisiable()) {
			bpanel.update();
		}

		if (pushPanel != null && pushPanel.isVisiable()) {
			pushPanel.update();
		}

		// Re-armed every frame, so the double-press guard set by onGetUserInfo, quickStartMsg and
		// onLoginGameBox blocks taps only until the next update.
		isButtonCanPress = true;

		if (index_room == INDEX_TABLE_LIST) {
			long currentTime = System.currentTimeMillis();
			// A seat request older than 30 s is abandoned and its progress bar hidden. For
			// example, a request stamped at t = 0 ms is dropped on the first frame after t = 30000
			// ms.
			if (requestSeatTimeInMil > 0) {
				if (currentTime - requestSeatTimeInMil > 30000) {
					requestSeatTimeInMil = 0;
					m_pGame.hideProgressBar();
				}
			} else if (isBackFromGame && GamePlayState.myPlayerInfo != null && GamePlayState.myPlayerInfo.m_tableorder > 0
					&& GamePlayState.myPlayerInfo.m_sitorder > 0) {
				if (currentTime - queryStandUpTimeInMil > 50000) {
					isBackFromGame = false;
					queryStandUpTimeInMil = currentTime;
					m_pGame.playerInGameStandup();
					if (m_pGame.serverToClientMessageList.size() > 0) {
						synchronized (m_pGame.serverToClientMessageList) {
							m_pGame.serverToClientMessageList.clear();
						}
					}
				}
			} else {
				isBackFromGame = false;
			}
		} else if (index_room != INDEX_VIPBOX && index_room != INDEX_TABLE_LIST && GamePlayState.maxConnectTime > 0 && System.currentTimeMillis() > GamePlayState.maxConnectTime) {
			m_pGame.showMsgBox(null, "连接服务器超时");
			m_pGame.GotoZensaTraLobbyStep(0);
		}
		// The lobby does not consume server-to-client messages; they are cleared each frame. The
		// unlocked size check avoids taking the lock when the list is already empty.
		if (m_pGame.serverToClientMessageList.size() > 0) {
			synchronized (m_pGame.serverToClientMessageList) {
				m_pGame.serverToClientMessageList.clear();
			}
		}

		// A user-info fetch running for 10 s or more is stopped. If no fetch is running and
		// myPlayerInfo is still null, a new fetch starts at most once every 10 s, measured from
		// getUserInfoTime.
		if (GamePlayState.isGettingUserInfo) {
			// 超过10秒，重置超时
			if (System.currentTimeMillis() - getUserInfoTime >= 10000) {
				m_pGame.stopGetUserInfo(false);
			}
		} else if (GamePlayState.myPlayerInfo == null) {
			if (System.currentTimeMillis() - getUserInfoTime >= 10000) {
				onGetUserInfo();
			}
		}

		// Arrows and page bar follow whichever panel is visible, and only when it has more than
		// one page. The bar is not moved while the user is dragging it (focused), so a drag is not
		// overwritten.
		if (index_room == INDEX_TABLE_LIST) {
			if (tableListPanel != null && tableListPanel.getHorizontalPageCount() > 1) {
				leftArrowBtn.setVisiable(tableListPanel.getHorizontalPageIndex() > 0);
				rightArrowBtn.setVisiable(tableListPanel.getHorizontalPageIndex() < tableListPanel.getHorizontalPageCount() - 1);
				if (mPageBar != null && mPageBar.isVisiable() && !mPageBar.isFocused()) {
					int curpage = tableListPanel.getHorizontalPageIndex();
					mPageBar.setValue(curpage);
				}
			}
		} else if (bigRoomPanel != null && bigRoomPanel.getHorizontalPageCount() > 1) {
			leftArrowBtn.setVisiable(bigRoomPanel.getHorizontalPageIndex() > 0);
			rightArrowBtn.setVisiable(bigRoomPanel.getHorizontalPageIndex() < bigRoomPanel.getHorizontalPageCount() - 1);
			if (mPageBar != null && mPageBar.isVisiable() && !mPageBar.isFocused()) {
				int curpage = bigRoomPanel.getHorizontalPageIndex();
				mPageBar.setValue(curpage);
			}
		}

		// Plays animation 24 on the centre of the head image while its entry in allAnimShow is
		// below 1.
		if (m_pGame.allAnimShow[24] < 1 && headImg != null) {
			m_pGame.playAnim(24, headImg.getXInScreen() + headImg.getWidth() / 2, headImg.getYInScreen() + headImg.getHeight() / 2);
		}
		// Switches the head image resources only when VIP status changes; isSetVipPic records the
		// last image set, so setImage is not called every frame.
		if (m_pGame.lobbyPlayerData != null && m_pGame.lobbyPlayerData.isVip()) {
			if (!isSetVipPic) {
				headImg.setImage(219, 219);
				isSetVipPic = true;
			}
		} else {
			if (isSetVipPic) {
				headImg.setImage(218, 218);
				isSetVipPic = false;
			}
		}
		// Another screen can request a profile refresh through isRefreshInfo. The flag is cleared
		// after one fetch.
		if (m_pGame.isRefreshInfo) {
			onGetUserInfo();
			m_pGame.isRefreshInfo = false;
		}

	}

	@Override
	public void render(CGraphics g) {

		// The full-screen background image depends on the current Qudao value.
		if (Define.currentQuDao == Qudao.KUANSHAN) {
			g.drawInRect(0, 0, Platform.screenWidth, Platform.screenHeight, 369, 0);
		} else {
			g.drawInRect(0, 0, Platform.screenWidth, Platform.screenHeight, 69, 0, 0xffffffff);
		}

		// The table-list view has its own layout, so the logo, online count and hint text are
		// drawn only in the other views.
		if (index_room != INDEX_TABLE_LIST) {
			g.drawAtPoint(99, logoMidX, topButtonMidY, 0, scale, 0, 0xffffffff);
			g.setColor(0xff01ffde);

			// The count is drawn only when lobbyPlayerData.flag is 0. In the big-room view it is
			// anchored at scaled x 10; elsewhere it is centred, because the hint text takes the
			// centre there.
			if (m_pGame.lobbyPlayerData.flag == 0 && nowpeoplecount != null) {
				g.drawScaleString(nowpeoplecount, index_room == 0 ? getScaleNum(10) : Platform.screenWidth / 2, (int) (62 * Platform.globalVScale), Platform.textScale,
						index_room == 0 ? 33 : 48);
			}
			if (index_room == 0) {
				g.drawScaleString("点击任意分区快速开始游戏", Platform.screenWidth / 2, (int) (62 * Platform.globalVScale), Platform.textScale, 48);
			}

			// While there is a newcomer task (mNewerCode 1), a light cycles behind the task
			// button. Each id is held for four frames. When cur_task_light reaches the array
			// length, one step draws nothing and the index restarts at 1, so with three ids the
			// order is 0, 1, 2, blank, 1, 2, blank.
			if (taskBtn != null && taskBtn.isVisiable() && m_pGame.mNewerCode == 1) {
				if (cur_task_light < ImageName.TASK_LIGHT_RESIDS.length) {
					int i = ImageName.TASK_LIGHT_RESIDS[cur_task_light];
					g.drawAtPoint(i, taskBtn.getXInScreen() + taskBtn.getWidth() / 2, taskBtn.getYInScreen() + taskBtn.getHeight() / 2, 0, scale, 0, 0xffffffff);
				}
				paint_index++;
				if (paint_index > 3) {
					paint_index = 0;
					if (cur_task_light >= ImageName.TASK_LIGHT_RESIDS.length) {
						cur_task_light = 0;
					}
					cur_task_light++;
				}
			}
		}

		// Components are painted after the background and text, so they appear on top.
		super.paintComponent(g);

	}

	/**
	 * Scales an integer by scaleNumerator/scaleDenominator, multiplying first to keep precision.
	 * For example, 37 with ratio 3/2 gives 111 / 2 = 55.
	 */
	private int getScaleNum(int num) {
		return (num * Platform.scaleNumerator) / Platform.scaleDenominator;
	}

	@Override
	public void init() {
		GamePlayState.currentRoomContentID = 0;
		testDispose();
		m_pGame.closeSocket();
		GamePlayState.isEnterByQuicKStart = false;
		GamePlayState.maxConnectTime = 0;

		// The main version groups rooms and adds its icon buttons here. Parsing runs first because
		// it decides isShowActivityBtn and fills mOrderList.
		if (Define.currentQuDao.isMainVer()) {
			parseAllRoomList();

			// Right-edge icon slot. Bottom icons march left by 60 scaled units each: with ratio 1
			// on an 800-pixel screen, help sits at x 763, shop at 703 and activity at 643 (or 703
			// if shop is off). Sign and task share the top row, at 763 and 703.
			int icon_x = Platform.screenWidth - getScaleNum(37);

			if (SetConst.getInstance().isShowSign) {
				addSignBtn(icon_x);
			}

			addTaskBtn(icon_x - getScaleNum(60));

			boolean isShowLove = SetConst.getInstance().isShowLove;

			addHelpBtn(icon_x);
			icon_x -= getScaleNum(60);
			if (SetConst.getInstance().isPropsAvaiable) {
				addShopBtn(icon_x);
				icon_x -= getScaleNum(60);
			}

			if (isShowActivityBtn) {
				addActivityBtn(icon_x);
				icon_x -= getScaleNum(60);
			}

			if (SetConst.getInstance().isSupportIBei) {
				// Product list for that payment service is requested only when Platform.getSP() is
				// non-zero.
				int isIbei = Platform.getSP();
				if (isIbei != 0) {
					m_pGame.reqIBeiProductList();
				}
			}

			// An allAnimShow[3] value of 1 is the one the -1 branch of netResultTaskList stores.
			// Setting mNewerCode to -1 and calling it keeps the task button hidden without a
			// network call.
			byte num = m_pGame.allAnimShow[3];
			if (num == 1) {

				m_pGame.mNewerCode = -1;
				netResultTaskList();
			} else if (SetConst.getInstance().isHasNewTask) {
				m_pGame.netTaskList();
			}
		}

		// Order matters: changePanelContent uses the arrows, page bar and bottom buttons created
		// here, and addFriendBtn positions itself from headImg.
		addArrowBtn();

		addPageBar();

		addBroadScrollPanel();

		addPlayerInfoLabel();

		addHeadImg();

		addFriendBtn();

		addSelectBtn();

		addBackBtn();

		((GlGame) (Platform.getApplication())).setIsAccelerometerEnabled(true);

		// Clears the relink counter before the first profile fetch.
		m_pGame.mReLinkReadInfo = 0;
		onGetUserInfo();

		// Non-main versions have no big-room grouping and open straight onto the full room list.
		if (Define.currentQuDao.isMainVer()) {
			changePanelContent(INDEX_BIG_ROOM);
		} else {
			mCurBigRoomList = m_pGame.gameRoomList;
			changePanelContent(INDEX_ROOM_LIST);
		}

		// 监听人数更新
		new Thread(this).start();

		// pushPanel must be assigned before antiAddiction, which shows its notice through it.
		pushPanel = PushContentPanel.getInstance();

		addComponent(pushPanel);

		antiAddiction();

		CLog.e("m_pGame.lobbyPlayerData.protecturl --> " + Define.getString(m_pGame.lobbyPlayerData.protecturl));

		// An empty protecturl (first byte 0) counts as real-name done, marked by bIndexRealName_
		// 3. Otherwise the prompt appears unless bIndexRealName_ is already 3 or 1, and it
		// includes the new credentials when Register1Frame.isShowed is set.
		if (m_pGame.lobbyPlayerData.protecturl[0] == 0) {
			// 用户已经实名认证
			Define.bIndexRealName_ = 3;
		} else {
			if (Define.bIndexRealName_ != 3 && Define.bIndexRealName_ != 1) {
				// 未做实名
				Define.bIndexRealName_ = 2;
				StringBuffer sb = new StringBuffer();
				if (Register1Frame.isShowed) {
					sb.append("您的账号为").append(GamePlayState.username).append(",密码为").append(GamePlayState.password).append("，注册信息本地已保存。");
				}
				sb.append("应文化部要求，需要您填写真实信息（即实名认证），是否现在前往填写？");
				m_pGame.showSystemDialog(null, sb.toString(), "前往", "暂不", LoginConst.DIALOG_QUERYPERFECTINFO);
			}
		}
	}

	/**
	 * Treats onlinetime as seconds and shows the fatigue notice when it lies in 10800..18000
	 * inclusive (3 to 5 hours). The last argument passed is 18000 minus breaktime.
	 */
	private void antiAddiction() {
		CLog.i("m_pGame.lobbyPlayerData.breaktime --> " + m_pGame.lobbyPlayerData.breaktime);
		CLog.i("m_pGame.lobbyPlayerData.onlinetime --> " + m_pGame.lobbyPlayerData.onlinetime);
		CLog.i("m_pGame.lobbyPlayerData.lastleavetime --> " + m_pGame.lobbyPlayerData.lastleavetime);

		int onlinetime = m_pGame.lobbyPlayerData.onlinetime;

		int time0 = 5 * 60 * 60;
		int time1 = 3 * 60 * 60;

		if (onlinetime <= time0 && onlinetime >= time1) {
			pushPanel.showPushContent(m_pGame, "您正处于疲劳游戏时间，此时进入牌桌游戏收益将依然为正常值的50%，请继续下线休息满5小时。", (byte) 2, 15, time0
					- m_pGame.lobbyPlayerData.breaktime);
		}
	}

	@Override
	public void restoreFromBackground() {

		super.restoreFromBackground();
		m_pGame.hideSoftKeyboard();
		m_pGame.hideWebKit();
		// VIP box view: the box list is rebuilt from the current table data.
		if (index_room == INDEX_VIPBOX) {
			updateVipBox();
			GamePlayState.linkType = 1;
		} else if (index_room == INDEX_TABLE_LIST) {
			// Table-list view: stamps the return time so update can stand the player up 50 s
			// later. In match mode the player rejoins the queue at once.
			isBackFromGame = true;
			queryStandUpTimeInMil = System.currentTimeMillis();
			GamePlayState.linkType = 1;
			if (isMatchMode) {
				GamePlayState.processbarType = 6;
				autoQueue();
				m_pGame.showProgressBar(null, "正在排队中，请稍后...", true);
			}
			// Replaces myPlayerInfo with the entry keyed by brand id and num id from
			// allPlayerInfo, so later checks see the latest seat data.
			if (GamePlayState.myPlayerInfo != null) {
				String key = PlayerInfo.getKey(GamePlayState.myPlayerInfo.m_brandid, GamePlayState.myPlayerInfo.m_numid);
				PlayerInfo playerinfo = GamePlayState.allPlayerInfo.get(key);
				GamePlayState.myPlayerInfo = playerinfo;
			}
		} else {
			// In the lobby views, any failed login is ended and the profile fetched again.
			m_pGame.endLobbyLoginFail();
			onGetUserInfo();
		}
		// The task list is fetched again if a newcomer task was pending or mNewerCode is 0. A
		// positive code rebuilds the task UI from the data already held.
		if (SetConst.getInstance().isHasNewTask && (isNeedTask || m_pGame.mNewerCode == 0)) {
			m_pGame.netTaskList();
		}
		if (m_pGame.mNewerCode > 0) {
			netResultTaskList();
		}
		// The push panel is a shared singleton, so it is re-added here whenever it is still
		// visible.
		if (PushContentPanel.getInstance().isVisiable()) {
			addComponent(PushContentPanel.getInstance());
		}
	}

	private void addPageBar() {
		// The page bar starts hidden. Views with at least VIPBOXPAGECOUNT_FOR_SLIDER pages set its
		// range and show it.
		mPageBar = new SlideBar();
		mPageBar.setSliderImage(338, 338);
		mPageBar.setBgImage(337);
		mPageBar.setPositionInMid(Platform.screenWidth / 2, Platform.screenHeight - (int) (59 * Platform.globalVScale));
		mPageBar.setBorder(getScaleNum(20), getScaleNum(20));
		mPageBar.setVisiable(false);
		mPageBar.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				// Scrolls the visible panel to page value times page width. For example, value 2
				// with a page width of 600 scrolls to x 1200.
				int value = mPageBar.getCurrentValue();
				if (index_room == INDEX_TABLE_LIST) {
					if (tableListPanel != null)
						tableListPanel.setScrollViewPosition((tableListPanel.getPageWidth() * value), 0);
				} else {
					if (bigRoomPanel != null)
						bigRoomPanel.setScrollViewPosition((bigRoomPanel.getPageWidth() * value), 0);
				}
			}
		});
		addComponent(mPageBar);
	}

	public void onStartTeach() {
		m_pGame.changeState(LoginConst.STATE_ROOKIE, true);
	}

	/**
	 * 添加大房间面板
	 */
	private void addBigRoomPanel() {
		// The panel spans the screen minus 40 scaled units on each side. Its height is that of
		// image 113 plus 5 scaled units, so the panel fits one row of big-room buttons.
		bigRoomPanel = new PagePanel();
		bigRoomPanel.setLocation(getScaleNum(40), (int) (70 * Platform.globalVScale));
		bigRoomPanel.setPreferedSize(Platform.screenWidth - getScaleNum(80), ResManager.Instance().getImageHeight(113) + getScaleNum(5));
		bigRoomPanel.setTransparent(true);
		bigRoomPanel.setAutoScrollable(true);
		bigRoomPanel.setFocusable(true);
		addComponent(bigRoomPanel);
	}

	/**
	 * 添加桌子列表面板
	 */
	private void addTableListPanel() {
		// Created only when the table list is first opened. It is inserted at position 0 of the
		// component list, unlike the panels added with addComponent.
		tableListPanel = new PagePanel();
		tableListPanel.setLocation(getScaleNum(42), mXY.getY(23));
		tableListPanel.setPreferedSize(Platform.screenWidth - getScaleNum(84), mXY.getY(232));
		tableListPanel.setTransparent(true);
		tableListPanel.setAutoScrollable(true);
		tableListPanel.setFocusable(true);
		insertComponentAt(tableListPanel, 0);
	}

	/**
	 * Rebuilds m_pGame.roomMap from each room's roommoderule, a "key=value;key=value" string.
	 * Rules without a ';' are not parsed at all. It also sets mOrderList, mDescList, activityLink
	 * and each node's bigRoomType and matchID.
	 */
	private void parseAllRoomList() {
		m_pGame.roomMap.clear();

		for (int i = 0; i < m_pGame.gameRoomList.size(); i++) {
			TreeNode node = m_pGame.gameRoomList.get(i);
			if (node.roommoderule.indexOf(";") != -1) {
				String[] ssa = node.roommoderule.split(";");

				int mBigRoomType = 0;
				String mBigRoomOrder = null;
				String mBigRoomDescription = null;

				for (String s : ssa) {
					// The limit of 2 keeps any '=' inside a value. Numeric values go through
					// Integer.valueOf, which throws NumberFormatException on non-digits.
					String[] ssb = s.split("=", 2);
					if (ssb.length == 2) {
						if (ssb[0].equals("BigRoomType")) {
							mBigRoomType = Integer.valueOf(ssb[1]);
						} else if (ssb[0].equals("BigRoomOrder")) {
							mBigRoomOrder = ssb[1];
						} else if (ssb[0].equals("BigRoomDescription")) {
							mBigRoomDescription = ssb[1];
						} else if (ssb[0].equals("gdhd") && SetConst.getInstance().isHasActivity) {
							isShowActivityBtn = true;
							activityLink = ssb[1];
							CLog.i("-----《《跳入的外部链接为   " + activityLink);
						} else if (ssb[0].equals("gameid")) {
							node.matchID = Integer.valueOf(ssb[1]);
						}
					}
				}

				// 测试房特殊处理
				if (node.gameID.equals(OLDER_TESTROOM_NODE_ID)) {
					node.bigRoomType = 8;
				} else {
					// Type 0 means no BigRoomType key, so such nodes join no big-room group.
					if (mBigRoomType != 0) { // 0 代表无效节点
						node.bigRoomType = mBigRoomType;
						// 地方场特殊处理
						if (mBigRoomType == 5) {
							String name = node.name;
							if (Define.currentQuDao.getID() == 13001) {
								if (name.startsWith("南京")) {
									addMapTreeNode(mBigRoomType, node);
								}
							} else if (Define.currentQuDao.getID() == 13002) {
								if (name.startsWith("安徽")) {
									addMapTreeNode(mBigRoomType, node);
								}
							} else {
								addMapTreeNode(mBigRoomType, node);
							}
						} else {
							addMapTreeNode(mBigRoomType, node);
						}
					}
					// Each node that carries BigRoomOrder replaces mOrderList, so the last such
					// node wins. Type 7 goes second to last and 6 is added if missing. For
					// example, "1|2|7|3|4" becomes [1,2,3,4], then [1,2,3,7,4], then
					// [1,2,3,7,6,4].
					if (mBigRoomOrder != null) {
						String[] orders = mBigRoomOrder.split("\\|");
						mOrderList = new ArrayList<Integer>();
						for (String s : orders) {
							if (!String.valueOf(7).equals(s)) {
								mOrderList.add(Integer.valueOf(s));
							}
						}
						mOrderList.add(mOrderList.size() - 1, 7);

						if (!mOrderList.contains(6)) {
							mOrderList.add(mOrderList.size() - 1, 6);
						}

						// For these two channel ids, type 5 moves to the front and type 7 is
						// dropped. type is an Integer, so remove(type) removes by value. The loop
						// breaks right after changing the list, so the iterator is never advanced
						// after that. For example, [1,2,3,7,6,5] becomes [5,1,2,3,6].
						if (Define.currentQuDao.getID() == 13001 || Define.currentQuDao.getID() == 13002) {
							for (Integer type : mOrderList) {
								if (type == 5) {
									mOrderList.remove(type);
									mOrderList.remove(Integer.valueOf(7));
									mOrderList.add(0, type);
									break;
								}
							}
						}
					}
					// Descriptions are indexed by bigRoomType - 1 in frameBigRoom, so the nth
					// piece describes type n.
					if (mBigRoomDescription != null) {
						String[] descs = mBigRoomDescription.split("\\|");
						mDescList = new ArrayList<String>();
						for (String s : descs) {
							mDescList.add(s);
						}
					}
				}
			}
		}
		if (Define.isTTVersion) {
			isShowActivityBtn = false;
		}
	}

	/**
	 * Get-or-create of the type's list, skipping a node already present. The put is what stores a
	 * newly created list.
	 */
	private void addMapTreeNode(int bigRoomType, TreeNode node) {
		ArrayList<TreeNode> tmplist = m_pGame.roomMap.get(bigRoomType);
		if (tmplist == null) {
			tmplist = new ArrayList<TreeNode>();
		}
		if (!(tmplist.contains(node))) {
			tmplist.add(node);
		}
		m_pGame.roomMap.put(bigRoomType, tmplist);
	}

	private void changePanelContent(byte index) {
		// The big-room panel is created lazily, so every view can rely on it after this call.
		if (bigRoomPanel == null) {
			addBigRoomPanel();
		}
		// Leaving the big-room view saves its scroll x, so coming back restores the same page.
		if (index_room == INDEX_BIG_ROOM) {
			bigroomCurrentX = bigRoomPanel.getCurrentViewX();
		} else if (INDEX_TABLE_LIST == index_room) {
			index_room = index;
			bigRoomPanel.setVisiable(true);
			tableListPanel.setVisiable(false);
			int count = bigRoomPanel.getHorizontalPageCount();
			boolean showBar = (count < VIPBOXPAGECOUNT_FOR_SLIDER ? false : true);
			if (showBar) {
				mPageBar.setRange(0, count - 1);
			}
			mPageBar.setVisiable(showBar);
			return;
		}
		index_room = index;

		// Only the big-room view restores a saved position; every other view starts at x 0.
		int currentX = 0;
		if (index == INDEX_BIG_ROOM) {
			currentX = bigroomCurrentX;
		}

		// Arrows are hidden during the rebuild. update shows them again on the next frame if the
		// panel has more than one page.
		leftArrowBtn.setVisiable(false);
		rightArrowBtn.setVisiable(false);

		switch (index_room) {
		case INDEX_BIG_ROOM:
			frameBigRoom();
			break;
		case INDEX_ROOM_LIST:
			frameRoomList();
			break;
		case INDEX_VIPBOX:
			frameVipBox();
			break;
		case INDEX_TABLE_LIST:
			frameTableList();
			break;
		}

		// The table list scrolls its own panel, so the shared panel's position is left alone.
		if (index_room != INDEX_TABLE_LIST)
			bigRoomPanel.setScrollViewPosition(currentX, 0);
	}

	/***
	 * 牌桌列表界面
	 */
	private void frameTableList() {
		// iRoomMode 3 marks a match room. There quick start is hidden and seating goes through the
		// queue.
		isMatchMode = (m_pGame.iRoomMode == 3);
		isBackFromGame = false;
		TData.onTalkingDataEvent("桌子列表", null, null);
		TData.gameLoginRoomWithEvent(m_pGame, "桌子列表", -1, null);

		selectBtn.setVisiable(false);
		quickStartBtn.setVisiable(!isMatchMode);
		createBoxBtn.setVisiable(false);

		bigRoomPanel.setVisiable(false);

		if (tableListPanel == null)
			addTableListPanel();

		tableListPanel.setVisiable(true);

		// initTableList runs first, because the layout code indexes mPokeTableList in step with
		// allTableInfo.
		initTableList();
		updateTableList();

	}

	/**
	 * 牌桌列表
	 */
	private void initTableList() {
		// createTableInfoArray returns the table count, and one PokeTable is made per slot. A tap
		// requests the seat area in focus and stamps requestSeatTimeInMil, so update can give up
		// after 30 s.
		int tableCount = m_pGame.createTableInfoArray();
		mPokeTableList = new PokeTable[tableCount];
		for (int index = 0; index < tableCount; index++) {
			mPokeTableList[index] = new PokeTable();
			mPokeTableList[index].addActionListener(new ActionListener() {
				@Override
				public void actionPerfermed(Component c) {
					if (!isMatchMode) {
						GamePlayState.isInBatchProtocal = false;
						requestSeatTimeInMil = System.currentTimeMillis();
						PokeTable pt = ((PokeTable) c);
						TableInfo tableinfo = pt.getTableInfo();
						if (tableinfo != null)
							m_pGame.requestSitOnSeat(tableinfo.m_TableID, pt.getSelectAreaInFocus(), null);
					}
				}
			});
		}
	}

	/**
	 * Rebuilds the table grid, or in match mode decides whether to queue or ask the player to sign
	 * up.
	 */
	private void updateTableList() {
		if (index_room != INDEX_TABLE_LIST) {
			return;
		}

		if (mPokeTableList == null) {
			initTableList();
		}

		// Waits on the calling thread for up to 11 polls of 300 ms (about 3.3 s) while sign-up
		// info is being checked. If the check is still running after that, nothing more happens.
		if (isMatchMode) {
			int count = 0;
			while (GamePlayState.isCheckingUserApplyInfo) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				count++;
				if (count > 10) {
					break;
				}
			}
			if (!GamePlayState.isCheckingUserApplyInfo) {
				// Runs on a short-lived thread after 100 ms and skips everything when linkType is
				// 2. Non-main versions ask before queueing; signed-up players queue straight away;
				// others get the sign-up dialog.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (GamePlayState.linkType != 2) {
							if (!Define.currentQuDao.isMainVer()) {
								m_pGame.showSystemDialog("提示", "该房间为自动排队模式，请按确定按钮进入排队。", "确定", "取消", LoginConst.DIALOG_AUTOQUEUE);
							} else if (GamePlayState.IsCurrentUserApplyed) {
								CLog.i("show progress bar for auto queue");
								GamePlayState.processbarType = 6;
								autoQueue();
								m_pGame.showProgressBar("提示", "正在排队中，请稍后...", true);
							} else {
								m_pGame.showSystemDialog("提示", "比赛专用房间，需要报名才可以进入。", "确定", "取消", LoginConst.DIALOG_MATCHAPPLY);
							}
						}
					}
				}).start();
			}
		} else {
			tableListPanel.removeAllComponents();
			// Three columns by two rows, six tables per page. For example, the eighth placed table
			// (index 7) goes on page 1, column 1, row (7/3)%2 = 0.
			int d_wm = tableListPanel.getWidth() / 3;
			int d_hm = (tableListPanel.getHeight() - getScaleNum(6)) / 2;
			int d_x = 0;
			int index = 0;
			for (int i = 0; i < mPokeTableList.length; i++) {

				TableInfo tableinfo = GamePlayState.allTableInfo[i];
				if (tableinfo != null) {
					mPokeTableList[i].setTableInfo(tableinfo);
					d_x = (index / 6) * tableListPanel.getWidth() + (index % 3) * d_wm;
					int d_y = (index / 3) % 2 * d_hm;
					mPokeTableList[i].setPosition((d_wm - mPokeTableList[i].getWidth()) / 2 + d_x, (d_hm - mPokeTableList[i].getHeight()) / 2 + d_y);
					tableListPanel.addComponent(mPokeTableList[i]);
					index++;
				}
			}
			// Scroll width comes from the final count. For example, 7 tables on a 600-wide panel
			// with d_wm 200 give 1*600 + 1*200 = 800.
			d_x = (index / 6) * tableListPanel.getWidth() + (index % 2) * d_wm;
			tableListPanel.setScrollArea(d_x, tableListPanel.getHeight());

			int count = tableListPanel.getHorizontalPageCount();
			int maxValue = mPageBar.getMaxValue();
			// The bar is re-ranged when its max no longer matches the page count (or is 5),
			// keeping the value it had. It is shown only from four pages up.
			if ((count - 1) != maxValue || maxValue == 5) {
				boolean visible = (count >= VIPBOXPAGECOUNT_FOR_SLIDER ? true : false);
				if (visible) {
					int curValue = mPageBar.getCurrentValue();
					mPageBar.setRange(0, count - 1);
					mPageBar.setValue(curValue);
				}
				mPageBar.setVisiable(visible);
			}
		}
	}

	/**
	 * Clears the batch flag before asking the server for a quick seat in the current table list.
	 */
	private void autoQueue() {
		GamePlayState.isInBatchProtocal = false;
		m_pGame.requestQuickStartInTableListScreen();
	}

	private void frameVipBox() {
		selectBtn.setVisiable(false);
		quickStartBtn.setVisiable(false);
		createBoxBtn.setVisiable(true);
		if (tableListPanel != null) {
			tableListPanel.setVisiable(false);
		}
		bigRoomPanel.setVisiable(true);
		// Builds the cards before laying them out. updateVipBox relies on mVipBoxList being sized
		// to the table count.
		initVipBox();
		updateVipBox();
		TData.onTalkingDataEvent("包厢场", null, null);
		TData.gameLoginRoom(m_pGame, "包厢场", -1, null);
	}

	/**
	 * 初始化 包厢列表
	 */
	private void initVipBox() {
		// Each card is at least half the panel width minus 16 scaled units, or the width of image
		// 146 if that is wider. For example, a 720-wide panel at ratio 1 gives max(width, 344).
		// The final copy of i ties each card's listener to its own table index.
		int d_wm = bigRoomPanel.getWidth() / 2;
		int tableCount = m_pGame.createTableInfoArray();
		ResManager rm = ResManager.Instance();
		int bgid = 146;
		int bgWidth = rm.getImageWidth(bgid);
		int bgHeight = rm.getImageHeight(bgid);
		if (d_wm - getScaleNum(16) > bgWidth) {
			bgWidth = d_wm - getScaleNum(16);
		}
		mVipBoxList = new VipBoxItem[tableCount];
		for (int i = 0; i < tableCount; i++) {
			mVipBoxList[i] = new VipBoxItem();
			mVipBoxList[i].setPreferedSize(bgWidth, bgHeight);
			final int index = i;
			mVipBoxList[i].addActionListener(new ActionListener() {
				@Override
				public void actionPerfermed(Component c) {
					onButtonToVipBox(index);
				}
			});
		}
		mNullVipBox = new VipBoxItem();
		mNullVipBox.setPreferedSize(bgWidth, bgHeight);
		mNullVipBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				if (mVipBoxCreateFrame == null) {
					mVipBoxCreateFrame = new VipBoxCreateFrame(m_pGame);
					addComponent(mVipBoxCreateFrame);
				}
				mVipBoxCreateFrame.setVisiable(true);
			}
		});
	}

	/**
	 * 更新包厢列表
	 */
	public void updateVipBox() {
		// Lays out only tables that are occupied and whose rules parse, two columns by three rows
		// per page. For example, card index 7 goes on page 1, column 1, row (7/2)%3 = 0.
		if (index_room == INDEX_VIPBOX) {
			if (mVipBoxList == null) {
				initVipBox();
			}
			bigRoomPanel.removeAllComponents();
			getScaleNum(5);
			int d_wm = bigRoomPanel.getWidth() / 2;
			int d_hm = (bigRoomPanel.getHeight() - getScaleNum(10)) / 3;
			int index = 0;
			int d_x = 0;
			for (int i = 0; i < mVipBoxList.length; i++) {

				TableInfo tableinfo = GamePlayState.allTableInfo[i];
				if (tableinfo != null && !tableinfo.isTableEmpty()) {
					boolean hasNoTable = mVipBoxList[i].setTableData(tableinfo.m_SeeRule, tableinfo.m_HavePWD != 0);
					if (hasNoTable) {
						CLog.i(i + "    no tableinfo --> " + Define.getString(tableinfo.m_GameRule));
					} else {
						mVipBoxList[i].setPlayerNum(tableinfo.getPlayerNum());

						d_x = (index / 6) * bigRoomPanel.getWidth() + (index % 2) * d_wm;
						int d_y = (index / 2) % 3 * d_hm;
						mVipBoxList[i].setPosition((d_wm - mVipBoxList[i].getWidth()) / 2 + d_x, (d_hm - mVipBoxList[i].getHeight()) / 2 + d_y);
						bigRoomPanel.addComponent(mVipBoxList[i]);
						index++;
					}
				}
			}
			CLog.i("updateVipBox()    index --> " + index);
			// With no boxes, the placeholder card is shown and the scroll width is one column.
			if (index == 0) {
				mNullVipBox.setNullData("新建包厢");
				d_x = d_wm;
				bigRoomPanel.addComponent(mNullVipBox);
			} else {
				d_x = (index / 6) * bigRoomPanel.getWidth() + (index % 2) * d_wm;
			}
			bigRoomPanel.setScrollArea(d_x, bigRoomPanel.getHeight());

			int count = bigRoomPanel.getHorizontalPageCount();
			if ((count - 1) != mPageBar.getMaxValue() || mPageBar.getMaxValue() == 5) {
				boolean visible = (count >= VIPBOXPAGECOUNT_FOR_SLIDER ? true : false);
				if (visible) {
					int curValue = mPageBar.getCurrentValue();
					mPageBar.setRange(0, count - 1);
					mPageBar.setValue(curValue);
				}
				mPageBar.setVisiable(visible);
			}

			updateVipBoxOnline();
		} else if (index_room == INDEX_TABLE_LIST) {
			updateTableList();
		}
	}

	/**
	 * 进入包厢操作
	 * 
	 * @param index
	 */
	private void onButtonToVipBox(int index) {
		// 停止获取用户信息
		if (GamePlayState.isGettingUserInfo) {
			m_pGame.stopGetUserInfo(true);
		}

		// index is a slot in allTableInfo. Boxes with fewer than 4 players can be joined.
		TableInfo tableinfo = GamePlayState.allTableInfo[index];
		int playernum = tableinfo.getPlayerNum();
		if (playernum < 4) {
			String str2 = Define.getString(tableinfo.m_SeeRule);
			CLog.i("VipBoxInfoComponent              parseName --> " + str2);
			// m_SeeRule uses the same "key=value;" form. Name and rule values lose their first and
			// last character. Inside rule, an EndCardIndex or UserConfigCardLevel key gives the
			// card level. For example, name='ab';rule='EndCardIndex=5' yields name ab and level 5.
			String[] ssa = str2.split(";");
			String name = null;
			int EndCardIndex = 0;
			for (String s : ssa) {
				String[] ssb = s.split("=", 2);
				if (ssb.length == 2) {
					if (!ssb[0].equals("pass")) {
						if (ssb[0].equals("name")) {
							int length = ssb[1].length();
							name = ssb[1].substring(1, length - 1);
						} else if (ssb[0].equals("rule")) {
							int length = ssb[1].length();
							String ss = ssb[1].substring(1, length - 1);
							String[] ssb2 = ss.split("=", 2);
							if (ssb2[0].equals("EndCardIndex") || ssb2[0].equals("UserConfigCardLevel")) {
								EndCardIndex = Integer.valueOf(ssb2[1]);
							}
						}
					}
				}
			}
			// Password-protected boxes open the entry frame with the parsed data. Open ones take
			// the first null seat, or seat 0 if none is null.
			if (tableinfo.m_HavePWD != 0) {
				if (mVipBoxIntoFrame == null) {
					mVipBoxIntoFrame = new VipBoxIntoFrame(m_pGame);
					addComponent(mVipBoxIntoFrame);
				}
				mVipBoxIntoFrame.setData(name, EndCardIndex);
				mVipBoxIntoFrame.setTableInfo(tableinfo);
				mVipBoxIntoFrame.setVisiable(true);
			} else {
				PlayerInfo[] playersInfo = tableinfo.getPlayersInfo();
				// 找第一个空座位
				int seat = 0;
				for (int j = 0; j < playersInfo.length; j++) {
					if (playersInfo[j] == null) {
						seat = j;
						break;
					}
				}
				m_pGame.requestSitOnSeat(tableinfo.m_TableID, seat, null);
			}
		} else {
			m_pGame.showMsgBox(null, "此包厢已满，请稍候再试或者选择其他包厢。");
		}
	}

	/**
	 * Shows the select button and builds one button per type in mOrderList that has rooms in
	 * roomMap, each a third of the panel wide. Types without rooms are skipped, so x advances only
	 * for placed buttons. roomMap is rebuilt first if it is empty.
	 */
	private void frameBigRoom() {
		selectBtn.setVisiable(true);
		createBoxBtn.setVisiable(false);
		mPageBar.setVisiable(false);
		quickStartBtn.setVisiable(false);
		if (tableListPanel != null) {
			tableListPanel.setVisiable(false);
		}

		if (m_pGame.roomMap.size() == 0) {
			parseAllRoomList();
		}

		bigRoomPanel.setVisiable(true);
		bigRoomPanel.removeAllComponents();
		int d_x = 0;
		int d_y = getScaleNum(5);
		int d_w = bigRoomPanel.getWidth() / 3;
		if (mOrderList != null) {
			for (int i = 0; i < mOrderList.size(); i++) {
				final int bigRoomType = mOrderList.get(i);
				ArrayList<TreeNode> tmplist = m_pGame.roomMap.get(bigRoomType);
				if (tmplist != null) {
					int all_num = 0;
					for (TreeNode node : tmplist) {
						all_num += node.currentPlayer;
					}
					BigRoomButton bigroombtn = new BigRoomButton();
					int num = BigRoomButton.getOnlineNumDummy(bigRoomType, all_num);

					// The description comes from mDescList at bigRoomType - 1, and the shown count
					// from BigRoomButton.getOnlineNumDummy over the summed currentPlayer values.
					bigroombtn.setData(bigRoomType, mDescList.get(bigRoomType - 1), num);
					bigroombtn.setPosition((d_w - bigroombtn.getWidth()) / 2 + d_x, d_y);
					bigroombtn.addActionListener(new ActionListener() {
						@Override
						public void actionPerfermed(Component c) {
							onButtonBigRoom(bigRoomType);
						}
					});
					bigRoomPanel.addComponent(bigroombtn);
					d_x += d_w;
				}
			}
			bigRoomPanel.setScrollArea(d_x, bigRoomPanel.getHeight());

			updateBigRoomOnline();
		} else {
			CLog.i("frameBigRoom()    mOrderList == null");
		}
	}

	/**
	 * Pushes fresh counts into whichever view is open; the VIP and table views are skipped here.
	 */
	private void updateBigRoomOnline() {
		if (index_room == INDEX_VIPBOX || index_room == INDEX_TABLE_LIST) {
			return;
		} else if (index_room == INDEX_ROOM_LIST) {
			if (bigRoomPanel != null) {
				// Skips types 6 and 8 exactly as frameRoomList does, so the c-th component matches
				// the i-th shown node.
				int c = 0;
				for (int i = 0; i < mCurBigRoomList.size() && c < bigRoomPanel.getComponentCount(); i++) {
					// 动态获取当前内容
					TreeNode node = mCurBigRoomList.get(i);
					if (node == null || node.bigRoomType == 6 || node.bigRoomType == 8) {
						continue;
					}
					RoomInfoComponent roominfo = (RoomInfoComponent) bigRoomPanel.getComponentAt(c++);
					if (roominfo != null && node != null) {
						roominfo.setCurrentNumber(node.currentPlayer);
					}
				}
			}
			return;
		}
		Iterator<Map.Entry<Integer, ArrayList<TreeNode>>> iter = m_pGame.roomMap.entrySet().iterator();
		BigRoomButton bigroombtn = null;
		int allpeople = 0;
		int new_num = 0;
		while (iter.hasNext()) {
			Map.Entry<Integer, ArrayList<TreeNode>> entry = iter.next();
			int bigRoomType = entry.getKey();
			ArrayList<TreeNode> tmplist = entry.getValue();
			int all_num = 0;
			for (TreeNode node : tmplist) {
				all_num += node.currentPlayer;
			}
			bigroombtn = null;
			for (int i = 0; i < bigRoomPanel.getComponentCount(); i++) {
				BigRoomButton btn = (BigRoomButton) bigRoomPanel.getComponentAt(i);
				if (btn.getBigRoomType() == bigRoomType) {
					bigroombtn = btn;
					break;
				}
			}
			// A computed count of 0 falls back to the cached m_pGame.mOnlineNum entry for that
			// type; a non-zero count replaces the cache. saveCurUsrData then persists the cache.
			new_num = BigRoomButton.getOnlineNumDummy(bigRoomType, all_num);
			if (bigRoomType > 0 && bigRoomType <= m_pGame.mOnlineNum.length) {
				if (new_num == 0) {
					new_num = m_pGame.mOnlineNum[bigRoomType - 1];
				} else {
					m_pGame.mOnlineNum[bigRoomType - 1] = new_num;
				}
			}
			if (bigroombtn != null)
				bigroombtn.updateOnlineNum(new_num);
			allpeople += new_num;
		}
		m_pGame.saveCurUsrData();
		if (allpeople > 10000)
			allpeople = 4253;
		nowpeoplecount = "当前在线人数: " + allpeople;
	}

	private void updateVipBoxOnline() {
		int num = GamePlayState.allPlayerInfo.size();
		nowpeoplecount = "当前在线人数: " + num;
		if (mVipBoxNode != null) {
			mVipBoxNode.currentPlayer = (num - 1);
		}
	}

	// 挑选出房间列表
	public void onButtonBigRoom(int bigRoomType) {
		// An empty or missing type falls back to type 1. An empty type 1 simply returns, which
		// ends the recursion.
		mCurBigRoomList = m_pGame.roomMap.get(bigRoomType);
		CLog.i("onButtonBigRoom()   bigRoomType --> " + bigRoomType);
		// 停止获取用户信息
		if (GamePlayState.isGettingUserInfo) {
			m_pGame.stopGetUserInfo(true);
		}
		if (mCurBigRoomList == null || mCurBigRoomList.size() == 0) {
			if (bigRoomType == 1)
				return;
			onButtonBigRoom(1);
		} else {
			// Types 4, 5 and 7 open a room list. Type 7 also requests the gold-egg service when
			// allAnimShow[4] is 0.
			if (bigRoomType == 4 || bigRoomType == 5 || bigRoomType == 7) {
				isSelectAll = false;
				if (bigRoomType == 7) {
					byte num = m_pGame.allAnimShow[4];
					CLog.i("AnimResDef.ANIM_TOMATO --> " + num);
					if (num == 0) {
						netGoGoldEgg();
					}
					TData.onTalkingDataEvent("金蛋场", null, null);
					TData.gameLoginRoom(m_pGame, "金蛋场", -1, null);
				}
				if (bigRoomType == 4)
					TData.gameLoginRoom(m_pGame, "活动场", 0, null);
				if (bigRoomType == 5)
					TData.gameLoginRoom(m_pGame, "地方场", 0, null);
				changePanelContent(INDEX_ROOM_LIST);
			} else {
				// Clears the tried-room memory so quick start can pick any room again.
				mTmpIpList.clear();
				mTmpPortList.clear();
				m_pGame.quickstartlinkcount = 0;
				GamePlayState.currentMatchID = 0;
				if (bigRoomType == 6) {
					int size = mCurBigRoomList.size();
					CLog.i("onButtonBigRoom()                    size --> " + size);
					TreeNode curNode = null;
					m_pGame.iRoomMode = 4;
					m_pGame.iRoomSelected = -1;
					// Considers only rooms not in match mode. A room under half capacity replaces
					// curNode (the last one found wins), and curNode defaults to the first room.
					// For example, with maxplayers 100, a room at 30 becomes curNode, while rooms
					// at 50..99 only go into mTmpRoomList.
					if (size > 1) {
						ArrayList<TreeNode> mTmpRoomList = new ArrayList<TreeNode>();
						for (TreeNode node : mCurBigRoomList) {
							if (curNode == null) {
								curNode = node;
							}
							if (!mTmpRoomList.contains(node)) {
								if (!node.roommode.equals(String.valueOf(3))) {
									int playernumber = node.currentPlayer;
									int m_MaxPlayerCnt = node.maxplayers;
									if (playernumber < m_MaxPlayerCnt && playernumber >= (m_MaxPlayerCnt / 2)) {
										mTmpRoomList.add(node);
									} else {
										if (playernumber < (m_MaxPlayerCnt / 2)) {
											curNode = node;
										}
									}
								}
							}
						}
					} else {
						curNode = mCurBigRoomList.get(0);
					}
					isSelectAll = false;
					onLoginGameBox(curNode, isButtonCanPress);
				} else {
					if (bigRoomType == 2)
						TData.gameLoginRoom(m_pGame, "过10房", 0, null);
					if (bigRoomType == 3)
						TData.gameLoginRoom(m_pGame, "过A房", 0, null);
					if (bigRoomType == 1)
						TData.gameLoginRoom(m_pGame, "初级房", 0, null);
					quickStart2();
				}
			}
		}
	}

	private void onLoginTable(TreeNode curNode, boolean isCanPress) {
		// Types 1 to 3 go through onLoginGameBox; every other type quick-starts into the node with
		// its matchID.
		if (curNode.bigRoomType != 1 && curNode.bigRoomType != 2 && curNode.bigRoomType != 3) {
			GamePlayState.isBigRoomQuickStart = false;
			GamePlayState.currentMatchID = curNode.matchID;
			quickStartMsg(m_pGame.getTreeNodeIndex(curNode));
		} else {
			onLoginGameBox(curNode, isCanPress);
		}
	}

	private void onLoginGameBox(TreeNode curNode, boolean isCanPress) {
		// 避免重复点击
		if (!isCanPress || m_pGame.iRoomSelected >= 0) {
			return;
		}
		TData.gameLoginRoom(m_pGame, "包厢房", 0, null);
		if (!isSelectAll) {
			// Remembered so updateVipBoxOnline can write the live count back into this node. This
			// is skipped when browsing all rooms.
			mVipBoxNode = curNode;
		}
		GamePlayState.currentMatchID = 0;
		// 停止获取用户信息
		if (GamePlayState.isGettingUserInfo) {
			m_pGame.stopGetUserInfo(true);
		}

		GamePlayState.isSimulatorQuickStartCanceled = false;
		isButtonCanPress = false;
		GamePlayState.isInBatchProtocal = false;

		GamePlayState.m_CurrentRoomID = Integer.parseInt(curNode.roomid);

		m_pGame.iRoomMode = 4;
		String modeStr = curNode.roommode;
		GamePlayState.currentMatchID = curNode.matchID;
		// An empty roommode keeps the default mode 4. Any other value goes through
		// Integer.parseInt.
		if (modeStr.length() > 0) {
			m_pGame.iRoomMode = Integer.parseInt(modeStr);
		}
		int index = m_pGame.getTreeNodeIndex(curNode);
		// Match rooms wait up to about 3.3 s for the sign-up check. Players who have not signed up
		// get the sign-up dialog, with iRoomSelected kept for enterMatchRoomAfterReg.
		if (m_pGame.iRoomMode == 3) {
			int count = 0;
			while (GamePlayState.isCheckingUserApplyInfo) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				count++;
				if (count > 10) {
					break;
				}
			}
			if (GamePlayState.isCheckingUserApplyInfo) {
				return;
			}
			if (!GamePlayState.IsCurrentUserApplyed) {
				m_pGame.iRoomSelected = index;
				m_pGame.showSystemDialog("提示", "比赛专用房间，需要报名才可以进入。", "确定", "取消", LoginConst.DIALOG_MATCHAPPLY);
				return;
			}
		}

		m_pGame.iRoomSelected = index;
		GamePlayState.processbarType = 1;
		m_pGame.showProgressBar(null, "载入游戏列表，请稍候...", true);
		GamePlayState.isEnterByQuicKStart = false;
		m_pGame.loginToZensatraTableListLobby();

	}

	/**
	 * Picks a room from mCurBigRoomList and quick-starts into it, avoiding rooms already tried.
	 */
	public void quickStart2() {
		// 避免重复点击
		if (!isButtonCanPress || m_pGame.iRoomSelected >= 0) {
			return;
		}

		TreeNode curNode = null;
		m_pGame.iRoomMode = 4;

		ArrayList<TreeNode> mTmpRoomList = new ArrayList<TreeNode>();
		for (TreeNode node : mCurBigRoomList) {
			if (curNode == null) {
				curNode = node;
			}
			if (!mTmpRoomList.contains(node)) {
				if (!node.roommode.equals(String.valueOf(3))) {
					int playernumber = node.currentPlayer;
					int m_MaxPlayerCnt = node.maxplayers;
					if (playernumber < m_MaxPlayerCnt && playernumber >= (m_MaxPlayerCnt / 2)) {
						mTmpRoomList.add(node);
					} else {
						if (playernumber < (m_MaxPlayerCnt / 2)) {
							curNode = node;
						}
					}
				}
			}
		}

		int count = mTmpRoomList.size();
		// Tries up to 20 random picks among half-full candidates for one whose ip and port are not
		// in the tried lists. If all 20 hit tried rooms, the last pick is used anyway.
		if (count > 0) {
			// 随机挑选一个未尝试过的房间
			Random random = new Random();
			boolean isSame = false;
			for (int i = 0; i < 20; i++) {
				isSame = false;
				int result = random.nextInt(count);
				curNode = mTmpRoomList.get(result);
				int index = 0;
				for (String str : mTmpIpList) {
					if (str.equals(curNode.ip) && curNode.port.equals(mTmpPortList.get(index))) {
						isSame = true;
						break;
					}
					index++;
				}
				if (!isSame) {
					break;
				}
			}
		} else {
			// With no candidates it uses the under-half room found by the scan, otherwise the
			// first room.
			if (curNode == null) {
				curNode = mCurBigRoomList.get(0);
			}
		}

		String modeStr = curNode.roommode;
		if (modeStr.length() > 0) {
			m_pGame.iRoomMode = Integer.parseInt(modeStr);
		}
		GamePlayState.isBigRoomQuickStart = true;
		GamePlayState.isEnterByQuicKStart = true;
		// Records the chosen ip and port so a retry through quickStart2 prefers another room.
		addTmpTreeNode(curNode);
		quickStartMsg(m_pGame.getTreeNodeIndex(curNode));
	}

	private void addTmpTreeNode(TreeNode node) {
		if (node != null) {
			mTmpIpList.add(node.ip);
			mTmpPortList.add(node.port);
		}
	}

	public void turnToRoomListFrame() {
		changePanelContent(INDEX_ROOM_LIST);
	}

	/**
	 * 去往包厢界面
	 */
	public void turnToVipBoxFrame() {
		// When not browsing all rooms, index_room is set to the big-room view first. That makes
		// changePanelContent save the scroll x and skip its table-list early return.
		if (isSelectAll) {
			changePanelContent(INDEX_TABLE_LIST);
		} else {
			index_room = INDEX_BIG_ROOM;
			changePanelContent(INDEX_VIPBOX);
		}
	}

	private void frameRoomList() {
		selectBtn.setVisiable(false);
		if (Define.currentQuDao == Qudao.KUANSHAN) {
			quickStartBtn.setVisiable(true);
		} else {
			quickStartBtn.setVisiable(false);
		}
		createBoxBtn.setVisiable(false);
		if (tableListPanel != null) {
			tableListPanel.setVisiable(false);
		}
		// Defaults to every room when no big-room group was picked.
		if (mCurBigRoomList == null) {
			mCurBigRoomList = m_pGame.gameRoomList;
		}
		bigRoomPanel.setVisiable(true);
		bigRoomPanel.removeAllComponents();
		int d_x = 0;
		getScaleNum(5);
		// Two columns by three rows per page, using the same card width rule as initVipBox. Match
		// (6) and test (8) rooms are left out.
		int d_wm = bigRoomPanel.getWidth() / 2;
		int d_hm = (bigRoomPanel.getHeight() - getScaleNum(10)) / 3;
		int num = mCurBigRoomList.size();
		ResManager rm = ResManager.Instance();
		int bgid = 146;
		int bgWidth = rm.getImageWidth(bgid);
		int bgHeight = rm.getImageHeight(bgid);
		if (d_wm - getScaleNum(16) > bgWidth) {
			bgWidth = d_wm - getScaleNum(16);
		}
		int index = 0;
		for (int i = 0; i < num; i++) {
			final TreeNode node = mCurBigRoomList.get(i);
			// 不显示比赛房和测试房
			if (node.bigRoomType == 6 || node.bigRoomType == 8) {
				continue;
			}
			RoomInfoComponent roominfo = new RoomInfoComponent(node.getName());
			roominfo.setAllNumber(node.maxplayers);
			roominfo.setCurrentNumber(node.currentPlayer);
			roominfo.setPreferedSize(bgWidth, bgHeight);
			d_x = (index / 6) * bigRoomPanel.getWidth() + (index % 2) * d_wm;
			int d_y = (index / 2) % 3 * d_hm;
			roominfo.setPosition((d_wm - roominfo.getWidth()) / 2 + d_x, (d_hm - roominfo.getHeight()) / 2 + d_y);
			roominfo.addActionListener(new ActionListener() {
				@Override
				public void actionPerfermed(Component c) {
					onButtonRoomInfo(node);
				}
			});
			bigRoomPanel.addComponent(roominfo);
			index++;
		}
		// d_x ends as the x of the last placed room's page and column, and becomes the scroll
		// width.
		bigRoomPanel.setScrollArea(d_x, bigRoomPanel.getHeight());
		int count = bigRoomPanel.getHorizontalPageCount();
		boolean visible = (count >= VIPBOXPAGECOUNT_FOR_SLIDER ? true : false);
		if (visible) {
			mPageBar.setRange(0, count - 1);
		}
		mPageBar.setVisiable(visible);
		updateRoomonline();
	}

	/**
	 * 进入房间 点击操作
	 * 
	 * @param node
	 */
	private void onButtonRoomInfo(TreeNode node) {
		// 停止获取用户信息
		if (GamePlayState.isGettingUserInfo) {
			m_pGame.stopGetUserInfo(true);
		}

		// In all-rooms mode a tap goes through onLoginTable. Otherwise the player quick-starts
		// into the tapped room with its matchID.
		if (isSelectAll) {
			onLoginTable(node, isButtonCanPress);
		} else {
			if (node.bigRoomType == 7) {
				TData.onTalkingDataEvent("金蛋房进入", "房间名", node.getName());
				TData.gameLoginRoom(m_pGame, "进入金蛋房间名为" + node.getName(), -1, null);
			}
			GamePlayState.isBigRoomQuickStart = false;
			GamePlayState.currentMatchID = node.matchID;
			quickStartMsg(m_pGame.getTreeNodeIndex(node));
		}
	}

	private void addHeadImg() {
		headImg = new HeadImageButton(m_pGame);
		// Anchored at the bottom-left corner, 16 scaled units above the screen edge.
		headImg.setPosition(getScaleNum(6), Platform.screenHeight - headImg.getHeight() - getScaleNum(16));
		headImg.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				toPersonCenterScreen();
			}
		});
		addComponent(headImg);
	}

	private void addPlayerInfoLabel() {
		infolabel = new PlayerInfoLabel(m_pGame);
		infolabel.setPosition(0, (int) (274 * Platform.globalVScale));
		infolabel.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				toPersonCenterScreen();
			}
		});
		addComponent(infolabel);
		
		// The money bag sits on the right edge of the info label. It opens CHOOSE_ID 3 when the
		// player has yb or recharge is hidden; otherwise it opens 2.
		if (Define.currentQuDao.isMainVer() && (SetConst.getInstance().isShowEggBag || SetConst.getInstance().isShowRecharge)) {
			ImageButton moneyBag = new ImageButton(689,-1);
			moneyBag.setPositionInMid(infolabel.getWidth(),infolabel.getYInParent()+infolabel.getHeight()/2);
			moneyBag.addActionListener(new ActionListener() {
				@Override
				public void actionPerfermed(Component c) {
					TData.onTalkingDataEvent("快速充值", null, null);
					PersonCenterScreen.isFormLobby = (index_room != INDEX_VIPBOX && index_room != INDEX_TABLE_LIST);
					int yb = 0;
					if (GamePlayState.myPropsData != null) {
						yb = GamePlayState.myPropsData.yb;
					}
					PersonCenterScreen.CHOOSE_ID = (byte) (yb > 0 || !SetConst.getInstance().isShowRecharge ? 3 : 2);
					TData.gameMoneyBag(m_pGame, PersonCenterScreen.CHOOSE_ID == 3 ? "to金蛋荷包" : "to充值商城");
					m_pGame.changeState(LoginConst.STATE_PERSON_CENTER, true);
				}
			});
			addComponent(moneyBag);
		}
	}

	private void addBackBtn() {
		ImageButton backBtn = new ImageButton(72, 73);
		backBtn.setPositionInMid(getScaleNum(30), topButtonMidY);
		backBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				// In the VIP box and table-list views, back leaves the table lobby and clears
				// allTableInfo, unless the game was launched from AlienData, which asks to exit
				// instead.
				if (index_room == INDEX_VIPBOX) {
					if (AlienData.isLaunchFromAlien) {
						m_pGame.showSystemDialog(null, "是否确认退出？", "确定", "取消", LoginConst.DIALOG_EXITAPP);
					} else {
						m_pGame.GotoZensaTraLobbyStep(0);
						changePanelContent(INDEX_BIG_ROOM);
						GamePlayState.allTableInfo = null;
					}
				} else if (index_room == INDEX_TABLE_LIST) {
					if (AlienData.isLaunchFromAlien) {
						m_pGame.showSystemDialog(null, "是否确认退出？", "确定", "取消", LoginConst.DIALOG_EXITAPP);
					} else {

						m_pGame.GotoZensaTraLobbyStep(0);
						changePanelContent(INDEX_ROOM_LIST);
						GamePlayState.allTableInfo = null;
					}
				} else {
					// In the lobby views, back returns to the big-room view on the main version.
					// Otherwise it asks to exit in the TT version, or goes to lobby step 0.
					if (index_room != INDEX_BIG_ROOM && Define.currentQuDao.isMainVer()) {
						changePanelContent(INDEX_BIG_ROOM);
					} else if (Define.isTTVersion) {
						m_pGame.showSystemDialog(null, "是否确认退出？", "确定", "取消", LoginConst.DIALOG_EXITAPP);
					} else {
						GamePlayState.isSimulatorQuickStartCanceled = false;
						m_pGame.GotoLobbyStep(0);
					}
				}
			}
		});
		addComponent(backBtn);
	}

	private void addArrowBtn() {
		// Both arrows act on whichever panel is visible. update decides when they show.
		leftArrowBtn = new ArrowButton(getScaleNum(23), Platform.screenHeight / 2, true);
		leftArrowBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				if (index_room == INDEX_TABLE_LIST) {
					if (tableListPanel != null) {
						tableListPanel.turnToLeftPage();
					}
				} else {
					if (bigRoomPanel != null) {
						bigRoomPanel.turnToLeftPage();
					}
				}
			}
		});
		addComponent(leftArrowBtn);
		rightArrowBtn = new ArrowButton(Platform.screenWidth - getScaleNum(23), Platform.screenHeight / 2, false);
		rightArrowBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				if (index_room == INDEX_TABLE_LIST) {
					if (tableListPanel != null) {
						tableListPanel.turnToRightPage();
					}
				} else {
					if (bigRoomPanel != null) {
						bigRoomPanel.turnToRightPage();
					}
				}
			}
		});
		addComponent(rightArrowBtn);
	}

	private void addSelectBtn() {
		// The select, create-box and quick-start buttons share the bottom centre; each frame
		// method shows only one of them.
		selectBtn = new ImageButton(91, 92);
		selectBtn.setPosition((Platform.screenWidth - selectBtn.getWidth()) / 2, bottomTripBarY);
		selectBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				mCurBigRoomList = m_pGame.gameRoomList;
				isSelectAll = true;
				TData.gameLoginRoomWithEvent(m_pGame, "点击自选房间", -1, null);
				changePanelContent(INDEX_ROOM_LIST);
			}
		});
		addComponent(selectBtn);
		createBoxBtn = new ImageButton(76, 77);
		createBoxBtn.setPosition((Platform.screenWidth - createBoxBtn.getWidth()) / 2, bottomTripBarY);
		createBoxBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				if (mVipBoxCreateFrame == null) {
					mVipBoxCreateFrame = new VipBoxCreateFrame(m_pGame);
					addComponent(mVipBoxCreateFrame);
				}
				mVipBoxCreateFrame.setVisiable(true);
			}
		});
		addComponent(createBoxBtn);

		quickStartBtn = new ImageButton(87, 88);
		quickStartBtn.setPosition((Platform.screenWidth - createBoxBtn.getWidth()) / 2, bottomTripBarY);
		quickStartBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {

				// For one Qudao value, quick start picks a fresh room from the current list.
				// Otherwise it queues for a seat in the current table list, stamping the request
				// for update's 30 s timeout; in match mode it does nothing.
				if (Define.currentQuDao == Qudao.KUANSHAN) {
					mTmpIpList.clear();
					mTmpPortList.clear();
					m_pGame.quickstartlinkcount = 0;
					GamePlayState.currentMatchID = 0;
					quickStart2();
				} else {
					if (!isMatchMode) {
						m_pGame.showProgressBar(null, "正在入座，请稍候...", true);
						GamePlayState.processbarType = 4;
						requestSeatTimeInMil = System.currentTimeMillis();
						autoQueue();
						TData.gameLoginRoomWithEvent(m_pGame, "点击快速开始按钮", -1, null);
					}
				}
			}
		});
		addComponent(quickStartBtn);
	}

	private void addSignBtn(int x) {
		signBtn = new ImageButton(95, 96);
		signBtn.setPositionInMid(x, topButtonMidY);
		signBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				// If the panel already exists it is just shown. Otherwise it is fetched, and
				// isShowSignPanel makes it appear once it is built.
				if (signInPanel != null) {
					signInPanel.setCntNum(cntNum);
					signInPanel.setVisiable(true);
					isShowSignPanel = false;
				} else {
					isShowSignPanel = true;
					onGetSignInInfo(false);
				}

			}
		});
		// When today's date is not stored locally, the sign state is fetched silently, and the
		// button stays focusable until signing is recorded.
		boolean isSignState = isUserSignedToday();
		if (!isSignState) {
			onGetSignInInfo(false);
			isShowSignPanel = false;
		}
		signBtn.setFocusable(!isSignState);
		addComponent(signBtn);
	}

	private void addActivityBtn(int x) {
		ImageButton activityBtn = new ImageButton(71, 70);
		// Bottom icons are centred vertically in the strip between bottomTripBarY and the screen
		// bottom, raised by 3 scaled units.
		activityBtn.setPositionInMid(x, ((Platform.screenHeight + bottomTripBarY) / 2) + getScaleNum(3));
		activityBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				m_pGame.removeSystemComponent();
				WebUrlScreen.setActivityUrl(m_pGame.lobbyPlayerData.userid, activityLink);
				m_pGame.changeState(LoginConst.STATE_WEB_URL, true);
				TData.onTalkingDataEvent("活动", null, null);
				TData.gameActivity(m_pGame);
			}
		});
		addComponent(activityBtn);
	}

	private void addReChargeBtn(int x) {
		ImageButton shopBtn = new ImageButton(74, 75);
		shopBtn.setPositionInMid(x, ((Platform.screenHeight + bottomTripBarY) / 2) + getScaleNum(3));
		shopBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				onToReCharge();
			}
		});
		addComponent(shopBtn);
	}

	public void onToReCharge() {
		TData.onTalkingDataEvent("大厅充值", null, null);
		TData.gameRechargeShop(m_pGame, "商城icon进入");
		// Each PersonCenterScreen entry point sets isFormLobby and CHOOSE_ID before changing
		// state. The lobby views count as from-lobby; the VIP and table views do not.
		PersonCenterScreen.isFormLobby = (index_room != INDEX_VIPBOX && index_room != INDEX_TABLE_LIST);
		PersonCenterScreen.CHOOSE_ID = 2;
		m_pGame.changeState(LoginConst.STATE_PERSON_CENTER, true);
	}

	private void addShopBtn(int x) {
		ImageButton shopBtn = new ImageButton(93, 94);
		shopBtn.setPositionInMid(x, ((Platform.screenHeight + bottomTripBarY) / 2) + getScaleNum(3));
		shopBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				onToShop();
			}
		});
		addComponent(shopBtn);
	}

	public void onToShop() {
		PersonCenterScreen.isFormLobby = (index_room != INDEX_VIPBOX && index_room != INDEX_TABLE_LIST);
		PersonCenterScreen.CHOOSE_ID = 1;
		m_pGame.changeState(LoginConst.STATE_PERSON_CENTER, true);
	}

	private void addHelpBtn(int x) {
		ImageButton helpBtn = new ImageButton(82, -1);
		helpBtn.setPositionInMid(x, ((Platform.screenHeight + bottomTripBarY) / 2) + getScaleNum(3));
		helpBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				m_pGame.changeState(LoginConst.STATE_HELP_SCREEN, true);
				TData.onTalkingDataEvent("大厅帮助", null, null);
			}
		});
		addComponent(helpBtn);
	}

	private void addFriendBtn() {
		// Only the TT version has a friend button. It is placed from headImg's height, so
		// addHeadImg must run first.
		if (Define.isTTVersion) {
			ImageButton friendBtn = new ImageButton(78, 79);
			friendBtn.setPositionInMid(friendBtn.getWidth() / 2 - getScaleNum(5), Platform.screenHeight - headImg.getHeight() - friendBtn.getHeight());
			friendBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerfermed(Component c) {
					TData.onTalkingDataEvent("好友", null, null);
					TData.gameFriend(m_pGame);
					m_pGame.changeState(LoginConst.STATE_FRIEND_CENTER, true);
				}
			});
			addComponent(friendBtn);
		}

	}

	private void addTaskBtn(int x) {

		// Blinks the button while a newcomer task exists and the button is focusable but not
		// focused. It swaps between the unfocused and focused images every 6 paint calls;
		// otherwise it paints normally.
		taskBtn = new ImageButton(97, 98) {
			private int paint_resid = 0;
			private int p_index = 0;

			@Override
			public void paint(CGraphics g, int dx, int dy) {
				// 有新手任务时按钮闪烁
				if (!isFocused() && isFocusable() && m_pGame.mNewerCode == 1) {
					if (paint_resid == 0) {
						paint_resid = unFocusKey;
					}
					p_index++;
					if (p_index > 5) {
						p_index = 0;
						if (paint_resid == unFocusKey) {
							paint_resid = focusKey;
						} else {
							paint_resid = unFocusKey;
						}
					}
					g.drawInRect(dx, dy, width, height, paint_resid, 0, -1);
					if (isSelected()) {
						paintSelectedRect(g, dx, dy, width, height);
					}
				} else {
					super.paint(g, dx, dy);
				}
			}
		};

		taskBtn.setPositionInMid(x, topButtonMidY);
		// Hidden until netResultTaskList finds a non-empty task list.
		taskBtn.setVisiable(false);
		taskBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				showTaskDialog();
			}
		});
		addComponent(taskBtn);
	}

	private void addTaskDialog() {
		mTaskDialog = new TaskDialog(this);
		mTaskDialog.setVisiable(false);
		addComponent(mTaskDialog);
	}

	private void showTaskDialog() {
		TData.onTalkingDataEvent("任务列表", null, null);
		TData.gameNewPlayerTask(m_pGame, 0, "任务列表界面");
		if (mTaskDialog == null) {
			addTaskDialog();
		}
		CLog.i(m_pGame.isChangePage + "  ,  m_pGame.mNewerCode --> " + m_pGame.mNewerCode);
		// Fetches the list again when isChangePage is set, unless mNewerCode is 2.
		if (m_pGame.isChangePage && m_pGame.mNewerCode != 2) {
			m_pGame.netTaskList();
		}
		mTaskDialog.setVisiable(true);
	}

	private void addBroadScrollPanel() {
		// The broadcast panel is a shared singleton, switched here to its lobby (not in-game)
		// mode.
		if (SetConst.getInstance().isShowBroadScroll) {
			BroadScrollPanel bpanel = BroadScrollPanel.getInstance();
			bpanel.setInGame(false);
			addComponent(bpanel);
		}
	}

	private void toPersonCenterScreen() {
		PersonCenterScreen.isFormLobby = (index_room != INDEX_VIPBOX && index_room != INDEX_TABLE_LIST);
		PersonCenterScreen.CHOOSE_ID = 0;
		m_pGame.changeState(LoginConst.STATE_PERSON_CENTER, true);
		TData.gamePersonCenter(m_pGame);
		TData.onTalkingDataEvent("个人中心", null, null);
	}

	/**
	 * Start time of the last profile fetch. Its initial 0 lets update's 10 s checks pass on the
	 * first frame.
	 */
	private long getUserInfoTime;

	/**
	 * POSTs the MD5 text of sessionid, numid and areaid to the sign service on a new thread.
	 * isDoSubmit adds dosubmit=1 to sign in; without it, only the current sign state is read.
	 * Returns early with no player data, on non-main versions, or while a request is in flight.
	 */
	public void onGetSignInInfo(final boolean isDoSubmit) {
		if (m_pGame.lobbyPlayerData == null) {
			return;
		}
		if (!Define.currentQuDao.isMainVer()) {
			return;
		}
		if (isNetingSign) {
			return;
		}
		byte[] session = m_pGame.lobbyPlayerData.sessionid;
		final String sessionText = CAgEncrypt.getMD5Text(session);
		final int numid = m_pGame.lobbyPlayerData.numid;
		isNetingSign = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 建立联结
					HttpURLConnection httpConn = (HttpURLConnection) new URL("http://app.game.example/lfc/widget/?c=mobile_gd_sign&datatype=json").openConnection();

					// 准备向服务器发送数据
					httpConn.setDoOutput(true);
					httpConn.setDoInput(true);
					httpConn.setUseCaches(false);
					httpConn.setRequestMethod("POST");
					String cantactString;
					if (isDoSubmit) {
						cantactString = "session=" + sessionText + "&numid=" + numid + "&areaid=" + GamePlayState.areaid + "&dosubmit=1";
					} else {
						cantactString = "session=" + sessionText + "&numid=" + numid + "&areaid=" + GamePlayState.areaid;
					}
					CLog.i("send sign request, numid = " + numid);
					byte[] b = cantactString.getBytes();
					httpConn.setRequestProperty("Content-length", "" + b.length);
					httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					httpConn.connect();
					OutputStream outputStream = httpConn.getOutputStream();
					outputStream.write(b);
					outputStream.flush();
					outputStream.close();

					// 等待服务器返回数据
					int responseCode = httpConn.getResponseCode();
					if (HttpURLConnection.HTTP_OK == responseCode) {
						byte[] result = SystemUtil.getByteFromStream(httpConn.getInputStream());
						String resultText = new String(result);
						CLog.i("onGetSignInfo text = " + resultText);
						JSONObject jsonObj = (JSONObject) new JSONTokener(resultText).nextValue();
						CLog.i("onGetSignInfo json = " + jsonObj.toString());
						// Without data, a code of 3 marks today as signed. A message of 1 to 49
						// characters is shown, and in that case signFailed gets false, so no
						// second dialog appears.
						if (jsonObj.isNull("data")) {
							String message = jsonObj.getString("message");
							boolean cannotShowPanel = true;
							if (jsonObj.getInt("code") == 3) {
								updateSignBtn(false);
							}
							if (message != null && message.length() > 0 && message.length() < 50) {
								m_pGame.showSystemDialog(null, message, "确定", null, LoginConst.DIALOG_MESSAGE);
								cannotShowPanel = false;
							}
							signFailed(cannotShowPanel);
						} else {
							JSONObject jsonDate = jsonObj.getJSONObject("data");
							if (jsonDate != null && !jsonDate.equals(JSONObject.NULL)) {
								cntNum = (Integer) jsonDate.get("cnt");
							} else {
								cntNum = 0;
							}
							// On submit, code 0 means signed: the button is disabled, the profile
							// refreshed, and the panel's count and egg animation updated.
							if (isDoSubmit) {
								String message = jsonObj.getString("message");
								if (message.length() > 0) {
									int code = jsonObj.getInt("code");
									signInPanel.setMessage((code == 0 ? "签到成功" : "签到失败"), message);
									onGetUserInfo();
									if (code == 0) {
										updateSignBtn(false);
										TData.onTalkingDataEvent("签到成功", null, null);
									} else {
										if (message != null && message.length() < 50 && code != 1001) {
											TData.onTalkingDataEvent("签到失败", "原因", message);
										}
									}
									TData.gameSign(m_pGame, code, message);
								}
								if (signInPanel != null) {
									signInPanel.setCntNum(cntNum);
									signInPanel.showEggAnim();
									((GlGame) (Platform.getApplication())).setIsAccelerometerEnabled(false);
								}
							} else {
								// signinfo is one '0'/'1' flag per day. A final '0' means today is
								// unsigned, so the panel is built from the earlier flags; any
								// other ending records today as signed. For example, "1100" builds
								// flags [1,1,0].
								if (jsonObj.getInt("code") == 0 && (jsonDate != null && !jsonDate.equals(JSONObject.NULL))) {
									JSONObject dataObj = jsonDate;
									String signInfo = dataObj.getString("signinfo");
									int leng = signInfo.length();
									if (leng > 0) {
										char c = signInfo.charAt(leng - 1);
										CLog.i("leng --> " + leng + "         , c = " + c);
										if (c == '0' && signInPanel == null) {
											int[] signFlags = new int[leng - 1];
											for (int i = leng - 2; i >= 0; i--) {
												signFlags[i] = (signInfo.charAt(i) == '0' ? 0 : 1);
											}
											signInPanel = new SignInPanel(LobbyScreen.this, signFlags, leng);
											signInPanel.setPositionInMid(Platform.screenWidth / 2, Platform.screenHeight / 2);
											signInPanel.setCntNum(cntNum);
											addComponent(signInPanel);
											signInPanel.setVisiable(isShowSignPanel);
											((GlGame) (Platform.getApplication())).setIsAccelerometerEnabled(true);
											// The early return still runs the finally block, so
											// isNetingSign is cleared.
											return;
										}
										updateSignBtn(false);
									}

								}
							}
						}
					} else {
						signFailed(isDoSubmit);
					}
				} catch (Exception e) {
					// Network errors show the no-network dialog; any other failure goes to
					// signFailed.
					if (e instanceof IOException) {
						m_pGame.showDialogNoNet();
					} else {
						signFailed(isDoSubmit);
					}
				} finally {
					isNetingSign = false;
				}
			}
		}).start();
	}

	/**
	 * Shows the retry dialog only when isDoSubmit is true and the panel had been requested, then
	 * always drops signInPanel so the next tap fetches it again.
	 */
	private void signFailed(boolean isDoSubmit) {
		if (isDoSubmit && isShowSignPanel) {
			m_pGame.showSystemDialog(null, "由于网络或其他原因，本次签到没有成功，请稍后重试。", "确定", null, LoginConst.DIALOG_MESSAGE);
		}
		if (signInPanel != null) {
			signInPanel.setVisiable(false);
			signInPanel = null;
		}

	}

	/**
	 * Creates the button if needed, saves the sign config, and with false also records today's
	 * date. The button's focusable state becomes b.
	 */
	private void updateSignBtn(boolean b) {
		if (signBtn == null) {
			addSignBtn(Platform.screenWidth - getScaleNum(108));
		}
		m_pGame.savePlayerSignConfig();
		if (!b) {
			saveUserSignedState();
		}
		signBtn.setFocusable(b);
	}

	public void enterMatchRoomAfterReg() {
		// Re-enters the match room remembered by onLoginGameBox or quickStartMsg once the player
		// has signed up.
		if (m_pGame.iRoomSelected >= 0 && m_pGame.iRoomSelected < m_pGame.gameRoomList.size()) {
			quickStartMsg(m_pGame.iRoomSelected);
		}
	}

	/****
	 * 获取用户个人信息
	 */
	public void onGetUserInfo() {
		if (GamePlayState.isGettingUserInfo) {
			return;
		}
		CLog.i("读取个人信息     onGetUserInfo()");
		int index = -1;
		m_pGame.iRoomMode = 4;
		// A valid last room is reused for reconnection, with a progress bar.
		if (isLastRoom && m_pGame.lastRoomId >= 0 && m_pGame.lastRoomId < m_pGame.gameRoomList.size()) {
			index = m_pGame.lastRoomId;
			m_pGame.showProgressBar(null, "正在重连游戏，请稍候...", false);
		} else {
			// Scans from the end for the least populated room not in match mode. Ties keep the
			// higher index: counts [5,2,2] pick index 2.
			int minCount = 1000000000;
			int testRoomCount = 0;
			for (int i = m_pGame.gameRoomList.size() - 1; i >= 0; i--) {
				TreeNode node = m_pGame.gameRoomList.get(i);
				if (!node.roommode.equals(String.valueOf(3))) {
					if (index == -1) {
						index = i;
					}
					if (node.currentPlayer < minCount) {
						index = i;
						minCount = node.currentPlayer;
					}
				}
				if (node.gameID.equals(OLDER_TESTROOM_NODE_ID)) {
					testRoomCount++;
				}
			}

			// With only match rooms, a random test room is chosen. If none exists either, nothing
			// is fetched.
			if (index < 0) {
				int testRoomIndex = 0;
				int testChooseIndex;
				if (testRoomCount > 0) {
					testChooseIndex = new Random().nextInt(testRoomCount);
					for (int i = m_pGame.gameRoomList.size() - 1; i >= 0; i--) {
						TreeNode node = m_pGame.gameRoomList.get(i);
						if (node.gameID.equals(OLDER_TESTROOM_NODE_ID)) {
							if (testRoomIndex == testChooseIndex) {
								index = i;
								break;
							}
							testRoomIndex++;
						}
					}
				}
			}

			if (index < 0) {
				for (int i = m_pGame.gameRoomList.size() - 1; i >= 0; i--) {
					TreeNode node = m_pGame.gameRoomList.get(i);
					if (node.roommode.equals(String.valueOf(3))) {
						continue;
					}
					if (index == -1) {
						index = i;
					}
					if (node.currentPlayer < minCount) {
						index = i;
						minCount = node.currentPlayer;
					}
				}
			}
			if (index < 0) {
				return;
			}
			if (index == 0) {
				CLog.i("index=" + index);
			}

			CLog.i("minCount" + minCount);
		}
		GamePlayState.isSimulatorQuickStartCanceled = false;
		isButtonCanPress = false;
		GamePlayState.isInBatchProtocal = false;
		m_pGame.iRoomSelected = index;
		GamePlayState.processbarType = 1;
		GamePlayState.isEnterByQuicKStart = false;
		// The flag and timestamp let update stop this fetch after 10 s. Other entry points call
		// stopGetUserInfo before starting their own login.
		GamePlayState.isGettingUserInfo = true;
		getUserInfoTime = System.currentTimeMillis();
		m_pGame.loginToZensatraTableListLobby();

	}

	/**
	 * Logs into the table lobby of the room at index in quick-start mode. A negative index is
	 * ignored; match rooms require sign-up first.
	 */
	public void quickStartMsg(int index) {

		if (index < 0) {
			return;
		}

		// 停止获取用户信息
		if (GamePlayState.isGettingUserInfo) {
			m_pGame.stopGetUserInfo(true);
		}

		GamePlayState.isSimulatorQuickStartCanceled = false;
		isButtonCanPress = false;
		GamePlayState.isInBatchProtocal = false;
		if (m_pGame.iRoomMode == 3) {
			int count = 0;
			while (GamePlayState.isCheckingUserApplyInfo) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				count++;
				if (count > 10) {
					break;
				}
			}
			if (GamePlayState.isCheckingUserApplyInfo) {
				return;
			}
			if (!GamePlayState.IsCurrentUserApplyed) {
				m_pGame.iRoomSelected = index;
				m_pGame.showSystemDialog("提示", "比赛专用房间，需要报名才可以进入。", "确定", "取消", LoginConst.DIALOG_MATCHAPPLY);
				return;
			}
		}
		GamePlayState.processbarType = 2;
		m_pGame.showProgressBar(null, "载入游戏列表，请稍候...", true);
		m_pGame.iRoomSelected = index;
		// iRoomMode is set back to 4 after the match check has used it.
		m_pGame.iRoomMode = 4;
		GamePlayState.isEnterByQuicKStart = true;
		m_pGame.loginToZensatraTableListLobby();
	}

	@Override
	public void didDeviceShake() {
		// Shaking the device signs in, but only while signInPanel exists.
		if (signInPanel != null) {
			signInPanel.onButtonSignIn();
		}
	}

	@Override
	public void close() {
		((GlGame) (Platform.getApplication())).setIsAccelerometerEnabled(false);
		// Stops the polling loop after its current sleep, and cancels any user-info fetch so
		// update in the next state does not wait on it.
		isPlayerCountTreadLive = false;
		GamePlayState.isGettingUserInfo = false;
		m_pGame.saveCurUsrData();
		m_pGame.hideSoftKeyboard();
		m_pGame.removeSystemComponent();
		if (pushPanel != null) {
			pushPanel.setVisiable(false);
		}

		TData.gameLogout(m_pGame);
	}

	@Override
	public void touchBegan(Touch[] touches, int iCount) {
		// A touch outside a visible sign panel or task dialog only closes it. All other touches go
		// to the broadcast panel and then the components.
		if (signInPanel != null && signInPanel.isVisiable() && (!Math2D.isPointInRectangle(touches[0].x, touches[0].y, signInPanel.getXInParent(), signInPanel.getYInParent(),
				signInPanel.getWidth(), signInPanel.getHeight()))) {
			signInPanel.setVisiable(false);
		} else if (mTaskDialog != null && mTaskDialog.isVisiable() && (!Math2D.isPointInRectangle(touches[0].x, touches[0].y, mTaskDialog.getXInParent(), mTaskDialog.getYInParent(),
				mTaskDialog.getWidth(), mTaskDialog.getHeight()))) {
			mTaskDialog.setVisiable(false);
		} else {
			BroadScrollPanel.getInstance().touchBegan(touches[0]);
			super.touchBegan(touches, iCount);
		}
	}

	@Override
	public void touchMoved(Touch[] touches, int iCount) {
		BroadScrollPanel.getInstance().touchMoved(touches[0]);
		super.touchMoved(touches, iCount);
	}

	@Override
	public void touchEnded(Touch[] touches, int iCount) {
		BroadScrollPanel.getInstance().touchEnded(touches[0]);
		super.touchEnded(touches, iCount);
	}

	@Override
	public void onTouchBegan(Touch touch) {

	}

	@Override
	public void onTouchMoved(Touch touch) {

	}

	@Override
	public void onTouchEnded(Touch touch) {

	}

	@Override
	public void run() {
		// Builds the query from every roomid once, then polls until close() clears the flag,
		// sleeping three minutes between requests. A failed request leaves data null and skips the
		// update.
		isPlayerCountTreadLive = true;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < m_pGame.gameRoomList.size(); i++) {
			TreeNode node = m_pGame.gameRoomList.get(i);
			if (i != 0) {
				buffer.append(',');
			}
			buffer.append(node.roomid);
		}

		URL url = null;
		try {
			url = new URL(playerCountUrl + buffer.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		if (url != null) {
			CLog.i(playerCountUrl + buffer.toString());
			while (isPlayerCountTreadLive) {
				byte[] data = null;
				try {
					data = SystemUtil.getByteFromStream(((HttpURLConnection) url.openConnection()).getInputStream());
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				int[] roomPeopleCounts = new int[m_pGame.gameRoomList.size()];
				if (data != null) {
					CLog.i("get people num:" + Define.getString(data));
					// 解析 "id:num,id:num" 格式的人数数据
					int allpeople = 0;
					int start = -1;
					int endIndex = 0;
					int dataLen = data.length + 1;
					// Parses "id:num,id:num" by position: the n-th number is given to gameRoomList
					// entry n, and the ids are ignored. The extra last index ends the final entry
					// without reading data. For example, "12:30,15:7" sets room 0 to 30 and room 1
					// to 7.
					for (int i = 0; i < dataLen; i++) {
						if (i < dataLen - 1 && data[i] == ':') {
							start = i + 1;
						} else if (i == dataLen - 1 || (data[i] == ',' && start > 0)) {
							if (start >= 0 && endIndex < roomPeopleCounts.length) {
								int num = 0;
								for (int j = start; j < i; j++) {
									num = num * 10 + (data[j] - '0');
								}
								roomPeopleCounts[endIndex] = num;
								TreeNode node = m_pGame.gameRoomList.get(endIndex);
								node.currentPlayer = num;
								allpeople += BigRoomButton.getOnlineNumDummy(node.bigRoomType, num);
								// _roomPeopleCount stores only the first 100 rooms.
								if (endIndex < 100) {
									m_pGame._roomPeopleCount[endIndex] = num;
								}
								endIndex++;
							}
							start = i + 1;
						}
					}
					switch (index_room) {
					case INDEX_ROOM_LIST:
						// With the full list open the total is shown directly; a big-room group
						// recomputes its own total.
						if (mCurBigRoomList == m_pGame.gameRoomList) {
							if (allpeople > 10000)
								allpeople = 4253;
							nowpeoplecount = "当前在线人数: " + allpeople;
						} else {
							updateRoomonline();
						}
						break;
					default:
						break;
					}
					updateBigRoomOnline();
				}
				CLog.i("nowpeoplecount --> " + nowpeoplecount);
				try {
					Thread.sleep(3 * 60 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sums the shown counts of the current list, leaving out match, type-8 and test rooms.
	 */
	private void updateRoomonline() {
		int allpeople = 0;
		int i = 0;
		int num = mCurBigRoomList.size();
		for (; i < num; i++) {
			TreeNode node = mCurBigRoomList.get(i);
			if (node.bigRoomType != 8 && node.bigRoomType != 6 && !node.gameID.equals(OLDER_TESTROOM_NODE_ID)) {
				allpeople += BigRoomButton.getOnlineNumDummy(node.bigRoomType, node.currentPlayer);
			}
		}
		nowpeoplecount = "当前在线人数: " + allpeople;
	}

	public void netResultTaskList() {
		// 拿到 数据 初始化 新手任务 界面
		if (m_pGame.mNewerCode == 1 || m_pGame.mNewerCode == 2) {
			if (m_pGame.vTaskList != null && m_pGame.vTaskList.size() > 0) {
				logoMidX = Platform.screenWidth / 2 - getScaleNum(25);
				taskBtn.setVisiable(true);
				byte num = m_pGame.allAnimShow[2];
				if (num < 10 && m_pGame.mNewerCode == 1) {
					m_pGame.updateAnimConfig(2, (byte) 10);
				}
				if (mTaskDialog == null) {
					addTaskDialog();
				}
				mTaskDialog.setData(m_pGame.vTaskList);
			}

			m_pGame.updateAnimConfig(3, (byte) 2);
			// 跳转出去后回来继续显示新手任务
			if (m_pGame.mNewerCode == 1) {
				isNeedTask = true;
			} else {
				isNeedTask = false;
			}
		} else if (m_pGame.mNewerCode == -1) {
			m_pGame.updateAnimConfig(3, (byte) 1);

			logoMidX = Platform.screenWidth / 2;
			taskBtn.setVisiable(false);
			isNeedTask = false;
		} else {
			byte num = m_pGame.allAnimShow[3];
			if (num == 1) {
				netResultTaskList();
			}
		}
	}

	private void netGoGoldEgg() {
		// Builds a GET query with area, num id, the MD5 of sessionid and area type 1. The reply
		// goes to m_pGame.mINetCallBack.
		StringBuffer postSbf = new StringBuffer(IPConst.GO_GOLDEGG.getUrl());
		postSbf.append("&areaid=").append(GamePlayState.areaid);
		postSbf.append("&numid=").append(m_pGame.lobbyPlayerData.numid);
		byte[] session = m_pGame.lobbyPlayerData.sessionid;
		String sessionText = CAgEncrypt.getMD5Text(session);
		postSbf.append("&sessionid=").append(sessionText);
		postSbf.append("&areatypeid=").append(1);
		postSbf.append("&datatype=json");
		NetManager netMgr = NetManager.getInstance();
		netMgr.netGet(IPConst.GO_GOLDEGG, 0, postSbf.toString(), m_pGame.mINetCallBack);
	}

	/**
	 * Reads "<userid>.signed" and compares its text with today's yyyyMMdd date. A missing file or
	 * no player counts as not signed.
	 */
	private boolean isUserSignedToday() {
		if (m_pGame.lobbyPlayerData != null) {
			String username = Define.getString(m_pGame.lobbyPlayerData.userid);
			if (RecordStore.isFileExists(username + ".signed")) {
				byte[] data = RecordStore.loadDataFromFile(username + ".signed");
				String dateStr = new String(data);
				if (getDateToday().equals(dateStr)) { return true; }
			}
		}
		return false;
	}

	/**
	 * Overwrites the same file with today's date, which isUserSignedToday checks.
	 */
	private void saveUserSignedState() {
		if (m_pGame.lobbyPlayerData != null) {
			String username = Define.getString(m_pGame.lobbyPlayerData.userid);
			String dateStr = getDateToday();
			byte[] bytes = dateStr.getBytes();
			RecordStore.saveDataToFile(bytes, bytes.length, username + ".signed");
		}
	}

	private String getDateToday() {
		// Formats today's date in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		return format.format(new Date());
	}

}
