package system;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Screen and scale values, the running Activity and what the device tells about itself.
 *
 * The layout is designed for an 800x480 screen (Config_Width x Config_Height). The other fields
 * start at that design screen with scale 1 and are overwritten by EAGLRender.onSurfaceChanged;
 * textScale by NativeInit.nativeResize. ScaleXY reads these once, on its first use, so they must be
 * set before the first Component is built.
 */
public class Platform {
	public static int Config_Width = 800, Config_Height = 480;
	public static int screenWidth = 800, screenHeight = 480;
	public static float globalHScale = 1f, globalVScale = 1f, globalMinScale = 1f, globalMaxScale = 1f;
	public static int scaleNumerator = 1, scaleDenominator = 1;
	/** Scale of text against the design screen. */
	public static float textScale = 1f;

	private static Activity application;

	public static Activity getApplication() {
		return application;
	}

	public static void setApplication(Activity a) {
		application = a;
	}

	/** The package name. */
	public static String getCurrentAPKName() {
		return application.getPackageName();
	}

	/** Path of the installed apk of a package, or null when there is none. */
	public static String getAPKPath(String apkName) {
		try {
			return application.getPackageManager().getApplicationInfo(apkName, 0).sourceDir;
		} catch (Exception e) {
			CLog.e("getAPKPath " + apkName + " : " + e);
			return null;
		}
	}

	/** versionName of the app. */
	public static String getCurrentVersion() {
		try {
			return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
		} catch (Exception e) {
			CLog.e("getCurrentVersion : " + e);
			return null;
		}
	}

	/** The Android release, e.g. "15". */
	public static String getAndroidFrimwareVersion() {
		return Build.VERSION.RELEASE;
	}

	/** The Android SDK level, e.g. "35". */
	public static String getAndroidOSVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/** The OS version as the login messages send it: "Android" and the SDK level. */
	public static String getOSVersion(String androidVersion) {
		return "Android" + androidVersion;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/** The device id; where the telephony service refuses it or has none, fifteen zeros. */
	public static String getIMEIString() {
		String id = null;
		try {
			id = ((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			CLog.e("getIMEIString : " + e);
		}
		return id != null ? id : "000000000000000";
	}

	/** The Wi-Fi MAC address as Android reports it. */
	public static String getMacString() {
		WifiManager wm = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wm.getConnectionInfo().getMacAddress();
	}

	/**
	 * The SIM's carrier: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none or another.
	 */
	public static int getSP() {
		String op = ((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		if (op == null)
			return 0;
		if (op.equals("46000") || op.equals("46002") || op.equals("46007"))
			return 1;
		if (op.equals("46001") || op.equals("46006"))
			return 2;
		if (op.equals("46003") || op.equals("46005") || op.equals("46011"))
			return 3;
		return 0;
	}
}
