/*
 * Handles broadcasts for the reminder. The saveCurTime action stores the current time. Any other
 * action, including ACTION_CLOSE sent by LocationPushService, compares the stored time with now
 * and shows a reminder once 150 hours have passed, then stores the time again. It uses the same
 * preference file and key as the service, so both share one timestamp and a save from either one
 * resets the other's window.
 */
package push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zensatra.GlGame;
import com.zensatra.suqian.R;

import system.CLog;

public class PushAutoBroadcastReceiver extends BroadcastReceiver {
	/** LocationPushService 关闭,广播接收器接收的指令 */
	public static final String ACTION_CLOSE =  "com.zensatra.push.LocationPushService_Close";

	/** sharedPreferences 键值相关 */
	private final String SP_GD_PUSH_DATA = "zensatra_push_data";
	private final String SP_KEY_OPEN_APP_TIME = "open_app_time";
	
	/**
	 * Same value as the service's: 540,000,000 ms, or 150 hours.
	 */
	private final long warnSpaceTime = 6 * 1000 * 60 * 60 * 25;	//推送消息相邻2次间隔时间(150小时)(单位：毫秒)
	
	@Override
	public void onReceive(Context context, Intent intent) {
		CLog.e("BroadcastReceiver  onReceive intent.action = " + intent.getAction());
		if ("com.zensatra.push.saveCurTime".equals(intent.getAction())) {
			saveLastUsrLoginTime(context);
		}else {
			long temp = loadLastUsrLoginTime(context);
			// No stored time: now is taken as the start and saved, so the difference below is
			// about zero and no reminder is shown on this pass.
			if (temp == 0) {
				temp = System.currentTimeMillis();
				saveLastUsrLoginTime(context);
			}

			if (System.currentTimeMillis() - temp >= warnSpaceTime) {
				showNotification(context);
				// Saving after showing restarts the window, so the next broadcast does not repeat
				// the reminder until 150 more hours pass.
				saveLastUsrLoginTime(context);
			}
		}
	}
	
	/**
	 * 上一次用户使用应用的时间
	 */
	private void saveLastUsrLoginTime(Context context) {
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_GD_PUSH_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(SP_KEY_OPEN_APP_TIME, System.currentTimeMillis());
		editor.commit();
	}
	
	private long loadLastUsrLoginTime(Context context){
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_GD_PUSH_DATA, Context.MODE_PRIVATE);
		return sp.getLong(SP_KEY_OPEN_APP_TIME, 0);
	}
	
	private void showNotification(Context context) {
		String content ="你想成为掼神吗？为何还不行动起来！";
		
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon, context.getString(R.string.app_name),
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent();
		intent.setClass(context.getApplicationContext(), GlGame.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP); // 关键的一行，设置启动模式
											
		PendingIntent contentIntent = PendingIntent.getActivity(
				context.getApplicationContext(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context.getApplicationContext(),
				context.getString(R.string.app_name), content, contentIntent); 
		
		notification.defaults = Notification.DEFAULT_SOUND;
		// Uses the same id, 1, as the service's notification, so a new reminder replaces one still
		// on screen instead of adding a second.
		nm.notify(1, notification); // 通知一下才能生效呀
	}
}
