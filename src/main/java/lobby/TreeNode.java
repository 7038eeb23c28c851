/*
 * A plain record for one node of a lobby tree. It mixes display fields, such as the names and the
 * expand flag, with room fields such as ip, port, table counts and room mode, all held as public
 * fields with no checks. getName() picks the label to show, and print() writes most of the fields
 * to standard output, one per line.
 */
package lobby;

/**
 * 节点信息
 * 
 */
public class TreeNode {
	/** 标识列 */
	public String id;
	/** 标识 */
	public String nodetypeid;
	/** 区域ID */
	public String contentid;
	/** 是否可展开 */
	public String expand;
	/** 节点名称 */
	public String nodename;
	/** 区域名称 */
	public String name;
	/** 房间ID */
	public String roomid;
	/** 类型 */
	public String type;
	/** IP */
	public String ip;
	/** 端口 */
	public String port;
	/** 该区域在线最大人数 */
	public int maxplayers;
	/** 桌子数 */
	public int tablecnt;
	/** 桌子显示图类型 */
	public String tablestyle;
	/** 游戏类型 */
	public String playtype;
	/** 房间类型 */
	public String roommode;
	/** 房间支持的类型规则 */
	public String roommoderule;
	public int tablechaircnt;
	public int bigRoomType;
	
	public int matchID;

	public String gameID;
	
	public int currentPlayer;

	/**
	 * Prefers nodename and falls back to name when nodename is null or empty. The result is still
	 * null if name is null.
	 */
	public String getName() {
		return (nodename != null && nodename.length() > 0) ? nodename : name;
	}

	public void print() {
		System.out.println("-----------------tree node--------------------");
		System.out.println("id " + id);
		System.out.println("nodetypeid " + nodetypeid);
		System.out.println("contentid " + contentid);
		System.out.println("expand " + expand);
		System.out.println("nodename " + nodename);
		System.out.println("name " + name);
		System.out.println("roomid " + roomid);
		System.out.println("type " + type);
		System.out.println("ip " + ip);
		System.out.println("port " + port);
		System.out.println("maxplayers " + maxplayers);
		System.out.println("tablecnt " + tablecnt);
		System.out.println("tablestyle " + tablestyle);
		System.out.println("playtype " + playtype);
		System.out.println("roommode " + roommode);
		System.out.println("roommoderule " + roommoderule);
		System.out.println("bigRoomType " + bigRoomType);
	}
}
