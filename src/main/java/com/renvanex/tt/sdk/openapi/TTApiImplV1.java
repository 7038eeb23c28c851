/*
 * Exposes an installed client app through ITTApi. Version checks read package info, token requests
 * either start the client's service or open TTSDKLoginActivity, and SNS posts go to
 * SnsCreateModule. The constructor hands the app id and context to TTGameInfo's static setters,
 * and later calls read them back through TTGameInfo. Callbacks wait in mEventControl until the
 * client answers. getToken stores its callback keyed by the action string, and the login calls set
 * a separate login callback. stopTTSDKServer shuts that control down.
 */
package com.renvanex.tt.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.renvanex.tt.sdk.module.TTGameInfo;
import com.renvanex.tt.sdk.module.TTMessageAct;
import com.renvanex.tt.sdk.module.TTSDKConfig;
import com.renvanex.tt.sdk.module.TTSdkEventControl;
import com.renvanex.tt.sdk.module.TTUIEvent;
import com.renvanex.tt.sdk.module.TTUIEventCenter;
import com.renvanex.tt.sdk.ui.TTSDKLoginActivity;
import com.renvanex.tt.sdk.util.TTLog;
import com.renvanex.tt.sns.SnsCreateModule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Works with whichever of two client packages is installed. "com.snda.tt" is always checked before
 * "com.renvanex.tt", so with both present the first one is used. Most calls return false when
 * mContext is null.
 */
public class TTApiImplV1 implements ITTApi {

    /**
     * Created in the constructor, so it is non-null for the whole life of the object.
     */
    private TTSdkEventControl mEventControl = null;
    private Context mContext = null;
 
    static private final String TAG = "TTApiImplV1";

    /**
     * The app id and context go into TTGameInfo before anything else runs, because getToken, the
     * login calls, sendReq and createSns all read them from there rather than from this object.
     */
    public TTApiImplV1(Context context, int nAppId) {
        mContext = context;

        TTGameInfo.setAppId(nAppId);
        TTGameInfo.setContext(context);
        mEventControl = new TTSdkEventControl(context);
        TTSDKConfig.init(mContext);
        TTLog.d(TAG, "nAppId = " + nAppId);
    } // public TTApiImplV1(Context context, int nAppId)

    // Package info of the "com.snda.tt" client, or null if not installed
    private PackageInfo getSndaTTAppInfo() {
        // A null context reports the package as absent instead of throwing, so the install and
        // version checks just answer no.
        if(mContext == null) {
            return null;
        }
        
        PackageManager packManager  = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packManager.getPackageInfo("com.snda.tt", 0);
        } catch (PackageManager.NameNotFoundException ex) {}
        return packageInfo;
    }

    // Package info of the "com.renvanex.tt" client, or null if not installed
    private PackageInfo getBfTTAppInfo() {
        if(mContext == null) {
            return null;
        }
        
        PackageManager packManager  = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packManager.getPackageInfo("com.renvanex.tt", 0);
        } catch (PackageManager.NameNotFoundException ex) {}
        return packageInfo;
    }

    @Override
    public boolean isTTAppInstalled() {
        // The check short-circuits, so the second lookup only runs when "com.snda.tt" is missing.
        return getSndaTTAppInfo() != null || getBfTTAppInfo() != null;
    } // public boolean isTTAppInstalled()

    // The token API needs client version 2320 or later
    @Override
    public boolean isTTAppSupportAPI() {
        // A client with version code 2319 gives false. With no client installed the version is 0,
        // which also gives false.
        return getTTAppVersion() >= 2320;
    } // public boolean isTTAppSupportAPI()
    
    @Override
    public boolean isTTAppSupportShareSNSAPI() {
        // The SNS share API needs version 2406 or later. Any client passing this check also passes
        // isTTAppSupportAPI.
        return getTTAppVersion() >= 2406;
    }

    // Version code of the installed client, 0 if none is installed
    @Override
    public int getTTAppVersion() {
        // The lookup order matches getTTAppInstalledPacketName, so the version and the package
        // name always describe the same client. With both installed, "com.snda.tt" decides even if
        // the other is newer.
        PackageInfo packageInfo = getSndaTTAppInfo();
        if(packageInfo != null) {
            return packageInfo.versionCode;
        }   
        
        packageInfo = getBfTTAppInfo();
        if(packageInfo != null) {
            return packageInfo.versionCode;
        }
        
        return 0;
    }

    @Override
    public String getTTAppInstalledPacketName() {
        // Returns null with no client installed. getToken and sendReq pass this value straight
        // into their intents and messages.
        PackageInfo packageInfo = getSndaTTAppInfo();
        if(packageInfo != null) {
            return "com.snda.tt";
        }
        
        packageInfo = getBfTTAppInfo();
        if(packageInfo != null) {
            return "com.renvanex.tt";
        }
        
        return null;
    }
    
    @Override
    public boolean openTTApp() {
        if(mContext == null) {
            return false;
        }
        
        if(getSndaTTAppInfo() != null) {
            try {
               // Any exception while building or starting the launch intent makes the call return
               // false.
               Intent mainIntent = new Intent(mContext.getPackageManager().getLaunchIntentForPackage("com.snda.tt"));
               mContext.startActivity(mainIntent); 
            } catch(Exception ex) {
                return false;
            }
        } else if(getBfTTAppInfo() != null) {
            try {
                Intent mainIntent = new Intent(mContext.getPackageManager().getLaunchIntentForPackage("com.renvanex.tt"));
                mContext.startActivity(mainIntent);
            } catch(Exception ex) {
                return false;
            }
        } else {
            return false;
        }
        
        return true;
    }
    
    @Override
    public boolean downloadTTApp() {
        if(mContext == null) {
            return false;
        }
            
        // The market page is tried only when "com.renvanex.tt" is installed. In every other case
        // the direct link below is opened.
        if(getBfTTAppInfo() != null) {
            try {
                Uri uri = Uri.parse("market://details?id=com.renvanex.tt");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(it);
                return true;
            } catch(ActivityNotFoundException ex) {
                // No market app; fall back to the direct download
            }
        }
        
        // Reached when "com.renvanex.tt" is absent or no activity handles the market link. A
        // failure here returns false.
        try {
            Intent intent = new Intent();          
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://download.example/client.apk"));
            mContext.startActivity(intent);
            return true;
        } catch(Exception ex) {
            return false;
        } 
    }
    
    @Override
    public boolean getToken(TTSdkCallback callback) {         
        if (mContext == null) {
            TTLog.e(TAG, "getToken mContext = null");
            return false;
        }

        if (callback == null) {
            TTLog.e(TAG, "getToken callback = null");
            return false;
        }

        // Passing this check means some client package was found. Because of that,
        // getTTAppInstalledPacketName below cannot return null.
        if(!isTTAppSupportAPI()) {
            TTLog.e(TAG, "getToken !isTTAppSupportAPI()");
            return false;
        }
        
        // The callback is registered before the service starts, so it is in place when the client
        // answers under this action key.
        mEventControl.getCallbacks().put("tt.intent.action.tokenforce", callback);
        Intent intent = new Intent();
        // The "tokentype" extra carries the app id from TTGameInfo.
        intent.putExtra("tokentype", TTGameInfo.getAppId());
        intent.setAction("tt.intent.action.tokenforce");
        // setPackage limits the intent to the detected client.
        intent.setPackage(getTTAppInstalledPacketName());
        mContext.startService(intent);
        return true;
    }
    

    /**
     * Behaves like the overload that takes extras, called with none.
     */
    @Override
    public boolean getTokenShowTTLogin(TTSdkCallback callback) {

        if (mContext == null) {
            TTLog.e(TAG, "getTokenShowTTLogin mContext = null");
            return false;
        }

        if (callback == null) {
            TTLog.e(TAG, "getTokenShowTTLogin callback = null");
            return false;
        }

        if(!isTTAppSupportAPI()) {
            TTLog.e(TAG, "getTokenShowTTLogin !isTTAppSupportAPI()");
            return false;
        }

        try {
            TTLog.d(TAG, "getTokenShowTTLogin m_nAppId = " + TTGameInfo.getAppId());
            // The callback is set before the activity starts, so the login screen can report back
            // to it. The activity learns the app id from the "nAppId" extra.
            mEventControl.setLoginActivityCallBack(callback);
            Intent intent = new Intent(mContext, TTSDKLoginActivity.class);
            intent.putExtra("nAppId", TTGameInfo.getAppId());
            mContext.startActivity(intent);
            return true;
        } catch (Exception ex) {
            TTLog.e(TAG, "getTokenShowTTLogin Exception = " + ex.getMessage());
            return false;
        }
    }
    
    public boolean getTokenShowTTLogin(TTSdkCallback callback, Intent extras) {
        
        if (mContext == null) {
            TTLog.e(TAG, "getTokenShowTTLogin mContext = null");
            return false;
        }

        if (callback == null) {
            TTLog.e(TAG, "getTokenShowTTLogin callback = null");
            return false;
        }

        if(!isTTAppSupportAPI()) {
            TTLog.e(TAG, "getTokenShowTTLogin !isTTAppSupportAPI()");
            return false;
        }

        try {
            TTLog.d(TAG, "getTokenShowTTLogin m_nAppId = " + TTGameInfo.getAppId());
            mEventControl.setLoginActivityCallBack(callback);
            Intent intent = new Intent(mContext, TTSDKLoginActivity.class);
            intent.putExtra("nAppId", TTGameInfo.getAppId());
            
            // Extras are merged after "nAppId", so an "nAppId" key inside extras replaces the app
            // id put above.
            if(extras != null) {
                intent.putExtras(extras);
            }
            mContext.startActivity(intent);
            return true;
        } catch (Exception ex) {
            TTLog.e(TAG, "getTokenShowTTLogin Exception = " + ex.getMessage());
            return false;
        }
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // req is dereferenced at once, so it must be non-null. A failed checkArgs returns false
        // without contacting the client.
        if(!req.checkArgs()) {
            TTLog.e(TAG, "sendReq checkArgs fail");
            return false;
        }
        
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        // The package name is null when no client is installed, and it is passed on as is.
        return TTMessageAct.sendToTT(mContext, getTTAppInstalledPacketName(), TTGameInfo.getAppId(), bundle);
    }
    
    @Override
    public void stopTTSDKServer() {
        if(null != mEventControl)
            mEventControl.finish();
    }

    @Override
    public boolean createSns(String text, int nTransaction) {

        // Each createSns overload makes the same two checks. A failure reports code 4 through
        // onEventCreateSns and returns false, so observers hear of the rejection too.
        if(!TTGameInfo.checkArgs()) {
            TTLog.e(TAG, "createSns fail, TTGameInfo checkArgs fail");
            TTUIEvent.onEventCreateSns(4, nTransaction);
            return false;
        }
        
        if(text == null || text.length() == 0) {
            TTLog.e(TAG, "createSns fail, strText is null");
            TTUIEvent.onEventCreateSns(4, nTransaction);
            return false;
        }
        
        SnsCreateModule sdkWeibo = new SnsCreateModule();
        // Null image bytes and a null path make this a text-only post. A true result only means
        // the post was handed to SnsCreateModule.
        sdkWeibo.createSdkWeibo(text, null, null, nTransaction);
        return true;
    }
    
    @Override
    public boolean createSns(String text, byte[] imageByteData, int nTransaction) {

        if(!TTGameInfo.checkArgs()) {
            TTLog.e(TAG, "createSns fail, TTGameInfo checkArgs fail");
            TTUIEvent.onEventCreateSns(4, nTransaction);
            return false;
        }
        
        if(text == null || text.length() == 0) {
            TTLog.e(TAG, "createSns fail, strText is null");
            TTUIEvent.onEventCreateSns(4, nTransaction);
            return false;
        }
        
        SnsCreateModule sdkWeibo = new SnsCreateModule();
        sdkWeibo.createSdkWeibo(text, imageByteData, null, nTransaction);
        return true;
    }

    @Override
    public boolean createSns(String text, Bitmap image, int nTransaction) {
        
        if(!TTGameInfo.checkArgs()) {
            TTLog.e(TAG, "createSns fail, TTGameInfo checkArgs fail");
            TTUIEvent.onEventCreateSns(4, nTransaction);
            return false;
        }
        
        if(text == null || text.length() == 0) {
            TTLog.e(TAG, "createSns fail, strText is null");
            TTUIEvent.onEventCreateSns(4, nTransaction);
            return false;
        }
        
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();   
        // The bitmap is encoded as JPEG at quality 85 into memory, so image must be non-null. This
        // runs only after validation passes.
        image.compress(Bitmap.CompressFormat.JPEG, 85, outStream);
        byte[] imageByteData = outStream.toByteArray();
        try {
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        SnsCreateModule sdkWeibo = new SnsCreateModule();
        sdkWeibo.createSdkWeibo(text, imageByteData, null, nTransaction);
        return true;
    }
    
	@Override
	public boolean createSns(String text, String imagePath, int nTransaction) {
		
		if(!TTGameInfo.checkArgs()) {
            TTLog.e(TAG, "createSns fail, TTGameInfo checkArgs fail");
            TTUIEvent.onEventCreateSns(4, nTransaction);
            return false;
        }
        
        if(text == null || text.length() == 0) {
            TTLog.e(TAG, "createSns fail, strText is null");
            TTUIEvent.onEventCreateSns(4, nTransaction);
            return false;
        }
        
        SnsCreateModule sdkWeibo = new SnsCreateModule();
        // The path is passed on unread, and nothing here checks that the file exists.
        sdkWeibo.createSdkWeibo(text, null, imagePath, nTransaction);
        return true;  
	}
	
	public void registerObserver(IEventObserver aObserver) {
		// Registrations live in TTUIEventCenter, not in this object.
		TTUIEventCenter.registerObserver(aObserver);
	}
	
	public void unRegisterObserver(IEventObserver aObserver) {
		TTUIEventCenter.unRegisterObserver(aObserver);
	}
}
