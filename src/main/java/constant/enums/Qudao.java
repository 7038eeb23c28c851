/*
 * Enumerates distribution channels, each carrying a numeric ID, a main-version flag that SetConst
 * uses to gate features, and a game node ID.
 */
package constant.enums;

/** 渠道标识  */
public enum Qudao {
	MAIN("",13004, true, 7658),
	MOBILE("",11001, true, 7658),
	UNICOM("",11002, true, 7658),
	TELECOM("",11003, true, 7658),
	GUANDANWANG("",101, false, 8269),
	LONGHU("",102, false, 3268),
	KUANSHAN("",40005, false, 3500),
	XUZHOU("",40006, false, 3486),
	WIYUN("",40007, false, 7658),
	QD91("91",10006, true, 7658),
	ANZHI("",10002, true, 7658),
	TT("通通",10039, true, 9000),
	OPPO("oppo",10044, true, 7658);

	private String name;
	private int numid;
	private boolean mainVersion;
	private int gameNodeID;
	
	Qudao(String name, int id, boolean isMain, int nodeid){
		this.name = name;
		this.numid = id;
		this.mainVersion = isMain;
		this.gameNodeID = nodeid;
	}

	public String getName() {
		return name;
	}

	/**
	 * Enum constants are single shared instances, so this setter and setID change the values that
	 * every user of that constant sees for the rest of the run.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public int getID() {
		return numid;
	}
	
	public void setID(int index){
		numid = index;
	}
	
	public boolean isMainVer(){
		return mainVersion;
	}
	
	public int getGameNodeID(){
		return gameNodeID;
	}
}
