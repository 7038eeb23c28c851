/*
 * Draws one prop tile: a text strip of height ptxt_h holding the name, then a pprop_w square with
 * a background image, the prop image and its text image, and the owned count in a dark rounded box
 * at the lower right. setData stores what paint shows; until a name is set only the images are
 * drawn.
 */
package ui;

import library.component.Component;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

public class PropItem2 extends Component {

	private String name;
	
	private String numStr;

	private int resid;

	private int txtresid;
	
	private int txtColor;
	
	private final int ptxt_h = mXY.getH(18);
	
	private final int pprop_w = mXY.getW(46);
	
	private final int pnumbg_w = mXY.getW(14);
	
	public PropItem2() {
		this.isTransparent = true;
		setPreferedSize(pprop_w, pprop_w + ptxt_h);
	}

	/**
	 * 设置道具信息
	 * 
	 * @param toolid
	 *            道具id
	 * @param name
	 *            道具名
	 * @param resid
	 *            资源名
	 * @param num
	 *            拥有道具数量
	 */
	public void setData(int toolid, String name, int resid, int txtresid,
			int num, int txtcolor) {
		this.name = name;
		this.resid = resid;
		this.txtresid = txtresid;
		// The count is turned into text once here instead of on every paint.
		this.numStr = String.valueOf(num);
		txtColor = txtcolor;
	}

	public void touchEnded(Touch caller) {
		super.touchEnded(caller);
	}

	public void paint(CGraphics g, int dx, int dy) {

		//道具背景
		int i;
		if( isFocused() ){
			i = 0xff778899;
		}else{
			// -1 is 0xffffffff, so unfocused tiles draw their images untinted while focused ones
			// take the gray tint.
			i = -1;
		}
		g.drawInRect(dx , dy + ptxt_h, pprop_w, pprop_w, 752, 0 );
		if (resid > 0) {
			g.drawInRect( dx , dy + ptxt_h, pprop_w, pprop_w, resid, 0, i);
		}
		if (txtresid > 0) {
			g.drawInRect( dx , dy + ptxt_h, pprop_w, pprop_w, txtresid, 0, i);
		}
		
		if ( name != null) {
			g.setColor( 0xaf000000);
			g.fillRoundRect(width + dx - pnumbg_w,
					height + dy - pnumbg_w, pnumbg_w, pnumbg_w, mXY.lineh_h, mXY.lineh_h);
			g.setColor(txtColor);
			g.drawScaleString(name, dx + width / 2, dy + ptxt_h/2, Platform.textScale,
						48);
			// 道具数量
			g.setColor( 0xffffffff);
			g.drawScaleString( numStr, width + dx - pnumbg_w/2, height + dy - pnumbg_w/2, Platform.textScale
					, 48);
		}

		// 画一个框标记被选概中
		if (isSelected()) {
			paintSelectedRect(g, dx, dy, width, height);
		}
	}

}
