package com.renvanex.tt.sdk.module;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvanex.tt.sdk.util.TTLog;

/**
 * Hands a request bundle to the installed TT client, which shows it in its own screen.
 */
public class TTMessageAct {

	public static final String ACTION_SDK_MESSAGE = "tt.intent.action.sdkmessage";

	static private final String TAG = "TTMessageAct";

	/**
	 * False when there is no context, no client package (pkgName null) or the client has no screen
	 * for the message.
	 */
	public static boolean sendToTT(Context context, String pkgName, int appId, Bundle bundle) {
		if (context == null || pkgName == null) {
			TTLog.e(TAG, "sendToTT context or pkgName null");
			return false;
		}

		Intent intent = new Intent(ACTION_SDK_MESSAGE);
		intent.setPackage(pkgName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("nAppId", appId);
		intent.putExtras(bundle);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException ex) {
			TTLog.e(TAG, "sendToTT " + ex.getMessage());
			return false;
		}
	}
}
