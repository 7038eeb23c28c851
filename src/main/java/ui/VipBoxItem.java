/*
 * A box list entry turns a table's config bytes into a display name of the form "name的包厢(过card)".
 * setTableData parses the bytes and reports whether the entry is empty. setNullData instead stores
 * a placeholder name and clears the player count. paint uses that missing count to pick red text
 * and to skip the count and lock icon.
 */
package ui;

import constant.Define;

import library.component.Component;
import library.opengles.CGraphics;

import system.Platform;

/**
 * 包厢item
 */
public class VipBoxItem extends Component {

	private String roomName;
	private String numStr;
	private boolean isHavePwd;

	/**
	 * 设置包厢的名字
	 * 
	 * @param data
	 *            包厢配置数据
	 * @param isHasPwd
	 *            是否有密码
	 * @return 是否是空包厢数据
	 */
	public boolean setTableData(byte[] data, boolean isHasPwd) {
		isHavePwd = isHasPwd;
		return parseName(data);
	}

	/**
	 * 设置包厢的玩家人数
	 * 
	 * @param num
	 */
	public void setPlayerNum(int num) {
		// For example, 3 gives "3/4".
		numStr = new StringBuilder().append(num).append("/4").toString();
	}

	/**
	 * 设置空的包厢数据
	 * 
	 * @param roomName
	 *            包厢的名称
	 */
	public void setNullData(String roomName) {
		this.roomName = roomName;
		// A null count makes paint use red text and omit the count and lock icon.
		this.numStr = null;
	}

	private boolean parseName(byte[] data) {
		String tableConfig = Define.getString(data);
		
		// Entries look like key=value and are separated by ';'. Each entry is split only at its
		// first '=', and entries without one are skipped.
		String[] allConfigs = tableConfig.split(";");
		String name = null;
		int EndCardIndex = 0;
		String subString;
		String[] splitString;
		for (String eachString : allConfigs) {
			subString = eachString;
			splitString = subString.split("=", 2);
			if (splitString.length != 2) {
				continue;
			}
			if (splitString[0].equals("pass")) {
				// 密码标记由 setTableData 传入
			} else if (splitString[0].equals("name")) {
				int length = splitString[1].length();
				// The first and last characters of the value are dropped, so a wrapped value such
				// as "abc" with quotes becomes abc.
				name = splitString[1].substring(1, length - 1);
			} else if (splitString[0].equals("rule")) {
				int length = splitString[1].length();
				String subS = splitString[1].substring(1, length - 1);
				String[] split = subS.split("=", 2);

				if (split[0].equals("EndCardIndex")
						|| split[0].equals("UserConfigCardLevel")) {
					// Either key sets the level, and a later entry overwrites an earlier one.
					EndCardIndex = Integer.valueOf(split[1]);
				}
			}
		}
		String strEndCard;
		if (EndCardIndex == 14) {
			strEndCard = "A";
		} else if (EndCardIndex == 13) {
			strEndCard = "K";
		} else if (EndCardIndex == 12) {
			strEndCard = "Q";
		} else if (EndCardIndex == 11) {
			strEndCard = "J";
		} else {
			strEndCard = String.valueOf(EndCardIndex);
		}
		StringBuffer sb = new StringBuffer();
		sb.append(name);
		sb.append("的包厢");
		sb.append('(');
		sb.append("过");
		sb.append(strEndCard);
		sb.append(')');
		roomName = sb.toString();
		// The entry counts as empty when the name is missing or blank or no level was found; for
		// example, a config without a rule gives level 0 and returns true.
		return (name == null || name.length() == 0 || EndCardIndex == 0);
	}

	public final void paint(CGraphics g, int dx, int dy) {

		// A focused entry uses frame 147 and an unfocused one uses 146.
		if (this.isFocused()) {
			g.drawInRect(dx, dy, width, height, 147, 0, 0xffffffff);
		} else {
			g.drawInRect(dx, dy, width, height, 146, 0, 0xffffffff);
		}
		g.setColor(numStr == null ? 0xffe30c0c : 0xff3b5300);
		g.drawScaleString(roomName, dx + mXY.getScaleNum(10), dy + height / 2, Platform.textScale,
				33);
		if (numStr != null) {
			g.setColor(0xff000000);
			g.drawScaleString(numStr, dx + width - mXY.getScaleNum(20),
					dy + height / 2, Platform.textScale, 20);
			// The icon depends on whether the table has a password.
			int idx = isHavePwd ? 372 : 373;
			g.drawAtPoint(idx, dx + width - mXY.getScaleNum(20), dy + height / 2
					- mXY.getScaleNum(10), 0, mXY.fScale_, 0, 0xffffffff);
		}
	}
}
