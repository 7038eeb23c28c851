/*
 * Registration dialog that collects a nickname, a password and its confirmation, an optional phone
 * number and a sex choice, and passes valid input to the game state's onNormalRegister. The four
 * inputs are native Android EditTexts that the game state places over the drawn panel. addEditText
 * builds and filters them once, and update, run from each paint, attaches them at screen positions
 * worked out from the panel's own position. hide and the two link buttons, which switch to the web
 * page state, set isAddEditText so the fields are attached again on the panel's next paint. Any
 * touch on the panel hides the soft keyboard.
 */
package ui;

import constant.LoginConst;
import android.text.Editable;
import android.widget.EditText;

import game.app.GamePlayState;
import game.app.state.WebUrlScreen;

import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.Panel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

import util.CheckUtil;
import util.DrawUtil;
import util.EditTextMaxLengthWatcher;
import util.TData;

/**
 * 
 * 注册界面
 * 
 */
public class RegisterFrame extends Panel {
	private GamePlayState m_pGame;
	private EditText nameField;
	private EditText pwdField;
	private EditText pwd2Field;
	private EditText phoneField;
	private ImageButton2 sureButton;
	private ImageButton2 canelButton;
	private CheckBox2 cbMale;
	private CheckBox2 cbFemale;
	/**
	 * Holds the character code passed to chooseSex, '1' from the male box or '0' from the female
	 * box, not a digit value; the confirm handler turns '1' into 1 and anything else into 0.
	 */
	private int sex;
	private final int ptxt0_x;
	private final int ptxt0_y;
	private final int pkuang0_x;
	private final int pitem_sh;
	private final int pmark_x;
	private boolean isAddEditText;

	public RegisterFrame(GamePlayState pState) {
		m_pGame = pState;
		ptxt0_x = mXY.getScaleNum(43); // 字距离左边的位置
		ptxt0_y = mXY.getScaleNum(30); // 字距离上边的位置
		pkuang0_x = mXY.getScaleNum(146); // 框距离左边的位置
		pitem_sh = mXY.getScaleNum(36); // 每个item的高度
		pmark_x = mXY.getScaleNum(211); // 标识*的距离左边的位置
		
		// Size and centring must be set before init, because init places the buttons and check
		// boxes from width, height and getXInScreen.
		this.setPreferedSize(mXY.getW(250), mXY.getH(284));
		this.setPositionInMid(Platform.screenWidth / 2, Platform.screenHeight / 2);
		this.setModol(true);
		isAddEditText = true;
		
		init();
	}
	
	// 添加几个输入框
	private void addEditText() {
		// 昵称，密码，确认密码，手机号
		nameField = new EditText(Platform.getApplication());
		pwdField = new EditText(Platform.getApplication());
		pwd2Field = new EditText(Platform.getApplication());
		phoneField = new EditText(Platform.getApplication());
		// 添加提示语
		nameField.setHint("3-16小写字母|数字|汉字");
		pwdField.setHint("6-20字母|数字");
		pwd2Field.setHint("6-20字母|数字");
		phoneField.setHint("用于找回密码及参加比赛");
		nameField.setFocusableInTouchMode(true);
		nameField.setBackgroundDrawable(null);  
		pwdField.setBackgroundDrawable(null);
		pwd2Field.setBackgroundDrawable(null);
		phoneField.setBackgroundDrawable(null);
		// 设置字体显示大小
		float fontsize = 12.f;
		if(Platform.screenHeight * Platform.screenWidth >= 614400) {
			fontsize = 20.f;
		}
		else if(Platform.screenHeight * Platform.screenWidth >= (640 * 480)) {
			fontsize = 16.f;
		}
		nameField.setTextSize(fontsize);
		pwdField.setTextSize(fontsize);
		pwd2Field.setTextSize(fontsize);
		phoneField.setTextSize(fontsize);
		nameField.setSingleLine();
		pwdField.setSingleLine();
		pwd2Field.setSingleLine();
		phoneField.setSingleLine();
		// 昵称只保留小写字母、数字和汉字
		nameField.addTextChangedListener(new EditTextMaxLengthWatcher(16, nameField){
			@Override
			public void afterTextChanged(Editable edt) {
				// The base watcher runs first with a limit of 16. Then only the last character is
				// checked, and if CheckUtil rejects it as a lowercase letter, digit or Chinese
				// character, that one character is removed, so typing "abC" leaves "ab".
				super.afterTextChanged(edt);
				try {
					char[] tempc = edt.toString().toCharArray();
					if(tempc != null && tempc.length > 0) {
						char mid = tempc[tempc.length - 1];
						if(!CheckUtil.isEnglishLowerCase(mid) && !CheckUtil.isNumber(mid) && !CheckUtil.isChinese(mid)) {
							edt.delete(tempc.length - 1, tempc.length);
						}
					}
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
				
			}
		});
		// Both password watchers apply the same rule, a limit of 20 plus dropping a trailing
		// character that is not a lowercase letter, uppercase letter or digit per CheckUtil. Each
		// watcher is built around its own field.
		EditTextMaxLengthWatcher listener = new EditTextMaxLengthWatcher(20, pwdField){
			@Override
			public void afterTextChanged(Editable edt) {
				super.afterTextChanged(edt);
				try {
					char[] tempc = edt.toString().toCharArray();
					if(tempc != null && tempc.length > 0) {
						char mid = tempc[tempc.length - 1];
						if(!CheckUtil.isEnglishLowerCase(mid) && !CheckUtil.isNumber(mid) && !CheckUtil.isEnglishUpperCase(mid)) {
							edt.delete(tempc.length - 1, tempc.length);
						}
					}
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		EditTextMaxLengthWatcher listener2 = new EditTextMaxLengthWatcher(20, pwd2Field){
			@Override
			public void afterTextChanged(Editable edt) {
				super.afterTextChanged(edt);
				try {
					char[] tempc = edt.toString().toCharArray();
					if(tempc != null && tempc.length > 0) {
						char mid = tempc[tempc.length - 1];
						if(!CheckUtil.isEnglishLowerCase(mid) && !CheckUtil.isNumber(mid) && !CheckUtil.isEnglishUpperCase(mid)) {
							edt.delete(tempc.length - 1, tempc.length);
						}
					}
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		pwdField.addTextChangedListener(listener);
		pwd2Field.addTextChangedListener(listener2);
		// The phone field only gets the base watcher with a limit of 11; number-only entry comes
		// from the input type set in update.
		phoneField.addTextChangedListener(new EditTextMaxLengthWatcher(11, phoneField));
	}
	
	/**
	 * Called from every paint. The native EditTexts are attached only on the first frame after
	 * construction, after hide() or after a link's page, because isAddEditText guards the block.
	 */
	public void update() {
		if(isAddEditText) {
			// The first box starts 83 and 18 scaled units in from the panel's on-screen corner,
			// and each following field sits one pitem_sh lower.
			int d_x = this.getXInScreen() + mXY.getScaleNum(83);
			int d_y = this.getYInScreen() + mXY.getScaleNum(18);
			// Each view's bounds are grown by the name field's compound padding, using right
			// padding minus 10, so that the text area rather than the outer edge lands on the 130
			// by 22 scaled box. All four fields use the name field's padding.
			int rightAlign = nameField.getCompoundPaddingRight() - 10;
			int leftAlign = nameField.getCompoundPaddingLeft();
			int upAlign = nameField.getCompoundPaddingTop();
			int downAlign = nameField.getCompoundPaddingBottom();
			//left 
			int Login_InputText_Left = d_x;
			//top
			int Login_InputText_Top = d_y;
			//width and height
			int Login_InputText_Width = mXY.getScaleNum(130);
			int Login_InputText_Height = mXY.getScaleNum(22);
			//top
			int Login_InputPassword_Top = Login_InputText_Top + pitem_sh;
			//top
			int Login_InputPassword2_Top = Login_InputPassword_Top + pitem_sh;
			//top
			int Login_InputPhone_Top = Login_InputPassword2_Top + pitem_sh;
			m_pGame.addSystemComponent(
					nameField,
					Login_InputText_Left - leftAlign,
					Login_InputText_Top - upAlign,
					Login_InputText_Width +rightAlign + leftAlign,
					Login_InputText_Height + upAlign + downAlign
					);
			m_pGame.addSystemComponent(
					pwdField,
					Login_InputText_Left - leftAlign,
					Login_InputPassword_Top - upAlign,
					Login_InputText_Width + rightAlign + leftAlign, 
					Login_InputText_Height + upAlign + downAlign
					);
			// 确认密码
			m_pGame.addSystemComponent(
					pwd2Field, 
					Login_InputText_Left - leftAlign,
					Login_InputPassword2_Top - upAlign, 
					Login_InputText_Width + rightAlign + leftAlign,
					Login_InputText_Height + upAlign + downAlign
					);
			// 手机号码
			m_pGame.addSystemComponent(
					phoneField, 
					Login_InputText_Left - leftAlign,
					Login_InputPhone_Top - upAlign,
					Login_InputText_Width + rightAlign + leftAlign,
					Login_InputText_Height + upAlign + downAlign
					);
			// 文本密码 / 数字
			pwdField.setInputType(129);
			pwd2Field.setInputType(129);
			phoneField.setInputType(2);
			isAddEditText = false;
		}
	}

	private void init() {
		addEditText();
		
		// Confirm sits 52 scaled units right of the panel's centre and cancel the same distance
		// left, both 30 units above the bottom edge.
		sureButton = new ImageButton2(527, 137);
		sureButton.setPositionInMid(getXInScreen() + width / 2 + mXY.getScaleNum(52), getYInScreen() + height- mXY.getScaleNum(30));
		sureButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				// Checks run in a fixed order and stop at the first failure, each showing its own
				// message: nickname present and at least 3 characters, password present and at
				// least 6, confirmation present and equal, then the optional phone.
				String name = nameField.getText().toString();
				if (name == null || name.length() == 0) {
					m_pGame.showMsgBox(null, "请输入游戏账号！");
				} else if (name.length() < 3) {
					m_pGame.showMsgBox(null, "请输入3个字符以上的游戏账号！");
				} else {
					String pwd = pwdField.getText().toString();
					if (pwd == null || pwd.length() == 0) {
						m_pGame.showMsgBox(null, "请输入游戏密码！");
					} else if (pwd.length() < 6) {
						m_pGame.showMsgBox(null, "请输入6位以上的密码！");
						// A short password clears both password fields, and so does a mismatch, so
						// both must be retyped; an empty confirmation leaves them as they are.
						m_pGame.updateEditTextNull(pwdField);
						m_pGame.updateEditTextNull(pwd2Field);
					} else {
						String pwd2 = pwd2Field.getText().toString();
						if (pwd2 == null || pwd2.length() == 0) {
							m_pGame.showMsgBox(null, "重置密码为空，请输入！");
						} else if (!pwd.equals(pwd2)) {
							m_pGame.showMsgBox(null, "2次密码输入不一致，请重新输入！");
							m_pGame.updateEditTextNull(pwdField);
							m_pGame.updateEditTextNull(pwd2Field);
						} else {
							String phone = phoneField.getText().toString();
							// An empty phone is sent as an empty string. A non-empty one must be
							// exactly 11 characters and start with '1', otherwise the message is
							// shown and nothing is sent; "12345", for example, fails on length.
							if (phone == null || phone.length() == 0) {
								phone = "";
							} else if (phone.length() != 11
									|| !phone.startsWith("1")) {
								m_pGame.showMsgBox(null, "手机号码输入不正确！");
								return;
							}
							int i = 0;
							// sex holds a char code, so the comparison is against '1' (49), not
							// the number 1; male maps to 1 and female to 0.
							if (sex == '1') {
								i = 1;
							}
							m_pGame.onNormalRegister(name, pwd, phone, i);
							// hide runs only after a successful hand-off, so a failed check keeps
							// the dialog and its fields on screen.
							hide();
						}
					}
				}
			}
		});
		this.addComponent(sureButton);

		canelButton = new ImageButton2(513, 138);
		canelButton.setPositionInMid(getXInScreen() + width / 2 - mXY.getScaleNum(52),
				getYInScreen() + height- mXY.getScaleNum(30));
		canelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				hide();
			}
		});
		this.addComponent(canelButton);

		// The sex boxes share the row four item heights below the first field. Female sits right
		// of male with an 18-unit gap, and each box calls chooseSex with its own code.
		cbMale = new CheckBox2(506, 507, 854);
		cbFemale = new CheckBox2(506, 507, 852);
		int d_x = getXInScreen() + width / 2 - mXY.getScaleNum(52);
		int d_y = getYInScreen() + mXY.getScaleNum(18) + pitem_sh * 4;
		cbMale.setPosition(d_x, d_y);
		cbFemale.setPosition(cbMale.getWidth() + d_x + mXY.getScaleNum(18), d_y);
		cbMale.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				chooseSex('1');
			}
		});
		cbFemale.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				chooseSex('0');
			}
		});
		this.addComponent(cbMale);
		this.addComponent(cbFemale);
		// Male is the default choice when the dialog is built.
		chooseSex('1');

		ImageButton agreementButton = new ImageButton(269, 269);
		// The two link buttons sit 48 scaled units below the sex row, with centres 54 units left
		// and 57 units right of the panel's middle.
		d_x = width / 2 - mXY.getScaleNum(54);
		d_y+=  mXY.getScaleNum(48);
		
		agreementButton.setPreferedSize(mXY.getScaleNum(125), mXY.getScaleNum(27));
		agreementButton.setPositionInMid(d_x, d_y);
		agreementButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				WebUrlScreen.setUserAgreementUrl();
				isAddEditText = true; // the page removes the fields: back, the next paint adds them again
				m_pGame.changeState(LoginConst.STATE_WEB_URL, true);
				// After requesting the web page state, each link button records the tap through
				// TData.
				TData.onTalkingDataEvent("用户协议", null, null);
				TData.gameUserAgreement(m_pGame);
			}
		});
		this.addComponent(agreementButton);

		ImageButton parentalCareButton = new ImageButton(268, 268);
		d_x = width / 2 + mXY.getScaleNum(57);
		parentalCareButton.setPreferedSize(mXY.getScaleNum(125), mXY.getScaleNum(27));
		parentalCareButton.setPositionInMid(d_x, d_y);
		parentalCareButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				WebUrlScreen.setParentalCareUrl();
				isAddEditText = true; // the page removes the fields: back, the next paint adds them again
				m_pGame.changeState(LoginConst.STATE_WEB_URL, true);
				TData.onTalkingDataEvent("家长监护工程", null, null);
				TData.gameParentalCare(m_pGame);
			}
		});
		this.addComponent(parentalCareButton);
	}

	/**
	 * Stores the code and keeps the two boxes exclusive: '1' selects male, and any other value
	 * selects female.
	 */
	private void chooseSex(int sex) {
		this.sex = sex;
		if (sex == '1') {
			cbMale.setSelectedState(true);
			cbFemale.setSelectedState(false);
		} else {
			cbMale.setSelectedState(false);
			cbFemale.setSelectedState(true);
		}
	}
	
	/**
	 * The keyboard is hidden after the base Panel has handled the touch.
	 */
	public void touchBegan(Touch touch) {
		super.touchBegan(touch);
		
		m_pGame.hideSoftKeyboard();
	}
	
	public void touchMoved(Touch touch) {
		super.touchMoved(touch);
	}
	
	public void touchEnded(Touch touch) {
		super.touchEnded(touch);
	}
	
	public void paint(CGraphics g, int left, int top) {
		// Draws the frame, then five rows one pitem_sh apart. Each of the first four rows has a
		// label and an input box image, the first three also get a required-field '*', and the
		// fifth row has only its label.
		DrawUtil.drawBgFrame(g, left, top, width, height, 184);
		int d_y = top + ptxt0_y;
		int z_x = left + ptxt0_x;
		int d_x = left + pkuang0_x;
		//昵称
		g.drawAtPoint(320, z_x, d_y, 0, mXY.fScale_, 0, 0xffffffff);
		g.drawAtPoint(328, d_x, d_y, 0, mXY.fScale_, 0, 0xffffffff);
		g.setColor(-1897460);
		g.drawScaleString("*", left + pmark_x, d_y, Platform.textScale, 34);
		d_y += pitem_sh;
		g.drawAtPoint(322, z_x, d_y, 0, mXY.fScale_, 0, 0xffffffff);
		g.drawAtPoint(328, d_x, d_y, 0, mXY.fScale_, 0, 0xffffffff);
		g.drawScaleString("*", left + pmark_x, d_y, Platform.textScale, 34);
		d_y += pitem_sh;
		g.drawAtPoint(322, z_x, d_y, 0, mXY.fScale_, 0, 0xffffffff);
		g.drawAtPoint(328, d_x, d_y, 0, mXY.fScale_, 0, 0xffffffff);
		g.drawScaleString("*", left + pmark_x, d_y, Platform.textScale, 34);
		d_y += pitem_sh;
		g.drawAtPoint(321, z_x, d_y, 0, mXY.fScale_, 0, 0xffffffff);
		g.drawAtPoint(328, d_x, d_y, 0, mXY.fScale_, 0, 0xffffffff);
		d_y += pitem_sh;
		g.drawAtPoint(323, z_x, d_y, 0, mXY.fScale_, 0, 0xffffffff);
		
		// Child buttons and check boxes are painted over the rows, then update attaches the native
		// fields if the flag asks for it.
		super.paint(g, left, top);
		
		this.update();
	}

	public void hide() {
		// The keyboard is hidden and the native views removed before the panel turns invisible, so
		// none of them stays over the game.
		m_pGame.hideSoftKeyboard();
		m_pGame.removeSystemComponent();
		this.setVisiable(false);
		isAddEditText = true;
	}
}
