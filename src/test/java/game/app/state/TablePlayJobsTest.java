package game.app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import constant.LoginConst;

import game.app.GamePlayState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import library.opengles.CGraphics.DrawnImage;
import library.opengles.CGraphics.DrawnString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.phone.Phone;
import standin.server.RoomServer;

/** The game table: ready and deal, select and play, pass, hint, sort and arrange, tribute, trust. */
@RunWith(RobolectricTestRunner.class)
public class TablePlayJobsTest {
	private Phone phone;

	@Before
	public void setUp() {
		JobsPhone.resetAccounts();
		RoomServer.reset();
		RoomServer.standInDelayMs = 5;
	}

	@After
	public void tearDown() {
		if (phone != null)
			phone.quit();
		RoomServer.standInDelayMs = 400;
		RoomServer.turnSeconds = 20;
		GamePlayState.isAutoPrepare = false;
	}

	// ------------------------------------------------------------ shared by the table job tests

	/** From the program's start: log in, then a seat by the lobby's quick start (tap the first room kind). */
	static Phone sit() {
		Phone phone = Phone.start();
		JobsPhone.toLobby(phone);
		assertTrue(phone.waitUntil(() -> !GamePlayState.isGettingUserInfo, 10000));
		JobsPhone.tap(phone, 113); // 初级 room kind
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_SCREEN, 10000));
		return phone;
	}

	/** Ready by the start button; the stand-in seats join and the server deals (its shuffle seeded). */
	static void deal(Phone phone, long seed) {
		RoomServer.random.setSeed(seed);
		JobsPhone.tap(phone, 164);
		assertTrue(phone.screenText(), phone.waitUntil(() -> hand(phone).size() == 27, 10000));
	}

	static boolean isCard(int id) {
		return id >= 405 && id <= 471 && (id < 444 || id > 456);
	}

	/** My hand as the last frame drew it, left to right (a chosen card stands higher). */
	static List<DrawnImage> hand(Phone phone) {
		List<DrawnImage> l = new ArrayList<DrawnImage>();
		for (DrawnImage im : phone.images())
			if (isCard(im.id) && im.y > 320)
				l.add(im);
		return l;
	}

	/** The hand card at index i (from the left), tapped on its visible strip. */
	static void tapCard(Phone phone, int i) {
		DrawnImage c = hand(phone).get(i);
		phone.tap(c.x + 3, 392);
	}

	/** True once n cards of the hand stand chosen (lifted) and the others down. */
	static boolean chosen(Phone phone, int n) {
		return phone.waitUntil(() -> hand(phone).stream().filter(c -> c.y < 344).count() == n
				&& hand(phone).stream().allMatch(c -> c.y == 344 || c.y <= 344 - 12), 1000);
	}

	/** The cards on the table (played, not in a hand). */
	static List<DrawnImage> tableCards(Phone phone) {
		List<DrawnImage> l = new ArrayList<DrawnImage>();
		for (DrawnImage im : phone.images())
			if (isCard(im.id) && im.y <= 320)
				l.add(im);
		return l;
	}

	static boolean shown(Phone phone, int id) {
		return !JobsPhone.images(phone, id).isEmpty();
	}

	/** My turn to lead: the play button without the pass button. */
	static boolean waitMyLead(Phone phone) {
		return phone.waitUntil(() -> (shown(phone, 161) || shown(phone, 163)) && !shown(phone, 158), 10000);
	}

	/** With auto-ready set, taking the seat readies; the stand-in seats join and the deal shows 27 cards. */
	@Test
	public void autoReadyDeals27() {
		phone = Phone.start();
		JobsPhone.toLobby(phone);
		GamePlayState.isAutoPrepare = true;
		assertTrue(phone.waitUntil(() -> !GamePlayState.isGettingUserInfo, 10000));
		JobsPhone.tap(phone, 113);
		assertTrue(phone.waitForState(LoginConst.STATE_GAME_SCREEN, 10000));
		assertTrue(phone.screenText(), phone.waitUntil(() -> hand(phone).size() == 27, 10000));
		assertFalse(shown(phone, 164));
		assertEquals(4, JobsPhone.images(phone, 774).size()); // four seated players
	}

	/**
	 * A card is chosen by a tap and unchosen by another, cards by a swipe; a choice that does not
	 * beat the lead or is no pattern leaves the play button off and is not sent (a drag up shows
	 * "can't play"); a good one goes by the button or a drag up; a turn that runs out plays the lowest
	 * card and turns on trust.
	 */
	@Test
	public void selectAndPlay() {
		RoomServer.turnSeconds = 8;
		phone = sit();
		deal(phone, 4); // the left seat leads a 3; my hand ends C4 D4 D3 D3
		assertTrue(phone.waitUntil(() -> shown(phone, 158) && tableCards(phone).size() == 1, 5000));

		tapCard(phone, 26); // a 3 does not beat a 3
		assertTrue(chosen(phone, 1));
		assertTrue(shown(phone, 163));
		JobsPhone.tap(phone, 163);
		phone.waitFrames(5);
		assertEquals(27, hand(phone).size());
		tapCard(phone, 26);
		assertTrue(chosen(phone, 0));
		tapCard(phone, 24);
		JobsPhone.tap(phone, 161);
		assertTrue(phone.waitUntil(() -> hand(phone).size() == 26, 2000));

		assertTrue(waitMyLead(phone)); // the others pass
		List<DrawnImage> h = hand(phone);
		phone.drag(h.get(0).x + 3, 392, h.get(1).x + 3, 392); // a swipe: two cards of two ranks
		assertTrue(chosen(phone, 2));
		assertTrue(shown(phone, 163));
		h = hand(phone);
		phone.drag(h.get(0).x + 3, 392, h.get(0).x + 3, 150); // dragged up: no pattern
		assertTrue(shown(phone, 336));
		assertEquals(26, hand(phone).size());
		phone.tap(600, 200); // a tap above the buttons puts the cards back
		assertTrue(chosen(phone, 0));
		tapCard(phone, 25);
		h = hand(phone);
		phone.drag(h.get(25).x + 3, 392, h.get(25).x + 3, 150);
		assertTrue(phone.waitUntil(() -> hand(phone).size() == 25, 2000));

		assertTrue(waitMyLead(phone));
		assertFalse(shown(phone, 325));
		assertTrue(phone.waitUntil(() -> hand(phone).size() == 24, 12000)); // the clock ran out
		assertTrue(phone.waitUntil(() -> shown(phone, 325), 2000)); // trust
	}

	/** The table shows whole: the clock's four digits and colon, the network icon, the game-info panel and the rookie tips by the top-right buttons on screen; before the deal my name clear of the table's. */
	@Test
	public void layoutShowsWhole() {
		phone = sit();
		for (int tip : new int[] {834, 832, 835}) { // trust, settings, exit
			assertTrue(phone.screenText(), phone.waitUntil(() -> JobsPhone.drawn(phone, tip), 10000));
			for (DrawnImage im : phone.images())
				if (im.id >= 820 && im.id <= 835)
					assertTrue(im.toString(), JobsPhone.whole(im));
		}
		assertTrue(JobsPhone.whole(JobsPhone.image(phone, 205)) && JobsPhone.image(phone, 205).y + JobsPhone.image(phone, 205).h <= JobsPhone.image(phone, 813).y);
		DrawnString room = JobsPhone.text(phone, " 桌"), me = JobsPhone.text(phone, "牌友一");
		assertTrue(room + " " + me, room.y >= me.y + me.h || me.y >= room.y + room.h);
		int clock = 0, signal = 0;
		for (DrawnImage im : phone.images()) {
			boolean isClock = im.id >= 270 && im.id <= 280, isSignal = im.id >= 259 && im.id <= 263 || im.id >= 339 && im.id <= 342;
			if (isClock || isSignal)
				assertTrue(im.toString(), JobsPhone.whole(im));
			clock += isClock ? 1 : 0;
			signal += isSignal ? 1 : 0;
		}
		assertEquals(5, clock);
		assertEquals(1, signal);
	}

	/** The left seat's card count, as its digits by its head show it. */
	static int leftCount(Phone phone) {
		int n = 0;
		for (DrawnImage im : phone.images())
			if (im.id >= 247 && im.id <= 256 && im.x < 100 && im.y > 200 && im.y < 270)
				n = n * 10 + im.id - 247;
		return n;
	}

	/** The pass button passes my turn, and so does a shake: the others pass too and the left seat leads again. */
	@Test
	public void pass() {
		phone = sit();
		deal(phone, 4); // the left seat leads
		assertTrue(phone.waitUntil(() -> shown(phone, 158) && leftCount(phone) == 26, 5000));
		JobsPhone.tap(phone, 158);
		assertTrue(phone.waitUntil(() -> shown(phone, 158) && leftCount(phone) == 25, 5000));
		phone.shake();
		assertTrue(phone.waitUntil(() -> shown(phone, 158) && leftCount(phone) == 24, 5000));
		assertEquals(27, hand(phone).size());
	}

	/** The indexes of the chosen (lifted) cards, once the lift has settled. */
	static List<Integer> chosenCards(Phone phone) {
		phone.waitUntil(() -> hand(phone).stream().allMatch(c -> c.y == 344 || c.y == 329), 1000);
		List<Integer> l = new ArrayList<Integer>();
		List<DrawnImage> h = hand(phone);
		for (int i = 0; i < h.size(); i++)
			if (h.get(i).y < 344)
				l.add(i);
		return l;
	}

	/** Each hint press chooses the next play that beats the lead, every one playable, and they come round again. */
	@Test
	public void hintCycles() {
		phone = sit();
		deal(phone, 4);
		assertTrue(phone.waitUntil(() -> shown(phone, 158), 5000));
		List<List<Integer>> seen = new ArrayList<List<Integer>>();
		for (int n = 0; n < 40; n++) {
			JobsPhone.tap(phone, 622);
			List<Integer> c = chosenCards(phone);
			assertFalse(c.isEmpty());
			assertTrue(shown(phone, 161));
			if (!seen.isEmpty() && c.equals(seen.get(0)))
				break;
			assertFalse(seen.contains(c));
			seen.add(c);
		}
		assertTrue(seen.toString(), seen.size() > 1 && seen.size() < 40);
	}

	/** With the play-tip option on, following the pair the other player (the left seat) led, one tap on a 4 chooses a pair of 4s. */
	@Test
	public void tapCompletesPair() throws Exception {
		phone = sit();
		TableExtrasJobsTest.Partner partner = new TableExtrasJobsTest.Partner(3);
		try {
			RoomServer.random.setSeed(4); // the left seat leads; my hand ends C4 D4 D3 D3
			partner.ready();
			deal(phone, 4);
			byte[] his = partner.dealt.m_iHandCard[3];
			int i = 26;
			while ((his[i] - 1) % 13 != (his[i - 1] - 1) % 13)
				i--;
			partner.play(his[i - 1], his[i]); // his lowest pair
			assertTrue(phone.waitUntil(() -> shown(phone, 158) && tableCards(phone).size() == 2, 5000));
			assertTrue(GamePlayState.isTipForCard); // the option's first value
			tapCard(phone, 24);
			assertEquals(Arrays.asList(23, 24), chosenCards(phone));
			assertTrue(shown(phone, 161));
		} finally {
			partner.socket.close();
		}
	}

	/** A card image's face (rank), suits aside: each suit's images run 10, 2-9, A, J, K, Q; jokers apart. */
	static int face(int id) {
		return id >= 470 ? id : id >= 457 ? id - 457 : (id - 405) % 13;
	}

	static List<Integer> ids(List<DrawnImage> l) {
		List<Integer> ids = new ArrayList<Integer>();
		for (DrawnImage im : l)
			ids.add(im.id);
		return ids;
	}

	/** A card image's suit: 4 spades, 3 hearts, 2 clubs, 1 diamonds; 0 a joker. */
	static int suit(int id) {
		return id >= 470 ? 0 : id >= 457 ? 4 : id >= 431 ? 3 : id >= 418 ? 1 : 2;
	}

	/** Sort cycles size, suit (spades first), count (the biggest groups first) and back; chosen cards are put in front and put back; a group in front as big as the rest of the hand stays a group. */
	@Test
	public void sortAndArrange() {
		phone = sit();
		deal(phone, 4); // no level card in my hand
		List<Integer> bySize = ids(hand(phone));
		DrawnImage sort = JobsPhone.image(phone, 155);
		assertTrue(sort.toString(), JobsPhone.whole(sort));
		phone.tap(sort.x + sort.w / 2, sort.y + sort.h / 2);
		assertTrue(phone.waitUntil(() -> !ids(hand(phone)).equals(bySize), 2000));
		List<Integer> bySuit = ids(hand(phone));
		for (int i = 1; i < 27; i++)
			assertTrue(bySuit.toString(), suit(bySuit.get(i - 1)) == 0 || suit(bySuit.get(i - 1)) >= suit(bySuit.get(i)));
		phone.tap(sort.x + sort.w / 2, sort.y + sort.h / 2);
		assertTrue(phone.waitUntil(() -> !ids(hand(phone)).equals(bySuit), 2000));
		List<Integer> byCount = ids(hand(phone));
		List<Integer> faces = new ArrayList<Integer>(), runs = new ArrayList<Integer>();
		for (int id : byCount)
			if (!faces.isEmpty() && faces.get(faces.size() - 1) == face(id))
				runs.set(runs.size() - 1, runs.get(runs.size() - 1) + 1);
			else {
				assertFalse(byCount.toString(), faces.contains(face(id)));
				faces.add(face(id));
				runs.add(1);
			}
		List<Integer> longestFirst = new ArrayList<Integer>(runs);
		longestFirst.sort(Collections.reverseOrder());
		assertEquals(longestFirst, runs);
		phone.tap(sort.x + sort.w / 2, sort.y + sort.h / 2);
		assertTrue(phone.waitUntil(() -> ids(hand(phone)).equals(bySize), 2000));

		tapCard(phone, 10);
		tapCard(phone, 20);
		JobsPhone.tap(phone, 174); // 理牌
		assertTrue(phone.waitUntil(() -> ids(hand(phone)).subList(0, 2).containsAll(Arrays.asList(bySize.get(10), bySize.get(20))), 2000));
		assertTrue(chosen(phone, 0));
		JobsPhone.tap(phone, 175); // 恢复
		assertTrue(phone.waitUntil(() -> ids(hand(phone)).equals(bySize), 2000));
		tapCard(phone, 0);
		JobsPhone.tap(phone, 174); // a group of one in front
		assertTrue(chosen(phone, 0));
		phone.drag(hand(phone).get(1).x + 3, 392, hand(phone).get(13).x + 3, 392); // 13 more: the group becomes half the hand
		assertTrue(chosen(phone, 13));
		JobsPhone.tap(phone, 174);
		assertTrue(phone.waitUntil(() -> shown(phone, 175), 2000)); // the group of 14 stays: 恢复 shows
	}

	/** Trust on my lead plays for me at once and dims the table; lifting a finger ends it. */
	@Test
	public void trust() {
		phone = sit();
		deal(phone, 2); // I lead
		assertTrue(waitMyLead(phone));
		JobsPhone.tap(phone, 176);
		assertTrue(phone.waitUntil(() -> hand(phone).size() == 26, 2000));
		assertTrue(shown(phone, 325));
		assertTrue(phone.waitUntil(() -> shown(phone, 848) || shown(phone, 849) || shown(phone, 850), 3000)); // the server's trust mark
		assertTrue(phone.waitUntil(() -> hand(phone).size() == 25, 5000)); // my next lead, by trust
		phone.tap(600, 200);
		assertTrue(phone.waitUntil(() -> !shown(phone, 325), 2000));
	}

	/**
	 * The hand after one I finished first starts with the tribute: the left seat (last) pays me
	 * its card; my return takes exactly one card, and when its clock runs out the lowest card goes
	 * back for me and trust comes on; then I hold the tribute card.
	 */
	@Test
	public void tributeOnLaterHand() {
		RoomServer.turnSeconds = 4;
		phone = sit();
		deal(phone, 2); // I lead, and lead again while the stand-ins pass, till I am out
		while (!hand(phone).isEmpty()) {
			assertTrue(phone.screenText(), waitMyLead(phone));
			int n = hand(phone).size();
			tapCard(phone, n - 1);
			JobsPhone.tap(phone, 161);
			assertTrue(phone.waitUntil(() -> hand(phone).size() == n - 1, 2000));
		}
		JobsPhone.tap(phone, 156); // 继续

		assertTrue(phone.screenText(), phone.waitUntil(() -> hand(phone).size() == 27 && tableCards(phone).size() == 1, 5000));
		int tribute = tableCards(phone).get(0).id; // the left seat's card
		assertTrue(tableCards(phone).get(0).x < 300);
		List<Integer> before = ids(hand(phone));
		assertTrue(shown(phone, 168)); // return: nothing chosen, off
		tapCard(phone, 0);
		tapCard(phone, 1);
		assertTrue(chosen(phone, 2));
		assertTrue(shown(phone, 168));
		tapCard(phone, 1);
		assertTrue(chosen(phone, 1));
		assertTrue(shown(phone, 166));
		assertTrue(phone.waitUntil(() -> shown(phone, 325), 6000)); // the clock ran out: trust
		assertTrue(phone.waitUntil(() -> !shown(phone, 166) && !shown(phone, 168) && ids(hand(phone)).contains(tribute), 3000));
		int lowest = before.size() - 1; // the first of the lowest rank goes back
		while (face(before.get(lowest - 1)) == face(before.get(lowest)))
			lowest--;
		List<Integer> expected = new ArrayList<Integer>(before);
		expected.set(lowest, tribute);
		Collections.sort(expected);
		List<Integer> held = ids(hand(phone));
		Collections.sort(held);
		assertEquals(expected, held);
	}
}
