package ui;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zensatra.AccountView;

import constant.LoginConst;
import constant.Define;
import constant.enums.Qudao;

import game.app.GamePlayState;
import game.app.state.StartScreen;

import library.ResManager;
import library.component.ActionListener;
import library.component.CheckBox;
import library.component.Component;
import library.component.ImageButton;
import library.component.Panel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

import util.DrawUtil;

/**
 * Builds a modal login panel that lays two native EditText fields for account and password over a
 * frame drawn by the game. The panel also has a saved-account picker, a remember-password
 * checkbox, a login button and a second button whose behaviour depends on the channel. The
 * constructor sizes and centres the panel, and init creates the fields and buttons and loads the
 * first saved account. The EditTexts are attached to the game's system layer on paint through
 * update and detached by hide, and isAddEditText tracks which of the two comes next. Credentials
 * live in the static username and password of GamePlayState, shared by the buttons, the list
 * callbacks and the field setters.
 */
public class LoginFrame extends Panel implements AccountView.ChoiceListListener{
	private GamePlayState m_pGame;
	EditText usernameField;
	EditText passwordField;
	private ImageButton editChoiceBox;
	private CheckBox remPasswordBox;
	private ImageButton2 loginButton;
	private ImageButton2 annoyButton;
	
	public LoginFrame(GamePlayState pState) {
		m_pGame = pState;
		int [] rect=ResManager.Instance().getRect(533);
        int w=mXY.getScaleNum(rect[2]);
        int h=mXY.getScaleNum(rect[3]);
		// The panel is 15 times the scaled width of resource rect 533 and as tall as that rect.
		setPreferedSize(w * 15, h);
		setPositionInMid(Platform.screenWidth/2, Platform.screenHeight/2);
		setModol(true);
		// Set before init so that the first paint attaches the EditTexts through update.
		isAddEditText = true;
		init();
	}
	
	//创建账号和密码输入框，字号随屏幕像素数变化
	private void addEditText()
	{
        usernameField = new EditText(Platform.getApplication());
        passwordField = new EditText(Platform.getApplication());

        usernameField.setHint("请输入账号");
        passwordField.setHint("请输入密码");
        usernameField.setFocusableInTouchMode(true);
        usernameField.setBackgroundDrawable(null);
        passwordField.setBackgroundDrawable(null);
        float fontsize = 16f;
        // Font size follows the pixel count: at least 614400 (1280x480) gives 24, at least 307200
        // gives 20, anything smaller gives 16; for example, 800x480 is 384000, so the size is 20.
        if(Platform.screenHeight*Platform.screenWidth>= (1280*480))
			 fontsize = 24f;
		else if(Platform.screenHeight*Platform.screenWidth>= (640*480))
			 fontsize = 20f;
        usernameField.setTextSize(fontsize);
        passwordField.setTextSize(fontsize);
        usernameField.setSingleLine();
        passwordField.setSingleLine();
	}


	private void clearFocus()
	{
	}
	
	//首次绘制时把输入框加入系统界面
	private void update()
	{
		// Runs on every paint but attaches the fields only once per showing; hide sets the flag
		// again so the next paint re-attaches them.
		if(isAddEditText)
		{
			int d_x = (Platform.screenWidth-width)/2 + mXY.getScaleNum(38);
			int d_y = (Platform.screenHeight - height)/2 + mXY.getScaleNum(43);
	        // Bounds are widened by the field's compound padding so that its text area lines up
	        // with the painted frame; the right side uses 10 pixels less than the padding.
	        int RightAlign = (usernameField.getCompoundPaddingRight()-10);
	        int LeftAlign = (usernameField.getCompoundPaddingLeft());
	        int UpAlign = (usernameField.getCompoundPaddingTop());
	        int DownAlign = (usernameField.getCompoundPaddingBottom()); 
	        int Login_InputText_Left=d_x;
			int Login_InputText_Top=d_y;
			int Login_InputText_Width=mXY.getScaleNum(154);
			int Login_InputText_Height=mXY.getScaleNum(26);
			
			int Login_InputPassword_Top=d_y+mXY.getScaleNum(36);
	        
	        m_pGame.addSystemComponent(usernameField, Login_InputText_Left - LeftAlign, 
	        		Login_InputText_Top - UpAlign, Login_InputText_Width+RightAlign+LeftAlign, Login_InputText_Height+UpAlign+DownAlign);

	        m_pGame.addSystemComponent(passwordField, Login_InputText_Left - LeftAlign, 
	        		Login_InputPassword_Top - UpAlign, Login_InputText_Width+RightAlign+LeftAlign, Login_InputText_Height+UpAlign+DownAlign);
	        
	        passwordField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			isAddEditText = false;
		}
	}
	private boolean isAddEditText;
	private void init() {	
		addEditText();
		editChoiceBox = new ImageButton(141, 142);
		remPasswordBox = new CheckBox(144, 145);
		int m_x=getXInScreen() + width - mXY.getScaleNum(46);
		int m_y=getYInScreen() + mXY.getScaleNum(53);
		editChoiceBox.setPositionInMid(m_x, m_y);
		remPasswordBox.setPositionInMid(m_x, mXY
				.getScaleNum(36) + m_y);
		// The checkbox starts from the static GamePlayState.isRemberPassword and writes its state
		// back there, copying the same value into isAutoLogin.
		remPasswordBox.setSelectedState(GamePlayState.isRemberPassword);
		editChoiceBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				processHistoryUserPanel();
			}
		});
		remPasswordBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				GamePlayState.isRemberPassword = remPasswordBox
						.isSelectedState();
				GamePlayState.isAutoLogin = GamePlayState.isRemberPassword;
			}
		});
		addComponent(editChoiceBox);
		addComponent(remPasswordBox);
		loginButton = new ImageButton2(615, 402);
		annoyButton = new ImageButton2(Define.currentQuDao==Qudao.KUANSHAN?139:343, 402);
		
		annoyButton.setPosition(getXInScreen() + mXY.getScaleNum(20),getYInScreen() + height
				- annoyButton.getHeight()-mXY.getScaleNum(13));
		loginButton.setPosition(getXInScreen() + width - mXY.getScaleNum(20)
				- loginButton.getWidth(), getYInScreen() + height
				- loginButton.getHeight()-mXY.getScaleNum(13));
		annoyButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {
				// For KUANSHAN this button only closes the panel. For other channels it copies a
				// stored system account, when both parts are non-empty, into the credentials and
				// shows the DIALOG_REGISTER dialog; otherwise it opens the quick-register frame.
				if(Define.currentQuDao==Qudao.KUANSHAN)
				{//取消按钮
					hide();
				}
				else
				{
					if(GamePlayState.systemAccountUserID != null && GamePlayState.systemAccountUserID.length()>0
							&& GamePlayState.systemAccountPwd != null && GamePlayState.systemAccountPwd.length()>0)
					{
						GamePlayState.username = GamePlayState.systemAccountUserID;
						GamePlayState.password = GamePlayState.systemAccountPwd;
						m_pGame.showSystemDialog(null, "本机系统账号为"+GamePlayState.username+",密码为"+GamePlayState.systemAccountPwd+"。", 
								"开始游戏", null, LoginConst.DIALOG_REGISTER);
					}
					else
					{
						((StartScreen)m_pGame.m_pGameState).showQuickRegisterFrame();
					}
					hide();
				}
			}

		});
		loginButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerfermed(Component c) {
				// A typed name equal to a stored guest ID that starts with "yk" is refused: the
				// credentials are cleared and the DIALOG_REGISTER2 prompt is shown instead of a
				// login.
				GamePlayState.username = usernameField.getText().toString().trim();
				if(GamePlayState.guestAccountUserID != null && GamePlayState.guestAccountUserID.startsWith("yk")
						&& GamePlayState.guestAccountUserID.equals(GamePlayState.username) )
				{
					//游客不能用此方法登陆
							m_pGame.showSystemDialog(null, "游客账号已不能使用，一键注册系统账号，是否将游客信息转入？", "是", "否", LoginConst.DIALOG_REGISTER2);
							GamePlayState.username = "";
							GamePlayState.password="";
							hide();
				}
				else
				{
						GamePlayState.password = passwordField.getText().toString().trim();
						// Both trimmed values must be non-empty. The panel is hidden, which
						// detaches the EditTexts, before the state switches to
						// STATE_LOGIN_TO_SERVER.
						if(GamePlayState.username.length()>0 && GamePlayState.password.length()>0)
				        {
							hide();
							m_pGame.changeState(LoginConst.STATE_LOGIN_TO_SERVER, false);
				        }
				        else
				        {
				        	m_pGame.showMsgBox(null, "账号或者密码为空。");
				        }	
				}
				
			}
		});

		addComponent(loginButton);
		// annoyButton is added only for these channels; for the others, the login button is moved
		// to the horizontal middle.
		if (Define.currentQuDao.isMainVer() || Define.currentQuDao==Qudao.KUANSHAN || Define.currentQuDao==Qudao.XUZHOU) {//这些渠道显示游客登陆的按钮
			addComponent(annoyButton);
		}
		else
		{//其他渠道调整登陆按钮的位置
			loginButton.setPosition(width/2 -loginButton.getWidth()/2 , getYInScreen() + height
					- loginButton.getHeight()-mXY.getScaleNum(13));	
		}
		//加载默认的登录账号和密码
		if (StartScreen.isLoginFailed) {
			setUsernameAndPassword(0, true);
		} else {
			setUsernameAndPassword(0, true);
		}
		StartScreen.isLoginFailed = false;
		
		initKeyControl();
	}
	
	private void initKeyControl()
	{
	}
	public void setKeySelect()
	{
	}

	/**
	 * Each choiceList entry joins username and password at its first newline; for example,
	 * "ann\npw1" gives ann and pw1, so every entry must contain a newline. An index outside the
	 * list keeps the current GamePlayState values and only copies them into the fields. isSyn sets
	 * the text directly; otherwise the text goes through m_pGame.setTextInTextEdit.
	 */
	public void setUsernameAndPassword(int index, boolean isSyn) {
		if (m_pGame.choiceList.size() > index && index >= 0) {
			String nameInList = m_pGame.choiceList.get(index);
			int commonIndex=nameInList.indexOf('\n');
			GamePlayState.username=nameInList.substring(0, commonIndex);
			GamePlayState.password =nameInList.substring(commonIndex+1);
		}
		if(isSyn)
		{
			usernameField.setText(GamePlayState.username);
			passwordField.setText(GamePlayState.password);
		}
		else
		{
			m_pGame.setTextInTextEdit(usernameField, GamePlayState.username);
			m_pGame.setTextInTextEdit(passwordField, GamePlayState.password);
		}
	}

	/**
	 * The spinner is skipped when the list is empty; this frame receives its chooseItem and
	 * removeItem callbacks.
	 */
	public void processHistoryUserPanel() {
		if (m_pGame.choiceList.size() > 0) {
			m_pGame.showSpinnerList(this, "请选择账号", m_pGame.choiceList);
		}

	}
	@Override
	public void touchBegan(Touch touch) {
		super.touchBegan(touch);
		// Any touch on the panel closes the soft keyboard after normal touch handling.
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
		DrawUtil.paintBGFrameTile(g, 533, 534, left, top, width, height, false);
		g.drawAtPoint(680, left + width/2,top+mXY.getScaleNum(20),
				0.0f, mXY.fScale_, 0, 0xffffffff);
		g.drawAtPoint(681, left + width/2,top+height/2-mXY.getScaleNum(17),
				0.0f, mXY.fScale_, 0, 0xffffffff);
		super.paint(g, left, top);
		// Runs after the frame is drawn, so the fields are attached only once the panel has
		// painted.
		update();
	}


	@Override
	public void removeItem(int index) {
		String removeItem=m_pGame.choiceList.remove(index);
		if (m_pGame.choiceList.size() > 0) {
			int commonIndex=removeItem.indexOf('\n');
			String _username=removeItem.substring(0, commonIndex);
			if (_username.equals(GamePlayState.username)) {
				setUsernameAndPassword(0, true);

			}
		} else {

			GamePlayState.username = "";
			GamePlayState.password="";
			setUsernameAndPassword(-1, true);
		}
		m_pGame.saveData();
	}

	@Override
	public void chooseItem(int index) {
		setUsernameAndPassword(index, true);

	}


	/**
	 * Undoes update: detaches the system components, hides the panel and sets isAddEditText so the
	 * next paint re-attaches the fields, then asks InputMethodManager to hide the keyboard for the
	 * username field's window.
	 */
	public void hide(){
		m_pGame.hideSoftKeyboard();
		m_pGame.removeSystemComponent();
		setVisiable(false);
		isAddEditText = true;
		InputMethodManager imm = (InputMethodManager)Platform.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE); 
		if(imm != null)
		{
			if(imm.isActive())
			{ 
				imm.hideSoftInputFromWindow(usernameField.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				clearFocus();
			}
		}
	}
}
