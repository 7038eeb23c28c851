/*
 * Shows broadcast messages in one bar. The constructor parses GamePlayState.broadText into a lobby
 * list and an in-game list, and isInGame picks which list is used. Each cycle fades a dark layer
 * in, scrolls the next message leftward from the right edge, fades out and hides the bar. It then
 * starts a thread that waits before the next restart. Touching the bar speeds up the scroll, and
 * update(), called from outside, keeps raising that speed while the touch lasts.
 */
package ui;

import game.app.GamePlayState;

import java.util.ArrayList;

import library.component.Panel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

/**
 * 播放广播消息
 */
public class BroadScrollPanel extends Panel {
	private final static int SYSTEM_BROAD_NORMAL = 1;
	private final static int SYSTEM_BROAD_RAPID = 4;
	private final static int SYSTEM_BROAD_ACCTIME = 1000;
	
	private static BroadScrollPanel instance;
	
	private final int frame_left;
	
	private boolean isInGame = false;
	
	private ArrayList<String> mLobbyBroadList = new ArrayList<String>();
	private ArrayList<String> mGameBroadList = new ArrayList<String>();
	private int index_lobby = 0;
	private int index_game = 0;
	private String broadText;
	private int broadTextWidth;
	
	private int broadTextLeft;
	
	private int mAlpha = 0; //透明度
	private boolean isAddAlpha = true;  //判断透明度是否继续加或减
	
	//滚动速度相关的参数
	private int mScrollSpeed;
	private long timeForBroadText;
	
	/**广播显示时间间隔*/
	private static long SHOW_SLEEP_TIME = 10 * 60*1000;//10分钟展示一次
	
	private class ShowThread extends Thread{
		@Override
		public void run(){
			try {
				// An interrupted sleep is caught and still falls through to restart(), which then
				// runs on this background thread.
				Thread.sleep(SHOW_SLEEP_TIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			restart();
		}
	}
	
	private ShowThread mShowThread;
	
	public static final BroadScrollPanel getInstance() {
		if (instance == null) {
			instance = new BroadScrollPanel();
		}
		return instance;
	}

	private BroadScrollPanel() {
		initTextToBroadList(GamePlayState.broadText);
		frame_left = mXY.getW(80);
		setPosition(frame_left, 0);
		setPreferedSize(Platform.screenWidth - frame_left - frame_left, mXY.getH(21));
		mScrollSpeed = SYSTEM_BROAD_NORMAL;
		restart();
		setFocusable(false);
	}
	
	//启动广播
	private void restart(){
		nextBroadText();
		setVisiable(true);
		isAddAlpha = true;
		mAlpha = 0;
		broadTextLeft = Platform.screenWidth-frame_left;
		mScrollSpeed = SYSTEM_BROAD_NORMAL;
	}
	
	//广播显示完毕.等待再次展示
	private void waitShow(){
		// Only one waiting thread is kept: a running one is interrupted and joined before the new
		// one starts.
		if(mShowThread != null && mShowThread.isAlive()){
			try {
				mShowThread.interrupt();
				mShowThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		mShowThread = new ShowThread();
		mShowThread.start();
	}
	public synchronized void setInGame(boolean isInGame) {
		this.isInGame = isInGame;
		// The delay is static and is read when a ShowThread begins sleeping, so a change only
		// applies to the next wait.
		SHOW_SLEEP_TIME = isInGame?(1000L*60*30):(1000L*60*10);//大厅10分钟,房间30分钟
	}
	
	private void initTextToBroadList(String gText) {
		if (gText == null || gText.length() == 0) 
			return;
		
		mLobbyBroadList.clear();
		mGameBroadList.clear();
		
		// 第三个字符为'|'时去掉前缀
		if(gText.length()>2) {
			if(gText.charAt(2)=='|') gText = gText.substring(3);
		}

		// 解析字符串
		String[] gonggaoText = gText.split("\\|,,\\|");
		for (int i = 0; i < gonggaoText.length; i++) {
			String[] tempArray = gonggaoText[i].split("#");
			if(tempArray.length<=1) continue;
			String title = tempArray[0];
			String content = tempArray[1];
			// Checks run longest first, because a title ending in three spaces also ends in two
			// and in one. Three spaces go to the game list, two to the lobby list, one to both.
			// For example, "x #hi|,,|y  #yo" puts hi in both lists and yo in the lobby list only.
			if(title.endsWith("   ")) {
				mGameBroadList.add(content);
			}else if(title.endsWith("  ")) {
				mLobbyBroadList.add(content);
			}else if(title.endsWith(" ")) {
				mLobbyBroadList.add(content);
				mGameBroadList.add(content);
			}
		}
	}
	
	/**设置要播放的广播消息内容*/
	public void setBroadText(String broadText) {
		this.broadText = broadText;
		setVisiable(true);
		isAddAlpha = true;
		broadTextLeft = Platform.screenWidth-frame_left;
		mAlpha = 0;
	}
	
	/**从广播list中取出消息内容*/
	private void nextBroadText() {
		if(isInGame) {
			if(mGameBroadList!=null&&mGameBroadList.size()>0) {
				broadText = mGameBroadList.get(index_game);
				// The index wraps around the list size. If the list is empty, broadText and its
				// width keep their earlier values.
				index_game = (index_game + 1) % mGameBroadList.size();
				broadTextWidth = CGraphics.Instance().getFont().getTextWidth(broadText);
			}
		}else {
			if(mLobbyBroadList!=null&&mLobbyBroadList.size()>0) {
				broadText = mLobbyBroadList.get(index_lobby);
				index_lobby = (index_lobby + 1) % mLobbyBroadList.size();
				broadTextWidth = CGraphics.Instance().getFont().getTextWidth(broadText);
			}
		}
	}
	
	@Override
	public void paint(CGraphics g, int dx, int dy) {
		if(g==null) {
			g = CGraphics.Instance();
		}
		if(broadText!=null) {
			//实现渐现渐隐效果
			if(mAlpha<96||!isAddAlpha) {
				if(mAlpha<0) {//绘制结束等待一段时间后在进行下次绘制
					setVisiable(false);
					waitShow();
					return;
				}
				g.setColor(mAlpha<<24);
				g.fillRect(dx, dy, width, height);
				if(isAddAlpha)
					mAlpha+=4;
				else
					mAlpha-=4;
			}
			else {
				drawBroadCastText(g, dx, dy, broadText);
			}
		}
		// Restores the full-screen clip that drawBroadCastText narrows to the inside of the frame.
		g.setClip(0, 0, Platform.screenWidth, Platform.screenHeight);
	}
	
	private void drawBroadCastText(CGraphics g, int dx, int dy, String str) {
		if (str == null) return;
		drawBgFrame(g, dx, dy, width, height);
		g.setClip(mXY.lineh_h + dx, dy,
				width - mXY.lineh_h - mXY.lineh_h, height);
		int fontW = g.getFont().getFontWidth();
		g.setColor(0xfffffb00);
		int count = str.length(), end = count, begin = -1;
		// Finds the characters that overlap dx to screenWidth - dx, counting chars above 0x80 as
		// fontW wide and others as half. With fontW 20 and broadTextLeft at dx - 15, char 0 ends
		// at dx - 5 and is skipped. Char 1 then starts the run at saveLeft dx - 5.
		int left = broadTextLeft, saveLeft = 0, charW;

		for (int i = 0; i < count; i++) {
			if (str.charAt(i) > 0x80)
				charW = fontW;
			else
				charW = (fontW / 2);

			if (((left < Platform.screenWidth - dx) && ((left
					+ charW) > dx))) {
				if (begin == -1) {
					saveLeft = left;
					begin = i;
				}
			} else {
				if (begin >= 0) {
					end = i;
					break;
				}
			}
			left += charW;
		}

		if (begin >= 0) {
			g.drawScaleString(str, begin, end, saveLeft, height / 2,
					Platform.textScale, 33);
		} 
		
		// Once the text's right end has passed dx, fade-out begins; until then the text moves left
		// by mScrollSpeed on each paint.
		if (broadTextLeft + broadTextWidth < dx) {// 如果已经滚过了，直接结束显示，进入等待去
			isAddAlpha = false;
		}else {
			broadTextLeft -= mScrollSpeed;
		}
	}

	@Override
	public void touchBegan(Touch touch) {
		super.touchBegan(touch);
		// Only a touch on the bar itself, within its height and horizontal span, switches to the
		// rapid speed and starts the timer.
		if(broadText!=null&&touch.y<height&&touch.x>frame_left&&touch.x<frame_left+width) {
			mScrollSpeed = SYSTEM_BROAD_RAPID;
			timeForBroadText = System.currentTimeMillis();
		}
	}
	
	@Override
	public void touchMoved(Touch touch) {
		super.touchMoved(touch);
		if(touch.y>height) {
			timeForBroadText = 0l;
			mScrollSpeed = SYSTEM_BROAD_NORMAL;
		}
	}

	@Override
	public void touchEnded(Touch touch) {
		super.touchEnded(touch);
		mScrollSpeed = SYSTEM_BROAD_NORMAL;
		timeForBroadText = 0l;
	}

	public void update() {
		if(timeForBroadText>0) {
			long currentTime = System.currentTimeMillis();
			if(currentTime-timeForBroadText>SYSTEM_BROAD_ACCTIME) {
				timeForBroadText = currentTime;
				// The speed grows each time more than a second passes, by screenWidth/480 + 1,
				// while it is below screenWidth*10/480. At width 960 it goes 4, 7, 10, 13, 16, 19,
				// 22 and stops.
				if(mScrollSpeed>=SYSTEM_BROAD_RAPID&&mScrollSpeed<Platform.screenWidth*10/480) {
					mScrollSpeed+= Platform.screenWidth/480+1;
				}
			}
		}
	}

	/**
	 * Six tinted pieces: the two bottom corners, both side edges, a center fill and a bottom edge,
	 * with no top row.
	 */
	private void drawBgFrame(CGraphics g, int left, int top, int width, int height) {
		int rectW = mXY.bottom_border_item;
		int rectH = mXY.bottom_border_item;
		g.drawInRect(left, top + height - rectH, rectW, rectH, 126, 0, 0xccffffff);
		
		g.drawInRect(left, top, rectW, height - rectH, 128, 0, 0xccffffff);
		g.drawInRect(left + width - rectW, top, rectW, height - rectH, 130, 0, 0xccffffff);
		g.drawInRect(left + width - rectW, top + height - rectH, rectW, rectH, 127, 0, 0xccffffff);
		
		g.drawInRect(left + rectW, top, width - rectW - rectW, height - rectH, 132, 0, 0xccffffff);
		g.drawInRect(left + rectW, top + height - rectH, width - rectW - rectW, rectH, 131, 0, 0xccffffff);

	}
	@Override
	protected void autoScroll() {
		super.autoScroll();
	}
}
