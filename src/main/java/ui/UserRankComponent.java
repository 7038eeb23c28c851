/*
 * Draws one leaderboard row: rank, name and score at fixed Config x offsets on the same baseline.
 * The row stays blank until setUserNameAndScore supplies a non-null name.
 */
package ui;

import game.app.Config;

import library.component.Component;
import library.opengles.CGraphics;

import system.Platform;

public class UserRankComponent extends Component {

	private int rank;
	private String userName;
	private int userScore;
	
	public UserRankComponent(int _rank, int w, int h) {
		rank = _rank;

		setPreferedSize(w, h);
	}

	@Override
	public void paint(CGraphics g, int left, int top) {
		
		// A null name means the row has no data yet, so even the rank is skipped.
		if(userName != null){
			g.drawScaleString(String.valueOf(rank), left
					+ Config.Game_TopScore_UserRankX, top,
					 Platform.textScale, 20);
			g.drawScaleString(userName, left
					+ Config.Game_TopScore_UserNickX, top,
					Platform.textScale, 20);
			g.drawScaleString(String.valueOf(userScore), left
					+ Config.Game_TopScore_UserScoreX, top,
					 Platform.textScale, 20);
		}
	}		
	
	public void setUserNameAndScore(String name, int score){
		userName = name;
		userScore = score;
	}
	
}
