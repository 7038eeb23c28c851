/*
 * Stand-in for the phone that runs com.zensatra.GlGame. Robolectric hosts the Activity but runs no
 * GL thread, so start() plays that part: on a thread of its own it calls the EAGLRender GlGame
 * made, onSurfaceCreated and onSurfaceChanged (800x480, landscape) once, then onDrawFrame about 30
 * times a second. The caller's thread is Robolectric's main thread: every method here must be
 * called on it, and each one keeps the main looper running while it waits (pump()).
 * The user's side: tap, drag, back, type into the focused EditText or empty it, the open dialog's
 * buttons, a row of an open list dialog or its delete button, a shake, and screenText(): the state,
 * the open dialog, the EditTexts, the WebView's URL and page (fetched here for each load, as
 * Robolectric's WebView fetches nothing) and what the last frame drew (CGraphics' record).
 * command() runs the same as typed commands (PhoneSession reads them from standard input).
 * The phone's side: it starts each Activity of the program's own that the program asks for (the TT
 * SDK's screens; Robolectric only records them), runs the TT client app's token service when that
 * app is installed, switches the network off and on, and can keep the program's files and
 * preferences in a folder between starts (start(intent, storage)). The other start settings:
 * channelBuild (a channel's build) and ttBuild (the TT channel's build), before start; launchIntent
 * (a launch from another app).
 * An SMS the servers send is printed.
 */
package standin.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensatra.EAGLRender;
import com.zensatra.GlGame;
import com.zensatra.suqian.R;

import constant.Define;
import constant.enums.Qudao;

import game.app.GamePlayState;
import game.app.GameState;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import library.opengles.CGraphics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import standin.net.SocksProxy;
import standin.server.Accounts;
import standin.server.Rooms;
import standin.ttclient.TTClientApp;

public class Phone
{
	public static final int WIDTH = 800, HEIGHT = 480;
	private static final long FRAME_MS = 33;

	private final ActivityController<GlGame> controller;
	private final GlGame activity;
	private final EAGLRender render;
	private final Thread glThread;
	private volatile boolean running = true;
	private volatile long frames;
	private volatile Throwable glError;
	private long lastPump = System.currentTimeMillis();
	private boolean ended;
	private volatile String pageUrl, pageText;
	private int pageLoads;
	private final List<ActivityController<? extends Activity>> started = new ArrayList<ActivityController<? extends Activity>>();
	private final File storage;

	private Phone(Intent intent, File storage)
	{
		this.storage = storage;
		RuntimeEnvironment.setQualifiers("w" + WIDTH + "dp-h" + HEIGHT + "dp-land-mdpi");
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		if (sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null)
			shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// the phone's storage has room (StatFs: 4 KiB blocks), as the update download checks
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 18, 1 << 17, 1 << 17);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 18, 1 << 17, 1 << 17);
		if (storage != null)
		{
			// the program's storage is what the phone kept, and only that
			delete(RuntimeEnvironment.getApplication().getDataDir().toPath());
			copy(storage.toPath(), RuntimeEnvironment.getApplication().getDataDir().toPath());
		}
		controller = Robolectric.buildActivity(GlGame.class, intent).setup();
		activity = controller.get();
		render = (EAGLRender) field(GlGame.class, "render", activity);
		glThread = new Thread(new Runnable()
		{
			public void run()
			{
				drive();
			}
		}, "GLThread (phone stand-in)");
		glThread.setDaemon(true);
		glThread.start();
	}

	/** The network setting, then the program. Call on Robolectric's main thread (a test, or PhoneSession). */
	public static Phone start()
	{
		return start(null);
	}

	/** The same, the program started by this intent (another app's launch, with its extras). */
	public static Phone start(Intent intent)
	{
		return start(intent, null);
	}

	/** The same, the program's files and preferences kept in the folder storage between starts (null: not kept). */
	public static Phone start(Intent intent, File storage)
	{
		try
		{
			SocksProxy.start();
			standin.server.Servers.registerAll();
		} catch (IOException e)
		{
			throw new IllegalStateException("SOCKS stand-in: " + e);
		}
		return new Phone(intent, storage);
	}

	// ------------------------------------------------------------ start settings (before start())

	/** Empties the folder that keeps the program's storage: the next start is a new install. */
	public static void wipe(File storage)
	{
		delete(storage.toPath());
	}

	/** The build of channel q (constant.Define.currentQuDao as that channel's build sets it). */
	public static void channelBuild(Qudao q)
	{
		Define.currentQuDao = q;
	}

	/** The TT channel's build (constant.Define as a TT build sets it), with the TT client app installed and TT id imid signed in. */
	public static void ttBuild(long imid)
	{
		Define.isTTVersion = true;
		Define.currentQuDao = Qudao.TT;
		TTClientApp.install(RuntimeEnvironment.getApplication(), 2406, imid);
	}

	/** The launching app's part: it has logged user in (a session of the lobby stand-in) and chosen room roomid of the room list. */
	public static Intent launchIntent(String user, int roomid)
	{
		Accounts.Account a = Accounts.find(user);
		Rooms.Room r = Rooms.byId(roomid);
		if (a == null || r == null)
			throw new IllegalArgumentException("no account " + user + " or room " + roomid);
		Bundle b = new Bundle();
		b.putInt("areaid", Define.DEFAULT_AREA_ID);
		b.putString("username", user);
		b.putByteArray("session", Accounts.newSession(a).clone());
		b.putString("roomname", r.name);
		b.putInt("roomid", r.roomid);
		b.putString("ip", r.host);
		b.putInt("port", r.port);
		b.putInt("maxplayer", r.maxplayers);
		b.putInt("tablecnt", r.tablecnt);
		b.putInt("chaircnt", r.tablechaircnt);
		b.putInt("tablestyle", 1);
		b.putInt("playtype", 1);
		b.putInt("roommode", r.roommode);
		b.putString("roomrule", Rooms.rule(r));
		return new Intent(Intent.ACTION_MAIN).putExtras(b);
	}

	/** Copies the folder from (if there is one) into to, over what is there. */
	private static void copy(Path from, Path to)
	{
		try (Stream<Path> all = Files.isDirectory(from) ? Files.walk(from) : Stream.<Path>empty())
		{
			Files.createDirectories(to);
			for (Path p : (Iterable<Path>) all::iterator)
			{
				Path q = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(q);
				else
					Files.copy(p, q, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e)
		{
			throw new IllegalStateException("phone storage: " + e);
		}
	}

	private static void delete(Path dir)
	{
		if (!Files.exists(dir))
			return;
		try (Stream<Path> all = Files.walk(dir))
		{
			for (Path p : (Iterable<Path>) all.sorted(Comparator.reverseOrder())::iterator)
				Files.delete(p);
		} catch (IOException e)
		{
			throw new IllegalStateException("phone storage: " + e);
		}
	}

	private void drive()
	{
		try
		{
			render.onSurfaceCreated(null, null);
			render.onSurfaceChanged(null, WIDTH, HEIGHT);
			while (running)
			{
				long t0 = System.currentTimeMillis();
				render.onDrawFrame(null);
				frames++;
				long left = FRAME_MS - (System.currentTimeMillis() - t0);
				if (left > 0)
					Thread.sleep(left);
			}
		} catch (InterruptedException e)
		{
		} catch (Throwable t)
		{
			glError = t;
			t.printStackTrace();
		}
	}

	private static void setField(Class<?> c, String name, Object o, Object value)
	{
		try
		{
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static Object field(Class<?> c, String name, Object o)
	{
		try
		{
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------ what the phone shows

	public GlGame activity()
	{
		return activity;
	}

	/** The game's controller, once the first frame has made it (else null). */
	public GamePlayState game()
	{
		return (GamePlayState) field(EAGLRender.class, "mpState", render);
	}

	/** The current screen, or null. */
	public GameState screen()
	{
		GamePlayState g = game();
		return g == null ? null : g.m_pGameState;
	}

	/** The current state number (LoginConst), -1 before the first. */
	public int state()
	{
		GameState s = screen();
		return s == null ? -1 : s.getState();
	}

	public long frames()
	{
		return frames;
	}

	/** True once the program has ended (quit, or the Activity finished). */
	public boolean isEnded()
	{
		return ended || activity.isFinishing();
	}

	/** The dialog on top (message, two-button, progress or list), or null. */
	public Dialog dialog()
	{
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
		{
			if (shown.get(i).isShowing())
				return shown.get(i);
		}
		return null;
	}

	/** The EditTexts over the GL surface, in the order they were added. */
	public List<EditText> editTexts()
	{
		List<EditText> l = new ArrayList<EditText>();
		collect(activity.getWindow().getDecorView(), EditText.class, l);
		return l;
	}

	public WebView webView()
	{
		List<WebView> l = new ArrayList<WebView>();
		collect(activity.getWindow().getDecorView(), WebView.class, l);
		return l.isEmpty() || !l.get(0).isShown() ? null : l.get(0);
	}

	/** The text of the page the WebView shows (tags left out), once loaded; else null. */
	public String webPage()
	{
		return pageText;
	}

	/** The number of pages the WebView has loaded (a reload of the same page counts too). */
	public int pageLoads()
	{
		return pageLoads;
	}

	/** Robolectric's WebView fetches nothing: for each URL the program loads into it, fetch the page as the browser would. */
	private void loadPage()
	{
		WebView w = webView();
		final String url = w == null ? null : shadowOf(w).getLastLoadedUrl();
		if (url == null)
			return;
		// taken: the shadow's last loaded URL is set again by the program's next loadUrl, the same URL too
		setField(ShadowWebView.class, "lastUrl", shadowOf(w), null);
		pageUrl = url;
		pageText = null;
		pageLoads++;
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					java.net.URLConnection c = new java.net.URL(url).openConnection();
					c.setConnectTimeout(5000);
					c.setReadTimeout(5000);
					String html = new String(c.getInputStream().readAllBytes(), "UTF-8");
					if (url.equals(pageUrl))
						pageText = html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
				} catch (IOException e)
				{
					if (url.equals(pageUrl))
						pageText = "(" + e + ")";
				}
			}
		}, "WebView page (phone stand-in)");
		t.setDaemon(true);
		t.start();
	}

	/** The strings the last complete frame drew. */
	public List<CGraphics.DrawnString> strings()
	{
		return CGraphics.Instance().getLastFrameStrings();
	}

	/** The texture ids the last complete frame drew. */
	public List<CGraphics.DrawnImage> images()
	{
		return CGraphics.Instance().getLastFrameImages();
	}

	/** True when the last frame drew a string containing text. */
	public boolean shows(String text)
	{
		for (CGraphics.DrawnString s : strings())
		{
			if (s.text.contains(text))
				return true;
		}
		return false;
	}

	/** The texts of the open dialog: title, message, rows, buttons, in the order they stand. */
	public List<String> dialogTexts()
	{
		List<String> texts = new ArrayList<String>();
		Dialog d = dialog();
		if (d != null)
		{
			List<TextView> l = new ArrayList<TextView>();
			collect(d.getWindow().getDecorView(), TextView.class, l);
			for (TextView t : l)
			{
				if (t.isShown() && t.getText().length() > 0)
					texts.add(t instanceof Button ? "[" + t.getText() + "]" : t.getText().toString());
			}
		}
		return texts;
	}

	private static <T> void collect(View v, Class<T> type, List<T> out)
	{
		if (type.isInstance(v))
			out.add(type.cast(v));
		if (v instanceof ViewGroup && !(v instanceof WebView))
		{
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				collect(g.getChildAt(i), type, out);
		}
	}

	private List<TextView> listRows(Dialog d)
	{
		List<TextView> l = new ArrayList<TextView>();
		collect(d.getWindow().getDecorView(), TextView.class, l);
		List<TextView> rows = new ArrayList<TextView>();
		for (TextView t : l)
		{
			if (t.getId() == R.id.LoginAccountText)
				rows.add(t);
		}
		return rows;
	}

	private static String rect(View v)
	{
		if (v.getLayoutParams() instanceof FrameLayout.LayoutParams)
		{
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
			return lp.leftMargin + "," + lp.topMargin + " " + lp.width + "x" + lp.height;
		}
		return v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight();
	}

	/** What `screen` prints. */
	public String screenText()
	{
		pump();
		StringBuilder sb = new StringBuilder();
		GameState s = screen();
		sb.append("state ").append(state()).append(' ').append(s == null ? "-" : s.getClass().getSimpleName())
				.append("   (frame ").append(frames).append(")");
		if (front() != activity)
			sb.append("   in front: ").append(front().getClass().getSimpleName());
		sb.append(SocksProxy.isOnline() ? "\n" : "   network off\n");
		Dialog d = dialog();
		if (d != null)
		{
			List<TextView> rows = listRows(d);
			String kind = d instanceof ProgressDialog ? "progress" : rows.isEmpty() ? "dialog" : "list";
			sb.append(kind).append(':');
			for (String t : dialogTexts())
				sb.append("  ").append(t);
			sb.append('\n');
			for (int i = 0; i < rows.size(); i++)
				sb.append("  row ").append(i + 1).append(": ").append(rows.get(i).getText()).append('\n');
		}
		List<EditText> edits = editTexts();
		for (int i = 0; i < edits.size(); i++)
		{
			EditText e = edits.get(i);
			sb.append("edit ").append(i + 1).append(" at ").append(rect(e)).append(": \"").append(e.getText()).append('"');
			if (e.getHint() != null)
				sb.append(" hint \"").append(e.getHint()).append('"');
			if (e.isFocused())
				sb.append(" (focused)");
			sb.append('\n');
		}
		WebView w = webView();
		if (w != null)
			sb.append("webview at ").append(rect(w)).append(", load ").append(pageLoads).append(": ").append(w.getUrl()).append('\n');
		if (w != null && pageText != null)
			sb.append("page: ").append(pageText).append('\n');
		sb.append("drawn text:\n");
		for (CGraphics.DrawnString t : strings())
			sb.append("  ").append(t).append('\n');
		sb.append("drawn images:");
		int n = 0;
		for (CGraphics.DrawnImage im : images())
			sb.append(n++ % 6 == 0 ? "\n  " : "   ").append(im);
		sb.append('\n');
		if (glError != null)
			sb.append("GL thread stopped: ").append(glError).append('\n');
		return sb.toString();
	}

	// ------------------------------------------------------------ time

	/** Runs what is due on the main looper, with Robolectric's clock following the real one. */
	public void pump()
	{
		long now = System.currentTimeMillis();
		long d = Math.max(now - lastPump, 0);
		lastPump = now;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(d));
		startActivities();
		TTClientApp.serve(RuntimeEnvironment.getApplication());
		loadPage();
		if (glError != null)
			throw new IllegalStateException("GL thread stopped", glError);
	}

	/** Android's part: starts each Activity of the program's own that it asked for, and ends those finished. */
	private void startActivities()
	{
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		for (Intent i; (i = app.peekNextStartedActivity()) != null && i.getComponent() != null
				&& i.getComponent().getPackageName().equals(activity.getPackageName());)
		{
			app.getNextStartedActivity();
			try
			{
				started.add(Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup());
			} catch (ClassNotFoundException e)
			{
				throw new IllegalStateException(e);
			}
		}
		for (int i = started.size() - 1; i >= 0; i--)
		{
			if (started.get(i).get().isFinishing())
				started.remove(i).pause().stop().destroy();
		}
	}

	/** The Activity in front: the last one started and not finished, else GlGame. */
	public Activity front()
	{
		return started.isEmpty() ? activity : started.get(started.size() - 1).get();
	}

	/** Waits n frames, the main looper running. */
	public void waitFrames(int n)
	{
		final long until = frames + n;
		waitUntil(new BooleanSupplier()
		{
			public boolean getAsBoolean()
			{
				return frames >= until;
			}
		}, n * FRAME_MS * 20 + 1000);
	}

	/** Waits until the condition holds (checked on the main thread), at most timeoutMs; returns it. */
	public boolean waitUntil(BooleanSupplier condition, long timeoutMs)
	{
		long end = System.currentTimeMillis() + timeoutMs;
		for (;;)
		{
			pump();
			if (condition.getAsBoolean())
				return true;
			if (System.currentTimeMillis() >= end || isEnded())
				return false;
			try
			{
				Thread.sleep(5);
			} catch (InterruptedException e)
			{
				return condition.getAsBoolean();
			}
		}
	}

	/** Waits until the current state is n. */
	public boolean waitForState(final int n, long timeoutMs)
	{
		return waitUntil(new BooleanSupplier()
		{
			public boolean getAsBoolean()
			{
				return state() == n;
			}
		}, timeoutMs);
	}

	// ------------------------------------------------------------ the user's side

	private void touch(int action, long downTime, int x, int y)
	{
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		front().dispatchTouchEvent(e);
		e.recycle();
	}

	private void needNoDialog()
	{
		if (dialog() != null)
			throw new IllegalStateException("a dialog is open: " + dialogTexts());
	}

	/** A finger down and up at (x, y); an EditText there takes it, else the game. */
	public void tap(int x, int y)
	{
		needNoDialog();
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, down, x, y);
		waitFrames(1);
		touch(MotionEvent.ACTION_UP, down, x, y);
		waitFrames(2);
	}

	/** A finger down at (x1, y1), moved over a few frames to (x2, y2), up. */
	public void drag(int x1, int y1, int x2, int y2)
	{
		needNoDialog();
		final int steps = 5;
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, down, x1, y1);
		for (int i = 1; i <= steps; i++)
		{
			waitFrames(1);
			touch(MotionEvent.ACTION_MOVE, down, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		}
		waitFrames(1);
		touch(MotionEvent.ACTION_UP, down, x2, y2);
		waitFrames(2);
	}

	/** The Back key: to the open dialog if there is one, else to the Activity in front (and a focused view). */
	public void back()
	{
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		Dialog d = dialog();
		if (d != null)
		{
			d.dispatchKeyEvent(down);
			d.dispatchKeyEvent(up);
		} else
		{
			front().dispatchKeyEvent(down);
			front().dispatchKeyEvent(up);
		}
		waitFrames(3);
	}

	private EditText focused()
	{
		EditText e = null;
		for (EditText t : editTexts())
		{
			if (t.isFocused())
				e = t;
		}
		if (e == null)
			throw new IllegalStateException("no EditText has the focus");
		return e;
	}

	/** Types text into the focused EditText, replacing its selection. */
	public void type(String text)
	{
		EditText e = focused();
		int a = Math.max(Math.min(e.getSelectionStart(), e.getSelectionEnd()), 0);
		int b = Math.max(Math.max(e.getSelectionStart(), e.getSelectionEnd()), 0);
		e.getText().replace(a, b, text);
		waitFrames(1);
	}

	/** Empties the focused EditText, as the keyboard's delete key held down does. */
	public void clear()
	{
		focused().getText().clear();
		waitFrames(1);
	}

	private void press(int which)
	{
		Dialog d = dialog();
		Button b = d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : null;
		if (b == null || b.getVisibility() != View.VISIBLE)
			throw new IllegalStateException("no such button; open dialog: " + dialogTexts());
		b.performClick();
		waitFrames(3);
	}

	/** The open dialog's OK (positive) button. */
	public void ok()
	{
		press(AlertDialog.BUTTON_POSITIVE);
	}

	/** The open dialog's cancel (negative) button. */
	public void cancel()
	{
		press(AlertDialog.BUTTON_NEGATIVE);
	}

	/** Touches row n (from 1) of the open list dialog. */
	public void pick(int n)
	{
		Dialog d = dialog();
		List<TextView> rows = d == null ? new ArrayList<TextView>() : listRows(d);
		if (n < 1 || n > rows.size())
			throw new IllegalStateException("no row " + n + " (" + rows.size() + " rows)");
		TextView row = rows.get(n - 1);
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0);
		row.dispatchTouchEvent(e);
		e.recycle();
		waitFrames(3);
	}

	/** Touches the delete button of row n (from 1) of the open list dialog. */
	public void delete(int n)
	{
		Dialog d = dialog();
		List<TextView> rows = d == null ? new ArrayList<TextView>() : listRows(d);
		if (n < 1 || n > rows.size())
			throw new IllegalStateException("no row " + n + " (" + rows.size() + " rows)");
		View del = ((View) rows.get(n - 1).getParent()).findViewById(R.id.LoginCancel);
		if (del == null || del.getVisibility() != View.VISIBLE)
			throw new IllegalStateException("row " + n + " has no delete button");
		del.performClick();
		waitFrames(3);
	}

	/** Shakes the phone: the accelerometer reports a rest, then a jolt 250 ms later. */
	public void shake()
	{
		SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
				.setValues(new float[] { 0f, 0f, 9.81f }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		final long until = System.currentTimeMillis() + 250;
		waitUntil(new BooleanSupplier()
		{
			public boolean getAsBoolean()
			{
				return System.currentTimeMillis() >= until;
			}
		}, 1000);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
				.setValues(new float[] { 30f, 30f, 9.81f }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		waitFrames(3);
	}

	/** The phone's network off (new links refused, open ones dropped) or on again. */
	public void network(boolean on)
	{
		SocksProxy.setOnline(on);
		waitFrames(3);
	}

	/** Ends the program as Android would: the frames stop, its Activities are paused, stopped and destroyed; the storage is kept. */
	public void quit()
	{
		if (ended)
			return;
		ended = true;
		running = false;
		try
		{
			glThread.join(5000);
		} catch (InterruptedException e)
		{
		}
		for (ActivityController<? extends Activity> c : started)
			c.pause().stop().destroy();
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		if (storage != null)
		{
			delete(storage.toPath());
			copy(RuntimeEnvironment.getApplication().getDataDir().toPath(), storage.toPath());
		}
	}

	// ------------------------------------------------------------ SMS

	private static final Map<String, String> messages = new ConcurrentHashMap<String, String>();

	/** An SMS to this number (the operator's server sends it): the phone prints it and keeps the last one. */
	public static void sms(String number, String text)
	{
		messages.put(number, text);
		System.out.println("SMS to " + number + ": " + text);
	}

	/** The last SMS to this number, or null. */
	public static String lastSms(String number)
	{
		return messages.get(number);
	}

	// ------------------------------------------------------------ typed commands

	public static final String HELP = "commands: tap X Y | drag X1 Y1 X2 Y2 | back | type TEXT | type (empties the field) | ok | cancel | pick N | delete N | shake | net off | net on | wait N | screen | quit"
			+ "\nstart settings: -Dphone.wipe (storage begins empty) | -Dphone.qudao=NAME (a channel's build, e.g. KUANSHAN) | -Dphone.tt=TTID (the TT build) | -Dphone.launch=USER@ROOMID (launched by another app)";

	/** Runs one typed command, printing to out; false once the program has ended. */
	public boolean command(String line, PrintStream out)
	{
		String[] w = line.trim().split("\\s+");
		try
		{
			switch (w[0])
			{
			case "":
				break;
			case "tap":
				tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "drag":
				drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				break;
			case "back":
				back();
				break;
			case "type":
				if (w.length == 1)
					clear();
				else
					type(line.trim().substring(4).trim());
				break;
			case "ok":
				ok();
				break;
			case "cancel":
				cancel();
				break;
			case "pick":
				pick(Integer.parseInt(w[1]));
				break;
			case "delete":
				delete(Integer.parseInt(w[1]));
				break;
			case "shake":
				shake();
				break;
			case "net":
				if (!w[1].equals("on") && !w[1].equals("off"))
					throw new IllegalArgumentException("net on | net off");
				network(w[1].equals("on"));
				break;
			case "wait":
				waitFrames(Integer.parseInt(w[1]));
				break;
			case "screen":
				out.print(screenText());
				break;
			case "quit":
				quit();
				break;
			default:
				out.println(HELP);
			}
		} catch (IllegalStateException e)
		{
			out.println("! " + e.getMessage());
			if (glError != null)
			{
				quit();
				return false;
			}
		} catch (RuntimeException e)
		{
			out.println("! " + e + "\n" + HELP);
		}
		if (isEnded())
		{
			quit();
			out.println("the program has ended");
			return false;
		}
		return true;
	}
}
