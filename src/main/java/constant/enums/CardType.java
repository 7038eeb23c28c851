package constant.enums;

public enum CardType {
	DAN_PAI(0, new byte[]{1}, ""),
	DUI_ZI(1, new byte[]{1, 14}, ""),
	SAN_ZHANG(2, new byte[]{}, ""),
	SAN_DAI2(3, new byte[]{}, ""),
	SHUN_ZI(4, new byte[]{}, ""),
	LIAN_DUI(5, new byte[]{}, ""),
	GANG_BAN(6, new byte[]{}, ""),
	TONG_HUA(7, new byte[]{1, 2, 3, 4, 5}, ""),
	ZHA_DAN(8, new byte[]{}, ""),
	WANG_ZHA(9, new byte[]{}, "");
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

	public byte[] getTypes() {
		return mTypes;
	}

	public int getID() {
		return ID;
	}
}
