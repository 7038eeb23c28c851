package game.app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;

import com.renvanex.tt.sdk.ui.TTSDKLoginActivity;
import com.renvanex.tt.sdk.ui.TTSDKPermissionActivity;

import constant.Define;
import constant.LoginConst;
import constant.enums.Qudao;

import game.app.GamePlayState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import library.opengles.CGraphics.DrawnImage;
import library.opengles.CGraphics.DrawnString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.phone.Phone;
import standin.server.Accounts;
import standin.ttclient.TTClientApp;

/** The TT channel build: TT login, the friend center, the TT lobby. */
@RunWith(RobolectricTestRunner.class)
public class TTJobsTest {
	static final long IMID = 70001;

	private Phone phone;
	private Application app;
	private final List<Integer> states = new ArrayList<Integer>();
	private final Object[] saved = { Define.isTTVersion, Define.currentQuDao, GamePlayState.lobbyserver,
			GamePlayState.lobbyport, GamePlayState.areaid, new ArrayList<String>(GamePlayState.gamenodeid) };

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Accounts.reset();
		GamePlayState.username = "";
		GamePlayState.password = "";
	}

	@After
	@SuppressWarnings("unchecked")
	public void tearDown() {
		if (phone != null)
			phone.quit();
		Define.isTTVersion = (Boolean) saved[0];
		Define.currentQuDao = (Qudao) saved[1];
		GamePlayState.lobbyserver = (String) saved[2];
		GamePlayState.lobbyport = (Integer) saved[3];
		GamePlayState.areaid = (Integer) saved[4];
		GamePlayState.gamenodeid.clear();
		GamePlayState.gamenodeid.addAll((List<String>) saved[5]);
		GamePlayState.username = "";
		GamePlayState.password = "";
	}

	/** Waits for state n, noting each state passed on the way. */
	private boolean await(int n) {
		return phone.waitUntil(() -> {
			int s = phone.state();
			if (s >= 0 && (states.isEmpty() || states.get(states.size() - 1) != s))
				states.add(s);
			return s == n;
		}, 20000);
	}

	/** The TT build started as the start setting starts it: the client installed and signed in, the SDK's welcome screen in front. */
	private void startWithClient() {
		Phone.ttBuild(IMID);
		phone = Phone.start();
		assertTrue(phone.waitUntil(() -> phone.front() instanceof TTSDKLoginActivity, 5000));
	}

	/** A first TT login: the client's token, the permission screen allowed, then the lobby. */
	private void loginToLobby() {
		startWithClient();
		assertTrue(phone.screenText(), phone.waitUntil(() -> phone.front() instanceof TTSDKPermissionActivity
				&& phone.dialogTexts().contains("是否允许游戏使用您的TT帐号登录？"), 5000));
		phone.ok();
		assertTrue(phone.screenText(), await(LoginConst.STATE_GAME_ROOM_LIST));
		// a new account: the real-name question comes first
		assertTrue(phone.screenText(), phone.waitUntil(() -> phone.dialogTexts().toString().contains("实名认证"), 5000));
		phone.cancel();
	}

	private DrawnImage image(int id) {
		DrawnImage found = null;
		for (DrawnImage im : phone.images())
			if (im.id == id)
				found = im;
		return found;
	}

	private void tap(DrawnImage im) {
		assertNotNull(phone.screenText(), im);
		phone.tap(im.x + im.w / 2, im.y + im.h / 2);
	}

	/** The button on the friend row of that nickname: the one drawn last (on top), or null. */
	private DrawnImage rowButton(String nickname) {
		DrawnString row = null;
		for (DrawnString s : phone.strings())
			if (s.text.equals(nickname))
				row = s;
		DrawnImage found = null;
		for (DrawnImage im : phone.images())
			if (row != null && Arrays.asList(509, 510, 515, 520).contains(im.id)
					&& Math.abs(im.y + im.h / 2 - row.y - row.h / 2) < 32)
				found = im;
		return found;
	}

	private int rowButtonId(String nickname) {
		DrawnImage im = rowButton(nickname);
		return im == null ? -1 : im.id;
	}

	/** The message box that answers a request, closed with its OK. */
	private String message() {
		assertTrue(phone.waitUntil(() -> phone.dialog() != null && !(phone.dialog() instanceof ProgressDialog), 10000));
		String text = phone.dialogTexts().toString();
		phone.ok();
		return text;
	}

	/** The SDK hands the TT id and token to the game, and the splash goes straight to the TT lobby. */
	@Test
	public void ttLoginGoesStraightToLobby() {
		loginToLobby();
		assertEquals(Arrays.asList(LoginConst.STATE_SPLASH, LoginConst.STATE_LOGIN_TO_SERVER,
				LoginConst.STATE_GAME_ROOM_LIST), states);
		assertEquals(String.valueOf(IMID), GamePlayState.username);
		assertTrue(TTClientApp.isIssued(Define.TT_APPID_ZENSATRA, IMID, Long.parseLong(GamePlayState.password)));
		assertEquals("203.0.113.10:4102", GamePlayState.lobbyserver + ":" + GamePlayState.lobbyport);
		assertEquals(Accounts.find(String.valueOf(IMID)).numid, phone.game().lobbyPlayerData.numid);
	}

	/** With no TT client the SDK opens its download page and the splash keeps waiting. */
	@Test
	public void ttLoginWithoutClientOffersDownload() {
		Define.isTTVersion = true;
		Define.currentQuDao = Qudao.TT;
		phone = Phone.start();
		Intent download = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://download.example/client.apk", download.getDataString());
		phone.waitFrames(90); // the splash would have gone on after 2 s
		assertEquals(LoginConst.STATE_SPLASH, phone.state());
	}

	/** Back on the SDK's welcome screen cancels the login, and the game quits. */
	@Test
	public void backOnTTLoginQuits() {
		startWithClient();
		assertEquals(LoginConst.STATE_SPLASH, phone.state());
		phone.back();
		assertTrue(phone.waitUntil(phone::isEnded, 3000));
		assertEquals("", GamePlayState.password);
	}

	/** The friend center: the friends' scores, a reward asked of three friends a day, an invitation, back. */
	@Test
	public void friendCenter() {
		loginToLobby();
		tap(image(78));
		assertTrue(await(LoginConst.STATE_FRIEND_CENTER));
		assertTrue(phone.screenText(), phone.waitUntil(() -> rowButtonId("老张") == 509 && phone.dialog() == null, 10000));
		assertTrue(phone.shows("牌局积分：980"));
		assertFalse(phone.shows("小红")); // not in the game: only on the invitation list

		String[] asked = { "老张", "小李", "阿芳" }, left = { "2", "1", "0" };
		for (int i = 0; i < 3; i++) {
			if (rowButton(asked[i]) == null)
				phone.drag(400, 250, 400, 120);
			assertEquals(509, rowButtonId(asked[i]));
			tap(rowButton(asked[i]));
			assertTrue(message().contains("每天最多可获得3次请求奖励。\n今日剩余奖励次数：" + left[i]));
		}
		phone.waitFrames(3);
		assertEquals(1003, Accounts.find(String.valueOf(IMID)).score);
		List<String> drawn = phone.strings().stream().map(s -> s.text).collect(Collectors.toList());
		assertEquals(phone.screenText(), drawn.stream().distinct().count(), drawn.size()); // each friend row drawn once
		assertEquals(Arrays.asList(515, 515, 515), Arrays.asList(rowButtonId("小李"), rowButtonId("阿芳"), rowButtonId("大刘")));

		tap(image(83));
		assertTrue(phone.waitUntil(() -> rowButtonId("小红") == 520, 3000));
		tap(rowButton("小红"));
		assertTrue(message().contains("消息发送成功！"));
		tap(image(72));
		assertTrue(phone.waitUntil(() -> image(83) != null, 3000));
		tap(image(72));
		assertTrue(await(LoginConst.STATE_GAME_ROOM_LIST));
	}

	/** The TT lobby hides the activity button, and its back button asks to quit. */
	@Test
	public void ttLobbyBackAsksToQuit() {
		loginToLobby();
		phone.waitFrames(2);
		assertTrue(image(78) != null && image(71) == null);
		tap(image(72));
		assertEquals(Arrays.asList("是否确认退出？", "[确定]", "[取消]"), phone.dialogTexts());
		phone.ok();
		assertTrue(phone.waitUntil(phone::isEnded, 3000));
	}
}
