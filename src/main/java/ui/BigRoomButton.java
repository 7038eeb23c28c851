/*
 * A room-entry tile whose size comes from image 113. setData records the room type, description
 * and online count, then picks a background and a name image for that type. From the background it
 * derives a card icon image and that icon's position. paint stacks the base, background, dark
 * frame, name, card icon and an optional feast badge, then draws the count and the description as
 * text. Before setData the resource IDs are 0, so paint skips those layers.
 */
package ui;

import constant.Define;
import constant.SetConst;

import library.ResManager;
import library.component.Component;
import library.opengles.CGraphics;

import system.CLog;
import system.Platform;

public class BigRoomButton extends Component{
	public static final int ROOM_TYPE_INIT = 1; 
	public static final int ROOM_TYPE_PASS10 = 2; 
	public static final int ROOM_TYPE_PASSA = 3; 
	public static final int ROOM_TYPE_ACT = 4; 
	public static final int ROOM_TYPE_PLACE = 5; 
	public static final int ROOM_TYPE_VIPBOX = 6; 
	public static final int ROOM_TYPE_GOLDEGG = 7; 
	public static final int ROOM_TYPE_PLAYERINFO = 8; 
	
	private float scale = 0;
	private int bigRoomType = 0;
	
	private String mDesc = "";
	private String mLinenum = "";
	
	private int mCardIconX;
	private int mCardIconY;
	private int resBgID = 0;
	private int resCardIconID = 0;
	private int resNameID = 0;
	
	public BigRoomButton() {
		super();
		scale = 1.f * Platform.scaleNumerator / Platform.scaleDenominator;
		ResManager rm = ResManager.Instance();
		int bgid = 113;
		int bgWidth = rm.getImageWidth(bgid);
		int bgHeight = rm.getImageHeight(bgid);
		setPreferedSize(bgWidth, bgHeight);
	}

	public void setData(int roomType,String desc,int linenum){
		bigRoomType = roomType;
		mDesc = desc;
		// The count is stored as text with the suffix 人, and updateOnlineNum rebuilds it the same
		// way.
		mLinenum = linenum+"人";
		setResIDs(roomType);
	}
	
	public void updateOnlineNum(int linenum){
		mLinenum = linenum+"人";
		CLog.i(bigRoomType +" -- "+mLinenum);
	}
	
	public static int getOnlineNumDummy(int roomType,int linenum){
		return linenum;
	}
	public int getBigRoomType(){
		return bigRoomType;
	}
	/**
	 * A type with no case here, such as ROOM_TYPE_PLAYERINFO, leaves resBgID and resNameID as they
	 * were. The card icon is still recomputed from that old background.
	 */
	private void setResIDs(int roomType){
		switch(roomType){
		case ROOM_TYPE_INIT:
			resBgID = 106;
			resNameID = 114;
			break;
		case ROOM_TYPE_PASS10:
			resBgID = 108;
			resNameID = 115;
			break;
		case ROOM_TYPE_PASSA:
			resBgID = 107;
			resNameID = 116;
			break;
		case ROOM_TYPE_ACT:
			resBgID = 109;
			resNameID = 117;
			break;
		case ROOM_TYPE_PLACE:
			resBgID = 109;
			// The name image for this type depends on the current Define.currentQuDao ID: 13001
			// and 13002 each get their own image, and any other ID gets 118.
			if(Define.currentQuDao.getID() == 13001) {
				resNameID = 122;
			}else if(Define.currentQuDao.getID() == 13002) {
				resNameID = 121;
			}else {
				resNameID = 118;
			}
			
			break;
		case ROOM_TYPE_VIPBOX:
			resBgID = 110;
			resNameID = 119;
			break;
		case ROOM_TYPE_GOLDEGG:
			resBgID = 111;
			resNameID = 120;
			break;
		default:
			break;
		}
		// Order matters here: the icon is chosen from the background just set, and its position
		// comes from that icon.
		resCardIconID = getCompareCardResID(resBgID);
		setCardIconXY(resCardIconID);
	}
	
	/**
	 * Icons 101 and 104 are placed from the right edge (width minus an offset), and the others
	 * from the left. Icon 101 sits lower on background 108 than on background 110.
	 */
	private void setCardIconXY(int resid){
		switch(resid){ 
		case 101:
			if(resBgID == 108){
				mCardIconX = width - getScaleNum(15);
				mCardIconY = getScaleNum(56);
			}else{
				mCardIconX = width - getScaleNum(13);
				mCardIconY = getScaleNum(52);
			}
			break;
		case 102:
			mCardIconX = getScaleNum(13);
			mCardIconY = getScaleNum(52);
			break;
		case 103:
			mCardIconX = getScaleNum(12);
			mCardIconY = getScaleNum(91);
			break;
		case 104:
			mCardIconX = width - getScaleNum(14);
			mCardIconY = getScaleNum(93);
			break;
		case 105:
			mCardIconX = getScaleNum(14);
			mCardIconY = getScaleNum(78);
			break;
		}
	}
	
	private int getCompareCardResID(int resid){
		// Any unlisted background, including 0, falls back to 103, so after setData the card icon
		// ID is never 0.
		int rid = 103;
		switch(resid){ 
		case 106:
			rid = 103;
			break;
		case 108:
			rid = 101;
			break;
		case 107:
			rid = 104;
			break;
		case 109:
			rid = 102;
			break;
		case 110:
			rid = 101;
			break;
		case 111:
			rid = 105;
			break;
		default:
			break;
		}
		return rid;
	}
	
	private int getScaleNum(int num){
		// Integer math truncates here: with a ratio of 3/2, 15 becomes 45/2 = 22.
		return ((num * Platform.scaleNumerator) / Platform.scaleDenominator);
	}
	
	@Override
	public void paint(CGraphics g ,int left, int top) {
		//背景
		int half_w = width/2;
		g.drawAtPoint(113, left+half_w, top+height/2, 0.0F, scale, 0, -1);
		//牌位置的背景图
		if(resBgID!=0){
			g.drawAtPoint(resBgID, left+half_w, top+getScaleNum(73), 0.0F, scale, 0, -1);
		}
		//暗框
		g.drawAtPoint(112, left+half_w, top+height-getScaleNum(38), 0.0F, scale, 0, -1);
		//暗框文字(场名称)
		if(resNameID!=0){
			g.drawAtPoint(resNameID, left+half_w, top+height-getScaleNum(42), 0.0F, scale, 0, -1);
		}
		//比大小的牌
		if(resCardIconID!=0){
			g.drawAtPoint(resCardIconID, left+mCardIconX, top+mCardIconY, 0.0F, scale, 0, -1);
		}
		//是否显示盛典
		if(SetConst.getInstance().isShowFeast){
			g.drawAtPoint(123, left+width-getScaleNum(16), top+getScaleNum(16), 0.0F, scale, 0, -1);
		}
		//在线人数
		g.setColor(0xffffffff);
		g.drawScaleString(mLinenum, left+getScaleNum(15), top + getScaleNum(13), Platform.textScale, 33);
		//底注
		g.setColor(0xff673f10);
		g.drawScaleString(mDesc, left+half_w, top + height-getScaleNum(20), Platform.textScale, 48);
	}
	
}
