package game.app.state;

import static game.app.state.LobbyJobsTest.lobby;
import static game.app.state.LobbyJobsTest.tile;
import static game.app.state.JobsPhone.message;
import static game.app.state.JobsPhone.tap;
import static game.app.state.JobsPhone.text;
import static game.app.state.JobsPhone.type;
import static game.app.state.JobsPhone.waitDialog;
import static game.app.state.JobsPhone.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import constant.Define;
import constant.LoginConst;

import game.app.GamePlayState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.phone.Phone;
import standin.server.RoomServer;
import standin.server.Rooms;

import zenbetec.TableInfo;

/** VIP boxes, 包厢: the list, create with name, rule and password, join. */
@RunWith(RobolectricTestRunner.class)
public class VipBoxJobsTest {
	private static final int BOX_ROOM = 107;

	private Phone phone;
	private int delay;

	@Before
	public void setUp() {
		JobsPhone.resetLobby();
		RoomServer.reset();
		delay = RoomServer.standInDelayMs;
		RoomServer.standInDelayMs = 5;
	}

	@After
	public void tearDown() {
		if (phone != null)
			phone.quit();
		RoomServer.standInDelayMs = delay;
		RoomServer.reset();
	}

	private void toBoxes() {
		phone = lobby();
		tap(phone, tile(phone, 110)); // 包厢
	}

	private TableInfo myTable() {
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_SCREEN, 10000));
		return GamePlayState.allTableInfo[GamePlayState.myPlayerInfo.m_tableorder - 1];
	}

	/** A new box: the player's name, the rule picked from the list, a password; creating it seats the player. */
	@Test
	public void createBox() {
		toBoxes();
		assertTrue(phone.screenText(), waitShows(phone, "王总的包厢"));
		tap(phone, 76); // create a box
		assertTrue(waitShows(phone, "牌友一的包厢"));
		assertTrue(phone.shows("至少打过8"));
		tap(phone, 142); // the rule
		assertTrue(waitDialog(phone, "请选择游戏规则"));
		phone.pick(4);
		assertTrue(waitShows(phone, "至少打过A"));
		assertEquals("默认为空，4位数字内密码", phone.editTexts().get(0).getHint().toString());
		type(phone, phone.editTexts().get(0), "1234");
		assertTrue(JobsPhone.image(phone, 151).h <= JobsPhone.image(phone, 402).h);
		tap(phone, 151); // create

		TableInfo t = myTable();
		assertEquals("name=<牌友一>;rule=<UserConfigCardLevel=14>", Define.getString(t.m_SeeRule));
		assertEquals(1, t.m_HavePWD);
	}

	/** The operator's boxes, held by its stand-in players: a wrong password is refused with the server's message; the open one seats the player. */
	@Test
	public void operatorBoxes() {
		toBoxes();
		tap(phone, text(phone, "赵老板的包厢(过A)"));
		assertTrue(waitShows(phone, "至少打过A"));
		type(phone, phone.editTexts().get(0), "1234");
		tap(phone, 152);
		message(phone, "包厢密码错误，请重新输入。");
		tap(phone, text(phone, "王总的包厢(过10)"));
		assertEquals(Rooms.BOXES[0][0], Define.getString(myTable().m_SeeRule));
	}

	/** The boxes of others: a full one gives its message; a locked one asks its password (none given: its message) and seats the player. */
	@Test
	public void joinBox() {
		RoomServer.seatOthers(BOX_ROOM, 4, "name=<老王>;rule=<UserConfigCardLevel=10>", "");
		int locked = RoomServer.seatOthers(BOX_ROOM, 1, "name=<小李>;rule=<UserConfigCardLevel=6>", "1234");
		toBoxes();
		assertTrue(phone.screenText(), waitShows(phone, "老王的包厢(过10)"));
		assertTrue(phone.shows("4/4"));
		assertTrue(phone.shows("1/4"));

		tap(phone, text(phone, "老王的包厢"));
		message(phone, "此包厢已满，请稍候再试或者选择其他包厢。");

		tap(phone, text(phone, "小李的包厢(过6)"));
		assertTrue(waitShows(phone, "至少打过6"));
		tap(phone, 152); // OK, no password
		message(phone, "请输入包厢的密码！");
		type(phone, phone.editTexts().get(0), "1234");
		tap(phone, 152);

		myTable();
		assertEquals(locked, GamePlayState.myPlayerInfo.m_tableorder);
		assertEquals(2, GamePlayState.myPlayerInfo.m_sitorder);
	}
}
