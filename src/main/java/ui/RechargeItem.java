/*
 * A tappable panel for one purchase option, filled from a product by setChargeData. The panel
 * draws a focus-tinted three-part frame, a price-tier icon, the name and the price. When it is
 * tapped, an analytics event is logged and the product is handed to the game state, which records
 * it and then asks for the charge by name.
 */
package ui;

import constant.Define;
import constant.enums.Qudao;

import game.app.GamePlayState;

import library.ResManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.Panel;
import library.opengles.CGraphics;

import system.Platform;

import util.SKProduct;
import util.TData;

public class RechargeItem extends Panel {

	// 充值工具信息
	private GamePlayState m_pGame;
	private int toolid;
	private String toolName;
	private int toolCount;
	private String priceStr;
	// 对应的图标
	private int iconID;
	private int iconWidth, iconHeight;

	private float scale = 0.0f;

	private SKProduct mSKProduct;

	public RechargeItem(GamePlayState state) {

		m_pGame = state;

		// Platform scale kept as a float to size the icon when drawing.
		scale = 1.0f * Platform.scaleNumerator / Platform.scaleDenominator;
	}

	public void setChargeData(SKProduct product) {
		mSKProduct = product;
		// The price must be a plain integer string, or parseInt throws NumberFormatException.
		setChargeData(product.pid, product.propid, product.name, product.desc,
				Integer.parseInt(product.price));
	}

	private void setChargeData(String pid, String propid, String name,
			String description, int price) {
		toolName = name;
		toolCount = 0;
		// The currency word appended to the price depends on the current channel.
		if (Define.currentQuDao == Qudao.OPPO) {
			priceStr = price + "可币";
		} else {
			priceStr = price + "元";
		}

		// Price tiers: below 15, below 30, and the rest, so a price of 20 picks 771.
		iconID = getIconForCharge(price);
		int[] rect = ResManager.Instance().getRect(iconID);

		iconWidth = rect[2] * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		iconHeight = rect[3] * Platform.scaleNumerator
				/ Platform.scaleDenominator;

		addToBuyButton();

	}

	private int getIconForCharge(int price) {
		int id;
		if (price < 15) {
			id = 770;
		} else if (price < 30) {
			id = 771;
		} else {
			id = 772;
		}
		return id;
	}

	/*
	 * 获取针对不同手机的像素压缩
	 */
	private int getScaleNum(int num) {
		return Platform.scaleNumerator * num / Platform.scaleDenominator;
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

	/**
	 * 事件：点击购买该充值项
	 */
	private void addToBuyButton() {
		// Drops any children and makes the whole panel the buy button.
		this.removeAllComponents();
		addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				TData.onTalkingDataEvent("充值选项", "金额", "充值" + priceStr);
				onButtonBuyProps();
			}
		});
	}

	private void onButtonBuyProps() {
		m_pGame.recordProduct(mSKProduct);
		m_pGame.queryTocharge(toolName);
	}

	public void paint(CGraphics g, int dx, int dy) {
		
		// When focused, the frame is tinted and shifted down and to the right by 1.
		int color = 0;
		if (isFocused())
			color = 0xffaabbcc;
		else
			color = 0xffffffff;
		int offset = 0;
		if (isFocused()) {
			offset = 1;
		}
		// 画底框
		int left_w = ResManager.Instance().getImageWidth(473);
		// The left cap width comes from image 473. The middle part fills the rest, and the right
		// cap reuses image 473 with flag 64.
		g.drawInRect(dx + offset, dy + offset, left_w, height,
				473, 0, color);
		g.drawInRect(dx + left_w + offset, dy + offset, width - left_w
				- left_w, height,
				474, 0, color);
		g.drawInRect(dx + width - left_w + offset, dy + offset, left_w, height,
				473, 64, color);

		// The icon is centred in its slot 8 scaled pixels from the left, and the name starts 8
		// pixels after the icon.
		int d_x = dx + iconWidth / 2 + getScaleNum(8);
		int d_y = dy + iconHeight / 2 + getScaleNum(3);
		if (iconID > 0) {
			g.drawAtPoint(iconID, d_x, d_y, 0, scale, scale, 0, 0xffffffff);
		}

		d_x += iconWidth / 2 + getScaleNum(8);
		int color_name = 0xffff0500;
		g.setColor(color_name);
		g.drawScaleString(toolName, d_x, d_y, Platform.textScale, 33);

		int color_fee = 0xff1f72c7;
		g.setColor(color_fee);
		if (priceStr != null) {
			g.drawScaleString(priceStr, dx + width - getScaleNum(10), d_y,
					Platform.textScale, 34);
		}

		super.paint(g, dx, dy);
	}
}
