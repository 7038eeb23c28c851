/*
 * ImageButton that, after drawing its image, overlays the Const.cardModelText entry for taskType
 * inside a horizontal band between two scaled margins. Text too wide for the band is shrunk to
 * fit.
 */
package ui;

import constant.Const;

import library.component.ImageButton;
import library.opengles.CGraphics;

import system.Platform;

public class TaskImageButton extends ImageButton
{
	/**
	 * Computed once when the class loads, so later changes to the platform scale do not move the
	 * band.
	 */
	private static final int leftMargin = 44*Platform.scaleNumerator/Platform.scaleDenominator;
	private static final int rightMargin = 84*Platform.scaleNumerator/Platform.scaleDenominator;
	
	public int taskType;
	
	public TaskImageButton( int _unfocuskey,int _fucoskey)
	{
		super(_unfocuskey, _fucoskey);
	}
	
	public void paint( CGraphics g, int offset_x, int offset_y )
	{
		super.paint(g,offset_x,offset_y);
		// A negative taskType draws no text. taskType defaults to 0, so text is drawn unless it is
		// set otherwise, and it must be a valid index into cardModelText.
		if(taskType>=0)
		{
			String text = Const.cardModelText[taskType];
			int textW = (int)g.getFont().getTextWidth(text, 0, text.length(), Platform.textScale);
			
			g.setColor(-1);
			if(textW<rightMargin-leftMargin)
			{
				g.drawScaleString(text,offset_x+(leftMargin+rightMargin)/2,offset_y+height/2,
						Platform.textScale,48);
			}
			else
			{
                // Shrinks the text to fill the band exactly and draws it from leftMargin. A
                // 40-pixel band and 60-pixel text give 0.67 of textScale.
                float scale = (rightMargin-leftMargin)/(float)textW;
				g.drawScaleString(text,offset_x+leftMargin,offset_y+height/2,
                        scale*Platform.textScale,33);
			}
		}
	}
}
