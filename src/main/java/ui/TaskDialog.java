/*
 * Centered task dialog whose PagePanel holds one TaskItem per TaskInfo. Each item is sized to the
 * full panel and laid side by side, so every task is one page, and arrow buttons turn the pages.
 * setData rebuilds the pages and counts tasks with status 2 or 3 as completed. If the view was at
 * the start, it opens on the first other task, and it builds two progress strings. paint dims the
 * screen, draws the frames, title, page number, completion marks and progress text, then the
 * children, and finally updates which arrows are visible.
 */
package ui;

import constant.TaskInfo;

import game.app.state.LobbyScreen;

import java.util.ArrayList;

import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.PagePanel;
import library.component.Panel;
import library.opengles.CGraphics;

import system.Platform;

import util.DrawUtil;
import util.ImageName;

//任务对话框
public class TaskDialog extends Panel {
	private int dialog_inw = 0, dialog_inh = 0;//内框大小
	private int dialog_inx = 0, dialog_iny = 0;//内框坐标
	private float scale = 0;//缩放比例
	
	private ImageButton leftArrowBtn;//左翻
	private ImageButton rightArrowBtn;//右翻
	private PagePanel scrollPanel;//滚动面板

    private LobbyScreen _parent;

	public TaskDialog(LobbyScreen gs) {
		_parent = gs;
		// Float form of the platform scale ratio, used as the image scale in paint.
		scale = 1.0f * Platform.scaleNumerator / Platform.scaleDenominator;
		
		int dialog_width = getScaleNum(350);//文本区域
		int dialog_height = getScaleNum(228);
		
		int dialog_x = (Platform.screenWidth - dialog_width) /2;
		int dialog_y = (Platform.screenHeight - dialog_height) /2;
		
		// init reads width and height, so the size must be set before init runs.
		setPreferedSize(dialog_width, dialog_height);
		setPosition(dialog_x, dialog_y);
		
		init();
	}
	
	private void init() {
		int sp_x, sp_y, sp_w, sp_h;
		dialog_inw = getScaleNum(300);
		dialog_inh = getScaleNum(140);
		dialog_inx = (width - dialog_inw) /2;
		dialog_iny = getScaleNum(37);
		
		sp_w = dialog_inw - getScaleNum(14);
		sp_h = dialog_inh - getScaleNum(10);
		// Centers the scroll panel horizontally in the dialog. The arrows then sit centered in the
		// margin on each side, at sp_x / 2 and width - sp_x / 2.
		sp_x = (width - sp_w) /2;
		sp_y = getScaleNum(42);
		
		scrollPanel = new PagePanel();
		scrollPanel.setPosition(sp_x, sp_y);
		scrollPanel.setPreferedSize(sp_w, sp_h);
		addComponent(scrollPanel);
		
		leftArrowBtn = new ImageButton(281, -1);
		leftArrowBtn.setPositionInMid(sp_x / 2, height / 2);
		leftArrowBtn.addActionListener(new ActionListener() {
            public void actionPerfermed(Component c) {
                if (scrollPanel != null) {
                    scrollPanel.turnToLeftPage();
                }
            }
        });
		addComponent(leftArrowBtn);

		// Overrides paint to draw only unFocusKey through drawInRect, tinted with one of three
		// colors for the focused, focusable and other states. The left arrow keeps the inherited
		// ImageButton drawing.
		rightArrowBtn = new ImageButton(281, -1) {
			public void paint( CGraphics g, int offset_x, int offset_y ){
				if( isFocused() )
				{
					g.drawInRect( offset_x, offset_y, width, height, unFocusKey, 64, -7825050 );
				}else if( isFocusable() )
				{
					g.drawInRect( offset_x, offset_y, width, height, unFocusKey, 64, 0xffffffff );
				}else
				{
					g.drawInRect( offset_x, offset_y, width, height, unFocusKey, 64, -10066057 );
				}
			}
		};
        rightArrowBtn.setPositionInMid(width - sp_x / 2, height / 2);
        rightArrowBtn.addActionListener(new ActionListener() {
            public void actionPerfermed(Component c) {
                if (scrollPanel != null) {
                	scrollPanel.turnToRightPage();
                }
            }
        });
        addComponent(rightArrowBtn);

	}
	
	//新手任务条目
    private ArrayList<TaskInfo> mTaskList;
	private String mTaskRateString;
	private String mTaskRateString2;
	private int mTaskNum = 10;
	
	public void setData(ArrayList<TaskInfo> taskList){
        updateUI(taskList);
	}

    private void updateUI(ArrayList<TaskInfo> taskList){
        // Read before the pages are removed, so a refresh keeps the user on the same page.
        int currentX = scrollPanel.getCurrentViewX();
        scrollPanel.removeAllComponents();
        // A null list clears the pages but returns before mTaskList and the progress strings are
        // replaced, so paint keeps drawing the previous values.
        if(taskList == null)
            return;
        mTaskList = taskList;
        TaskInfo tinfo;
        int count = taskList.size();
        int d_w = scrollPanel.getWidth(), d_y = 0, d_h = scrollPanel.getHeight();
        int _x = 0;
        TaskItem item;
        int task_num = 0;
		int needPlay = -1;
        for(int i=0; i<count; i++){
            tinfo = taskList.get(i);
            item = new TaskItem(_parent, this);
            item.setPosition(_x, d_y);
            item.setPreferedSize(d_w, d_h);
            item.setData(tinfo);
            scrollPanel.addComponent(item);
// needPlay keeps the index of the first task whose status is neither 2 nor 3.
if(tinfo.status == 2 || tinfo.status == 3){
	task_num++;
}
else if(needPlay == -1){
	needPlay = i;
}
            _x += d_w;
        }
        scrollPanel.setScrollArea(_x, d_h);
    	//任务播放到哪了就显示哪页
    	if(currentX == 0 && needPlay > 0){
    		currentX = needPlay * d_w;
    	}
        scrollPanel.setScrollViewPosition(currentX, 0);

        mTaskNum = task_num;
        StringBuffer sb = new StringBuffer();
        sb.append("<#ffffff>");
        // Equal counts, including an empty list, give the all-completed message. Otherwise the
        // completed and remaining counts are shown.
        if(mTaskNum == count){
            sb.append("<#ffff00>").append(count);
            sb.append("<#ffffff>").append("个新手任务已全部完成。");
        }else{
            sb.append("当前已完成");
            sb.append("<#ffff00>").append(mTaskNum);
            sb.append("<#ffffff>").append("个新手任务，剩余");
            sb.append("<#ff0000>").append(count - mTaskNum);
            sb.append("<#ffffff>").append("个未完成。");
        }
        mTaskRateString = sb.toString();
        // Clears the buffer so it can be reused for the short done/total form, e.g. (3/10).
        sb.delete(0, mTaskRateString.length());
        sb.append("(").append(mTaskNum).append("/").append(count).append(")");
        mTaskRateString2 = sb.toString();
    }
	
    //offset_x,offset_y:本组件的外包的偏移量
	public void paint(CGraphics g, int offset_x, int offset_y) {
		int x = offset_x;
		int y = offset_y;
		//背景全遮挡
		g.setColor(0x88000000);
		// Fills from the screen origin whatever the offset, dimming everything behind the dialog.
		g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight);
		
		DrawUtil.drawBgFrame(g, x, y, width, height, 184);//背景框
		DrawUtil.drawBgFrame(g, x + dialog_inx, y + dialog_iny, dialog_inw, dialog_inh, 195);
		g.drawAtPoint(838, x+width/2, y+dialog_iny/2, 0, scale, 0, -1);
		
		
		//当前第几页
        int[] handPokeCountNumber = ImageName.handPokeCountNumber;
		// The page index is zero-based, so 1 is added for display.
		DrawUtil.drawNumber(g, handPokeCountNumber, scrollPanel.getHorizontalPageIndex()+1, x+width/2 + getScaleNum(40), y+dialog_iny/2, 33, false, false);
		g.drawInRect(x + getScaleNum(51),y + height - getScaleNum(33),getScaleNum(247),getScaleNum(22),816,0);
		if(mTaskList != null){
			TaskInfo tinfo;
			for(int ti=0; ti<mTaskList.size(); ti++){
				tinfo = mTaskList.get(ti);
				// Marks are placed by task index, 25 scaled units apart. A completed task's mark
				// sits in its own slot even when earlier tasks are unfinished.
				if(tinfo.status == 2 || tinfo.status == 3){
					g.drawAtPoint(817, x+getScaleNum(62+ti*25), y+height-getScaleNum(22), 0f, scale, 0, -1);
				}
			}
		}
		
		// -1 sets all color bits, the same value as the 0xFFFFFFFF used below.
		g.setColor(-1);		
		g.drawScaleString("任务进度:", x+dialog_inx+getScaleNum(6), y+dialog_iny+dialog_inh+getScaleNum(8), Platform.textScale*1.1f, 33);
		if(mTaskRateString != null && mTaskRateString.length() > 0)
			DrawUtil.drawLongString(g, mTaskRateString, x+dialog_inx+getScaleNum(68), y+dialog_iny+dialog_inh+getScaleNum(3), width, Platform.textScale, true);
		if(mTaskRateString2 != null && mTaskRateString2.length() > 0){
			g.setColor(0xFFFFFFFF);
			g.drawScaleString(mTaskRateString2, x+dialog_inw-getScaleNum(5), y+height-getScaleNum(24), Platform.textScale, 33);
		}
		super.paint(g, offset_x, offset_y);
		
		// Visibility changes only after this frame's paint, so they show on the next frame. With a
		// single page, both arrows are hidden.
		if(scrollPanel != null){
			leftArrowBtn.setVisiable(scrollPanel.getHorizontalPageIndex() > 0);
	        rightArrowBtn.setVisiable(scrollPanel.getHorizontalPageIndex() < scrollPanel.getHorizontalPageCount()-1);
		}
	}
	
	private int getScaleNum(int num){
		// Multiplies before dividing, so with a ratio of 3/2 the dialog width of 350 becomes 525.
		return num * Platform.scaleNumerator / Platform.scaleDenominator;
	}
}
