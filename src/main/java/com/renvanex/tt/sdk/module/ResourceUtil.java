package com.renvanex.tt.sdk.module;

import android.content.Context;

/**
 * Looks resources up by name in the host app's package, so the SDK needs no R class of its own.
 */
public class ResourceUtil {

	// 0 when the app has no layout of that name
	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
}
