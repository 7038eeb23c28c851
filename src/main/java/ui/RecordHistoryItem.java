/*
 * A history row holding a time, an item, a phone number and a status. paint draws them centred in
 * four columns, and the status is turned into one of two coloured labels.
 */
package ui;

import library.component.Component;
import library.opengles.CGraphics;

import system.Platform;

public class RecordHistoryItem extends Component{
	private String mTime;
	private String mFood;
	private String mPhone;
	private int mStatusTextColor;
	private String mStatus;
	
	public RecordHistoryItem(String time, String food, String phone, int status) {
		mTime = time;
		mFood = food;
		mPhone = phone;
		// Only status 2 gets the green issued label; any other value shows the yellow pending
		// label.
		if (status == 2) {
			mStatusTextColor = 0xff00ff00;
			mStatus = "已发放";
		} else {
			mStatusTextColor = 0xfffffb00;
			mStatus = "审核中";
		}
	}
	
	public void paint(CGraphics g, int x, int y){
		g.setColor(0xffffffff);
		// Column centres fall at 1/6, 5/12, 5/8 and 5/6 of the width, and each uses anchor 48.
		g.drawScaleString(mTime, x + width / 6, y + height / 2, Platform.textScale, 48);
		g.drawScaleString(mFood, x + width * 5 / 12, y + height / 2, Platform.textScale, 48);
		g.drawScaleString(mPhone, x + width * 5 / 8, y + height / 2, Platform.textScale, 48);
		g.setColor(mStatusTextColor);
		g.drawScaleString(mStatus, x + width * 5 / 6, y + height / 2, Platform.textScale, 48);
	}

}
