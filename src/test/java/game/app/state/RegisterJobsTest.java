package game.app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import constant.Define;
import constant.LoginConst;
import constant.enums.Qudao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.phone.Phone;
import standin.server.Accounts;

/** Registration jobs: quick registration's links, normal registration, web registration (KUANSHAN). */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {
	private Phone phone;

	@After
	public void tearDown() {
		if (phone != null)
			phone.quit();
		Define.currentQuDao = Qudao.MAIN;
	}

	/** Opens a link of the frame on the web screen and comes back with its back button. */
	private void link(int id, String url) {
		JobsPhone.tap(phone, id);
		assertTrue(phone.waitForState(LoginConst.STATE_WEB_URL, 5000));
		assertTrue(phone.waitUntil(() -> JobsPhone.url(phone).equals(url), 5000));
		JobsPhone.tap(phone, 172);
		assertTrue(phone.waitForState(LoginConst.STATE_START_SCREEN, 5000));
		assertTrue(phone.waitUntil(() -> phone.webView() == null, 5000));
	}

	/** The quick registration frame's agreement and parental-care links open their pages. */
	@Test
	public void quickRegistrationLinks() {
		phone = JobsPhone.install();
		JobsPhone.tap(phone, 150);
		JobsPhone.tap(phone, 343);
		link(269, "http://www.game-site.example/agreement.htm");
		link(268, "http://1000.portal.example/?m=special&c=parents");
		assertTrue(phone.waitUntil(() -> JobsPhone.drawn(phone, 400), 5000));
	}

	/** Types into the n-th (from 0) field of the form, tapped where it lies. */
	private void type(int field, String text) {
		JobsPhone.type(phone, phone.editTexts().get(field), text);
	}

	/** Presses the form's OK; returns the message it gives, closed. */
	private String sure(String message) {
		JobsPhone.tap(phone, 527);
		String shown = JobsPhone.dialog(phone, message);
		phone.ok();
		return shown;
	}

	/** After a link's page and back, each field check of the form in its order, then good input registers and logs in. */
	@Test
	public void normalRegistration() {
		phone = JobsPhone.install();
		JobsPhone.tap(phone, 143);
		link(269, "http://www.game-site.example/agreement.htm"); // back from a link, the fields are there again
		assertTrue(phone.waitUntil(() -> phone.editTexts().size() == 4, 5000));
		assertEquals("请输入游戏账号！ [确定]", sure("账号"));
		type(0, "ne");
		assertEquals("请输入3个字符以上的游戏账号！ [确定]", sure("3个字符"));
		type(0, "wbie");
		assertEquals("请输入游戏密码！ [确定]", sure("密码"));
		type(1, "123");
		assertEquals("请输入6位以上的密码！ [确定]", sure("6位"));
		type(1, "123456");
		assertEquals("重置密码为空，请输入！ [确定]", sure("重置密码"));
		type(2, "654321");
		assertEquals("2次密码输入不一致，请重新输入！ [确定]", sure("不一致"));
		assertEquals("", phone.editTexts().get(1).getText().toString());
		type(1, "123456");
		type(2, "123456");
		type(3, "123");
		assertEquals("手机号码输入不正确！ [确定]", sure("手机号码"));
		type(3, "45678901");
		JobsPhone.tap(phone, 527);
		JobsPhone.inLobby(phone);
		assertEquals("123456", Accounts.find("newbie").password);
		assertEquals("12345678901", Accounts.find("newbie").phone);
	}

	/** KUANSHAN: the register button opens the registration page (state 8); refresh loads it again; back returns. */
	@Test
	public void webRegistration() {
		phone = JobsPhone.install(Qudao.KUANSHAN);
		JobsPhone.tap(phone, 143);
		assertTrue(phone.waitForState(LoginConst.STATE_REGISTER_SCREEN, 5000));
		assertTrue(phone.waitUntil(() -> JobsPhone.url(phone).equals("http://partner-b.example:88/index.php?m=api&c=open&a=reg&forward="), 5000));
		assertTrue(phone.screenText(), phone.waitUntil(() -> String.valueOf(phone.webPage()).startsWith("用户注册"), 5000));
		int loads = phone.pageLoads();
		JobsPhone.tap(phone, 173);
		assertTrue(phone.waitUntil(() -> phone.pageLoads() == loads + 1, 5000));
		JobsPhone.tap(phone, 172);
		assertTrue(phone.waitForState(LoginConst.STATE_START_SCREEN, 5000));
		assertTrue(phone.waitUntil(() -> phone.webView() == null, 5000));
	}
}
