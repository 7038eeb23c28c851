/*
 * Stand-in: the game operator's account store, shared by the server stand-ins (lobby, room, web).
 * It holds the players' ids, passwords, profiles and wallets in memory: the lobby checks logins
 * against it and hands out session ids, the room server accepts only those sessions, and the web
 * services register new accounts and keep the sign-in, task, props and points state here.
 */
package standin.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import constant.enums.Prop;

public class Accounts
{
	public static class Account
	{
		public String userid;
		public String password;
		public int numid;
		public String nickname;
		public char sex = '1';               // '1' male, '0' female
		public int iparea = 527;             // area code without its leading 0 (util.IpAreaMap)
		public boolean realName;             // real name verified
		public int onlinetime;               // seconds online today (anti-addiction)
		public int breaktime;                // seconds rested since the last play (anti-addiction)
		public long score = 1000;
		public int charm, win, lose, draw, escape;
		public int vipid;
		public int yb;                       // gold eggs
		public final Map<Integer, Integer> props = new LinkedHashMap<Integer, Integer>();
		public long vipEndTime, doubleJFEndTime, protectEndTime; // seconds since 1970
		public byte[] session;               // 16 bytes, set at each lobby login
		public String signDays = "";          // one char a day of this month, '1' signed
		public int taskPoints;
		public String phone;                 // bound phone for records and awards
	}

	private static final Map<String, Account> byId = new LinkedHashMap<String, Account>();
	private static final SecureRandom random = new SecureRandom();
	private static int nextNumid = 100001;

	static
	{
		reset();
	}

	/** Back to the accounts every run starts with. */
	public static synchronized void reset()
	{
		byId.clear();
		nextNumid = 100001;
		create("player1", "123456", "牌友一", '1');
		create("player2", "123456", "牌友二", '0');
		// TT users who play (WebTT): named by the TT id, they log in with the TT client's token
		create("70002", "", "老张", '1').score = 980;
		create("70003", "", "小李", '1').score = 920;
		create("70004", "", "阿芳", '0').score = 860;
		create("70005", "", "大刘", '1').score = 800;
		// the operator's VIP: three of every prop, gold eggs, points for a fare, 3.5 hours online today
		Account vip = create("vip1", "123456", "贵宾一", '1');
		vip.vipid = 1;
		vip.vipEndTime = System.currentTimeMillis() / 1000 + 30 * 24 * 3600;
		for (Prop p : Prop.values())
			vip.props.put(p.getPropID(), 3);
		vip.yb = 5000;
		vip.taskPoints = 2500;
		vip.onlinetime = 12600;
	}

	public static synchronized Account create(String userid, String password, String nickname, char sex)
	{
		Account a = new Account();
		a.userid = userid;
		a.password = password;
		a.nickname = nickname;
		a.sex = sex;
		a.numid = nextNumid++;
		byId.put(userid, a);
		return a;
	}

	public static synchronized Account find(String userid)
	{
		return byId.get(userid);
	}

	public static synchronized Account byNumid(int numid)
	{
		for (Account a : byId.values())
			if (a.numid == numid)
				return a;
		return null;
	}

	/** The account whose current session is this one (raw 16 bytes or its lower-case hex text). */
	public static synchronized Account bySession(byte[] session)
	{
		for (Account a : byId.values())
			if (a.session != null && java.util.Arrays.equals(a.session, java.util.Arrays.copyOf(session, a.session.length)))
				return a;
		return null;
	}

	public static synchronized Account bySessionText(String hex)
	{
		for (Account a : byId.values())
			if (a.session != null && hex(a.session).equalsIgnoreCase(hex))
				return a;
		return null;
	}

	public static synchronized byte[] newSession(Account a)
	{
		a.session = new byte[16];
		random.nextBytes(a.session);
		return a.session;
	}

	public static synchronized List<Account> all()
	{
		return new ArrayList<Account>(byId.values());
	}

	public static String hex(byte[] b)
	{
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x & 0xff));
		return sb.toString();
	}
}
