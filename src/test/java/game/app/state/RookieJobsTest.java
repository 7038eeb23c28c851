package game.app.state;

import static game.app.state.LobbyJobsTest.lobby;
import static game.app.state.JobsPhone.tap;
import static game.app.state.JobsPhone.waitDialog;
import static game.app.state.JobsPhone.waitShows;
import static org.junit.Assert.assertTrue;

import constant.LoginConst;

import library.opengles.CGraphics.DrawnImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.phone.Phone;

/** The tutorial, state 3, started from the new-player task "完成新手教学". */
@RunWith(RobolectricTestRunner.class)
public class RookieJobsTest {
	/** The hand's cards are drawn at this y (a chosen card higher). */
	private static final int HAND_Y = 384;

	private Phone phone;

	@Before
	public void setUp() {
		JobsPhone.resetLobby();
	}

	@After
	public void tearDown() {
		if (phone != null)
			phone.quit();
	}

	private void toTutorial() {
		phone = lobby();
		tap(phone, 97); // tasks
		assertTrue(waitShows(phone, "任务：完成新手教学"));
		phone.waitFrames(10);
		tap(phone, 519); // 前往
		assertTrue(phone.waitForState(LoginConst.STATE_ROOKIE, 5000));
	}

	/** Waits for the tip of step n. */
	private void step(int n) {
		assertTrue(n + "\n" + phone.screenText(), phone.waitUntil(() -> phone.shows(n + "/24"), 30000));
	}

	/** A swipe along the hand chooses the cards the step lets play. */
	private void choose() {
		phone.drag(5, HAND_Y + 60, 795, HAND_Y + 60);
	}

	/** Chooses the playable cards and taps play. */
	private void play(int n) {
		step(n);
		choose();
		tap(phone, 161); // play (drawn so once the choice is complete)
	}

	private void pass(int n) {
		step(n);
		tap(phone, 158); // pass
	}

	/** From the task list: the scripted hand to its end (passes, a shake, a play by dragging the card up); the end is reported, back leaves. */
	@Test
	public void playsToTheEnd() {
		toTutorial();
		play(3); // 555666
		step(4);
		phone.shake(); // pass by shaking
		step(5); // the 7: dragged up to the table
		choose();
		assertTrue(phone.waitUntil(() -> phone.images().stream().anyMatch(im -> im.y < HAND_Y && im.y > HAND_Y - 40 && im.h == 96), 5000));
		DrawnImage seven = phone.images().stream().filter(im -> im.y < HAND_Y && im.y > HAND_Y - 40 && im.h == 96).findFirst().get();
		phone.drag(seven.x + 10, seven.y + 40, 400, 200);
		play(6); // big joker
		play(7); // 888 33
		play(8); // red 2 as J, JJ 1010
		pass(9);
		play(10); // Q
		play(11); // 2
		for (int n = 12; n <= 18; n++)
			pass(n);
		step(19); // the partner's straight flush, shown for a while
		pass(20);
		play(21); // three A
		play(22); // the rest: a bomb
		step(23);
		step(24);

		tap(phone, 179); // back: the tutorial is over, it leaves at once
		assertTrue(phone.waitForState(LoginConst.STATE_GAME_ROOM_LIST, 5000));
		tap(phone, 97); // the reported end: task 1 is done
		assertTrue(phone.screenText(), waitShows(phone, "(1/6)"));
	}

	/** Back before the end asks; cancel stays, OK leaves for the lobby. */
	@Test
	public void exitDialog() {
		toTutorial();
		step(1);
		phone.back();
		assertTrue(waitDialog(phone, "退出新手教学将无法领取教学奖励，是否退出？"));
		phone.cancel();
		phone.waitFrames(5);
		assertTrue(phone.state() == LoginConst.STATE_ROOKIE);
		tap(phone, 179); // back button
		assertTrue(waitDialog(phone, "退出新手教学将无法领取教学奖励，是否退出？"));
		phone.ok();
		assertTrue(phone.waitForState(LoginConst.STATE_GAME_ROOM_LIST, 5000));
	}
}
