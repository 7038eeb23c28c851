/*
 * Lists items and social gifts with prop ID, description, price, a web-prop flag and a resource
 * ID, plus static lookups keyed by the numeric prop ID. getProp maps an ID to its constant, while
 * getUsedDesc and getCharmFromPropid map an ID to a usage message or a charm change, and none of
 * these lookups throws on an unknown ID.
 */
package constant.enums;

/**
 * 道具
 */
public enum Prop {
	LOVE_GIFT(508, // 特惠宝箱
			"",
			"赢特惠，献爱心！超值礼包等你拿！(限购三次)", 1, true, 761),
	VIP_3DAYS(7, // (三天)vip
			"",
			"会员可以享受多种特权，是尊贵的标志哦！", 2, true, 768),
	VIP_7DAYS(8, // (七天)vip
			"",
			"会员可以享受多种特权，是尊贵的标志哦！", 5, true, 768),
	DOUBLEJF_1D(307, // (一天)双倍积分
			"", "", 2, true, 756),
	DOUBLEJF_3D(308, // (三天)双倍积分
			"", "", 5, true, 756),
	ESCAPE_ONE(9, // 一次免逃跑CD
			"",
			"", 1, true, 759),
	ESCAPE_TEN(10, "", "", 10, true, 759),

	ROSE(50,// 玫瑰
			"",
			"玫瑰传情，对方魅力+1。", 1, false, 765),
	DIAMOND(51, "", "钻石恒久远，对方魅力+10。", 10, false, 755),
	EGG(70, "", "鸡蛋轰炸，对方魅力-1。", 1, false, 757),
	BRICK(71, "", "一言不合抡几块，对方魅力-10。", 10, false, 752),
	CLAPPING(101, "", "营造气氛为其喝彩，对方魅力+3。", 3, false, 754),
	GIFT(102, "", "礼盒虽小情谊却重，对方魅力+7。", 7, false, 761),
	TOMATO(103, "", "熟透了的效果更好，对方魅力-3。", 3, false, 767),
	FIST(104, "", "挽起袖子招呼过去，对方魅力-7。", 7, false, 760),
	;
	private int propID;
	private String name;
	private String desc;
	private int price;
	private boolean isWebProp;
	/**
	 * True for the first seven constants and false for the eight gifts that change another
	 * player's charm.
	 */
	private int resid;

	Prop(int id, String name, String desc, int price, boolean isWeb, int resid) {
		this.propID = id;
		this.name = name;
		this.desc = desc;
		this.price = price;
		this.isWebProp = isWeb;
		this.resid = resid;
	}

	public int getResID(){
		return resid;
	}
	
	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public int getPrice() {
		return price;
	}

	public int getPropID() {
		return propID;
	}

	public boolean isWebProp() {
		return isWebProp;
	}

	/**
	 * Scans values() in declaration order and returns null for an ID that is not listed.
	 */
	public static final Prop getProp(int propid) {
		Prop[] props = Prop.values();
		Prop p;
		for (int i = 0, len = props.length; i < len; i++) {
             p = props[i];
			if (propid == p.propID)
				return p;
		}
		return null;
	}

	/**
	 * Only the seven web props get a specific message; any other ID, gifts included, gets the
	 * generic success text.
	 */
	public static String getUsedDesc(int id) {
		if (id == Prop.LOVE_GIFT.getPropID())
			return "道具使用成功, 你获得了参赛券1张,会员卡(3天)1张,玫瑰1朵，爱心10颗。";
		if (id == Prop.VIP_3DAYS.getPropID())
			return "道具使用成功，您的会员期限增加了3天。";
		if (id == Prop.VIP_7DAYS.getPropID())
			return "道具使用成功，您的会员期限增加了7天。";
		if (id == Prop.DOUBLEJF_1D.getPropID())
			return "道具使用成功，1天内您在游戏里面获得的积分会翻倍。";
		if (id == Prop.DOUBLEJF_3D.getPropID())
			return "道具使用成功，3天内您在游戏里面获得的积分会翻倍。";
		if (id == Prop.ESCAPE_ONE.getPropID())
			return "道具使用成功，您的逃跑次数减少了1次。";
		if (id == Prop.ESCAPE_TEN.getPropID())
			return "道具使用成功，您的逃跑次数减少了10次。";

		return "道具使用成功。";
	}

	/**
	 * 获得游戏道具的资源ID，目前总是返回0
	 */
	public static int getGamePropResId(int propid) {
		return 0;
	}

	/**
	 * Gift IDs map to the charm change their descriptions state, and its size equals their price;
	 * e.g. 71 (BRICK) gives -10, while a non-gift ID such as 7 gives 0.
	 */
	public static int getCharmFromPropid(int pid) {
		int charm = 0;
		if (pid == BRICK.getPropID())
			charm = -10;
		else if (pid == DIAMOND.getPropID())
			charm = 10;
		else if (pid == ROSE.getPropID())
			charm = 1;
		else if (pid == EGG.getPropID())
			charm = -1;
		else if (pid == FIST.getPropID())
			charm = -7;
		else if (pid == GIFT.getPropID())
			charm = 7;
		else if (pid == CLAPPING.getPropID())
			charm = 3;
		else if (pid == TOMATO.getPropID())
			charm = -3;

		return charm;
	}

}
