package com.renvanex.tt.sdk.openapi;

import android.content.Context;

/**
 * Holds the one API instance of the game: created once with the game's app id, then fetched by the
 * SDK's own screens.
 */
public class TTApiFactory {

	private static ITTApi m_ttApi = null;

	public static ITTApi createTTAPI(Context context, int nAppId) {
		m_ttApi = new TTApiImplV1(context, nAppId);
		return m_ttApi;
	}

	// null until createTTAPI has run
	public static ITTApi getTTAPI() {
		return m_ttApi;
	}
}
