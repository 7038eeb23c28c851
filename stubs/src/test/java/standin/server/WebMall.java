/*
 * Stand-in for the mobile mall (IPConst.BUY_PROPS, mobilemall.gamesite.example:8000/mobilemall/
 * mshopservice.php, GamePlayState.propsPost/onPropsResult): the player's props and wallet, the
 * recharge products (the egg bags of constant.enums.EggBag), buying, using and recharging.
 * No payment is ever made here: buy and recharge answer that the payment is not complete, unless
 * a test calls setPaid(true) to play a completed payment.
 */
package standin.server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import constant.enums.EggBag;
import constant.enums.Prop;

import standin.server.Accounts.Account;

public class WebMall
{
	private static final long DAY = 24 * 3600;
	private static volatile boolean paid;
	private static boolean propsHeld;

	public static void register()
	{
		Web.page("mobilemall.gamesite.example:8000", "/mobilemall/mshopservice.php", new Web.Page()
		{
			public void serve(Web.Request r) throws Exception
			{
				if ("getprops".equals(r.param("action")))
					waitPropsReleased();
				Account a = r.account("fSession");
				if (a == null)
				{
					r.badSession();
					return;
				}
				synchronized (Accounts.class)
				{
					answer(r, a, r.param("action"));
				}
			}
		});
	}

	/** Whether the answer on the player's props waits (a slow mall) until holdProps(false). */
	public static synchronized void holdProps(boolean b)
	{
		propsHeld = b;
		WebMall.class.notifyAll();
	}

	private static synchronized void waitPropsReleased() throws InterruptedException
	{
		while (propsHeld)
			WebMall.class.wait();
	}

	/** Whether payments complete (false: every buy and recharge answers unpaid). */
	public static void setPaid(boolean b)
	{
		paid = b;
	}

	private static void answer(Web.Request r, Account a, String action) throws Exception
	{
		int propsid = r.intParam("propsid");
		if (action.equals("getprops"))
		{
			JSONArray props = new JSONArray();
			for (Map.Entry<Integer, Integer> p : a.props.entrySet())
				if (p.getValue() > 0)
					props.put(new JSONObject().put("id", p.getKey()).put("count", p.getValue()));
			JSONObject data = new JSONObject();
			data.put("yb", a.yb);
			data.put("charm", a.charm);
			data.put("vipendtime", a.vipEndTime);
			data.put("doublejfendtime", a.doubleJFEndTime);
			data.put("protectendtime", a.protectEndTime);
			data.put("props", props);
			r.json(0, "", data);
		} else if (action.equals("products"))
		{
			JSONArray list = new JSONArray();
			for (EggBag e : EggBag.values())
			{
				JSONObject o = new JSONObject();
				o.put("pid", "eggbag" + e.getPropID());
				o.put("propid", String.valueOf(e.getPropID()));
				o.put("name", name(e));
				o.put("desc", "充值" + e.getPrice() + "元，获得" + name(e) + "一个。");
				o.put("price", String.valueOf(e.getPrice()));
				list.put(o);
			}
			r.json(0, "", list);
		} else if (action.equals("buy"))
		{
			if (Prop.getProp(propsid) == null && EggBag.getEggBag(propsid) == null)
				r.json(1, "该道具不存在。", null);
			else if (!paid)
				r.json(9, "支付未完成，购买没有成功。", null);
			else
			{
				add(a, propsid, 1);
				Web.extra(a).propsDone = true;
				r.json(0, "购买成功。", new JSONObject().put("propsid", propsid));
			}
		} else if (action.equals("recharge"))
		{
			EggBag e = null;
			for (EggBag x : EggBag.values())
				if (r.param("pid").equals("eggbag" + x.getPropID()))
					e = x;
			if (e == null)
				r.json(1, "该商品不存在。", null);
			else if (!paid)
				r.json(9, "支付未完成，充值没有成功。", null);
			else
			{
				add(a, e.getPropID(), 1);
				Web.extra(a).recharged = true;
				r.json(0, "充值成功，" + name(e) + "已放入您的道具。", new JSONObject().put("propsid", e.getPropID()));
			}
		} else if (action.equals("use"))
		{
			use(r, a, propsid);
		} else
		{
			r.json(-1, "未知操作", null);
		}
	}

	private static String name(EggBag e)
	{
		return e.getNum() + "金蛋礼包";
	}

	private static void add(Account a, int propsid, int n)
	{
		Integer had = a.props.get(propsid);
		a.props.put(propsid, (had == null ? 0 : had) + n);
	}

	private static long extend(long endTime, int days)
	{
		return Math.max(endTime, System.currentTimeMillis() / 1000) + days * DAY;
	}

	/** Web props take effect here; the table props (charm) are used at the table through the room server. */
	private static void use(Web.Request r, Account a, int propsid) throws Exception
	{
		Prop p = Prop.getProp(propsid);
		EggBag e = EggBag.getEggBag(propsid);
		Integer had = a.props.get(propsid);
		if (had == null || had <= 0)
		{
			r.json(1, "您没有该道具。", null);
			return;
		}
		if (p != null && !p.isWebProp())
		{
			r.json(2, "该道具请在牌桌上对其他玩家使用。", null);
			return;
		}
		a.props.put(propsid, had - 1);
		String message = Prop.getUsedDesc(propsid);
		if (e != null)
		{
			a.yb += e.getNum() + e.getNumGold();
			message = "您打开了" + name(e) + "，获得" + (e.getNum() + e.getNumGold()) + "个金蛋。";
		} else if (p == Prop.VIP_3DAYS || p == Prop.VIP_7DAYS)
		{
			a.vipEndTime = extend(a.vipEndTime, p == Prop.VIP_3DAYS ? 3 : 7);
			if (a.vipid == 0)
				a.vipid = 1;
		} else if (p == Prop.DOUBLEJF_1D || p == Prop.DOUBLEJF_3D)
		{
			a.doubleJFEndTime = extend(a.doubleJFEndTime, p == Prop.DOUBLEJF_1D ? 1 : 3);
		} else if (p == Prop.ESCAPE_ONE || p == Prop.ESCAPE_TEN)
		{
			a.escape = Math.max(0, a.escape - (p == Prop.ESCAPE_ONE ? 1 : 10));
		} else if (p == Prop.LOVE_GIFT)
		{
			add(a, Prop.VIP_3DAYS.getPropID(), 1);
			add(a, Prop.ROSE.getPropID(), 1);
		}
		Web.extra(a).propsDone = true;
		r.json(0, message, new JSONObject().put("propsid", propsid));
	}
}
