/*
 * Stand-in: the room server (the "ZensaTra lobby" a room of the room list points at, Rooms host and
 * port) and, on the same link once a player sits, the game server of its tables. One instance
 * serves one room: its players and tables, seats (quick-start queue, seat choice, VIP boxes with
 * name, rule and password; the box room keeps the operator's boxes, Rooms.BOXES), the new-player
 * task award on sitting (WebUser.claimTaskAward), standing up and changing table, props, a VIP's
 * kick; at the table the level to get past (none in an ordinary room: single mode) and the hands
 * of 掼蛋 checked with the project's card rules (zensatra.CGameRule): deal, tribute and return
 * tribute from the second hand of a match, plays, end of hand with levels and scores. When a
 * table's players are all ready, stand-in seats fill its empty seats; they play simply (lead their
 * lowest single, otherwise pass). A player whose link drops mid-hand is played the same way until
 * he links again (relink with the whole table state) or the hand ends.
 * In the gold-egg rooms it counts each player's finished hands toward the egg lottery (lotteryHands
 * a chance) and tells the table after each hand.
 * Test hooks: standInDelayMs, random (seedable), reset(), seatOthers() (other players at a table or a box).
 */
package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import constant.Define;
import constant.enums.Prop;
import frameworkProtocal.MsgEnding;
import frameworkProtocal.MsgMessageBox;
import frameworkProtocal.MsgPlayerData;
import frameworkProtocal.MsgPlayerDataEx;
import frameworkProtocal.MsgPlayerEnter;
import frameworkProtocal.MsgPlayerLeave;
import frameworkProtocal.MsgPlayerStart;
import frameworkProtocal.MsgStarted;
import frameworkProtocal.MsgTableData;
import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.CAgEncrypt;
import library.socket.Sendable;
import pelmeLor.GameConfig;
import pelmeLor.GameConfigEx;
import pelmeLor.MsgCard;
import pelmeLor.MsgContributionCard;
import pelmeLor.MsgGameChat;
import pelmeLor.MsgGameTask;
import pelmeLor.MsgGameTrust;
import pelmeLor.MsgLotteryCount;
import pelmeLor.MsgPass;
import pelmeLor.MsgPlayerConfig;
import pelmeLor.MsgReLink;
import pelmeLor.MsgRePlayerConfig;
import pelmeLor.MsgStartContribution;
import pelmeLor.MsgStartGame;
import pelmeLor.MsgUpdateContribution;
import protocal.PopupMsgBox;
import protocal.ReqCheckClientVer;
import protocal.RespCheckClientVer;
import standin.net.PacketLink;
import standin.net.SocksProxy;
import system.CLog;
import zenbetec.ClientToServerMessage;
import zenbetec.GameClient_PlayerConnect;
import zenbetec.HintUseProps;
import zenbetec.PlayerConnect;
import zenbetec.PlayerInfo;
import zenbetec.PlayerStateInfo;
import zenbetec.ReqKickPlayer;
import zenbetec.ReqSitDown;
import zenbetec.ReqStandUp;
import zenbetec.ReqUseProps;
import zenbetec.ReqUserJoinQueue;
import zenbetec.RespPlayerConnect;
import zenbetec.RespUserJoinQueue;
import zenbetec.RptAttUpdate;
import zenbetec.ServerToClientMessage;
import zenbetec.StartGame;
import zenbetec.TableInfo;

public class RoomServer implements SocksProxy.Service
{
	/** ms a stand-in seat (or a dropped player's seat) waits before it acts; tests may lower it */
	public static volatile int standInDelayMs = 400;
	/** deals the cards and picks the first leader and the tasks; tests may seed it */
	public static final Random random = new Random();
	/** test hook: the network stalls, nothing the room servers send reaches the clients */
	public static volatile boolean stalled;

	private static final Map<String, RoomServer> servers = new HashMap<String, RoomServer>();
	private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "RoomServer stand-in seats");
		t.setDaemon(true);
		return t;
	});
	private static final AtomicInteger nextStandIn = new AtomicInteger(900001);

	private static final int FINISHED_ROOM = 11041;
	private static final int READY = 1055;
	private static final byte NO_CARD = 55;
	/** seconds a seat has for its tribute or its turn (the first turn of a hand 10 more); tests may lower it */
	public static volatile int turnSeconds = 20;
	/** finished hands in the gold-egg rooms that give one egg lottery chance; tests may lower it */
	public static volatile int lotteryHands = 5;

	private final Rooms.Room room;
	private final boolean gold;
	private final Map<Integer, Player> players = new LinkedHashMap<Integer, Player>();
	private Table[] tables;

	/** A player of the room: a client on a link, or a stand-in seat (account == null). */
	private static class Player
	{
		Accounts.Account account;
		int brandid = Define.DEFAULT_AREA_ID;
		int numid;
		String nick;
		char sex = '1';
		int charm;
		long score = 1000, money = 1000;
		PacketLink link;        // null: a stand-in seat, or a player whose link dropped mid-hand
		boolean inGame;         // the link has become the game link (StartGame, GameClient_PlayerConnect)
		byte[] gameSession = new byte[16];
		Table table;
		int seat = -1;
		boolean ready, trust;
	}

	private class Table
	{
		final int id;
		final Player[] seats = new Player[4];
		String seeRule = "", password = "";   // a VIP box: name=<..>;rule=<..> and its password
		int state;                  // m_eGameState: 0 waiting, 1 tribute, 2 playing, 3 hand over
		int hands;                  // hands of this match; tribute from the second on
		final int[] level = { 2, 2 };   // per team (seat & 1)
		int levelTeam;              // whose level is played
		int[] lastOrder;            // the last hand's seats in finishing order
		final long[] total = new long[4];
		final byte[][] hand = new byte[4][27], out = new byte[4][27];
		final int[] handCount = new int[4], outCount = new int[4], logic = new int[4];
		byte[] base = new byte[0];
		int first, turn, passes, lastSeat, lastModel, lastIndex, finishModel, task;
		final List<Integer> finished = new ArrayList<Integer>();
		int payer, receiver;
		final int[] contribution = new int[4], contributionIndex = new int[4];
		final byte[] given = new byte[4];
		int step;                   // bumped at every change of turn: a stand-in's scheduled act checks it

		Table(int id)
		{
			this.id = id;
		}

		int levelCard()
		{
			return level[levelTeam];
		}

		List<Player> humans()
		{
			List<Player> l = new ArrayList<Player>();
			for (Player q : seats)
				if (q != null && q.account != null)
					l.add(q);
			return l;
		}

		void newMatch()
		{
			level[0] = level[1] = 2;
			levelTeam = 0;
			hands = 0;
			lastOrder = null;
			Arrays.fill(total, 0);
		}
	}

	private RoomServer(Rooms.Room room)
	{
		this.room = room;
		gold = room.bigRoomType == 7;
		clear();
	}

	/** One room server per room of Rooms, at its host and port. */
	public static synchronized void register()
	{
		for (Rooms.Room r : Rooms.all())
		{
			String key = r.host + ":" + r.port;
			if (!servers.containsKey(key))
			{
				RoomServer s = new RoomServer(r);
				servers.put(key, s);
				SocksProxy.register(r.host, r.port, s);
			}
		}
		WebLobby.roomPlayers = roomid -> {
			RoomServer s = server(roomid);
			if (s == null)
				return 0;
			synchronized (s)
			{
				return s.players.size();
			}
		};
	}

	private static synchronized RoomServer server(int roomid)
	{
		for (RoomServer s : servers.values())
			if (s.room.roomid == roomid)
				return s;
		return null;
	}

	/**
	 * Test hook: n other players (stand-in seats, ready) at the first empty table of the room,
	 * a VIP box when seeRule (name=<..>;rule=<..>) is not empty. Returns the table id.
	 */
	public static int seatOthers(int roomid, int n, String seeRule, String password)
	{
		register();
		RoomServer s = server(roomid);
		synchronized (s)
		{
			return s.seatOthers(n, seeRule, password);
		}
	}

	private int seatOthers(int n, String seeRule, String password)
	{
		Table t = null;
		for (Table c : tables)
			if (t == null && free(c) == 0)
				t = c;
		t.seeRule = seeRule;
		t.password = password;
		for (int seat = 0; seat < n; seat++)
		{
			Player q = new Player();
			q.numid = nextStandIn.getAndIncrement();
			q.nick = "牌友" + (q.numid % 1000);
			q.table = t;
			q.seat = seat;
			q.ready = true;
			t.seats[seat] = q;
			players.put(q.numid, q);
			toRoom(info(q), null);
		}
		toRoom(tableInfo(t), null);
		return t.id;
	}

	/** The box room keeps the operator's boxes (Rooms.BOXES), each held by two stand-in players. */
	private void operatorBoxes()
	{
		for (String[] box : room.bigRoomType == 6 ? Rooms.BOXES : new String[0][])
		{
			boolean held = false;
			for (Table t : tables)
				held |= t.seeRule.equals(box[0]);
			if (!held)
				seatOthers(2, box[0], box[1]);
		}
	}

	/** Every room empty again: the links are closed, the boxes and matches gone. */
	public static synchronized void reset()
	{
		for (RoomServer s : servers.values())
			s.clear();
	}

	private synchronized void clear()
	{
		for (Player p : players.values())
			if (p.link != null)
				p.link.close();
		players.clear();
		tables = new Table[room.tablecnt];
		for (int i = 0; i < tables.length; i++)
			tables[i] = new Table(i + 1);
		operatorBoxes();
	}

	public void serve(Socket socket) throws IOException
	{
		PacketLink link = new PacketLink(socket, new CAgEncrypt());
		Player p = null;
		try
		{
			for (PacketLink.Packet pk; (pk = link.read()) != null;)
			{
				if (link.keyExchange(pk))
					continue;
				synchronized (this)
				{
					try
					{
						p = handle(link, p, pk);
					} catch (BiosException | RuntimeException e)
					{
						CLog.e("RoomServer: packet " + pk.xyid + ": " + e);
						e.printStackTrace();
					}
				}
			}
		} finally
		{
			synchronized (this)
			{
				dropped(p, link);
			}
			link.close();
		}
	}

	// ------------------------------------------------------------------ the room

	private Player handle(PacketLink link, Player p, PacketLink.Packet pk) throws BiosException
	{
		Bistream in = pk.stream();
		switch (pk.xyid)
		{
		case ReqCheckClientVer.XY_ID: {
			ReqCheckClientVer req = new ReqCheckClientVer();
			req.read(in);
			RespCheckClientVer resp = new RespCheckClientVer();
			resp.m_flag = (byte) (req.m_dwVer == (p == null ? Define.ZENSATRA_LOBBY_VERSION : Define.ZENSATRA_GAME_VERSION) ? 0 : 1);
			send(link, resp);
			break;
		}
		case PlayerConnect.XY_ID: {
			PlayerConnect pc = new PlayerConnect();
			pc.read(in);
			return connect(link, pc);
		}
		case ReqUserJoinQueue.XY_ID:
			if (p != null)
				queue(p);
			break;
		case ReqSitDown.XY_ID: {
			ReqSitDown req = new ReqSitDown();
			req.read(in);
			if (p != null && p.table == null)
				sitDown(p, req);
			break;
		}
		case ReqStandUp.XY_ID:
			if (p != null && p.table != null)
			{
				leave(p);
				p.inGame = false;
			}
			break;
		case GameClient_PlayerConnect.XY_ID: {
			GameClient_PlayerConnect req = new GameClient_PlayerConnect();
			req.read(in);
			boolean ok = p != null && p.table != null && req.m_numid == p.numid && Arrays.equals(req.m_sessionid, p.gameSession);
			RespPlayerConnect resp = new RespPlayerConnect();
			resp.flag = (byte) (ok ? 0 : 1);
			send(link, resp);
			if (ok)
			{
				p.inGame = true;
				introduce(p);
			}
			break;
		}
		case ClientToServerMessage.XY_ID: {
			ClientToServerMessage m = new ClientToServerMessage();
			m.read(in);
			if (p != null && p.table != null && p.inGame)
			{
				Bistream b = new Bistream();
				b.attach(m.message, m.msglen);
				atTable(p, m.cmdid, b);
			}
			break;
		}
		case ReqUseProps.XY_ID: {
			ReqUseProps req = new ReqUseProps();
			req.read(in);
			if (p != null && p.table != null)
				useProps(p, req);
			break;
		}
		case ReqKickPlayer.XY_ID: {
			ReqKickPlayer req = new ReqKickPlayer();
			req.read(in);
			if (p != null && p.table != null)
				kick(p, req);
			break;
		}
		default: // CheckAct keep-alive
			break;
		}
		return p;
	}

	/** PlayerConnect: only a session the lobby handed out; then the room's players and tables. */
	private Player connect(PacketLink link, PlayerConnect pc)
	{
		Accounts.Account a = Accounts.bySession(pc.sessionid);
		zenbetec.PlayerData pd = new zenbetec.PlayerData();
		if (a == null)
		{
			pd.m_flag = 1;
			send(link, pd);
			return null;
		}
		Player p = players.get(a.numid);
		if (p == null)
		{
			p = new Player();
			p.account = a;
			p.numid = a.numid;
			players.put(p.numid, p);
		} else if (p.link != null)
		{
			p.link.close(); // an old link of the same player: this one takes over
			p.link = null;
			if (p.table != null && !running(p.table))
				leave(p);
		}
		p.brandid = pc.brandid;
		p.nick = a.nickname;
		p.sex = a.sex;
		p.link = link;
		p.inGame = false;
		random.nextBytes(p.gameSession);
		System.arraycopy(p.gameSession, 0, pd.m_sessionid, 0, 16);
		send(link, pd);
		for (Player q : players.values())
			send(link, info(q));
		for (Table t : tables)
			send(link, tableInfo(t));
		if (p.table != null)
			send(link, startGame()); // back to a running table: relink before the batch ends
		send(link, packet(FINISHED_ROOM, b -> {
		}));
		toRoom(info(p), p);
		return p;
	}

	/** Quick start, or change table when seated: a waiting table with a free seat, players first. */
	private void queue(Player p)
	{
		Table from = p.table, to = null;
		for (Table t : tables)
		{
			if (t == from || running(t) || !t.seeRule.isEmpty() || free(t) < 0)
				continue;
			if (to == null || (to.humans().isEmpty() && !t.humans().isEmpty()))
				to = t;
		}
		RespUserJoinQueue resp = new RespUserJoinQueue();
		resp.m_flag = (byte) (to == null ? 1 : 0);
		send(p.link, resp);
		if (to == null)
			return;
		if (from != null)
			leave(p);
		sit(p, to, free(to));
	}

	/** ReqSitDown: a seat at a table (box password checked), or table 0: a new VIP box. */
	private void sitDown(Player p, ReqSitDown req)
	{
		int seat = req.m_sitorder - 1;
		String pwd = Define.getString(req.m_password);
		Table t = null;
		String refusal = null;
		if (req.m_tableid == 0)
		{
			for (Table c : tables)
				if (c.humans().isEmpty() && free(c) == 0)
				{
					t = c;
					break;
				}
			if (t == null)
				refusal = "没有空闲的包厢，请稍候再试。";
			else
			{
				t.seeRule = Define.getString(req.m_seerule).replaceAll(";pass=<[^>]*>", "");
				t.password = pwd;
				seat = 0;
			}
		} else if (req.m_tableid >= 1 && req.m_tableid <= tables.length && free(tables[req.m_tableid - 1]) < 0)
			refusal = "这一桌已经坐满了，请换一桌。";
		else if (req.m_tableid < 1 || req.m_tableid > tables.length || seat < 0 || seat > 3)
			refusal = "没有这个座位。";
		else
		{
			t = tables[req.m_tableid - 1];
			if (t.seats[seat] != null)
				refusal = "这个座位已经有人了，请换一个座位。";
			else if (running(t))
				refusal = "这一桌正在游戏中，请稍候再试。";
			else if (!t.password.isEmpty() && !t.password.equals(pwd))
				refusal = "包厢密码错误，请重新输入。";
		}
		if (refusal != null)
		{
			PopupMsgBox box = new PopupMsgBox();
			box.msgbox.m_szTextString = refusal;
			box.msgbox.m_dwAction = 1;
			box.msgbox.m_delay = 5;
			send(p.link, box);
			return;
		}
		sit(p, t, seat);
	}

	private void sit(Player p, Table t, int seat)
	{
		t.seats[seat] = p;
		p.table = t;
		p.seat = seat;
		p.ready = false;
		t.newMatch();
		WebUser.claimTaskAward(p.account);
		toRoom(stateInfo(p), null);
		toRoom(tableInfo(t), null);
		if (p.inGame)
			introduce(p); // changed table: the game link goes on
		else
			send(p.link, startGame());
	}

	/** Leaves the seat: mid-hand an escape ends the hand; stand-ins leave a table with no players left. */
	private void leave(Player p)
	{
		Table t = p.table;
		if (running(t))
			endHand(t, p.seat);
		MsgPlayerLeave leave = new MsgPlayerLeave();
		leave.nBrandID = p.brandid;
		leave.nNumberID = p.numid;
		for (Player h : t.humans())
			toTable(h, leave);
		t.seats[p.seat] = null;
		p.table = null;
		p.seat = -1;
		p.ready = p.trust = false;
		t.newMatch();
		toRoom(stateInfo(p), null);
		if (t.humans().isEmpty())
		{
			for (int s = 0; s < 4; s++)
			{
				Player q = t.seats[s];
				if (q != null)
				{
					t.seats[s] = null;
					players.remove(q.numid);
					PlayerStateInfo gone = stateInfo(q);
					gone.m_state = -1;
					toRoom(gone, null);
				}
			}
			t.seeRule = t.password = "";
			operatorBoxes();
		}
		toRoom(tableInfo(t), null);
	}

	/** The link ended: mid-hand the seat waits for a relink, otherwise the player leaves the room. */
	private void dropped(Player p, PacketLink link)
	{
		if (p == null || p.link != link)
			return;
		p.link = null;
		p.inGame = false;
		if (p.table != null && running(p.table))
		{
			MsgMessageBox box = new MsgMessageBox();
			text(p.nick + "断线", box.szText);
			for (Player h : p.table.humans())
				toTable(h, box);
			schedule(p.table);
			return;
		}
		if (p.table != null)
			leave(p);
		players.remove(p.numid);
		PlayerStateInfo gone = stateInfo(p);
		gone.m_state = -1;
		toRoom(gone, null);
	}

	/** ReqUseProps: the player spends one of his props on a player of his table. */
	private void useProps(Player p, ReqUseProps req)
	{
		Integer owned = p.account.props.get(req.propsid);
		Player to = null;
		for (Player q : p.table.seats)
			if (q != null && q.numid == req.to_numid && q.brandid == req.to_areaid)
				to = q;
		if (owned == null || owned <= 0 || to == null)
		{
			PopupMsgBox box = new PopupMsgBox();
			box.msgbox.m_szTextString = "您没有这个道具了。";
			box.msgbox.m_dwAction = 1;
			box.msgbox.m_delay = 5;
			send(p.link, box);
			return;
		}
		p.account.props.put(req.propsid, owned - 1);
		if (to.account != null)
			to.account.charm += Prop.getCharmFromPropid(req.propsid);
		else
			to.charm += Prop.getCharmFromPropid(req.propsid);
		HintUseProps hint = new HintUseProps();
		hint.from_areaid = p.brandid;
		hint.from_numid = p.numid;
		hint.to_areaid = to.brandid;
		hint.to_numid = to.numid;
		hint.propsid = req.propsid;
		RptAttUpdate att = new RptAttUpdate();
		att.areaid = to.brandid;
		att.numid = to.numid;
		att.charm = charm(to);
		for (Player h : p.table.humans())
		{
			send(h.link, hint);
			send(h.link, att);
		}
	}

	/** ReqKickPlayer: a VIP sends a player who is not a VIP away from his waiting table (a stand-in leaves the room). */
	private void kick(Player p, ReqKickPlayer req)
	{
		for (Player q : p.table.seats)
		{
			if (q == null || q == p || q.numid != req.to_numid || q.brandid != req.to_areaid || p.account.vipid == 0
					|| q.account != null && q.account.vipid != 0 || running(p.table))
				continue;
			leave(q);
			q.inGame = false;
			if (q.account == null)
			{
				players.remove(q.numid);
				PlayerStateInfo gone = stateInfo(q);
				gone.m_state = -1;
				toRoom(gone, null);
			}
			return;
		}
	}

	// ------------------------------------------------------------------ at the table

	/** The table as the player sits down (or comes back to it): config, table, players, then the config question or the whole state. */
	private void introduce(Player p)
	{
		Table t = p.table;
		GameConfig config = new GameConfig();
		config.m_cfPlayGold = gold ? 1 : 0;
		config.m_cfBaseGold = gold ? 100 : 0;
		config.m_cfBaseScore = gold ? 0 : 1;
		config.m_cfTimeStart = 30;
		config.m_cfTimeContribution = turnSeconds;
		config.m_cfTimeFirstOutCard = turnSeconds + 10;
		config.m_cfTimeOutCard = turnSeconds;
		config.m_cfTimeTrust = 2;
		toTable(p, config);
		GameConfigEx ex = new GameConfigEx();
		ex.m_EndCardIndex = endCardIndex(t);
		ex.m_IsSingleMode = ex.m_EndCardIndex == 0 ? 1 : 0; // an ordinary room: no level to get past
		toTable(p, ex);
		if (gold && p.account != null)
			toTable(p, lotteryCount(p.account));
		MsgTableData data = new MsgTableData();
		data.nGameID = Define.ZENSATRA_GAMEIDFORCOMMON;
		data.nRoomID = room.roomid;
		data.nPlayType = 1;
		data.nRoomMode = (byte) room.roommode;
		data.nTableID = (short) t.id;
		toTable(p, data);
		toTable(p, playerData(p));
		for (Player q : t.seats)
			if (q != null && q != p)
				toTable(p, playerData(q));
		MsgPlayerEnter enter = new MsgPlayerEnter();
		enter.nBrandID = p.brandid;
		enter.nNumberID = p.numid;
		for (Player h : t.humans())
			if (h != p)
			{
				toTable(h, playerData(p));
				if (!running(t))
					toTable(h, enter);
			}
		if (running(t))
			toTable(p, relink(t, p));
		else
			toTable(p, new MsgPlayerConfig()); // status 0: the client proposes the default config
	}

	private void atTable(Player p, int cmd, Bistream b) throws BiosException
	{
		Table t = p.table;
		switch (cmd)
		{
		case MsgRePlayerConfig.XY_ID:
			toTable(p, packet(READY, x -> {
			}));
			break;
		case MsgPlayerStart.XY_ID:
			if (!running(t) && !p.ready)
				ready(t, p);
			break;
		case MsgCard.XY_ID: {
			MsgCard c = new MsgCard();
			c.read(b);
			if (c.m_iOutCardCount > 0 && c.m_iOutCardCount <= 27)
				play(t, p.seat, Arrays.copyOf(c.m_iOutCard, c.m_iOutCardCount));
			else
				toTable(p, outCard(t, t.lastSeat));
			break;
		}
		case MsgPass.XY_ID:
			pass(t, p.seat);
			break;
		case MsgContributionCard.XY_ID: {
			MsgContributionCard c = new MsgContributionCard();
			c.read(b);
			contribute(t, p.seat, c.m_iOutCard);
			break;
		}
		case MsgGameTrust.XY_ID: {
			MsgGameTrust trust = new MsgGameTrust();
			trust.read(b);
			p.trust = trust.bIsTrust;
			trust.nSeat = p.seat;
			for (Player h : t.humans())
				toTable(h, trust);
			break;
		}
		case MsgGameChat.XY_ID: {
			MsgGameChat chat = new MsgGameChat();
			chat.read(b);
			chat.m_iSendSeat = p.seat;
			for (Player h : t.humans())
				if (h != p)
					toTable(h, chat);
			break;
		}
		default:
			break;
		}
	}

	private void ready(Table t, Player p)
	{
		p.ready = true;
		announceReady(t, p);
		toRoom(stateInfo(p), null);
		for (Player q : t.seats)
			if (q != null && !q.ready)
				return;
		for (int s = 0; s < 4; s++)
			if (t.seats[s] == null)
			{
				Player q = new Player();
				q.numid = nextStandIn.getAndIncrement();
				q.nick = "电脑" + (q.numid % 1000);
				q.sex = (q.numid & 1) == 0 ? '1' : '0';
				q.table = t;
				q.seat = s;
				q.ready = true;
				t.seats[s] = q;
				players.put(q.numid, q);
				toRoom(info(q), null);
				MsgPlayerEnter enter = new MsgPlayerEnter();
				enter.nBrandID = q.brandid;
				enter.nNumberID = q.numid;
				for (Player h : t.humans())
				{
					toTable(h, playerData(q));
					toTable(h, enter);
				}
				announceReady(t, q);
			}
		startHand(t);
	}

	private void announceReady(Table t, Player p)
	{
		MsgPlayerDataEx ex = new MsgPlayerDataEx();
		ex.nBrandID = p.brandid;
		ex.nNumberID = p.numid;
		ex.nPlayState = (byte) PlayerInfo.US_READY;
		MsgPlayerStart start = new MsgPlayerStart();
		start.nBrandID = p.brandid;
		start.nNumberID = p.numid;
		for (Player h : t.humans())
		{
			toTable(h, ex);
			toTable(h, start);
		}
	}

	/** Deals two decks, then the tribute (from the second hand of a match) or the play. */
	private void startHand(Table t)
	{
		List<Byte> deck = new ArrayList<Byte>();
		for (int i = 0; i < 108; i++)
			deck.add((byte) (i % 54 + 1));
		Collections.shuffle(deck, random);
		for (int s = 0; s < 4; s++)
		{
			for (int i = 0; i < 27; i++)
				t.hand[s][i] = deck.get(s * 27 + i);
			Rules.sortBySize(t.hand[s], t.levelCard()); // a hand is dealt in size order, the client's first sort order
			t.handCount[s] = 27;
			t.outCount[s] = 0;
			t.logic[s] = 3;
		}
		t.hands++;
		t.finished.clear();
		t.task = 1 + random.nextInt(9);
		MsgGameTask task = new MsgGameTask();
		task.type = t.task;
		text("10个金蛋", task.Result);
		for (Player h : t.humans())
		{
			toTable(h, new MsgStarted());
			toTable(h, task);
		}
		t.state = t.lastOrder == null ? 2 : 1;
		toRoom(tableInfo(t), null);
		for (Player q : t.seats)
			toRoom(stateInfo(q), null);
		if (t.lastOrder == null)
		{
			startPlay(t, random.nextInt(4), null);
			return;
		}
		t.payer = t.lastOrder[3];
		t.receiver = t.lastOrder[0];
		Arrays.fill(t.contribution, 0);
		Arrays.fill(t.contributionIndex, -1);
		Arrays.fill(t.given, NO_CARD);
		MsgStartContribution m = new MsgStartContribution();
		int kings = 0;
		for (int i = 0; i < 27; i++)
			if (t.hand[t.payer][i] == 54)
				kings++;
		if (kings == 2)
		{
			t.contribution[t.payer] = 3; // 抗贡: both big jokers
			m.m_iKingCount[t.payer] = 2;
		} else
		{
			t.contribution[t.payer] = 1;
			t.contributionIndex[t.payer] = Rules.index(tributeCard(t, t.payer), t.levelCard());
			t.contribution[t.receiver] = 2;
		}
		m.m_eGameState = 1;
		m.m_iSpecialCard = levelByte(t);
		for (int s = 0; s < 4; s++)
		{
			m.m_iHandCardCount[s] = 27;
			m.m_iHandCard[s] = t.hand[s].clone();
			m.m_eLogicState[s] = t.logic[s];
			m.m_eContributionState[s] = t.contribution[s];
			m.m_iContributionCardIndex[s] = t.contributionIndex[s];
		}
		for (Player h : t.humans())
			toTable(h, m);
		if (kings == 2)
			startPlay(t, t.receiver, null);
		else
			schedule(t);
	}

	/** MsgContributionCard: the payer's tribute (its highest card but the wild) or the receiver's return (any card). */
	private void contribute(Table t, int seat, byte card)
	{
		int state = t.contribution[seat];
		if (t.state != 1 || (state != 1 && state != 2) || !has(t, seat, new byte[] { card }))
			return;
		if (state == 1 && (card == levelByte(t) || Rules.index(card, t.levelCard()) != t.contributionIndex[seat]))
			return;
		take(t, seat, new byte[] { card });
		t.given[seat] = card;
		t.contribution[seat] = 0;
		MsgUpdateContribution m = new MsgUpdateContribution();
		m.m_iSeat = seat;
		m.m_iContributionCard = card;
		for (Player h : t.humans())
			toTable(h, m);
		if (t.contribution[t.payer] != 0 || t.contribution[t.receiver] != 0)
			return;
		byte[] received = new byte[4];
		Arrays.fill(received, NO_CARD);
		received[t.payer] = t.given[t.receiver];
		received[t.receiver] = t.given[t.payer];
		t.hand[t.payer][t.handCount[t.payer]++] = received[t.payer];
		t.hand[t.receiver][t.handCount[t.receiver]++] = received[t.receiver];
		startPlay(t, t.payer, received);
	}

	private void startPlay(Table t, int leader, byte[] received)
	{
		t.state = 2;
		t.first = t.turn = t.lastSeat = leader;
		t.passes = 0;
		t.base = new byte[0];
		MsgStartGame m = new MsgStartGame();
		m.m_eGameState = 2;
		m.m_iSpecialCard = levelByte(t);
		m.m_iFirstOutCardPeople = m.m_iOutCardPeople = leader;
		for (int s = 0; s < 4; s++)
		{
			m.m_iHandCard[s] = t.hand[s].clone();
			m.m_iHandCardCount[s] = t.handCount[s];
			m.m_eLogicState[s] = t.logic[s];
			m.m_eContributionState[s] = t.contribution[s] == 3 ? 3 : 0;
			m.m_iContributionCard[s] = received == null ? NO_CARD : received[s];
		}
		for (Player h : t.humans())
			toTable(h, m);
		t.step++;
		schedule(t);
	}

	/** MsgCard: cards from the hand; a lead must be a pattern, a follow must beat the table. */
	private void play(Table t, int seat, byte[] cards)
	{
		int[] model = Rules.model(cards, t.levelCard());
		boolean ok = t.state == 2 && t.turn == seat && has(t, seat, cards)
				&& (t.first == seat ? model[0] != 0 : Rules.beats(cards, t.base, t.levelCard()));
		if (!ok)
		{
			if (t.seats[seat].link != null && t.state == 2)
				toTable(t.seats[seat], outCard(t, t.lastSeat)); // refused: the client takes back the server's hand
			return;
		}
		take(t, seat, cards);
		System.arraycopy(cards, 0, t.out[seat], 0, cards.length);
		t.outCount[seat] = cards.length;
		t.base = cards;
		t.first = t.lastSeat = seat;
		t.lastModel = model[0];
		t.lastIndex = model[1];
		t.passes = 0;
		if (t.handCount[seat] == 0)
		{
			t.finished.add(seat);
			t.logic[seat] = 4 + t.finished.size(); // 5 头游, 6, 7
			if (t.finished.size() == 1)
				t.finishModel = model[0];
			if (t.finished.size() == 3 || (t.finished.size() == 2 && t.finished.get(1) == (t.finished.get(0) + 2) % 4))
			{
				t.turn = -1;
				update(t);
				endHand(t, -1);
				return;
			}
		}
		t.turn = next(t, seat);
		update(t);
	}

	/** MsgPass: not on a lead; when all the others passed, the last player (or his partner, 接风) leads. */
	private void pass(Table t, int seat)
	{
		if (t.state != 2 || t.turn != seat || t.first == seat)
		{
			if (t.state == 2 && t.seats[seat].link != null)
				toTable(t.seats[seat], outCard(t, t.lastSeat));
			return;
		}
		t.outCount[seat] = 0;
		t.lastSeat = seat;
		t.lastModel = t.lastIndex = 0;
		int active = 0;
		for (int s = 0; s < 4; s++)
			if (t.logic[s] == 3)
				active++;
		if (++t.passes >= active - (t.logic[t.first] == 3 ? 1 : 0))
		{
			int partner = (t.first + 2) % 4;
			int lead = t.logic[t.first] == 3 ? t.first : t.logic[partner] == 3 ? partner : next(t, t.first);
			Arrays.fill(t.outCount, 0);
			t.base = new byte[0];
			t.first = t.turn = lead;
			t.passes = 0;
		} else
			t.turn = next(t, seat);
		update(t);
	}

	private int next(Table t, int seat)
	{
		for (int i = 1; i < 4; i++)
			if (t.logic[(seat + i) % 4] == 3)
				return (seat + i) % 4;
		return -1;
	}

	private void update(Table t)
	{
		t.step++;
		for (Player h : t.humans())
			toTable(h, outCard(t, t.lastSeat));
		schedule(t);
	}

	/** The account's egg: hands played toward its next lottery chance, all of them while a chance is unused. */
	private static MsgLotteryCount lotteryCount(Accounts.Account a)
	{
		MsgLotteryCount m = new MsgLotteryCount();
		m.allnum = lotteryHands;
		synchronized (Accounts.class)
		{
			Web.Extra e = Web.extra(a);
			m.num = e.goldHands / lotteryHands > e.lotteryUsed ? lotteryHands : e.goldHands % lotteryHands;
		}
		return m;
	}

	/**
	 * End of the hand (escaper < 0) with levels and scores: the winners' team goes up 3, 2 or 1 as
	 * the partner of the first out finished second, third or last; or the escaper's end.
	 */
	private void endHand(Table t, int escaper)
	{
		int team = 0, up = 0;
		long[] points = new long[4];
		boolean passA = false, exceed = false, taskOk = false;
		int unit = gold ? 100 : 1;
		if (escaper < 0)
		{
			List<Integer> order = new ArrayList<Integer>(t.finished);
			for (int s = 0; s < 4; s++)
				if (!order.contains(s))
				{
					order.add(s);
					t.logic[s] = 8; // 末游
				}
			int win = order.get(0);
			team = win & 1;
			int partnerPlace = order.indexOf((win + 2) % 4);
			up = 4 - partnerPlace;
			boolean ownLevel = t.levelTeam == team;
			passA = ownLevel && t.level[team] == 14 && partnerPlace < 3;
			exceed = ownLevel && t.level[team] == endCardIndex(t) && endCardIndex(t) < 14 && partnerPlace < 3;
			taskOk = t.finishModel == t.task || (t.finishModel == 8 && t.task == 10) || (t.finishModel == 10 && t.task == 8);
			for (int s = 0; s < 4; s++)
				points[s] = ((s & 1) == team ? up : -up) * (long) unit;
			t.lastOrder = new int[4];
			for (int i = 0; i < 4; i++)
				t.lastOrder[i] = order.get(i);
		} else
			points[escaper] = -3L * unit;
		ByteArrayBody end = new ByteArrayBody();
		try
		{
			Bostream b = end.open();
			b.write(3);
			b.write(escaper < 0 ? 0 : 1);
			b.write(passA ? 1 : 0);
			b.write(escaper);
			for (int s = 0; s < 4; s++)
				b.write(t.logic[s]);
			for (int s = 0; s < 4; s++)
				b.write(points[s]);
			for (int s = 0; s < 4; s++)
			{
				t.total[s] += points[s];
				b.write(t.total[s]);
			}
			for (int s = 0; s < 4; s++)
			{
				byte[] name = new byte[32];
				text(t.seats[s] == null ? "" : t.seats[s].nick, name);
				b.raw_write(name, 0, 32);
			}
			for (int s = 0; s < 4; s++)
				b.raw_write(t.hand[s], 0, 27);
			for (int s = 0; s < 4; s++)
				b.write(t.handCount[s]);
			if (escaper < 0)
				t.level[team] = passA ? 2 : Math.min(14, t.level[team] + up);
			for (int s = 0; s < 4; s++)
				b.write(passA || escaper >= 0 ? 2 : t.level[s & 1]);
			b.write(escaper < 0 ? t.level[team] : 2);
			b.write(passA);
			for (int s = 0; s < 4; s++)
				b.write(taskOk && escaper < 0 && s == t.lastOrder[0]);
			for (int s = 0; s < 4; s++)
				b.write(t.seats[s] != null && t.seats[s].account != null && t.seats[s].account.vipid != 0);
			b.write(exceed);
		} catch (BiosException e)
		{
			CLog.e("RoomServer: end of hand: " + e);
		}
		for (int s = 0; s < 4; s++)
		{
			Accounts.Account a = t.seats[s] == null ? null : t.seats[s].account;
			if (a == null || points[s] == 0)
				continue;
			if (gold)
			{
				a.yb += points[s];
				if (escaper < 0)
					Web.extra(a).goldHands++;
			} else
				a.score += points[s];
			if (s == escaper)
				a.escape++;
			else if (points[s] > 0)
				a.win++;
			else
				a.lose++;
		}
		t.state = 3;
		t.levelTeam = team;
		if (passA || escaper >= 0)
			t.newMatch();
		t.step++;
		Sendable endMsg = packet(1065, end);
		List<Player> dropped = new ArrayList<Player>();
		for (Player q : t.seats)
		{
			if (q == null)
				continue;
			q.ready = q.account == null;
			q.trust = false;
			if (q.account != null && q.link == null)
				dropped.add(q);
		}
		MsgPlayerDataEx sitting = new MsgPlayerDataEx();
		sitting.nPlayState = (byte) PlayerInfo.US_SITDOWN;
		for (Player h : t.humans())
		{
			toTable(h, endMsg);
			toTable(h, new MsgEnding());
			if (gold)
				toTable(h, lotteryCount(h.account));
			for (Player q : t.humans())
			{
				sitting.nBrandID = q.brandid;
				sitting.nNumberID = q.numid;
				toTable(h, sitting);
			}
		}
		toRoom(tableInfo(t), null);
		for (Player q : t.seats)
			if (q != null)
				toRoom(stateInfo(q), null);
		for (Player q : dropped)
			dropped(q, null);
	}

	/** Stand-in seats and dropped players whose turn it is act after standInDelayMs. */
	private void schedule(final Table t)
	{
		final int step = t.step;
		for (int s = 0; s < 4; s++)
		{
			Player q = t.seats[s];
			if (q == null || q.link != null)
				continue;
			final int seat = s;
			if ((t.state == 2 && t.turn == s) || (t.state == 1 && (t.contribution[s] == 1 || t.contribution[s] == 2)))
				timer.schedule(() -> {
					synchronized (RoomServer.this)
					{
						try
						{
							if (t.step == step && t.seats[seat] != null && t.seats[seat].link == null)
								act(t, seat);
						} catch (RuntimeException e)
						{
							e.printStackTrace();
						}
					}
				}, standInDelayMs, TimeUnit.MILLISECONDS);
		}
	}

	/** The stand-in's simple play: lead the lowest single, otherwise pass; pay the due tribute, return the lowest card. */
	private void act(Table t, int seat)
	{
		if (t.state == 2 && t.turn == seat)
		{
			if (t.first == seat)
				play(t, seat, new byte[] { lowest(t, seat) });
			else
				pass(t, seat);
		} else if (t.state == 1 && t.contribution[seat] == 1)
			contribute(t, seat, tributeCard(t, seat));
		else if (t.state == 1 && t.contribution[seat] == 2)
			contribute(t, seat, lowest(t, seat));
	}

	private byte lowest(Table t, int seat)
	{
		byte best = 0;
		for (int i = 0; i < t.handCount[seat]; i++)
			if (best == 0 || Rules.index(t.hand[seat][i], t.levelCard()) < Rules.index(best, t.levelCard()))
				best = t.hand[seat][i];
		return best;
	}

	/** The highest card of the hand but the wild: what the payer must give. */
	private byte tributeCard(Table t, int seat)
	{
		byte best = 0;
		for (int i = 0; i < t.handCount[seat]; i++)
		{
			byte c = t.hand[seat][i];
			if (c != levelByte(t) && (best == 0 || Rules.index(c, t.levelCard()) > Rules.index(best, t.levelCard())))
				best = c;
		}
		return best;
	}

	private boolean has(Table t, int seat, byte[] cards)
	{
		List<Byte> hand = new ArrayList<Byte>();
		for (int i = 0; i < t.handCount[seat]; i++)
			hand.add(t.hand[seat][i]);
		for (byte c : cards)
			if (!hand.remove((Byte) c))
				return false;
		return true;
	}

	private void take(Table t, int seat, byte[] cards)
	{
		for (byte c : cards)
			for (int i = 0; i < t.handCount[seat]; i++)
				if (t.hand[seat][i] == c)
				{
					System.arraycopy(t.hand[seat], i + 1, t.hand[seat], i, t.handCount[seat] - i - 1);
					t.hand[seat][--t.handCount[seat]] = 0;
					break;
				}
	}

	/** The level card: the heart of the level rank (the wild card). */
	private byte levelByte(Table t)
	{
		return (byte) (2 * 13 + t.levelCard() - 1);
	}

	/** The level a match must get past: a VIP box's UserConfigCardLevel, 10 or A by room, else 0. */
	private int endCardIndex(Table t)
	{
		Matcher m = Pattern.compile("(?:UserConfigCardLevel|EndCardIndex)=(\\d+)").matcher(t.seeRule);
		if (m.find())
			return Integer.parseInt(m.group(1));
		return room.bigRoomType == 2 ? 10 : room.bigRoomType == 3 ? 14 : 0;
	}

	private static boolean running(Table t)
	{
		return t.state == 1 || t.state == 2;
	}

	private static int free(Table t)
	{
		for (int s = 0; s < 4; s++)
			if (t.seats[s] == null)
				return s;
		return -1;
	}

	// ------------------------------------------------------------------ messages

	private Sendable outCard(Table t, int seat)
	{
		return packet(1036, b -> {
			b.write(seat);
			b.write(t.lastModel);
			b.write(t.lastIndex);
			b.write(t.first);
			b.write(t.turn);
			for (int s = 0; s < 4; s++)
				b.raw_write(t.out[s], 0, 27);
			for (int s = 0; s < 4; s++)
				b.write(t.outCount[s]);
			for (int s = 0; s < 4; s++)
				b.raw_write(t.hand[s], 0, 27);
			for (int s = 0; s < 4; s++)
				b.write(t.handCount[s]);
			byte[] base = Arrays.copyOf(t.base, 27);
			b.raw_write(base, 0, 27);
			b.write(t.base.length);
			for (int s = 0; s < 4; s++)
				b.write(t.logic[s]);
		});
	}

	private MsgReLink relink(Table t, Player p)
	{
		MsgReLink m = new MsgReLink();
		m.m_eGameState = t.state;
		m.m_iSpecialCard = levelByte(t);
		m.m_iFirstOutCardPeople = t.first;
		m.m_iOutCardPeople = t.turn;
		m.m_iBaseCardCount = t.base.length;
		System.arraycopy(t.base, 0, m.m_iBaseCard, 0, t.base.length);
		for (int s = 0; s < 4; s++)
		{
			m.m_iGameLevel[s] = t.level[s & 1];
			m.m_iHandCardCount[s] = t.handCount[s];
			m.m_iHandCard[s] = t.hand[s].clone();
			m.m_iOutCardCount[s] = t.state == 1 ? (t.given[s] != NO_CARD ? 1 : 0) : t.outCount[s];
			m.m_iOutCard[s] = t.out[s].clone();
			m.m_eLogicState[s] = t.logic[s];
			m.m_eContributionState[s] = t.state == 1 ? t.contribution[s] : 0;
			m.m_iContributionCardIndex[s] = t.contributionIndex[s];
			m.m_iContributionCard[s] = t.given[s];
			m.bTrustFlag[s] = t.seats[s] != null && t.seats[s].trust;
			m.m_eRankState[s] = t.logic[s] == 5 ? 5 : 0;
		}
		m.m_iClientClick = turnSeconds;
		return m;
	}

	private MsgPlayerData playerData(Player p)
	{
		MsgPlayerData d = new MsgPlayerData();
		d.nBrandID = p.brandid;
		d.nNumberID = p.numid;
		d.nSeat = (byte) p.seat;
		d.nState = (byte) (p.ready ? PlayerInfo.US_READY : PlayerInfo.US_SITDOWN);
		d.nSex = (byte) p.sex;
		d.szNicknameString = p.nick;
		d.nCharm = charm(p);
		Accounts.Account a = p.account;
		if (a != null)
		{
			d.nVipID = a.vipid;
			d.nGameScore = a.score;
			d.nGameMoney = a.yb;
			d.nWin = a.win;
			d.nLose = a.lose;
			d.nDraw = a.draw;
			d.nEscape = a.escape;
		} else
		{
			d.nGameScore = p.score;
			d.nGameMoney = p.money;
		}
		return d;
	}

	private Sendable info(Player p)
	{
		PlayerInfo i = new PlayerInfo();
		i.m_brandid = p.brandid;
		i.m_numid = p.numid;
		Accounts.Account a = p.account;
		text(a == null ? "" : a.userid, i.m_customerid);
		text(p.nick, i.m_nickname);
		i.m_sex = (byte) p.sex;
		i.m_jf = a == null ? p.score : a.score;
		i.m_sr = a == null ? p.money : a.yb;
		if (a != null)
		{
			i.m_Win = a.win;
			i.m_Lost = a.lose;
			i.m_Peace = a.draw;
			i.m_Escape = a.escape;
			i.m_vipid = a.vipid;
		}
		PlayerStateInfo s = stateInfo(p);
		i.m_state = s.m_state;
		i.m_tableorder = s.m_tableorder;
		i.m_sitorder = s.m_sitorder;
		i.m_clienttype = PlayerInfo.CT_MOBILE;
		return packet(PlayerInfo.XY_ID, i::write);
	}

	private PlayerStateInfo stateInfo(Player p)
	{
		PlayerStateInfo s = new PlayerStateInfo();
		s.m_brandid = p.brandid;
		s.m_numid = p.numid;
		if (p.table != null)
		{
			s.m_state = (short) (running(p.table) ? PlayerInfo.US_GAMING : p.ready ? PlayerInfo.US_READY : PlayerInfo.US_SITDOWN);
			s.m_tableorder = (short) p.table.id;
			s.m_sitorder = (byte) (p.seat + 1);
		}
		return s;
	}

	private TableInfo tableInfo(Table t)
	{
		TableInfo i = new TableInfo();
		i.m_TableID = (short) t.id;
		i.m_State = (byte) (running(t) ? 2 : 0);
		i.m_HavePWD = (byte) (t.password.isEmpty() ? 0 : 1);
		text(t.seeRule, i.m_SeeRule);
		return i;
	}

	private static StartGame startGame()
	{
		StartGame sg = new StartGame();
		sg.m_CanStart = 1;
		return sg;
	}

	private static int charm(Player p)
	{
		return p.account != null ? p.account.charm : p.charm;
	}

	/** GBK text into a fixed field, leaving at least one NUL. */
	private static void text(String s, byte[] field)
	{
		Arrays.fill(field, (byte) 0);
		try
		{
			byte[] b = s.getBytes("GBK");
			System.arraycopy(b, 0, field, 0, Math.min(b.length, field.length - 1));
		} catch (UnsupportedEncodingException e)
		{
		}
	}

	// ------------------------------------------------------------------ sending

	private interface Body
	{
		void write(Bostream b) throws BiosException;
	}

	/** A body written once, sent many times (the end of a hand). */
	private static class ByteArrayBody implements Body
	{
		private final byte[] buf = new byte[1024];
		private final Bostream out = new Bostream();

		Bostream open()
		{
			out.attach(buf, buf.length);
			return out;
		}

		public void write(Bostream b) throws BiosException
		{
			b.raw_write(buf, 0, out.length());
		}
	}

	/** A packet of the given id whose payload the body writes (messages with no write of their own). */
	private static Sendable packet(final int id, final Body body)
	{
		return new Sendable()
		{
			public int write(Bostream b) throws BiosException
			{
				int off = b.length();
				body.write(b);
				return b.length() - off;
			}

			public short getXYID()
			{
				return (short) id;
			}
		};
	}

	private static void send(PacketLink link, Sendable msg)
	{
		if (link == null || stalled)
			return;
		try
		{
			link.send(msg);
		} catch (IOException e)
		{
			// the link's reader sees the end and drops the player
		}
	}

	/** A game message to a player at a table, inside ServerToClientMessage (11200). */
	private static void toTable(Player p, Sendable msg)
	{
		if (p.link == null || !p.inGame)
			return;
		byte[] buf = new byte[2048];
		Bostream b = new Bostream();
		b.attach(buf, buf.length);
		ServerToClientMessage m = new ServerToClientMessage();
		try
		{
			m.msglen = (short) msg.write(b);
		} catch (BiosException e)
		{
			CLog.e("RoomServer: " + msg.getXYID() + ": " + e);
			return;
		}
		m.cmdid = msg.getXYID();
		m.message = buf;
		send(p.link, m);
	}

	private void toRoom(Sendable msg, Player except)
	{
		for (Player q : players.values())
			if (q != except)
				send(q.link, msg);
	}

	/**
	 * The project's card rules (zensatra.CGameRule), loaded once more by a class loader of their
	 * own: CGameRule keeps the level card and its scratch cards in static fields, and the client
	 * uses its own copy on its own thread in this same JVM.
	 */
	private static final class Rules
	{
		private static final Class<?> card;
		private static final Method byteToCard, bytesToCards, getCardModel, canOutCard, getCardIndex, createCardArray, sortCardBySize, cardToByte;
		private static final Object special;
		private static final Field mutableValue;
		private static final Class<?> mutableInt;

		static
		{
			ClassLoader loader = new ClassLoader(RoomServer.class.getClassLoader())
			{
				@Override
				protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
				{
					if (!name.startsWith("zensatra.CGameRule") && !name.equals("cardDef.TCARD") && !name.equals("util.MutableInt"))
						return super.loadClass(name, resolve);
					synchronized (getClassLoadingLock(name))
					{
						Class<?> c = findLoadedClass(name);
						if (c == null)
						{
							try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class"))
							{
								byte[] b = in.readAllBytes();
								c = defineClass(name, b, 0, b.length);
							} catch (IOException e)
							{
								throw new ClassNotFoundException(name, e);
							}
						}
						return c;
					}
				}
			};
			try
			{
				Class<?> rule = loader.loadClass("zensatra.CGameRule");
				card = loader.loadClass("cardDef.TCARD");
				mutableInt = loader.loadClass("util.MutableInt");
				Class<?> cards = Array.newInstance(card, 0).getClass();
				byteToCard = rule.getMethod("ByteToCard", byte.class, card);
				bytesToCards = rule.getMethod("ByteToCard", byte[].class, cards, int.class);
				getCardModel = rule.getMethod("GetCardModel", cards, int.class, cards, int.class, mutableInt);
				canOutCard = rule.getMethod("CanOutCard", cards, int.class, cards, int.class);
				getCardIndex = rule.getMethod("GetCardIndex", card);
				createCardArray = card.getMethod("createCardArray", int.class);
				sortCardBySize = rule.getMethod("SortCardBySize", cards, int.class);
				cardToByte = rule.getMethod("CardToByte", cards, byte[].class, int.class);
				special = rule.getField("m_iSpecialCard").get(null);
				mutableValue = mutableInt.getField("value");
			} catch (ReflectiveOperationException e)
			{
				throw new ExceptionInInitializerError(e);
			}
		}

		private static Object cards(byte[] b, int level) throws ReflectiveOperationException
		{
			byteToCard.invoke(null, (byte) (2 * 13 + level - 1), special);
			Object cards = createCardArray.invoke(null, Math.max(b.length, 1));
			bytesToCards.invoke(null, b, cards, b.length);
			return cards;
		}

		/** {GetCardModel, its max index} */
		static synchronized int[] model(byte[] b, int level)
		{
			try
			{
				Object index = mutableInt.getConstructor().newInstance();
				int model = (Integer) getCardModel.invoke(null, cards(b, level), b.length, null, 0, index);
				return new int[] { model, mutableValue.getInt(index) };
			} catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException(e);
			}
		}

		static synchronized boolean beats(byte[] sel, byte[] base, int level)
		{
			try
			{
				return (Boolean) canOutCard.invoke(null, cards(sel, level), sel.length, cards(base, level), base.length);
			} catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException(e);
			}
		}

		static synchronized void sortBySize(byte[] b, int level)
		{
			try
			{
				Object cards = cards(b, level);
				sortCardBySize.invoke(null, cards, b.length);
				cardToByte.invoke(null, cards, b, b.length);
			} catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException(e);
			}
		}

		static synchronized int index(byte b, int level)
		{
			try
			{
				return (Integer) getCardIndex.invoke(null, Array.get(cards(new byte[] { b }, level), 0));
			} catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
}
