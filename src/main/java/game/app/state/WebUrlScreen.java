/*
 * Shows a web page inside the game, above a bottom bar that holds a back button and a refresh
 * button. The static setters store the page address in a shared static field and clear
 * GamePlayState.isWebPageExit, so one of them should run before the screen is entered. init then
 * opens the embedded web view on that address, or on the user agreement page when none is set. The
 * back button only raises the exit flag, and render checks that flag on each frame to restore the
 * previous state and hide the web view.
 */
package game.app.state;

import constant.Define;
import constant.enums.Qudao;

import game.app.GamePlayState;
import game.app.GameState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.opengles.CGraphics;
import library.socket.CAgEncrypt;
import library.touch.Touch;

import system.CLog;
import system.Platform;

import ui.PushContentPanel;

import util.DrawUtil;
import util.NetworkUtils;

public class WebUrlScreen extends GameState {
	
	/**
	 * Already carries a query string, so setPerfectInfoUrl appends each parameter with '&'
	 * directly.
	 */
	public final static String URL_REAL_NAME_AUTH = "http://www.portal.example/index.php?m=member&c=real_name&a=realname_mobile";
	
	/**
	 * Static, so the last address set stays after the screen closes and is reused by refresh and
	 * by the next init.
	 */
	private static String    urlString;
	/**
	 * Height of the bottom button bar; the web view gets the screen height minus this.
	 */
	private final int        pbar_height = mXY.getH(60);
	
	public WebUrlScreen(GamePlayState pState, int state) {
		super(pState, state);
		m_pGame.hideSoftKeyboard();
		m_pGame.removeSystemComponent();
		
	}
	
	/**
	 * Adds username, md5key and deviceid parameters to the given address; if an encoding step
	 * fails it stores the bare address without them.
	 */
	public static void setActivityUrl(byte[] userBytes, String activityurl){
		GamePlayState.isWebPageExit = false;
		String url = activityurl;
		
		StringBuffer sb = new StringBuffer(url);
		String userid = null ;
		try {
			// trim also strips trailing zero bytes left in a fixed-size name buffer.
			userid = new String(userBytes,"gbk").trim();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		

		// For example, "a.php?x=1" gets '&' and "a.php" gets '?'.
		if(url.indexOf('?')!=-1){
			sb.append('&');
		}else{
			sb.append('?');
		}
	
		sb.append("username=");
		
		String username_ = null;
		try {
			username_ = URLEncoder.encode(userid,"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		if(username_ == null){
			urlString = url;
			return;
		}else{
			sb.append(username_);
		}

		sb.append("&md5key=");
		// %1$s places the user id before the fixed suffix, and the MD5 of that text becomes
		// md5key.
		String tmp = String.format("%1$sSALT_PLACEHOLDER", userid);
		byte [] temp_in = null;
		 try {
			temp_in = tmp.getBytes("utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		if(temp_in== null){
			urlString = url;
			return;
		}
		byte [] out = new byte [16];
		CAgEncrypt.md5Data(temp_in, 0 , temp_in.length, out);
		String _remark = CAgEncrypt.getMD5Text(out);
	
		sb.append(_remark);
		
		String imei = Platform.getIMEIString();
		String macstr = Platform.getMacString();
		
		// The device is identified by a hash of IMEI and MAC joined together, not by the raw
		// values.
		String md5_imei = NetworkUtils.md5(imei+macstr);
		
		
		sb.append("&deviceid=").append(md5_imei);
		
		urlString = sb.toString();
		
	}
	
	public static void setLoveDescUrl(){
		GamePlayState.isWebPageExit = false;
		String url = "http://www.mobile-site.example/love/";
		urlString = url;
	}
	
	public static void setNewYearPKUrl(){
		GamePlayState.isWebPageExit = false;
		String url = "http://2014.mobile-site.example/";
		urlString = url;
	}
	
	public static void setUrl(String url){
		GamePlayState.isWebPageExit = false;
		urlString = url;
	}
	
	public static void setLuckyDrawUrl(GamePlayState gp) {
		GamePlayState.isWebPageExit = false;
		String url = "http://gongyi.game-site.example/index.php?c=mobile&a=prize";
		
		StringBuffer sb = new StringBuffer(url);
		// The literal above contains '?', so this always appends '&'.
		if(url.indexOf('?')!=-1){
			sb.append('&');
		}else{
			sb.append('?');
		}
		
		byte[] session = gp.lobbyPlayerData.sessionid;
		String sessionText = CAgEncrypt.getMD5Text(session);
		sb.append("sessionid=").append(sessionText);
		sb.append("&numid=").append(gp.lobbyPlayerData.numid);
		urlString = sb.toString();
	}

	public static void setParentalCareUrl(){
		GamePlayState.isWebPageExit = false;
		String url = "http://1000.portal.example/?m=special&c=parents";
		urlString = url;
	}
	public static void setUserAgreementUrl(){
		GamePlayState.isWebPageExit = false;
		String url = "http://www.game-site.example/agreement.htm";
		urlString = url;
	}
	
	/**
	 * Also sets Define.bIndexRealName_ to 1, which makes init leave the push panel off this page.
	 */
	public static void setPerfectInfoUrl(GamePlayState gp){
		GamePlayState.isWebPageExit = false;
		String url = URL_REAL_NAME_AUTH;
		
		StringBuffer sb = new StringBuffer(url);
		sb.append("&areaid=").append(GamePlayState.areaid);
		sb.append("&numid=").append(gp.lobbyPlayerData.numid);
		String userid = null;
		try {
			userid = new String(gp.lobbyPlayerData.userid, "gbk").trim();
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		};
		
		String username_ = null;
		try {
			username_ = URLEncoder.encode(userid,"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		sb.append("&userid=").append(username_);

		byte[] session = gp.lobbyPlayerData.sessionid;
		String sessionText = CAgEncrypt.getMD5Text(session);
		sb.append("&sessionid=").append(sessionText);
		urlString = sb.toString();
		Define.bIndexRealName_ = 1;
	}
	
	
	
	@Override
	public void update(double timeInterval) {
		if(PushContentPanel.getInstance().isVisiable()){
			PushContentPanel.getInstance().update();
		}
	}

	@Override
	public void init() {
		ImageButton refreshBtn = new ImageButton(173, -1);
		ImageButton backBtn = new ImageButton(172, -1);
		int left = mXY.getScaleNum(6);
		// Centres the button in the bar; for example, with screen height 800, bar 60 and button
		// 40, y = 800 - 30 - 20 = 750.
		backBtn.setLocation(left, Platform.screenHeight - pbar_height/2 - (backBtn.getHeight()/2));
		refreshBtn.setLocation(Platform.screenWidth - refreshBtn.getWidth()-left, Platform.screenHeight - pbar_height/2 - (refreshBtn.getHeight()/2));
		
		backBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component source) {
				// Teardown happens in render on the next frame, not here.
				GamePlayState.isWebPageExit = true;
			}
		});
		
		refreshBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerfermed(Component source) {
				// Reloads whatever address is currently stored.
				m_pGame.showURLInWebKit(urlString);
			}
		});

		
		this.addComponent(refreshBtn);
		this.addComponent(backBtn);
		
		// Without this fallback, indexOf below would fail on a null address.
		if(urlString == null || urlString.length()==0){
			setUserAgreementUrl();
		}
		// log without the query, which carries session and signature values
		int queryStart = urlString.indexOf('?');
		CLog.i("WebUrlScreen urlString --> " + (queryStart == -1 ? urlString : urlString.substring(0, queryStart)));
		m_pGame.showWebKit(0, 0, Platform.screenWidth,Platform.screenHeight - pbar_height,
				urlString);
		
		// The push panel is skipped once the real-name page has been requested.
		if(PushContentPanel.getInstance().isVisiable() && Define.bIndexRealName_ !=1)
		{
			this.addComponent(PushContentPanel.getInstance());
		}

	}

	@Override
	public void close() {

	}

	@Override
	public void render(CGraphics g) {
		if(Define.currentQuDao ==Qudao.KUANSHAN)
			g.drawInRect(0,0, Platform.screenWidth, Platform.screenHeight, 369, 0);
		else
			DrawUtil.drawEmptyBgFull(g, 366);
		paintComponent(g);
		
		// The flag is cleared before restoring, so the next visit does not exit at once.
		if(GamePlayState.isWebPageExit){
			GamePlayState.isWebPageExit = false;
			m_pGame.restoreState();
			m_pGame.hideWebKit();
			return;
		}
	}

	@Override
	public void onTouchBegan(Touch touch) {

	}

	@Override
	public void onTouchMoved(Touch touch) {

	}

	@Override
	public void onTouchEnded(Touch touch) {

	}

}
