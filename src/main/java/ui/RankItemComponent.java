/*
 * A row in a ranking list that draws its rank on the left, its nick centred and its score on the
 * right, and draws nothing until setUserNameAndScore has given both.
 */
package ui;

import library.component.Component;
import library.opengles.CGraphics;

class RankItemComponent extends Component {

	public RankItemComponent(int _rank) {

		rank = String.valueOf(_rank);

		nick = score = null;

		setFocusable(false);
	}

	public void paint(CGraphics g, int left, int top) {

		if (null == nick || null == score)
			return;

		g.setColor(0xffffffff);
		g.drawString(rank, left + 1, top, 5);
		g.drawString(nick, left + width / 2, top, 20);
		g.drawString(score, left + width - 1, top, 6);
	}

	public void setUserNameAndScore(String nick, String score) {

		this.nick = nick;
		this.score = score;
	}

	private String rank, nick, score;
}
