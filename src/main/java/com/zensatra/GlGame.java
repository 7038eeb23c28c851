/*
 * Hosts the game in a landscape, full-screen Activity: a GLSurfaceView drawn by EAGLRender, with a
 * FrameLayout overlay above it for EditTexts and one reused WebView. Game calls can arrive on any
 * thread and are posted to the UI thread through ui(), which drops them once the Activity is
 * destroyed. User answers from dialogs, progress cancels and shakes go back through
 * GamePlayState.runOnGLThread. Touch and key input go straight to the renderer, and Back becomes a
 * quit request on the GL thread. Battery and accelerometer listeners are switched on when asked
 * and released in onDestroy.
 */
package com.zensatra;

import access.SDKOpen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvanex.tt.sdk.openapi.ITTApi;
import com.renvanex.tt.sdk.openapi.TTApiFactory;
import com.renvanex.tt.sdk.openapi.TTSdkCallback;

import constant.Define;
import constant.enums.Qudao;

import game.app.AlienData;
import game.app.GamePlayState;

import java.util.ArrayList;

import push.LocationPushService;

import system.CLog;
import system.Platform;

/**
 * The Activity Android starts: a GL surface driven by EAGLRender, with an overlay above it for the
 * EditTexts and the WebView the game asks for. It serves GamePlayState's dialogs and views on the
 * UI thread and hands their results back to the GL thread.
 */
public class GlGame extends Activity {
	/**
	 * Action of the broadcast sent once from onCreate; setPackage limits delivery to this app.
	 */
	private static final String ACTION_SAVE_CUR_TIME = "com.zensatra.push.saveCurTime";
	/** Change of x+y+z per ms, times 10000, above which a movement counts as a shake. */
	private static final int SHAKE_THRESHOLD = 2000;

	/**
	 * Static so that getBattery works without an instance; it stays 100 until the first battery
	 * broadcast arrives.
	 */
	private static int batteryPercent = 100;

	private GLSurfaceView glView;
	EAGLRender render;
	private FrameLayout overlay;
	private WebView webView;
	private ProgressDialog progress;
	private final Handler handler = new Handler();
	/**
	 * Set by quitApp; onDestroy then kills the process.
	 */
	private boolean isQuit;

	private SensorManager sensorManager;
	private boolean isAccelerometerEnabled;
	/**
	 * Time of the last accepted accelerometer sample. It is reset to 0 when the sensor is enabled.
	 */
	private long lastSensorTime;
	/**
	 * Readings of the last accepted sample, subtracted from the next one to get the change.
	 */
	private float lastX, lastY, lastZ;
	private boolean isBatteryMonitor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that static helpers such as getPhoneSignal and getWifiSignal can reach a
		// Context through Platform.getApplication().
		Platform.setApplication(this);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		if (getIntent().getExtras() != null)
			AlienData.loadAlienData(getIntent().getExtras());
		if (Define.currentQuDao == Qudao.OPPO)
			SDKOpen.getInstance().initSDKOPPO(this);

		glView = new GLSurfaceView(this);
		render = new EAGLRender(glView);
		glView.setRenderer(render);
		overlay = new FrameLayout(this);
		// The overlay is added second, so its children lie above the GL view.
		FrameLayout root = new FrameLayout(this);
		root.addView(glView);
		root.addView(overlay);
		setContentView(root);

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		startService(new Intent(this, LocationPushService.class));
		Intent save = new Intent(ACTION_SAVE_CUR_TIME);
		save.setPackage(getPackageName());
		sendBroadcast(save);

		if (Define.isTTVersion)
			loginTT();
	}

	/** TT builds: the TT sign-in gives the TT id and token the splash screen waits for. */
	private void loginTT() {
		// Creates the API instance that TTApiFactory.getTTAPI later returns, for example to
		// SnsCreateModule.
		ITTApi api = TTApiFactory.createTTAPI(this, Define.TT_APPID_ZENSATRA);
		boolean started = api.getTokenShowTTLogin(new TTSdkCallback() {
			public void callBack(int errcode, long token, long imid) {
				CLog.i("TT login errcode = " + errcode);
				// On success the TT id and the token become the game's login name and password as
				// decimal strings. Any failure, including 5 for a cancelled sign-in, ends the app.
				if (errcode == 0) {
					GamePlayState.username = String.valueOf(imid);
					GamePlayState.password = String.valueOf(token);
				} else {
					quitApp();
				}
			}
		}, getIntent());
		// When getTokenShowTTLogin reports that it did not start, downloadTTApp is called instead.
		if (!started)
			api.downloadTTApp();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The surface and the renderer pause and resume in step with the Activity.
		glView.onPause();
		render.onPause();
		SDKOpen.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
		render.onResume();
		SDKOpen.getInstance().onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Listeners this Activity registered are released here; a receiver left registered leaks
		// the Activity.
		if (isAccelerometerEnabled) {
			isAccelerometerEnabled = false;
			sensorManager.unregisterListener(shakeListener);
		}
		if (isBatteryMonitor) {
			isBatteryMonitor = false;
			unregisterReceiver(batteryReceiver);
		}
		render.onDestroy();
		super.onDestroy();
		// Only after quitApp; a plain finish leaves the process running.
		if (isQuit)
			android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the masked action and whole-pixel coordinates reach the renderer, so the pointer
		// index bits are dropped.
		render.onTouch(event.getAction() & MotionEvent.ACTION_MASK, (int) event.getX(), (int) event.getY());
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches the default finish; the game decides on the GL thread whether to
		// quit. onKeyUp swallows Back too.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			runOnGLThread(new Runnable() {
				public void run() {
					render.askForQuit();
				}
			});
			return true;
		}
		// Other keys go to the renderer first and then to the default handling, whose result is
		// returned.
		render.onKeyEvent(event);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		render.onKeyEvent(event);
		return super.onKeyUp(keyCode, event);
	}

	/** Runs r on the GL thread, once the game state exists. */
	private void runOnGLThread(Runnable r) {
		GamePlayState gps = render.mpState;
		// Before EAGLRender has built its GamePlayState, the runnable is dropped, so an early Back
		// press does nothing.
		if (gps != null)
			gps.runOnGLThread(r);
	}

	// ------------------------------------------------------------ dialogs

	public void showMessage(final String title, final String text, final int delaySeconds) {
		ui(new Runnable() {
			public void run() {
				AlertDialog.Builder b = new AlertDialog.Builder(GlGame.this);
				if (title != null)
					b.setTitle(title);
				final AlertDialog d = b.setMessage(text).setPositiveButton("确定", null).create();
				d.show();
				// A positive delay closes the dialog by itself: 3 gives 3000 ms. A delay of 0 or
				// less leaves the dialog open until OK is pressed.
				if (delaySeconds > 0) {
					handler.postDelayed(new Runnable() {
						public void run() {
							// The user may already have closed it.
							if (d.isShowing())
								d.dismiss();
						}
					}, delaySeconds * 1000L);
				}
			}
		});
	}

	public void showDialog(final String title, final String text, final String okText, final String cancelText,
			final byte dialogId) {
		ui(new Runnable() {
			public void run() {
				AlertDialog.Builder b = new AlertDialog.Builder(GlGame.this);
				if (title != null)
					b.setTitle(title);
				b.setMessage(text);
				// A null label leaves that button out, so a dialog may have only OK, only cancel,
				// or neither.
				if (okText != null)
					b.setPositiveButton(okText, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							pressDialogButton(dialogId, true);
						}
					});
				if (cancelText != null)
					b.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							pressDialogButton(dialogId, false);
						}
					});
				// Back counts as the cancel button.
				b.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						pressDialogButton(dialogId, false);
					}
				});
				AlertDialog d = b.create();
				// Outside taps are ignored, so the dialog closes only through a button or Back,
				// and each of those is reported.
				d.setCanceledOnTouchOutside(false);
				d.show();
			}
		});
	}

	/**
	 * Called on the UI thread; the answer is queued to the GL thread, where GamePlayState runs.
	 * gps is not checked for null here.
	 */
	private void pressDialogButton(final byte dialogId, final boolean isOk) {
		final GamePlayState gps = render.mpState;
		gps.runOnGLThread(new Runnable() {
			public void run() {
				gps.pressDialogButton(dialogId, isOk);
			}
		});
	}

	public void showProgress(final String title, final String text, final boolean cancelable) {
		ui(new Runnable() {
			public void run() {
				// Only one progress dialog is kept, and a new call replaces the old dialog.
				if (progress != null)
					progress.dismiss();
				progress = new ProgressDialog(GlGame.this);
				if (title != null)
					progress.setTitle(title);
				progress.setMessage(text);
				progress.setIndeterminate(true);
				progress.setCancelable(cancelable);
				progress.setCanceledOnTouchOutside(false);
				if (cancelable) {
					progress.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// cancel() rather than dismiss(), so the cancel listener below also
							// fires for this button.
							dialog.cancel();
						}
					});
					// Reached through the button or Back; the game learns of the cancel on the GL
					// thread.
					progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							final GamePlayState gps = render.mpState;
							gps.runOnGLThread(new Runnable() {
								public void run() {
									gps.onProgressBarCanceled();
								}
							});
						}
					});
				}
				progress.show();
			}
		});
	}

	public void hideProgress() {
		ui(new Runnable() {
			public void run() {
				if (progress != null) {
					progress.dismiss();
					// Cleared so that a later showProgress or hideProgress does not touch a closed
					// dialog.
					progress = null;
				}
			}
		});
	}

	/** A list dialog of AccountView rows; showDelete shows each row's delete button. */
	public void showAccountList(final AccountView.ChoiceListListener l, final String title, final ArrayList<String> items,
			final boolean showDelete) {
		ui(new Runnable() {
			public void run() {
				AlertDialog d = new AlertDialog.Builder(GlGame.this).setTitle(title).create();
				LinearLayout ll = new LinearLayout(GlGame.this);
				ll.setOrientation(LinearLayout.VERTICAL);
				for (int i = 0; i < items.size(); i++) {
					// Adds one row per item, in list order; an empty list gives a dialog with only
					// its title.
					ll.addView(new AccountView(GlGame.this, l, d, ll, items, items.get(i), showDelete).getView());
				}
				d.setView(ll);
				d.show();
			}
		});
	}

	// ------------------------------------------------------------ views over the GL surface

	private static FrameLayout.LayoutParams rect(int x, int y, int w, int h) {
		// Places a box by its top-left corner in overlay pixels: rect(10, 20, 300, 40) puts a
		// 300x40 box at (10, 20).
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h, Gravity.LEFT | Gravity.TOP);
		lp.leftMargin = x;
		lp.topMargin = y;
		return lp;
	}

	public void addEditText(final EditText v, final int x, final int y, final int w, final int h) {
		ui(new Runnable() {
			public void run() {
				// A view can have only one parent, and addView throws otherwise. Detaching first
				// lets the game re-add an EditText that is already shown, for example to move it.
				if (v.getParent() != null)
					((ViewGroup) v.getParent()).removeView(v);
				overlay.addView(v, rect(x, y, w, h));
			}
		});
	}

	public void removeEditTexts() {
		ui(new Runnable() {
			public void run() {
				// Walks backwards so that a removal does not shift the children still to visit;
				// the WebView is kept.
				for (int i = overlay.getChildCount() - 1; i >= 0; i--) {
					if (overlay.getChildAt(i) instanceof EditText)
						overlay.removeViewAt(i);
				}
			}
		});
	}

	public void hideSoftKeyboard() {
		ui(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Any attached view's window token works here; the overlay's is used.
				imm.hideSoftInputFromWindow(overlay.getWindowToken(), 0);
			}
		});
	}

	public void showWebView(final int x, final int y, final int w, final int h, final String url) {
		ui(new Runnable() {
			public void run() {
				// The WebView is built once; later calls only move it, show it and load the new
				// URL.
				if (webView == null) {
					webView = new WebView(GlGame.this);
					// A plain WebViewClient keeps link navigation inside this WebView instead of
					// handing it to a browser.
					webView.setWebViewClient(new WebViewClient());
					webView.setOnKeyListener(new View.OnKeyListener() {
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							// Back is consumed and only raises GamePlayState.isWebPageExit on key
							// up, leaving the close to the game; other keys go to the page.
							if (keyCode != KeyEvent.KEYCODE_BACK)
								return false;
							if (event.getAction() == KeyEvent.ACTION_UP)
								GamePlayState.isWebPageExit = true;
							return true;
						}
					});
					overlay.addView(webView, rect(x, y, w, h));
				} else {
					webView.setLayoutParams(rect(x, y, w, h));
					webView.setVisibility(View.VISIBLE);
				}
				webView.loadUrl(url);
				webView.requestFocus();
			}
		});
	}

	public void loadWebView(final String url) {
		ui(new Runnable() {
			public void run() {
				// Does nothing until showWebView has created the view.
				if (webView != null) {
					webView.setVisibility(View.VISIBLE);
					webView.loadUrl(url);
				}
			}
		});
	}

	public void hideWebView() {
		ui(new Runnable() {
			public void run() {
				// GONE hides the view but keeps it, and its page, for the next showWebView or
				// loadWebView.
				if (webView != null)
					webView.setVisibility(View.GONE);
			}
		});
	}

	/** Runs r on the UI thread, unless this Activity has ended by then. */
	private void ui(final Runnable r) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Runnables queued just before the Activity ended are skipped, because showing a
				// dialog for a destroyed Activity throws.
				if (!isDestroyed())
					r.run();
			}
		});
	}

	/** Ends the program: the process goes with the Activity (onDestroy). */
	public void quitApp() {
		ui(new Runnable() {
			public void run() {
				// The flag is set before finish, so the onDestroy that follows kills the process.
				isQuit = true;
				finish();
			}
		});
	}

	// ------------------------------------------------------------ battery, signal, accelerometer

	/** Battery charge in percent, as the battery monitor last heard it. */
	public static int getBattery() {
		return batteryPercent;
	}

	/** Mobile signal level 1 (weakest) .. 5. */
	public static int getPhoneSignal() {
		TelephonyManager tm = (TelephonyManager) Platform.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		SignalStrength s = tm.getSignalStrength();
		// getLevel gives 0..4, so the result is 1..5; a null strength counts as the weakest level.
		return s == null ? 1 : s.getLevel() + 1;
	}

	/** Wi-Fi signal level 1 (weakest) .. 5. */
	public static int getWifiSignal() {
		WifiManager wm = (WifiManager) Platform.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// With 5 levels calculateSignalLevel gives 0..4, shifted to 1..5 to match getPhoneSignal.
		return WifiManager.calculateSignalLevel(wm.getConnectionInfo().getRssi(), 5) + 1;
	}

	private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			// EXTRA_SCALE is the full-charge level, so level 45 of scale 50 gives 90. A scale of 0
			// or less is skipped to avoid dividing by zero, and the old value stays.
			if (scale > 0)
				batteryPercent = level * 100 / scale;
		}
	};

	public void enableBatteryMonitor() {
		ui(new Runnable() {
			public void run() {
				// The flag stops a second registration and lets disableBatteryMonitor and
				// onDestroy unregister only when registered.
				if (!isBatteryMonitor) {
					isBatteryMonitor = true;
					registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
				}
			}
		});
	}

	public void disableBatteryMonitor() {
		ui(new Runnable() {
			public void run() {
				if (isBatteryMonitor) {
					isBatteryMonitor = false;
					unregisterReceiver(batteryReceiver);
				}
			}
		});
	}

	private final SensorEventListener shakeListener = new SensorEventListener() {
		public void onSensorChanged(SensorEvent event) {
			long now = System.currentTimeMillis();
			long diff = now - lastSensorTime;
			// Samples closer than Define.SENSORUPDATEINTERVAL ms to the last accepted one are
			// ignored.
			if (diff < Define.SENSORUPDATEINTERVAL)
				return;
			lastSensorTime = now;
			float x = event.values[0], y = event.values[1], z = event.values[2];
			// Change of the summed axes per ms, times 10000. A sum moving by 5 over 20 ms gives 5
			// / 20 * 10000 = 2500, which is above SHAKE_THRESHOLD and so counts as a shake.
			float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diff * 10000;
			// The new reading becomes the reference whether or not it was a shake.
			lastX = x;
			lastY = y;
			lastZ = z;
			if (speed > SHAKE_THRESHOLD) {
				final GamePlayState gps = render.mpState;
				if (gps != null) {
					gps.runOnGLThread(new Runnable() {
						public void run() {
							// Without a current game screen the shake is ignored.
							if (gps.m_pGameState != null)
								gps.m_pGameState.didDeviceShake();
						}
					});
				}
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public void setIsAccelerometerEnabled(final boolean on) {
		ui(new Runnable() {
			public void run() {
				// Repeated calls with the same value do nothing, so the listener is never
				// registered twice.
				if (on == isAccelerometerEnabled)
					return;
				isAccelerometerEnabled = on;
				if (on) {
					// For the first sample diff is then the whole clock time, so its speed is near
					// zero and it only sets new reference readings.
					lastSensorTime = 0;
					sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
							SensorManager.SENSOR_DELAY_GAME);
				} else {
					sensorManager.unregisterListener(shakeListener);
				}
			}
		});
	}
}
