/*
 * Dialog for creating a private room. It shows a title built from the nickname, a native Android
 * EditText for a numeric password of up to 4 digits, and a rule picked from a spinner list. The
 * constructor settles the nickname, builds the choice list and creates the buttons. Because paint
 * calls update, the first paint after showing places the native field through
 * m_pGame.addSystemComponent. chooseItem records the picked rule, and create turns it into a card
 * level and calls reqCreateVipBox. hide removes the field and re-arms isAddEditText, so showing
 * the dialog again places the field again.
 */
package ui;

import android.text.InputType;
import android.widget.EditText;

import com.zensatra.AccountView;

import game.app.GamePlayState;

import zenbetec.PlayerInfo;

import java.util.ArrayList;

import library.ResManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.Panel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.CLog;
import system.Platform;

import util.DrawUtil;
import util.EditTextMaxLengthWatcher;

public class VipBoxCreateFrame extends Panel implements AccountView.ChoiceListListener{
	private ImageButton2 createButton;
	private ImageButton2 canelButton;
	

	private ImageButton editChoiceBox;
	private ArrayList<String> choiceList = new ArrayList<String>();
	/**
	 * Indexes here line up with choiceList, so one chooseItem index selects both the label and the
	 * card.
	 */
	private final String[] mEndCardList = new String[] { "6", "8","10","A" };

	private int mEndCardIndex;
	private GamePlayState m_pGame;
	private EditText pwdField;
	private boolean isAddEditText;
	private String nickname;
	
	public VipBoxCreateFrame(GamePlayState pState ) {
		m_pGame = pState;
		
		int[] rect = ResManager.Instance().getRect(533);
		int w = mXY.getScaleNum(rect[2]);
		int h = mXY.getScaleNum(rect[3]);
		
		// Width is 15 scaled tile widths and height is one tile height.
		setPreferedSize(w*15, h);
		setPositionInMid(Platform.screenWidth/2, Platform.screenHeight/2);
		setModol(true);
		
		// True means the native field must be placed on the next update.
		isAddEditText = true;
		
		PlayerInfo playerInfo = GamePlayState.myPlayerInfo;
		// Falls back to the lobby nickname when the player's own is empty, writing it into the
		// shared PlayerInfo.
		if( (playerInfo.nickname==null || playerInfo.nickname.length()==0) 
			&& m_pGame.lobbyPlayerData!=null && m_pGame.lobbyPlayerData.nicknameString!=null){
			playerInfo.nickname = m_pGame.lobbyPlayerData.nicknameString;
		}
		
		nickname = playerInfo.nickname;
		// Keeps only the first 10 characters for the title, so a 12-character name loses its last
		// 2.
		if(nickname.length()>10){
			nickname = nickname.substring(0, 10);
		}
		
		iniChoiceList();
		
		init();

		// Default rule is index 1, the "8" entry.
		mEndCardIndex = 1;
		
		
	}

	private void iniChoiceList() {
		 choiceList.clear();
         // Each label is the fixed prefix plus the card, giving one entry per card in the same
         // order.
         for(String endCard: mEndCardList) {
        	 String c="";
        	 c = "至少打过";
        	 choiceList.add(c+endCard); 
         }
	}

	private void addEditText() {			
		pwdField = new EditText(Platform.getApplication());
		pwdField.setHint("默认为空，4位数字内密码");
		pwdField.setBackgroundDrawable(null);

		float fontsize = 12.0f;
		// Font size depends on pixel count: 614400 or more gives 20, 307200 or more gives 16, and
		// anything smaller gives 12. For example, 800x480 is 384000, which gives 16.
		if (Platform.screenHeight*Platform.screenWidth>=614400) {
			fontsize = 20.0f;
		} else if(Platform.screenHeight*Platform.screenWidth>=640*480){
			fontsize =16.0f;
		}	
		pwdField.setSingleLine();

		pwdField.addTextChangedListener(new EditTextMaxLengthWatcher(4,
				pwdField));
		CGraphics g = CGraphics.Instance();
		int fontH = g.getFont().getFontHeight();
		// txtScale also scales the canvas text in paint. Size 16 with a font height of 20 gives
		// 1.04. Below 1 it is clamped to 1, and the field then uses the font height as its size.
		txtScale = 1.3f * fontsize / fontH;
		CLog.i("txtScale --> "+txtScale);
		CLog.i("fontsize --> "+fontsize);
		CLog.i("fontH --> "+fontH);
		
		if(txtScale<1){
			txtScale = 1.0f;
			pwdField.setTextSize(fontH);
		}else{
			pwdField.setTextSize(fontsize);
		}
	}
	
	/**
	 * Runs from paint, so the field is positioned from the frame's on-screen location. It only
	 * runs once until hide sets the flag again. The native box is widened by its compound paddings
	 * so that its text area lines up with the 136x22 area at scaled (74,54).
	 */
	public void update(){	
		if(isAddEditText){
            // 密码输入框
			int xInScreen = getXInScreen()+mXY.getScaleNum(74);
			int yInScreen = getYInScreen()+mXY.getScaleNum(18);

            int d_x = xInScreen;
            int d_y = yInScreen;
            

    		
    		int rightAlign = pwdField.getCompoundPaddingRight() - 10;
    		int leftAlign = pwdField.getCompoundPaddingLeft();
    		int upAlign = pwdField.getCompoundPaddingTop();
    		int downAlign = pwdField.getCompoundPaddingBottom();
    		
            int Login_InputText_Left = d_x;
    		int Login_InputText_Width = mXY.getScaleNum(136);
    		int Login_InputText_Height = mXY.getScaleNum(22);
    		int Login_InputPassword_Top = d_y + mXY.getScaleNum(36);
            m_pGame.addSystemComponent(pwdField, Login_InputText_Left - leftAlign, Login_InputPassword_Top - upAlign,
            		Login_InputText_Width+rightAlign+leftAlign, Login_InputText_Height+upAlign+downAlign);
            pwdField.setInputType(InputType.TYPE_CLASS_NUMBER);
			isAddEditText = false;
		}	
	}

	private void init() {
		addEditText();
	
		// Buttons are positioned in screen coordinates taken at construction time.
		createButton = new ImageButton2(151, 402);
		createButton.setPosition(
				getXInScreen() + width 
				- mXY.getScaleNum(15) 
				- createButton.getWidth(), 
				getYInScreen() + height 
						- createButton.getHeight()
						- mXY.getScaleNum(12));
		
		createButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				// Converts the card to a level: "A" becomes 14, and digits are parsed, so "10"
				// becomes 10 and the rule is "UserConfigCardLevel=10". A parse failure leaves the
				// level at 0.
				String pwd = pwdField.getText().toString().trim();
				String name = nickname;
				String strEndCard = mEndCardList[mEndCardIndex];
				int EndCardIndex  =0;//  A=14, K=13, Q=12 ...   6=6, 7=7...
				if(strEndCard.equals("A"))
					EndCardIndex = 14;
				else if(strEndCard.equals("K"))
					EndCardIndex = 13;
				else if(strEndCard.equals("Q"))
					EndCardIndex = 12;
				else if(strEndCard.equals("J"))
					EndCardIndex=11;
				else{
					try{EndCardIndex=Integer.valueOf(strEndCard);}
					catch(Exception ex){ex.printStackTrace();}
				}
				String rule= "UserConfigCardLevel=" + EndCardIndex;
				
				m_pGame.reqCreateVipBox(name, rule, pwd);
				// Hiding also removes the native field and closes the keyboard.
				hide();
			}
		});
		addComponent(createButton);

		canelButton = new ImageButton2(139, 402);
		canelButton.setPosition(
				getXInScreen() + mXY.getScaleNum(15), 
				getYInScreen() + height 
						- canelButton.getHeight() 
						- mXY.getScaleNum(12));
		canelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				hide();
			}
		});
		addComponent(canelButton);
		 
		editChoiceBox = new ImageButton(142, 141);
		int m_x = getXInScreen() + width - mXY.getScaleNum(58);
		int m_y = getYInScreen() + mXY.getScaleNum(98);
		editChoiceBox.setPositionInMid(m_x , m_y);

		editChoiceBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				processRulePanel();
			}
		});
		addComponent(editChoiceBox);
	}

	private float txtScale = 1.0f;
	
	@Override
	public void paint(CGraphics g, int left, int top) {

		// Three rows at scaled y 28, 64 and 100. The first holds the room title and the third
		// holds the chosen rule. The native password field placed by update covers the second.
		DrawUtil.paintBGFrameTile(g, 533,
				534, left, top, width, height, false);
		
		int d_y = top + mXY.getScaleNum(28);
		g.drawAtPoint(326,
				left + mXY.getScaleNum(35), 
				d_y,
				0, mXY.fScale_, 0, -1);
		g.drawAtPoint(329,
				(left+width/2) + mXY.getScaleNum(14),
				d_y,
				0, mXY.fScale_, 0, -1);
		g.setColor(0xFF000000);
		g.drawScaleString(nickname+"的包厢", (left+width/2)+-mXY.getScaleNum(52), d_y, txtScale, 33);
		
		d_y += mXY.getScaleNum(36);
		g.drawAtPoint(333, 
				left + mXY.getScaleNum(35), 
				d_y,
				0, mXY.fScale_, 0, -1);
		g.drawAtPoint(329,
				(left+width/2) + mXY.getScaleNum(14),
				d_y,
				0, mXY.fScale_, 0, -1);
		
		d_y += mXY.getScaleNum(36);
		g.drawAtPoint(334,
				left + mXY.getScaleNum(35),
				d_y,
				0, mXY.fScale_, 0, -1);
		g.drawAtPoint(329,
				(left+width/2) + mXY.getScaleNum(14),
				d_y,
				0, mXY.fScale_, 0, -1);
		g.setColor(0xFF000000);
		g.drawScaleString(choiceList.get(mEndCardIndex), (left+width/2)+-mXY.getScaleNum(52), d_y, txtScale, 33);

		super.paint(g, left, top);
		// Called after the children paint, so the field is added once the frame has been laid out.
		update();
	}

	@Override
	public void removeItem(int index) {
		
	}

	@Override
	public void chooseItem(int index) {
		// The spinner index is stored directly and used by both paint and the create click.
		mEndCardIndex = index;
	}
	
	@Override
	public void touchBegan(Touch touch) {
		super.touchBegan(touch);
		// Any touch on the frame dismisses the soft keyboard.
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
	
	public void hide(){
		m_pGame.hideSoftKeyboard();
		m_pGame.removeSystemComponent();
		setVisiable(false);
		isAddEditText = true;
	}
	
	private void processRulePanel() {

		// The spinner only opens when there are choices; this frame is passed as its listener.
		if (choiceList.size() > 0) {
			m_pGame.showSpinnerList2(this, "请选择游戏规则",
					choiceList);
		}
	}

}
