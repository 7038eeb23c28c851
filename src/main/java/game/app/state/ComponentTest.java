/*
 * Drives a load test of the lobby and game servers with twenty robot clients. init starts each
 * robot's lobby login, and each update frame polls the lobby sockets. Robots whose login flag is 0
 * have their lobby link closed and are sent to a game room, using their session id as hex and
 * their numid. The four static counters and two socket arrays are shared with the socket classes.
 * render shows them, and close shuts every socket down.
 */
package game.app.state;

import game.app.GamePlayState;
import game.app.GameState;

import java.util.ArrayList;

import library.opengles.CGraphics;
import library.touch.Touch;

import lobby.TreeNode;

import network.GameSocket;
import network.LobbySocket;

/**
 * Load test (state 10): robot clients log in to the lobby (LobbySocket), and each one logged in
 * then links to a room of the room list (GameSocket), where it readies and changes tables at
 * random. The screen shows the counters the robots keep.
 */
public class ComponentTest extends GameState {
	public static ArrayList socketArray = new ArrayList();
	public static int successSocket, failedSocket;
	public static ArrayList<GameSocket> gameSocketArray = new ArrayList<GameSocket>();
	public static int successGameSocket, failedGameSocket;

	private static final int ROBOT_COUNT = 20;
	private static final String ROBOT_NAME = "robot";
	private static final String ROBOT_PASSWORD = "123456";

	private int nextRoom;

	public ComponentTest(GamePlayState g, int state) {
		super(g, state);
	}

	@Override
	public void init() {
		// The counters are reset so that a re-entered state counts from zero; the robots then log
		// in as robot0 to robot19 with one password.
		successSocket = failedSocket = successGameSocket = failedGameSocket = 0;
		for (int i = 0; i < ROBOT_COUNT; i++) {
			new LobbySocket().linkServer(ROBOT_NAME + i, ROBOT_PASSWORD);
		}
	}

	@Override
	public void update(double frameTime) {
		// Logged-in sockets are collected under the lock and linked after it, so socketArray stays
		// unlocked while game links start.
		ArrayList<LobbySocket> loggedIn = new ArrayList<LobbySocket>();
		synchronized (socketArray) {
			for (int i = socketArray.size() - 1; i >= 0; i--) {
				LobbySocket s = (LobbySocket) socketArray.get(i);
				s.update();
				// A login that succeeded has closed its link but stays in the array.
				if (s.lobbyPlayerData.flag == 0)
					loggedIn.add(s);
			}
		}
		for (LobbySocket s : loggedIn) {
			s.closeSocket();
			TreeNode room = nextRoom();
			// A robot is skipped this frame when no room has an ip, a port and a roomid.
			if (room == null)
				continue;
			GameSocket gs = new GameSocket();
			// A roomid or port that is not a decimal number throws NumberFormatException here.
			gs.roomID = Integer.parseInt(room.roomid);
			gs._linkServer(room.ip, Integer.parseInt(room.port), s.username, s.password, hex(s.lobbyPlayerData.sessionid),
					s.lobbyPlayerData.numid);
		}
		synchronized (gameSocketArray) {
			for (int i = gameSocketArray.size() - 1; i >= 0; i--) {
				gameSocketArray.get(i).update();
			}
		}
	}

	/** The rooms of the room list in turn. */
	private TreeNode nextRoom() {
		ArrayList<TreeNode> rooms = new ArrayList<TreeNode>();
		for (TreeNode n : m_pGame.gameRoomList) {
			if (n.ip != null && n.port != null && n.roomid != null)
				rooms.add(n);
		}
		if (rooms.isEmpty())
			return null;
		// Picks rooms in turn: with three usable rooms, calls give rooms 0, 1, 2, 0.
		return rooms.get(nextRoom++ % rooms.size());
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			// Writes two lowercase digits per byte, high nibble first; the 0xF masks undo sign
			// extension, so byte 0xF0 gives "f0".
			sb.append(Character.forDigit((b[i] >> 4) & 0xF, 16)).append(Character.forDigit(b[i] & 0xF, 16));
		}
		return sb.toString();
	}

	@Override
	public void render(CGraphics g) {
		g.setColor(0xFFFFFFFF);
		g.drawString("lobby  success " + successSocket + "  failed " + failedSocket + "  linked " + socketArray.size(), 20, 40, 5);
		g.drawString("game  success " + successGameSocket + "  failed " + failedGameSocket + "  linked " + gameSocketArray.size(),
				20, 80, 5);
	}

	@Override
	public void close() {
		synchronized (socketArray) {
			for (int i = socketArray.size() - 1; i >= 0; i--) {
				((LobbySocket) socketArray.get(i)).closeSocket();
			}
		}
		synchronized (gameSocketArray) {
			for (int i = gameSocketArray.size() - 1; i >= 0; i--) {
				gameSocketArray.get(i).closeSocket();
			}
		}
	}

	@Override
	public void onTouchBegan(Touch touch) {
	}

	@Override
	public void onTouchMoved(Touch touch) {
	}

	@Override
	public void onTouchEnded(Touch touch) {
	}
}
