/*
 * Holds one shared instance, created on the first getInstance call and returned on every later
 * call; the private constructor keeps other code from creating more. The payment, login, init,
 * pause and resume methods do nothing with their arguments.
 */
package access;

import android.app.Activity;

import game.app.GamePlayState;

public class SDKOpen {
	private static SDKOpen SDKOpenInstance = null;
	private Activity mActivity;
	public GamePlayState m_pstate;
	private static final String Open_key    = "YOUR_OPEN_KEY";
	private static final String Open_secret = "YOUR_OPEN_SECRET";
	public void callFixedKebiPayment(int Amount, String channelId,String cpOrder,int chargeCode){}
	public void startLogin(GamePlayState m_pGame){}
	private SDKOpen (){}
	public static SDKOpen getInstance(){
		if(SDKOpenInstance == null){
			SDKOpenInstance = new SDKOpen();
		}
		return SDKOpenInstance;
	}
	public void initSDKOPPO(Activity activity){}
	public void onPause(Activity paramActivity) {}
	public void onResume(Activity paramActivity) {}
}
