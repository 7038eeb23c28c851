/*
 * Stand-in: the game operator's room table. The lobby stand-in serves it as the room list file
 * "gamelist_2" (one room a line, tab-separated name=value fields as lobby.TreeNode names them),
 * and the room stand-in serves each room at the host and port named here, the box room with the
 * operator's boxes.
 */
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Rooms
{
	public static class Room
	{
		public final int nodeid;            // TreeNode.id
		public final int roomid;
		public final String name;
		public final String host;
		public final int port;
		public final int bigRoomType;       // 1 初级 2 过10 3 过A 4 活动 5 地方 6 包厢 7 金蛋
		public final int roommode;          // 3 match, 4 default
		public final int tablecnt;
		public final int maxplayers;
		public final int tablechaircnt = 4;
		public final String extraRule;      // more k=v of roommoderule, "" for none

		Room(int nodeid, int roomid, String name, int bigRoomType, int roommode, int tablecnt, String extraRule)
		{
			this.nodeid = nodeid;
			this.roomid = roomid;
			this.name = name;
			this.host = "room" + (roomid - 100) + ".example";
			this.port = 6000 + roomid - 100;
			this.bigRoomType = bigRoomType;
			this.roommode = roommode;
			this.tablecnt = tablecnt;
			this.maxplayers = tablecnt * 4;
			this.extraRule = extraRule;
		}
	}

	public static final String ORDER = "1|2|3|4|5|6|7";
	public static final String DESCRIPTIONS = "新手练习，轻松入门|打过10即可结束|打过A才算胜利|限时活动，奖励丰厚|本地玩法，乡音乡情|好友约战，自定规则|赢牌砸金蛋，惊喜不断";
	public static final String ACTIVITY_URL = "http://acts.gamesite.example/new/actives/zensatra_activity/?c=index";
	public static final int MATCH_GAMEID = 2001;
	/** The operator's VIP boxes in the box room (包厢), held by stand-in players: name and rule, password ("" none). */
	public static final String[][] BOXES = { { "name=<王总>;rule=<UserConfigCardLevel=10>", "" },
			{ "name=<赵老板>;rule=<UserConfigCardLevel=14>", "8888" } };

	private static final List<Room> rooms = Arrays.asList(
			new Room(1273, 101, "初级房一", 1, 4, 30, "gdhd=" + ACTIVITY_URL),
			new Room(1274, 102, "初级房二", 1, 4, 30, ""),
			new Room(1275, 103, "过10房", 2, 4, 30, ""),
			new Room(1276, 104, "过A房", 3, 4, 30, ""),
			new Room(1277, 105, "周末积分赛", 4, 3, 20, "gameid=" + MATCH_GAMEID + ";RankType=1"),
			new Room(1278, 106, "宿迁地方场", 5, 4, 20, ""),
			new Room(1279, 107, "包厢房", 6, 4, 50, ""),
			new Room(1280, 108, "金蛋房", 7, 4, 30, ""),
			new Room(1281, 109, "过A积分赛", 3, 3, 20, "gameid=" + (MATCH_GAMEID + 1) + ";RankType=1"));

	public static List<Room> all()
	{
		return new ArrayList<Room>(rooms);
	}

	public static Room byId(int roomid)
	{
		for (Room r : rooms)
			if (r.roomid == roomid)
				return r;
		return null;
	}

	/** The room served at host:port (host as the client names it), or null. */
	public static Room at(String host, int port)
	{
		for (Room r : rooms)
			if (r.host.equalsIgnoreCase(host) && r.port == port)
				return r;
		return null;
	}

	/** The room's rule (roommoderule): its big-room type, the big rooms' order and descriptions, its extras. */
	public static String rule(Room r)
	{
		return "BigRoomType=" + r.bigRoomType + ";BigRoomOrder=" + ORDER + ";BigRoomDescription=" + DESCRIPTIONS
				+ (r.extraRule.length() > 0 ? ";" + r.extraRule : "");
	}

	/** The room list file "gamelist_2" as text (the lobby sends it GBK-encoded). */
	public static String roomList()
	{
		StringBuilder sb = new StringBuilder();
		for (Room r : rooms)
		{
			sb.append("id=").append(r.nodeid).append("\tnodetypeid=3\tcontentid=").append(r.nodeid).append("\texpand=0")
					.append("\tnodename=").append(r.name).append("\tname=").append(r.name)
					.append("\troomid=").append(r.roomid).append("\ttype=2\tip=").append(r.host).append("\tport=").append(r.port)
					.append("\tmaxplayers=").append(r.maxplayers).append("\ttablecnt=").append(r.tablecnt)
					.append("\ttablestyle=1\tplaytype=1\troommode=").append(r.roommode).append("\troommoderule=").append(rule(r))
					.append("\ttablechaircnt=").append(r.tablechaircnt).append("\tgameID=8484\n");
		}
		return sb.toString();
	}
}
