/*
 * Drives the card test screen on a Robolectric phone: it waits for the splash, switches the game
 * straight to CARD_TEST, then taps buttons by drawn image id and labels by text. After each step
 * it checks the hand that CardTest holds. The helpers read only the last frame's drawn strings and
 * images. The steps depend on their order: the pattern and wild card are chosen before hinting,
 * and the play button is focusable only after a hint.
 */
package game.app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cardDef.TCARD;

import constant.LoginConst;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import library.opengles.CGraphics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.phone.Phone;

import util.MutableInt;

import zensatra.CGameRule;

@RunWith(RobolectricTestRunner.class)
public class CardTestJobsTest {
	private Phone phone;

	@After
	public void tearDown() {
		if (phone != null)
			phone.quit();
	}

	/**
	 * Taps the first drawn string whose text matches exactly; on a miss it fails with the whole
	 * screen text.
	 */
	private void tapText(String text) {
		for (CGraphics.DrawnString s : phone.strings()) {
			if (s.text.equals(text)) {
				phone.tap(s.x + s.w / 2, s.y + s.h / 2);
				return;
			}
		}
		throw new AssertionError("no text " + text + "\n" + phone.screenText());
	}

	private List<Integer> handImages() {
		List<Integer> l = new ArrayList<Integer>();
		for (CGraphics.DrawnImage im : phone.images()) {
			// Only images whose top is at y 350 or more count as the hand, so the id lists from
			// before and after a deal differ when the cards changed.
			if (im.y >= 350)
				l.add(im.id);
		}
		return l;
	}

	/** Deal, sort by colour, a touched card sounds, pattern "3同张" with wild card 3, hint until a hint is found, play it. */
	@Test
	public void dealSortHintPlay() {
		phone = Phone.start();
		assertTrue(phone.waitForState(LoginConst.STATE_SPLASH, 10000));
		// Changing the state directly skips the start screen and login.
		phone.game().changeState(LoginConst.CARD_TEST, false);
		assertTrue(phone.waitForState(LoginConst.CARD_TEST, 5000));
		phone.waitFrames(10);
		CardTest ct = (CardTest) phone.screen();

		List<Integer> first = handImages();
		JobsPhone.tap(phone, 164); // start: deal again
		assertFalse(first.equals(handImages()));
		JobsPhone.tap(phone, 155); // sort: by colour
		assertTrue(phone.screenText(), phone.images().stream().anyMatch(im -> im.id == 153));
		TCARD[] hand = ct.m_pHandCard.getCards();
		// The colour bound starts at 4, so the first plain card passes; each later plain card may
		// not exceed the previous card's colour, which checks for a non-increasing order.
		int color = 4; // plain cards (not jokers, not the wild 2 of hearts) by colour, spades first
		for (int i = 0; i < ct.m_pHandCard.getHandCardCount(); i++) {
			if (hand[i].Num < 15 && !(hand[i].Num == 2 && hand[i].Color == 3)) {
				assertTrue(hand[i].Color <= color);
				color = hand[i].Color;
			}
		}

		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Error output is captured only around the two taps and restored in finally; the assertion
		// then requires that no line containing "playSound" was logged.
		System.setErr(new PrintStream(log, true));
		try {
			CGraphics.DrawnImage card = phone.images().stream().filter(im -> im.y >= 350).findFirst().get();
			phone.tap(card.x + 3, card.y + card.h / 2); // a touched card sounds
			phone.tap(card.x + 3, card.y + card.h / 2);
		} finally {
			System.setErr(err);
		}
		assertFalse(log.toString(), log.toString().contains("playSound"));

		for (String s : new String[] { "无", "单张", "对" })
			tapText(s); // pattern 3: 3同张
		assertTrue(phone.shows("3同张"));
		tapText("2"); // wild card: 3
		assertTrue(phone.shows("3") && CGameRule.m_iSpecialCard.Num == 3);

		// Deals again before every hint but the first, for at most 10 deals, and stops once a hint
		// makes the play button focusable.
		for (int deal = 0; !ct.goBtn.isFocusable() && deal < 10; deal++) {
			if (deal > 0)
				JobsPhone.tap(phone, 164);
			JobsPhone.tap(phone, 472); // hint
		}
		assertTrue("no hint in 10 deals", ct.goBtn.isFocusable());
		TCARD[] chosen = new TCARD[27], real = new TCARD[27];
		for (int i = 0; i < 27; i++) {
			chosen[i] = new TCARD();
			real[i] = new TCARD();
		}
		int n = ct.m_pHandCard.getChoosedCards(chosen);
		int model = CGameRule.GetCardModel(chosen, n, real, 3, new MutableInt());
		// GetCardModel classifies the n chosen cards and must return 3 or a value of 8 or more.
		assertTrue("model " + model, model == 3 || model >= 8);

		int before = ct.m_pHandCard.getHandCardCount();
		JobsPhone.tap(phone, 161); // play
		// Playing removes exactly the n chosen cards from the hand and records n as the base
		// count.
		assertEquals(before - n, ct.m_pHandCard.getHandCardCount());
		assertEquals(n, ct.m_iBaseCardCount);
		assertFalse(ct.goBtn.isFocusable());
	}
}
