/*
 * A text-only purchase row built from a product, with the name and price in colour markup that
 * DrawUtil renders. Its height and icon slot come from the size of image 752. A caller must invoke
 * onButtonBuyProps, which records the product and asks the game state to charge it by name.
 */
package ui;

import game.app.GamePlayState;

import library.ResManager;
import library.component.Component;
import library.opengles.CGraphics;

import system.Platform;

import util.DrawUtil;
import util.SKProduct;

public class RechargeItem2 extends Component {

	// 充值工具信息
	private GamePlayState m_pGame;
	private int toolid;
	private String toolName;
	private int toolCount;

	private String mNameDesc = "";

	// 对应的图标
	private int iconID;
	private int iconWidth, iconHeight;

	private SKProduct mSKProduct;

	public RechargeItem2(GamePlayState state) {

		m_pGame = state;

		int[] rect = ResManager.Instance().getRect(752);
		// The icon slot stays reserved even when no icon is drawn, since the text is offset by one
		// and a third slot widths.
		iconWidth = mXY.getScaleNum(rect[2]);
		iconHeight = mXY.getScaleNum(rect[3]);
		
		setPreferedSize(mXY.getW(145), iconHeight);
	}

	public void setChargeData(SKProduct product) {
		mSKProduct = product;
		setChargeData(product.pid, product.propid, product.name, Integer.parseInt(product.price));
	}

	private void setChargeData(String pid, String propid, String name, int price) {
		toolName = name;
		toolCount = 0;

		// The name and price are wrapped in colour tags for drawLongString; a price of 6 shows as
		// name(6元).
		mNameDesc = "<#ffff00>" + toolName + "<#01FFDE>(" + price + "元)";

		iconID = getIconForCharge(price);
	}

	private int getIconForCharge(int price) {
		return 0;
	}

	// 获取物品ID
	public int getToolid() {
		return toolid;
	}

	public int getToolCount() {
		return toolCount;
	}

	public void addToolCountBySelf() {
		toolCount++;
	}

	public void onButtonBuyProps() {
		m_pGame.recordProduct(mSKProduct);
		m_pGame.queryTocharge(toolName);
	}

	public void paint(CGraphics g, int dx, int dy) {

		int color_line;
		if (isFocused()) {
			color_line = 0xff778899;
		} else {
			color_line = 0xffffffff;
		}
		
		if (iconID > 0) {
			g.drawInRect(dx, dy, iconWidth, iconHeight, iconID, 0, color_line);
		}
		// The text is drawn at half the slot height.
		DrawUtil.drawLongString(g, mNameDesc, dx + iconWidth / 3 + iconWidth, dy + iconHeight / 2, width, Platform.textScale, true);
	}
}
