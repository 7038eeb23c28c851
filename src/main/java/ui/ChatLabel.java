/*
 * Shows a chat message in a speech bubble with up to two lines, after stripping everything up to
 * the first colon. Text may contain emoticon markers made of "/", one or two digits and "e"; these
 * count as emotionW wide when measured and are skipped when drawn. calcSubString finds the first
 * line as the inclusive range [begin, end] that fits textAreaWidth. paint draws that range, then
 * the rest of the text one font height lower, and hides the label once ROLL_TIME ms have passed
 * since showTime.
 */
package ui;

import game.app.Config;

import library.ResManager;
import library.component.Component;
import library.opengles.CGraphics;

import system.Platform;

public class ChatLabel extends Component {
	private long		showTime ;			//显示时间
	public int flip ;
	private String text ;
	private int subTextW ;
	private int begin ;
	private int end ;
	private int textWidth ;
	private int textAreaWidth ;		//文本区域宽度
	private int fontHeight ;		//字体的高度
	private int fontWidth ;			//字体的宽度
	private int[] clipBox ;		//裁剪框
	private static int emotionW ;
	/**
	 * Bubble image size shared by all instances; 0 means not yet read.
	 */
	private static int CLOUDW = 0 ;
	private static int CLOUDH = 0 ;
	private static final int ROLL_TIME=2000;
	public ChatLabel(){
		if(CLOUDW==0||CLOUDH==0){
			CLOUDW = ResManager.Instance().getImageWidth(504);
			CLOUDH = ResManager.Instance().getImageHeight(504);
		}
		width = CLOUDW ;
		height = CLOUDH ;
		flip = 0 ;
		textAreaWidth = Config.Game_ChatLabel_Right-Config.Game_ChatLabel_Left ;
		// Font metrics are scaled by textScale to match the scaled drawing calls.
		fontHeight = (int)(CGraphics.Instance().getFont().getFontHeight()*Platform.textScale) ;
		fontWidth = (int)(CGraphics.Instance().getFont().getFontWidth()*Platform.textScale) ;
		clipBox = new int[4];
		this.setFocusable(false);
	}
	public void setText(String content){
		// Cuts at the first ASCII or full-width colon, so "name: hi" becomes " hi"; text without a
		// colon is kept whole.
		for(int i = 0;i<content.length();i++){
			char c = content.charAt(i);
			if(c == ':' || c ==  '：'){//去掉玩家昵称的背景;
				content = content.substring(i+1);
				break ;
			}
		}
		text = content ;
		textWidth = (int)CGraphics.Instance().getFont().getTextWidth(text,0,text.length(),Platform.textScale) ;
		calcSubString(0);
		showTime = System.currentTimeMillis() ;
		this.setVisiable(true);
	}
	//计算子字符串
	private void calcSubString(int start){
		// Hides the label when there is nothing left to show from start.
		if(text == null||start >= text.length()){
			this.setVisiable(false);
			return ;
		}
		int fontW = fontWidth;
		subTextW = 0 ;
		char c ;
		char temp0 ;
		char temp1 ;
		int motion ;
		int size = text.length() ;
		for(int i = start;i<size;i++){
			c = text.charAt(i);
			// Line breaks add no width.
			if(c=='\r' || c=='\n'){
				continue ;
			}
			motion = 0 ;
			temp0 = 0 ;
			temp1 = 0 ;
			if(c == '\t'){
				subTextW += 4 ;
			}else {
				if(c=='/'){
					// The two-digit form "/12e" is tested first; on a match, i jumps to the 'e' so
					// the marker is measured once.
					if(i+3<size&&text.charAt(i+3)=='e') {
						temp0 = text.charAt(i+1);
						temp1 = text.charAt(i+2);
						if(temp0>='0'&&temp0<='9'&&temp1>='0'&&temp1<='9'){
							motion = 2 ;//表情标志为双字符
							i += 3 ;
						}
					}else if(i+2<size&&text.charAt(i+2)=='e'){
						temp0 = text.charAt(i+1);
						if(temp0>='0'&&temp0<='9'){
							motion = 1 ;//表情标志为单字符
							i += 2 ;
						}
					}
				}
				if(motion>0)subTextW += emotionW;
				else subTextW+= (c>127?fontW:fontW/2);
			}
			// The line ends before the character that overflowed.
			if(subTextW>textAreaWidth){
				if(motion > 0){
					subTextW -= emotionW;
					begin = start ;
					// i sits on the marker's 'e', so end = i - motion - 2 is the last character
					// before '/'. For example, with "/12e" starting at 5, i is 8 and end is 4.
					end = i-(motion+1)-1;
					return ;
				}
				begin = start ;
				end = i-1;
				//优化 如果最后一个为/e需要后退
				if(end==text.length()-2&&end>0){//如果是倒数第二个
					if(text.charAt(end)=='e'){
						if(end>=3&&text.charAt(end-3)=='/'){//判断第一个是否为字符/
							temp0 = text.charAt(end-1);
							temp1 = text.charAt(end-2);
							if(temp0>='0'&&temp0<='9'&&temp1>='0'&&temp1<='9'){//最后的e前面是表情符号标志
								end -= 4 ;
								subTextW -= emotionW ;
							}else{
								end -- ;
								subTextW -= fontW/2 ;
							}
						}else if(end>=2&&text.charAt(end-2)=='/'){//判断第一个是否为字符/
							temp0 = text.charAt(end-1);
							if(temp0>='0'&&temp0<='9'){//最后的e前面是表情符号标志
								end -= 3 ;
								subTextW -= emotionW ;
							}else{
								end -- ;
								subTextW -= fontW/2 ;
							}
						}else{
							end -- ;
							subTextW -= fontW/2 ;
						}
					}else{
						//补偿减的一个字体
						subTextW -= fontW/(text.charAt(end)>127?1:2);
						end -- ;
					}
				}
				return ;
			}
		}
		// The remaining text fits on one line.
		begin = start ;
		end = text.length()-1 ;
	}
	//绘制[startIndex, endIndex)区间的文本，跳过表情标志
	private void drawString(CGraphics g,String text,int startIndex,int endIndex,int left,int centerY){
		// sub0 marks the start of the plain-text run not yet drawn.
		int sub0 = startIndex ;
		int w ;
		int motion = 0 ;
		char c ;
		char temp0 ;
		char temp1 ;
		for(int i = startIndex;i<endIndex;i++){
			c = text.charAt(i);
			if(c=='/'){
	    		// A marker is recognised only if it ends before endIndex; a marker cut by the line
	    		// end is drawn as plain text.
	    		if(i+3<endIndex&&text.charAt(i+3)=='e'){
	    			temp0 = text.charAt(i+1);
	    			temp1 = text.charAt(i+2);
		    		if(temp0>='0'&&temp0<='9'&&temp1>='0'&&temp1<='9'){
		    			motion = (temp0-'0')*10+(temp1-'0');
		    			// Flushes the pending plain run and advances left by its drawn width.
		    			if(i>sub0){//如果表情标志不在字符串的起始位置,先绘制前面的
			    			w = (int)g.drawScaleString(text.substring(sub0, i), left, centerY, Platform.textScale, 33);
			    			left += w;
						}
	    				i += 3 ;
	    				sub0 = i+1;
	    			}
	    		}else if(i+2<endIndex&&text.charAt(i+2)=='e'){
	    			temp0 = text.charAt(i+1);
		    		if(temp0>='0'&&temp0<='9'){//单字符表情标志
		    			if(i>sub0){//如果表情标志不在字符串的起始位置,先绘制前面的
			    			w = (int)g.drawScaleString(text.substring(sub0, i), left, centerY, Platform.textScale, 33);
			    			left += w;
			    		}
	    				i += 2 ;
	    				sub0 = i+1;
		    		}
	    		}
			}
		}
		if(sub0<endIndex){
			//绘制剩余字符串
			g.drawScaleString(text.substring(sub0, endIndex), left, centerY, Platform.textScale, 33);
		}
	}
	public void paint(CGraphics g, int left, int top) {
		if(text==null||begin>=text.length()){//如果文本为空
			this.setVisiable(false);
			return ;
		}
		// When the text is wider than one line, the second image is stretched one font height
		// taller.
		if(textWidth>textAreaWidth)g.drawInRect(left, top, width, height+fontHeight, 505, flip, -1);
		else g.drawInRect(left, top, width, height, 504, flip, -1);
		// Saves the current clip so it can be restored at the end.
		g.getClip(clipBox);
		//绘制文本
		int drawY = Config.Game_ChatLabel_Top;
		int centerY = (Config.Game_ChatLabel_Bottom+Config.Game_ChatLabel_Top)/2 ;
		// Bit 0x80 of flip mirrors the bubble vertically, so the text band is measured from the
		// bottom.
		if((flip & 0x80) != 0){
			drawY = height - Config.Game_ChatLabel_Bottom ;
			centerY = height-centerY ;
		}
		//绘制文字
		if(textWidth<=textAreaWidth)
			g.setClip(Config.Game_ChatLabel_Left+left, top+drawY, Config.Game_ChatLabel_Right-Config.Game_ChatLabel_Left, Config.Game_ChatLabel_Bottom-Config.Game_ChatLabel_Top);
		else
			g.setClip(Config.Game_ChatLabel_Left+left, top+drawY, Config.Game_ChatLabel_Right-Config.Game_ChatLabel_Left, (Config.Game_ChatLabel_Bottom-Config.Game_ChatLabel_Top)*2);
		g.setColor(-1);
		// end is inclusive, so end + 1 is the exclusive bound of the first line and the start of
		// the second.
		this.drawString(g, text, begin, end+1, left+fontWidth/2, top+centerY);
		this.drawString(g, text, end+1, text.length(), left+fontWidth/2, top+centerY+this.fontHeight);
		long now = System.currentTimeMillis();
		// Once ROLL_TIME ms have passed since showTime, the label is hidden and showTime is reset.
		if(now-showTime>=ROLL_TIME){
			if(text.length()*g.getFont().getFontWidth()>textAreaWidth*2)//如果两行放不下则滚动
				calcSubString(end+1);
			if(text.length()*g.getFont().getFontWidth()<textAreaWidth)//如果绘制完成
				this.setVisiable(false);
			else setVisiable(false);
			showTime = now ;
		}
		g.setClip(clipBox[0], clipBox[1], clipBox[2], clipBox[3]);
	}

}
