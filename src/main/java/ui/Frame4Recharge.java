/*
 * Shows the recharge product grid, requesting the product list from the game state with throttled
 * retries and showing a loading, failure or empty message while there are no items. update is
 * meant to be called repeatedly so that reqList can retry. updateData rebuilds the two-column grid
 * of RechargeItem children from the static product list. With more than eight items, paint also
 * draws a scrollbar whose thumb tracks the scroll position.
 */
package ui;

import game.app.GamePlayState;

import library.ResManager;
import library.component.Panel;
import library.opengles.CGraphics;

import system.Platform;

import util.SKProduct;

public class Frame4Recharge extends Panel {

	private boolean isNetwork;
	private int reqProductCount;
	private long reqProductListTimeInMil;
	private float scale = 0;
	private int bar_width = 0;
	/**
	 * Upper bound on the number of request attempts.
	 */
	private final static int REQPRODUCTCOUNT = 3;
	private GamePlayState m_pGame;

	/**
	 * 滚动条小图片的高度和背景的高度,用于计算滚动条的偏移
	 */
	private int scrolLBarBgH;// 滚动条背景的高度;
	/**
	 * Both heights are measured lazily on the first scrollbar paint; zero means not yet measured.
	 */
	private int scrollBarFgH;// 滚动条小图片的高度，滚动条前景图片的高度;

	public Frame4Recharge(GamePlayState pState) {
		m_pGame = pState;
		this.isKeepFocus = true;
		scale = Platform.scaleNumerator * 1.0f / Platform.scaleDenominator;
		bar_width = getScaleNum(10);

		reqList();
	}

	private void reqList() {
		// A request goes out only when no list is held, at least 2000 ms have passed since the
		// last one and fewer than three attempts have been made; the timestamp starts at 0, so the
		// first call is not held back by the time check.
		long currentTime = System.currentTimeMillis();
		if (m_pGame.propsList == null
				&& (currentTime - reqProductListTimeInMil) >= 2000
				&& reqProductCount < REQPRODUCTCOUNT) {
			reqProductCount++;
			m_pGame.reqProductList();
			isNetwork = true;
			this.reqProductListTimeInMil = currentTime;
			// Clears the items so paint shows the loading message.
			this.removeAllComponents();
		} else if (m_pGame.propsList != null) {
			isNetwork = false;
		}

	}

	private int getScaleNum(int num) {
		return Platform.scaleNumerator * num / Platform.scaleDenominator;
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		if (this.getComponentCount() == 0) {
			g.setColor(0xFFFFFFFF);
			if (isNetwork) {
				
				// The failure text appears only after all attempts are used and 2 seconds have
				// passed since the last one.
				if (reqProductCount < REQPRODUCTCOUNT
						|| System.currentTimeMillis() - reqProductListTimeInMil < 2000) {
					g.drawScaleString("正在加载商品信息，请稍候...", dx + width / 2, dy
							+ height / 2, Platform.textScale, 48);
				} else {
					g.drawScaleString("加载商品信息失败，请稍候再试。", dx + width / 2, dy
							+ height / 2, Platform.textScale, 48);
				}
			} else {
				g.drawScaleString("暂时没有商品信息", dx + width / 2, dy + height / 2,
						Platform.textScale, 48);
			}

		}else {
			if (this.getComponentCount() > 8) {
				final int midX = dx + this.width - this.bar_width / 2;// 中心轴X;
				final int midY = dy + this.height / 2;// 中心轴Y;
				if (this.scrolLBarBgH == 0) {
					this.scrolLBarBgH = this
							.getScaleNum(ResManager.Instance().getRect(
									628)[3]);
				}
				if (this.scrollBarFgH == 0) {
					this.scrollBarFgH = this
							.getScaleNum(ResManager.Instance().getRect(
									629)[3]);
				}
				// The thumb offset below runs from -(bgH - fgH) / 2 when currentScrollY is 0 to
				// +(bgH - fgH) / 2 when it equals scrollHeight - height, so the thumb moves across
				// the track centred on midY.
				g.drawAtPoint(628, midX, midY, 0,
						this.scale, this.scale, 0, -1);
				// 小滚动条的浮动区域为滚动条背景去除自身的高度;
				int offset = (this.scrolLBarBgH - this.scrollBarFgH)
						* ((this.currentScrollY * 2 + this.height - this.scrollHeight))
						/ ((this.scrollHeight - this.height) * 2);
				g.drawAtPoint(629, midX, midY + offset, 0,
						this.scale, this.scale, 0, -1);
			}	
		}

		super.paint(g, dx, dy);
	}

	public void update() {
		reqList();
	}

	public void updateData() {
		isNetwork =false;
		this.removeAllComponents();
		if (GamePlayState.productList != null) {
			int[] rect = ResManager.Instance().getRect(473);
			int l_x = getScaleNum(5);
			int itemHeight = getScaleNum(rect[3]);
			int itemWidth = (width - l_x * 2) / 2;
			int itemSpace = getScaleNum(2);
			int count = 0;
			for (SKProduct product : GamePlayState.productList) {
				RechargeItem item = new RechargeItem(m_pGame);
				item.setPreferedSize(itemWidth, itemHeight);
				// Even indexes go in the left column and odd ones in the right, on row count / 2;
				// five items fill three rows, which matches the (count + 1) / 2 rows used for the
				// scroll height below.
				item.setLocation((count & 1)==0 ?0:l_x * 2 + itemWidth, (itemHeight + itemSpace) * (count / 2));
				item.setChargeData(product);

				this.addComponent(item);
				count++;
			}
			this.setScrollArea(itemWidth, (itemHeight + itemSpace) * (count + 1)/2);
		} else {
			// Without a product list, another request is sent instead.
			m_pGame.reqProductList();
		}
	}

}
