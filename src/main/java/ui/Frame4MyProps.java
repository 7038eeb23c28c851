/*
 * A scrollable list of the player's props or egg bags, built as stacked PropsItem rows from the
 * shared GamePlayState.myPropsData. When that data is missing, reqList asks the game for it, at
 * most three times and at least 2000 ms apart. update repeats that check on every call. paint
 * shows a status message while the list is empty, and a scroll bar once there are more than four
 * rows.
 */
package ui;

import constant.SetConst;
import constant.enums.EggBag;
import constant.enums.Prop;

import game.app.GamePlayState;

import library.ResManager;
import library.component.Panel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

public class Frame4MyProps extends Panel{
	/**
	 * Chooses between the loading and failure messages and the no-props message in paint. reqList
	 * clears it whenever it sends no request.
	 */
	public boolean isMyPropsNetwork = false;
	
	/**
	 * This starts at 0, so the first request passes the 2000 ms gap check.
	 */
	private long reqProductListTimeInMil;
	private static final int REQPRODUCTCOUNT = 3;
	private int reqProductCount;

	/** 缩放 */
	private float scale = 0;
	
	private int scrolLBarBgH;// 背景进度条高
	private int scrollBarFgH;// 前景进度条高
	
	private int bar_width = 0;
	
	private GamePlayState m_pGame;
	
	public Frame4MyProps(GamePlayState pState) {
		super();
		m_pGame = pState;
		scale = 1.0f * Platform.scaleNumerator / Platform.scaleDenominator;
		isKeepFocus = true;
		reqProductCount = 0;
		bar_width = getScaleNum(10);
	}
	
	private void reqList() {
		long currentTime = System.currentTimeMillis();
		// A request goes out only while propsList is null, at least 2000 ms have passed and fewer
		// than three requests have been made.
		if (m_pGame.propsList == null
				&& currentTime - reqProductListTimeInMil >= 2000
				&& reqProductCount < REQPRODUCTCOUNT) {
			reqProductCount ++;
			m_pGame.requestPlayerPropsData(false);
			reqProductListTimeInMil = System.currentTimeMillis();
			
			// Emptying the rows makes paint show the status text.
			removeAllComponents();
		} else {
			isMyPropsNetwork = false;
		}
	}
	
	public void paint(CGraphics g, int dx, int dy) {
		if (getComponentCount() == 0) {
			g.setColor(0xFFFFFFFF);
			if (isMyPropsNetwork) {
				// While requests remain it shows the loading text; after three it shows the
				// failure text.
				if (reqProductCount < REQPRODUCTCOUNT) {
					g.drawScaleString("正在加载商品信息，请稍候...", dx
							+ width / 2, dy
							+ height / 2, Platform.textScale, 48);
				} else {
					g.drawScaleString("加载商品信息失败，请稍候再试。", dx
							+ width / 2, dy
							+ height / 2, Platform.textScale, 48);
				}
			} else {
				g.drawScaleString("暂时没有道具信息", dx + width / 2, dy
						+ height / 2, Platform.textScale, 48);
			}
		} else {// 存在滑动条
			if (getComponentCount() > 4) {
				int midX = dx + width - bar_width / 2;
				/** 中心Y */
				int midY = dy + height / 2;
				// 计算比例
				if (scrolLBarBgH == 0) {
					int[] rect = ResManager.Instance().getRect(628);
					scrolLBarBgH = getScaleNum(rect[3]);
				}

				if (scrollBarFgH == 0) {
					int[] rect = ResManager.Instance().getRect(629);
					scrollBarFgH = getScaleNum(rect[3]);
				}

				g.drawAtPoint(628, midX, midY, 0,
						scale, scale, 0, -1);
				// Maps the scroll position onto the thumb offset from the track center. For
				// example, with track 100, thumb 20, height 200 and scrollHeight 400,
				// currentScrollY 0 gives -40 and 200 gives +40.
				int offset = (scrolLBarBgH - scrollBarFgH)
						* (currentScrollY * 2 + height - scrollHeight)
						/ ((scrollHeight - height) * 2);
				g.drawAtPoint(629, midX, midY + offset, 0,
						scale, scale, 0, -1);
			}
		}

		super.paint(g, dx, dy);
	}
	
	private int getScaleNum(int num) {
		// Multiplies before dividing to keep precision. For example, 10 at a 3/2 scale gives 15.
		return Platform.scaleNumerator * num / Platform.scaleDenominator;
	}
	
	/** 个人道具格式化 */
	public void updateMyPropsData() {
		removeAllComponents();
		
		if ( GamePlayState.myPropsData != null)
		{
			int itemHeight = getScaleNum(ResManager.Instance().getRect(473)[3]);
			int itemWidth = width - getScaleNum(6) - bar_width;
			// Centers rows in the width left after the scroll bar. For example, width 300 at scale
			// 1 gives itemWidth 284 and l_x (300-284-10)/2 = 3.
			int l_x = (width - itemWidth - bar_width) / 2;
			int itemSpace = getScaleNum(2);
			setScrollViewPosition(getCurrentViewX(),getCurrentViewY());

			int count = 0;
			for (Prop p : Prop.values()) {
				if (!SetConst.getInstance().isShowLove && p == Prop.LOVE_GIFT) {
					continue;
				}

				PropsItem item;
				int PropsCount = 0;
				// Linear search where the first matching id wins, so any later duplicate is
				// ignored.
				for (int jj = 0; jj < GamePlayState.myPropsData.propssize; jj++) {
					if (GamePlayState.myPropsData.propsid[jj] == p.getPropID()) {
						PropsCount = GamePlayState.myPropsData.propscount[jj];
						break;
					}
				}
				item = new PropsItem(m_pGame);
				item.setPreferedSize(itemWidth, itemHeight);
				item.setLocation(l_x, (itemHeight + itemSpace) * count);
				item.setData(p.getPropID(), PropsCount, p.getName(), p.getDesc(), p.getPrice());
				addComponent(item);
				count++;
			}
			// The height includes one trailing itemSpace after the last row.
			setScrollArea(itemWidth,(itemHeight+itemSpace) * count);
		}else{
			reqList();
		}
	}

	public void update()
	{
		reqList();
	}

	public void touchBegan(Touch touch) {
		super.touchBegan(touch);
	}

	public void touchMoved(Touch touch) {
		super.touchMoved(touch);
	}

	public void touchEnded(Touch touch) {
		super.touchEnded(touch);
	}
	
	/**
	 * The same layout for the five listed egg bags in this order. Unlike updateMyPropsData it does
	 * not check for null, so myPropsData must already be set.
	 */
	public void updateGoldegg() {
		removeAllComponents();
		int itemHeight = getScaleNum(ResManager.Instance().getRect(473)[3]);
		int itemWidth = width - getScaleNum(6) - bar_width;
		int l_x = (width - itemWidth - bar_width) / 2;
		int itemSpace =  getScaleNum(2);
		setScrollViewPosition(getCurrentViewX(),getCurrentViewY());

		int count = 0;
		EggBag[] es = { EggBag.LING_LANG, EggBag.SHENG_SHI,EggBag.TAO_TIE,EggBag.TIAN_BAO,EggBag.RU_YI };
		for (EggBag e : es) {
			PropsItem item;
			int PropsCount = 0;
			for (int jj = 0; jj < GamePlayState.myPropsData.propssize; jj++) {
				if (GamePlayState.myPropsData.propsid[jj] == e.getPropID()) {
					PropsCount = GamePlayState.myPropsData.propscount[jj];
					break;
				}
			}
			item = new PropsItem(m_pGame);
			item.setPreferedSize(itemWidth, itemHeight);
			item.setLocation(l_x, (itemHeight + itemSpace) * count);
			// The count is passed last here, unlike setData.
			item.setEggbagData(e.getPropID(), e.getName(),  e.getDesc(),e.getPrice(),PropsCount);
			addComponent(item);
			count++;
		}
		setScrollArea(itemWidth, (itemHeight + itemSpace) * count);
	}

}
