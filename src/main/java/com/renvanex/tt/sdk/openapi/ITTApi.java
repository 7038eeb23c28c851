package com.renvanex.tt.sdk.openapi;

import android.content.Intent;
import android.graphics.Bitmap;

public interface ITTApi {
    
    /**
     * @return true if a TT client is installed
     */
    public boolean isTTAppInstalled();
    
    /**
     * @return true if the installed TT client supports the token API
     */
    public boolean isTTAppSupportAPI();
    
    /**
     * @return true if the installed TT client supports the SNS share API
     */
    public boolean isTTAppSupportShareSNSAPI();
    
    /**
     * @return version code of the installed TT client, 0 if none is installed
     */
	public int getTTAppVersion();
	
	/**
     * @return package name of the installed TT client, or null
     */
    public String getTTAppInstalledPacketName();
    
    /**
     * Launches the installed client. Returns false if none is installed or the launch fails.
     */
    public boolean openTTApp();
    
    /**
     * Opens a download page for the client. Returns false if no activity could be started.
     */
    public boolean downloadTTApp();

	/**
	 * Requests a token in the background; the result is delivered to the callback.
	 */ 
	public boolean getToken(TTSdkCallback callback);
    
    /**
     * Shows the TT login screen; the result is delivered to the callback.
     */
    @Deprecated
    public boolean getTokenShowTTLogin(TTSdkCallback callback);
    
    /**
     * Shows the TT login screen with the given extras; the result is delivered to the callback.
     */
    public boolean getTokenShowTTLogin(TTSdkCallback callback, Intent extras);
    
    /**
     * Returns false if req fails its own checkArgs. Otherwise the request goes to the installed
     * client.
     */
    public boolean sendReq(BaseReq req);
    
    /**
     * Finishes the event control created with this API.
     */
    public void stopTTSDKServer();

    /**
     * Posts text to SNS; the outcome is reported through onEventCreateSns with nTransaction.
     */
    public boolean createSns(String text, int nTransaction);

    /**
     * Same as createSns(String, int), with an image given as encoded bytes.
     */
    public boolean createSns(String text, byte[] imageByteData, int nTransaction);
    
    /**
     * Same as createSns(String, int), with the image compressed to JPEG first.
     */
    public boolean createSns(String text, Bitmap image, int nTransaction);
    
    /**
     * Same as createSns(String, int), with the image read from a file path.
     */
    public boolean createSns(String text, String imagePath, int nTransaction);
    
	
	/**
	 * Adds an observer to the shared event center. Pair each call with unRegisterObserver.
	 */
	public void registerObserver(IEventObserver aObserver);
	public void unRegisterObserver(IEventObserver aObserver);
}
