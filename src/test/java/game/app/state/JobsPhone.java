package game.app.state;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.FrameLayout;

import constant.Define;
import constant.LoginConst;
import constant.enums.Qudao;

import game.app.GamePlayState;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import library.opengles.CGraphics.DrawnImage;
import library.opengles.CGraphics.DrawnString;

import org.robolectric.shadows.ShadowDialog;

import standin.phone.Phone;
import standin.server.Accounts;
import system.sound.SoundPlayer;

import ui.PushContentPanel;

/**
 * The job tests' way to start the program: as a new process finds it (the app's statics at their
 * first values; Robolectric keeps them from test to test; its storage only what the phone kept),
 * up to the start screen, and to tap a button where the last frame drew its image.
 */
final class JobsPhone {
	/** The phone's storage for the program's files and preferences, as the start command keeps it in target/phone-data. */
	private static final File STORAGE = new File("target/phone-data-jobs");

	private JobsPhone() {
	}

	/** A new install (the stand-ins' accounts as they start), then the program. */
	static Phone install() {
		return install(Qudao.MAIN);
	}

	/** The same for a channel's build (constant.Define.currentQuDao). */
	static Phone install(Qudao channel) {
		Accounts.reset();
		Define.currentQuDao = channel;
		Phone.wipe(STORAGE);
		return start();
	}

	/** The program in a new process, through the splash to the start screen (its storage kept). */
	static Phone start() {
		freshProcess();
		Phone phone = Phone.start(null, STORAGE);
		assertTrue(phone.waitForState(LoginConst.STATE_SPLASH, 10000));
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_START_SCREEN, 20000));
		phone.waitFrames(5);
		return phone;
	}

	/** Ends the program and starts it again; the ended program's windows go with it. */
	static Phone restart(Phone phone) {
		phone.quit();
		for (Dialog d : ShadowDialog.getShownDialogs())
			d.dismiss();
		return start();
	}

	/** Taps the middle of the topmost image id the last frame drew (waiting a little for it to show). */
	static void tap(Phone phone, int id) {
		tap(phone, image(phone, id));
	}

	/** True when the image lies on the screen whole. */
	static boolean whole(DrawnImage im) {
		return im.x >= 0 && im.y >= 0 && im.x + im.w <= Phone.WIDTH && im.y + im.h <= Phone.HEIGHT;
	}

	static boolean drawn(Phone phone, int id) {
		return !images(phone, id).isEmpty();
	}

	/** Every place the last frame drew this texture, in drawing order. */
	static List<DrawnImage> images(Phone phone, int id) {
		List<DrawnImage> l = new ArrayList<DrawnImage>();
		for (DrawnImage im : phone.images())
			if (im.id == id)
				l.add(im);
		return l;
	}

	/** The last (topmost) place the last frame drew this texture; waits a little for it. */
	static DrawnImage image(Phone phone, int id) {
		phone.waitUntil(() -> drawn(phone, id), 5000);
		List<DrawnImage> l = images(phone, id);
		assertFalse("image " + id + " not drawn:\n" + phone.screenText(), l.isEmpty());
		return l.get(l.size() - 1);
	}

	static void tap(Phone phone, DrawnImage im) {
		phone.tap(im.x + im.w / 2, im.y + im.h / 2);
	}

	static void tap(Phone phone, DrawnString s) {
		phone.tap(s.x + s.w / 2, s.y + s.h / 2);
	}

	/** The first drawn string holding this text; waits for it. */
	static DrawnString text(Phone phone, String text) {
		assertTrue(phone.screenText(), waitShows(phone, text));
		for (DrawnString s : phone.strings())
			if (s.text.contains(text))
				return s;
		throw new AssertionError(text);
	}

	static boolean waitShows(Phone phone, String text) {
		return phone.waitUntil(() -> phone.shows(text), 10000);
	}

	/** Taps the middle of the field and types. */
	static void type(Phone phone, EditText e, String text) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) e.getLayoutParams();
		phone.tap(lp.leftMargin + lp.width / 2, lp.topMargin + lp.height / 2);
		phone.type(text);
	}

	/** The WebView's URL, "" when none shows. */
	static String url(Phone phone) {
		return phone.webView() == null ? "" : String.valueOf(phone.webView().getUrl());
	}

	/** The open dialog's texts once it shows text, joined. */
	static String dialog(Phone phone, final String text) {
		phone.waitUntil(() -> String.join(" ", phone.dialogTexts()).contains(text), 10000);
		return String.join(" ", phone.dialogTexts());
	}

	/** Waits for the lobby and answers "not now" to its real-name question. */
	static void inLobby(Phone phone) {
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_ROOM_LIST, 15000));
		dialog(phone, "实名认证");
		phone.cancel();
	}

	static boolean waitDialog(Phone phone, String text) {
		return phone.waitUntil(() -> phone.dialogTexts().toString().contains(text), 10000);
	}

	/** Waits for a message box with this text and closes it. */
	static void message(Phone phone, String text) {
		assertTrue(text + "\n" + phone.screenText(), waitDialog(phone, text));
		phone.ok();
	}

	/** From the program's start: player1 logs in on the start screen's login frame and reaches the lobby. */
	static void logIn(Phone phone) {
		logIn(phone, "player1");
	}

	/** The same for this account of the lobby stand-in (password 123456). */
	static void logIn(Phone phone, String user) {
		assertTrue(phone.waitForState(LoginConst.STATE_START_SCREEN, 30000));
		phone.waitFrames(5);
		tap(phone, 150); // start
		assertTrue(phone.waitUntil(() -> phone.editTexts().size() == 2, 5000));
		type(phone, phone.editTexts().get(0), user);
		type(phone, phone.editTexts().get(1), "123456");
		tap(phone, 615); // login
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_ROOM_LIST, 20000));
	}

	/** logIn(), then the real-name query put off. */
	static void toLobby(Phone phone) {
		toLobby(phone, "player1");
	}

	static void toLobby(Phone phone, String user) {
		logIn(phone, user);
		assertTrue(waitDialog(phone, "实名认证"));
		phone.cancel();
	}

	/** The stand-ins' accounts as they start, no user remembered. */
	static void resetAccounts() {
		Accounts.reset();
		GamePlayState.username = "";
		GamePlayState.password = "";
	}

	/** resetAccounts(), and statics the last lobby test may have left: the player, a table list, a banner. */
	static void resetLobby() {
		resetAccounts();
		GamePlayState.myPlayerInfo = null;
		LobbyScreen.index_room = LobbyScreen.INDEX_BIG_ROOM;
		PushContentPanel.getInstance().setVisiable(false);
	}

	private static void freshProcess() {
		GamePlayState.username = "";
		GamePlayState.password = "";
		GamePlayState.areaid = Define.DEFAULT_AREA_ID;
		GamePlayState.lobbyserver = "lobby1.example";
		GamePlayState.lobbyport = 4621;
		GamePlayState.gamenodeid.clear();
		GamePlayState.updateURL = null;
		GamePlayState.linkType = 0;
		GamePlayState.maxConnectTime = 0;
		GamePlayState.broadText = "";
		GamePlayState.isBroadCastReaded = false;
		GamePlayState.guestAccountUserID = "";
		GamePlayState.systemAccountUserID = "";
		GamePlayState.systemAccountPwd = "";
		GamePlayState.isRemberPassword = false;
		GamePlayState.isAutoLogin = false;
		GamePlayState.isTipForCard = true;
		GamePlayState.isAutoPrepare = false;
		GamePlayState.isWebPageExit = false;
		StartScreen.isLoginFailed = false;
		SoundPlayer.Instance().setMusicVolume(1f);
		SoundPlayer.Instance().setSoundVolume(1f);
		clear(ui.SetDialog.class, "instance");
		clear(ui.BroadTextFrame.class, "instance");
		clear(ui.BroadScrollPanel.class, "instance");
		clear(constant.SetConst.class, "_instance");
	}

	private static void clear(Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
