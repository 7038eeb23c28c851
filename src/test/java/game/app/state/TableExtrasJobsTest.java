package game.app.state;

import static game.app.state.JobsPhone.image;
import static game.app.state.JobsPhone.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import constant.ChatConst;
import constant.LoginConst;

import game.app.GamePlayState;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import library.io.Bistream;
import library.io.Bostream;
import library.opengles.CGraphics.DrawnImage;
import library.opengles.CGraphics.DrawnString;
import library.socket.CAgEncrypt;
import library.socket.Sendable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import frameworkProtocal.MsgPlayerStart;
import pelmeLor.MsgCard;
import pelmeLor.MsgGameChat;
import pelmeLor.MsgStartGame;
import standin.net.PacketLink;
import standin.net.SocksProxy;
import standin.phone.Phone;
import standin.server.Accounts;
import standin.server.RoomServer;
import standin.server.Rooms;
import zenbetec.ClientToServerMessage;
import zenbetec.GameClient_PlayerConnect;
import zenbetec.PlayerConnect;
import zenbetec.PlayerData;
import zenbetec.ReqSitDown;
import zenbetec.ServerToClientMessage;

import util.ImageName;

/** The table's extras: chat, player info and props, end of hand, change table, leave, relink, rank, task, eggs. */
@RunWith(RobolectricTestRunner.class)
public class TableExtrasJobsTest {
	private Phone phone;
	private Partner partner;

	@Before
	public void setUp() {
		JobsPhone.resetAccounts();
		RoomServer.reset();
		RoomServer.standInDelayMs = 5;
		GamePlayState.myPlayerInfo = null;
		GamePlayState.myPropsData = null;
	}

	@After
	public void tearDown() throws Exception {
		if (partner != null)
			partner.socket.close();
		if (phone != null)
			phone.quit();
		RoomServer.standInDelayMs = 400;
		RoomServer.stalled = false;
		RoomServer.lotteryHands = 5;
		RoomServer.turnSeconds = 20;
		SocksProxy.setOnline(true);
		game.app.Config.isLoadGameAnim = false; // a gold-egg table moves the table layout for the process: the next start reads it again
		ui.PushContentPanel.getInstance().setVisiable(false); // the VIP's fatigue banner, which outlives the program
	}

	/** From the program's start: log in as player1, wait for the user-info link, tap the last big-room tile (过A), wait for the table. */
	private void toTable() {
		toTable("player1", 113);
	}

	/** The same as this user, at the tile of this image (113: the tiles' frame, the last drawn; 106: 初级). */
	private void toTable(String user, int tile) {
		phone = Phone.start();
		JobsPhone.toLobby(phone, user);
		assertTrue(phone.waitUntil(() -> !GamePlayState.isGettingUserInfo, 20000));
		tap(phone, tile);
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_SCREEN, 20000));
		image(phone, 164); // the start button
	}

	/** What the last frame wrote, all strings run together (a bubble breaks its text into lines). */
	private String drawn() {
		StringBuilder sb = new StringBuilder();
		for (DrawnString t : phone.strings())
			sb.append(t.text);
		return sb.toString();
	}

	/** A second player (player2) who sits at my table on a link of his own: says things, hears what is said. */
	static class Partner {
		final Socket socket = new Socket();
		final PacketLink link;
		final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
		volatile MsgStartGame dealt;

		Partner(int seat) throws Exception {
			Rooms.Room room = Rooms.byId(GamePlayState.m_CurrentRoomID);
			Accounts.Account a = Accounts.find("player2");
			socket.connect(InetSocketAddress.createUnresolved(room.host, room.port), 5000);
			link = new PacketLink(socket, new CAgEncrypt());
			PlayerConnect pc = new PlayerConnect();
			pc.brandid = GamePlayState.areaid;
			pc.sessionid = Accounts.newSession(a).clone();
			pc.osver = "";
			link.send(pc);
			PlayerData pd = new PlayerData();
			pd.read(next(PlayerData.XY_ID).stream());
			ReqSitDown sit = new ReqSitDown();
			sit.m_tableid = GamePlayState.myPlayerInfo.m_tableorder;
			sit.m_sitorder = (byte) (seat + 1);
			link.send(sit);
			next(zenbetec.StartGame.XY_ID);
			GameClient_PlayerConnect gc = new GameClient_PlayerConnect();
			gc.m_brandid = pc.brandid;
			gc.m_numid = a.numid;
			gc.m_roomid = room.roomid;
			gc.m_sessionid = pd.m_sessionid;
			link.send(gc);
			Thread t = new Thread(() -> {
				try {
					for (PacketLink.Packet p; (p = link.read()) != null;)
						if (p.xyid == ServerToClientMessage.XY_ID) {
							ServerToClientMessage m = new ServerToClientMessage();
							m.read(p.stream());
							Bistream b = new Bistream();
							b.attach(m.message, m.msglen);
							if (m.cmdid == MsgGameChat.XY_ID) {
								MsgGameChat c = new MsgGameChat();
								c.read(b);
								heard.add(c.msgText);
							} else if (m.cmdid == MsgStartGame.XY_ID) {
								MsgStartGame g = new MsgStartGame();
								g.read(b);
								dealt = g;
							}
						}
				} catch (Exception e) {
				}
			}, "partner");
			t.setDaemon(true);
			t.start();
		}

		private PacketLink.Packet next(int xyid) throws Exception {
			for (PacketLink.Packet p; (p = link.read()) != null;)
				if (p.xyid == xyid)
					return p;
			throw new AssertionError("no packet " + xyid);
		}

		void say(String text) throws Exception {
			MsgGameChat c = new MsgGameChat();
			byte[] b = text.getBytes("GBK");
			System.arraycopy(b, 0, c.Msg, 0, b.length);
			game(c);
		}

		/** Ready: the stand-in seats come and the server deals (the deal lands in dealt). */
		void ready() throws Exception {
			game(new MsgPlayerStart());
		}

		void play(byte... cards) throws Exception {
			MsgCard c = new MsgCard();
			c.m_iOutCardCount = cards.length;
			System.arraycopy(cards, 0, c.m_iOutCard, 0, cards.length);
			game(c);
		}

		/** A game message in the wrapper the client's own go in. */
		private void game(Sendable msg) throws Exception {
			ClientToServerMessage m = new ClientToServerMessage();
			m.cmdid = msg.getXYID();
			Bostream out = new Bostream();
			out.attach(m.message, m.message.length);
			m.msglen = (short) msg.write(out);
			link.send(m);
		}
	}

	// ------------------------------------------------------------ jobs

	/** A phrase and a pig animation go to the other player and his come up at his seat; a non-VIP's VIP-only animation does not go. */
	@Test
	public void chat() throws Exception {
		toTable();
		partner = new Partner(2);
		assertTrue(phone.waitUntil(() -> phone.shows("牌友二"), 5000));
		tap(phone, 499);
		tap(phone, JobsPhone.text(phone, ChatConst.chatButtonText[2]));
		String said = "【游戏玩家】<font color=#0c4e9c>牌友一</font> 说:" + ChatConst.chatButtonText[2];
		assertTrue(phone.waitUntil(() -> partner.heard.contains(said), 5000));
		assertTrue(drawn().contains(ChatConst.chatButtonText[2])); // my own bubble
		partner.say("【游戏玩家】<font color=#0c4e9c>牌友二</font> 说:" + ChatConst.chatButtonText[1]);
		assertTrue(phone.waitUntil(() -> drawn().contains(ChatConst.chatButtonText[1]), 5000));
		phone.waitFrames(70); // the buttons rest 2 s after a send
		tap(phone, 499);
		assertTrue(image(phone, 497).x + image(phone, 497).w <= image(phone, 495).x); // the tabs side by side
		tap(phone, 497); // the animations tab
		phone.tap(404, 243); // the fifth: VIP only, refused
		phone.tap(311, 179); // the first
		assertTrue(phone.waitUntil(() -> partner.heard.size() == 2, 5000));
		assertTrue(partner.heard.get(1), partner.heard.get(1).endsWith("说:/00a"));
		List<Integer> before = new ArrayList<Integer>();
		for (DrawnImage im : phone.images())
			before.add(im.id);
		partner.say("【游戏玩家】<font color=#0c4e9c>牌友二</font> 说:/05a");
		// his pig plays by his head (top seat)
		assertTrue(phone.waitUntil(() -> phone.images().stream().anyMatch(im -> !before.contains(im.id) && im.y < 160), 5000));
	}

	/**
	 * As the operator's VIP (vip1, three of every prop): before the deal my own head opens my
	 * panel in the middle of the screen; a head opens the player's panel with my props' counts; a
	 * prop thrown at him tells the table and costs one; a kick sends him away.
	 */
	@Test
	public void playerInfoPanel() throws Exception {
		toTable("vip1", 113);
		partner = new Partner(1); // at the side, clear of the fatigue banner at the top
		assertTrue(phone.waitUntil(() -> JobsPhone.text(phone, "您累计在线时间").y >= 0, 5000)); // the banner, after the lobby's taller one, still holds its text
		tap(phone, 210); // my own head, before the deal: my panel, its top corners as far from either side
		DrawnImage left = image(phone, 184), right = image(phone, 185);
		assertEquals(left + " " + right, Phone.WIDTH, left.x + right.x + right.w);
		tap(phone, 210); // closed again
		tap(phone, 216); // his head
		assertTrue(phone.screenText(), phone.shows("胜率0% 逃率0%") && phone.shows("X3"));
		List<DrawnImage> props = new ArrayList<DrawnImage>();
		for (int id : new int[] {538, 592, 547, 374, 839, 580, 604, 359})
			props.add(image(phone, id));
		for (DrawnImage a : props)
			for (DrawnImage b : props)
				assertTrue(a + " " + b, a == b || a.x + a.w <= b.x || b.x + b.w <= a.x || a.y + a.h <= b.y || b.y + b.h <= a.y);
		tap(phone, 592); // the rose
		assertTrue(phone.waitUntil(() -> phone.shows("贵宾一对牌友二使用道具，魅力值+1。"), 5000));
		assertEquals(2, (int) Accounts.find("vip1").props.get(constant.enums.Prop.ROSE.getPropID()));
		tap(phone, 216);
		assertTrue(phone.screenText(), phone.shows("X2"));
		tap(phone, 656); // kick
		assertTrue(JobsPhone.waitDialog(phone, "是否踢走玩家牌友二?"));
		phone.ok();
		assertTrue(phone.screenText(), phone.waitUntil(() -> phone.strings().stream().noneMatch(t -> t.text.equals("牌友二")), 5000)); // his name is gone from his seat
	}

	/** Ready ("开始" or "继续"), then my turns until the hand is over: the hint's play when it finds one (it passes when it finds none); a tribute returned with my lowest card. */
	private void playHand() {
		assertTrue(phone.waitUntil(() -> TablePlayJobsTest.shown(phone, 164) || TablePlayJobsTest.shown(phone, 156), 5000));
		tap(phone, TablePlayJobsTest.shown(phone, 164) ? 164 : 156);
		assertTrue(phone.waitUntil(() -> phone.game().m_pGameState instanceof GameScreen && ((GameScreen) phone.screen()).m_IsGameStarted, 10000));
		long end = System.currentTimeMillis() + 60000;
		while (((GameScreen) phone.screen()).m_IsGameStarted && System.currentTimeMillis() < end) {
			if (TablePlayJobsTest.shown(phone, 168)) {
				TablePlayJobsTest.tapCard(phone, TablePlayJobsTest.hand(phone).size() - 1);
				tap(phone, 166);
			}
			if (JobsPhone.images(phone, 622).isEmpty()) {
				phone.waitFrames(1);
				continue;
			}
			tap(phone, 622); // hint
			if (!JobsPhone.images(phone, 161).isEmpty())
				tap(phone, 161); // play
			phone.waitFrames(2);
		}
	}

	/** At the end of a hand each seat's points come up, leaving asks as an ordinary room does, then "继续" starts the next hand (27 cards again). */
	@Test
	public void endOfHand() {
		RoomServer.random.setSeed(1);
		toTable("player1", 106);
		playHand();
		assertTrue(phone.screenText(), phone.waitUntil(() -> JobsPhone.images(phone, 641).size() == 4, 5000)); // 积分 at each seat
		List<Integer> ids = new ArrayList<Integer>();
		for (DrawnImage im : phone.images())
			ids.add(im.id);
		assertEquals(2, Collections.frequency(ids, 701)); // two winners: +
		assertEquals(2, Collections.frequency(ids, 702)); // two losers: -
		tap(phone, 179); // exit: an ordinary room has no level to get past
		assertTrue(JobsPhone.waitDialog(phone, "如果您想要离开本桌，其余3位玩家将不能正常游戏，是否确认离开？"));
		phone.cancel();
		tap(phone, 156); // 继续
		assertTrue(phone.screenText(), phone.waitUntil(() -> hand().size() == 27, 10000));
	}

	/**
	 * At a waiting table the change-table button moves me at once; after a hand it asks first,
	 * and only once a 过10 table's level is past 10 does it show then (three hands my partner and I
	 * finish first and second: 2, 5, 8, 11). Then I sit at another table and the game goes on.
	 */
	@Test
	public void changeTable() {
		phone = Phone.start();
		JobsPhone.toLobby(phone);
		assertTrue(phone.waitUntil(() -> !GamePlayState.isGettingUserInfo, 20000));
		tap(phone, 115); // 过10
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_SCREEN, 20000));
		int first = GamePlayState.myPlayerInfo.m_tableorder;
		tap(phone, 472); // 换桌: no question while waiting
		assertTrue(phone.waitUntil(() -> GamePlayState.myPlayerInfo.m_tableorder != first && TablePlayJobsTest.shown(phone, 164), 10000));
		int second = GamePlayState.myPlayerInfo.m_tableorder;
		for (int n = 0; n < 3; n++) {
			playHand();
			if (n < 2)
				assertFalse(TablePlayJobsTest.shown(phone, 472));
		}
		tap(phone, 472);
		assertTrue(JobsPhone.waitDialog(phone, "如果您想要离开本桌，其余3位玩家将不能正常游戏，是否确认离开？"));
		phone.ok();
		assertTrue(phone.waitUntil(() -> GamePlayState.myPlayerInfo.m_tableorder != second, 10000));
		playHand(); // the game goes on at the new table
	}

	/**
	 * The exit asks first; the server's answer takes me to the lobby, which takes taps at once;
	 * when the server does not answer the stand-up, the table is left after 10 s all the same.
	 */
	@Test
	public void leaveTable() {
		toTable();
		tap(phone, 179); // exit
		assertTrue(JobsPhone.waitDialog(phone, "是否离开本桌?"));
		phone.cancel();
		phone.waitFrames(30);
		assertEquals(LoginConst.STATE_GAME_SCREEN, phone.state());
		tap(phone, 179);
		assertTrue(JobsPhone.waitDialog(phone, "是否离开本桌?"));
		phone.ok();
		assertTrue(phone.waitForState(LoginConst.STATE_GAME_ROOM_LIST, 5000));
		assertTrue(phone.screenText(), phone.waitUntil(() -> phone.dialog() == null, 2000)); // no "等待退出" box left
		tap(phone, 113); // the first tile again
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_SCREEN, 20000));
		image(phone, 164);
		RoomServer.stalled = true;
		tap(phone, 179);
		assertTrue(JobsPhone.waitDialog(phone, "是否离开本桌?"));
		phone.ok();
		assertTrue(JobsPhone.waitDialog(phone, "等待退出，请稍候..."));
		long t0 = System.currentTimeMillis();
		assertTrue(phone.waitForState(LoginConst.STATE_GAME_ROOM_LIST, 15000));
		assertTrue(System.currentTimeMillis() - t0 > 8000);
	}

	/** The phone's network goes off for longer than my clock and 15 s more, then on: one 确定 brings the same hand back; later 15 s with no data after my clock ran out relinks by itself. */
	@Test
	public void relink() {
		RoomServer.random.setSeed(1);
		RoomServer.turnSeconds = 5; // short clocks: mine runs out while the network is off
		toTable();
		tap(phone, 164);
		image(phone, 622); // my turn
		List<Integer> hand = hand();
		RoomServer.standInDelayMs = 60000; // the table waits while I am away
		phone.network(false);
		assertTrue(JobsPhone.waitDialog(phone, "网络断开，请按确定重新链接。"));
		phone.waitFrames(30 * 30); // 30 s: my clock ran out and 15 s more pass with the dialog open
		RoomServer.turnSeconds = 20;
		phone.network(true);
		phone.ok();
		assertTrue(phone.screenText(), phone.waitUntil(() -> phone.dialog() == null && hand().equals(hand) && myClock(), 10000));
		RoomServer.standInDelayMs = 5;
		tap(phone, 176); // trust: it plays for me now, and again 2 s into each of my turns
		assertTrue(phone.waitUntil(this::myClock, 10000));
		RoomServer.standInDelayMs = 60000;
		RoomServer.stalled = true; // nothing more comes
		phone.waitFrames(300); // my clock ran out at 2 s: trust acted, the server's answer never came
		RoomServer.stalled = false; // the table still waits: no data either way
		List<Integer> left = hand();
		assertTrue(phone.waitUntil(() -> phone.dialogTexts().contains("正在重连游戏，请稍候..."), 15000));
		assertTrue(phone.waitUntil(() -> phone.dialog() == null && hand().equals(left), 10000));
	}

	/** The clock is at my seat (the bottom one). */
	private boolean myClock() {
		for (DrawnImage im : phone.images())
			if (im.id >= 310 && im.id <= 313 && im.y > 200 && im.x > 300 && im.x < 460)
				return true;
		return false;
	}

	/** The cards of my hand as drawn (the row along the bottom), in card order. */
	private List<Integer> hand() {
		List<Integer> l = new ArrayList<Integer>();
		for (DrawnImage im : phone.images())
			if (im.y == 344 && im.h == 96)
				l.add(im.id);
		Collections.sort(l);
		return l;
	}

	/** In a match room (signed up at its door) the rank button shows the score rank, the top score first. */
	@Test
	public void rankPanel() {
		Accounts.find("player2").score = 1500;
		GamePlayState.IsCurrentUserApplyed = false;
		phone = LobbyJobsTest.lobby();
		LobbyJobsTest.selectRoom(phone, "过A积分赛");
		JobsPhone.message(phone, "比赛专用房间，需要报名才可以进入。");
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_SCREEN, 20000));
		tap(phone, 653); // 排行榜
		assertTrue(phone.waitUntil(() -> phone.shows("player2") && phone.shows("player1"), 5000));
		DrawnString top = JobsPhone.text(phone, "player2"), me = JobsPhone.text(phone, "player1");
		assertTrue(top.y < me.y && phone.shows("1500"));
	}

	/** At a gold-egg room's table the money bag offers an egg bag; the purchase is not paid, and says so. */
	@Test
	public void buyEggBag() {
		Accounts.find("player1").yb = 1000;
		phone = LobbyJobsTest.lobby();
		LobbyJobsTest.selectRoom(phone, "金蛋房");
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_SCREEN, 20000));
		image(phone, 164); // at the table
		tap(phone, 689); // the money bag
		tap(phone, 137); // 购买
		JobsPhone.message(phone, "支付未完成，购买没有成功。");
	}

	/** In 金蛋房 the egg shows the hands left, glows once they are played, and a tap breaks it for the prize. */
	@Test
	public void eggLottery() {
		RoomServer.lotteryHands = 1;
		phone = LobbyJobsTest.lobby();
		LobbyJobsTest.selectRoom(phone, "金蛋房");
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_GAME_SCREEN, 20000));
		assertTrue(phone.screenText(), phone.waitUntil(() -> eggCount() == 1, 5000));
		playHand();
		tap(phone, 300); // it glows
		JobsPhone.message(phone, "恭喜您砸中");
	}

	/** The hands left that the countdown egg shows (its digit), -1 when it shows none. */
	private int eggCount() {
		for (DrawnImage egg : JobsPhone.images(phone, 306))
			for (DrawnImage im : phone.images())
				if (im.id >= ImageName.commonNumbersPoint[0] && im.id <= ImageName.commonNumbersPoint[9] && im.y >= egg.y && im.y < egg.y + egg.h && im.x > egg.x)
					return im.id - ImageName.commonNumbersPoint[0];
		return -1;
	}

	/** The task card: the hand's task comes with the deal; the task button shows what finishes it. */
	@Test
	public void taskCard() {
		RoomServer.random.setSeed(1);
		toTable();
		tap(phone, 164);
		image(phone, 622); // dealt, my turn
		tap(phone, 813); // 任务
		assertTrue(drawn(), drawn().contains("头游最后一手牌以\"对子\"结束,即可完成任务,获得\"10个金蛋\"。"));
	}
}
