package com.renvanex.tt.sdk.openapi;

/**
 * Result of a token request or a login: errcode 0 with the token and the TT id (imid); otherwise
 * token and imid are 0 (errcode 5: the user cancelled).
 */
public interface TTSdkCallback {

	public void callBack(int errcode, long token, long imid);
}
