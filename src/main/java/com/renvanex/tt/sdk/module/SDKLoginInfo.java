/*
 * Packs a token and an id into Base64 text of a JSON object, and reads such text back.
 * getLoginInfo is static and builds the text, while parseLoginInfo fills uToken and uImid on the
 * instance it is called on.
 */
package com.renvanex.tt.sdk.module;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKLoginInfo {

	public long uToken;
	public long uImid;
	
	public static String getLoginInfo(long uToken, long uImid) {
		String retStr = "";
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("uToken", uToken);
			jsonObj.put("uImid", uImid);
		} catch (JSONException e) {
		}
		
		String tmpStr = jsonObj.toString();
		if(!TextUtils.isEmpty(tmpStr)) {
			// Both directions use the platform default charset, so text made by getLoginInfo
			// decodes back to the same JSON.
			byte[] buffer = tmpStr.getBytes();
			if(buffer != null && buffer.length != 0) {
				try {
					retStr = Base64.encodeToString(buffer, Base64.NO_WRAP);
				} catch (Exception e) {
					retStr = null;
				}
			}
		}
		return retStr;
	}
	
	public boolean parseLoginInfo(String strLoginInfo) {
		boolean bRet = false;
		byte[] buffer = null;
		try {
		    // A decode exception leaves buffer null, so the method returns false and leaves the
		    // fields unchanged.
		    buffer = Base64.decode(strLoginInfo, Base64.NO_WRAP);
		} catch (Exception ex) {}
	    
		if(buffer == null) {
			return bRet;
		}
		
        String strJson = new String(buffer);
        if(TextUtils.isEmpty(strJson)) {
        	return bRet;
        }
        
		try {
			JSONObject jsonObj = new JSONObject(strJson);
			// optLong yields 0 for a missing key, so valid JSON without these keys still returns
			// true with zeroed fields.
			this.uToken = jsonObj.optLong("uToken");
			this.uImid = jsonObj.optLong("uImid");
			bRet = true;
		} catch (JSONException e) {
		}
		return bRet;
	}
}
