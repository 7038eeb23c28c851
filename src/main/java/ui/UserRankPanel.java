/*
 * Draws the player's own rank and score, then its child rows, which are expected to be
 * UserRankComponent instances. setUserNameAndScore fills one row by index and grows the scroll
 * area to cover it.
 */
package ui;

import game.app.Config;

import library.component.Component;
import library.component.Panel;
import library.opengles.CGraphics;

import system.Platform;

/**
 * Draw user ranking
 * */

public class UserRankPanel extends Panel {


	/**
	 * -1 means no rank is known; paint then skips the rank but still draws the score.
	 */
	private int myRank = -1;
	private int myScore = 0;

	
	@Override
	public void paint(CGraphics g, int left, int top) {
		int myNameTop = top + Config.Game_TopScore_MyNameMidY;


		g.getFont().isDirtyRender = false;
		g.setColor(0xFFFFFFFF);
		
		if(myRank>=0)
		g.drawScaleString(String.valueOf(myRank), left
				+ Config.Game_TopScore_MyNameLeft, myNameTop,
		 Platform.textScale, 33);

		g.drawScaleString(String.valueOf(myScore), 
				left
				+ Config.Game_TopScore_MyScoreLeft, top
								+ Config.Game_TopScore_MyNameMidY,
				 Platform.textScale, 33);		
		g.getFont().renderCharInfoList();
		g.getFont().isDirtyRender = false;
		super.paint(g, left, top);
		
		g.getClip(clipBox);
		g.setClip(left, top, width, height);
		// renderCharInfoList runs once for the panel's own text, then again after the children
		// with the clip set to the panel bounds. The earlier clip is restored afterwards.
		g.getFont().renderCharInfoList();
		g.setClip(clipBox[0], clipBox[1], clipBox[2], clipBox[3]);
	}
	
	public void setMyRankScore(int _rank, int nGameScore){
		myRank = _rank;
		myScore = nGameScore;
	}

	/**
	 * Casts the child without checking its type. The scroll height becomes index+1 rows; for
	 * example, index 4 with 30-pixel rows gives 150. The height therefore follows the last index
	 * set, not the largest.
	 */
	public void setUserNameAndScore(int index, String name, int score){
		Component component = getComponentAt(index);
		if(component!=null){
			((UserRankComponent)component).setUserNameAndScore(name, score);
			setScrollArea(width, (index+1)*component.getHeight());
		}
	}	
}
