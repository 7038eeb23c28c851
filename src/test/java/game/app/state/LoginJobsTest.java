package game.app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import constant.LoginConst;

import game.app.GamePlayState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.net.SocksProxy;
import standin.phone.Phone;
import standin.server.Accounts;

/** Login jobs: account and password, remembered accounts and auto login, guest and system account. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	private Phone phone;

	@After
	public void tearDown() {
		if (phone != null)
			phone.quit();
		SocksProxy.setOnline(true);
		GamePlayState.guestAccountUserID = "";
	}

	/** Opens the login form from the start button and types into its two fields. */
	private void typeLogin(String user, String pwd) {
		if (phone.editTexts().isEmpty())
			JobsPhone.tap(phone, 150);
		phone.tap(210, 166);
		phone.type(user);
		phone.tap(210, 202);
		phone.type(pwd);
	}

	private String name() {
		return phone.editTexts().get(0).getText().toString();
	}

	/** Empty fields are refused with their message; the right password reaches the lobby. */
	@Test
	public void loginWithPassword() {
		phone = JobsPhone.install();
		JobsPhone.tap(phone, 150);
		JobsPhone.tap(phone, 615);
		assertEquals("账号或者密码为空。 [确定]", JobsPhone.dialog(phone, "为空"));
		phone.ok();
		typeLogin("player1", "123456");
		JobsPhone.tap(phone, 615);
		assertTrue(phone.waitForState(LoginConst.STATE_LOGIN_TO_SERVER, 5000));
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_ROOM_LIST, 15000));
	}

	/** A wrong password shows the lobby's refusal and returns to the start screen. */
	@Test
	public void wrongPasswordRefused() {
		phone = JobsPhone.install();
		typeLogin("player1", "654321");
		JobsPhone.tap(phone, 615);
		assertEquals("密码错误，请重试。 [确定]", JobsPhone.dialog(phone, "密码错误"));
		assertTrue(phone.waitForState(LoginConst.STATE_START_SCREEN, 5000));
	}

	/** With the phone's network off, the connection failure shows and the start screen comes back. */
	@Test
	public void networkOff() {
		phone = JobsPhone.install();
		phone.network(false);
		typeLogin("player1", "123456");
		JobsPhone.tap(phone, 615);
		assertEquals("服务器连接失败，请检查您的网络后重试。 [确定]", JobsPhone.dialog(phone, "服务器连接失败"));
		assertTrue(phone.waitForState(LoginConst.STATE_START_SCREEN, 5000));
	}

	/** The cancel button of the connecting screen goes back to the start screen. */
	@Test
	public void cancelWhileConnecting() {
		phone = JobsPhone.install();
		typeLogin("player1", "123456");
		JobsPhone.tap(phone, 615);
		assertTrue(phone.waitForState(LoginConst.STATE_LOGIN_TO_SERVER, 5000));
		JobsPhone.tap(phone, 72);
		assertTrue(phone.waitForState(LoginConst.STATE_START_SCREEN, 5000));
		phone.waitFrames(30);
		assertEquals(LoginConst.STATE_START_SCREEN, phone.state());
	}

	/** Remember password: after a restart the start button logs straight in; the saved list fills the form and deletes. */
	@Test
	public void rememberedAccountAndAutoLogin() {
		phone = JobsPhone.install();
		typeLogin("player1", "123456");
		JobsPhone.tap(phone, 144);
		JobsPhone.tap(phone, 615);
		assertTrue(phone.waitForState(LoginConst.STATE_GAME_ROOM_LIST, 15000));
		phone = JobsPhone.restart(phone);
		JobsPhone.tap(phone, 150);
		JobsPhone.inLobby(phone);
		JobsPhone.tap(phone, 72);
		assertTrue(phone.waitForState(LoginConst.STATE_START_SCREEN, 5000));
		JobsPhone.tap(phone, 687);
		assertEquals("player1", name());
		phone.tap(210, 166);
		phone.type("x");
		JobsPhone.tap(phone, 141);
		assertTrue(String.join(" ", phone.dialogTexts()).contains("player1"));
		phone.pick(1);
		assertEquals("player1", name());
		JobsPhone.tap(phone, 141);
		phone.delete(1);
		assertEquals("", name());
		phone = JobsPhone.restart(phone);
		assertTrue(phone.game().choiceList.isEmpty());
	}

	/** Guest button: no system account opens quick registration (an account made by the server, kept as the system account); then it offers that account. */
	@Test
	public void guestUsesSystemAccount() {
		phone = JobsPhone.install();
		JobsPhone.tap(phone, 150);
		JobsPhone.tap(phone, 343);
		JobsPhone.tap(phone, 400);
		JobsPhone.inLobby(phone);
		String id = GamePlayState.systemAccountUserID, pwd = GamePlayState.systemAccountPwd;
		assertEquals(pwd, Accounts.find(id).password);
		phone = JobsPhone.restart(phone);
		JobsPhone.tap(phone, 150);
		JobsPhone.tap(phone, 343);
		assertEquals("本机系统账号为" + id + ",密码为" + pwd + "。 [开始游戏]", JobsPhone.dialog(phone, "本机系统账号"));
		phone.ok();
		assertTrue(phone.waitForState(LoginConst.STATE_GAME_ROOM_LIST, 15000));
		assertEquals(id, Accounts.bySession(phone.game().lobbyPlayerData.sessionid).userid);
	}

	/** An old "yk" guest id is refused with its dialog. */
	@Test
	public void oldGuestIdRefused() {
		phone = JobsPhone.install();
		GamePlayState.guestAccountUserID = "yk1024";
		typeLogin("yk1024", "123456");
		JobsPhone.tap(phone, 615);
		assertEquals("游客账号已不能使用，一键注册系统账号，是否将游客信息转入？ [是] [否]", JobsPhone.dialog(phone, "游客账号"));
		phone.cancel();
		assertEquals(LoginConst.STATE_START_SCREEN, phone.state());
		assertEquals("", GamePlayState.username);
	}
}
