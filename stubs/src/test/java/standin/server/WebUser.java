/*
 * Stand-in for the account web services: registration (one-key and normal,
 * acts.gamesite.example/apps/widget/GDMobileApi/, GamePlayState.onQuickRegister/onNormalRegister),
 * the KUANSHAN channel's registration page on its partner's site (RegisterScreen, the web view),
 * the real-name check (IPConst.REAL_NAME) and the real-name page (WebUrlScreen.setPerfectInfoUrl)
 * that verifies the account when opened, the user agreement and parental-care pages of the
 * registration frames (WebUrlScreen), the new-player tasks (IPConst.TASK_LIST) and the task
 * records (RecordAwardScreen: points, fare exchange, exchange logs, phone binding with an SMS code).
 * The SMS with the code goes to the phone stand-in (standin.phone.Phone.sms), which prints it.
 */
package standin.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import constant.TaskInfo;

import standin.phone.Phone;
import standin.server.Accounts.Account;

/**
 * Requests are routed by host, path and the "a" parameter to handlers that read and change
 * Accounts entries and their Web.extra records, mostly while holding the Accounts class lock. A
 * task's status comes from its progress, except that task 3 stays closed until task 2 is done.
 * claimTaskAward turns at most one finished task a day into task points, and exchange spends those
 * points only for the phone that bind stored. bind accepts the code that sendCode last kept for
 * that number, then drops it, so each code works once.
 */
public class WebUser
{
	private static final String ACTS = "acts.gamesite.example:80";
	/** Task ids with their target and award in phone-fare points (names: constant.TaskInfo.TASK_NAME). */
	private static final int[][] TASKS = { { 1, 1, 100 }, { 2, 3, 100 }, { 3, 15, 300 }, { 5, 1, 100 }, { 7, 1, 200 }, { 10, 1, 200 } };
	/** Phone fares: id, points (100 points a yuan). */
	private static final int[][] FARES = { { 1, 1000 }, { 2, 2000 }, { 3, 5000 } };

	private static final SecureRandom random = new SecureRandom();
	private static int nextLog = 1;

	public static void register()
	{
		Web.page(ACTS, "/apps/widget/GDMobileApi/", new Web.Page()
		{
			public void serve(Web.Request r) throws Exception
			{
				if ("onekey_register".equals(r.param("a")))
					quickRegister(r);
				else if ("register".equals(r.param("a")))
					normalRegister(r);
				else
					r.json(-1, "未知操作", null);
			}
		});
		Web.page("partner-b.example:88", "/index.php", new Web.Page()
		{
			public void serve(Web.Request r) throws Exception
			{
				if (!"reg".equals(r.param("a")))
				{
					r.reply(404, "text/plain", new byte[0]);
					return;
				}
				r.reply(200, "text/html; charset=utf-8", ("<html><body><h1>用户注册</h1><form method=\"post\">"
						+ "<p>用户名 <input name=\"username\"></p><p>密码 <input type=\"password\" name=\"password\"></p>"
						+ "<p>确认密码 <input type=\"password\" name=\"pwdconfirm\"></p><p><button>注册</button></p></form></body></html>").getBytes("UTF-8"));
			}
		});
		Web.page("www.gamesite.example:80", "/index.php", new Web.Page()
		{
			public void serve(Web.Request r) throws Exception
			{
				Account a = r.account("sessionid");
				if (a == null)
					r.badSession();
				else if (a.realName)
					r.json(0, "已实名认证", null);
				else
					r.json(-1, "未实名认证", null);
			}
		});
		Web.page("www.portal.example:80", "/index.php", new Web.Page()
		{
			public void serve(Web.Request r) throws Exception
			{
				Account a = r.account("sessionid");
				String text = a == null ? "登录已失效，请重新登录。" : "实名认证成功，请返回游戏。";
				if (a != null)
					a.realName = true;
				r.reply(200, "text/html; charset=utf-8", ("<html><body><p>" + text + "</p></body></html>").getBytes("UTF-8"));
			}
		});
		Web.page("www.game-site.example:80", "/agreement.htm", Web.plain("用户协议"));
		Web.page("1000.portal.example:80", "/", Web.plain("家长监护"));
		Web.page(ACTS, "/new/mobile/newplayer_task/", new Web.Page()
		{
			public void serve(Web.Request r) throws Exception
			{
				Account a = r.account("fSession");
				String op = r.param("a");
				if (a == null)
					r.badSession();
				else if (op.length() == 0)
					tasks(r, a);
				else if (op.equals("exchange"))
					exchange(r, a);
				else if (op.equals("logs"))
					logs(r, a);
				else if (op.equals("getmobilevalidatecode"))
					sendCode(r, a);
				else if (op.equals("bindmobile"))
					bind(r, a);
				else
					r.json(-1, "未知操作", null);
			}
		});
	}

	private static void quickRegister(Web.Request r) throws Exception
	{
		String userid, password = String.valueOf(100000 + random.nextInt(900000));
		synchronized (Accounts.class)
		{
			do
				userid = "gd" + (1000000 + random.nextInt(9000000));
			while (Accounts.find(userid) != null);
			Account a = Accounts.create(userid, password, userid, '1');
			Account guest = Accounts.find(r.param("guestid"));
			if (guest != null)
			{
				a.nickname = guest.nickname;
				a.sex = guest.sex;
				a.score = guest.score;
				a.yb = guest.yb;
				a.props.putAll(guest.props);
			}
		}
		r.json(0, "注册成功", new JSONObject().put("userid", userid).put("password", password));
	}

	private static void normalRegister(Web.Request r) throws Exception
	{
		String userid = r.param("userid"), password = r.param("password");
		synchronized (Accounts.class)
		{
			if (userid.length() == 0 || password.length() == 0)
			{
				r.json(1, "用户名和密码不能为空。", null);
				return;
			}
			if (Accounts.find(userid) != null)
			{
				r.json(2, "该用户名已被注册，请换一个。", null);
				return;
			}
			Account a = Accounts.create(userid, password, userid, r.intParam("sex") == 1 ? '1' : '0');
			if (r.param("phone").length() > 0)
				a.phone = r.param("phone");
		}
		r.json(0, "注册成功", new JSONObject().put("userid", userid).put("password", password));
	}

	// ---------------------------------------------------------------- tasks

	private static int progress(Account a, Web.Extra e, int id)
	{
		switch (id)
		{
		case 1:
			return e.tutorialDone ? 1 : 0;
		case 2:
		case 3:
			return Web.games(a);
		case 5:
			return e.propsDone ? 1 : 0;
		case 7:
			return e.recharged ? 1 : 0;
		default:
			return a.vipEndTime > System.currentTimeMillis() / 1000 ? 1 : 0;
		}
	}

	/** 0 not open (the 15-game task opens after the 3-game one), 1 open, 2 done, 3 award given. */
	private static int status(Account a, Web.Extra e, int[] t)
	{
		if (e.claimedTasks.contains(t[0]))
			return 3;
		if (t[0] == 3 && progress(a, e, 2) < TASKS[1][1])
			return 0;
		return progress(a, e, t[0]) >= t[1] ? 2 : 1;
	}

	private static void tasks(Web.Request r, Account a) throws Exception
	{
		synchronized (Accounts.class)
		{
			Web.Extra e = Web.extra(a);
			if ("1".equals(r.param("dosubmit")))
			{
				if (r.intParam("taskId") == 1)
					e.tutorialDone = true;
				r.json(0, "", null);
				return;
			}
			JSONArray list = new JSONArray();
			for (int[] t : TASKS)
			{
				int status = status(a, e, t);
				JSONObject o = new JSONObject();
				o.put("taskId", t[0]);
				o.put("icon", String.valueOf(t[0]));
				o.put("name", TaskInfo.TASK_NAME[t[0] - 1]);
				o.put("status", status);
				o.put("rate", new JSONArray().put(status == 0 ? 0 : Math.min(progress(a, e, t[0]), t[1])).put(status == 0 ? 0 : t[1]));
				o.put("award", new JSONObject().put("type", "MOBILE.COST.POINT").put("count", t[2]));
				list.put(o);
			}
			r.json(0, "", new JSONObject().put("tasks", list));
		}
	}

	/**
	 * Gives the award of one finished task, at most one a day ("进入牌局直接发放": the room
	 * stand-in calls it when the player sits down). Returns the task id, or 0.
	 */
	public static int claimTaskAward(Account a)
	{
		synchronized (Accounts.class)
		{
			Web.Extra e = Web.extra(a);
			if (e.claimDay == Web.today())
				return 0;
			for (int[] t : TASKS)
			{
				if (status(a, e, t) == 2)
				{
					e.claimedTasks.add(t[0]);
					e.claimDay = Web.today();
					a.taskPoints += t[2];
					return t[0];
				}
			}
			return 0;
		}
	}

	// ---------------------------------------------------------------- records

	private static void exchange(Web.Request r, Account a) throws Exception
	{
		synchronized (Accounts.class)
		{
			Web.Extra e = Web.extra(a);
			if (!"1".equals(r.param("dosubmit")))
			{
				JSONArray lists = new JSONArray();
				for (int[] f : FARES)
					lists.put(new JSONObject().put("id", f[0]).put("name", "话费" + f[1] / 100 + "元").put("point", f[1]));
				JSONObject data = new JSONObject();
				data.put("myPoint", a.taskPoints);
				data.put("player", new JSONObject().put("bindmobile", a.phone == null ? JSONObject.NULL : a.phone));
				data.put("lists", lists);
				r.json(0, "", data);
				return;
			}
			int[] fare = null;
			for (int[] f : FARES)
				if (f[0] == r.intParam("id"))
					fare = f;
			if (a.phone == null || !a.phone.equals(r.param("phone")))
			{
				r.json(2, "请先绑定手机号码。", null);
				return;
			}
			if (fare == null)
			{
				r.json(3, "兑换项目不存在。", null);
				return;
			}
			if (a.taskPoints < fare[1])
			{
				r.json(4, "话费点不足！", null);
				return;
			}
			for (JSONObject log : e.exchangeLogs)
			{
				if (fare[1] == 1000 && log.getString("point").equals("1000"))
				{
					r.json(5, "每个用户限兑换一次10元话费。", null);
					return;
				}
			}
			a.taskPoints -= fare[1];
			int id = nextLog++;
			JSONObject log = new JSONObject();
			log.put("logid", String.valueOf(id));
			log.put("orderid", String.format("GD%08d", id));
			log.put("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			log.put("awardid", String.valueOf(fare[0]));
			log.put("point", String.valueOf(fare[1]));
			log.put("phone", a.phone);
			log.put("status", "1");
			e.exchangeLogs.add(0, log);
		}
		r.json(0, "兑换成功，话费将在审核后充值到您绑定的手机。", null);
	}

	private static void logs(Web.Request r, Account a) throws Exception
	{
		JSONArray logs = new JSONArray();
		synchronized (Accounts.class)
		{
			for (JSONObject log : Web.extra(a).exchangeLogs)
				logs.put(log);
		}
		r.json(0, "", new JSONObject().put("logs", logs));
	}

	private static void sendCode(Web.Request r, Account a) throws Exception
	{
		String phone = r.param("phone");
		if (phone.length() != 11 || !phone.startsWith("1"))
		{
			r.json(2, "手机号码不正确。", null);
			return;
		}
		String code = String.valueOf(100000 + random.nextInt(900000));
		synchronized (Accounts.class)
		{
			Web.extra(a).mobileCodes.put(phone, code);
		}
		Phone.sms(phone, "您绑定手机的验证码是" + code + "。");
		r.json(0, "验证码已发送", null);
	}

	private static void bind(Web.Request r, Account a) throws Exception
	{
		String phone = r.param("phone");
		synchronized (Accounts.class)
		{
			Web.Extra e = Web.extra(a);
			String code = e.mobileCodes.get(phone);
			if (code == null || !code.equals(r.param("validateCode")))
			{
				r.json(2, "验证码错误，请重新输入。", null);
				return;
			}
			e.mobileCodes.remove(phone);
			a.phone = phone;
		}
		r.json(0, "手机绑定成功！", null);
	}
}
