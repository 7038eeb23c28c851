package game.app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.FrameLayout;

import constant.LoginConst;

import game.app.GamePlayState;

import java.util.ArrayList;
import java.util.List;

import library.opengles.CGraphics.DrawnImage;
import library.opengles.CGraphics.DrawnString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.phone.Phone;
import standin.server.Accounts;
import standin.server.WebMall;

/** The person center from the lobby (jobs F1-F3): my info and the real-name page, my props, recharge. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterJobsTest {
	private Phone phone;

	@Before
	public void setUp() {
		Accounts.reset();
		standin.server.RoomServer.reset();
		GamePlayState.username = "";
		GamePlayState.password = "";
		GamePlayState.myPlayerInfo = null;
		GamePlayState.myPropsData = null;
		GamePlayState.productList = null;
	}

	@After
	public void tearDown() {
		if (phone != null)
			phone.quit();
		WebMall.setPaid(false);
	}

	// ------------------------------------------------------------ shared with the other job tests

	/** From the program's start: log in as player1 on the start screen's login frame, reach the lobby, put off the real-name query. */
	static void toLobby(Phone phone) {
		assertTrue(phone.waitForState(LoginConst.STATE_START_SCREEN, 30000));
		phone.waitFrames(5);
		tap(phone, image(phone, 150)); // start
		assertTrue(phone.waitUntil(() -> phone.editTexts().size() == 2, 5000));
		type(phone, phone.editTexts().get(0), "player1");
		type(phone, phone.editTexts().get(1), "123456");
		tap(phone, image(phone, 615)); // login
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_ROOM_LIST, 20000));
		assertTrue(waitDialog(phone, "实名认证"));
		phone.cancel();
	}

	static void type(Phone phone, EditText e, String text) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) e.getLayoutParams();
		phone.tap(lp.leftMargin + lp.width / 2, lp.topMargin + lp.height / 2);
		phone.type(text);
	}

	/** Every place the last frame drew this texture, in drawing order. */
	static List<DrawnImage> images(Phone phone, int id) {
		List<DrawnImage> l = new ArrayList<DrawnImage>();
		for (DrawnImage im : phone.images())
			if (im.id == id)
				l.add(im);
		return l;
	}

	/** The last (topmost) place the last frame drew this texture; waits a little for it. */
	static DrawnImage image(Phone phone, int id) {
		phone.waitUntil(() -> !images(phone, id).isEmpty(), 5000);
		List<DrawnImage> l = images(phone, id);
		assertFalse("image " + id + " not drawn:\n" + phone.screenText(), l.isEmpty());
		return l.get(l.size() - 1);
	}

	static void tap(Phone phone, DrawnImage im) {
		phone.tap(im.x + im.w / 2, im.y + im.h / 2);
	}

	static void tap(Phone phone, DrawnString s) {
		phone.tap(s.x + s.w / 2, s.y + s.h / 2);
	}

	static DrawnString text(Phone phone, String text) {
		assertTrue(phone.screenText(), waitShows(phone, text));
		for (DrawnString s : phone.strings())
			if (s.text.contains(text))
				return s;
		throw new AssertionError(text);
	}

	static boolean waitShows(Phone phone, String text) {
		return phone.waitUntil(() -> phone.shows(text), 10000);
	}

	static boolean waitDialog(Phone phone, String text) {
		return phone.waitUntil(() -> phone.dialogTexts().toString().contains(text), 10000);
	}

	/** Waits for a message box with this text and closes it. */
	static void message(Phone phone, String text) {
		assertTrue(text + "\n" + phone.screenText(), waitDialog(phone, text));
		phone.ok();
	}

	private void toPersonCenter() {
		phone = Phone.start();
		toLobby(phone);
		tap(phone, image(phone, 217)); // head image
		assertTrue(phone.waitForState(LoginConst.STATE_PERSON_CENTER, 5000));
	}

	// ------------------------------------------------------------ jobs

	/** F1: level, charm, games, region and the VIP and double-score slots; "完善资料" opens the real-name page and goes once verified. */
	@Test
	public void infoTabAndRealName() {
		Accounts.Account a = Accounts.find("player1");
		a.win = 3;
		a.lose = 1;
		a.charm = 12;
		a.vipid = 1;
		a.vipEndTime = System.currentTimeMillis() / 1000 + 3 * 24 * 3600;
		a.doubleJFEndTime = System.currentTimeMillis() / 1000 + 24 * 3600;
		toPersonCenter();

		assertTrue(phone.screenText(), waitShows(phone, "牌友一"));
		for (String s : new String[] { "男", "宿迁", "1000/", "12/", "胜率：75%", "3场", "1场" })
			assertTrue(s + "\n" + phone.screenText(), phone.shows(s));
		assertFalse(images(phone, 794).isEmpty()); // VIP running
		assertFalse(images(phone, 789).isEmpty()); // double score running

		tap(phone, image(phone, 522)); // 完善资料
		assertTrue(phone.waitForState(LoginConst.STATE_WEB_URL, 5000));
		String url = phone.webView().getUrl();
		assertTrue(url, url.startsWith(WebUrlScreen.URL_REAL_NAME_AUTH + "&areaid=1000&numid=" + a.numid + "&userid=player1&sessionid="));
		assertTrue(phone.waitUntil(() -> "实名认证成功，请返回游戏。".equals(phone.webPage()), 5000));
		tap(phone, image(phone, 172)); // back
		assertTrue(phone.waitForState(LoginConst.STATE_PERSON_CENTER, 5000));
		assertTrue(phone.screenText(), phone.waitUntil(() -> images(phone, 522).isEmpty(), 5000));
	}

	/** F2: the props with their counts; buying asks and answers unpaid, or adds the prop once paid; using asks, then uses. */
	@Test
	public void myProps() {
		toPersonCenter();
		tap(phone, image(phone, 226)); // my props
		assertTrue(waitShows(phone, "会员可以享受多种特权"));
		assertFalse(phone.shows("已拥有"));

		tap(phone, images(phone, 766).get(0)); // buy, first row: VIP 3 days
		assertTrue(waitShows(phone, "价格："));
		tap(phone, image(phone, 137)); // the frame's buy button
		message(phone, "支付未完成，购买没有成功。");

		WebMall.setPaid(true);
		tap(phone, images(phone, 766).get(0));
		assertTrue(waitShows(phone, "价格："));
		tap(phone, image(phone, 137));
		message(phone, "购买成功。");
		assertTrue(phone.screenText(), waitShows(phone, "已拥有: 1个"));

		tap(phone, image(phone, 529)); // use
		assertTrue(waitDialog(phone, "您确定要使用"));
		phone.ok();
		message(phone, "道具使用成功，您的会员期限增加了3天。");
		assertTrue(phone.waitUntil(() -> !phone.shows("已拥有"), 5000));
		assertEquals(Integer.valueOf(0), Accounts.find("player1").props.get(7));
	}

	/** F3: the product list; choosing a product asks, then answers unpaid. */
	@Test
	public void recharge() {
		toPersonCenter();
		tap(phone, image(phone, 228)); // recharge
		text(phone, "1元");
		tap(phone, text(phone, "800金蛋礼包"));
		assertTrue(waitDialog(phone, "您确定要购买800金蛋礼包吗？"));
		phone.ok();
		message(phone, "支付未完成，充值没有成功。");
	}
}
