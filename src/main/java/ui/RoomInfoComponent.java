/*
 * One room row in a list: a background that changes when focused, the room name on one or two
 * lines, and an icon chosen from the current player count.
 */
package ui;

import library.component.Component;
import library.opengles.CGraphics;

import system.Platform;

/**
 * 房间信息的一行
 */
public class RoomInfoComponent extends Component {
	//房间的性质描述
	private String roomName;
	//第二行的房间描述
	private String roomName2;
	
	private int cNumber;
	private int allNumber;

	public RoomInfoComponent(String _name) {
		roomName = _name;
		parseName();
	}

	public void setCurrentNumber(int n) {
		cNumber = n;
	}
	
	public void setAllNumber(int n) {
		allNumber = n;
	}
	
	public int getcurrenNumber() {
		return cNumber;
	}
	
	public void setName(String string) {
		this.roomName = string;
		parseName();
	}

	/**
	 * 扩展房间第2行的描述
	 */
	private void parseName() {
		// The ASCII '(' is tried before the full-width one. Only when the name is longer than 13
		// characters and a bracket exists does the part from the bracket onward move to the second
		// line; otherwise the second line is cleared.
		int index = roomName.indexOf("(");
		if (index == -1) {
			index = roomName.indexOf("（");
		}
		if (roomName != null && roomName.length() > 13 && index != -1) {
			String str = roomName.substring(0, index);
			roomName2 = roomName.substring(index, roomName.length());
			roomName = str;
		} else {
			roomName2 = null;
		}
	}

	public final void paint(CGraphics g, int dx, int dy) {
		if (isFocused()) {
			g.drawInRect(dx, dy + getScaleNum(1), width, height,
					147, 0, -1);
		} else {
			g.drawInRect(dx, dy + getScaleNum(1), width, height,
					146, 0, -1);
		}

		g.setColor(-12889344);
		
		int yy;
		if (roomName2 == null) {
			yy = height / 2;
		} else {
			// With a second line, the name sits 9 scaled units above the middle and the bracket
			// text sits 6 below it.
			yy = height / 2 - mXY.getScaleNum(9);
			g.drawScaleString(roomName2, dx + getScaleNum(15), height / 2 + dy
							+ mXY.getScaleNum(6), 
					Platform.textScale, 33);
		}

		g.drawScaleString(roomName, dx + getScaleNum(15), yy + dy,
				Platform.textScale, 33);
		g.drawScaleImage(getCurNumIcon(), dx + width - getScaleNum(35), dy - getScaleNum(4),
				   5, 0 , -1);
	}

	private int getCurNumIcon() {
		// Under 60 gives 597, 300 or more gives 595, and anything between, such as 120, gives 596.
		return cNumber < 60 ? 597 : cNumber >= 300 ? 595 : 596;
	}

	private int getScaleNum(int num) {
		return Platform.scaleNumerator * num / Platform.scaleDenominator;
	}
}
