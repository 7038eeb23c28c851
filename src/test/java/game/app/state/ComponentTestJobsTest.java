package game.app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import constant.LoginConst;

import java.util.ArrayList;
import java.util.List;

import library.socket.BufferBlock;
import library.socket.Sendable;

import network.GameSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import protocal.CheckAct;

import standin.phone.Phone;
import standin.server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class ComponentTestJobsTest {
	private Phone phone;

	@Before
	public void setUp() {
		Accounts.reset();
		for (int i = 0; i < 20; i++)
			Accounts.create("robot" + i, "123456", "robot" + i, '1');
	}

	@After
	public void tearDown() {
		if (phone != null)
			phone.quit();
	}

	/**
	 * Logged in (so the room list is there), the tester opens the load test: the 20 robots log in
	 * to the lobby, then each links to a room, and the screen counts them.
	 */
	@Test
	public void robotsLogInAndAreCounted() {
		phone = Phone.start();
		assertTrue(phone.waitForState(LoginConst.STATE_START_SCREEN, 20000));
		phone.waitFrames(10);
		JobsPhone.tap(phone, 150); // start: the login frame
		JobsPhone.type(phone, phone.editTexts().get(0), "player1");
		JobsPhone.type(phone, phone.editTexts().get(1), "123456");
		JobsPhone.tap(phone, 615);
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_ROOM_LIST, 20000));

		phone.game().changeState(LoginConst.COMPONENT_TEST, false);
		assertTrue(phone.waitForState(LoginConst.COMPONENT_TEST, 5000));
		// Every robot logs in to the lobby; in the rooms they act at random from the start (GameSocket), so
		// some may fail there, but the counters are on the screen. Their links count failures on their
		// own threads, unsynchronized, so the game total is not waited for.
		assertTrue(phone.waitUntil(() -> ComponentTest.successSocket + ComponentTest.failedSocket >= 20
				&& ComponentTest.successGameSocket > 0, 30000));
		phone.waitFrames(2);
		assertTrue(phone.screenText(), phone.shows("lobby  success 20  failed 0"));
		assertTrue(phone.screenText(), phone.strings().stream().anyMatch(s -> s.text.matches("game  success \\d+  failed \\d+  linked \\d+")));
	}

	/** A robot's room link 45 s after its last keep-alive sends one keep-alive, not one per update. */
	@Test
	public void keepAliveOncePer45Seconds() {
		List<Sendable> sent = new ArrayList<Sendable>();
		GameSocket gs = new GameSocket() {
			@Override
			public void sendPackage(Sendable pkg) {
				sent.add(pkg);
			}
		};
		gs.m_RecvData = new BufferBlock();
		gs.isGameStarted = true; // no table moves
		gs.m_tickTimeInMil = System.currentTimeMillis() - 46000;
		gs.update();
		gs.update();
		assertEquals(1, sent.stream().filter(p -> p instanceof CheckAct).count());
	}
}
