package game.app.state;

import static game.app.state.PersonCenterJobsTest.image;
import static game.app.state.PersonCenterJobsTest.tap;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelmeLor.MsgGameChat;
import standin.net.PacketLink;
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

/** The table's extras (jobs E8-E16): chat, player info and props, end of hand, change table, leave, relink, rank, task, eggs. */
@RunWith(RobolectricTestRunner.class)
public class TableExtrasJobsTest {
	private Phone phone;
	private Partner partner;

	@Before
	public void setUp() {
		Accounts.reset();
		RoomServer.reset();
		RoomServer.standInDelayMs = 5;
		GamePlayState.username = "";
		GamePlayState.password = "";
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
	}

	/** From the program's start: log in as player1, wait for the user-info link, tap the first big-room tile, wait for the table. */
	private void toTable() {
		phone = Phone.start();
		PersonCenterJobsTest.toLobby(phone);
		assertTrue(phone.waitUntil(() -> !GamePlayState.isGettingUserInfo, 20000));
		tap(phone, image(phone, 113)); // the first tile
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
							if (m.cmdid == MsgGameChat.XY_ID) {
								MsgGameChat c = new MsgGameChat();
								Bistream b = new Bistream();
								b.attach(m.message, m.msglen);
								c.read(b);
								heard.add(c.msgText);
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
			ClientToServerMessage m = new ClientToServerMessage();
			m.cmdid = MsgGameChat.XY_ID;
			Bostream out = new Bostream();
			out.attach(m.message, m.message.length);
			m.msglen = (short) c.write(out);
			link.send(m);
		}
	}

	// ------------------------------------------------------------ jobs

	/** E8: a phrase and a pig animation go to the other player and his come up at his seat; a non-VIP's VIP-only animation does not go. */
	@Test
	public void chat() throws Exception {
		toTable();
		partner = new Partner(2);
		assertTrue(phone.waitUntil(() -> phone.shows("牌友二"), 5000));
		tap(phone, image(phone, 499));
		tap(phone, PersonCenterJobsTest.text(phone, ChatConst.chatButtonText[2]));
		String said = "【游戏玩家】<font color=#0c4e9c>牌友一</font> 说:" + ChatConst.chatButtonText[2];
		assertTrue(phone.waitUntil(() -> partner.heard.contains(said), 5000));
		assertTrue(drawn().contains(ChatConst.chatButtonText[2])); // my own bubble
		partner.say("【游戏玩家】<font color=#0c4e9c>牌友二</font> 说:" + ChatConst.chatButtonText[1]);
		assertTrue(phone.waitUntil(() -> drawn().contains(ChatConst.chatButtonText[1]), 5000));
		phone.waitFrames(70); // the buttons rest 2 s after a send
		tap(phone, image(phone, 499));
		tap(phone, image(phone, 497)); // the animations tab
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

	/** E9: a head opens the player's panel with my props' counts; a prop thrown at him tells the table; a VIP may kick. */
	@Test
	public void playerInfoPanel() throws Exception {
		Accounts.Account me = Accounts.find("player1");
		me.props.put(constant.enums.Prop.ROSE.getPropID(), 2);
		me.vipid = 1;
		toTable();
		partner = new Partner(2);
		tap(phone, image(phone, 216)); // his head
		assertTrue(phone.screenText(), phone.shows("胜率0% 逃率0%") && phone.shows("X2"));
		phone.tap(527, 165); // the rose (the part of it on top)
		assertTrue(phone.waitUntil(() -> phone.shows("牌友一对牌友二使用道具，魅力值+1。"), 5000));
		assertEquals(1, (int) me.props.get(constant.enums.Prop.ROSE.getPropID()));
		tap(phone, image(phone, 216));
		assertTrue(phone.screenText(), phone.shows("X1"));
		phone.tap(600, 130); // kick
		assertTrue(PersonCenterJobsTest.waitDialog(phone, "是否踢走玩家牌友二?"));
		phone.ok();
		tap(phone, image(phone, 216));
		assertTrue(PersonCenterJobsTest.images(phone, 656).isEmpty()); // marked, he can't be kicked again
	}

	/** Ready, then my turns until the hand is over: the hint's play when it finds one (it passes when it finds none). */
	private void playHand() {
		tap(phone, image(phone, 164));
		assertTrue(phone.waitUntil(() -> phone.game().m_pGameState instanceof GameScreen && ((GameScreen) phone.screen()).m_IsGameStarted, 10000));
		long end = System.currentTimeMillis() + 60000;
		while (((GameScreen) phone.screen()).m_IsGameStarted && System.currentTimeMillis() < end) {
			if (PersonCenterJobsTest.images(phone, 622).isEmpty()) {
				phone.waitFrames(1);
				continue;
			}
			tap(phone, image(phone, 622)); // hint
			if (!PersonCenterJobsTest.images(phone, 161).isEmpty())
				tap(phone, image(phone, 161)); // play
			phone.waitFrames(2);
		}
	}

	/** E10: at the end of a hand each seat's points come up, then "继续" starts the next hand (27 cards again). */
	@Test
	public void endOfHand() {
		RoomServer.random.setSeed(1);
		toTable();
		playHand();
		assertTrue(phone.screenText(), phone.waitUntil(() -> PersonCenterJobsTest.images(phone, 641).size() == 4, 5000)); // 积分 at each seat
		List<Integer> ids = new ArrayList<Integer>();
		for (DrawnImage im : phone.images())
			ids.add(im.id);
		assertEquals(2, Collections.frequency(ids, 701)); // two winners: +
		assertEquals(2, Collections.frequency(ids, 702)); // two losers: -
		tap(phone, image(phone, 156)); // 继续
		assertTrue(phone.screenText(), phone.waitUntil(() -> hand().size() == 27, 10000));
	}

	/** E12: the exit asks first; when the server does not answer the stand-up, the table is left after 10 s all the same. */
	@Test
	public void leaveTable() {
		toTable();
		tap(phone, image(phone, 179)); // exit
		assertTrue(PersonCenterJobsTest.waitDialog(phone, "是否离开本桌?"));
		phone.cancel();
		phone.waitFrames(30);
		assertEquals(LoginConst.STATE_GAME_SCREEN, phone.state());
		RoomServer.stalled = true;
		tap(phone, image(phone, 179));
		assertTrue(PersonCenterJobsTest.waitDialog(phone, "是否离开本桌?"));
		phone.ok();
		assertTrue(PersonCenterJobsTest.waitDialog(phone, "等待退出，请稍候..."));
		long t0 = System.currentTimeMillis();
		assertTrue(phone.waitForState(LoginConst.STATE_GAME_ROOM_LIST, 15000));
		assertTrue(System.currentTimeMillis() - t0 > 8000);
	}

	/** E13: the link drops: the dialog, then the same hand back; later 15 s with no data after my clock ran out relinks by itself. */
	@Test
	public void relink() {
		RoomServer.random.setSeed(1);
		toTable();
		tap(phone, image(phone, 164));
		image(phone, 622); // my turn
		List<Integer> hand = hand();
		RoomServer.standInDelayMs = 60000; // the table waits while I am away
		RoomServer.dropLinks();
		assertTrue(PersonCenterJobsTest.waitDialog(phone, "网络断开，请按确定重新链接。"));
		phone.ok();
		assertTrue(phone.screenText(), phone.waitUntil(() -> phone.dialog() == null && hand().equals(hand) && !PersonCenterJobsTest.images(phone, 622).isEmpty(), 10000));
		RoomServer.standInDelayMs = 5;
		tap(phone, image(phone, 176)); // trust: it plays for me now, and again 2 s into each of my turns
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

	/** E15 (job 14, the task card): the hand's task comes with the deal; the task button shows what finishes it. */
	@Test
	public void taskCard() {
		RoomServer.random.setSeed(1);
		toTable();
		tap(phone, image(phone, 164));
		image(phone, 622); // dealt, my turn
		tap(phone, image(phone, 813)); // 任务
		assertTrue(drawn(), drawn().contains("头游最后一手牌以\"对子\"结束,即可完成任务,获得\"10个金蛋\"。"));
	}
}
