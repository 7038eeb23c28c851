/*
 * A tappable check box that paints either a pair of resource images or, when none were found, a
 * drawn outline that gains an X when checked, optionally followed by a text resource or a plain
 * string to its right. The constructors look up image rectangles through ResManager, scale them by
 * Platform.scaleNumerator/scaleDenominator and size the component to fit image plus label. Each
 * touch end flips the checked flag, and setSelectedState sets it directly; both then call the base
 * class's touchEnded, and paint reads the flag every frame to choose what to draw.
 */
package ui;

import library.ResManager;
import library.component.Component;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

/**
 * 多选菜单<br>
 * <b>说明：</b>此单选控件可以自己制定图片，也可以什么图片都不设，默认自己绘制一个。
 * 当然不能只设置一个图片，两个都不设置则不能显示，如要设置就一起设置。默认大小为20*20
 * 可以自己设置大小，也要设置图片，大小默认为图片大小。如还有需求可以自己写个能带参的无返回值的方法。
 * 如果要选择显示文本，可以按自己需要的设置字符串或文本所在的ID。
 * 
 */
public class CheckBox2 extends Component {

    /**
     * Resource key of the unchecked image, or -1 when the key had no rectangle; paint falls back
     * to drawn shapes while it is negative.
     */
    private int bgKey;

    private int chooseKey;

    private static final int DEFAULT_WIDTH = 20;

    private static final int DEFAULT_HEIGHT = 20;

    private int imageWidth;

    private int imageHeight;

    private int textKey;

    /**
     * Scaled width of the text resource's rectangle, used by paint to place that text against the
     * right edge.
     */
    private int textWith;

	private boolean isCheckBoxSelected = false;
	
    private int mTextColor = 0xffffffff;

    private String mContent;

    /**
     * With no images the box is a 20 by 20 drawn outline with an empty label.
     */
    public CheckBox2() {
        bgKey = -1;
        chooseKey = -1;
        isTransparent = true;
        mContent = "";
        setPreferedSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    /**
     * <b>构造方法</b><br>默认为透明
     * 
     * @param bgkey
     *        背景图片
     * @param choosekey
     *        选中时图片
     * @param textKey
     *        显示文本框的ID
     */
    public CheckBox2(int bgkey, int choosekey, int textKey) {

        bgKey = -1;
        // The background image sets the image size; the checked image fills imageWidth and
        // imageHeight only when the background key had no rectangle, since both fields start at 0.
        // Example: a 40 by 30 rectangle at scale 3/2 gives 60 by 45, and integer division drops
        // fractions, so a width of 41 gives 61.
        int[] rectTemp = ResManager.Instance().getRectInfo(bgkey);
        if (null != rectTemp) {
            bgKey = bgkey;
            if (imageWidth == 0) {
                imageWidth = (rectTemp[2] * Platform.scaleNumerator) / Platform.scaleDenominator;
            }
            if (imageHeight == 0) {
                imageHeight = (rectTemp[3] * Platform.scaleNumerator) / Platform.scaleDenominator;

            }
        }

        rectTemp = ResManager.Instance().getRectInfo(choosekey);
        if (null != rectTemp) {
            chooseKey = choosekey;
            if (imageWidth == 0) {
                imageWidth = (rectTemp[2] * Platform.scaleNumerator) / Platform.scaleDenominator;
            }
            if (imageHeight == 0) {
                imageHeight = (rectTemp[3] * Platform.scaleNumerator) / Platform.scaleDenominator;
            }
        }

        isTransparent = true;
        // A textKey of 0 or less means no label. Otherwise the width adds the text rectangle plus
        // 6 units, scaled together: an image 30 wide, text 50 wide and scale 1/1 give 30 + 56 =
        // 86.
        if (textKey <= 0) {
            setPreferedSize(imageWidth, imageHeight);
        } else {
            this.textKey = textKey;
            rectTemp = ResManager.Instance().getRectInfo(textKey);
            textWith = (rectTemp[2] * Platform.scaleNumerator) / Platform.scaleDenominator;
            setPreferedSize(imageWidth + ((rectTemp[2] + 6) * Platform.scaleNumerator)
                    / Platform.scaleDenominator, imageHeight);
        }
    }

    /**
     * <b>构造方法</b><br>默认为透明
     * 
     * @param bgkey
     *        背景图片
     * @param choosekey
     *        选中时图片
     * @param strContent
     *        显示文本框的字符串
     */
    public CheckBox2(int bgkey, int choosekey, String strContent) {

        bgKey = -1;
        int[] rectTemp = ResManager.Instance().getRectInfo(bgkey);
        if (null != rectTemp) {
            bgKey = bgkey;
            if (imageWidth == 0) {
                imageWidth = (rectTemp[2] * Platform.scaleNumerator) / Platform.scaleDenominator;
            }
            if (imageHeight == 0) {
                imageHeight = (rectTemp[3] * Platform.scaleNumerator) / Platform.scaleDenominator;

            }
        }

        rectTemp = ResManager.Instance().getRectInfo(choosekey);
        if (null != rectTemp) {
            chooseKey = choosekey;
            if (imageWidth == 0) {
                imageWidth = (rectTemp[2] * Platform.scaleNumerator) / Platform.scaleDenominator;
            }
            if (imageHeight == 0) {
                imageHeight = (rectTemp[3] * Platform.scaleNumerator) / Platform.scaleDenominator;
            }
        }

        isTransparent = true;
        // -1 keeps paint on the string branch instead of the text resource branch.
        textKey = -1;
        if (strContent == null || strContent.length() == 0) {
            setPreferedSize(imageWidth, imageHeight);
        } else {
            mContent = strContent;
            CGraphics g = CGraphics.Instance();
            // The label width comes from the shared CGraphics font at construction time, so a
            // later font change does not resize the box.
            int width = g.getFont().getTextWidth(strContent);
            setPreferedSize(imageWidth + width + (10 * Platform.scaleNumerator) / Platform.scaleDenominator,
                    imageHeight);
        }
    }

    /**
     * Each finished touch toggles the checked state before the base class handles the touch.
     */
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
        // Calls the base handler directly with a null touch, so the overriding touchEnded does not
        // toggle the value just set.
        super.touchEnded(null);
    }

    public boolean isSelectedState() {
        return this.isCheckBoxSelected;
    }

    public void paint(CGraphics g, int wordStartX, int wordStartY) {
        if (!isTransparent) {
            g.setColor(bgColor);
            g.fillRect(wordStartX, wordStartY, width, height);
        }
        int color;
        // The tint is -1 when focusable and a fixed other value otherwise; it is applied to the
        // images and to the text resource.
        if (isFocusable()) {
            color = -1;
        } else {
            color = -7829368;
        }
        if (isCheckBoxSelected) {
            // When checked and both images exist, the checked image is drawn over the background
            // in the same rectangle. Otherwise an outline with both diagonals across the whole
            // component is drawn in fgColor.
            if (bgKey >= 0 && chooseKey > 0) {
                g.drawInRect(wordStartX, wordStartY, imageWidth, imageHeight, bgKey, 0, color);
                g.drawInRect(wordStartX, wordStartY, imageWidth, imageHeight, chooseKey, 0, color);
            } else {
                g.setColor(fgColor);
                g.drawRect(wordStartX + 1, wordStartY, width, height);
                g.drawLine(wordStartX, wordStartY, width + wordStartX, height + wordStartY);
                g.drawLine(width + wordStartX, wordStartY, wordStartX, height + wordStartY);
            }
        } else {
            if (bgKey >= 0) {
                g.drawInRect(wordStartX, wordStartY, imageWidth, imageHeight, bgKey, 0, color);
            } else {
                g.setColor(fgColor);
                g.drawRect(wordStartX + 1, wordStartY, width, height);
            }
        }

        // A text resource is drawn with its point half its scaled width in from the right edge,
        // less one; the focus rectangle is painted only in the string branch.
        if (textKey > 0) {
            g.drawAtPoint(textKey, (wordStartX + width - textWith / 2) - 1, (wordStartY
                    + height / 2), 0f, (Platform.scaleNumerator * 1f) / Platform.scaleDenominator, 0,
                    color);
        } else {
            if (this.mContent != null&&this.mContent.length()>0) {
                g.setColor(mTextColor);
                // The string is centred in the space to the right of the image: with width 100 and
                // image 30, the x offset is 30 + 35 = 65.
                int words_x = (width - imageWidth) / 2 + wordStartX + imageWidth;
                int words_y = (height) / 2 + wordStartY;
                g.drawScaleString(mContent, words_x, words_y, Platform.textScale, 48);
            }

            if (isSelected()) {
                paintSelectedRect(g, wordStartX, wordStartY, width, height);
            }
        }
    }
    
    /**
     * 设置组件的文字颜色
     * @param color  要设置的组件的文字颜色
     */
    public void setTextColor(int color) {
        this.mTextColor = color;
    }

	/**
	 * Overwrites width directly; paint uses width for the outline, the text position and the focus
	 * rectangle.
	 */
	public final void setFocusWidth(int _width) {
		width = _width;
	}
}
