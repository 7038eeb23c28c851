package com.renvanex.tt.sdk.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renvanex.tt.sdk.openapi.TTSdkCallback;
import com.renvanex.tt.sdk.util.TTLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reply channel from the TT client. The client answers a request by a broadcast with the request's
 * action, the "tokentype" it was asked for and int "errcode", long "token", long "imid"; the
 * callback stored under that action gets the answer once.
 */
public class TTSdkEventControl {

	public static final String ACTION_TOKEN_FORCE = "tt.intent.action.tokenforce";

	// Callback the login screens report to
	public static TTSdkCallback m_loginActivityCallBack = null;

	static private final String TAG = "TTSdkEventControl";

	private Context mContext = null;
	private final Map<String, TTSdkCallback> mCallbacks = new ConcurrentHashMap<String, TTSdkCallback>();
	private boolean mRegistered = false;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A token made for another game's app id is not ours
			if (intent.getIntExtra("tokentype", 0) != TTGameInfo.getAppId()) {
				return;
			}
			TTSdkCallback callback = mCallbacks.remove(intent.getAction());
			if (callback == null) {
				TTLog.w(TAG, "no callback for " + intent.getAction());
				return;
			}
			callback.callBack(intent.getIntExtra("errcode", 0), intent.getLongExtra("token", 0),
					intent.getLongExtra("imid", 0));
		}
	};

	public TTSdkEventControl(Context context) {
		mContext = context;
		if (mContext != null) {
			mContext.registerReceiver(mReceiver, new IntentFilter(ACTION_TOKEN_FORCE), Context.RECEIVER_EXPORTED);
			mRegistered = true;
		}
	}

	public Map<String, TTSdkCallback> getCallbacks() {
		return mCallbacks;
	}

	public void setLoginActivityCallBack(TTSdkCallback callback) {
		m_loginActivityCallBack = callback;
	}

	public void finish() {
		if (mRegistered) {
			mContext.unregisterReceiver(mReceiver);
			mRegistered = false;
		}
		mCallbacks.clear();
	}
}
