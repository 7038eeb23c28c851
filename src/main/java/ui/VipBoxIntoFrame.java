/*
 * A modal panel asks for a password before joining a box table. setData and setTableInfo fill in
 * the text and the table, and paint draws the labels. paint then calls update, which attaches a
 * native numeric EditText to the game view once per showing. The confirm button requests the first
 * empty seat using the typed password, and hide detaches the field and re-arms the flag so the
 * next paint attaches it again. setTableInfo must be called before confirm is pressed.
 */
package ui;

import android.widget.EditText;

import game.app.GamePlayState;

import zenbetec.PlayerInfo;
import zenbetec.TableInfo;

import library.ResManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.Panel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

import util.DrawUtil;
import util.EditTextMaxLengthWatcher;

/**
 * 包厢小弹出窗口处理
 */
public class VipBoxIntoFrame extends Panel {

	private GamePlayState m_pGame;
	private ImageButton2 intoButton;
	private ImageButton2 canelButton;
	private String mName;
	private String mRule;
	private EditText pwdField;
	private float txtScale = 1F;
	private TableInfo mTableInfo;
	private boolean isAddEditText;

	public VipBoxIntoFrame(GamePlayState pState) {
		m_pGame = pState;
		// Width is fifteen times the scaled width of rect 533, the tile also passed to the
		// background painter, and height is one tile high.
		int[] rect = ResManager.Instance().getRect(533);
		int w = mXY.getScaleNum(rect[2]);
		int h = mXY.getScaleNum(rect[3]);
		setPreferedSize(w * 15, h);
		setPositionInMid(Platform.screenWidth / 2, Platform.screenHeight / 2);
		setModol(true);
		// Set so that the first update after construction attaches the EditText.
		isAddEditText = true;
		init();
	}

	public void setData(String name, int EndCardIndex) {
		mName = name + "的包厢";
		String strEndCard;
		// Card levels 14 to 11 become A, K, Q and J, and any other value prints as its number,
		// e.g. 10 gives "至少打过10".
		if (EndCardIndex == 14) {
			strEndCard = "A";
		} else if (EndCardIndex == 13) {
			strEndCard = "K";
		} else if (EndCardIndex == 12) {
			strEndCard = "Q";
		} else if (EndCardIndex == 11) {
			strEndCard = "J";
		} else {
			strEndCard = String.valueOf(EndCardIndex);
		}
		mRule = "至少打过" + strEndCard;
	}

	public void setTableInfo(TableInfo tableinfo) {
		mTableInfo = tableinfo;
	}

	private void addEditText() {
		pwdField = new EditText(Platform.getApplication());
		pwdField.setBackgroundDrawable(null);
		pwdField.setSingleLine();
		// Input is capped at four characters by the watcher.
		pwdField.addTextChangedListener(new EditTextMaxLengthWatcher(
				4, pwdField));
		float fontsize = 12;
		// Font size depends on the screen pixel count: 1024x600 (614400) gives 20, 640x480
		// (307200) gives 16, and anything smaller keeps 12.
		if (Platform.screenHeight * Platform.screenWidth >= 614400) {
			fontsize = 20;
		} else if (Platform.screenHeight * Platform.screenWidth >= 480 * 640) {
			fontsize = 16;
		}
		pwdField.setTextSize(fontsize);
		CGraphics g = CGraphics.Instance();
		int fontH = g.getFont().getFontHeight();
		// With font size 16 and a font height of 20, the scale is 20.8/20 = 1.04. With a font
		// height of 24 it would be 0.87, so it is clamped to 1 and the field uses the font height
		// instead.
		txtScale = (fontsize * 1.3f) / fontH;
		if (txtScale < 1f) {
			txtScale = 1f;
			pwdField.setTextSize(fontH);
		} else {
			pwdField.setTextSize(fontsize);
		}
	}

	public void update() {
		// paint calls this on every frame, so the flag makes the field attach only once per
		// showing.
		if (isAddEditText) {
			int d_x = getXInScreen() + mXY.getScaleNum(74);
			int d_y = getYInScreen() + mXY.getScaleNum(90);
			// Compound padding is subtracted from the position and added to the size, so the text
			// area itself lands at scaled offset (74,90) with size 132x22.
			int rightAlign = pwdField.getCompoundPaddingRight() - 10;
			int leftAlign = pwdField.getCompoundPaddingLeft();
			int upAlign = pwdField.getCompoundPaddingTop();
			int downAlign = pwdField.getCompoundPaddingBottom();
			int Login_InputText_Left = d_x;
			int Login_InputText_Top = d_y;
			int Login_InputText_Width = mXY.getScaleNum(132);
			int Login_InputText_Height = mXY.getScaleNum(22);
			m_pGame.addSystemComponent(pwdField, Login_InputText_Left
					- leftAlign, Login_InputText_Top - upAlign,
					Login_InputText_Width + rightAlign + leftAlign,
					+Login_InputText_Height + upAlign + downAlign);
			// Type 2 is Android's numeric input class, so a number keypad is shown.
			pwdField.setInputType(2);
			m_pGame.updateEditTextNull(pwdField);
			isAddEditText = false;
		}
	}

	private void init() {
		addEditText();
		intoButton = new ImageButton2(152, 402); // 确定
		intoButton.setPosition(getXInScreen() + width - mXY.getScaleNum(15)
				- intoButton.getWidth(),
				getYInScreen() + height - intoButton.getHeight()
						- mXY.getScaleNum(12));
		intoButton.addActionListener(new ActionListener() {

			public void actionPerfermed(Component c) {
				String pwd = pwdField.getText().toString().trim();
				// An empty or blank password only shows a message and leaves the panel open.
				if (pwd == null || pwd.length() == 0) {
					m_pGame.showMsgBox(null, "请输入包厢的密码！");
					return;
				}
				PlayerInfo[] playersInfo = mTableInfo.getPlayersInfo();
				// If every seat is taken, seat 0 is requested.
				int seat = 0;
				for (int j = 0; j < playersInfo.length; j++) {
					if (playersInfo[j] == null) {
						seat = j;
						break;
					}
				}
				m_pGame.requestSitOnSeat(mTableInfo.m_TableID, seat, pwd);
				hide();
			}

		});
		this.addComponent(intoButton);
		canelButton = new ImageButton2(139, 402); // 取消
		canelButton.setPosition(getXInScreen() + mXY.getScaleNum(15),
				getYInScreen() + height - canelButton.getHeight()
						- mXY.getScaleNum(12));
		canelButton.addActionListener(new ActionListener() {

			public void actionPerfermed(Component c) {
				hide();
			}
		});
		this.addComponent(canelButton);
	}

	@Override
	public void touchBegan(Touch touch) {
		// Any touch on the panel dismisses the soft keyboard.
		super.touchBegan(touch);
		m_pGame.hideSoftKeyboard();
	}

	@Override
	public void touchMoved(Touch touch) {
		super.touchMoved(touch);
	}

	@Override
	public void touchEnded(Touch touch) {
		super.touchEnded(touch);
	}

	@Override
	public void paint(CGraphics g, int left, int top) {
		DrawUtil.paintBGFrameTile(g, 533, 534, left, top, width,
				height, false);
		int d_y = top + mXY.getScaleNum(28);
		g.setColor(0xffffffff);
		g.drawAtPoint(326, left + mXY.getScaleNum(35), d_y, 0, mXY.fScale_, 0, 0xffffffff);
		if (mName != null) {
			g.drawScaleString(mName, width / 2 + left - mXY.getScaleNum(54), d_y,
					txtScale, 33);
		}
		d_y += mXY.getScaleNum(36);
		g.drawAtPoint(334, left + mXY.getScaleNum(35), d_y, 0, mXY.fScale_, 0, 0xffffffff);
		if (mRule != null) {
			g.drawScaleString(mRule, width / 2 + left - mXY.getScaleNum(54), d_y,
					txtScale, 33);
		}
		d_y += mXY.getScaleNum(36);
		g.drawAtPoint(333, left + mXY.getScaleNum(35), d_y, 0, mXY.fScale_, 0, 0xffffffff);
		g.drawAtPoint(329, width / 2 + left + mXY.getScaleNum(14), d_y, 0, mXY.fScale_, 0, 0xffffffff);
		// Buttons are painted after the background and labels so they sit on top, and the EditText
		// is attached only after that first layout.
		super.paint(g, left, top);
		update();
	}

	public void hide() {
		m_pGame.hideSoftKeyboard();
		// The native field is removed before hiding, and the flag is reset so the next showing
		// adds a fresh attachment.
		m_pGame.removeSystemComponent();
		setVisiable(false);
		isAddEditText = true;
	}
}
