package game.app.state;

import static game.app.state.JobsPhone.image;
import static game.app.state.JobsPhone.images;
import static game.app.state.JobsPhone.message;
import static game.app.state.JobsPhone.tap;
import static game.app.state.JobsPhone.text;
import static game.app.state.JobsPhone.waitDialog;
import static game.app.state.JobsPhone.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import constant.Define;
import constant.LoginConst;

import game.app.GamePlayState;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import library.opengles.CGraphics.DrawnImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.phone.Phone;
import standin.server.Accounts;
import standin.server.RoomServer;
import standin.server.WebLobby;

/** The lobby: big rooms, room list, table list, sign-in, tasks, gold egg, real name, back. */
@RunWith(RobolectricTestRunner.class)
public class LobbyJobsTest {
	private Phone phone;
	private int delay;

	@Before
	public void setUp() {
		JobsPhone.resetLobby();
		RoomServer.reset();
		delay = RoomServer.standInDelayMs;
		RoomServer.standInDelayMs = 5;
		GamePlayState.IsCurrentUserApplyed = false;
		Define.bIndexRealName_ = 0;
	}

	@After
	public void tearDown() {
		if (phone != null)
			phone.quit();
		RoomServer.standInDelayMs = delay;
		RoomServer.reset();
	}

	// ------------------------------------------------------------ shared with the other lobby tests

	/** From the program's start, player1 logs in on the start screen's login frame and reaches the lobby. */
	static Phone login() {
		Phone phone = Phone.start();
		JobsPhone.logIn(phone);
		return phone;
	}

	/** login(), the real-name question put off, and the lobby's user-info visit to a room over. */
	static Phone lobby() {
		Phone phone = login();
		assertTrue(waitDialog(phone, "实名认证"));
		phone.cancel();
		assertTrue(phone.waitUntil(() -> !GamePlayState.isGettingUserInfo && GamePlayState.myPlayerInfo != null, 15000));
		return phone;
	}

	/** Taps the right page arrow (it cycles through images 65-67). */
	static void nextPage(Phone phone) {
		assertTrue(phone.waitUntil(() -> phone.images().stream().anyMatch(im -> im.id >= 65 && im.id <= 67 && im.x > 400), 5000));
		DrawnImage arrow = phone.images().stream().filter(im -> im.id >= 65 && im.id <= 67 && im.x > 400).findFirst().get();
		tap(phone, arrow);
		phone.waitFrames(10);
	}

	/** Turns the big-room pages until the tile with this image shows. */
	static DrawnImage tile(Phone phone, int id) {
		for (int i = 0; i < 3 && images(phone, id).isEmpty(); i++)
			nextPage(phone);
		return image(phone, id);
	}

	/** 自选, then the room with this name (the second page holds the rooms after the sixth). */
	static void selectRoom(Phone phone, String name) {
		tap(phone, 91); // 自选
		assertTrue(waitShows(phone, "初级房一"));
		if (!phone.shows(name))
			nextPage(phone);
		tap(phone, text(phone, name));
	}

	private void waitGame() {
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_SCREEN, 10000));
	}

	// ------------------------------------------------------------ jobs

	/** Tiles from the room list with their descriptions and online counts, the user's room info; a tile quick-starts into a table. */
	@Test
	public void bigRoomsQuickStart() {
		RoomServer.seatOthers(101, 3, "", "");
		phone = lobby();
		for (String s : new String[] { "新手练习，轻松入门", "打过10即可结束", "打过A才算胜利", "点击任意分区快速开始游戏", "当前在线人数: " })
			assertTrue(s + "\n" + phone.screenText(), waitShows(phone, s));
		assertTrue(phone.screenText(), waitShows(phone, "3人")); // 初级: three players at a table of 初级房一
		assertEquals(Accounts.find("player1").numid, GamePlayState.myPlayerInfo.m_numid);

		tap(phone, 106); // 初级
		waitGame();
	}

	/** 自选 lists every room (not the box or test rooms) with its count; a match room asks to sign up, then enters. */
	@Test
	public void roomListAndMatchSignUp() {
		RoomServer.seatOthers(103, 2, "", "");
		phone = lobby();
		tap(phone, 91); // 自选
		for (String s : new String[] { "初级房一", "初级房二", "过10房", "过A房", "周末积分赛", "宿迁地方场" })
			assertTrue(s + "\n" + phone.screenText(), waitShows(phone, s));
		assertTrue(phone.screenText(), phone.shows("当前在线人数: 2") || phone.shows("当前在线人数: 3")); // 3 while the user-info visit counted
		assertEquals(6, images(phone, 597).size()); // count icons: under 60 players
		nextPage(phone);
		assertTrue(waitShows(phone, "金蛋房"));
		assertFalse(phone.shows("包厢房"));

		tap(phone, text(phone, "过A积分赛"));
		assertTrue(waitDialog(phone, "比赛专用房间，需要报名才可以进入。"));
		phone.ok();
		waitGame();
	}

	/** Counts that come while the room list shows go each to its own room (the unlisted box room's to none). */
	@Test
	public void roomListOwnCounts() {
		CountDownLatch listed = new CountDownLatch(1);
		phone = Phone.start();
		WebLobby.roomPlayers = id -> { // answers once the room list shows: 包厢房 300, 金蛋房 60
			try {
				listed.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			return id == 107 ? 300 : id == 108 ? 60 : 0;
		};
		JobsPhone.toLobby(phone);
		tap(phone, 91); // 自选
		assertTrue(waitShows(phone, "初级房一"));
		listed.countDown();
		nextPage(phone);
		assertTrue(phone.screenText(), phone.waitUntil(() -> !images(phone, 596).isEmpty(), 5000)); // 金蛋房: 60 to 299
		assertTrue(phone.screenText(), images(phone, 595).isEmpty()); // 300 and above
	}

	/** The tables with their players; a full table refuses with the server's message; an empty seat seats the player. */
	@Test
	public void tableListSeat() {
		RoomServer.seatOthers(101, 4, "", ""); // table 1: full
		RoomServer.seatOthers(101, 2, "", ""); // table 2: two players, seats 3 and 4 free
		phone = lobby();
		selectRoom(phone, "初级房一");
		assertTrue(phone.screenText(), phone.waitUntil(() -> images(phone, 309).size() == 6, 10000)); // the six players' seats

		DrawnImage full = images(phone, 797).get(0);
		phone.tap(full.x + full.w / 2, full.y + full.h - 10); // its bottom seat
		message(phone, "这一桌已经坐满了，请换一桌。");

		tap(phone, images(phone, 801).get(0)); // table 2, the top seat
		waitGame();
		assertEquals(2, GamePlayState.myPlayerInfo.m_tableorder);
		assertEquals(3, GamePlayState.myPlayerInfo.m_sitorder);
	}

	/** Quick start in the table list seats the player at a table. */
	@Test
	public void tableListQuickStart() {
		phone = lobby();
		selectRoom(phone, "过10房");
		assertTrue(phone.waitUntil(() -> images(phone, 797).size() == 6, 10000));
		tap(phone, 87); // quick start
		waitGame();
	}

	/** The panel with the days; shaking signs and shows the server's message; the button is then grey. */
	@Test
	public void signInByShake() {
		phone = lobby();
		tap(phone, 95); // sign-in
		assertTrue(phone.screenText(), waitShows(phone, "位签到的玩家"));
		assertTrue(image(phone, 300).w <= 56 && image(phone, 289).w <= 56); // today's egg and day, in their slot (56 apart)
		phone.shake();
		message(phone, "连续签到1天，获得100个金蛋。");
		assertEquals(100, Accounts.find("player1").yb);

		tap(phone, 95);
		phone.waitFrames(10);
		assertFalse(phone.shows("位签到的玩家"));
	}

	/** Signed meanwhile on another phone, a tap on today's egg is refused with the server's message; the button greys. */
	@Test
	public void signInTwiceRefused() {
		phone = lobby();
		tap(phone, 95);
		assertTrue(waitShows(phone, "位签到的玩家"));
		Accounts.Account a = Accounts.find("player1");
		a.signDays = a.signDays.substring(0, a.signDays.length() - 1) + '1'; // today, elsewhere
		tap(phone, images(phone, 300).get(0)); // today's egg
		message(phone, "您今天已经签到过了，明天再来吧。");
		tap(phone, 95);
		phone.waitFrames(10);
		assertFalse(phone.shows("位签到的玩家"));
		assertEquals(0, a.yb);
	}

	/** The task dialog with progress and states; "前往" of the props task goes to the shop (my props). */
	@Test
	public void newPlayerTasks() {
		phone = lobby();
		tap(phone, 97); // tasks
		assertTrue(phone.screenText(), waitShows(phone, "任务：完成新手教学"));
		assertTrue(image(phone, 838).x + image(phone, 838).w <= image(phone, 248).x); // the title clear of the page number
		for (String s : new String[] { "任务进度:", "个新手任务，剩余", "(0/6)", "未完成", "100话费点", "该任务未完成。" })
			assertTrue(s + "\n" + phone.screenText(), phone.shows(s));
		for (String s : new String[] { "任务：在初级场打满3局", "任务：在初级场打满15局", "任务：购买或使用任意道具" }) {
			tap(phone, 281); // the dialog's right arrow (drawn after the left one)
			assertTrue(s + "\n" + phone.screenText(), waitShows(phone, s));
			phone.waitFrames(20); // the page slides in
			if (s.contains("15局"))
				assertTrue(phone.screenText(), phone.shows("该任务未开启。"));
		}
		tap(phone, 519); // 前往
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_PERSON_CENTER, 5000));
		assertTrue(waitShows(phone, "会员可以享受多种特权")); // my props
	}

	/** A finished task's award comes when the player sits at a table ("进入牌局直接发放"): its points. */
	@Test
	public void taskAwardOnSitting() {
		Accounts.Account a = Accounts.find("player1");
		a.win = 3; // 在初级场打满3局
		phone = lobby();
		tap(phone, 106); // 初级
		waitGame();
		assertEquals(100, a.taskPoints);
	}

	/** The gold-egg tile claims the welcome eggs (GO_GOLDEGG) and shows the answer, then its rooms; only once. */
	@Test
	public void goldEggRoom() {
		phone = lobby();
		tap(phone, tile(phone, 111)); // 金蛋
		message(phone, "恭喜您获得" + WebLobby.WELCOME_EGGS + "个金蛋，快去金蛋场砸金蛋吧！");
		assertTrue(waitShows(phone, "金蛋房"));
		assertEquals(WebLobby.WELCOME_EGGS, Accounts.find("player1").yb);

		tap(phone, 72); // back to the big rooms
		tap(phone, tile(phone, 111));
		assertTrue(waitShows(phone, "金蛋房"));
		assertTrue(phone.dialogTexts().isEmpty());
	}

	/** Not real-named, the lobby asks ("前往" opens the page); 4 hours online today shows the fatigue banner with its countdown. */
	@Test
	public void realNameAndPlayTime() {
		Accounts.Account a = Accounts.find("player1");
		a.onlinetime = 4 * 3600;
		a.breaktime = 3600;
		phone = login();
		assertTrue(waitDialog(phone, "应文化部要求，需要您填写真实信息（即实名认证），是否现在前往填写？"));
		assertTrue(phone.screenText(), waitShows(phone, "您正处于疲劳游戏时间"));
		String banner = phone.strings().stream().map(t -> t.text).collect(Collectors.joining());
		assertTrue(banner, banner.matches(".*(4小时|3小时59分钟)后回到游戏收益将恢复正常值。.*"));
		phone.ok(); // 前往
		assertTrue(phone.waitForState(LoginConst.STATE_WEB_URL, 5000));
		assertTrue(phone.webView().getUrl(), phone.webView().getUrl().startsWith(WebUrlScreen.URL_REAL_NAME_AUTH + "&areaid=1000&numid=" + a.numid));
	}

	/** The fatigue banner's countdown keeps running past its 15 s close timer and tells when the rest is over. */
	@Test
	public void playTimeRestOver() {
		Accounts.Account a = Accounts.find("player1");
		a.onlinetime = 4 * 3600;
		a.breaktime = 5 * 3600 - 17; // 17 s left to rest
		phone = login();
		assertTrue(phone.screenText(), phone.waitUntil(() -> phone.shows("您已休息满5小时"), 22000));
	}

	/** Table list → room list → big rooms; box list → big rooms; big rooms → log out to the start screen. */
	@Test
	public void back() {
		phone = lobby();
		selectRoom(phone, "初级房一");
		assertTrue(phone.waitUntil(() -> !images(phone, 797).isEmpty(), 10000));
		tap(phone, 72); // back
		assertTrue(phone.screenText(), waitShows(phone, "初级房二"));
		assertTrue(images(phone, 797).isEmpty());
		tap(phone, 72);
		assertTrue(waitShows(phone, "点击任意分区快速开始游戏"));

		tap(phone, tile(phone, 110)); // 包厢
		assertTrue(phone.screenText(), waitShows(phone, "王总的包厢"));
		tap(phone, 72);
		assertTrue(waitShows(phone, "点击任意分区快速开始游戏"));
		assertFalse(phone.shows("王总的包厢"));

		tap(phone, 72);
		assertTrue(phone.waitForState(LoginConst.STATE_START_SCREEN, 5000));
	}
}
