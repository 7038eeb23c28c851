/*
 * A phrase row in the chat list, drawn white when focusable and grey when disabled, with an
 * optional 2-pixel divider image at its bottom.
 */
package ui;

import library.component.Component;
import library.opengles.CGraphics;

import system.Platform;

public class ChatTextButton extends Component {

	private String text ;
	private boolean isPaintLine ;
	/**
	 * A static clip buffer allocated once and shared by all buttons.
	 */
	private static int[] clipBox ;
	public ChatTextButton(String content,boolean isline){
		isPaintLine = isline ;
		text = content ;
		if(clipBox == null)
			clipBox = new int[4];
	}
	public void setText(String content){
		text = content ;
	}
	public void paint(CGraphics g, int left, int top) {
		g.setColor(this.isFocusable()?-1:0xff555555);
		g.drawScaleString(text, left + Platform.scaleNumerator * 10
				/ Platform.scaleDenominator, top + (height - g.getFont().getFontHeight()) / 2,
				Platform.textScale, 5);
		if(isPaintLine)
			g.drawInRect(left, height+top-2, width, 2, 501, -1);
	}

}
