/*
 * Draws one card table as a table image ringed by four seats (0 bottom, 1 right, 2 top, 3 left)
 * and lets a touch pick an empty seat. paint reads the TableInfo from setTableInfo: a seat shows
 * its player's icon and nickname, or, when empty, a chair image tinted while that seat is
 * selected. touchBegan stores the touched empty seat in selectAreaIndex, which
 * getSelectAreaInFocus returns; touch end, touch cancel and a paint without focus reset it to -1.
 */
package ui;

import zenbetec.PlayerInfo;
import zenbetec.TableInfo;

import library.component.Component;
import library.math.Math2D;
import library.opengles.CGraphics;
import library.touch.Touch;
import library.util.JavaFont;

public class PokeTable extends Component {

	/**
	 * Seat icons: paint picks girl_icon when the player's m_sex is the character '0' and boy_icon
	 * for any other value.
	 */
	private static final int boy_icon = 309;
	private static final int girl_icon = 308;
	private TableInfo tableInfo;
	private int nicknameW = 60;
	// 椅子轮廓颜色
	private final int chair_color = 0xff888888;
	// 选中椅子索引值
	private int selectAreaIndex = -1;
	private int tableID = 0;
	// 桌子，椅子的尺寸
	private final int chairWidth;
	private final int chairHeight;
	private final int tableWidth;
	private final int tableHeight;

	/**
	 * All sizes go through mXY.getW, so with the preferred 132 by 116 the table fills 46 by 34 in
	 * the middle and each 27 by 27 seat sits just outside one table edge.
	 */
	public PokeTable() {
		/* 桌子，椅子尺寸设置 */
		this.setPreferedSize(mXY.getW(132), mXY.getW(116));
		chairWidth = mXY.getW(27);
		chairHeight = mXY.getW(27);
		tableWidth = mXY.getW(46);
		tableHeight = mXY.getW(34);
		nicknameW = mXY.getW(52);
	}

	/**
	 * tinfo must not be null, as its id is read at once; the players array is fetched again on
	 * each paint and touch.
	 */
	public void setTableInfo(TableInfo tinfo) {
		tableInfo = tinfo;
		tableID = tableInfo.m_TableID;
	}

	public TableInfo getTableInfo() {
		return tableInfo;
	}

	public int getSelectAreaInFocus() {
		return selectAreaIndex;
	}

	/**
	 * The table image is tinted with chair_color when m_State is 2, else white. The players array
	 * is read at indexes 0 to 3, so it must hold at least four entries.
	 */
	public void paint(CGraphics g, int dx, int dy) {
		// 考虑桌子底纹在最底一层绘制
		// 框内填充白色或灰度颜色，随桌子状态而变化。
		g.drawAtPoint(
				797, // 图片索引
				dx + width / 2, dy + height / 2, 0, mXY.fScale_, 0,
				(tableInfo != null && tableInfo.m_State == 2) ? chair_color
						: 0xffffffff);

		// 给PlayerInfo中来用
		PlayerInfo[] playersInfo = null;
		if (tableInfo != null) {
			playersInfo = tableInfo.getPlayersInfo();
		}
		// 绘制玩家头像
		// 下方玩家头像
		if (tableInfo != null && playersInfo != null
				&& playersInfo[0] != null) {
			int res_icon = -1;
			if (playersInfo[0].m_sex == '0') {
				res_icon = girl_icon;
			} else {
				res_icon = boy_icon;
			}
			// The bottom seat's top edge is the table's lower edge, (height + tableHeight) / 2;
			// with the preferred sizes (116 + 34) / 2 = 75, so the icon covers 75 to 102.
			g.drawInRect(width / 2 + dx - chairWidth / 2, dy
					+ (height + tableHeight) / 2, chairWidth, chairHeight,
					res_icon, 0);
		} else {
			// An empty seat's chair is centred where the icon would be and takes chair_color only
			// while selectAreaIndex names this seat.
			g.drawAtPoint( // 未选中设置的颜色
					798, dx + width / 2, dy + (height + chairHeight + tableHeight) / 2, 0, mXY.fScale_, 0,
					(selectAreaIndex == 0) ? chair_color : 0xffffffff);
		}
		// 右方玩家头像
		if (tableInfo != null && playersInfo != null
				&& playersInfo[1] != null) {
			int res_icon = -1;
			if (playersInfo[1].m_sex == '0') {
				res_icon = girl_icon;
			} else {
				res_icon = boy_icon;
			}
			// The right seat starts at the table's right edge, e.g. (132 + 46) / 2 = 89.
			g.drawInRect((dx + (width + tableWidth) / 2), (dy + (height - chairHeight) / 2),
					chairWidth, chairHeight, res_icon, 0);
		} else {
			g.drawAtPoint(800, dx + (width + chairWidth + tableWidth) / 2, dy + height / 2, 0, mXY.fScale_, 0,
					(selectAreaIndex == 1) ? chair_color : 0xffffffff);
		}
		// 上方玩家头像
		if (tableInfo != null && playersInfo != null
				&& playersInfo[2] != null) {
			int res_icon = -1;
			if (playersInfo[2].m_sex == '0') {
				res_icon = girl_icon;
			} else {
				res_icon = boy_icon;
			}
			g.drawInRect(width / 2 + dx - chairWidth / 2, (height - tableHeight) / 2 + dy
					- chairHeight, chairWidth, chairHeight, res_icon, 0);
		} else {
			g.drawAtPoint(801, dx + width / 2, dy + (height - chairHeight - tableHeight) / 2, 0, mXY.fScale_, 0,
					(selectAreaIndex == 2) ? chair_color : 0xffffffff);
		}
		// 左方玩家头像
		if (tableInfo != null && playersInfo != null
				&& playersInfo[3] != null) {
			int i = playersInfo[3].m_sex == '0' ? girl_icon : boy_icon;
			g.drawInRect((width - tableWidth) / 2 + dx - chairWidth, dy + (height - chairHeight)
					/ 2, chairWidth, chairHeight, i, 0);
		} else {
			g.drawAtPoint(799, dx + (width - chairWidth - tableWidth) / 2, dy + height / 2, 0, mXY.fScale_, 0,
					(selectAreaIndex == 3) ? chair_color : 0xffffffff);
		}

		// 绘制玩家昵称文字
		if (playersInfo != null && tableInfo != null) {
			JavaFont font = g.getFont();
			// isDirtyRender is cleared before the nickname draws and renderCharInfoList runs once
			// after them, so nickname drawing must stay between the two.
			font.isDirtyRender = false;
			// 下方玩家昵称文字
			if (playersInfo[0] != null) {
				// VIP names are drawn red, others white.
				g.setColor(playersInfo[0].isVip() ? 0xffff0000 : 0xffffffff);
				g.drawStringInRect(playersInfo[0].nickname, dx + width / 2, (height
						+ tableHeight)
						/ 2 + dy + chairHeight, 1.0F, nicknameW, 20);

			}
			// 侧方玩家昵称文字
			if (playersInfo[1] != null) {
				g.setColor(playersInfo[1].isVip() ? 0xffff0000 : 0xffffffff);
				String nickstring = playersInfo[1].nickname;
				g.drawStringInRect(nickstring, dx + (width + chairWidth + tableWidth) / 2, dy
						+ (height + chairHeight) / 2, 1.0F, nicknameW, 20);

			}
			// 上方玩家昵称文字
			if (playersInfo[2] != null) {
				g.setColor(playersInfo[2].isVip() ? 0xffff0000 : 0xffffffff);
				String nickstring = playersInfo[2].nickname;
				g.drawStringInRect(nickstring, dx + width / 2, (height - tableHeight) / 2 + dy
						- chairHeight, 1.0F, nicknameW, 24);
			}

			// 侧方玩家昵称文字
			if (playersInfo[3] != null) {
				g.setColor(playersInfo[3].isVip() ? 0xffff0000 : 0xffffffff);
				String nickstring = playersInfo[3].nickname;
				g.drawStringInRect(nickstring, dx + (width - chairWidth - tableWidth) / 2, dy
						+ (height + chairHeight) / 2, 1.0F, nicknameW, 20);

			}
			font.renderCharInfoList();
		}
		// Selection is cleared only after the seats are drawn, so the frame that loses focus still
		// shows the tinted chair.
		if (!this.isFocused()) {
			// 焦点不在该桌子
			selectAreaIndex = -1;
		}
		// 绘制桌子编号
		if (tableID > 99) {
			// Ids above 99 use three digit images, each 730 plus the digit, e.g. 123 gives 731,
			// 732, 733.
			g.drawScaleImage(730 + tableID / 100, width / 2 + dx
					- mXY.getW(19), height / 2 + dy - mXY.getH(12), 0, 0, 0xffffffff);
			g.drawScaleImage(730 + (tableID % 100) / 10, width / 2 + dx
					- mXY.getW(7), height / 2 + dy - mXY.getH(12), 0, 0, 0xffffffff);
			g.drawScaleImage(730 + tableID % 10, width / 2 + dx + mXY.getW(5),
					height / 2 + dy - mXY.getH(12), 0, 0, 0xffffffff);
		} else {
			if (tableID < 10) {
				// Ids below 10 get the offset-0 image in front, e.g. 7 draws 730 then 737; 42
				// draws 734 then 732.
				g.drawScaleImage(730, width / 2 + dx + 1, height / 2 + dy
						- mXY.getH(3), 34, 0, 0xffffffff);
			} else {
				g.drawScaleImage(730 + tableID / 10, width
						/ 2 + dx + 1, height / 2 + dy - mXY.getH(3), 34, 0, 0xffffffff);
			}
			g.drawScaleImage(730 + tableID % 10, width / 2
					+ dx - 1, height / 2 + dy - mXY.getH(3), 33, 0, 0xffffffff);
		}
	}

	// 事件
	public void touchBegan(Touch touch) {
		super.touchBegan(touch);
		// The hit test uses the on-screen position, not paint's dx and dy; the triangles meet at
		// this centre and are tried bottom, right, top, left, so a point several of them report
		// goes to the first.
		int midx = positionXInScreen + width / 2;
		int midy = positionYInScreen + height / 2;
		int mouseX = touch.x;
		int mouseY = touch.y;

		PlayerInfo[] playersInfo = null;
		if (tableInfo != null) {
			playersInfo = tableInfo.getPlayersInfo();
		}

		// 判断落点在哪个区域内
		if (Math2D.isPointInTriangle(mouseX, mouseY, // triangle1
				positionXInScreen, positionYInScreen + height, // 左下到右下
				positionXInScreen + width, positionYInScreen + height, midx,
				midy)) {
			// 选中下区域
			if (tableInfo != null && playersInfo != null
					&& playersInfo[0] == null) {
				// Only an empty seat is selected; touching an occupied seat, or touching with no
				// TableInfo, leaves selectAreaIndex as it was.
				selectAreaIndex = 0;
			}
		} else if (Math2D.isPointInTriangle(mouseX, mouseY, // triangle2
				positionXInScreen + width, positionYInScreen, // 右上到
				positionXInScreen + width, positionYInScreen + height, // 右下到
				midx, midy)) {
			// 选中右区域
			if (tableInfo != null && playersInfo != null
					&& playersInfo[1] == null) {
				selectAreaIndex = 1;
			}
		} else if (Math2D.isPointInTriangle(mouseX, mouseY, // triangle3
				positionXInScreen, positionYInScreen, // 左上右上
				positionXInScreen + width, positionYInScreen, midx, midy)) {
			// 选中上区域
			if (tableInfo != null && playersInfo != null
					&& playersInfo[2] == null) {
				selectAreaIndex = 2;
			}
		} else if (Math2D.isPointInTriangle(mouseX, mouseY, // triangle4
				positionXInScreen, positionYInScreen, // 左上左下
				positionXInScreen, positionYInScreen + height, midx, midy)) {
			// 选中左区域
			if (tableInfo != null && playersInfo != null
					&& playersInfo[3] == null) {
				selectAreaIndex = 3;
			}
		}
	}

	public void touchMoved(Touch touch) {
		super.touchMoved(touch);
		// 桌子被移动
	}

	public void touchEnded(Touch touch) {
		super.touchEnded(touch);
		// The reset comes after the super call, so the seat index is still set while the
		// superclass handles the end of the touch.
		selectAreaIndex = -1;
	}

	public void touchCanceled(Touch touch) {
		super.touchCanceled(touch);
		selectAreaIndex = -1;
	}
}
