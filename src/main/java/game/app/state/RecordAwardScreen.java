/*
 * Runs the phone-credit exchange screen, which has three views: the exchange view, the exchange
 * history and phone binding. init builds the widgets and sends the first request. Each server
 * reply reaches onNetCallback, which routes it by IPConst to a netResult handler. The
 * exchange-record reply fills the point balance, the bound number and the fare list, then chains
 * the task-log request that fills the history. changePanelContent and render both switch on
 * id_index, so the components and the painted background always belong to the same view. The two
 * Android EditTexts are attached only while the binding view is painted.
 */
package game.app.state;

import android.text.Editable;
import android.text.InputType;
import android.widget.EditText;

import game.app.GamePlayState;
import game.app.GameState;

import java.util.ArrayList;

import library.ResManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.Panel;
import library.opengles.CGraphics;
import library.socket.CAgEncrypt;
import library.touch.Touch;

import network.INetCallBack;
import network.IPConst;
import network.NetManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.CLog;
import system.Platform;

import ui.CheckBoxFare;
import ui.ImageButton2;
import ui.PushContentPanel;
import ui.RecordHistoryItem;

import util.CheckUtil;
import util.DrawUtil;
import util.EditTextMaxLengthWatcher;
import util.TData;

/**
 * Serves as its own network callback: every request method below passes this to
 * NetManager.netPost, so all replies return to onNetCallback.
 */
public class RecordAwardScreen extends GameState implements INetCallBack{
	/**
	 * Drawn in the right-hand column of the exchange view by paintRecordAward. It states the rate
	 * of 100 points per yuan that mFareStr and RecordHistoryInfo.food also use.
	 */
	private final String TIP_RECORD = "温馨提示：100点话费点等于一元话费。每个用户限兑换一次10元话费。每月话费兑换截止日期为15日，15日前本月充值到账，15日后次月到账。";
	/**
	 * Point cost of the 10-yuan fare (10 × 100). A history record with this point value makes
	 * netResultTaskLogs block that fare.
	 */
	private final int POINT_FARE10 = 1000;
	
	/**
	 * View ids for id_index. changePanelContent, render and back each switch on them, so a new
	 * view needs a case in all three.
	 */
	private final byte ID_RECORD_AWARD = 0;
	private final byte ID_RECORD_HISTORY = 1;
	private final byte ID_BIND_PHONE = 2;
	
	/**
	 * Current view. It changes only in changePanelContent, and reply handlers read it to decide
	 * whether to rebuild what is on screen.
	 */
	private byte id_index;
	/**
	 * Holds the components of the current view. changePanelContent empties it on every switch, so
	 * widgets are shared across views and re-added each time.
	 */
	private Panel contentPanel;	
	/**
	 * History list with its own scroll bar. frameRecordHistory places it inside contentPanel.
	 */
	private Panel scrollPanel;
	private ImageButton2 exchangeHistoryImgBtn;
	private ImageButton2 exchangeImgBtn;
	private ImageButton2 bindingPhoneImgBtn;
	private ImageButton2 getVCodeImgBtn;
	private ImageButton2 sureImgBtn;
	
	/**
	 * Point balance from the exchange-record reply. Before any reply it is 0, and mFareStr is
	 * null.
	 */
	private int mFarePoint;
	private String mFareStr;
	/**
	 * Bound number, or null when the server sends no number or sends the text "null". The exchange
	 * button sends the user to binding while this is empty.
	 */
	private String mBindPhoneNumber;
 	private String mBindPhoneHint;
	/**
	 * Id of the selected fare. It is set only through chooseFare and starts at 0.
	 */
	private int choose_id;
	
	private EditText phoneField;
	private EditText vCodeField;
	/**
	 * Set by frameBindPhone and cleared after the EditTexts are attached, so they are added once
	 * per visit to the binding view rather than on every paint.
	 */
	private boolean isAddEditText;
	/**
	 * Number being bound. frameBindPhone resets it, netGetMobileCode and the confirm button set
	 * it, and a successful bind copies it into mBindPhoneNumber.
	 */
	private String mPhoneNumber;
	private ArrayList<FareInfo> mFareInfoList;
	private ArrayList<RecordHistoryInfo> mRecordHistoryList;
	private ArrayList<CheckBoxFare> mCheckBoxFareList;
	/**
	 * Time in milliseconds when a code was last requested. It is the start of the 60-second
	 * countdown in paintBindPhone.
	 */
	private long get_vcode_time;
	
	/**
	 * Float form of Platform.scaleNumerator/scaleDenominator, used as the draw scale for images.
	 * getScaleNum is the integer form used for lengths.
	 */
	private float scale = 0;
	private int bp_inner_w = 0, bp_inner_h = 0;
	private String bp_inner_str = "";
	
	/**
	 * Width of the left column. Right-column content is laid out from this x to the screen edge.
	 */
	private int mRecordAwardWidth;
	private int checkbox_y;
	
	public RecordAwardScreen(GamePlayState gameState, int id) {
		super(gameState, id);
		
		// Example: numerator 3 and denominator 2 give scale 1.5.
		scale = 1f * Platform.scaleNumerator / Platform.scaleDenominator;
		mRecordAwardWidth = (int) (156 * Platform.globalHScale);
		
		bp_inner_w = getScaleNum(140);
		bp_inner_h = getScaleNum(60);
		
		checkbox_y = (int) (100 * Platform.globalVScale);
	}
	
	@Override
	public void update(double dt) {
		// Only the push panel needs per-frame updates. Everything else reacts to listeners and
		// network replies.
		if(PushContentPanel.getInstance().isVisiable()){
			PushContentPanel.getInstance().update();
		}
	}

	@Override
	public void init() {
		// The order matters: contentPanel, scrollPanel and the EditTexts must exist before the
		// listeners and changePanelContent below use them.
		addBackButton();
		addContentPanel();
		addScrollPanel();
		addEditText();
		
		exchangeHistoryImgBtn = new ImageButton2(514, 138);
		exchangeImgBtn = new ImageButton2(516, 137);
		bindingPhoneImgBtn = new ImageButton2(523, 138);
		// The history and bind buttons sit in the left column. The exchange button is centred in
		// the right column at (screenWidth + mRecordAwardWidth)/2.
		exchangeHistoryImgBtn.setPositionInMid(mRecordAwardWidth/2, (int) (79 * Platform.globalVScale));
		exchangeImgBtn.setPositionInMid(Platform.screenWidth/2+mRecordAwardWidth/2, (int) (170 * Platform.globalVScale));
		bindingPhoneImgBtn.setPositionInMid(mRecordAwardWidth/2, (int) (178 * Platform.globalVScale));
		exchangeHistoryImgBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerfermed(Component c) {
				TData.onTalkingDataEvent("话费点兑换历史", null, null);
				TData.gameRecordHistory(m_pGame);
				changePanelContent(ID_RECORD_HISTORY);
			}
		});
		
		exchangeImgBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerfermed(Component c) {
				// The point cost comes from the fare list. getFarePointForId returns 0 when the
				// list is missing or no fare has choose_id.
				int point = getFarePointForId(choose_id);
				
				TData.onTalkingDataEvent("话费兑换", "兑换需要的话费点", String.valueOf(point));
				// The checks run in order: a missing bound number is rejected before points, and
				// both local rejections are reported through TData with codes -99 and -98 before
				// any request is sent.
				if(mBindPhoneNumber == null || mBindPhoneNumber.length() == 0){
					changePanelContent(ID_BIND_PHONE);
					TData.gameExchangePoint(m_pGame, -99, "没有绑定手机号", mBindPhoneNumber, choose_id, point);
				}else {
					if (mFarePoint < point) {
						m_pGame.showMsgBox(null, "话费点不足！");
						TData.gameExchangePoint(m_pGame, -98, "话费点不足！", mBindPhoneNumber, choose_id, point);
					}else {
						netExchangePoint(choose_id);
					}
				}
			}
		});
		
		bindingPhoneImgBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerfermed(Component c) {
				// 523 is the image id getBPInnerHint sets when a number is already bound, and the
				// button is also built with it. This branch reports a rebind rather than a first
				// bind.
				if (bindingPhoneImgBtn.getZiResID() == 523) {
					TData.onTalkingDataEvent("重绑手机", null, null);
					TData.gameBindPhone(m_pGame, "重绑手机");
				}else {
					TData.onTalkingDataEvent("绑定手机", null, null);
					TData.gameBindPhone(m_pGame, "绑定手机");
				}
				changePanelContent(ID_BIND_PHONE);
			}
		});

		getVCodeImgBtn = new ImageButton2(518, 138);
		sureImgBtn = new ImageButton2(527, 137);
		// The code button sits to the right of the phone field's row, which is painted at 124
		// vertical units. The confirm button sits below the code row.
		getVCodeImgBtn.setPositionInMid(Platform.screenWidth/2 + getScaleNum(116), (int) (62 * Platform.globalVScale));
		sureImgBtn.setPositionInMid(Platform.screenWidth/2, (int) (170 * Platform.globalVScale));
		getVCodeImgBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerfermed(Component c) {
				String phone = phoneField.getText().toString();
				// A valid number here is exactly 11 characters starting with "1". The same rule is
				// repeated in the confirm listener.
				if (phone == null || phone.length() == 0) {
					m_pGame.showMsgBox(null, "请输入手机号码！");
				}else if(phone.length() != 11 || !phone.startsWith("1")){
					m_pGame.showMsgBox(null, "手机号码输入不正确！");
				}else {
					TData.onTalkingDataEvent("获取验证码", null, null);
					netGetMobileCode(phone);
					// Making the button unfocusable starts the countdown that paintBindPhone
					// draws. paintBindPhone makes it focusable again after 60 seconds.
					getVCodeImgBtn.setFocusable(false);
					get_vcode_time = System.currentTimeMillis();
				}
				

			}
		});
		
		sureImgBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerfermed(Component c) {
				// The number sent with the code request takes precedence. The field text is used
				// only when no code request set mPhoneNumber on this visit.
				String phone = mPhoneNumber;
				if(phone == null || phone.length() == 0){
					phone = phoneField.getText().toString();
				}
				if (phone == null || phone.length() == 0) {
					m_pGame.showMsgBox(null, "请输入手机号码！");
				}else if(phone.length() != 11 || !phone.startsWith("1")){
					m_pGame.showMsgBox(null, "手机号码输入不正确！");
				}else{
					String vcode = vCodeField.getText().toString();
					// The code must be exactly 6 characters. The field accepts any text because
					// its input type is TYPE_CLASS_TEXT.
					if (vcode == null || vcode.length() == 0) {
						m_pGame.showMsgBox(null, "请输入验证码！");
					}else if (vcode.length() != 6) {
						m_pGame.showMsgBox(null, "验证码输入不正确！");
					}else {
						mPhoneNumber = phone; // the number checked above, also when no code was asked on this visit
						netBindPhone(mPhoneNumber, vcode);
					}					
				}
			}
		});
		
		netRecordExchange();
		changePanelContent(ID_RECORD_AWARD);
		
		if(PushContentPanel.getInstance().isVisiable()){
			addComponent(PushContentPanel.getInstance());
		}
	}
	
	/**
	 * Each checkbox carries its fare id. Clicking it routes through chooseFare, so exactly the
	 * boxes with that id show as selected.
	 */
	private CheckBoxFare getCheckBoxFare(int midx, int midy, final FareInfo info){
		CheckBoxFare checkbox = new CheckBoxFare(753, 507, info.name);
		checkbox.setPositionInMid(midx, midy);
		checkbox.setID(info.id);
		checkbox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerfermed(Component c) {
				chooseFare(info.id);
			}
		});
		
		return checkbox;
	}
	
	/**
	 * Sets choose_id and updates every checkbox's selected state. With an id that no checkbox has
	 * (such as 0), every box ends up unselected.
	 */
	private void chooseFare(int id){
		choose_id = id;
		if (mCheckBoxFareList != null) {
			for (CheckBoxFare fare : mCheckBoxFareList) {
				fare.setSelectedState(fare != null ? fare.getID() == id : false);
			}
		}
	}
	
	/**
	 * Linear search of mFareInfoList. The first match wins, and 0 means no fare was found.
	 */
	private int getFarePointForId(int id){
		int point = 0;
		if (mFareInfoList != null) {
			for (FareInfo info : mFareInfoList) {
				if (info.id == id) {
					point = info.point;
					break;
				}
			}
		}
		
		return point;
	}
	
	/**
	 * Built from one element of the server's fare list. Each of id, name and point is read
	 * separately, so one missing key falls back to 0 or "" without losing the others.
	 */
	private class FareInfo{
		int id;
		String name;
		int point;
		
		public FareInfo(JSONObject json){
			try {
				id = json.getInt("id");
			} catch (JSONException e1) {
				e1.printStackTrace();
				id = 0;
			}
			
			try {
				name = json.getString("name");
			} catch (JSONException e1) {
				e1.printStackTrace();
				name = "";
			}
			
			try {
				point = json.getInt("point");
			} catch (JSONException e1) {
				e1.printStackTrace();
				point = 0;
			}
		}
	}
	
	private class RecordHistoryInfo{
		int logid;
		int awardid;
		int point;
		int status;
		String orderid;
		String logtime;
		String food;
		String phone;
		
		/**
		 * Built from one history log. The numeric fields arrive as strings and are parsed with
		 * Integer.valueOf. A missing key falls back to 0 or "".
		 */
		public RecordHistoryInfo(JSONObject json) {
			try {
				logid = Integer.valueOf(json.getString("logid"));
			} catch (JSONException e1) {
				e1.printStackTrace();
				logid = 0;
			}
			
			try {
				orderid = json.getString("orderid");
			} catch (JSONException e1) {
				e1.printStackTrace();
				orderid = "";
			}
			
			try {
				logtime = json.getString("logtime");
			} catch (JSONException e1) {
				e1.printStackTrace();
				logtime = "";
			}

			try {
				awardid = Integer.valueOf(json.getString("awardid"));
			} catch (JSONException e1) {
				e1.printStackTrace();
				awardid = 0;
			}

			try {
				point = Integer.valueOf(json.getString("point"));
			} catch (JSONException e) {
				e.printStackTrace();
				point = 0;
			}
			// Integer division at 100 points per yuan: point 1000 gives 10 and point 550 gives 5.
			food = "话费" + point/100 + "元";
			
			try {
				phone = json.getString("phone");
			} catch (JSONException e1) {
				e1.printStackTrace();
				phone = "";
			}
			
			try {
				status = Integer.valueOf(json.getString("status"));
			} catch (JSONException e) {
				e.printStackTrace();
				status = 0;
			}
		}
	}

	/**
	 * Builds the text for the top of the binding view. The <#...> color prefixes are passed to
	 * DrawUtil.drawLongString, and the text "null" counts as unbound.
	 */
	private String getBindPhoneHint(String phonenum){
		String hint = "";
		if (phonenum != null && phonenum.length() != 0 && !"null".equals(phonenum)) {
			StringBuffer sb = new StringBuffer();
			sb.append("<#01FFDE>").append("当前绑定手机号码为");
			sb.append("<#ffff00>").append(getEncryptPhone(phonenum));
			sb.append("<#01FFDE>").append("，更改号码请重新设定。");
			hint = sb.toString();
		}else {
			hint = "<#00ffff>" + "为了保障您的账号安全，保证话费充入，请绑定手机号码。";
		}
		
		return hint;
	}
		
	/**
	 * Masks characters 3–6. An 11-character number becomes its first three characters, "****" and
	 * its last four.
	 */
	private String getEncryptPhone(String phonenum){
		StringBuffer sb = new StringBuffer();
		sb.append(phonenum.substring(0, 3));
		sb.append("****");
		sb.append(phonenum.substring(7, phonenum.length()));
		
		return sb.toString();
	}
	
	/**
	 * Besides returning the left-column hint, this swaps the binding button image between 523
	 * (rebind) and 512 (bind). The listener at the bind button depends on that swap.
	 */
	private String getBPInnerHint(String phonenum){
		String hint = "";
		if (phonenum != null && phonenum.length() != 0 && !"null".equals(phonenum)) {
			bindingPhoneImgBtn.setImage(523, 138);//重绑按钮
			StringBuffer sb = new StringBuffer();
			sb.append("<#01FFDE>").append("话费将冲入您已绑定的手机（");
			sb.append("<#ffff00>").append(getEncryptPhone(phonenum));
			sb.append("<#01FFDE>").append("），可点击下方按钮更改。");
			hint = sb.toString();
		}else {
			bindingPhoneImgBtn.setImage(512, 138);//绑定按钮
			hint = "为了保障您的账号安全，保证话费充入，可点击下方按钮绑定。";
		}
		
		return hint;
	}
	
	/**
	 * Sits below the back button and title row, at 64 vertical units, and is 195 units tall.
	 */
	private void addContentPanel(){
		contentPanel = new Panel();
		contentPanel.setPosition(0, (int) (64 * Platform.globalVScale));
		contentPanel.setPreferedSize(Platform.screenWidth, (int) (195 * Platform.globalVScale));
		
		addComponent(contentPanel);
	}

	private void addScrollPanel(){
		scrollPanel = new Panel(){
			
			private int scrolLBarBgH;
			private int scrollBarFgH;
			

			/**********************************************
			 * 方法：paint
			 * 描述：  画可滚动组件的滚动条，只画垂直的滚动条
			 * 参数: CGraphics g-->画纸，  int dx, int dy--->画纸原点坐标
			 * 返回值：void
			 ***********************************************/
			@Override
			public void paint(CGraphics g, int dx, int dy)
			{
				
				// With no rows, a placeholder text is drawn instead of a scroll bar.
				if ( super.getComponentCount() == 0 ) {
					g.setColor(-1);
					g.drawScaleString("暂无兑换历史", dx + width/2, dy + height/4, Platform.textScale, 48);
				}
				else{
					// The scroll bar appears only with more than 8 rows.
					if ( super.getComponentCount() > 8 ) {
						
						int scrollBar_x = dx + width * 19/20;
						int scrollBar_y = dy + height/2;
						
						// The track and thumb heights are read from their resource rectangles
						// once, on the first paint, then cached in these fields.
						if ( scrolLBarBgH == 0 ) {
							int[] rect = ResManager.Instance().getRect(628);
							scrolLBarBgH = getScaleNum(rect[3]);
						}
						
						if ( scrollBarFgH == 0 ) {
							int[] rect = ResManager.Instance().getRect(629);
							scrollBarFgH = getScaleNum(rect[3]);
						}
						
						g.drawAtPoint(628, scrollBar_x, scrollBar_y, 0f, scale, scale, 0, -1);
						
						// Moves the thumb from the track's middle y in proportion to scroll
						// progress. Example: track 100, thumb 20, height 160, scrollHeight 320.
						// currentScrollY 0 gives 80×(−160)/320 = −40, and 160 gives 80×160/320 =
						// +40.
						scrollBar_y += ((scrolLBarBgH-scrollBarFgH)) * (2*currentScrollY+height - scrollHeight) / (2 * (scrollHeight - height));
						
						g.drawAtPoint(629, scrollBar_x, scrollBar_y, 0f, scale, scale, 0, -1);
					}
				}
			
				super.paint(g, dx, dy);
			}	
		};
		// frameRecordHistory adds this panel to contentPanel; it sits below the history column
		// headers.
		scrollPanel.setPosition(0, (int)(34 * Platform.globalVScale));		
		scrollPanel.setPreferedSize(Platform.screenWidth, (int) (160 * Platform.globalVScale));
	}
	
	/**
	 * Central view switch. Besides rebuilding contentPanel, it hides the keyboard and detaches the
	 * EditTexts, so no Android field stays over a non-binding view.
	 */
	private void changePanelContent(byte indexID){
		contentPanel.removeAllComponents();
		contentPanel.setScrollViewPosition(0, 0);
		id_index = indexID;
		
		m_pGame.hideSoftKeyboard();
		m_pGame.removeSystemComponent();
		
		switch (id_index) {
		case ID_RECORD_AWARD:
			frameRecordAward();
			break;
			
		case ID_RECORD_HISTORY:
			frameRecordHistory();
			break;
			
		case ID_BIND_PHONE:
			frameBindPhone();
			break;

		default:
			break;
		}
	}
	
	/**
	 * The left-column hint is rebuilt on each entry so that it follows the latest
	 * mBindPhoneNumber. The exchange button is added only when at least one fare exists.
	 */
	private void frameRecordAward(){
		try {
			bp_inner_str = getBPInnerHint(mBindPhoneNumber);
			contentPanel.addComponent(exchangeHistoryImgBtn);
			contentPanel.addComponent(bindingPhoneImgBtn);
			if (mCheckBoxFareList != null) {
				for (CheckBoxFare fare : mCheckBoxFareList) {
					if (fare != null) {
						contentPanel.addComponent(fare);
					}
				}
				
				if (mCheckBoxFareList.size() > 0) {
					contentPanel.addComponent(exchangeImgBtn);
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Rows are rebuilt from mRecordHistoryList each time. Until the task-log reply arrives the
	 * list is null, so the panel is not added at all.
	 */
	private void frameRecordHistory(){
		scrollPanel.removeAllComponents();
		if (mRecordHistoryList != null) {
			int count = mRecordHistoryList.size();
			int d_w = scrollPanel.getWidth();
			// Each row is 20 scaled units tall and stacked directly below the previous one.
			int d_x = 0, d_y = 0, d_h = getScaleNum(20);
			for (int i = 0; i < count; i++) {
				RecordHistoryInfo rinfo = mRecordHistoryList.get(i);
				RecordHistoryItem item = new RecordHistoryItem(rinfo.logtime, rinfo.food, getEncryptPhone(rinfo.phone), rinfo.status);
				item.setPosition(d_x, d_y);
				item.setPreferedSize(d_w, d_h);
				
				scrollPanel.addComponent(item);
				
				d_y += d_h;
			}
			
			// The scroll area equals the summed row heights: 5 rows of 30 pixels give 150.
			scrollPanel.setScrollArea(d_w, d_y);
			contentPanel.addComponent(scrollPanel);
		}
	}
	
	/**
	 * Each visit clears the pending number and re-enables the code button, which cancels any
	 * running countdown.
	 */
	private void frameBindPhone(){
		isAddEditText = true;
		mPhoneNumber = null;
		
		getVCodeImgBtn.setFocusable(true);
		mBindPhoneHint = getBindPhoneHint(mBindPhoneNumber);
		contentPanel.addComponent(getVCodeImgBtn);
		contentPanel.addComponent(sureImgBtn);
	}

	private void addBackButton(){
        // The back button goes through back(), so it also returns from sub-views before leaving
        // the screen.
        ImageButton backBtn = new ImageButton(72, 73);
        backBtn.setPositionInMid(getScaleNum(30), (int) (30 * Platform.globalVScale));
        backBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				back();
			}
		});
        addComponent(backBtn);
	}
	
	@Override
	public void back() {
		// The history and binding views return to the exchange view. Only the exchange view leaves
		// the screen through restoreState.
		if (id_index == ID_RECORD_HISTORY || id_index == ID_BIND_PHONE) {
			changePanelContent(ID_RECORD_AWARD);
		}else {
			m_pGame.restoreState();
		}
	}

    /**
     * Multiplies before dividing: 5 × 3 / 2 gives 7, where dividing first would give 5.
     */
    private int getScaleNum(int num){
    	return num * Platform.scaleNumerator / Platform.scaleDenominator;
    }
	
	@Override
	public void close() {
		// Detaches the Android fields and keyboard, which are not part of the component tree.
		m_pGame.hideSoftKeyboard();
		m_pGame.removeSystemComponent();
	}

	@Override
	public void render(CGraphics g) {
		// The background tile is drawn first and the components last, so buttons paint over the
		// view's static art.
		DrawUtil.paintBGFrameTile(g, 68, 0, 0, Platform.screenWidth, Platform.screenHeight);
		
		switch (id_index) {
		case ID_RECORD_AWARD:
			paintRecordAward(g);
			break;
			
		case ID_RECORD_HISTORY:
			paintRecordHistory(g);
			break;
			
		case ID_BIND_PHONE:
			paintBindPhone(g);
			break;

		default:
			break;
		}
		
		super.paintComponent(g);
	}
	
	/**
	 * Draws the balance and its yuan value in the left column, the bind hint box below them, the
	 * tip text on the right, and a notice when there are no fares.
	 */
	private void paintRecordAward(CGraphics g){
		g.drawAtPoint(836, Platform.screenWidth/2,	(int) (35 * Platform.globalVScale),	0f, scale, 0, -1);
		g.drawAtPoint(318, Platform.screenWidth/2,	(int) (21 * Platform.globalVScale),	0f, scale, 0, -1);

		g.drawAtPoint(672, mRecordAwardWidth, Platform.screenHeight/2, 0f, scale, 0, -1);
		
		int d_x, d_y, textWidth, textHeight;
		
		// The label images and value boxes are offset from the left edge of the hint box. The
		// values are drawn 50 scaled units to the right of the label.
		d_x = (mRecordAwardWidth - bp_inner_w)/2 + getScaleNum(44);
		d_y = (int) (80 * Platform.globalVScale);
		textWidth = getScaleNum(50);
		textHeight = getScaleNum(23);
				
		g.drawAtPoint(215, d_x, d_y, 0f, scale, 0, -1);
		DrawUtil.paintBGFrameTile(g, 856, 857, d_x + getScaleNum(44), d_y - textHeight/2, textWidth, textHeight, true);
		g.setColor(-1);
		g.drawScaleString(String.valueOf(mFarePoint), d_x + getScaleNum(50), d_y, Platform.textScale, 33);
		
		d_y = (int) (107 * Platform.globalVScale);		
		g.drawAtPoint(214, d_x, d_y, 0f, scale, 0, -1);
		DrawUtil.paintBGFrameTile(g, 856, 857, d_x + getScaleNum(44), d_y - textHeight/2, textWidth, textHeight, true);
		g.drawScaleString(mFareStr, d_x + getScaleNum(50), d_y, Platform.textScale, 33);
		
		d_x = (mRecordAwardWidth - bp_inner_w)/2;
		d_y = (int) (162 * Platform.globalVScale);
		
		int margin = getScaleNum(8);
		// The hint text is wrapped to the box width minus a margin on each side, with the text
		// slightly smaller than the default.
		DrawUtil.drawBgFrame(g, d_x, d_y, bp_inner_w, bp_inner_h, 0xc3);
		DrawUtil.drawLongString(g, bp_inner_str, d_x + margin, d_y + margin, bp_inner_w - margin - margin, Platform.textScale*0.9f, true);
		
		g.setColor(-1280);
		DrawUtil.drawLongString(g, TIP_RECORD, mRecordAwardWidth + getScaleNum(21), (int) (72 * Platform.globalVScale),
				Platform.screenWidth - mRecordAwardWidth - getScaleNum(42), Platform.textScale, true);
		
		// Covers both "not fetched yet or failed" and "server returned an empty list".
		if (mFareInfoList == null || mFareInfoList.size() == 0) {
			g.setColor(-16711936);
			g.drawScaleString("无法获取话费兑换信息", (Platform.screenWidth + mRecordAwardWidth)/2, Platform.screenHeight/2, Platform.textScale, 48);
		}
		
	}
	
	/**
	 * Column headers at 1/6, 5/12, 5/8 and 5/6 of the width (80, 200, 300 and 400 on a 480-wide
	 * screen), with a divider below them at 94 vertical units.
	 */
	private void paintRecordHistory(CGraphics g){
		int d_x = 0;
		int width = Platform.screenWidth;
		int d_y = (int) (80 * Platform.globalVScale);
		g.drawAtPoint(579, d_x + width/6,		d_y, 0f, scale, 0, -1);
		g.drawAtPoint(576, d_x + width*5/12,	d_y, 0f, scale, 0, -1);
		g.drawAtPoint(577, d_x + width*5/8,		d_y, 0f, scale, 0, -1);
		g.drawAtPoint(578, d_x + width*5/6,		d_y, 0f, scale, 0, -1);

		g.drawInRect(d_x, (int) (94 * Platform.globalVScale), width, getScaleNum(2), 668, 0);
	}

	/**
	 * Draws the hint, the field backgrounds and labels for the two rows at 124 and 174 vertical
	 * units, and the code countdown. It then attaches the EditTexts on the first paint of each
	 * visit.
	 */
	private void paintBindPhone(CGraphics g){
		g.drawAtPoint(836, Platform.screenWidth/2,	(int) (35 * Platform.globalVScale),	0f, scale, 0, -1);
		g.drawAtPoint(317, Platform.screenWidth/2,	(int) (21 * Platform.globalVScale),	0f, scale, 0, -1);

		DrawUtil.drawLongString(g, mBindPhoneHint, (int) (80 * Platform.globalHScale), (int) (80 * Platform.globalVScale), Platform.screenWidth, Platform.textScale, true);
		
		g.drawAtPoint(330, Platform.screenWidth/2, (int) (124 * Platform.globalVScale), 0f, scale, 0, -1);
		g.drawAtPoint(330, Platform.screenWidth/2, (int) (174 * Platform.globalVScale), 0f, scale, 0, -1);
		g.drawAtPoint(332, (int) (122*Platform.globalHScale), (int) (124 * Platform.globalVScale), 0f, scale, 0, -1);
		g.drawAtPoint(327, (int) (122*Platform.globalHScale)+getScaleNum(8), (int) (174 * Platform.globalVScale), 0f, scale, 0, -1);
	
		if (!getVCodeImgBtn.isFocusable()) {
			// Remaining seconds: 15 seconds after the request it shows "45s". Once it reaches 0 or
			// less the button is re-enabled, and the value is still drawn in that frame.
			int ss = (int) (60 - (System.currentTimeMillis() - get_vcode_time)/1000);
			if (ss <= 0) {
				getVCodeImgBtn.setFocusable(true);
			}
			g.setColor(-1);
			g.drawScaleString(ss+"s", Platform.screenWidth/2 + getScaleNum(156), (int) (124 * Platform.globalVScale), Platform.textScale, 33);
		}
		
		// This runs on paint rather than in frameBindPhone, so the fields are attached only once
		// the view is actually drawn.
		addSystemEditText();
	}
	
	/**
	 * Creates both fields once per screen. They are attached and detached repeatedly by
	 * addSystemEditText and changePanelContent.
	 */
	private void addEditText(){
		//******电话输入框
    	phoneField=new EditText(Platform.getApplication());
    	//******验证码输入框
    	vCodeField=new EditText(Platform.getApplication());
    	
		float fontsize = 12f;
		// Picks the font size from the screen's pixel area: 20 at or above the larger threshold,
		// 16 at or above the smaller, otherwise 12.
		if (Platform.screenHeight*Platform.screenWidth >= 614400) {
			fontsize = 20f;
		}else if (Platform.screenHeight*Platform.screenWidth >= 307200) {
			fontsize = 16f;
		}
		
		phoneField.setHint("请输入手机号码");
		vCodeField.setHint("请输入验证码");
		phoneField.setFocusableInTouchMode(true);
		phoneField.setBackgroundDrawable(null);
		vCodeField.setBackgroundDrawable(null);
		
		CGraphics g = CGraphics.Instance();
		int fontH = g.getFont().getFontHeight();
		// If the chosen size is small relative to the game font, the font height is used instead.
		// Example: size 16 and font height 24 give 1.3 × 16 / 24 ≈ 0.87 < 1, so 24 is used. Font
		// height 20 gives 1.04, so 16 is kept.
		float txtScale = 1.3f * fontsize/fontH;
		
		CLog.i("txtScale --> " + txtScale);
		CLog.i("fontsize --> " + fontsize);
		CLog.i("fontH --> " + fontH);
		
		if (txtScale < 1) {
			phoneField.setTextSize(fontH);
			vCodeField.setTextSize(fontH);
		}else {
			phoneField.setTextSize(fontsize);
			vCodeField.setTextSize(fontsize);
		}
		
		phoneField.setSingleLine();
		vCodeField.setSingleLine();
		phoneField.setInputType(InputType.TYPE_CLASS_NUMBER);
		vCodeField.setInputType(InputType.TYPE_CLASS_TEXT);
		// The watcher is built with 11 and phoneField. After the base handling, it removes the
		// last character if it is not a digit. Only the final character is checked, so it relies
		// on characters arriving one at a time.
		EditTextMaxLengthWatcher listener = new EditTextMaxLengthWatcher(11, phoneField){

			@Override
			public void afterTextChanged(Editable edt) {
				super.afterTextChanged(edt);
				
				try {
					char[] tempc = edt.toString().toCharArray();
					if (tempc != null && tempc.length > 0) {
						char mid = tempc[tempc.length-1];
						if (!CheckUtil.isNumber(mid)) {
							edt.delete(tempc.length-1, tempc.length);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
			}
			
		};
		
		phoneField.addTextChangedListener(listener);
	}
	
	/**
	 * Each field is placed over its painted row. The position is shifted up and left by the
	 * field's compound padding, and the size grows by that padding, so the text area lines up with
	 * the drawn box.
	 */
	private void addSystemEditText(){
		if (isAddEditText) {
	    	//******电话输入框
			int d_x = Platform.screenWidth/2 - getScaleNum(65);
			int d_y = (int) (124 * Platform.globalVScale) - getScaleNum(11);
			
			int rightAlign = phoneField.getCompoundPaddingRight();
			int leftAlign = phoneField.getCompoundPaddingLeft();
			int upAlign = phoneField.getCompoundPaddingTop();
			int downAlign = phoneField.getCompoundPaddingBottom();
	
			final int Login_InputText_Left = d_x;
			final int Login_InputText_Top = d_y;
			final int Login_InputText_Width = getScaleNum(130);
			final int Login_InputText_Height = getScaleNum(22);
		
			// The code field is 50 vertical units below the phone field, matching the 124 and 174
			// rows in paintBindPhone.
			final int Login_InputPassword_Top = d_y+ (int) (50 * Platform.globalVScale);
			
			m_pGame.addSystemComponent(phoneField, 
					Login_InputText_Left-leftAlign,
					Login_InputText_Top-upAlign,
					Login_InputText_Width+rightAlign + leftAlign,
					Login_InputText_Height+upAlign + downAlign);
			
			m_pGame.addSystemComponent(vCodeField, 
					Login_InputText_Left-leftAlign,
					Login_InputPassword_Top-upAlign,
					Login_InputText_Width+rightAlign + leftAlign,
					Login_InputText_Height+upAlign + downAlign);
			// Cleared so that later paints of the same visit do not add the fields again.
			isAddEditText = false;
		}
	}
	
	/**
	 * The touch callbacks are left empty. Input here goes through the component listeners.
	 */
	@Override
	public void onTouchBegan(Touch touch) {
		
	}

	@Override
	public void onTouchMoved(Touch touch) {
		
	}

	@Override
	public void onTouchEnded(Touch touch) {
		
	}

	@Override
	public void onNetCallback(IPConst ipEnum, int requestType, int resultCode,
			String resultObj) {
		// Every reply first closes the progress dialog. A nonzero transport code shows resultObj
		// as the message, and no handler runs.
		m_pGame.hideProgressBar();
		if(resultCode != 0)
		{
			m_pGame.showMsgBox(null, resultObj);
		}
		else 
		{
			if (ipEnum == IPConst.RECORD_EXCHANGE) {
				netResultRecordExchange(ipEnum, requestType, resultCode, resultObj);
			}else if (ipEnum == IPConst.BIND_PHONE) {
				netResultBindPhone(ipEnum, requestType, resultCode, resultObj);
			}else if (ipEnum == IPConst.GET_MOBILE_CODE) {
				netResultGetMobileCode(ipEnum, requestType, resultCode, resultObj);
			}else if (ipEnum == IPConst.EXCHANGE_POINT) {
				netResultExchangePoint(ipEnum, requestType, resultCode, resultObj);
			}else if (ipEnum == IPConst.TASK_LOGS) {
				netResultTaskLogs(ipEnum, requestType, resultCode, resultObj);
			}
		}
	}

	/**
	 * Requests the balance, bound number and fare list. Its success handler also chains
	 * netTaskLogs. The fields areaid, numid, gameid and fSession (session bytes hashed by
	 * CAgEncrypt.getMD5Text) are shared by every request below.
	 */
	private void netRecordExchange(){
		m_pGame.showProgressBar(null, "正在获取,请稍候.", false); 
		StringBuffer postSbf = new StringBuffer();
		postSbf.append("areaid=").append(GamePlayState.areaid);
		postSbf.append("&numid=").append(m_pGame.lobbyPlayerData.numid);
		postSbf.append("&gameid=").append(347);
		byte[] session=m_pGame.lobbyPlayerData.sessionid;
		String sessionText =CAgEncrypt.getMD5Text(session);
		postSbf.append("&fSession=").append(sessionText);
		
		NetManager netMgr = NetManager.getInstance();
		netMgr.netPost(IPConst.RECORD_EXCHANGE, 0, postSbf.toString(), this);
	}
	
	/**
	 * Sends the bound number, not the field text, together with the selected fare id and
	 * dosubmit=1.
	 */
	private void netExchangePoint(int id){
		m_pGame.showProgressBar(null, "正在兑换,请稍候.", false); 
		StringBuffer postSbf = new StringBuffer();
		postSbf.append("areaid=").append(GamePlayState.areaid);
		postSbf.append("&numid=").append(m_pGame.lobbyPlayerData.numid);
		postSbf.append("&gameid=").append(347);
		byte[] session=m_pGame.lobbyPlayerData.sessionid;
		String sessionText =CAgEncrypt.getMD5Text(session);
		postSbf.append("&fSession=").append(sessionText);
		postSbf.append("&dosubmit=1");
		postSbf.append("&phone=").append(mBindPhoneNumber);
		postSbf.append("&id=").append(id);
		
		NetManager netMgr = NetManager.getInstance();
		netMgr.netPost(IPConst.EXCHANGE_POINT, 0, postSbf.toString(), this);
	}
	
	private void netBindPhone(String phone, String vcode){
		m_pGame.showProgressBar(null, "正在绑定,请稍候.", false); 
		StringBuffer postSbf = new StringBuffer();
		postSbf.append("areaid=").append(GamePlayState.areaid);
		postSbf.append("&numid=").append(m_pGame.lobbyPlayerData.numid);
		postSbf.append("&gameid=").append(347);
		byte[] session=m_pGame.lobbyPlayerData.sessionid;
		String sessionText =CAgEncrypt.getMD5Text(session);
		postSbf.append("&fSession=").append(sessionText);
		postSbf.append("&phone=").append(phone);
		postSbf.append("&validateCode=").append(vcode);
		
		NetManager netMgr = NetManager.getInstance();
		netMgr.netPost(IPConst.BIND_PHONE, 0, postSbf.toString(), this);
	}
	
	/**
	 * Stores the number so that the confirm button and a successful bind use the same number the
	 * code was sent to.
	 */
	private void netGetMobileCode(String phone){
		m_pGame.showProgressBar(null, "验证码发送中,请稍候.", false); 
		StringBuffer postSbf = new StringBuffer();
		mPhoneNumber = phone;
		postSbf.append("areaid=").append(GamePlayState.areaid);
		postSbf.append("&numid=").append(m_pGame.lobbyPlayerData.numid);
		postSbf.append("&gameid=").append(347);
		byte[] session=m_pGame.lobbyPlayerData.sessionid;
		String sessionText =CAgEncrypt.getMD5Text(session);
		postSbf.append("&fSession=").append(sessionText);
		postSbf.append("&phone=").append(phone);

		NetManager netMgr = NetManager.getInstance();
		netMgr.netPost(IPConst.GET_MOBILE_CODE, 0, postSbf.toString(), this);
	}
	
	/**
	 * Sent without a progress dialog. It is called only from the success path of
	 * netResultRecordExchange.
	 */
	private void netTaskLogs(){
		StringBuffer postSbf = new StringBuffer();
		postSbf.append("areaid=").append(GamePlayState.areaid);
		postSbf.append("&numid=").append(m_pGame.lobbyPlayerData.numid);
		postSbf.append("&gameid=").append(347);
		byte[] session=m_pGame.lobbyPlayerData.sessionid;
		String sessionText =CAgEncrypt.getMD5Text(session);
		postSbf.append("&fSession=").append(sessionText);

		NetManager netMgr = NetManager.getInstance();
		netMgr.netPost(IPConst.TASK_LOGS, 0, postSbf.toString(), this);
	}
	
	/**
	 * A server code of 0 replaces all fare state: the balance, the bound number, a fresh fare list
	 * and a fresh checkbox list. A missing required key jumps to the parse-error message and
	 * leaves the earlier state in place.
	 */
	private void netResultRecordExchange(IPConst ipEnum, int requestType, int resultCode,
			String resultObj){
		try {
			JSONObject json = new JSONObject(resultObj);
			int ecode = json.getInt("code");
			String message = json.getString("message");
			if (ecode == 0) {
				JSONObject data = json.getJSONObject("data");
				mFarePoint = data.getInt("myPoint");
				mFareStr = mFarePoint/100+"元";
				
				mBindPhoneNumber = data.getJSONObject("player").getString("bindmobile");
				if ("null".equals(mBindPhoneNumber)) {
					mBindPhoneNumber = null;
				}
				
				JSONArray lists = data.getJSONArray("lists");
				int len = lists.length();
				mFareInfoList = new ArrayList<RecordAwardScreen.FareInfo>(len);
				for (int i = 0; i < len; i++) {
					JSONObject infoObj = lists.getJSONObject(i);
					FareInfo fInfo = new FareInfo(infoObj);
					CLog.i(fInfo.toString());
					mFareInfoList.add(fInfo);
				}
				
				mCheckBoxFareList = new ArrayList<CheckBoxFare>(len);
				
				for (int i = 0; i < len; i++) {
					// Spreads the checkboxes evenly across the right column. Example: width 156,
					// screen 480 and 3 fares give x 237, 318 and 399.
					int ps_x = mRecordAwardWidth + (Platform.screenWidth - mRecordAwardWidth) * (i+1) / (len+1);
					
					CheckBoxFare tmpCheckBox = getCheckBoxFare(ps_x, checkbox_y, mFareInfoList.get(i));
					
					mCheckBoxFareList.add(tmpCheckBox);
				}
				// The first fare is preselected, so the exchange button always has a choice while
				// fares exist.
				if (len > 0) {
					chooseFare(mFareInfoList.get(0).id);
				}

				// The exchange view is rebuilt only if it is still shown, because the user may
				// have moved to another view while waiting.
				if (id_index == ID_RECORD_AWARD) {
					changePanelContent(id_index);
				}
				
				netTaskLogs();
			}else {
				// Code 1001 gets a fixed message; any other code shows the server's message.
				if (ecode == 1001) {
					m_pGame.showMsgBox(null, "该账号在其他设备登陆，无法获取具体信息，请保证该账号的唯一设备登陆状态。");
				}else {
					CLog.i(message + ", code=" + ecode);
					m_pGame.showMsgBox(null, message);
				}
			}
			
		} catch (JSONException ex) {
			ex.printStackTrace();
			m_pGame.showMsgBox(null, "json解析错误");
		}
	}
	
	/**
	 * Builds the history list. If any past record cost 1000 points, the 10-yuan fare is moved off
	 * the current choice and its checkbox is made unfocusable.
	 */
	private void netResultTaskLogs(IPConst ipEnum, int requestType, int resultCode, String resultObj){
		try {
			JSONObject json = new JSONObject(resultObj);
			int ecode = json.getInt("code");
			String message = json.getString("message");
			if (ecode == 0) {
				JSONObject data = json.getJSONObject("data");
				CLog.i("netResultTaskLogs --> " + data);
				
				JSONArray lists = data.getJSONArray("logs");
				if (lists != null) {
					int len = lists.length();
					mRecordHistoryList = new ArrayList<RecordAwardScreen.RecordHistoryInfo>(len);
					
					// Holds POINT_FARE10 once any record matches, and 0 otherwise.
					int point_history = 0;		// 兑换记录是否有10元话费
					for (int i = 0; i < len; i++) {
						JSONObject infoObj = lists.getJSONObject(i);
						RecordHistoryInfo rInfo = new RecordHistoryInfo(infoObj);
						
						if (rInfo.point == POINT_FARE10) {
							point_history = POINT_FARE10;
						}
						mRecordHistoryList.add(rInfo);
					}
					
					if (point_history == POINT_FARE10 && mFareInfoList != null) {
						boolean chooseIsFare10 = false;
						int fare10_id = 0, other_id = 0;
						
						// If several fares cost 1000, the last one decides both fare10_id and
						// chooseIsFare10. other_id keeps the first fare with a different cost.
						for (FareInfo finfo : mFareInfoList) {
							if (finfo.point == POINT_FARE10) {
								if (choose_id == finfo.id) {
									chooseIsFare10 = true;
								}else {
									chooseIsFare10 = false;
								}
								
								fare10_id = finfo.id;
							}else {
								if (other_id == 0) {
									other_id = finfo.id;
								}
							}
						}
						
						// A fare id of 0 counts as "no 10-yuan fare". When the 10-yuan fare was
						// selected and no other fare exists, chooseFare(0) leaves no box selected.
						if (fare10_id != 0) {
							if (chooseIsFare10) {
								chooseFare(other_id);
							}
							
							if (mCheckBoxFareList != null) {
								for (CheckBoxFare fare : mCheckBoxFareList) {
									if (fare != null && fare.getID() == fare10_id) {
										fare.setFocusable(false);
										break;
									}
								}
							}
						}
					}
					
					// Refreshes the history view only if it is on screen. Otherwise the list is
					// used on the next entry.
					if (id_index == ID_RECORD_HISTORY) {
						changePanelContent(id_index);
					}
				}
				
			}else {
				if (ecode == 1001) {
					m_pGame.showMsgBox(null, "该账号在其他设备登陆，无法获取具体信息，请保证该账号的唯一设备登陆状态。");
				}else {
					CLog.i(message + ", code=" + ecode);
					m_pGame.showMsgBox(null, message);
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			m_pGame.showMsgBox(null, "json解析错误");
		}
	}
	
	/**
	 * On success it reports the exchange and re-requests the exchange record, which refreshes the
	 * balance, the fares and, through the chain, the history.
	 */
	private void netResultExchangePoint(IPConst ipEnum, int requestType, int resultCode,
			String resultObj){
		try {
			JSONObject json = new JSONObject(resultObj);
			int ecode = json.getInt("code");
			String message = json.getString("message");
			// The point cost is recomputed from the current choose_id, so it matches the fare
			// selected when the reply arrives.
			int point = getFarePointForId(choose_id);
			
			if (ecode == 0) {
				m_pGame.showMsgBox("", message);

				TData.onTalkingDataEvent("话费兑换成功", "兑换的话费点", String.valueOf(point));
				TData.gameExchangePoint(m_pGame, 0, "话费兑换成功", mBindPhoneNumber, choose_id, point);
				
				netRecordExchange();
			}else {
				if(ecode == 1001){
					m_pGame.showMsgBox(null, "该账号在其他设备登陆，无法获取具体信息，请保证该账号的唯一设备登陆状态。");
					TData.gameExchangePoint(m_pGame, 1001, "Session错误", mBindPhoneNumber, choose_id, point);
				}else{
					CLog.i(message + ", code=" + ecode);
					m_pGame.showMsgBox(null, message);
					TData.gameExchangePoint(m_pGame, ecode, message, mBindPhoneNumber, choose_id, point);
				}
			}
			
		} catch (JSONException ex) {
			ex.printStackTrace();
			m_pGame.showMsgBox(null, "json解析错误");
		}finally{
			// Closes the progress dialog on every path, including a parse failure.
			m_pGame.hideProgressBar();		
		}
	}
	
	/**
	 * Only reports the result. The countdown started by the button keeps running whether the send
	 * succeeded or failed.
	 */
	private void netResultGetMobileCode(IPConst ipEnum, int requestType, int resultCode,
			String resultObj){
		try {
			JSONObject json = new JSONObject(resultObj);
			int ecode = json.getInt("code");
			String message = json.getString("message");
			if (ecode == 0) {
				m_pGame.showMsgBox("", "短信发送成功，请注意查收");
			}else {
				if(ecode == 1001){
					m_pGame.showMsgBox(null, "该账号在其他设备登陆，无法获取具体信息，请保证该账号的唯一设备登陆状态。");
				}else {
					CLog.i(message + ", code=" + ecode);
					m_pGame.showMsgBox(null, message);
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			m_pGame.showMsgBox(null, "json解析错误");
		}
	}
	
	/**
	 * On success the pending number becomes the bound number and the view returns to exchange,
	 * where frameRecordAward rebuilds the hint and the bind button image.
	 */
	private void netResultBindPhone(IPConst ipEnum, int requestType, int resultCode,
			String resultObj){
		try {
			JSONObject json = new JSONObject(resultObj);
			int ecode = json.getInt("code");
			String message = json.getString("message");
			
			if (ecode == 0) {
				m_pGame.showMsgBox("", message);	
				
				// Takes the number that was validated and sent; the field text is not read again.
				mBindPhoneNumber = mPhoneNumber;
				changePanelContent(ID_RECORD_AWARD);
				TData.onTalkingDataEvent("绑定号码成功", null, null);
				TData.gameBindPhoneI(m_pGame, 0, null);
			}else {
				if(ecode == 1001){
					m_pGame.showMsgBox(null, "该账号在其他设备登陆，无法获取具体信息，请保证该账号的唯一设备登陆状态。");
					TData.gameBindPhoneI(m_pGame, 1001, "Session错误");
				}else{
					CLog.i(message + ", code=" + ecode);
					m_pGame.showMsgBox(null, message);
					TData.gameBindPhoneI(m_pGame, ecode, message);
				}
			}
			
		} catch (JSONException ex) {
			ex.printStackTrace();
			m_pGame.showMsgBox(null, "json解析错误");
		}finally{
			m_pGame.hideProgressBar();
		}
	}
}
