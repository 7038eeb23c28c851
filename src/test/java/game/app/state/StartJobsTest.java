package game.app.state;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import constant.LoginConst;

import game.app.GamePlayState;

import java.io.File;
import java.nio.file.Files;

import library.opengles.CGraphics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.phone.Phone;
import standin.server.WebStart;

import system.sound.SoundPlayer;

/** Jobs of the start screen: start, update, announcements, settings, help, back and quit. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
	private Phone phone;

	@After
	public void tearDown() {
		if (phone != null)
			phone.quit();
		WebStart.noUpdate();
		WebStart.setAnnouncement(WebStart.ANNOUNCEMENT);
		System.clearProperty("update.version");
		System.clearProperty("update.notes");
	}

	private void login(String user, String pwd) {
		JobsPhone.tap(phone, 150);
		phone.tap(200, 166);
		phone.type(user);
		phone.tap(200, 202);
		phone.type(pwd);
		JobsPhone.tap(phone, 615);
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_ROOM_LIST, 15000));
	}

	/** Splash, then the start screen; the config answer names the lobby; the last user shows after a login. */
	@Test
	public void startScreenShowsLastUser() {
		phone = JobsPhone.install();
		assertTrue(phone.shows("昵称:???"));
		assertTrue(JobsPhone.whole(JobsPhone.image(phone, 612))); // the logo
		assertTrue(JobsPhone.whole(JobsPhone.image(phone, 80))); // the broadcast button's icon
		assertTrue(phone.waitUntil(() -> "lobby.example".equals(GamePlayState.lobbyserver), 5000));
		assertEquals(WebStart.AREA_ID, GamePlayState.areaid);
		login("player1", "123456");
		for (int id : new int[] {821, 100, 812, 82, 91}) // the rookie tip by my head, its option badge, the task button's light, help, 自选
			assertTrue(JobsPhone.whole(JobsPhone.image(phone, id)));
		phone = JobsPhone.restart(phone);
		assertTrue(phone.screenText(), phone.shows("昵称:牌友一"));
		assertTrue(phone.shows("积分:" + phone.game().curUserJifen));
		assertTrue(phone.shows("等级:LV"));
	}

	/** An optional update (the operator's start setting): "update" fetches the file in parts, merges it and asks Android to install it. */
	@Test
	public void updateDownloadsAndInstalls() throws Exception {
		System.setProperty("update.version", "1.1");
		System.setProperty("update.notes", "修正若干问题");
		phone = JobsPhone.install();
		assertTrue(phone.waitUntil(() -> JobsPhone.drawn(phone, 528), 5000));
		assertTrue(phone.shows("最新版本1.1：") && phone.shows("是否更新？"));
		assertTrue(JobsPhone.drawn(phone, 526) && !JobsPhone.drawn(phone, 517));
		JobsPhone.tap(phone, 528);
		assertTrue(phone.shows("正在下载更新中，请稍后。"));
		assertTrue(phone.waitUntil(() -> shadowOf(phone.activity()).peekNextStartedActivity() != null, 20000));
		Intent install = shadowOf(phone.activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(phone.activity().getFilesDir(), "zensatra.apk");
		assertEquals("file://" + apk.getPath(), install.getData().toString());
		assertArrayEquals(WebStart.updateFile(), Files.readAllBytes(apk.toPath()));
	}

	/** A forced update leaves only "update" and "exit" (exit ends the JVM here: not tapped); the rest of the screen waits. */
	@Test
	public void forcedUpdateLeavesUpdateOrExit() {
		WebStart.announceUpdate("2.0", "", true);
		phone = JobsPhone.install();
		assertTrue(phone.waitUntil(() -> JobsPhone.drawn(phone, 517), 5000));
		assertTrue(JobsPhone.drawn(phone, 528) && !JobsPhone.drawn(phone, 526));
		assertTrue(phone.shows("当前版本已不可用，")); // the forced offer's text, wrapped
		JobsPhone.tap(phone, 150);
		assertTrue(phone.editTexts().isEmpty());
		assertTrue(JobsPhone.drawn(phone, 517));
	}

	/** "Skip" hides an optional update; the start screen works again. */
	@Test
	public void skipHidesUpdate() {
		WebStart.announceUpdate("1.1", "", false);
		phone = JobsPhone.install();
		assertTrue(phone.waitUntil(() -> JobsPhone.drawn(phone, 526), 5000));
		JobsPhone.tap(phone, 526);
		assertFalse(JobsPhone.drawn(phone, 528) || JobsPhone.drawn(phone, 526));
		JobsPhone.tap(phone, 150);
		assertEquals(2, phone.editTexts().size());
	}

	/** The announcement frame shows the fetched text; its button marks it read, remembered after a restart; the lobby strip scrolls it, not the table-only entry before it. */
	@Test
	public void announcementShownReadAndScrolled() {
		WebStart.setAnnouncement("牌桌公告   #牌桌里见|,,|" + WebStart.ANNOUNCEMENT); // three spaces: the table's strip only
		phone = JobsPhone.install();
		assertTrue(phone.waitUntil(() -> phone.shows("系统公告") && phone.shows("欢迎来到掼蛋大厅！"), 5000));
		assertFalse(GamePlayState.isBroadCastReaded);
		JobsPhone.tap(phone, 384);
		assertFalse(phone.shows("系统公告"));
		phone = JobsPhone.restart(phone);
		assertTrue(GamePlayState.isBroadCastReaded);
		login("player1", "123456");
		assertTrue(phone.screenText(), phone.waitUntil(() -> phone.shows("欢迎来到"), 10000));
	}

	/** Settings: music and effect volume and the play tip (off, then on), saved on close and back after a restart. */
	@Test
	public void settingsSavedAndRestored() {
		phone = JobsPhone.install();
		JobsPhone.tap(phone, 149);
		CGraphics.DrawnImage music = image(787, 0), effect = image(787, 1);
		assertTrue(image(784, 0).x + image(784, 0).w <= music.x); // its label left of the bar
		phone.tap(music.x + music.w / 4, music.y + music.h / 2);
		phone.tap(effect.x + effect.w * 3 / 4, effect.y + effect.h / 2);
		JobsPhone.tap(phone, 506);
		JobsPhone.tap(phone, 193);
		assertFalse(JobsPhone.drawn(phone, 193));
		phone = JobsPhone.restart(phone);
		assertEquals(0.25f, SoundPlayer.Instance().getMusicVolume(), 0.02f);
		assertEquals(0.75f, SoundPlayer.Instance().getSoundVolume(), 0.02f);
		assertFalse(GamePlayState.isTipForCard);
		JobsPhone.tap(phone, 149);
		assertEquals(music.x + music.w / 4, image(786, 0).x + image(786, 0).w / 2, 3);
		assertTrue(JobsPhone.drawn(phone, 506) && !JobsPhone.drawn(phone, 507));
		JobsPhone.tap(phone, 506); // ticked again, it stays ticked
		JobsPhone.tap(phone, 193);
		phone = JobsPhone.restart(phone);
		assertTrue(GamePlayState.isTipForCard);
	}

	/** Help: each tab shows its page (card types as a list), the back button returns. */
	@Test
	public void helpTabsAndBack() {
		phone = JobsPhone.install();
		JobsPhone.tap(phone, 140);
		assertTrue(phone.waitForState(LoginConst.STATE_HELP_SCREEN, 5000));
		assertTrue(phone.waitUntil(() -> JobsPhone.url(phone).endsWith("/help/gdgz.asp") && "游戏规则".equals(phone.webPage()), 5000));
		JobsPhone.tap(phone, 395);
		assertTrue(phone.waitUntil(() -> JobsPhone.url(phone).endsWith("/help/cjwt.asp"), 5000));
		JobsPhone.tap(phone, 397);
		assertTrue(phone.waitUntil(() -> JobsPhone.url(phone).contains("/help/yjfk.asp?username=&version=1.0&"), 5000));
		JobsPhone.tap(phone, 391);
		assertTrue(phone.waitUntil(() -> JobsPhone.url(phone).endsWith("/help/yxbb.asp?version=1.0") && "游戏版本 version: 1.0".equals(phone.webPage()), 5000));
		JobsPhone.tap(phone, 393);
		assertTrue(phone.waitUntil(() -> phone.webView() == null, 5000));
		assertTrue(JobsPhone.drawn(phone, 406));
		assertTrue(JobsPhone.whole(JobsPhone.image(phone, 316)) && JobsPhone.whole(JobsPhone.image(phone, 72))); // title, back
		JobsPhone.tap(phone, 395); // a web tab after the card types shows its page again
		assertTrue(phone.waitUntil(() -> JobsPhone.url(phone).endsWith("/help/cjwt.asp"), 5000));
		JobsPhone.tap(phone, 72);
		assertTrue(phone.waitForState(LoginConst.STATE_START_SCREEN, 5000));
	}

	/** Back: on the help screen it returns, on the start screen it closes the login form, then asks to quit; OK quits. */
	@Test
	public void backAndQuit() {
		phone = JobsPhone.install();
		JobsPhone.tap(phone, 140);
		assertTrue(phone.waitForState(LoginConst.STATE_HELP_SCREEN, 5000));
		phone.back();
		assertTrue(phone.waitForState(LoginConst.STATE_START_SCREEN, 5000));
		JobsPhone.tap(phone, 150);
		phone.back();
		assertTrue(phone.editTexts().isEmpty());
		assertEquals(null, phone.dialog());
		phone.back();
		assertTrue(JobsPhone.dialog(phone, "是否确认退出？").contains("是否确认退出？"));
		phone.ok();
		assertTrue(phone.isEnded());
	}

	/** The n-th (from 0) drawing of image id in the last frame. */
	private CGraphics.DrawnImage image(int id, int n) {
		for (CGraphics.DrawnImage im : phone.images()) {
			if (im.id == id && n-- == 0)
				return im;
		}
		throw new AssertionError("#" + id + " not drawn");
	}
}
