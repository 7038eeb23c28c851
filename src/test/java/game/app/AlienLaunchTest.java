package game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import constant.Define;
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

	/** What the other app hands over: its player's session and the room it chose (room1.example, room 101). */
	private static Intent launch(boolean withRule) {
		Bundle b = new Bundle();
		b.putInt("areaid", Define.DEFAULT_AREA_ID);
		b.putString("username", "player1");
		b.putByteArray("session", Accounts.newSession(Accounts.find("player1")));
		b.putString("roomname", "初级房一");
		b.putInt("roomid", 101);
		b.putString("ip", "room1.example");
		b.putInt("port", 6001);
		b.putInt("maxplayer", 120);
		b.putInt("tablecnt", 30);
		b.putInt("chaircnt", 4);
		b.putInt("tablestyle", 1);
		b.putInt("playtype", 1);
		b.putInt("roommode", 4);
		if (withRule)
			b.putString("roomrule", "BigRoomType=1;BigRoomOrder=1|2|3|4|5|6|7;BigRoomDescription=新手练习，轻松入门");
		return new Intent(Intent.ACTION_MAIN).putExtras(b);
	}

	/** Started with every key, the game goes straight into the named room's tables; back there asks to quit. */
	@Test
	public void entersTheNamedRoom() {
		Accounts.reset();
		phone = Phone.start(launch(true));
		assertTrue(AlienData.isLaunchFromAlien);
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_ROOM_LIST, 10000));
		assertTrue(phone.screenText(), phone.waitUntil(() -> LobbyScreen.index_room == LobbyScreen.INDEX_TABLE_LIST
				|| LobbyScreen.index_room == LobbyScreen.INDEX_VIPBOX, 10000));
		assertEquals(101, GamePlayState.m_CurrentRoomID);
		assertNotNull(GamePlayState.myPlayerInfo);
		assertEquals(Accounts.find("player1").numid, GamePlayState.myPlayerInfo.m_numid);

		// The lobby's sign-in query went out before the room told the player's number: its refusal is dismissed.
		if (phone.waitUntil(() -> phone.dialogTexts().contains("该账号在其他设备登陆，请重新登录。"), 2000))
			phone.ok();
		CGraphics.DrawnImage backBtn = phone.images().stream().filter(im -> im.id == 72).findFirst().get();
		phone.tap(backBtn.x + backBtn.w / 2, backBtn.y + backBtn.h / 2);
		assertTrue(phone.waitUntil(() -> phone.dialogTexts().contains("是否确认退出？"), 3000));
	}

	/** A key missing (here roomrule), the game starts as usual: splash, then the start screen. */
	@Test
	public void missingKeyStartsAsUsual() {
		phone = Phone.start(launch(false));
		assertFalse(AlienData.isLaunchFromAlien);
		assertTrue(phone.waitForState(LoginConst.STATE_SPLASH, 10000));
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_START_SCREEN, 20000));
	}
}
