package game.app.state;

import static game.app.state.JobsPhone.image;
import static game.app.state.JobsPhone.images;
import static game.app.state.JobsPhone.message;
import static game.app.state.JobsPhone.resetAccounts;
import static game.app.state.JobsPhone.tap;
import static game.app.state.JobsPhone.text;
import static game.app.state.JobsPhone.toLobby;
import static game.app.state.JobsPhone.waitDialog;
import static game.app.state.JobsPhone.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import constant.LoginConst;

import game.app.GamePlayState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.phone.Phone;
import standin.server.Accounts;
import standin.server.RoomServer;
import standin.server.WebMall;

/** The person center from the lobby: my info and the real-name page, my props, recharge. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterJobsTest {
	private Phone phone;

	@Before
	public void setUp() {
		resetAccounts();
		standin.server.RoomServer.reset();
		GamePlayState.myPlayerInfo = null;
		GamePlayState.myPropsData = null;
		GamePlayState.productList = null;
	}

	@After
	public void tearDown() {
		if (phone != null)
			phone.quit();
		WebMall.setPaid(false);
		WebMall.holdProps(false);
		RoomServer.stalled = false;
	}

	private void toPersonCenter() {
		phone = Phone.start();
		toLobby(phone);
		tap(phone, 217); // head image
		assertTrue(phone.waitForState(LoginConst.STATE_PERSON_CENTER, 5000));
	}

	// ------------------------------------------------------------ jobs

	/** Level, charm, games, region and the VIP and double-score slots; "完善资料" opens the real-name page and goes once verified. */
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

		tap(phone, 522); // 完善资料
		assertTrue(phone.waitForState(LoginConst.STATE_WEB_URL, 5000));
		String url = phone.webView().getUrl();
		assertTrue(url, url.startsWith(WebUrlScreen.URL_REAL_NAME_AUTH + "&areaid=1000&numid=" + a.numid + "&userid=player1&sessionid="));
		assertTrue(phone.waitUntil(() -> "实名认证成功，请返回游戏。".equals(phone.webPage()), 5000));
		tap(phone, 172); // back
		assertTrue(phone.waitForState(LoginConst.STATE_PERSON_CENTER, 5000));
		assertTrue(phone.screenText(), phone.waitUntil(() -> images(phone, 522).isEmpty(), 5000));
	}

	/** Before the mall has told the props (a slow mall): the charm row shows no charm, not the score (1000). */
	@Test
	public void infoTabBeforePropsData() {
		WebMall.holdProps(true);
		toPersonCenter();
		assertTrue(phone.screenText(), waitShows(phone, "牌友一"));
		assertEquals(phone.screenText(), 1, phone.strings().stream().filter(s -> s.text.startsWith("1000")).count());
	}

	/** With the room server not answering (no player info): no games and a 0% win rate. */
	@Test
	public void infoTabWithoutPlayerInfo() {
		RoomServer.stalled = true;
		toPersonCenter();
		assertTrue(phone.screenText(), waitShows(phone, "胜利："));
		assertTrue(phone.screenText(), phone.shows("胜率：0%") && !phone.shows("99场"));
	}

	/** The props with their counts; buying asks and answers unpaid, or adds the prop once paid; using asks, then uses. */
	@Test
	public void myProps() {
		toPersonCenter();
		tap(phone, 226); // my props
		assertTrue(waitShows(phone, "会员可以享受多种特权"));
		assertFalse(phone.shows("已拥有"));

		tap(phone, images(phone, 766).get(0)); // buy, first row: VIP 3 days
		assertTrue(waitShows(phone, "价格："));
		tap(phone, 137); // the frame's buy button
		message(phone, "支付未完成，购买没有成功。");

		WebMall.setPaid(true);
		tap(phone, images(phone, 766).get(0));
		assertTrue(waitShows(phone, "价格："));
		tap(phone, 137);
		message(phone, "购买成功。");
		assertTrue(phone.screenText(), waitShows(phone, "已拥有: 1个"));

		tap(phone, 529); // use
		assertTrue(waitDialog(phone, "您确定要使用"));
		phone.ok();
		message(phone, "道具使用成功，您的会员期限增加了3天。");
		assertTrue(phone.waitUntil(() -> !phone.shows("已拥有"), 5000));
		assertEquals(Integer.valueOf(0), Accounts.find("player1").props.get(7));
	}

	/** The product list; choosing a product asks, then answers unpaid. */
	@Test
	public void recharge() {
		toPersonCenter();
		tap(phone, 228); // recharge
		text(phone, "1元");
		tap(phone, text(phone, "800金蛋礼包"));
		assertTrue(waitDialog(phone, "您确定要购买800金蛋礼包吗？"));
		phone.ok();
		message(phone, "支付未完成，充值没有成功。");
	}
}
