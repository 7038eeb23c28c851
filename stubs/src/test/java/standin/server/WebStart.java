/*
 * Stand-in for the services the client asks before the lobby: the config server
 * (lobby-config.example:5002/Chess/gipai_login2.asp: lobby address, area, nodes and update
 * fields, StartScreen.run), the update download it names (ranged GETs of autoupdate/DownLoad*),
 * the announcement server (203.0.113.10:5002/2.0jk/gonggao.asp, ui/BroadTextFrame), and the pages
 * of the start screen: each help tab's (www.helpdesk.example/help/*.asp, HelpScreen), the love and
 * New Year PK activities' (StartScreen).
 * By default there is no update; the operator's start setting -Dupdate.version=VER (with
 * -Dupdate.notes=TEXT, and -Dupdate.forced=true for a forced one) or announceUpdate() makes the
 * config answer a newer version.
 */
package standin.server;

import java.util.Random;

public class WebStart
{
	public static final String CONFIG = "lobby-config.example:5002";
	public static final String LOBBY = "lobby.example:4621";
	public static final int AREA_ID = 1000;
	public static final String NODE_IDS = "1272";

	private static String newVer = "", notes = "";
	private static int updateFlag;                // 0 none, 1 optional, 2 forced
	private static byte[] apk = new byte[0];
	// a title ending in a space also goes to the scrolling strips of the lobby and the table (ui.BroadScrollPanel)
	public static final String ANNOUNCEMENT = "系统公告 #欢迎来到掼蛋大厅！;文明游戏，健康娱乐。|,,|防沉迷提示#未成年人每日游戏时间不宜过长。";
	private static String announcement = ANNOUNCEMENT;

	public static void register()
	{
		Web.page(CONFIG, "/Chess/gipai_login2.asp", new Web.Page()
		{
			public void serve(Web.Request r) throws Exception
			{
				r.text(config());
			}
		});
		Web.page(CONFIG, "/Chess/update/guandan.apk", new Web.Page()
		{
			public void serve(Web.Request r) throws Exception
			{
				download(r);
			}
		});
		Web.page("203.0.113.10:5002", "/2.0jk/gonggao.asp", new Web.Page()
		{
			public void serve(Web.Request r) throws Exception
			{
				r.text(announcement());
			}
		});
		// each channel's help pages: rule, FAQ, feedback, version
		String[][] help = { { "gdgz", "游戏规则" }, { "cjwt", "常见问题" }, { "yjfk", "意见反馈" }, { "yxbb", "游戏版本" } };
		for (String channel : new String[] { "", "ks", "xz", "lh" })
			for (String[] h : help)
				Web.page("www.helpdesk.example:80", "/help/" + channel + h[0] + ".asp", Web.plain(h[1]));
		Web.page("www.mobile-site.example:80", "/love/", Web.plain("爱心活动"));
		Web.page("2014.mobile-site.example:80", "/", Web.plain("新年PK对决"));
		if (System.getProperty("update.version") != null)
			announceUpdate(System.getProperty("update.version"), System.getProperty("update.notes", ""), Boolean.getBoolean("update.forced"));
	}

	/** Announces version ver (dotted, e.g. "1.1") with these notes, as an optional or a forced update. */
	public static synchronized void announceUpdate(String ver, String updateNotes, boolean forced)
	{
		newVer = ver;
		notes = updateNotes;
		updateFlag = forced ? 2 : 1;
		// the "package" of that version: some kilobytes of bytes generated from its number
		apk = new byte[12 * 1024 + ver.length()];
		new Random(ver.hashCode()).nextBytes(apk);
	}

	public static synchronized void noUpdate()
	{
		updateFlag = 0;
	}

	/** The URL the config answer gives for the update. */
	public static String updateUrl()
	{
		return "http://" + CONFIG + "/Chess/update/guandan.apk";
	}

	/** The bytes the update URL serves (to compare with what the client saved). */
	public static synchronized byte[] updateFile()
	{
		return apk.clone();
	}

	public static synchronized void setAnnouncement(String text)
	{
		announcement = text;
	}

	private static synchronized String announcement()
	{
		return announcement;
	}

	/** host:port | areaid | node ids | new version | notes | update URL | update flag | more node ids */
	private static synchronized String config()
	{
		return LOBBY + "|" + AREA_ID + "|" + NODE_IDS + "|" + newVer + "|" + notes + "|"
				+ (updateFlag == 0 ? "" : updateUrl()) + "|" + updateFlag + "|";
	}

	/** The whole file, or the part a "Range: bytes=a-b" header asks for (b past the end means up to the end). */
	private static void download(Web.Request r) throws Exception
	{
		byte[] file = updateFile();
		if (file.length == 0)
		{
			r.reply(404, "text/plain", new byte[0]);
			return;
		}
		String range = r.exchange.getRequestHeaders().getFirst("Range");
		if (range == null || !range.startsWith("bytes="))
		{
			r.reply(200, "application/vnd.android.package-archive", file);
			return;
		}
		String[] ab = range.substring(6).split("-", -1);
		int from = Integer.parseInt(ab[0].trim());
		int to = ab[1].trim().length() == 0 ? file.length - 1 : (int) Math.min(Long.parseLong(ab[1].trim()), file.length - 1);
		if (from > to)
		{
			r.exchange.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
			r.reply(416, "text/plain", new byte[0]);
			return;
		}
		byte[] part = new byte[to - from + 1];
		System.arraycopy(file, from, part, 0, part.length);
		r.exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
		r.reply(206, "application/vnd.android.package-archive", part);
	}
}
