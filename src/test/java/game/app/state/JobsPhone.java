package game.app.state;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import constant.Define;
import constant.LoginConst;
import constant.enums.Qudao;

import game.app.GamePlayState;

import java.lang.reflect.Field;

import library.opengles.CGraphics;

import org.robolectric.shadows.ShadowDialog;

import standin.phone.Phone;
import standin.server.Accounts;
import system.sound.SoundPlayer;

/**
 * The job tests' way to start the program: as a new process finds it (the app's statics at their
 * first values; Robolectric keeps them from test to test), up to the start screen, and to tap a
 * button where the last frame drew its image.
 */
final class JobsPhone {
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
		return start();
	}

	/** The program in a new process, through the splash to the start screen (its files dir kept). */
	static Phone start() {
		freshProcess();
		Phone phone = Phone.start();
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
		phone.waitUntil(() -> drawn(phone, id), 5000);
		CGraphics.DrawnImage hit = null;
		for (CGraphics.DrawnImage im : phone.images()) {
			if (im.id == id)
				hit = im;
		}
		assertTrue("#" + id + " not drawn:\n" + phone.screenText(), hit != null);
		phone.tap(hit.x + hit.w / 2, hit.y + hit.h / 2);
	}

	static boolean drawn(Phone phone, int id) {
		for (CGraphics.DrawnImage im : phone.images()) {
			if (im.id == id)
				return true;
		}
		return false;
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
