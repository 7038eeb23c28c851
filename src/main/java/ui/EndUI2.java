/*
 * A modal result panel for a four-seat round, hidden until a caller fills it through
 * showJifenEndUI or showGoldEndUI. Each show method stores the caller's arrays by reference, sizes
 * and centers the panel, moves the close button to the bottom, sets the hint text and makes the
 * panel visible. paint then reads those arrays to draw rows for seats 0 to 3, with names,
 * this-round and total points, and status and result icons. The gold variant adds a strip with
 * three numbers and an optional badge. One show method must run before the panel is painted,
 * because paint indexes the arrays without checking them.
 */
package ui;

import constant.SetConst;

import library.ResManager;
import library.ScaleXY;
import library.component.ActionListener;
import library.component.Component;
import library.component.Panel;
import library.opengles.CGraphics;

import system.Platform;

import util.DrawUtil;
import util.ImageName;

public class EndUI2 extends Panel{
	private String[] showNames;
	private long[] iThisPoint;
	private long[] iTotalPoint;
	private int[] iLogicState;
	private int iFleetPeople;
	private int mySeat;
	private int mDizhu;
	private int mTHS;
	private int mAllbei;

	/**
	 * These defaults are overwritten in the constructor by scaled sizes.
	 */
	private int inner_width = 332;
	private int inner_height1 = 114;
	private int inner_height2 = 62;
	private int inner_height3 = 38;

	private boolean isGoldEndUI;
	/**
	 * Each show method replaces this text through setTextHint.
	 */
	private String mContent = "温馨提示：打满过10砸金蛋送话费！";
	private ScaleXY mXY = ScaleXY.getInstance();
	
	private ImageButton2 closeBtn;

	public EndUI2() {
		// The position given here is temporary, because each show method re-centers the button.
		closeBtn = new ImageButton2(527, 137);
		closeBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component component) {
				setVisiable(false);
			}
		});
		addComponent(closeBtn);

		setTransparent(true);
		setVisiable(false);
		inner_width = mXY.getScaleNum(323);
		inner_height1 = mXY.getScaleNum(112);
		inner_height2 = mXY.getScaleNum(62);
		int[] rect = ResManager.Instance().getRect(195);
		// Twice the height of corner tile 195, so the plain lower frame is exactly its top and
		// bottom corner rows meeting with no gap between them. For example, if rect[3] were 19 at
		// scale 1, the height would be 38.
		inner_height3 = mXY.getScaleNum(2 * rect[3]);
		setModol(true);
	}

	/**
	 * The arrays are indexed 0 to 3 in paint, so each one needs at least four entries.
	 */
	public void showJifenEndUI(String[] _name, long[] _iLastPoint,
			long[] _iEndPoint, int[] logicState, int fleetPeople, int selfseat) {
		isGoldEndUI = false;

		showNames = _name;
		iThisPoint = _iLastPoint;
		iTotalPoint = _iEndPoint;
		iLogicState = logicState;
		iFleetPeople = fleetPeople;
		mySeat = selfseat;

		setPreferedSize(mXY.getScaleNum(364), mXY.getScaleNum(234));
		setPositionInMid(Platform.screenWidth / 2,
				Platform.screenHeight / 2);

		// Centers the button horizontally, 27 scaled units above the bottom edge, using the
		// panel's current width and height.
		closeBtn.setPositionInMid(width / 2,
				height - mXY.getScaleNum(27));
		setTextHint(SetConst.getInstance().isHasActivity ? "快去体验金蛋房！打满5局赢话费！"
				: "打掼蛋赢积分！");
		setVisiable(true);
	}

	public void setTextHint(String hint) {
		mContent = hint;
	}

	/**
	 * Same as showJifenEndUI plus three strip values, with a panel 26 scaled units taller to hold
	 * the extra strip.
	 */
	public void showGoldEndUI(String[] _name, long[] _iLastPoint,
			long[] _iEndPoint,int[] logicState, int fleetPeople, int selfseat,int dizhu,int ths,int allbei) {
		isGoldEndUI = true;

		showNames = _name;
		iThisPoint = _iLastPoint;
		iTotalPoint = _iEndPoint;
		iLogicState = logicState;
		iFleetPeople = fleetPeople;
		mySeat = selfseat;
		mDizhu = dizhu;
		mTHS = ths;
		mAllbei = allbei;

		setPreferedSize(mXY.getScaleNum(364), mXY.getScaleNum(260));
		setPositionInMid(Platform.screenWidth / 2,
				Platform.screenHeight / 2);

		closeBtn.setPositionInMid(width / 2,
				height - mXY.getScaleNum(27));
		setTextHint(SetConst.getInstance().isHasActivity ? "打满5局砸金蛋赢话费！更多奖励请挑战高级房！"
				: "打掼蛋赢金蛋！");
		setVisiable(true);
	}

	@Override
	public void paint(CGraphics g, int left, int top) {
		DrawUtil.paintBGFrameTile(g, 560, 562,
				left, top, width, height, true);
		
		int d_x = left + (width - inner_width) / 2;
		// 局分
		DrawUtil.drawBgFrame(g, d_x, top+mXY.getScaleNum(34), inner_width, inner_height1,
				195);

		if (isGoldEndUI) {
			int i = mXY.getScaleNum(37) + top;
			DrawUtil.drawBgFrame(g, d_x, i + inner_height1,
					inner_width, inner_height2, 195);
			g.drawAtPoint(561, left + width / 2, top
					+ mXY.getScaleNum(37) + inner_height1
					+ inner_height2 / 2, 0, mXY.fScale_, 0, -1);
		} else {
			// The plain mode uses the private drawBgFrame below, which draws only corners and top
			// and bottom edges.
			drawBgFrame(g, d_x, top
					+ mXY.getScaleNum(37) + inner_height1, inner_width,
					inner_height3, 195);
		}

		// Row pitch splits the table into five rows, a header and four players. For example, 112
		// with getW(6)=6 gives (112-6)/5 = 21 by integer division.
		int dh = (inner_height1 - mXY.getW(6)) / 5;
		int player_mw = mXY.getW(66);
		int win_mw = mXY.getW(138);
		int benju_mw = mXY.getW(204);
		int quanju_mw = mXY.getW(278);
		int d_my = top + mXY.getScaleNum(38) + dh / 2;
		// These three separators fall between the four player rows.
		g.drawAtPoint(561, left + width / 2, d_my + dh / 2 + dh, 0,
				mXY.fScale_, 0, -1);
		g.drawAtPoint(561, left + width / 2, d_my + dh / 2 + dh * 2, 0,
				mXY.fScale_, 0, -1);
		g.drawAtPoint(561, left + width / 2, d_my + dh / 2 + dh * 3, 0,
				mXY.fScale_, 0, -1);

		int d_my1 = top + mXY.getScaleNum(39) + dh / 2;
		// Column headers sit at fixed scaled x offsets of 66, 138, 204 and 278 from the frame's
		// left edge.
		g.drawAtPoint(574, d_x + player_mw, d_my1, 0, mXY.fScale_, 0, -1);
		g.drawAtPoint(571, d_x + win_mw, d_my1, 0, mXY.fScale_, 0, -1);
		g.drawAtPoint(568, d_x + benju_mw, d_my1, 0, mXY.fScale_, 0, -1);
		g.drawAtPoint(570, d_x + quanju_mw, d_my1, 0, mXY.fScale_, 0, -1);

		g.drawAtPoint(572, left + width / 2, top
				+ mXY.getScaleNum(21), 0, mXY.fScale_, 0, -1);

		int[] commonNumbersYellow = ImageName.commonNumbersYellow;
		// d_my1 is advanced before drawing, so seat 0 lands one pitch below the header.
		for (int i = 0; i < 4; i++) {
			d_my1 += dh;
			if (i == mySeat) {
				g.drawAtPoint(563, left + width / 2, d_my1, 0, mXY.fScale_, 0, -1);
			}
			
			// Yellow marks mySeat and any seat differing from it by two. For example, mySeat 1
			// colors rows 1 and 3.
			g.setColor((i == mySeat || i + 2 == mySeat || i - 2 == mySeat) ? 0xFFFFFB00 : 0xFFFFFFFF);
			g.drawScaleString(showNames[i], d_x + player_mw, d_my1, Platform.textScale, 48);

			int[] numresids = null;

			// Zero counts with negatives and gets the green digits. Both numbers in the row use
			// this set, so the total column follows the sign of the round result.
			if (iThisPoint[i] > 0) {
				if (isGoldEndUI) {
					numresids = ImageName.commonNumbersBlue;
				} else {
					numresids = commonNumbersYellow;
				}
			} else {// 输
				numresids = ImageName.commonNumbersGreen;
			}

			DrawUtil.drawNumber(g, numresids,
					(int) iThisPoint[i], d_x + benju_mw, d_my1, 48,
					true, false);
			DrawUtil.drawNumber(g, numresids,
					(int) iTotalPoint[i], d_x + quanju_mw, d_my1, 48,
					true, false);

			// Only states 5 and 8 draw an icon; any other state leaves the slot empty.
			if (iLogicState[i] == 5) { // 5.TPD掉线 8.逃跑
				g.drawScaleImage(241, d_x + mXY.getW(18), d_my1,
						48, 0, -1);
			} else if (iLogicState[i] == 8) {
				g.drawScaleImage(243, d_x + mXY.getW(18), d_my1,
						48, 0, -1);
			}
			// The iFleetPeople seat gets image 565 in place of the positive-result image 567. A
			// value outside 0 to 3 marks no row.
			if (iFleetPeople == i) {
				g.drawScaleImage(565, d_x + win_mw, d_my1, 48, 0, -1);
			} else {
				if (iThisPoint[i] > 0) {
					g.drawScaleImage(567, d_x + win_mw, d_my1, 48, 0, -1);
				}
			}
		}

		d_my1 = top + mXY.getScaleNum(37) + inner_height1;
		g.setColor(0xFFFFFFFF);
		if (isGoldEndUI) {
			// The gold strip is split into a numbers row and a hint row. For example, 62 with
			// getW(8)=8 gives dh 27, so the numbers row is centered 4+13 below the strip top.
			dh = (inner_height2 - mXY.getW(8)) / 2;
			d_my1 += mXY.getW(4) + dh / 2;
			g.drawAtPoint(569, d_x + mXY.getW(37), d_my1, 0, mXY.fScale_, 0, -1);
			g.drawAtPoint(611, d_x + mXY.getW(62), d_my1, 0, mXY.fScale_, 0, -1);
			g.drawAtPoint(573, d_x + mXY.getW(142), d_my1, 0, mXY.fScale_, 0, -1);
			g.drawAtPoint(575, d_x + mXY.getW(244), d_my1, 0, mXY.fScale_, 0, -1);

			DrawUtil.drawNumber(g, ImageName.commonNumbersYellow,
					mAllbei, d_x + mXY.getW(269),
					d_my1, 33, false, false, true);
			DrawUtil.drawNumber(g, ImageName.commonNumbersBlue,
					mDizhu, d_x + mXY.getW(74),
					d_my1, 33, false, false);
			DrawUtil.drawNumber(g, ImageName.commonNumbersYellow, mTHS, d_x + mXY.getW(167),
					d_my1, 33, false, false);

			g.drawScaleString(mContent, left + width / 2, d_my1
					+ dh, Platform.textScale, 48);
			// The badge is chosen by mAllbei minus mTHS. For example, 6-2=4 selects 566, a
			// difference of 2 selects 564, and any other difference draws none.
			if (mAllbei - mTHS == 4) {
				g.drawAtPoint(566, inner_width + d_x - mXY.getW(28), d_my1
						+ dh - mXY.getH(12), 0, mXY.fScale_, 0, -1);
			} else if (mAllbei - mTHS == 2) {
				g.drawAtPoint(564, inner_width + d_x - mXY.getW(28), d_my1
						+ dh - mXY.getH(12), 0, mXY.fScale_, 0, -1);
			}
		} else {
			g.drawScaleString(mContent, left + width / 2, d_my1
					+ inner_height3 / 2, Platform.textScale, 48);
		}

		// Runs after all custom drawing, so whatever the base panel paints lands on top.
		super.paint(g, left, top);
	}

	/**
	 * 绘制边框背景
	 */
	private final void drawBgFrame(CGraphics g, int left, int top, int width,
			int height, int leftUpCornerID) {
		ResManager rm = ResManager.Instance();
		// If the rect is missing, the method logs and returns without drawing anything.
		int rect[] = rm.getRect(leftUpCornerID); // 得到0 框的位置
		if (rect == null) {
			System.out.println("bg frame is empty !");
			return;
		}
		int rectW = rect[2]; // 得到rect宽度
		int rectH = rect[3]; // 得到rect高度
		// 绘制边框的四个角
		g.drawInRect(left, top, rectW, rectH, leftUpCornerID, 0, 0xffffffff);
		// The corners use IDs base to base+3. The edges use base+5 for the top and base+7 for the
		// bottom, so no side edges or fill are drawn.
		g.drawInRect(left + width - rectW, top, rectW, rectH,
				leftUpCornerID + 1, 0, 0xffffffff);
		g.drawInRect(left, top + height - rectH, rectW, rectH,
				leftUpCornerID + 2, 0, 0xffffffff);
		g.drawInRect(left + width - rectW, top + height - rectH, rectW, rectH,
				leftUpCornerID + 3, 0, 0xffffffff);
		// 横向平铺的起止位置
		int temp = left + rectW;
		int target = left + width - rectW;
		// 绘制边框的上下两条边，最后一块按剩余宽度裁剪
		for (; temp < target; temp += rectW) {

			// The last tile is clipped to the remaining width. For example, with left 0, width 100
			// and rectW 30, tiles start at 30 and 60, and the second is cut to 70-60 = 10.
			if (temp + rectW <= target) {
				g.drawInRect(temp, top, rectW, rectH, leftUpCornerID + 5, 0,
						0xffffffff);
				g.drawInRect(temp, top + height - rectH, rectW, rectH,
						leftUpCornerID + 7, 0, 0xffffffff);
			} else {

				g.drawInRect(temp, top, target - temp, rectH,
						leftUpCornerID + 5, 0, 0, target - temp, rectH, 0,
						0xffffffff);
				g.drawInRect(temp, top + height - rectH, target - temp, rectH,
						leftUpCornerID + 7, 0, 0, target - temp, rectH, 0,
						0xffffffff);
			}
		}
	}
}
