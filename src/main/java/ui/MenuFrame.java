/*
 * Draws a top-right corner menu panel that either holds one fixed button or slides open to show a
 * row of buttons, with an optional HH:mm clock above them. The constructor picks the mode from how
 * many button ids it gets. With more than two, setImageButtonArray builds the buttons and initMenu
 * shows only the first and last. openMenu and closeMenu change menu_state (0 closed, 1 opening, 2
 * open, 3 closing) and remove the child buttons. Each update call then moves cur_expand_w a
 * quarter of the way, while paint draws the sliding frame and icons by hand; the real buttons come
 * back when the slide ends.
 */
package ui;

import game.app.GameState;

import java.text.SimpleDateFormat;

import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.Panel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.CLog;
import system.Platform;

/**
 * 右上角菜单
 */
public class MenuFrame extends Panel {
	// 按钮id
	private int[] mBtnIds;
	/**
	 * Built by setImageButtonArray in the same order as mBtnIds; index 0 and the last entry are
	 * the buttons visible while closed.
	 */
	private ImageButton[] mImageBtns;
	// 菜单打开状态
	private int menu_state;

	/**
	 * Button ids that callers pass in btn_ids; onButtonClick switches on them and getBtnResId maps
	 * them to an image.
	 */
	private final int ID_EXIT = 0;
	private final int ID_SET = 1;
	private final int ID_HELP = 2;
	private final int ID_GONG_GAO = 3;
	private final int ID_AUTO_TRUST = 4;
	private final int ID_RECORD_AWARD = 5;
	
	private final int ID_NEW_TEACH = 6;
	private final int ID_SELECT_ROOM = 7;
	private final int ID_CARD_TYPE = 8;
	private final int ID_RANK = 9;
	
	/**
	 * Passed as the second ImageButton argument for every button, and the overridden paint in
	 * setImageButtonArray compares a button's own id against it.
	 */
	private final int ID_EXPAND = -1;
	private GameState m_pGameState;
	// 关闭状态下宽度
	private final int expand_off_w;
	// 打开状态下每个item宽度
	private final int expand_on_itemw;

	private final SimpleDateFormat dateFormat;
	private boolean isShowTime;
	/**
	 * Extra vertical room for the clock: getH(10) when the time is shown, else 0; button centres
	 * are pushed down by half of it so the clock sits above them.
	 */
	private final int ptime_my;
	// 固定高度
	private final int expand_h;

	/**
	 * True only after setImageButtonArray got more than two ids; every expand step in paint and
	 * update is skipped while false.
	 */
	private boolean isCanExpand;
	// 最大扩展宽度
	private int expand_max_width;
	// 当前扩展宽度
	private int cur_expand_w;

	

	public MenuFrame(GameState pState, int[] btn_ids, boolean isTime) {
		m_pGameState = pState;
		expand_off_w = mXY.getW(66);
		expand_on_itemw = mXY.getW(44);

		dateFormat = new SimpleDateFormat("HH:mm");

		isShowTime = isTime;

		ptime_my = isTime ? mXY.getH(10) : 0;
		expand_h = isTime ? mXY.getY(56) : mXY.getY(40);
		// A null or empty array becomes a single zero id, which is ID_EXIT, so the menu always has
		// at least one button.
		if (btn_ids == null || 0 == btn_ids.length) {
			btn_ids = new int[1];
		}
		// With one or two ids the panel is fixed at getW(50) wide and only btn_ids[0] gets a
		// button; a second id gets none.
		if (btn_ids.length == 1 || btn_ids.length == 2) {
			// 不可扩展
			isCanExpand = false;
			
			expand_max_width = 0;
			cur_expand_w = 0;
			setPreferedSize(mXY.getW(50), expand_h);
			// Anchors the panel's right edge to the screen's right edge, using the width just set.
			setPosition(Platform.screenWidth - width, 0);
			
			ImageButton img = new ImageButton(getBtnResId(btn_ids[0]), ID_EXPAND);
			img.setPositionInMid(width / 2,  height / 2 + ptime_my / 2);
			final int btn_id = btn_ids[0];
			img.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerfermed(Component c) {
					onButtonClick(btn_id);
				}
			});
			this.addComponent(img);
		} else {
			// More than two ids: build the expandable layout.
			setImageButtonArray(btn_ids);
		}
	}

	// 扩展
	public void setImageButtonArray(int[] btn_ids) {
		// Two or fewer ids only clear isCanExpand and leave the current children as they are.
		if (btn_ids != null && btn_ids.length > 2) {
			mBtnIds = btn_ids;
			// 可以扩展
			isCanExpand = true;
			
			
			mImageBtns = new ImageButton[btn_ids.length];
			// Icons are placed from the left: the first is centred at a quarter item width, the
			// next 3/4 item further on, then each one a full item apart. With an item width of 44
			// the centres fall at 11, 44, 88, 132.
			int d_mx = expand_on_itemw / 4;
			final int d_my = expand_h / 2 + ptime_my / 2;
			// The loop covers every id except the last, which sits at the right end and is built
			// separately below.
			for (int i = 0; i < btn_ids.length - 1; ++i) {
				final int btn_id = btn_ids[i];
				// While fully open, a button whose id is ID_EXPAND draws its key images itself
				// with 0x40 passed to drawInRect. Any other button or state uses
				// ImageButton.paint.
				mImageBtns[i] = new ImageButton(getBtnResId(btn_ids[i]), ID_EXPAND){
					@Override
					public void paint(CGraphics g, int dx, int dy) {
						if (ID_EXPAND == btn_id && MenuFrame.this.menu_state == 2) {
							if (!isTransparent) {
								g.setColor(bgColor);
								g.fillRect(dx, dy, width, height);
							}
							if (isFocused()) {
								if (focusKey >= 0) {
									g.drawInRect(dx, dy, width, height, focusKey, 0x40, -1);
								} else {
									g.drawInRect(dx, dy, width, height, unFocusKey, 0x40, 0xff888888);
									
								}
							} else if (isFocusable()) {
								g.drawInRect(dx, dy, width, height, unFocusKey, 0x40, -1);
							} else {
								if (disableKey >= 0) {
									g.drawInRect(dx, dy, width, height, disableKey, 0x40, -1);
								} else {
									g.drawInRect(dx, dy, width, height, unFocusKey, 0x40, 0xff666777);
									
								}
							}
							if (isSelected()) {
								paintSelectedRect(g, dx, dy, width, height);
							}
						} else {
							super.paint(g, dx, dy);
						}
					};
				};
				mImageBtns[i].setPositionInMid(d_mx, d_my);
				// Each listener captures its own final btn_id, so a click reports that button's
				// id.
				mImageBtns[i].addActionListener(new ActionListener() {
					
					@Override
					public void actionPerfermed(Component c) {
						onButtonClick(btn_id);
					}
				});
				if (i == 0) {
					d_mx += expand_on_itemw * 3 / 4;
				} else {
					d_mx += expand_on_itemw;
				}
			}
			
			int i = btn_ids.length - 1;
			final int btnid = btn_ids[i];
			mImageBtns[i] = new ImageButton(getBtnResId(btnid), ID_EXPAND);
			// This uses the current width; initMenu re-centres the button after it sets the closed
			// size.
			mImageBtns[i].setPositionInMid(width - expand_on_itemw / 2, d_my);
			
			mImageBtns[i].addActionListener(new ActionListener() {
				
				@Override
				public void actionPerfermed(Component c) {
					onButtonClick(btnid);
				}
			});
			
			// With four ids and an item width of 44 this is 88. openMenu's width of 4*44-22=154
			// minus 88 leaves 66, which matches expand_off_w when getW scales 44 and 66 alike, so
			// the slide starts at the closed frame size.
			expand_max_width = (btn_ids.length - 2) * expand_on_itemw;
			cur_expand_w = 0;
			initMenu();
		} else {
			isCanExpand = false;
		}

	}

	/**
	 * Restores the closed layout: state 0, closed width at the screen's right edge, and only the
	 * first and last buttons as children. The last button must be re-centred because its x depends
	 * on width, which openMenu changed.
	 */
	private void initMenu() {
		menu_state = 0;
		setPreferedSize(expand_off_w, expand_h);
		setPosition(Platform.screenWidth - width, 0);
		addComponent(mImageBtns[0]);
		mImageBtns[mImageBtns.length - 1].setPositionInMid(width - expand_on_itemw / 2, expand_h / 2 + ptime_my / 2);
		addComponent(mImageBtns[mImageBtns.length - 1]);
	}

	/**
	 * ID_EXIT calls m_pGameState.back(); an ID_EXPAND click (-1) matches no case.
	 */
	private void onButtonClick(int btnId) {
		CLog.i("MenuFrame onButtonClick() btnId --> " + btnId);
		switch (btnId) {
		case ID_EXIT:
			m_pGameState.back();
			break;
		case ID_SET:
			
			break;
		case ID_HELP:
			
			break;
		case ID_GONG_GAO:
			
			break;
		case ID_AUTO_TRUST:
			
			break;
		case ID_RECORD_AWARD:
			
			break;
		 case ID_NEW_TEACH:
             
             break;
         case ID_SELECT_ROOM:
             
             break;
         case ID_CARD_TYPE:
             
             break;
         case ID_RANK:
             
             break;
		}
	}

	
	private int getBtnResId(int btnId) {
		// Every id, ID_EXPAND included, resolves to image 133, so all buttons share one image.
		int resid = 133;
		switch (btnId) {
		case ID_EXIT:
			resid = 133;
			break;

		default:
			break;
		}
		return resid;
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		
		// Closed or fixed menus draw the frame at full width. While sliding or open, the frame's
		// left edge moves right by the width not yet revealed; with max 88 and cur 22 it moves 66
		// right and is 66 narrower.
		if (!isCanExpand || 0 == menu_state) {
			drawBgFrame(g, dx, dy, width, height);
		} else {
			// 背景框随当前扩展宽度右移
			int d_x = dx + (expand_max_width - cur_expand_w);
			drawBgFrame(g, d_x, dy, width - (expand_max_width - cur_expand_w), height);
		}
		if (isShowTime) {
			paintCurrentTime(g, dx, dy);
		}
		// States 0 and 2 use the child buttons. States 1 and 3 have no children, because openMenu
		// and closeMenu removed them, so the icons are drawn here.
		if (!isCanExpand || 0 == menu_state || 2 == menu_state) {
			super.paint(g, dx, dy);
		} else {
			// 正在扩展中, 画按钮
			g.setClip(dx, dy, width - expand_on_itemw, expand_h);
			// Same spacing as setImageButtonArray, offset right by the unrevealed width, so at
			// full expansion the icons land where the real buttons will be added.
			int dd_mx = expand_max_width - cur_expand_w + dx + expand_on_itemw / 4;
			for (int i = 0; i < mBtnIds.length - 1; ++i) {
				// While closing (state 3) the first icon gets 64 instead of 0 in the second-last
				// drawAtPoint argument.
				int btnResId = getBtnResId(mBtnIds[i]);
				int btnCenterY = expand_h / 2 + dy;
				g.drawAtPoint(btnResId, dd_mx, ptime_my / 2 + btnCenterY, 0.0F,
						mXY.fScale_,
						i == 0 && 3 == menu_state ? 64 : 0, -1);
				if (i == 0) {
					dd_mx += expand_on_itemw * 3 / 4;
				} else {
					dd_mx += expand_on_itemw;
				}
			}
			// Resets the clip to the whole screen before the last icon and any later painting.
			g.setClip(0, 0, Platform.screenWidth, Platform.screenHeight);
			
			//画最后一个按钮
			g.drawAtPoint(getBtnResId(mBtnIds[mBtnIds.length - 1]), width + dx - expand_on_itemw / 2,
					expand_h / 2 + dy + ptime_my / 2, 0.0F, mXY.fScale_,
					0, -1);
		}
	}

	
	private void paintCurrentTime(CGraphics g, int dx, int dy) {
		// Reads the clock on every paint. On an expandable menu the text is centred over the
		// closed-width area at the right end; otherwise it is centred over the panel.
		String nowTimeString = dateFormat.format(System.currentTimeMillis());
		// 绘制当前时间
		g.setColor(0xff01ffde);
		int d_x = (isCanExpand ? width - expand_off_w / 2 : width / 2);
		g.drawScaleString(nowTimeString,
				dx + d_x,
				dy + ptime_my, Platform.textScale, 48);
	}

	private void drawBgFrame(CGraphics g, int left, int top, int width, int height) {
		// Builds the frame from four images: a square corner of side bottom_border_item at the
		// bottom left, a strip above it, the body to its right and a bottom strip beside the
		// corner. The width and height parameters hide the fields, so paint can draw a narrowed
		// frame.
		int rectW = mXY.bottom_border_item;
		int rectH = mXY.bottom_border_item;
		g.drawInRect(left, top + height - rectH, rectW, rectH, 126, 0x00, -1);
		g.drawInRect(left, top, rectW, height - rectH, 128, 0x00, -1);
		g.drawInRect(left + rectW, top, width - rectW, height - rectH, 132, 0x00, -1);
		
		g.drawInRect(left + rectW, top + height - rectH, width - rectW, rectH,
				131, 0x00, -1);
	}

	/**
	 * Starts the closing slide from fully open; with the children removed, paint draws the icons
	 * until update reaches zero and calls initMenu.
	 */
	public void closeMenu() {
	
		removeAllComponents();
		menu_state = 3;
		cur_expand_w = expand_max_width;
	}

	/**
	 * Only valid on an expandable menu, since mBtnIds is set only by setImageButtonArray. The
	 * width set here is what update re-centres the last button against when the slide finishes.
	 */
	public void openMenu() {
		removeAllComponents();
		menu_state = 1;
		cur_expand_w = 0;
		width = mBtnIds.length * expand_on_itemw - expand_on_itemw / 2;
		CLog.i("width --> " + width + " , expand_max_width --> " + expand_max_width);
		setPosition(Platform.screenWidth - width, 0);
		
	}

	/**
	 * Each call moves the slide by expand_max_width / 4 (integer division), so a slide takes about
	 * four calls. The value is clamped at the end, where the state switches.
	 */
	public void update() {
		if (isCanExpand) {
			if (1 == menu_state) {
				cur_expand_w += expand_max_width / 4;
				if (cur_expand_w >= expand_max_width) {
					cur_expand_w = expand_max_width;
					menu_state = 2;
					mImageBtns[mImageBtns.length - 1].setPositionInMid(width - expand_on_itemw / 2, expand_h / 2 + ptime_my / 2);
					// Adds every button, first and last included; openMenu removed them all, so
					// none is added twice.
					for (ImageButton imgBtn : mImageBtns) {
						addComponent(imgBtn);
					}
				}
			} else if (3 == menu_state) {
				cur_expand_w -= expand_max_width / 4;
				if (cur_expand_w <= 0) {
					cur_expand_w = 0;
					// initMenu sets menu_state back to 0 and re-adds the first and last buttons.
					initMenu();
				}
			}
		}
	}

	@Override
	public void touchBegan(Touch touch) {
		super.touchBegan(touch);
	}

	
}
