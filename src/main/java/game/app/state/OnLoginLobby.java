/*
 * Shows the lobby-login waiting screen and connects to the lobby server on a background thread.
 * init sets a 30-second deadline and adds a cancel button. update advances the animation counters,
 * starts one connect thread once any fade has ended and a load-animation cycle has passed, and
 * checks the deadline. render draws channel-specific frames from these counters. The thread tries
 * each candidate address in order, then moves to the next lobby step or back to the start screen;
 * cancel and timeout bump connectId, which the thread compares before acting, so a superseded
 * attempt changes nothing.
 */
package game.app.state;

import com.zensatra.GlGame;

import constant.LoginConst;
import constant.Define;
import constant.enums.Qudao;

import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;

import java.util.ArrayList;

import library.ResManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.opengles.CGraphics;
import library.touch.Touch;
import library.util.SystemUtil;

import system.CLog;
import system.Platform;

import util.DrawUtil;
import util.NetworkUtils;
import util.TData;

/**
 * 正在登陆大厅
 * 
 */
public class OnLoginLobby extends GameState {
	private ImageButton cancelButton;
	// 旋转角度
	private float rotation;
	/**
	 * Highest frame id of the load animation, which render draws as loadIndex + 354, so this sets
	 * how far loadIndex counts.
	 */
	final private int loading_max_resid = Define.currentQuDao == Qudao.KUANSHAN ? 363 : 358;
	/**
	 * Set when the connect thread starts so update launches at most one per init; init clears it.
	 */
	boolean isConnected = false;
	// Bumped on cancel or timeout so a running connect thread drops its result.
	private volatile int connectId = 0;
	private int loadIndex = 0;
	private int animIndex = 0;
	/**
	 * (random & 7) / 4 gives a start scale of 0, 0.25 up to 1.75, so the three pulsing sprites
	 * usually start out of phase.
	 */
	private float scale0=(SystemUtil.randomLong()&7)/4.0f,scale1=(SystemUtil.randomLong()&7)/4.0f;
	private float scale2 = (SystemUtil.randomLong() & 7) / 4.0f;
	private float scale = 1f*Platform.scaleNumerator/Platform.scaleDenominator;
	private float scaleSpeed0 = 0.05f;
	private float scaleSpeed1 = 0.05f;
	private float scaleSpeed2 = 0.05f;
	
    

	/**
	 * In the TT build this replaces the lobby address, port and area before any connect, and
	 * leaves the node list holding only this channel's game node id.
	 */
	public OnLoginLobby(GamePlayState pState, int _state) {
		super(pState, _state);
		if(Define.isTTVersion){
			GamePlayState.lobbyserver = "203.0.113.10";
			GamePlayState.lobbyport = 4102;
			GamePlayState.areaid = 3006;
			GamePlayState.gamenodeid.clear();
			GamePlayState.gamenodeid.add(String.valueOf(Define.currentQuDao.getGameNodeID()));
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

	@Override
	public void update(double timeInterval) {
		// animIndex cycles 0..39 and render draws frame animIndex/4 + 344, so each of ids 344..353
		// shows for four updates.
		animIndex++;
		if (animIndex >= 40)
			animIndex = 0;
		loadIndex++;
		rotation+=10f;
		if (rotation >= 360) {
			rotation = 0;
		}
		// The connect waits until any fade is done and loadIndex passes loading_max_resid - 354
		// (4, or 9 for KUANSHAN), so one load-animation cycle plays first.
		if (!isConnected && m_pGame.m_iFadeInOutFrame==0 && loadIndex > loading_max_resid - 354) {
			isConnected = true;
			// Captured so the thread can tell whether cancel or timeout has since bumped
			// connectId.
			final int attempt = connectId;
			new Thread(new Runnable() {
				public void run() {
					boolean success = false;
					// The configured lobby address is tried first; main-version channels add two
					// resolved hostnames as fallbacks.
					ArrayList<String> ipList = new ArrayList<String>();
					ipList.add(GamePlayState.lobbyserver);
					if(Define.currentQuDao.isMainVer())
					{
						ipList.add(NetworkUtils.getIPAddressForHostName("lobby1.example"));
						ipList.add(NetworkUtils.getIPAddressForHostName("lobby2.example"));
					}
					int port = GamePlayState.lobbyport;
					for(String tmpIp : ipList)
					{
						// Stops without touching game state once this attempt has been superseded.
						if (attempt != connectId) return;
						CLog.i("大厅链接  ip : " + tmpIp + "   , port : " + port);
						success = m_pGame.linkServer(tmpIp, port);
						if(success)
						{
							// Remembers the address that worked so later connects start from it.
							GamePlayState.lobbyserver = tmpIp;
							CLog.i("大厅链接成功  ip : " + tmpIp + "   , port : " + port);
							break;
						}
					}
					if (attempt != connectId) return;
					if (success) {
						GamePlayState.linkType = 0;
						m_pGame.GotoLobbyStep(1);
					} else {
						// Every address failed: stored credentials are cleared and StartScreen is
						// flagged before returning to the start screen.
						CLog.i("login lobby error!");
						m_pGame.showMsgBox(null, "服务器连接失败，请检查您的网络后重试。");
						StartScreen.isLoginFailed = true;
						GamePlayState.username = "";
						GamePlayState.password = "";
						m_pGame.restoreState();
						m_pGame.changeState(LoginConst.STATE_START_SCREEN, false);
					}
				}
			}).start();
		}
		// Wraps loadIndex so loadIndex + 354 stays within 354..loading_max_resid.
		if (loadIndex > loading_max_resid - 354){
			loadIndex = 0;
		}
		
		if(Define.currentQuDao == Qudao.KUANSHAN || Define.currentQuDao == Qudao.XUZHOU)
		{
			// Each pulse moves by its speed every update and reverses above 2 or below 0.2; after
			// the first reversal the step is 0.08, e.g. 1.98, 2.06, 1.98.
			scale0+=scaleSpeed0;
			scale1+=scaleSpeed1;
			scale2+=scaleSpeed2;
			if(scale0>2f)
			{
				scaleSpeed0=-0.08f;
			}
			else if(scale0<0.2f){
				scaleSpeed0=0.08f;
			}
			if(scale1>2f)
			{
				scaleSpeed1=-0.08f;
			}
			else if(scale1<0.2f){
				scaleSpeed1=0.08f;
			}
			if(scale2>2f)
			{
				scaleSpeed2=-0.08f;
			}
			else if(scale2<0.2f){
				scaleSpeed2=0.08f;
			}
		}
		// Zeroing the deadline makes the timeout fire only once, and bumping connectId discards a
		// connect that finishes afterwards.
		if (GamePlayState.maxConnectTime > 0
				&& System.currentTimeMillis() > GamePlayState.maxConnectTime + 10 ) {
			GamePlayState.maxConnectTime = 0;
			connectId++;
			StartScreen.isLoginFailed = true;
			GamePlayState.username = "";
			GamePlayState.password = "";
			m_pGame.showMsgBox(null, "连接服务器超时，请稍候重试。");
			TData.onTalkingDataEvent("登录大厅失败", "原因", "连接超时");
			TData.gameLogin(m_pGame, -3, "连接超时", "大厅");
			m_pGame.restoreState();
			m_pGame.changeState(LoginConst.STATE_START_SCREEN, false);
		}
	}

	/**
	 * Scales a base-layout coordinate by the platform ratio, multiplying before dividing so
	 * integer truncation happens once; with ratio 3/2, 85 becomes 127.
	 */
	private int getScaleNum(int num){
		return Platform.scaleNumerator*num/Platform.scaleDenominator;
	}
	@Override
	public void render(CGraphics g) {
		if(Define.currentQuDao == Qudao.KUANSHAN){
			g.drawInRect(0, 0, Platform.screenWidth, Platform.screenHeight, 369, 0);
		}else if(Define.currentQuDao.isMainVer()){
			DrawUtil.drawEmptyBgFull(g,366);
		}else{
			DrawUtil.drawEmptyBgFull(g,366);
		}
		if(Define.currentQuDao == Qudao.KUANSHAN || Define.currentQuDao == Qudao.XUZHOU){
			g.drawAtPoint(782, Platform.screenWidth / 2, getScaleNum(115), 0, scale, 0, -1);
		}
		else if(Define.currentQuDao.isMainVer()){
			// Only main-version channels spin this sprite by rotation.
			g.drawAtPoint(782, Platform.screenWidth / 2, getScaleNum(85),  rotation, scale, 0, -1);
		}else{
			g.drawAtPoint(782, Platform.screenWidth / 2, getScaleNum(85),  0, scale, 0, -1);
		}
		int [] rotatRect = ResManager.Instance().getRect(782);
		//亮光
		if(Define.currentQuDao != Qudao.KUANSHAN){
			if(Define.currentQuDao == Qudao.LONGHU || Define.currentQuDao == Qudao.XUZHOU){//这两个样式一样
				g.drawAtPoint(animIndex/4+344, Platform.screenWidth / 2, Config.Load_Rotat_Y, 0, scale, 0, -1);
			}else{
				// Places the light frame relative to sprite 782 using entry 3 of its resource
				// rect.
				g.drawAtPoint(animIndex/4+344, Platform.screenWidth / 2, getScaleNum(85-rotatRect[3]/2+65), 0, scale, 0, -1);
			}
			
		}
		if(Define.currentQuDao.isMainVer()){
			g.drawAtPoint(679, Platform.screenWidth / 2, getScaleNum(180), 0, scale, 0, -1);
		}else if(Define.currentQuDao == Qudao.XUZHOU){
			g.drawAtPoint(678, Platform.screenWidth / 2, (Config.Load_Rotat_Y+Config.Load_Lightline_Y)/2, 0, scale, 0, -1);
		}
		if(Define.currentQuDao != Qudao.GUANDANWANG){
			g.drawAtPoint(loadIndex + 354, Platform.screenWidth / 2, Define.currentQuDao == Qudao.KUANSHAN || Define.currentQuDao == Qudao.XUZHOU?getScaleNum(235):getScaleNum(227), 0, scale, 0, -1);
		}
		
		if(Define.currentQuDao == Qudao.KUANSHAN || Define.currentQuDao == Qudao.XUZHOU){
			g.drawAtPoint(676, Platform.screenWidth / 2-getScaleNum(47), getScaleNum(145), 0, scale0, 0, -1);
			g.drawAtPoint(676, Platform.screenWidth / 2+getScaleNum(35), getScaleNum(130), 0, scale1, 0, -1);
			g.drawAtPoint(676, Platform.screenWidth / 2+getScaleNum(18), getScaleNum(198), 0, scale2, 0, -1);
		}
		
		// Drawn last so components such as the cancel button sit above the animation.
		super.paintComponent(g);
	}

	@Override
	public void init() {
		// update times out 30 seconds after this.
		GamePlayState.maxConnectTime = System.currentTimeMillis() + 30 * 1000;
		isConnected = false;
		loadIndex = 0;
		m_pGame.lobbyPlayerData.flag = -1;
		cancelButton = new ImageButton(72, 73);
		cancelButton.setPositionInMid(getScaleNum(30), (int) (30 * Platform.globalVScale));
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				// Invalidates any running connect so its result is ignored.
				connectId++;
				if(Define.isTTVersion){
					((GlGame)Platform.getApplication()).quitApp();
					return;
				}
				m_pGame.GotoLobbyStep(0);
				TData.onTalkingDataEvent("取消登录", null, null);
				TData.gameCannelLogin(m_pGame);
			}
		});
		addComponent(cancelButton);
	}

	@Override
	public void close() {
	}

}
