/*
 * Stand-in for the web services the lobby and the table ask: the room player counts
 * (quantity.game.example/getroomplayercount.php, LobbyScreen.run), the daily sign-in
 * (app.game.example/lfc/widget/?c=mobile_gd_sign, LobbyScreen.onGetSignInInfo), the gold-egg room's
 * welcome eggs and the table's egg lottery (IPConst.GO_GOLDEGG, ROOM_LOTTERY), the score rank
 * (acts.gamesite.example/new/mobile/rank/, GamePlayState.onGetRankInfo) and the activity page of
 * the rooms' gdhd= link (Rooms.ACTIVITY_URL, WebUrlScreen.setActivityUrl). Accounts keeps the state.
 */
package standin.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.IntUnaryOperator;

import org.json.JSONObject;

import standin.server.Accounts.Account;

public class WebLobby
{
	/** Eggs for a first visit to the gold-egg rooms. */
	public static final int WELCOME_EGGS = 1000;

	/** Players now in a room, by room id; the room stand-in sets it (none until then). */
	public static volatile IntUnaryOperator roomPlayers = new IntUnaryOperator()
	{
		public int applyAsInt(int roomid)
		{
			return 0;
		}
	};

	public static void register()
	{
		Web.page("quantity.game.example:80", "/getroomplayercount.php", new Web.Page()
		{
			public void serve(Web.Request r) throws Exception
			{
				StringBuilder sb = new StringBuilder();
				for (String id : r.param("roomid").split(","))
				{
					if (id.length() == 0)
						continue;
					if (sb.length() > 0)
						sb.append(',');
					sb.append(id).append(':').append(roomPlayers.applyAsInt(Integer.parseInt(id.trim())));
				}
				r.text(sb.toString());
			}
		});
		Web.page("app.game.example:80", "/lfc/widget/", new Web.Page()
		{
			public void serve(Web.Request r) throws Exception
			{
				sign(r);
			}
		});
		Web.page("acts.gamesite.example:80", "/new/actives/zensatra_goldegg_room_lottery/index.php", new Web.Page()
		{
			public void serve(Web.Request r) throws Exception
			{
				Account a = r.account("sessionid");
				if (a == null)
					r.badSession();
				else if ("acceptGlodEgg".equals(r.param("a")))
					acceptEggs(r, a);
				else
					lottery(r, a);
			}
		});
		Web.page("acts.gamesite.example:80", "/new/actives/zensatra_activity/", Web.plain("掼蛋活动"));
		Web.page("acts.gamesite.example:80", "/new/mobile/rank/", new Web.Page()
		{
			public void serve(Web.Request r) throws Exception
			{
				rank(r);
			}
		});
	}

	/** signinfo: one char a day, '1' signed, for the last five days of this month up to today (the panel's day labels run 1 to 5); cnt: players signed today. */
	private static void sign(Web.Request r) throws Exception
	{
		Account a = r.account("session");
		if (a == null)
		{
			r.json(1001, "该账号在其他设备登陆，请重新登录。", JSONObject.NULL);
			return;
		}
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		synchronized (Accounts.class)
		{
			signDays(a, day);
			boolean signedToday = a.signDays.charAt(day - 1) == '1';
			if ("1".equals(r.param("dosubmit")))
			{
				if (signedToday)
				{
					r.json(3, "您今天已经签到过了，明天再来吧。", JSONObject.NULL);
					return;
				}
				a.signDays = a.signDays.substring(0, day - 1) + '1';
				int run = 0;
				for (int i = day - 1; i >= 0 && a.signDays.charAt(i) == '1'; i--)
					run++;
				int eggs = 100 * Math.min(run, 7);
				a.yb += eggs;
				r.json(0, "连续签到" + run + "天，获得" + eggs + "个金蛋。", signData(a, day));
			} else
			{
				r.json(0, "", signData(a, day));
			}
		}
	}

	/** Starts a new month's string when the month changed, and pads it to today. */
	private static void signDays(Account a, int day)
	{
		Calendar c = Calendar.getInstance();
		int month = c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH) + 1;
		Web.Extra e = Web.extra(a);
		if (e.signMonth != month)
		{
			e.signMonth = month;
			a.signDays = "";
		}
		StringBuilder sb = new StringBuilder(a.signDays);
		while (sb.length() < day)
			sb.append('0');
		a.signDays = sb.substring(0, day);
	}

	private static JSONObject signData(Account me, int day) throws Exception
	{
		int cnt = 0;
		for (Account a : Accounts.all())
		{
			signDays(a, day);
			if (a.signDays.charAt(day - 1) == '1')
				cnt++;
		}
		JSONObject data = new JSONObject();
		data.put("cnt", cnt);
		data.put("signinfo", me.signDays.substring(Math.max(0, day - 5)));
		return data;
	}

	private static void acceptEggs(Web.Request r, Account a) throws Exception
	{
		synchronized (Accounts.class)
		{
			Web.Extra e = Web.extra(a);
			if (e.eggAccepted)
			{
				r.json(2, "您已经领取过金蛋了。", null);
				return;
			}
			e.eggAccepted = true;
			a.yb += WELCOME_EGGS;
		}
		r.json(0, "恭喜您获得" + WELCOME_EGGS + "个金蛋，快去金蛋场砸金蛋吧！", null);
	}

	/** One chance per RoomServer.lotteryHands hands finished in the gold-egg rooms; a prize of phone-fare points (more in the 过A rooms, istype 2). */
	private static void lottery(Web.Request r, Account a) throws Exception
	{
		int prize = r.intParam("istype") == 2 ? 50 : 20;
		synchronized (Accounts.class)
		{
			Web.Extra e = Web.extra(a);
			if (e.goldHands / RoomServer.lotteryHands <= e.lotteryUsed)
			{
				r.json(2, "您还没有砸蛋机会，打满" + RoomServer.lotteryHands + "局即可砸金蛋。", null);
				return;
			}
			e.lotteryUsed++;
			a.taskPoints += prize;
		}
		r.json(0, "恭喜您砸中" + prize + "话费点！", null);
	}

	/** ranktype 8 ranks charm, the others score; a=top lists the first count, a=user the player's place. */
	private static void rank(Web.Request r) throws Exception
	{
		final boolean charm = r.intParam("ranktype") == 8;
		List<Account> all = new ArrayList<Account>(Accounts.all());
		Collections.sort(all, new Comparator<Account>()
		{
			public int compare(Account x, Account y)
			{
				return Long.compare(charm ? y.charm : y.score, charm ? x.charm : x.score);
			}
		});
		JSONObject o = new JSONObject();
		o.put("error", 0);
		o.put("msg", "");
		JSONObject data = new JSONObject();
		if ("top".equals(r.param("a")))
		{
			int n = Math.min(all.size(), r.params.containsKey("count") ? r.intParam("count") : 20);
			data.put("rankcount", n);
			for (int i = 0; i < n; i++)
				data.put(String.valueOf(i + 1), new JSONObject().put("userid", all.get(i).userid)
						.put("value", charm ? all.get(i).charm : all.get(i).score));
		} else
		{
			int numid = r.intParam("numid");
			for (int i = 0; i < all.size(); i++)
			{
				Account a = all.get(i);
				if (a.numid == numid)
					data.put("userid", a.userid).put("rank", i + 1).put("value", charm ? a.charm : a.score);
			}
		}
		o.put("data", data.length() == 0 ? JSONObject.NULL : data);
		r.json(o);
	}
}
