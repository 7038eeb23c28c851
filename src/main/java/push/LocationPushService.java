/*
 * Runs a background loop that checks a stored timestamp in shared preferences once an hour. Once
 * 150 hours have passed since that timestamp, it posts a reminder notification through the
 * main-thread handler. The timestamp is written when none exists and after each notification, so
 * each save restarts the interval. onDestroy stops the loop by clearing isThreadRun and broadcasts
 * ACTION_CLOSE, and onStartCommand returns START_STICKY whenever it receives an intent.
 */
package push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zensatra.GlGame;
import com.zensatra.suqian.R;

import system.CLog;

public class LocationPushService extends Service {
	
	/** sharedPreferences 键值相关 */
	private final String SP_GD_PUSH_DATA = "zensatra_push_data";
	private final String SP_KEY_OPEN_APP_TIME = "open_app_time";
	
	/** 消息提醒循环扫描线程 **/
	private volatile boolean isThreadRun = false;
	private final long sleepTime = 1 * 1000 * 60 * 60;	//推送消息提醒线程间隔时间（1小时）
	/**
	 * 6 × 1000 × 60 × 60 × 25 = 540,000,000 ms, which is 150 hours. The product fits in an int, so
	 * it does not overflow before it is widened to long.
	 */
	private final long warnSpaceTime = 6 * 1000 * 60 * 60 * 25;	//推送消息相邻2次间隔时间(150小时)(单位：毫秒)
	
	/**
	 * Bound to the main looper so that showNotification runs on the UI thread while the hourly
	 * check runs on the worker thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * 上一次用户使用应用的时间
	 */
	private void saveLastUsrLoginTime() {
		SharedPreferences sp = super.getSharedPreferences(SP_GD_PUSH_DATA, MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(SP_KEY_OPEN_APP_TIME, System.currentTimeMillis());
		editor.commit();
	}
	
	private long loadLastUsrLoginTime(){
		SharedPreferences sp = super.getSharedPreferences(SP_GD_PUSH_DATA, MODE_PRIVATE);
		return sp.getLong(SP_KEY_OPEN_APP_TIME, 0);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		isThreadRun = true;
		
		new Thread(new Runnable() {
			public void run() {
				while (isThreadRun) {
					final long jiluTime = loadLastUsrLoginTime();
					long temp = jiluTime;
					// A stored 0 means no time was ever saved. The current time is used and saved
					// instead, so the first reminder comes no sooner than 150 hours after this.
					if (temp == 0) {
						temp = System.currentTimeMillis();
						saveLastUsrLoginTime();
					}
					CLog.e("LocationPushService jiluTime --> " + temp);
					//距上次记录时间超过推送间隔，发一次消息。
					if (System.currentTimeMillis() - temp >= warnSpaceTime) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								showNotification();
							}
						});
					}

					// isThreadRun is checked only after this sleep, so after onDestroy the thread
					// can run for up to an hour more. An interrupt is printed and the loop goes
					// on.
					try {
						Thread.sleep(sleepTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if(intent != null)
			CLog.i("onStart()  intent --> " + intent.getAction());
		super.onStart(intent, startId);
	}

	private void showNotification() {
		String content ="你想成为掼神吗？为何还不行动起来！";
		
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon, super.getString(R.string.app_name),
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), GlGame.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP); // 关键的一行，设置启动模式
											
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(getApplicationContext(),
				super.getString(R.string.app_name), content, contentIntent); 
		notification.defaults = Notification.DEFAULT_SOUND;
		nm.notify(1, notification); // 通知一下才能生效呀
		// Saving now restarts the 150-hour window. Without it, every later hourly pass would see
		// the old time and notify again.
		saveLastUsrLoginTime();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		isThreadRun = false;
		
		Intent intent = new Intent(PushAutoBroadcastReceiver.ACTION_CLOSE);
		// The receiver treats this action like any action other than saveCurTime, so it does one
		// overdue check of its own.
		sendBroadcast(intent);	//发送服务关闭广播
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int index = super.onStartCommand(intent, flags, startId);
		if (intent != null) {
			CLog.e("onStartCommand  intent --> " + intent.getAction());
			CLog.e("onStartCommand  flags --> " + flags);
			CLog.e("onStartCommand  startId --> " + startId);
			CLog.e("onStartCommand  index --> " + index);
			// Only set when an intent is present. With a null intent, the value from super is
			// returned unchanged.
			index = Service.START_STICKY;
		}
		return index;
	}
}
