package game.app.state;
import game.app.GamePlayState;
import game.app.GameState;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import library.socket.CAgEncrypt;
import library.sprite.XSpriteListener;
import library.util.SystemUtil;

import network.INetCallBack;
import network.IPConst;
import network.NetManager;

import org.json.JSONException;
import org.json.JSONObject;

import system.CLog;
import ui.CardSelectReactor;
import ui.EggAwardButton;
import ui.PlayInfoPanel;
import util.TData;

public class GameScreen extends GameState implements CardSelectReactor,XSpriteListener,INetCallBack{
	
	private int EndCardIndex;
	private byte[] pngData;
	private PlayInfoPanel playerInfoPanel;
	private EggAwardButton mEggAwardButton;
	
	private void onGetTextureFromUrl(final String urlString){
		// Cleared before the download starts, so null means "not ready yet" until the worker
		// thread finishes.
		pngData = null;
		new Thread(new Runnable(){
			@Override
			public void run() {
				CLog.i("onGetTexture "+urlString);
				URL url = null;
				try {
					url = new URL(urlString);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				if(url==null){
					onDownloadBBMError();
				}
				else{
					CLog.i("onGetTexture open connect");
					try {
						HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
						InputStream in = urlConn.getInputStream();
						byte[] tempData = SystemUtil.getByteFromStream(in);
						if(tempData!=null)CLog.i("onGetTexture download data : "+tempData.length);
						else onDownloadBBMError();
						CLog.i("onGetTexture success end");
						in.close();
						urlConn.disconnect();
						// Assigned only after the whole stream is read, so a non-null value always
						// holds the complete bytes.
						pngData = tempData;
					} 
					catch (Exception e) {
						e.printStackTrace();
						onDownloadBBMError();
					}
				}
			}
		}).start();
	}
	
	/** 发送使用道具请求 */
	public void onReqUseProps() {
		playerInfoPanel.onReqUseProps();
	}
	
	/** 金蛋抽奖 */
	private void netRoomLottery() {
		StringBuffer postSbf = new StringBuffer(IPConst.ROOM_LOTTERY.getUrl());
		postSbf.append("areaid=" ).append(GamePlayState.areaid);
		postSbf.append("&numid=" ).append(m_pGame.lobbyPlayerData.numid);
		postSbf.append("&gameid=" ).append(399);
		byte[] session = m_pGame.lobbyPlayerData.sessionid;
		// The session bytes are sent as their MD5 text, not raw.
		String sessionText = CAgEncrypt.getMD5Text(session);
		postSbf.append("&sessionid=" ).append(sessionText);
		postSbf.append("&areatypeid=" ).append(1);
		// istype is 2 when EndCardIndex is 0 or 14, and 1 for every other index.
		postSbf.append("&istype=").append((EndCardIndex==0 || EndCardIndex==14)?2:1);
		postSbf.append("&datatype=" ).append("json");
		NetManager netMgr = NetManager.getInstance();
		netMgr.netGet(IPConst.ROOM_LOTTERY, 0, postSbf.toString(),this);
	}
	
	public void onNetCallback(final IPConst ipEnum,final int requestType,final int resultCode,final String resultObj) {
		// Runs first on every reply, success or failure.
		m_pGame.hideProgressBar();
		// On a non-zero result, resultObj is shown as the message, and a lottery request also
		// stops the egg wag animation.
		if(resultCode != 0) {
			m_pGame.showMsgBox(null, resultObj);
			if(ipEnum == IPConst.ROOM_LOTTERY)
				mEggAwardButton.stopEggWagAnim();
		}
		else {
			if(ipEnum == IPConst.ROOM_LOTTERY)
				netResultRoomLottery(ipEnum, requestType, resultCode, resultObj);
		}
	}
	
	private void netResultRoomLottery(final IPConst ipEnum,final int requestType,final int resultCode,final String resultObj){
		try {
			JSONObject json = new JSONObject(resultObj);
			// A missing "code" or "message" key throws JSONException and falls through to the
			// parse-error box.
			int ecode = json.getInt("code");
			String message = json.getString("message");
			CLog.i(message+", code="+ecode);
			if(ecode==0) {
				mEggAwardButton.setLotteryMessage(message);
				mEggAwardButton.showEggBreakAnim();
				TData.onTalkingDataEvent("金蛋抽奖", null, null);
				TData.gameDropEggLottery(m_pGame,ecode,null);
				TData.gameEggBag(m_pGame,"");
			}
			else if(ecode==2){
				m_pGame.showMsgBox(null, message);
				mEggAwardButton.stopEggWagAnim();
				TData.gameDropEggLottery(m_pGame,ecode,message);
				updateEggAwardButton(0,m_pGame.mLotteryCount[1]);
			}
			else {
				mEggAwardButton.stopEggWagAnim();
				CLog.i(message+", code="+ecode);
				m_pGame.showMsgBox(null, message);
				TData.gameDropEggLottery(m_pGame,ecode,message);
			}
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
			m_pGame.showMsgBox(null, "json解析错误");
		}
	}
}
