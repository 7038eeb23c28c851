package game.app.state;

import static game.app.state.JobsPhone.image;
import static game.app.state.JobsPhone.message;
import static game.app.state.JobsPhone.resetAccounts;
import static game.app.state.JobsPhone.tap;
import static game.app.state.JobsPhone.toLobby;
import static game.app.state.JobsPhone.type;
import static game.app.state.JobsPhone.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import constant.LoginConst;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.phone.Phone;
import standin.server.Accounts;

/** Records and awards, state 19: points, fare exchange, phone binding, history. */
@RunWith(RobolectricTestRunner.class)
public class RecordAwardJobsTest {
	private static final String PHONE = "13812345678";
	private Phone phone;

	@Before
	public void setUp() {
		resetAccounts();
	}

	@After
	public void tearDown() {
		if (phone != null)
			phone.quit();
	}

	/** Lobby, person center, "战绩奖励"; waits for the points and the fare list. */
	private void toRecords() {
		phone = Phone.start();
		toLobby(phone);
		tap(phone, 217); // head image
		assertTrue(phone.waitForState(LoginConst.STATE_PERSON_CENTER, 5000));
		for (int id : new int[] {525, 228}) // 战绩奖励, the last tab
			assertTrue(JobsPhone.whole(image(phone, id)));
		tap(phone, 525); // 战绩奖励
		assertTrue(phone.waitForState(LoginConst.STATE_RECORD_AWAED, 5000));
		assertTrue(phone.screenText(), waitShows(phone, "话费50元"));
	}

	/** The user selects the field's text and types over it. */
	private void retype(EditText e, String text) {
		type(phone, e, "");
		e.selectAll();
		phone.type(text);
	}

	/** Exchange without a bound phone leads to binding; each phone and code check, then, on a second visit, binding with the code the phone got by SMS. */
	@Test
	public void bindPhone() {
		toRecords();
		tap(phone, 516); // exchange
		assertTrue(phone.waitUntil(() -> phone.editTexts().size() == 2, 5000));
		assertTrue(phone.shows("请绑定手机号码"));
		EditText number = phone.editTexts().get(0), code = phone.editTexts().get(1);

		tap(phone, 518); // get the code
		message(phone, "请输入手机号码！");
		retype(number, "2381234567");
		tap(phone, 518);
		message(phone, "手机号码输入不正确！");
		retype(number, "23812345678");
		tap(phone, 518);
		message(phone, "手机号码输入不正确！");
		retype(number, PHONE);
		tap(phone, 518);
		message(phone, "短信发送成功，请注意查收");
		assertTrue(phone.strings().stream().anyMatch(s -> s.text.matches("\\d+s"))); // the 60-second wait

		tap(phone, 527); // OK
		message(phone, "请输入验证码！");
		retype(code, "12345");
		tap(phone, 527);
		message(phone, "验证码输入不正确！");
		retype(code, "000000");
		tap(phone, 527);
		message(phone, "验证码错误，请重新输入。");
		tap(phone, 72); // left and entered again, the page binds with the code asked on the last visit
		tap(phone, 516);
		assertTrue(phone.waitUntil(() -> phone.editTexts().size() == 2, 5000));
		retype(phone.editTexts().get(0), PHONE);
		retype(phone.editTexts().get(1), Phone.lastSms(PHONE).replaceAll("\\D", ""));
		tap(phone, 527);
		message(phone, "手机绑定成功！");
		assertTrue(phone.waitUntil(() -> phone.editTexts().isEmpty(), 5000));
		image(phone, 523); // rebind, on the award page
		assertEquals(PHONE, Accounts.find("player1").phone);
	}

	/** With a bound phone: the points, an exchange, the 10-yuan fare taken once, too few points, the history. */
	@Test
	public void exchangeAndHistory() {
		Accounts.Account a = Accounts.find("player1");
		a.phone = PHONE;
		a.taskPoints = 1500;
		toRecords();
		assertTrue(phone.shows("1500"));
		assertTrue(phone.shows("15元"));
		assertTrue(phone.shows("话费10元"));

		tap(phone, 516); // exchange the first fare, 10 yuan
		message(phone, "兑换成功");
		assertTrue(phone.screenText(), phone.waitUntil(() -> phone.shows("5元") && !phone.shows("15元"), 5000));
		assertTrue(phone.shows("500"));

		tap(phone, 516); // the 10-yuan fare is taken: 20 yuan is chosen now
		message(phone, "话费点不足！");

		tap(phone, 514); // history
		assertTrue(phone.screenText(), waitShows(phone, "话费10元"));
		assertTrue(phone.shows("138****5678"));
		assertTrue(phone.shows("审核中"));
		phone.back();
		assertTrue(waitShows(phone, "话费50元"));
		phone.back();
		assertTrue(phone.waitForState(LoginConst.STATE_PERSON_CENTER, 5000));
	}
}
