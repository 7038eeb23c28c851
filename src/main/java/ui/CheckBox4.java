/*
 * A two-state tappable tile whose look comes entirely from images: a fixed background plus a
 * caller-given text image for the checked state, and another such pair for the unchecked state,
 * all stretched over the whole component. Touch end toggles the state, setSelectedState sets it
 * without toggling, and paint picks the matching pair on each frame.
 */
package ui;

import library.component.Component;
import library.opengles.CGraphics;
import library.touch.Touch;

/**
 * 多选菜单<br>
 * <b>说明：</b>选中与未选中时分别绘制各自的背景图和文字图。
 * 
 */
public class CheckBox4 extends Component {

    /**
     * Caller-supplied text image keys, drawn over the matching background; the background keys are
     * fixed in the class.
     */
    private int res_choose_txt = 0;
    
    private int res_default_txt = 0;

    private boolean isCheckBoxSelected = false;
    
    private final int res_choose_bg = 136;
    
    private final int res_default_bg = 135;
    
    public CheckBox4(int choose_txt_id, int default_txt_id) {
    	isTransparent = true;
    	
    	res_choose_txt = choose_txt_id;
    	res_default_txt = default_txt_id;
    	
        setPreferedSize(mXY.getW(87), mXY.getH(43));
        
    }
    
    public void touchEnded(Touch touch) {
        isCheckBoxSelected = !isCheckBoxSelected;
        super.touchEnded(touch);
    }

    /**
     * 设置组件的选中状态
     * 
     * @param selected
     *        组件的选中状态
     */
    public void setSelectedState(boolean selected) {
        /* 设置复选框的选中状态 */
        this.isCheckBoxSelected = selected;
        // Calls the base handler directly, so the overriding touchEnded does not flip the value
        // again.
        super.touchEnded(null);
    }

    public boolean isSelectedState() {
        return this.isCheckBoxSelected;
    }

    public void paint(CGraphics g, int wordStartX, int wordStartY) {
        
        // The background is drawn first, then the text image on top, both in the full width by
        // height rectangle.
        if (isCheckBoxSelected) {
            g.drawInRect(wordStartX, wordStartY, width, height, res_choose_bg, 0);
            g.drawInRect(wordStartX, wordStartY, width, height, res_choose_txt, 0);
        } else {
            g.drawInRect(wordStartX, wordStartY, width, height, res_default_bg, 0);
            g.drawInRect(wordStartX, wordStartY, width, height, res_default_txt, 0);
        }
        if (isSelected()) {
            paintSelectedRect(g, wordStartX, wordStartY, width, height);
        }
    }
}
