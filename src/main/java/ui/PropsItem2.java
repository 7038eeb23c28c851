/*
 * An empty component: its paint draws nothing.
 */
package ui;

import library.component.Component;
import library.opengles.CGraphics;

public class PropsItem2 extends Component {
	public void paint(CGraphics g, int left, int top) {
	}
}
