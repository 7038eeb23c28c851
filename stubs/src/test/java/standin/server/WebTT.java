/*
 * Stand-in for the TT friend service (203.0.113.10:80, FriendCenterScreen): the friend list with
 * each friend's game score (/leaderboard), the daily friend reward, three a day and one per friend
 * (/reward), and the invitation message (/sendmsg). The TT address book is the TT server's: TT
 * user 70001 has a few friends. A TT user's game account is the one named by the TT id (as the lobby
 * stand-in creates it at the TT login); tokens are checked with the TT client stand-in.
 */
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import constant.Define;

import standin.server.Accounts.Account;
import standin.ttclient.TTClientApp;

public class WebTT
{
	public static final int REWARDS_A_DAY = 3;

	private static final Map<Long, List<Object[]>> friends = new HashMap<Long, List<Object[]>>();

	public static void register()
	{
		Web.page("203.0.113.10:80", "/leaderboard", new Web.Page()
		{
			public void serve(Web.Request r) throws Exception
			{
				leaderboard(r);
			}
		});
		Web.page("203.0.113.10:80", "/reward", new Web.Page()
		{
			public void serve(Web.Request r) throws Exception
			{
				reward(r);
			}
		});
		Web.page("203.0.113.10:80", "/sendmsg", new Web.Page()
		{
			public void serve(Web.Request r) throws Exception
			{
				long from = Long.parseLong(r.param("msg_from"));
				boolean ok = issued(from, r.param("token")) && r.param("msg_content").length() > 0;
				r.json(new JSONObject().put("result", ok ? 0 : 1));
			}
		});
	}

	/** Puts TT user friendTtid (with its TT nickname and sex, 1 male) in ttid's TT address book. */
	private static synchronized void addFriend(long ttid, long friendTtid, String nickname, int sex)
	{
		List<Object[]> l = friends.get(ttid);
		if (l == null)
			friends.put(ttid, l = new ArrayList<Object[]>());
		l.add(new Object[] { friendTtid, nickname, sex });
	}

	// 70001's friends: four who play (Accounts), one who does not yet
	static
	{
		addFriend(70001, 70002, "老张", 1);
		addFriend(70001, 70003, "小李", 1);
		addFriend(70001, 70004, "阿芳", 2);
		addFriend(70001, 70005, "大刘", 1);
		addFriend(70001, 70009, "小红", 2);
	}

	private static synchronized boolean isFriend(String ttid, long friend)
	{
		List<Object[]> l = friends.get(Long.valueOf(ttid.matches("[0-9]+") ? Long.parseLong(ttid) : 0));
		if (l != null)
			for (Object[] f : l)
				if (((Long) f[0]) == friend)
					return true;
		return false;
	}

	private static boolean issued(long ttid, String token)
	{
		try
		{
			return TTClientApp.isIssued(Define.TT_APPID_ZENSATRA, ttid, Long.parseLong(token));
		} catch (NumberFormatException e)
		{
			return false;
		}
	}

	private static JSONObject error(int code, String msg) throws Exception
	{
		return new JSONObject().put("result", 1).put("err_code", code).put("err_msg", msg);
	}

	/** The player and the TT friends: numid 0 for a friend with no game account yet (to be invited). */
	private static void leaderboard(Web.Request r) throws Exception
	{
		long uid = Long.parseLong(r.param("uid"));
		if (!issued(uid, r.param("token")))
		{
			r.json(error(2, "登录已失效，请重新登录。"));
			return;
		}
		List<Object[]> book = new ArrayList<Object[]>();
		Account self = Accounts.find(String.valueOf(uid));
		book.add(new Object[] { uid, self == null ? "" : self.nickname, self == null ? 1 : self.sex - '0' });
		synchronized (WebTT.class)
		{
			if (friends.containsKey(uid))
				book.addAll(friends.get(uid));
		}
		JSONArray list = new JSONArray();
		for (Object[] f : book)
		{
			Account a = Accounts.find(String.valueOf(f[0]));
			JSONObject o = new JSONObject();
			o.put("ttid", f[0]);
			o.put("numid", a == null ? 0 : a.numid);
			o.put("score", a == null ? 0 : a.score);
			o.put("nickname", f[1]);
			o.put("avatar", "");
			o.put("sex", f[2]);
			list.put(o);
		}
		r.json(new JSONObject().put("result", 0).put("infolist", list));
	}

	/** One score point for asking a friend who plays: once per friend and REWARDS_A_DAY times a day. */
	private static void reward(Web.Request r) throws Exception
	{
		Account a = r.account("sessionid");
		if (a == null)
		{
			r.json(error(1001, "该账号在其他设备登陆，请重新登录。"));
			return;
		}
		long friend = Long.parseLong(r.param("fnumid"));
		synchronized (Accounts.class)
		{
			Web.Extra e = Web.extra(a);
			if (e.askDay != Web.today())
			{
				e.askDay = Web.today();
				e.askedFriends.clear();
			}
			if (e.askedFriends.size() >= REWARDS_A_DAY)
			{
				r.json(new JSONObject().put("result", 2));
				return;
			}
			if (e.askedFriends.contains(friend))
			{
				r.json(error(12, "今天已经向该好友请求过奖励了。"));
				return;
			}
			if (!isFriend(a.userid, friend) || Accounts.find(String.valueOf(friend)) == null)
			{
				r.json(error(11, "对方不是您玩掼蛋的好友。"));
				return;
			}
			e.askedFriends.add(friend);
			a.score += 1;
		}
		r.json(new JSONObject().put("result", 0));
	}
}
