package com.renvanex.tt.sdk.module;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK settings kept in the app's preferences: the TT id that last allowed this game to log in
 * (0 until the permission screen has been passed once).
 */
public class TTSDKConfig {

	private static final String PREFS = "ttsdk_config";
	private static final String KEY_LAST_LOGIN_IMID = "lastLoginIMid";

	private static SharedPreferences m_prefs = null;
	private static long m_lastLoginIMid = 0;

	public static void init(Context context) {
		if (context == null) {
			return;
		}
		m_prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		m_lastLoginIMid = m_prefs.getLong(KEY_LAST_LOGIN_IMID, 0);
	}

	public static long getLastLoginIMid() {
		return m_lastLoginIMid;
	}

	public static void setLastLoginIMid(long imid) {
		m_lastLoginIMid = imid;
		if (m_prefs != null) {
			m_prefs.edit().putLong(KEY_LAST_LOGIN_IMID, imid).apply();
		}
	}
}
