/*
 * Animates a charm value that glides from a start point to an end point and then lingers there.
 * showAnimation centres the component on the start point and resets the phase counters. Each paint
 * call moves the component one twelfth of the remaining distance and sets GameScreen.charmOver
 * once it is close. It then nudges the component 2 units per frame for 10 frames and hides it once
 * at least 80 frames have been painted in total. The icon and number are drawn at the end point,
 * not at the moving position.
 */
package ui;

import game.app.state.GameScreen;

import library.ResManager;
import library.component.Component;
import library.opengles.CGraphics;

import util.DrawUtil;
import util.ImageName;

public class CharmAnimation extends Component {
	private int charmNumber ;
	private int endX ;
	private int endY ;
	private int directY ;//1是向下面，0是向上面
	private int animStepAfterMove ;
	private int minWaitTime ;
	private int showCharmId ;
	/**
	 * Shared by all instances; -1 means not yet read, so only the first constructor queries
	 * ResManager.
	 */
	private static int numW = -1 ;
	private static int numH = -1 ;
	public CharmAnimation(){
		setVisiable(false);
		if(numW<0||numH<0){
			numW = ResManager.Instance().getImageWidth(717);
			numH = ResManager.Instance().getImageHeight(717);
		}
		// Preferred width is five glyph widths of image 717 and its height is one glyph high.
		this.setPreferedSize(numW*5, numH);
	}
	public void showAnimation(int charm,int bx,int by,int ex,int ey,int player,int charmId){
		charmNumber = charm ;
		// x and y are the top-left corner, so subtracting half the size centres the component on
		// (bx, by).
		x = bx-width/2 ;
		y = by-height/2 ;
		endX = ex-width/2 ;
		endY = ey-height/2 ;
		// Equal start and end y counts as upward (0).
		directY = ey>by?1:0 ;
		// -1 means the glide phase; 0 and up counts frames after arrival.
		animStepAfterMove = -1 ;
		setVisiable(true);
		showCharmId = charmId ;
		minWaitTime = 0 ;
	}

	@Override
	public void paint(CGraphics g, int left, int top) {
		g.drawScaleImage(showCharmId, left+width/2, top, 20, 0, -1);
		minWaitTime++ ;
		//动画部分
		if(animStepAfterMove<0){//移动到目标状态
			// Integer division stalls once the gap is under 12, for example a gap of 11 gives
			// 11/12 = 0. That is why arrival is tested with a threshold of 12 and not with
			// equality.
			x += (endX-x)/12 ;
			y += (endY-y)/12 ;
			if(Math.abs(x-endX)<12&&Math.abs(y-endY)<12){
				GameScreen.charmOver = 1 ;
				animStepAfterMove = 0 ;//进入停留显示阶段
			}
		}else{//正在动画
			animStepAfterMove ++ ;
			// After 10 frames the component stops moving but stays visible until minWaitTime
			// reaches 80.
			if(animStepAfterMove>=10){//动画完成
				if(minWaitTime>=80)//最少等待80帧
					setVisiable(false);
			}else{
				if(directY==1)y+=2 ;//向下移动的情况
				else y -= 2 ;//向上移动的情况
			}
		}
		//绘制魅力图标和数值
		g.drawScaleImage(685, endX+width/2-mXY.getScaleNum(16), endY+height/2+mXY.getScaleNum(30), 48, 0, -1);
		DrawUtil.drawNumber(g, ImageName.commonNumbersGreen, charmNumber, endX+width/2+mXY.getScaleNum(2), endY+height/2+mXY.getScaleNum(30), 33, true, false);
	}

}
