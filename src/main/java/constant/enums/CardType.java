/*
 * Enumerates ten card-combination types, each with a numeric ID equal to its declaration position
 * and a fixed sample byte array; every content string is empty.
 */
package constant.enums;

public enum CardType {
	DAN_PAI(0, new byte[]{1}, ""),
	DUI_ZI(1, new byte[]{1, 14}, ""),
	SAN_ZHANG(2, new byte[]{1, 14, 27}, ""),
	SAN_DAI2(3, new byte[]{1, 14, 27, 2, 15}, ""),
	SHUN_ZI(4, new byte[]{1, 15, 29, 43, 5}, ""),
	LIAN_DUI(5, new byte[]{1, 14, 2, 15, 3, 16}, ""),
	GANG_BAN(6, new byte[]{1, 14, 27, 2, 15, 28}, ""),
	TONG_HUA(7, new byte[]{1, 2, 3, 4, 5}, ""),
	ZHA_DAN(8, new byte[]{1, 14, 27, 40}, ""),
	WANG_ZHA(9, new byte[]{53, 53, 54, 54}, "");
	private int ID;
	private byte[] mTypes;
	private String mContent;

	CardType(int id, byte[] types, String content) {
		this.ID = id;
		this.mTypes = types;
		this.mContent = content;
	}

	public String getContent() {
		return mContent;
	}

	/**
	 * Returns the enum's own array, so a change made by one caller is seen by every later caller.
	 */
	public byte[] getTypes() {
		return mTypes;
	}

	public int getID() {
		return ID;
	}
}
