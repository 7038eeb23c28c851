package game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import constant.LoginConst;

import game.app.state.LobbyScreen;

import library.opengles.CGraphics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.phone.Phone;
import standin.server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class AlienLaunchTest {
	private Phone phone;

	@After
	public void tearDown() {
		if (phone != null)
			phone.quit();
		// A phone ends the process on quitting; here the next test would inherit these statics.
		AlienData.clear();
		LobbyScreen.index_room = LobbyScreen.INDEX_BIG_ROOM;
	}

	/** Started as the start setting starts it (player1, room 101), the game goes straight into the room's boxes; back there asks to quit; a box seats the player. */
	@Test
	public void entersTheNamedRoom() {
		Accounts.reset();
		phone = Phone.start(Phone.launchIntent("player1", 101));
		assertTrue(AlienData.isLaunchFromAlien);
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_ROOM_LIST, 10000));
		assertTrue(phone.screenText(), phone.waitUntil(() -> LobbyScreen.index_room == LobbyScreen.INDEX_VIPBOX, 10000));
		assertEquals(101, GamePlayState.m_CurrentRoomID);
		assertNotNull(GamePlayState.myPlayerInfo);
		assertEquals(Accounts.find("player1").numid, GamePlayState.myPlayerInfo.m_numid);
		assertTrue(phone.screenText(), phone.waitUntil(() -> phone.shows("牌友一"), 5000)); // the room's name for the player

		// The lobby's sign-in query went out before the room told the player's number: its refusal is dismissed.
		if (phone.waitUntil(() -> phone.dialogTexts().contains("该账号在其他设备登陆，请重新登录。"), 2000))
			phone.ok();
		tap(72); // back
		assertTrue(phone.waitUntil(() -> phone.dialogTexts().contains("是否确认退出？"), 3000));
		phone.cancel();
		tap(146); // 新建包厢
		tap(151); // create
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_SCREEN, 10000));
		assertEquals(101, GamePlayState.m_CurrentRoomID);
		assertTrue(GamePlayState.myPlayerInfo.m_tableorder > 0);
		assertTrue(phone.screenText(), phone.waitUntil(() -> phone.shows("牌友一"), 5000));
	}

	private void tap(int id) {
		assertTrue(phone.screenText(), phone.waitUntil(() -> phone.images().stream().anyMatch(im -> im.id == id), 5000));
		CGraphics.DrawnImage im = phone.images().stream().filter(i -> i.id == id).reduce((a, b) -> b).get();
		phone.tap(im.x + im.w / 2, im.y + im.h / 2);
	}

	/** A key missing (here roomrule), the game starts as usual: splash, then the start screen. */
	@Test
	public void missingKeyStartsAsUsual() {
		Intent launch = Phone.launchIntent("player1", 101);
		launch.removeExtra("roomrule");
		phone = Phone.start(launch);
		assertFalse(AlienData.isLaunchFromAlien);
		assertTrue(phone.waitForState(LoginConst.STATE_SPLASH, 10000));
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_START_SCREEN, 20000));
	}
}
