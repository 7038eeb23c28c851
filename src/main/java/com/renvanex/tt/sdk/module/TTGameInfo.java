package com.renvanex.tt.sdk.module;

import android.content.Context;

/**
 * The game's app id and context, set once by TTApiImplV1 and read back by the token, request, SNS
 * and log code.
 */
public class TTGameInfo {

	private static int m_nAppId = 0;
	private static Context m_context = null;

	public static void setAppId(int nAppId) {
		m_nAppId = nAppId;
	}

	public static int getAppId() {
		return m_nAppId;
	}

	public static void setContext(Context context) {
		m_context = context;
	}

	public static Context getContext() {
		return m_context;
	}

	// True once both the app id and the context are set
	public static boolean checkArgs() {
		return m_nAppId != 0 && m_context != null;
	}
}
