/*
 * A deprecated image tile with a string caption above it, which has three looks. When not
 * focusable it shows a 90% size background with a fixed tint. When checked it shows the full
 * background with a second image tucked at the lower right. When unchecked it shows the 90%
 * background untinted. The constructor scales the image sizes, reserves 18 scaled units of height
 * for the caption and makes the component focusable; touch end toggles the checked flag, which
 * isSelected reports.
 */
package ui;

import library.ResManager;
import library.component.Component;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

/**
 * 单选菜单<br>
 */
@Deprecated
public class CheckBoxFare extends Component {
	/**
	 * A caller-defined id, read and written only through getID and setID.
	 */
	private int ID;

	private int bgKey;// 不被选的背景图

	private int chooseKey;// 被选中的

	private static final int DEFAULT_WIDTH = 20;

	private static final int DEFAULT_HEIGHT = 20;

	private int imageWidth;

	private int imageWidth2;

	private int imageHeight;

	private int imageHeight2;

	private int chooseimageWidth;

	private int chooseimageHeight;

	private boolean isCheckBoxSelected = false;

	private int mTextColor = 0xff00ff00;

	private String mContent;

	/**
	 * A scaled 5-unit offset that pushes the checked image right of and above the bottom-right
	 * corner.
	 */
	private int margin;

	public CheckBoxFare() {
		bgKey = -1;
		chooseKey = -1;
		isTransparent = true;
		mContent = "";
		setPreferedSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	/**
	 * <b>构造方法</b><br>
	 * 默认为透明
	 * 
	 * @param bgkey
	 * @param choosekey
	 * @param fre
	 */
	public CheckBoxFare(int bgkey, int choosekey, String fre) {

		bgKey = -1;
		int[] rectTemp = ResManager.Instance().getRectInfo(bgkey);
		if (null != rectTemp) {
			bgKey = bgkey;
			if (imageWidth == 0) {
				imageWidth = (rectTemp[2] * Platform.scaleNumerator) / Platform.scaleDenominator;
			}
			// The 90% size is used for the disabled and unchecked looks: a rectangle 50 wide at
			// scale 1/1 gives 450 / 10 = 45.
			imageWidth2 = (rectTemp[2] * Platform.scaleNumerator * 9) / (Platform.scaleDenominator * 10);
			if (imageHeight == 0) {
				imageHeight = (rectTemp[3] * Platform.scaleNumerator) / Platform.scaleDenominator;
			}
			imageHeight2 = (rectTemp[3] * Platform.scaleNumerator * 9) / (Platform.scaleDenominator * 10);
		}

		rectTemp = ResManager.Instance().getRectInfo(choosekey);
		if (null != rectTemp) {
			chooseKey = choosekey;
			// The checked image keeps its own size instead of sharing the background's.
			if (chooseimageWidth == 0) {
				chooseimageWidth = (rectTemp[2] * Platform.scaleNumerator) / Platform.scaleDenominator;
			}
			if (chooseimageHeight == 0) {
				chooseimageHeight = (rectTemp[3] * Platform.scaleNumerator) / Platform.scaleDenominator;
			}
		}

		if (fre == null || fre.length() == 0) {
			setPreferedSize(imageWidth, imageHeight);
		} else {
			mContent = fre;
			// The height gains 18 scaled units for the caption drawn at the top; the width stays
			// the image width.
			setPreferedSize(imageWidth, imageHeight + (18 * Platform.scaleNumerator) / Platform.scaleDenominator);
		}
		margin = (5 * Platform.scaleNumerator) / Platform.scaleDenominator;

		setFocusable(true);
	}

	public void touchEnded(Touch touch) {
		isCheckBoxSelected = !isCheckBoxSelected;
		super.touchEnded(touch);
	}

	/**
	 * 设置组件的选中状态
	 * 
	 * @param selected
	 *            组件的选中状态
	 */
	public void setSelectedState(boolean selected) {
		/* 设置复选框的选中状态 */
		this.isCheckBoxSelected = selected;
		super.touchEnded(null);
	}

	/**
	 * Overrides the base isSelected to report the checked state, so any caller asking about
	 * selection gets the toggle value.
	 */
	public boolean isSelected() {
		return this.isCheckBoxSelected;
	}

	public void paint(CGraphics g, int wordStartX, int wordStartY) {
		if (!isTransparent) {
			g.setColor(bgColor);
			g.fillRect(wordStartX, wordStartY, width, height);
		}
		if (!isFocusable()) {
			int color = -7829368;
			if (bgKey >= 0) {
				// The small image is centred horizontally and centred vertically inside the bottom
				// imageHeight band: with height 68, imageHeight 50 and imageHeight2 45, its top is
				// 18 + 2 = 20 below wordStartY.
				g.drawInRect(wordStartX + (width - imageWidth2) / 2, wordStartY + (height - imageHeight)
						+ (imageHeight - imageHeight2) / 2, imageWidth2, imageHeight2, bgKey, 0, color);
			}
		} else {
			if (isCheckBoxSelected) {
				int color = -1;
				if (bgKey >= 0 && chooseKey > 0) {
					g.drawInRect(wordStartX, wordStartY + (height - imageHeight), imageWidth, imageHeight, bgKey, 0,
							color);
					// The checked image's right edge lands margin past the component's right edge,
					// and its bottom edge sits margin above the component's bottom.
					g.drawInRect(wordStartX + width - chooseimageWidth + margin, wordStartY + height - chooseimageHeight
							- margin, chooseimageWidth, chooseimageHeight, chooseKey, 0, color);
				} else {
					g.setColor(fgColor);
					g.drawRect(wordStartX + 1, wordStartY, width, height);
					g.drawLine(wordStartX, wordStartY, width + wordStartX, height + wordStartY);
					g.drawLine(width + wordStartX, wordStartY, wordStartX, height + wordStartY);
				}
			} else {
				if (bgKey >= 0) {
					g.drawInRect(wordStartX + (width - imageWidth2) / 2, wordStartY + (height - imageHeight)
							+ (imageHeight - imageHeight2) / 2, imageWidth2, imageHeight2, bgKey, 0, -1);
				} else {
					g.setColor(fgColor);
					g.drawRect(wordStartX + 1, wordStartY, width, height);
				}
			}
		}
		if (mContent != null && mContent.length() > 0) {
			g.setColor(mTextColor);
			// The caption's point is at the top centre of the component.
			g.drawScaleString(mContent, wordStartX + width / 2, wordStartY, Platform.textScale, 20);
		}
	}

	/**
	 * 设置组件的文字颜色
	 * 
	 * @param color
	 *            要设置的组件的文字颜色
	 */
	public void setTextColor(int color) {
		this.mTextColor = color;
	}

	public final void setFocusWidth(int _width) {

		width = _width;

	}
}
