/*
 * Lists five gift bags with prop ID, price, key count, gold count and text resource ID, and looks
 * them up by prop ID.
 */
package constant.enums;

public enum EggBag {
	TAO_TIE(1010, "", "", 30, 24000, 10000, 559), SHENG_SHI(1009, "", "", 20, 16000, 6000,
			558), LING_LANG(1008, "", "", 10, 8000, 2000, 557), TIAN_BAO(1007, "", "", 5, 4000,
			500, 556), RU_YI(1006, "", "", 1, 800, 0, 555);
	private int propID;
	private String name;
	private String desc;
	private int price;
	private int num;
	private int numGold;
	private int resid;

	/**
	 * The num_keys argument is stored as num and is read back through getNum.
	 */
	EggBag(int id, String name, String desc, int price, int num_keys, int num_gold, int resid) {
		this.propID = id;
		this.name = name;
		this.desc = desc;
		this.price = price;
		this.num = num_keys;
		this.numGold = num_gold;
		this.resid = resid;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public int getNum() {
		return num;
	}

	public int getNumGold() {
		return numGold;
	}

	public int getPrice() {
		return price;
	}
	
	public int getPropID(){
		return propID;
	}
	
	public int getTextResID(){
		return resid;
	}
	
	//获取用propID标记的道具
	public final static EggBag getEggBag(int propid){
		EggBag[] eb = EggBag.values();
		EggBag p;
		for(int i = 0, len = eb.length; i < len; i++){
			p = eb[i];
			if(propid == p.propID){
				return p;
			}
		}
		return null;
	}
}
