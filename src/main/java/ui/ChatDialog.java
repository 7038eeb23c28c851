/*
 * A modal chat panel with three tabs, chosen by check boxes: quick text phrases, animated
 * emoticons and a card-type reference. All three share one scroll panel, which changePanelContent
 * empties and refills. Each tab's buttons are built lazily, cached in an array and re-added on
 * later visits. Sending a phrase or an animation calls GameScreen, disables that tab's buttons,
 * stamps disableTime and hides the panel; paint re-enables the buttons after DISABLE_TIME ms.
 * Phrase order is kept in mChatTextList, a per-user byte array loaded from and saved to a
 * "<userid>.chat" file, with the most recently sent phrase moved to the front.
 */
package ui;

import constant.ChatConst;
import constant.Define;
import constant.enums.CardType;

import game.app.Config;
import game.app.GamePlayState;
import game.app.state.GameScreen;

import library.component.ActionListener;
import library.component.CheckBox;
import library.component.Component;
import library.component.ImageButton;
import library.component.Panel;
import library.file.RecordStore;
import library.opengles.CGraphics;

import system.Platform;

import util.DrawUtil;
import util.TData;

public class ChatDialog extends Panel
{
	/**
	 * Cooldown in milliseconds after a send before paint re-enables the buttons.
	 */
	private static final int DISABLE_TIME = 2000;

	/**
	 * For a logged-in non-VIP player, animation indices above this value are locked, so indices 0
	 * to 3 stay usable.
	 */
	private static final int ANIMATIONFORNONVIP = 3;

	/**
	 * Tab ids handled by changePanelContent.
	 */
	private static final byte ID_TEXT = 0x00;

	private static final byte ID_ANIM = 0x01;

	private static final byte ID_CARD_TYPE = 0x02;

	/**
	 * Entry i is the index into ChatConst.chatButtonText of the phrase shown on text button i; its
	 * length equals the number of phrases.
	 */
	private byte[] mChatTextList = null;

	/**
	 * Outer frame size and position, centred within this component.
	 */
	private int dialog_width = 0;

	private int dialog_height = 0;

	private int dialog_x = 0;

	private int dialog_y = 0;
	
	/**
	 * Inner frame that holds the scroll panel; the check-box row sits just below it.
	 */
	private int dialog_inw=0;
	private int dialog_inh=0;
	private int dialog_inx=0;
	private int dialog_iny=0;

	private ImageButton chatButton;

	private ChatTextButton[] textbuttons;
	
	private AnimationButton[] animButtons;
	
	private CardTypeButton[] cardtypeButtons;

	/**
	 * Time when the buttons were disabled; 0 means no cooldown is pending.
	 */
	private long disableTime;

	private CheckBox textCheckBox;
	private CheckBox animCheckBox;
	private CheckBox cardTypeCheckBox;
	private int												checkboxW, checkboxH;
	
	private Panel															scrollPanel;

	private GameScreen m_pState;
	
	/**
	 * VIP state that the cached animButtons were built for; frameAmin rebuilds them when it
	 * changes.
	 */
	private boolean currentVip;
	
	public ChatDialog(GameScreen state, int x, int y, int w, int h)
	{
		this.setLocation(x, y);
		this.setPreferedSize(w, h);
		m_pState = state;

		// Must run before changePanelContent(ID_TEXT) below, because frameText indexes
		// mChatTextList.
		loadChatConfig();	
		
		this.dialog_width = this.getScaleNum(320);
		this.dialog_height = this.getScaleNum(220);
		this.dialog_x = (w - this.dialog_width) / 2;
		this.dialog_y = (h - this.dialog_height) / 2;
		
		textbuttons = new ChatTextButton[ChatConst.chatButtonText.length];
		animButtons = new AnimationButton[ChatConst.pigAnimations.length];
		cardtypeButtons=new CardTypeButton[CardType.values().length];
		
		this.disableTime = 0;

		textCheckBox = new CheckBox(502, 503);
		animCheckBox = new CheckBox(497, 498);
		cardTypeCheckBox=new CheckBox(495, 496);
		checkboxW = textCheckBox.getWidth();
		checkboxH = textCheckBox.getHeight();
		
		this.dialog_inw = this.dialog_width - this.getScaleNum(24);
		// The inner height leaves a 12-unit margin top and bottom plus room for the check-box row.
		this.dialog_inh = this.dialog_height- this.getScaleNum(24)- this.checkboxH;
		this.dialog_inx = this.dialog_x + (this.dialog_width-this.dialog_inw)/2;
		this.dialog_iny = this.dialog_y + this.getScaleNum(12);
		
		scrollPanel = new Panel();
		// With xPosition 0, the close button is flush with this component's right edge.
		int xPosition = 0;
		int margin = this.getScaleNum(5);
		scrollPanel.setLocation(dialog_inx + margin, dialog_iny + margin);
		scrollPanel.setPreferedSize(dialog_inw - margin - margin, dialog_inh - margin - margin);
		
		//控件
		int d_y = dialog_iny + dialog_inh ; 
		// The three check boxes are centred at 1/6, 1/2 and 5/6 of the inner width.
		textCheckBox.setLocation(dialog_inx + dialog_inw / 6 - checkboxW / 2, d_y);
		animCheckBox.setLocation(dialog_inx + dialog_inw / 2 - checkboxW / 2, d_y);
		cardTypeCheckBox.setLocation(dialog_inx + dialog_inw*5 / 6 - checkboxW / 2, d_y);
		
		
		this.addComponent(scrollPanel);
		this.addComponent(textCheckBox);
		this.addComponent(animCheckBox);
		this.addComponent(cardTypeCheckBox);
		
		textCheckBox.addActionListener(new ActionListener() {
			public void actionPerfermed(Component c) {
				changePanelContent(ID_TEXT);
			}
		});
		animCheckBox.addActionListener(new ActionListener() {
			public void actionPerfermed(Component c) {
				changePanelContent(ID_ANIM);
			}
		});
		cardTypeCheckBox.addActionListener(new ActionListener() {
			public void actionPerfermed(Component c) {
				changePanelContent(ID_CARD_TYPE);
			}
		});
		
		// This button closes the panel without sending anything.
		chatButton = new ImageButton(500, -1);
		chatButton.setLocation(width-xPosition-chatButton.getWidth(),Config.Game_ChatBtn_Y-chatButton.getHeight()/2);
		chatButton.addActionListener(new ActionListener()
		{
			public void actionPerfermed(Component c)
			{
				showPanel(false);
			}
		});
		this.addComponent(chatButton);
		
		//默认显示聊天
		changePanelContent(ID_TEXT);
	}
	
	/**
	 * Multiplies before dividing to keep precision; for example, with a ratio of 3/2, 320 becomes
	 * 960/2 = 480.
	 */
	private int getScaleNum(int num){
		return Platform.scaleNumerator * num / Platform.scaleDenominator ;
	}

	protected void changePanelContent(byte indexID)
	{
		// Only the panel's children are removed; the button arrays keep their instances for reuse.
		this.scrollPanel.removeAllComponents();
		this.scrollPanel.setScrollViewPosition(0, 0);
		// All boxes are cleared first, so exactly one ends up selected.
		textCheckBox.setSelectedState(false);
		animCheckBox.setSelectedState(false);
		cardTypeCheckBox.setSelectedState(false);
		switch(indexID)
		{
			case ID_TEXT:
				textCheckBox.setSelectedState(true);
				this.frameText();
				break;
			case ID_ANIM:
				animCheckBox.setSelectedState(true);
				this.frameAmin();
				break;
			case ID_CARD_TYPE:
				// Opening the card-type tab also records two analytics events.
				TData.onTalkingDataEvent("聊天", "牌型", null);
				cardTypeCheckBox.setSelectedState(true);
				TData.gameChat(m_pState.m_pGame, "查看牌型", null);
				this.frameCardType();
				break;
		}
	}
	
	private void frameText(){
		int _y = 0;
		int d_w = getScaleNum(280) ;
		int d_x = (dialog_inw-d_w)/2;
		int d_h = Platform.scaleNumerator*40/Platform.scaleDenominator;
		// Buttons are created on the first visit only; later visits just re-add them at their
		// original positions.
		for(int i = 0;i<textbuttons.length;i++){
			if(textbuttons[i] == null){
				// The last row gets no divider line.
				textbuttons[i] = new ChatTextButton(ChatConst.chatButtonText[mChatTextList[i]],i!=textbuttons.length-1);
				textbuttons[i].setLocation(d_x, _y);
				textbuttons[i].setPreferedSize(d_w, d_h);
				final int index = i;
				textbuttons[i].addActionListener(new ActionListener() {
					public void actionPerfermed(Component c) {
						//发送请求
						m_pState.onButtonSendChatMsg(mChatTextList[index]);
						// Moves the clicked phrase to the front and shifts the others down; for
						// example, order [0,1,2,3] with index 2 clicked becomes [2,0,1,3]. The new
						// order is saved to the file.
						if(index != 0){
							synchronized (mChatTextList) {
								byte tmpb = mChatTextList[index];
								for(int i = index;i>0;i--){
									mChatTextList[i] = mChatTextList[i-1];
								}
								mChatTextList[0] = tmpb;
								saveChatConfig();//保存配置
							}
						}
						//禁招按钮
						for(int j = 0;j < ChatConst.chatButtonText.length;j++){
							// chatButtonText.length equals textbuttons.length, so every text
							// button is disabled.
							textbuttons[j].setFocusable(false);
						}
						//排序
						for(int i = 0;i<textbuttons.length;i++){
							// Labels are rewritten to match the new order, so each button's
							// position stays fixed while its text changes.
							textbuttons[i].setText(ChatConst.chatButtonText[mChatTextList[i]]);
						}
						disableTime = System.currentTimeMillis();//禁用按钮
						showPanel(false);
					}
				});
			}
			scrollPanel.addComponent(textbuttons[i]);
			_y += d_h;
		}
		scrollPanel.setScrollArea(d_w, _y);
	}
	
	/**
	 * Lays out the animation buttons three per row; d_x resets at the start of each row.
	 */
	private void frameAmin(){
		//检测权限状况
		boolean isVip = m_pState.m_pGame.lobbyPlayerData.isVip();
		// A change in VIP status drops the cached buttons, so the lock state is worked out again.
		if(currentVip!=isVip){
			for(int i = 0;i<animButtons.length;i++){
				animButtons[i] = null ;//清除
			}
		}
		currentVip = isVip ;
		
		int d_w = getScaleNum(280) ;
		int animBtnW = this.getScaleNum(60);
		int animBtnH = this.getScaleNum(64);
		// Width of one column when three buttons share a row.
		int d_wm = d_w/3 ;//每个按钮所占的宽度
		int d_x = (dialog_inw-d_w)/2;
		int d_y = 0 ;
		for(int i = 0;i<animButtons.length;i++){
			if(animButtons[i] == null){
				animButtons[i] = new AnimationButton(ChatConst.pigAnimations[i],false);
				animButtons[i].setLocation((d_wm-animBtnW)/2 + d_x, d_y);
				animButtons[i].setPreferedSize(animBtnW, animBtnH);
				// Guests (null myPlayerInfo) get no locked buttons.
				if(GamePlayState.myPlayerInfo!=null){//不在游客状态
					if(!isVip&&i>ANIMATIONFORNONVIP){//如果不是vip而且索引大于ANIMATIONFORNONVIP
						animButtons[i].setFocusable(false);
						animButtons[i].isVipOnly = true ;
					}
				}
				final int index = i ;//索引
				animButtons[i].addActionListener(new ActionListener() {
					public void actionPerfermed(Component c) {
						//发送请求
						m_pState.onButtonSendDynicEmotion(index);
						//禁招按钮
						for(int j = 0;j < animButtons.length;j++){
							animButtons[j].setFocusable(false);
						}
						disableTime = System.currentTimeMillis();//禁用按钮
						showPanel(false);
					}
				});
			}
			this.scrollPanel.addComponent(animButtons[i]);
			// After every third button, layout moves down one row height.
			if((i+1)%3==0){//换行
				d_y += animBtnH ;
				d_x = (dialog_inw-d_w)/2;
			}else
				d_x += d_wm;
		}
		//设置滚动区域
		this.scrollPanel.setScrollArea(d_w, d_y);
	}
	
	private void frameCardType(){
		int _y = 0;
		int d_w = getScaleNum(280) ;
		int d_x = (dialog_inw-d_w)/2;
		int d_h = Platform.scaleNumerator*54/Platform.scaleDenominator;
		// The row height is never less than 50 pixels, whatever the scale.
		if(d_h < 50)d_h = 50;
		int i = 0;
		for(CardType card : CardType.values()){
			if(cardtypeButtons[i] == null){
				cardtypeButtons[i] = new CardTypeButton(card.getTypes(), card.getContent(), i!=cardtypeButtons.length-1);
				cardtypeButtons[i].setLocation(d_x, _y);
				cardtypeButtons[i].setPreferedSize(d_w, d_h);
				cardtypeButtons[i].init();
			}
			scrollPanel.addComponent(cardtypeButtons[i]);
			// Advances by the button's height after init, not by d_h.
			_y += cardtypeButtons[i].getHeight();
			i++;
		}
		scrollPanel.setScrollArea(d_w, _y);
	}

	public void showPanel(boolean show)
	{
		this.setVisiable(show);
		if (show){
			// Reopening always starts at the top of the list.
			this.scrollPanel.setScrollViewPosition(0, 0);
		}
	}

	public void paint(CGraphics g, int left, int top)
	{
		//绘制背景
		g.setColor(0x88000000);
		// A translucent black overlay covers the whole component behind the dialog.
		g.fillRect(left, top, width, height);
		//绘制对话框背景
		DrawUtil.drawBgFrame(g, left+dialog_x, top+dialog_y, dialog_width, dialog_height, 184);
		DrawUtil.drawBgFrame(g, left+dialog_inx, top+dialog_iny, dialog_inw, dialog_inh, 195);
		// Children are painted after both frames so they appear on top.
		super.paint(g, left, top);
		if (disableTime > 0)
		{
			// The cooldown is checked only while the panel is painted, so buttons come back on the
			// first paint after DISABLE_TIME.
			if (System.currentTimeMillis() - disableTime >= DISABLE_TIME)
			{
				disableTime = 0;
				//激活按钮
				for(int j = 0;j < ChatConst.chatButtonText.length;j++){
					// Null checks are needed because a tab's buttons exist only after it has been
					// opened.
					if(textbuttons[j] != null)
						textbuttons[j].setFocusable(true);
				}
				boolean isVip = m_pState.m_pGame.lobbyPlayerData.isVip();
				for(int j = 0;j < animButtons.length;j++){
					if(animButtons[j] == null)continue ;
					// Applies the same lock rule as frameAmin, so a non-VIP player only gets
					// indices 0 to ANIMATIONFORNONVIP back.
					if(GamePlayState.myPlayerInfo != null && !isVip){
						if(j <= ANIMATIONFORNONVIP)
							animButtons[j].setFocusable(true);
					}else
						animButtons[j].setFocusable(true);
				}
			}
		}
	}
	//加载聊天配置
	private synchronized void loadChatConfig()
	{
		int length = ChatConst.chatButtonText.length;
		// Allocated once and then filled in place.
		if(mChatTextList == null)
			mChatTextList = new byte[ChatConst.chatButtonText.length];
		if (m_pState.m_pGame.lobbyPlayerData != null)
		{
			// The file name comes from the player's user id.
			String username=Define.getString(m_pState.m_pGame.lobbyPlayerData.userid);
			if (RecordStore.isFileExists(username + ".chat"))
			{
				byte[] data = RecordStore.loadDataFromFile(username + ".chat");
				// A file whose length differs from the current phrase count is ignored, and the
				// default order is used instead.
				if (data != null && data.length == length)
				{
					for(int i = 0; i < length; i++)
					{
						mChatTextList[i] = data[i];
					}
					return ;
				}
			}
		}
		// Default order is identity: button i shows phrase i.
		for(int i = 0 ; i < mChatTextList.length ; i++){
			mChatTextList[i] = (byte)i;
		}
	}

	private synchronized void saveChatConfig()
	{
		// Nothing is saved while there is no lobby player data.
		if (m_pState.m_pGame.lobbyPlayerData != null)
		{
			String username = Define.getString(m_pState.m_pGame.lobbyPlayerData.userid);
			if(mChatTextList == null){
				mChatTextList = new byte[ChatConst.chatButtonText.length];
				for(int i = 0 ; i < mChatTextList.length ; i++){
					mChatTextList[i] = (byte)i;
				}
			}
			//保存到文件
			RecordStore.saveDataToFile(mChatTextList, mChatTextList.length, username + ".chat");
		}
	}
}
