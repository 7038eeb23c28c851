/*
 * Holds one player's login record and serialises it for protocol 10102. read() first calls
 * reset(), then fills the fields in a fixed order and builds a display nickname. It stops early
 * when the optional trailing fields are absent from the stream. write() sends the core fields in
 * the same order, but not the trailing IP and time fields. The int constants are result codes,
 * which getErrorMsg() turns into text for the user.
 */
package lobby;

import constant.Define;
import constant.enums.Qudao;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Sendable;

import system.CLog;

import util.DrawUtil;

/**
 * 玩家数据
 * 
 */
public class PlayerData implements Sendable {
	/** 成功 */
	public static final int SUCCESS = 0;
	/** 需注册 */
	public static final int PTUSER_NEED_REGISTER = 2;
	/** 未知用户ID */
	public static final int UNKNOW_USERID = 3;
	/** 错误密码 */
	public static final int INVALID_PASSWORD = 4;
	/** 未知用户类型 */
	public static final int UNKNOW_USERTYPE = 5;
	/** 本类认证时,用户类型错误 */
	public static final int LOCALAUTH_USERTYPE_ERR = 6;
	/** 玩家中心发送错误 */
	public static final int PLAYERCENTER_SEND_ERR = 7;
	/** 发送pt服错误 */
	public static final int PTSVR_SEND_ERR = 8;
	/** 无pt信息 */
	public static final int NO_PTINFO = 9;
	/** 无权限(是否能进入大厅) */
	public static final int NO_AUTHFLAG = 10;
	/** 数据库错误 */
	public static final int DBERR = 11;
	/** 数据库连接获取失败 */
	public static final int DBCONNERR = 12;
	/** 被禁玩家 */
	public static final int FORBID_USERID = 13;
	/** 封停理由:玩家自愿 */
	public static final int LOCK_BY_USER_SELF = 14;
	/** 硬件被封 */
	public static final int INVALID_HARDWARE = 15;
	/** pt服超时 */
	public static final int PT_TIME_OUT = 16;
	/** 发送PC服错误 */
	public static final int PC_SEND_ERR = 17;
	/** pc服超时 */
	public static final int PC_TIME_OUT = 18;
	/** 发送AD服错误 */
	public static final int AD_SEND_ERR = 19;
	/** ad服超时 */
	public static final int AD_TIME_OUT = 20;

	/**
	 * A code with no case in getErrorMsg, such as 21 or 22, gets the default wrong-credentials
	 * message.
	 */
	public static final int AUTH_SENDERR = 23;
	/** 验证超时 */
	public static final int AUTH_TIMEOUT = 24;
	/** 验证太频繁被封 */
	public static final int AUTH_TOO_FREQUENTLY = 25;
	/** 登录太频繁被封 */
	public static final int IP_TOO_FREQUENTLY = 26;
	/** 密码重试次数过多 */
	public static final int PASS_ERR_OVER_TIMES = 27;
	/** 短信重试次数过多 */
	public static final int SMS_ERR_OVER_TIMES = 28;
	// 同ip密码重试次数过多
	public static final int IPPASS_ERR_OVER_TIMES = 29;
	/** 短信服务发送协议失败 */
	public static final int SMS_SEND_ERR = 30;
	/** 短信验证码错误 */
	public static final int INVALID_SMSCODE = 31;
	/** 无短信验证码 */
	public static final int NO_SMSCODE = 32;

	/**
	 * ADMIN, SHOW_MESSAGE, LOCKUSER, LOCKCHAT, VIP and LOCKMAC have the values 1, 1, 2, 4, 8 and
	 * 16. Because SHOW_MESSAGE shares 1 with ADMIN, getErrorMsg treats the value 1 as a request to
	 * show errmsg.
	 */
	public static final int ADMIN = 1;
	/** useerror错误码 服务器返回错误 */
	public static final int SHOW_MESSAGE = 1;
	public static final int LOCKUSER = 2;
	/** 聊天被封 */
	public static final int LOCKCHAT = 4;
	/** 硬件是否被封 */
	public static final int LOCKMAC = 16;
	public static final int VIP = 8;
	/** 令牌错误 */
	public final static int INVALID_SESSIONID = 72;
	/**
	 * Each session code (72, 74, 75 and 76) has its own message in getErrorMsg.
	 */
	public final static int NO_SESSIONID = 74;
	public final static int INVALID_SESSIONID_PC = 75;
	public final static int INVALID_SESSIONID_IP = 76;
	/** 协议ID */
	public static final int XY_ID = 10102;
	/** 标志类型: 正确的包或错误包 */
	public byte flag;

	/**
	 * Copied as exactly 16 raw bytes in both write and read. reset() does not clear it.
	 */
	public byte sessionid[] = new byte[16];
	/** 用户ID */
	public byte userid[] = new byte[51];
	/** 平台ID */
	public byte ptid[] = new byte[51];
	/** 平台数字ID */
	public byte ptnumid[] = new byte[51];
	/** 昵称 */
	public byte nickname[] = new byte[21];

	/**
	 * The display name, set only in read(). It is the nickname if that is non-empty, otherwise
	 * userid, cut at the first '@' on the KUANSHAN channel. It is never written out.
	 */
	public String nicknameString;

	/** 内部ID */
	public int numid;
	/** 头像ID */
	public int head;
	/** 性别 0:男 1:女 */
	public byte sex;
	/** 权限控制位 */
	public int right;

	/** eidtion 专用字段 */
	public int elimited;
	public int eprotected;
	public int eUsedTime;
	public int eUsedDays;
	public int eLevel;
	public int nVipid;
	public int nAreaTypeID;

	public boolean bHasSpecialProp;

	public byte errmsg[] = new byte[101];
	public byte protecturl[] = new byte[255];
	// IP地理信息存放的区域
	public int iparea;
	public int sp;

	public int lastip;
	public int lastiparea;
	public int lastsp;
	public long vipendtime;

	public int regtime;

	public PlayerData() {
		reset();
	}

	public boolean isVip() {
		return nVipid != 0;
	}

	public long lastleavetime;

	public int onlinetime;
	public int breaktime;

	/**
	 * Runs before each read. It does not touch sessionid, nicknameString, the IP fields,
	 * vipendtime or regtime; read() overwrites those only when it reaches them.
	 */
	void reset() {
		flag = -1;
		numid = 0;
		sex = 0; // 0:男 1:女
		head = 0;
		right = 0;
		// 初始化数据
		elimited = 0;
		eprotected = 0;
		eUsedTime = 0;
		eUsedDays = 0;
		eLevel = 0;
		nVipid = 0;
		nAreaTypeID = 0;
		Arrays.fill(this.protecturl, (byte) 0);
		Arrays.fill(this.userid, (byte) 0);
		Arrays.fill(this.ptid, (byte) 0);
		Arrays.fill(this.ptnumid, (byte) 0);
		Arrays.fill(this.nickname, (byte) 0);
		Arrays.fill(this.errmsg, (byte) 0);
		bHasSpecialProp = false;

		lastleavetime = 0;
		onlinetime = 0;
		breaktime = 0;
	}

	/** 发送 */
	@Override
	public int write(Bostream bos) throws BiosException {
		// Records the stream length first and returns the difference, which is the number of bytes
		// this record added. For example, a start of 100 and an end of 600 returns 500.
		int off = bos.length();
		bos.write(flag);
		bos.write(numid);
		bos.write(userid);
		bos.write(ptid);
		bos.write(ptnumid);
		bos.write(nickname);
		bos.write(sex);
		bos.write(head);
		bos.write(right);
		bos.raw_write(sessionid, 0, 16);
		bos.write(elimited);
		bos.write(eprotected);
		bos.write(eUsedTime);
		bos.write(eUsedDays);
		bos.write(eLevel);
		bos.write(errmsg);
		bos.write(nVipid);
		bos.write(nAreaTypeID);
		bos.write(protecturl);
		// vipendtime is sent as a 32-bit int. read() takes it back with readUnsignedInt into a
		// long.
		bos.write((int) vipendtime);
		bos.write(regtime);
		return bos.length() - off;
	}

	/** 接收 */
	public void read(Bistream bis) throws BiosException {
		reset();
		int len;
		flag = bis.readByte();
		numid = bis.readInt();
		bis.read(userid);
		bis.read(ptid);
		bis.read(ptnumid);
		bis.read(nickname);
		// If decoding gives null or an empty string, the branch below uses userid instead.
		nicknameString = Define.getString(nickname);

		if (null == nicknameString || nicknameString.length() == 0) {

			nicknameString = Define.getString(userid);

			if (Define.currentQuDao == Qudao.KUANSHAN) {
				int pos = nicknameString.indexOf('@');
				if (pos != -1) {
					nicknameString = nicknameString.substring(0, pos);
				}
			}
		} else {
			// A non-empty nickname is passed through DrawUtil.changeNickname with 76 as its second
			// argument.
			nicknameString = DrawUtil.changeNickname(nicknameString, 76);
		}

		sex = bis.readByte();
		head = bis.readInt();
		right = bis.readInt();
		bis.raw_read(sessionid, 0, 16);
		elimited = bis.readInt();
		eprotected = bis.readInt();
		eUsedTime = bis.readInt();
		eUsedDays = bis.readInt();
		eLevel = bis.readInt();

		// 预读错误信息长度,越界则抛出异常
		len = bis.readUnsignedByte();
		if (len >= errmsg.length) {
			throw new BiosException("size exceeds array");
		}
		// Steps back over the byte just peeked, so read(errmsg) starts at the length byte again.
		bis.seekg(-1, 1);
		bis.read(errmsg);
		nVipid = bis.readInt();
		nAreaTypeID = bis.readInt();
		bis.read(protecturl);
		vipendtime = bis.readUnsignedInt();
		regtime = bis.readInt();

		// 下面的数据可能在某些协议中服务器没有下发。
		if ((bis.avail() >= 5 * 4)) {
			iparea = bis.readInt();
			sp = bis.readInt();

			lastip = bis.readInt();
			lastiparea = bis.readInt();
			lastsp = bis.readInt();
			if (bis.avail() > 0) {
				lastleavetime = bis.readUnsignedInt(); 
				CLog.i("lobby playerData,  lastleavetime = " + lastleavetime);
			}
			if (bis.avail() > 0) {
				onlinetime = bis.readInt();
				CLog.i("lobby playerData,  onlinetime = " + onlinetime);
			}
			if (bis.avail() > 0) {
				breaktime = bis.readInt();
				CLog.i("lobby playerData,  breaktime = " + breaktime);
			}
		}

	}

	/** 返回错误信息 */
	public String getErrorMsg(int flag) {
		// The default message, returned for any code without a case, including SUCCESS.
		String msg = "用户名或者密码错误。 ";
		switch (flag) {

		// 返回消息
		case SHOW_MESSAGE:

		// SHOW_MESSAGE falls through to here, so both codes show the errmsg text sent by the
		// server.
		case DBERR:
			msg = Define.getString(errmsg);
			break;

		// 该帐号不存在，请注册。
		case PTUSER_NEED_REGISTER:

		case UNKNOW_USERID:

		case NO_PTINFO:
			msg = "该账号不存在，请注册。";
			break;

		// 密码错误，请重试。
		case INVALID_PASSWORD:
			msg = "密码错误，请重试。";
			break;
		// 账号认证错误。
		case UNKNOW_USERTYPE:

		case LOCALAUTH_USERTYPE_ERR:

		case NO_AUTHFLAG:
			msg = "账号认证错误。";
			break;

		// 向玩家中心发送协议失败。
		case PLAYERCENTER_SEND_ERR:
			msg = "向玩家中心发送协议失败。";
			break;
		// 向服务端发送协议失败。
		case PTSVR_SEND_ERR:
			msg = "向服务端发送协议失败。";
			break;

		// 表所在数据库连接未找到。
		case DBCONNERR:
			msg = "表所在数据库连接未找到。";
			break;
		// Every label from FORBID_USERID through AUTH_SENDERR falls through to the same generic
		// server-failure text.
		case FORBID_USERID:

		case LOCK_BY_USER_SELF:

		case INVALID_HARDWARE:

		case PT_TIME_OUT:

		case PC_SEND_ERR:

		case PC_TIME_OUT:

		case AD_SEND_ERR:

		case AD_TIME_OUT:

		case AUTH_SENDERR:
			msg = "服务器故障,请稍候再试.";
			break;
		case AUTH_TIMEOUT:
			msg = "认证服务超时.";
			break;
		case AUTH_TOO_FREQUENTLY:
			msg = "认证太过于频繁。";
			break;
		case IP_TOO_FREQUENTLY:
			msg = "同ip登录太过于频繁。";
			break;
		case PASS_ERR_OVER_TIMES:
			msg = "密码重试次数太多。";
			break;
		case SMS_ERR_OVER_TIMES:
			msg = "验证码重试次数太多。";
			break;
		case IPPASS_ERR_OVER_TIMES:
			msg = "同ip密码重试次数太多。";
			break;
		case SMS_SEND_ERR:
			msg = "短信服务发送协议失败。";
			break;
		case INVALID_SMSCODE:
			msg = "短信验证码错误。";
			break;
		case NO_SMSCODE:
			msg = "回复短信验证码时发现memcache已经没有验证码了。";
			break;
		case INVALID_SESSIONID:
			msg = "令牌错误。";
			break;
		case NO_SESSIONID:
			msg = "没有这个玩家的令牌信息。";
			break;
		case INVALID_SESSIONID_PC:
			msg = "令牌错误; 且机器码错误。";
			break;
		case INVALID_SESSIONID_IP:
			msg = "令牌错误; 且ip错误(机器码也错误)。";
			break;
		}
		return msg;
	}

	/**
	 * 10102 fits in a short, so the constant int narrows here without a cast.
	 */
	@Override
	public short getXYID() {
		return XY_ID;
	}

}
