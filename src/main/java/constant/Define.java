/*
 * Holds the game's compile-time switches, server ids, version numbers, small numbered state codes
 * and a few static helpers. The helpers convert between Java strings and fixed-size,
 * zero-terminated GBK byte buffers. string2Byte fills such a buffer, and getString and
 * getStringLen read it back up to the first zero byte. Further checks cover seat indexes, real
 * names and mobile numbers. A few fields are non-final and act as process-wide mutable settings.
 */
package constant;

import constant.enums.Qudao;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class Define {
	/**
	 * string2Byte and getString both use this charset, so a buffer written by one reads back
	 * correctly through the other.
	 */
	public static final String encoding = "GBK"; // 编码
	
	public static final int TIMERDELAY = 2; 	//TIMER
	
	public static final boolean USE_LIST_BETWEEN_THREAD = true;
	
	public static final char INTERN_CHAR = '\n';
	
	public static final String GAMENAME = "淮安掼蛋(接风)"; 
	public static final String ANDROID_CLIENT_VER = "2.1";
	/**
	 * Unlike the final switches around it, this field, bIndexRealName_, isFormLobby and
	 * isTTVersion are plain statics, so any code can change them at run time and every reader sees
	 * the change.
	 */
	public static Qudao currentQuDao = Qudao.MAIN;
	public static byte bIndexRealName_ = 0;

	public static final long SENSORUPDATEINTERVAL = 200;
	public static final int MOTION_COUNT = 96;
	public static final boolean IS_LOAD_ALL_BBM = false;
	
	public static final boolean INNERNET_TEST = false;
	public static final boolean useTestCode = false;
    public static final boolean IS_SKIP_PLAYERCONFIG = true;
    public final static boolean isPlayBgMusic = true;
    public final static boolean IS_REMOVE_CARD_WHEN_PRESS_BUTTON = true;
    public final static boolean REMOTE_DEBUG = false;
    public static final boolean IS_FADE_IN_ONLY = true;
    public static final boolean isAddKeyControl = false;
    public static final boolean isLongHuVersion = false;
    public static final boolean isLaunchFromAlien = false;
    public static final boolean isNeedRealName = true;
    // 是否默认从大厅进入
    public static boolean isFormLobby = false;
    public static final int LOBBY_VERSION = 9418839;
    public static final int TT_APPID_ZENSATRA = 15;
    public static boolean isTTVersion = false;
    public static final int GAME_VERSION_MAJOR = 1;
    public static final int GAME_VERSION_MINOR = 1;
    
    public static final String configServerAddr = "http://config.example:5002/Chess/gipai_login2.asp?";
	
    public static final int ENCRYPT_VERSION = 1;
    
    // 掼蛋
    public static final int OLDER_ZENSATRA_NODE_ID = 1272;
	public static final int DEFAULT_AREA_ID = 1000;
	public static final int ZENSATRA_GAMEIDFORMATCH =290;
	public static final int ZENSATRA_GAMEIDFORCOMMON = 347;  
	public static final int ZENSATRA_GAME_VERSION = 120090702; // 掼蛋游戏版本号
	public static final int ZENSATRA_LOBBY_VERSION = 20081117; // 掼蛋大厅版本号
	public static final int DEFAULT_MATCH_ID = 7854;
	public static final int TOP_SCORE_RANK = 20;
	public static final int ZENSATRA_TOPRANK_TYPE = 4;
	public static final int ZENSATRA_TOPCHARM_TYPE = 8;
	public static final int ZENSATRA_MATCHID = 26;
	public static final int AREA_TYPE_ID = 1;
	public static final int START_CHANGE_BUTTON_HALFMARGIN = 30;
    
    public static final String toaiyouxiservice = "http://portal.example/index.php/ipad/ctcom/";
    public static final String tochargeservice ="http://portal.example/index.php?m=ipad&c=android";
    public static final String kunshanPackage = "com.kunshan.main";

    
    /**
     * Each prefixed group below numbers its own values from 0, with its Null entry as 0, so one
     * number means different things in different groups.
     */
    public final static int gsNull = 0;
    public final static int gsContribution = 1;
    public final static int gsOutCard = 2;
    public final static int gsWin = 3;
    
    public final static int grNull = 0;
    public final static int grNoCatch = 1;
    public final static int grSingleCatch = 2;
    public final static int grDoubleCatch = 3;
    
    public final static int tsNull = 0;
    public final static int tsContribution = 1;
    public final static int tsReContribution = 2;
    public final static int tsKang = 3;
    
    public final static int lsNull = 0;
    public final static int lsContribution = 1;
    public final static int lsReContribution = 2;
    public final static int lsOutCard = 3;
    public final static int lsPass = 4;
    public final static int lsFirst = 5;
    public final static int lsSecond = 6;
    public final static int lsThird = 7;
    public final static int lsLast = 8;
    
    public final static int csNull = 0;
    public final static int csRun = 1;
    public final static int csRelink = 2;
    public final static int csLooker = 3;
    
    public final static int MIN_PLAYER = 4;

    public final static int emNormal = 0;	// 普通房间，可以小结算后退出
    public final static int emForcPlaying = 1; // 游戏中途退出扣分
    public final static int emForcFree = 2;		// 免费房，游戏中途退出不扣分
    
    public final static int GAMINGDELAYTIME = 31;
    public final static int NULLDELAYTIME = 61;
    
    public final static long PASS_SHOW_TIME = 2000;
    
    public static final int _MAX_PATH = 260;
    
	public final static int MAX_PLAYER = 4;	// 系统支持的最大游戏人数
	
	public static final int MAX_USERNAMELENGTH = 15;
	public static final int SYSTEM_BROAD_HEIGHT = 50;
	public static final int SYSTEM_BROAD_ACCTIME = 1000;
	
	public static final int MAX_CONNECT_TIMEOUT = 10000;
	public static final int MAX_LOGIN_TIME = 30000;
	public static final int MAX_TRUST_TIME = 3;
	public static final int SYSTEM_BROAD_MAX = 10;
	public static final int SYSTEM_BROAD_RAPID = 4;
	public static final int SYSTEM_BROAD_NORMAL = 1;
	
	public static final int TRUST_ID = 9998;
	public static final int UN_TRUST_ID = 9999;
	public static final String TRUST_TEXT = "托管中";
	
	
    public static final boolean LOGIN_ORIGINAL_SERVER = false;
	
	/**
	 * Valid seats run from 0 to MAX_PLAYER - 1, that is 0 to 3; INVAIN_SEAT (-1) and 4 both return
	 * false.
	 */
	public static final boolean IsValidSeat(int seat) 
	{
		return ((seat >= 0) && (seat < MAX_PLAYER));
	}
	
	public static final int INVAIN_SEAT = -1;
	
	public final static int omSize = 0;
	public final static int omCount = 1;
	public final static int omColor = 2;
	
	public final static void string2Byte(String user, byte []bytes)
	{
		// Zeroing the whole buffer first leaves a terminator after a short string: "ab" written
		// into 15 bytes fills bytes 0-1 and leaves 2-14 at zero, which getString reads back as
		// "ab". If the charset is unsupported, data stays empty and the buffer stays all zero.
		Arrays.fill(bytes, (byte)0);
		byte data[] = {};
		try {
			data = user.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A longer string is cut by byte count, not by character, and then fills the buffer with
		// no zero left, so getString reads the whole buffer.
		int nLength = Math.min(data.length, bytes.length);
		System.arraycopy(data, 0, bytes, 0, nLength);
	}
	
	/**
	 * Decodes up to the first zero byte, or the whole array if none: {0x41, 0x42, 0, 0x43} gives
	 * "AB". Returns null if the charset is unsupported.
	 */
	public final static String getString(byte[] bytes)
	{
		int nLength = bytes.length;
		for (int i = 0; i < bytes.length; ++i)
		{
			if (bytes[i] == 0)
			{
				nLength = i;
				break;
			}
		}
		String str = null;
		try {
			str = new String(bytes, 0, nLength, encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Same scan as getString, but it returns the byte count before the first zero: 2 for {0x41,
	 * 0x42, 0}, or bytes.length when there is no zero.
	 */
	public final static int getStringLen(byte[] bytes)
	{
		int nLength = bytes.length;
		for (int i = 0; i < bytes.length; ++i)
		{
			if (bytes[i] == 0)
			{
				nLength = i;
				break;
			}
		}
		return nLength;
	}
	
	// 传入的名字是否是中文名
	public static boolean isAChineseName(String name) {
		// Accepts 2 to 4 characters, each with a code above 256: "张三" passes and "Tom" fails. Any
		// character above 256 passes, Chinese or not.
		if (name == null || name.length() < 2 || name.length() > 4)
			return false;
		for (int i = 0; i < name.length(); ++i) {
			int c = (int)name.charAt(i);
			if (c <= 256)
				return false;
		}
		return true;
	}
	
	// 是否手机的号码
	public static boolean isAPhoneNum(String num) {
		// Requires exactly 11 ASCII digits, checked from the last character back; nothing else is
		// tested, so "00000000000" passes.
		if (num == null || num.length() != 11)
			return false;
		for (int i = 10; i >= 0; --i) {
			char dight = num.charAt(i);
			if (dight < '0' || dight > '9')
				return false;
		}
		return true;
	}


}
