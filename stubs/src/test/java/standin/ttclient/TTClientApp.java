/*
 * Stand-in for the TT client app, another program on the phone (package com.renvanex.tt). It holds
 * the TT user signed in on the phone (a numeric TT id, "imid") and hands out a token per game (per
 * app id, which the SDK sends as "tokentype").
 * - install() puts the client into Robolectric's package manager with a version code (the SDK wants
 *   2320 or later for the token API, 2406 for SNS) and its token service.
 * - serve() plays the system's part of starting that service for each "tt.intent.action.tokenforce"
 *   request the game sent (Robolectric only records started services); the service answers with a
 *   broadcast of the same action carrying "tokentype", int "errcode" (0, or 1 when no user is signed
 *   in), long "token" and long "imid", which the SDK's TTSdkEventControl receives.
 * - launchInfo() is the "logininfo" extra the client puts into a game it launches.
 * - isIssued() tells a server stand-in whether a token is one this client handed out.
 */
package standin.ttclient;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.renvanex.tt.sdk.module.SDKLoginInfo;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

public class TTClientApp extends Service {

	public static final String PACKAGE = "com.renvanex.tt";
	public static final String ACTION_TOKEN = "tt.intent.action.tokenforce";

	private static long userImid;
	private static final Map<Integer, Long> tokens = new HashMap<Integer, Long>();
	private static final Set<Intent> answered = Collections.newSetFromMap(new IdentityHashMap<Intent, Boolean>());
	private static final SecureRandom random = new SecureRandom();

	/** Installs the client with the given version; imid is the signed-in user (0: nobody). */
	public static synchronized void install(Application app, int versionCode, long imid) {
		PackageInfo info = new PackageInfo();
		info.packageName = PACKAGE;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName service = new ComponentName(PACKAGE, TTClientApp.class.getName());
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
		shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(ACTION_TOKEN));
		userImid = imid;
		tokens.clear();
		answered.clear();
	}

	/** Runs the token service for every request sent to this client not yet answered; returns how many. */
	public static int serve(Application app) {
		int n = 0;
		for (Intent request : shadowOf(app).getAllStartedServices()) {
			if (PACKAGE.equals(request.getPackage()) && ACTION_TOKEN.equals(request.getAction()) && answered.add(request)) {
				Robolectric.buildService(TTClientApp.class, request).create().startCommand(0, ++n).destroy();
			}
		}
		return n;
	}

	public static synchronized String launchInfo(int appId) {
		return SDKLoginInfo.getLoginInfo(tokenFor(appId), userImid);
	}

	public static synchronized boolean isIssued(int appId, long imid, long token) {
		return imid != 0 && imid == userImid && tokens.containsKey(appId) && tokens.get(appId) == token;
	}

	private static long tokenFor(int appId) {
		Long token = tokens.get(appId);
		while (token == null || token == 0) {
			token = random.nextLong() >>> 1;
		}
		tokens.put(appId, token);
		return token;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int appId = intent.getIntExtra("tokentype", 0);
		Intent reply = new Intent(ACTION_TOKEN);
		reply.putExtra("tokentype", appId);
		synchronized (TTClientApp.class) {
			if (userImid == 0) {
				reply.putExtra("errcode", 1);
			} else {
				reply.putExtra("errcode", 0);
				reply.putExtra("token", tokenFor(appId));
				reply.putExtra("imid", userImid);
			}
		}
		sendBroadcast(reply);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
