/*
 * Holds the client's user-facing prompt strings and the numeric codes for login steps, dialog
 * kinds, progress bar kinds and screen states. The screen-state numbers also index
 * texturesInState, which lists texture ids per screen, so the state numbering and that table must
 * stay aligned. Several code groups reuse or skip numbers, so codes compare meaningfully only
 * within their own group.
 */
package constant;

public class LoginConst {

	/**
	 * The Normal and LongHu variants of each quit prompt hold the same text.
	 */
	public final static String queryForQuitAppNormal 				= "是否确认退出？";
	public final static String queryForQuitAppLongHu 				= "是否确认退出？";
	public final static String queryForQuitAppNormalInPlay 	= "游戏还没结束，现在退出会被扣分。您确定要退出吗？";
	public final static String queryForQuitAppLongHuInPlay		= "游戏还没结束，现在退出会被扣分。您确定要退出吗？";
	
	public final static String queryForQuitGame					= "你确定要退出本桌吗？";
	public final static String queryForQuitGameInPlay				= "游戏还没有结束，现在离开将会被扣分，你真的要退出吗？";

	public final static String queryForQuitGameOnlyYou				= "如果您想要离开本桌，其余3位玩家将不能正常游戏，是否确认离开？";



	public final static String queryForNetworkError = "网络断开，请按确定重新链接。";

	public final static String tipForSessionError = "该账号在其他设备登陆，无法获取具体信息，请保证该账号的唯一设备登陆状态。";


	public final static String enterRoomMsg = "载入游戏列表，请稍候...";
	public final static String enterGameMsg = "正在入座，请稍候...";
	public final static String quitGameMsg 	= "等待退出，请稍候...";

	/**
	 * Step numbers are not unique: STEP_CHECK_ZENSATRA_GAME_VER, STEP_CHECK_ZENSATRA_LOBBY_VER and
	 * STEP_LOBBY_AUTO_UPDATE are all 3, and 4, 5, 6 and 7 are each shared too. A step value alone
	 * does not tell which name is meant, and a Java switch cannot list two names with the same
	 * value as separate cases.
	 */
	public final static int STEP_CLOSE 		= 0;
	public final static int STEP_ENCRYPT_VER 	= 1;
	public final static int STEP_ENCRYPT_KEY 	= 2;
	public final static int STEP_CHECK_ZENSATRA_GAME_VER 	= 3;
	public final static int STEP_CHECK_ZENSATRA_LOBBY_VER 	= 3;
	public final static int STEP_LOBBY_AUTO_UPDATE		= 3;
	public final static int STEP_LOBBY_CHECK_VER 	= 4;
	public final static int STEP_LOBBY_PLAYER_CONNECT 	= 5;
	public final static int STEP_LOBBY_REQ_FILEVERSION	= 6;
	public final static int STEP_PLAYER_CONNECT 	= 4;
	public final static int STEP_NORMAL				= 5;
	public final static int STEP_REQ_ROOM_INFO 	= 5;
	public final static int STEP_REQ_JOINQUENE 	= 6;
	public final static int STEP_PLAYER_LEAVE 	= 6;
	public final static int STEP_PLAYER_MYTIMEOUT 	= 7;
	public final static int STEP_LOBBY_REQ_FILE	= 7;
	public final static int STEP_LOBBY_REQ_PROPATTR	= 8;

	/**
	 * Dialog kinds are bytes; 10 and 19 are unused, and the deprecated entries still hold their
	 * numbers.
	 */
	public final static byte DIALOG_MESSAGE = 0;
	public final static byte DIALOG_QUERY_BACK = 1;
	public final static byte DIALOG_QUERY_NETWORK = 2;
	public final static byte DIALOG_UPDATE = 3;
	public final static byte DIALOG_AUTOQUEUE = 4;
	public final static byte DIALOG_RECONNECT = 5;
	public final static byte DIALOG_EXITAPP = 6;
	public final static byte DIALOG_MATCHAPPLY = 7;
	public final static byte DIALOG_NEXTBROAD = 8;
	public final static byte DIALOG_CHANGETABLE = 9;
	public final static byte DIALOG_QUERYUSEPROPS = 11;
	public final static byte DIALOG_QUREYFORKICK = 12;
	public final static byte DIALOG_REENTERROOM = 13;
	public final static byte DIALOG_QUERY_NETWORK_SET = 14;
	@Deprecated
	public final static byte DIALOG_QUERYBUYPROPS = 15;
	public final static byte DIALOG_QUERYTOCHARGE = 16;
	public final static byte DIALOG_DOWNLOADKUNSHANAPP = 17;
	public final static byte DIALOG_LAUNCHLOADKUNSHANAPP = 18;
	public final static byte DIALOG_QUITROOKIE = 20;
	public final static byte DIALOG_TOROOKIE = 21;
	public final static byte DIALOG_REGISTER = 22;
	public final static byte DIALOG_REGISTER2 = 23;
	public final static byte DIALOG_USER_PROPS = 24;
	public final static byte DIALOG_USER_TICKET = 25;
	public final static byte DIALOG_EXCHANGE_TICKET = 26;
	public final static byte DIALOG_QUERYTOCHARGEBYAIBEI = 27;
	public final static byte DIALOG_QUERYTOCHARGE2 = 28;
	@Deprecated
	public final static byte DIALOG_QUERYBUYEGGBAG = 29;
	public final static byte DIALOG_QUERYPERFECTINFO = 30;
	public final static byte DIALOG_TO_REALNAME = 31;

	/**
	 * Progress bar kinds run from 0 to 9, with PROGRESSBAR_TYPE_NONE as 0.
	 */
	public final static int PROGRESSBAR_TYPE_NONE = 0;
	public final static int PROGRESSBAR_TYPE_LOBBY_TO_TABLELIST = 1;
	public final static int PROGRESSBAR_TYPE_LOBBY_QUICKSTARTTOGAME = 2;
	public final static int PROGRESSBAR_TYPE_TABLELIST_TO_GAME = 3;
	public final static int PROGRESSBAR_TYPE_TABLELIST_QUICKSTARTTOGAME = 4;
	public final static int PROGRESSBAR_TYPE_WAITINGFORQUIT = 5;
	public final static int PROGRESSBAR_TYPE_AUTOQUEUE = 6;
	public final static int PROGRESSBAR_TYPE_EXCHANGEROOM = 7;
	public final static int PROGRESSBAR_TYPE_BUY_USE = 8;
	public final static int PROGRESSBAR_TYPE_TOCHARGE = 9;

	//窗口切换表
	public final static int STATE_LOGIN_TO_SERVER =0;
	/**
	 * States 10 to 13 are taken by the test codes below, and the screen states resume at 14.
	 */
	public final static int STATE_GAME_ROOM_LIST  =1;
	public final static int STATE_GAME_ROOM		  =2;
	public final static int STATE_ROOKIE		  =3;
	public final static int STATE_GAME_SCREEN	  =4;
	public final static int STATE_START_SCREEN	  =5;
	@Deprecated
	public final static int STATE_SET_SCREEN	  =6;
	public final static int STATE_HELP_SCREEN	  =7;
	public final static int STATE_REGISTER_SCREEN  =8;
	public final static int STATE_ALIEN_LOAD  	  =9;
	public final static int STATE_SPLASH  	  	  = 14;
	public final static int STATE_WEB_URL  	  	  = 15;
	public final static int STATE_PERSON_CENTER   =16;
	public final static int STATE_LOVE_CENTER 	  =17;
	public final static int STATE_FRIEND_CENTER   =18;
	public final static int STATE_RECORD_AWAED 	  =19;
	/**
	 * STATE_SHOP is 20, the last of the 21 rows in texturesInState, so a higher state number would
	 * index past the end.
	 */
	public final static int STATE_SHOP 	  = 20;

	/**
	 * These test codes share the state numbering at 10 to 13, and each has its own row in
	 * texturesInState. Row 14 is STATE_SPLASH's {11}, so a new state needs its row placed at
	 * exactly its number.
	 */
	public final static int COMPONENT_TEST =10;
	public final static int EDITFIELD_TEST = 11;
	public final static int CARD_TEST = 12;
	public final static int GMAESCREEN_TEST = 13;

	// 各窗口状态所需的纹理，下标即状态号
	public final static int[][] texturesInState = {
		{2, 7},			// STATE_LOGIN_TO_SERVER
		{2, 0, 9, 10},	// STATE_GAME_ROOM_LIST
		{2, 0},			// STATE_GAME_ROOM
		{1, 4, 5, 10},	// STATE_ROOKIE
		{1, 4, 5},		// STATE_GAME_SCREEN
		{2, 8},			// STATE_START_SCREEN
		{2, 6},			// STATE_SET_SCREEN
		{2, 6, 4},		// STATE_HELP_SCREEN
		{2},			// STATE_REGISTER_SCREEN
		{2, 7},			// STATE_ALIEN_LOAD
		{},				// COMPONENT_TEST
		{},				// EDITFIELD_TEST
		{2, 4, 5},		// CARD_TEST
		{2, 4, 5},		// GMAESCREEN_TEST
		{11},			// STATE_SPLASH
		{2},			// STATE_WEB_URL
		{2, 0, 9},		// STATE_PERSON_CENTER
		{2, 6},			// STATE_LOVE_CENTER
		{2, 0},			// STATE_FRIEND_CENTER
		{2, 9},			// STATE_RECORD_AWAED
		{2, 9},			// STATE_SHOP
	};
}
