/*
 * Drives the app under Robolectric through each button that opens a web page, checking that the
 * web state is entered with the expected URL and page text, and that leaving returns to the prior
 * state and disposes of the web view. The love and new-year pages appear only while their SetConst
 * switches are on, so the test flips them in order and tearDown turns them off again. The sequence
 * runs from the start screen, through the register frame's agreement and guardian pages, to the
 * lobby's activity page, whose URL carries the user name, an MD5 key and a device id.
 */
package game.app.state;

import static game.app.state.JobsPhone.resetAccounts;
import static game.app.state.JobsPhone.tap;
import static game.app.state.JobsPhone.toLobby;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import constant.LoginConst;
import constant.SetConst;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.phone.Phone;
import standin.server.Rooms;

/** Web pages, state 15: each page the code links opens its URL; back and refresh. */
@RunWith(RobolectricTestRunner.class)
public class WebUrlJobsTest {
	private Phone phone;

	@Before
	public void setUp() {
		resetAccounts();
	}

	@After
	public void tearDown() {
		if (phone != null)
			phone.quit();
		// These switches live on the SetConst singleton and outlast the test, so they are cleared
		// here or a later test would still see these buttons.
		SetConst.getInstance().isShowLove = false;
		SetConst.getInstance().isNewYearPK = false;
	}

	/** Taps the button, checks the page's URL and its text, and leaves by the page's back button. */
	private void page(int button, String url, String text, int backTo) {
		tap(phone, button);
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_WEB_URL, 5000));
		assertEquals(url, phone.webView().getUrl());
		// The URL is set before the page has loaded, so the text is polled instead of read once.
		assertTrue(phone.screenText(), phone.waitUntil(() -> text.equals(phone.webPage()), 5000));
		tap(phone, 172); // back
		assertTrue(phone.waitForState(backTo, 5000));
		// Waiting for the view to become null confirms the page was torn down, not just hidden
		// behind the restored state.
		assertTrue(phone.waitUntil(() -> phone.webView() == null, 5000));
	}

	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		// Signum 1 makes BigInteger read the digest as unsigned, and %032x pads with zeros, so a
		// digest whose first byte is 0x0a still gives 32 digits starting "0a".
		return String.format("%032x", new BigInteger(1, d));
	}

	@Test
	public void pages() throws Exception {
		SetConst.getInstance().isShowLove = true; // the operator's switch for the love activity
		phone = Phone.start();
		assertTrue(phone.waitForState(LoginConst.STATE_START_SCREEN, 30000));

		// love, with refresh after the page has moved on
		tap(phone, 85);
		assertTrue(phone.waitForState(LoginConst.STATE_WEB_URL, 5000));
		String love = "http://www.mobile-site.example/love/";
		assertEquals(love, phone.webView().getUrl());
		assertTrue(phone.waitUntil(() -> "爱心活动".equals(phone.webPage()), 5000));
		// This moves the view off its starting URL, so the refresh check below shows that refresh
		// reloads the page's first URL and not the current one.
		phone.webView().loadUrl(love + "gift.htm"); // a link on the page
		tap(phone, 173); // refresh
		assertEquals(love, phone.webView().getUrl());
		// This leaves by the system back key instead of the page's back button, the other way out.
		phone.back();
		assertTrue(phone.waitForState(LoginConst.STATE_START_SCREEN, 5000));

		SetConst.getInstance().isShowLove = false;
		SetConst.getInstance().isNewYearPK = true;
		// Gives the start screen a few frames to pick up the changed switches before button 85 is
		// tapped again.
		phone.waitFrames(3);
		page(85, "http://2014.mobile-site.example/", "新年PK对决", LoginConst.STATE_START_SCREEN);

		tap(phone, 143); // register
		page(269, "http://www.game-site.example/agreement.htm", "用户协议", LoginConst.STATE_START_SCREEN);
		page(268, "http://1000.portal.example/?m=special&c=parents", "家长监护 c: parents m: special", LoginConst.STATE_START_SCREEN);
		phone.back(); // the register frame
		phone.waitFrames(3);

		toLobby(phone);
		tap(phone, 71); // activity
		assertTrue(phone.waitForState(LoginConst.STATE_WEB_URL, 5000));
		String url = phone.webView().getUrl();
		// Only the device id is left open: it must be 32 lowercase hex digits, since its value is
		// not fixed.
		String start = Rooms.ACTIVITY_URL + "&username=player1&md5key=" + md5("player1SALT_PLACEHOLDER") + "&deviceid=";
		assertTrue(url, url.startsWith(start) && url.substring(start.length()).matches("[0-9a-f]{32}"));
		assertTrue(phone.waitUntil(() -> String.valueOf(phone.webPage()).startsWith("掼蛋活动 c: index deviceid: "), 5000));
		tap(phone, 172);
		// Backing out of the activity page returns to the room list the lobby was showing.
		assertTrue(phone.waitForState(LoginConst.STATE_GAME_ROOM_LIST, 5000));
	}
}
