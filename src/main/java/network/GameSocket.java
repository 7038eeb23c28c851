/*
 * Simulates one player on a socket: a background thread links to the lobby, and each server reply
 * moves a fixed handshake forward through GotoZensaTraLobbyStep (encryption version, key request,
 * client version check, player connect, room queue join). A start-game reply switches linkType to
 * 2 and repeats the version check and connect on the game side through GotoZensaTraGameStep.
 * OnReceivePacket only queues bytes into m_RecvData, and they are decoded when parseReceivedPacket
 * runs; update() calls it first. update() then sends a keep-alive every 45 seconds and, while no
 * game is running, randomly asks to change table or to start. Results are counted on
 * ComponentTest, and closing removes this instance from ComponentTest.gameSocketArray.
 */
package network;

import agEncrypt.EncryptVer;
import agEncrypt.ReqKey;
import agEncrypt.RespKey;

import frameworkProtocal.MsgPlayerData;
import frameworkProtocal.MsgPlayerLeave;
import frameworkProtocal.MsgPlayerStart;

import game.app.GamePlayState;
import game.app.state.ComponentTest;

import zenbetec.ClientToServerMessage;
import zenbetec.GameClient_PlayerConnect;
import zenbetec.PlayerConnect;
import zenbetec.PlayerData;
import zenbetec.PlayerStateInfo;
import zenbetec.ReqUserJoinQueue;
import zenbetec.RespPlayerConnect;
import zenbetec.RespUserJoinQueue;
import zenbetec.ServerToClientMessage;
import zenbetec.StartGame;

import pelmeLor.MsgReLink;

import java.util.Random;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.BufferBlock;
import library.socket.CAgEncrypt;
import library.socket.Sendable;
import library.socket.SmartSocket;

import protocal.CheckAct;
import protocal.PopupMsgBox;
import protocal.ReqCheckClientVer;
import protocal.RespCheckClientVer;

import system.Platform;

public class GameSocket extends SmartSocket {
	
	/**
	 * Sent as the room id in join-queue requests and in the game-side connect; this code only
	 * reads it.
	 */
	public int roomID;
	
	/**
	 * Set by _linkServer; matched together with GamePlayState.areaid to pick this player's own
	 * messages out of the game messages the server relays.
	 */
	public int numberID;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_FAIL = 2;
	public static final int STATE_SUCCESS = 3;
	/**
	 * Static, so all GameSocket instances share it and it holds whichever state was set last.
	 */
	public static int connectState = 0;
	/**
	 * isStarted is set when the server echoes this player's start; isChangingRoom stops
	 * changeTable from sending a second join request until player data, start or leave for this
	 * player arrives; isGameStarted pauses update()'s random actions.
	 */
	public boolean isStarted, isChangingRoom, isGameStarted;
	/**
	 * Filled by the network callback and drained by parseReceivedPacket, both holding its lock; it
	 * is created in _linkServer, so it is null until then.
	 */
	public BufferBlock m_RecvData;
	public long m_nConnectTimeInMil; // 连接成功的时间
	/**
	 * Stays 0 until the link succeeds, which keeps update() from sending keep-alives before then.
	 */
	public long m_tickTimeInMil;
	public String lobbySession;
	public String username, password;

	public PlayerData gamePlayerData;
	
	/**
	 * Reset to false when lobby step 1 starts a handshake.
	 */
	public boolean isInBatchProtocal;
	
	/**
	 * Still 0 before the link succeeds; the version-check and start-game handlers branch on it.
	 */
	public int linkType; // 1: Lobby 2:Game
	
	/**
	 * Every handler re-attaches this one stream, so handlers must not overlap; they only run
	 * inside parseReceivedPacket under the m_RecvData lock.
	 */
	public Bistream bis; // 复用bis stream
	
	/**
	 * Created in _linkServer, which must run before update() or the player-data handler can use
	 * it.
	 */
	public Random random;
	
	
	/**
	 * Clears the received data that is still queued, so packets already buffered are not processed
	 * after the close, then removes this exact instance from the shared list, stopping at the
	 * first match.
	 */
	@Override
	public void closeSocket() {
		super.closeSocket();
		if (m_RecvData!=null) {
			synchronized (m_RecvData) {
				m_RecvData.Clean();
			}
		}
		synchronized (ComponentTest.gameSocketArray) {
			for (int i = ComponentTest.gameSocketArray.size()-1; i >= 0; i--) {
				GameSocket socket = ComponentTest.gameSocketArray.get(i);
				if (socket == this) {
					ComponentTest.gameSocketArray.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Reached when a player-connect reply carries flag 0.
	 */
	public void loginSuccess() {
		connectState = STATE_SUCCESS;
		ComponentTest.successGameSocket++;
	}

	/**
	 * Every failure path in this class calls this, usually right after closeSocket.
	 */
	public void loginFailed(String errorMsg) {
		connectState = STATE_FAIL;
		ComponentTest.failedGameSocket++;
		System.out.println("*************errorMsg*********** " + errorMsg);
	}
	
	/**
	 * Earliest time for the next random action; it starts at 0, so the first update() after
	 * connecting acts at once.
	 */
	public long m_ReadyTimeInMil;
	public void update() {
		parseReceivedPacket();
		long currentTime = System.currentTimeMillis();
		
		// Keep-alive every 45 seconds; m_nActive counts whole minutes since connecting, e.g.
		// 150000 ms after connecting gives 2.
		if (m_tickTimeInMil > 0 && currentTime - m_tickTimeInMil >= 45000) {
			m_tickTimeInMil = currentTime;
			CheckAct activePkg = new CheckAct();
			
			activePkg.m_nActive = (short)((currentTime - m_nConnectTimeInMil) / 60000);
			sendPackage(activePkg);
		}
		
		// update logic
		if ( currentTime > m_ReadyTimeInMil && !isGameStarted) {
			// 修改定时时间
			m_ReadyTimeInMil = currentTime + ((random.nextInt() & 7) + 4) * 1000;
			
			
			// The timer above was just moved 4 to 11 seconds ahead ((nextInt & 7) is 0..7, e.g. 5
			// gives 9000 ms); each (nextInt & 3) test is a one-in-four chance.
			if (isStarted) {
				// 每4次，1次换桌

				if ((random.nextInt() & 3) == 0) {
					changeTable();
				}
				
			} else {

				// Before starting: change table with chance 1/4; otherwise a fresh draw must equal
				// 1, so a start is sent with chance 3/16.
				if ((random.nextInt() & 3) == 0) {
					changeTable();
				} else 
				if ((random.nextInt() & 3) == 1) {

					sendStart();
				
				}
			}
		}
	}
	
	/**
	 * Only the server's echo of a matching MsgPlayerStart sets isStarted; sending does not.
	 */
	private void sendStart() {
		MsgPlayerStart mps = new MsgPlayerStart();
		mps.nBrandID = GamePlayState.areaid;
		mps.nNumberID = numberID;
		SendPacketToServer(mps);
		System.out.println("<-------------sendStart------------->");
	}

	/**
	 * Serializes msg into the wrapper's fixed message buffer and records its id and length; if
	 * write fails, len stays 0 and an empty message is still sent.
	 */
	public final void SendPacketToServer(Sendable msg) {
		ClientToServerMessage pkg = new ClientToServerMessage();

		pkg.cmdid = msg.getXYID();

		Bostream bos = new Bostream();

		bos.attach(pkg.message, pkg.message.length);

		int len = 0;
		try {
			len = msg.write(bos);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		pkg.msglen = (short)len;
		sendPackage(pkg);
	}
	

	/**
	 * Does nothing while a previous join request is pending; the flag is cleared when this
	 * player's data, start or leave arrives.
	 */
	private void changeTable() {
		if (!isChangingRoom) {
			isChangingRoom = true;
			ReqUserJoinQueue rujq = new ReqUserJoinQueue();
			rujq.m_roomid = roomID;
			sendPackage(rujq);
			System.out.println("<-------------changeTable------------->");
		}
		
	}

	/**
	 * Saves the credentials and creates the receive buffer, stream and random source before the
	 * thread starts, so they exist once connected; the connect runs on its own thread and does not
	 * block the caller.
	 */
	public void _linkServer(final String ip, final int port, String name, String pswd, String session, int numID) {
	
		lobbySession = session;
		numberID = numID;

		username = name;
		password = pswd;
		connectState = STATE_CONNECTING;
		m_RecvData = new BufferBlock();
		bis = new Bistream();
		random = new Random(System.currentTimeMillis());
		
		gamePlayerData = new PlayerData();
		new Thread(new Runnable() {
			public void run() {
				if (linkServer(ip, port, MAX_CONNECT_TIMEOUT)) {
					// The socket joins the shared list only after the link succeeds, then starts
					// lobby step 1 and arms the keep-alive timer.
					ComponentTest.gameSocketArray.add(GameSocket.this);
					linkType = 1; // lobby link
					GotoZensaTraLobbyStep(1);
					m_tickTimeInMil = System.currentTimeMillis();
					m_nConnectTimeInMil = m_tickTimeInMil;
				} else {
					loginFailed("Link Error!");
				}
			}
		}).start();
	}

	@Override
	public void OnSocketError() {
		// Closes before reporting, so buffered packets are dropped and the socket leaves the
		// shared list.
		closeSocket();
		loginFailed("OnSocketError!");
	}
	
	/**
	 * Each frame has a 4-byte header, a little-endian 16-bit body size followed by a 16-bit packet
	 * id. The loop ends when the buffer is empty or the body is not complete yet, and an
	 * incomplete frame is kept for the next call.
	 */
	public void parseReceivedPacket() {
		synchronized (m_RecvData) {
			
			for (;;) {
				
				int nBlockLeft = m_RecvData.GetBound();
				
				if (nBlockLeft == 0) {
					break;
				}
				
				byte[] lpszBlockPtr = m_RecvData.Front();
				
				int nPackSize;
				int nPackXYID;
				
				// E.g. header bytes 08 00 0C 00 give size 8 and id 12, which goes to the key
				// handler.
				nPackSize = (0x00FF & (int) lpszBlockPtr[0])
						| ((0x00FF & (int) lpszBlockPtr[1]) << 8);
				
				nPackXYID = (0x00FF & (int) lpszBlockPtr[2])
						| ((0x00FF & (int) lpszBlockPtr[3]) << 8);
				
				nBlockLeft -= 4; // 数据包头长度
				
				if (nBlockLeft < nPackSize) {
					break;
				}
				
				// The body starts right after the header; Shift then drops header and body
				// together.
				processPacket(nPackXYID, lpszBlockPtr, 4, nPackSize);
				m_RecvData.Shift(nPackSize + 4);
			}
			
		}
	}
	
	@Override
	public void OnReceivePacket(int nPackXYID, byte[] szRecvBuffer, int offset, int nPackSize) {
    	// Runs on the socket's own thread and only queues the data; decoding waits for
    	// parseReceivedPacket.
    	synchronized (m_RecvData) {
    		m_RecvData.InsertRawArray(nPackXYID, szRecvBuffer, offset, nPackSize);
		}
	}

	
	/**
	 * Dispatches on the outer packet id; unknown ids are dropped, and id 11200 wraps an inner game
	 * message.
	 */
	private void processPacket(int nPackXYID, byte[] szRecvBuffer, int offset, int nPackSize) {
		
		switch(nPackXYID) {
		case 1:
		{
			OnPacketEncryptVer(szRecvBuffer, offset, nPackSize);
		}
		break;
		case 12:
		{
			OnPacketRespKey(szRecvBuffer, offset, nPackSize);
		}
		break;
		case 114:
		{
			OnPacketRespClientVer(szRecvBuffer, offset, nPackSize);
		}
		break;	
		case 11002:
		{
			OnPacketRespPlayerData(szRecvBuffer, offset, nPackSize);
		}
		break;
		case 11027:
		{
			OnPacketRespPlayerStateInfo(szRecvBuffer, offset, nPackSize);
		}
		break;
		case 11352:
		{
			OnPacketRespJoinQueue(szRecvBuffer, offset, nPackSize);
		}
		break;
		case 101:
		{
			OnPacketRecvPopupMsgBox(szRecvBuffer, offset, nPackSize);
		}
		break;
		case 11103:
		{
			OnPacketRespPlayerConnect(szRecvBuffer, offset, nPackSize);
		}
		break;
		case 11013:
		{
			onPacketStartGame(szRecvBuffer, offset, nPackSize);
		}
		break;
		case 11041:
		{
			onPacketFinishEnterRoom(szRecvBuffer, offset, nPackSize);
		}
		break;
		case 11200://游戏服务器转发给客户端的消息
		{
			onPacketGameToClient(szRecvBuffer, offset, nPackSize);
		}
		break;
		default:
			break;
		} // end-switch
		
	} // end-method processPacket
	


	private void OnPacketRecvPopupMsgBox(byte[] szRecvBuffer, int offset, int nPackSize) {
		PopupMsgBox box = new PopupMsgBox();
		
		bis.attach(szRecvBuffer, offset, nPackSize);
		try {
			box.read(bis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Action 0 is fatal, and its text becomes the failure message; other actions are only
		// logged.
		if(box.msgbox.m_dwAction == 0) {
			closeSocket();
			loginFailed( box.msgbox.m_szTextString);
		}
		
		System.out.println("-----------> OnPacketRecvPopupMsgBox " + box.msgbox.m_szTextString);
	}
	
	
	
	/**
	 * Unwraps the relayed message and dispatches on its inner cmdid with its payload and msglen.
	 */
	private void onPacketGameToClient(byte[] szRecvBuffer, final int offset, final int nPackSize) {
		
		bis.attach(szRecvBuffer, offset, nPackSize);
		
		ServerToClientMessage rspd = new ServerToClientMessage();
		
		try {
			rspd.read(bis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		switch(rspd.cmdid) {
		case 4:
		{
			onGameMsgPlayerData(rspd.message, rspd.msglen);
		}
		break;
		case 7:
		{
			onGameMsgPlayerLeave(rspd.message, rspd.msglen);
		}
		break;
		case 8:
		{
			onGameMsgPlayerStart(rspd.message, rspd.msglen);
		}
		break;
		case 10:
		{
			onGameMsgGameStart(rspd.message, rspd.msglen);
		}
		break;
		case 1034:
		{
			OnMsgReLink(rspd.message, rspd.msglen);
		}
		break;
		case 1040:
		{
			OnMsgStartContribution(rspd.message, rspd.msglen);
		}
		break;
		case 1041:
		{
			OnMsgUpdateContribution(rspd.message, rspd.msglen);
		}
		break;
		case 1028:
		{
			// MsgStartGame
			OnMsgStartGame(rspd.message, rspd.msglen);
		}
		break;
		case 1036:
		{
			// UpdateGame
			OnMsgUpdateGame(rspd.message, rspd.msglen);
		}
		break;
		case 1065:
		{
			// GAMEENDEX
			OnMsgGameEndEx(rspd.message, rspd.msglen);
		}
		break;
		default:
			break;
		} // end switch
		
		
	} // end onPacketGameToClient

	private void OnMsgGameEndEx(byte[] message, short msglen) {
		// Clears the flag so update()'s random actions resume.
		isGameStarted = false;
	}

	/**
	 * These in-game messages only mark a game as running, which pauses update()'s random actions.
	 */
	private void OnMsgUpdateContribution(byte[] message, short msglen) {
		isGameStarted = true;
	}

	private void OnMsgStartContribution(byte[] message, short msglen) {
		isGameStarted = true;
	}

	private void OnMsgUpdateGame(byte[] message, short msglen) {
		isGameStarted = true;
	}

	private void OnMsgStartGame(byte[] message, short msglen) {
		isGameStarted = true;
	}

	private void OnMsgReLink(byte[] lpszPacket, int nSize) {
		bis.attach(lpszPacket, nSize);
		MsgReLink lpMsg = new MsgReLink();

		try {
			lpMsg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		
		// State 0 means no game; 1 to 3 mean a game is running; any other value leaves the flag as
		// it was.
		switch (lpMsg.m_eGameState) {
		case 0:
			isGameStarted = false;
			break;
		case 1:
		case 2:
		case 3:
			isGameStarted = true;

			break;

		default:
			break;
		}
		
	}

	private void onGameMsgGameStart(byte[] lpszPacket, int nSize) {
	}
	
	/**
	 * Only this player's own echo changes state, but the log line prints for every player's start.
	 */
	private void onGameMsgPlayerStart(byte[] lpszPacket, final int nSize) {
		MsgPlayerStart lpPacket = new MsgPlayerStart();

		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		
		if (lpPacket.nBrandID == GamePlayState.areaid && lpPacket.nNumberID == numberID) {
			isStarted = true;
			isChangingRoom = false;
		}
		System.out.println("---------> " + username + " is started");
	}
	
	private void onGameMsgPlayerLeave(byte[] lpszPacket, final short nSize) {
		MsgPlayerLeave lpPacket = new MsgPlayerLeave();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		// Leaving on its own closes the socket; a leave caused by a pending table change keeps it
		// open. Both cases reset the flags.
		if (lpPacket.nBrandID == GamePlayState.areaid && lpPacket.nNumberID == numberID) {
			if (!isChangingRoom)
				closeSocket();
			isGameStarted = false;
			isChangingRoom = false;
		}
	} // end onGameMsgPlayerLeave
	
	private void onGameMsgPlayerData(byte[] lpszPacket, final short nSize) {
		
		MsgPlayerData lpPacket = new MsgPlayerData();
		
		bis.attach(lpszPacket, nSize);
		
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		// This player's seat data means a new table: the next random action is set 3 to 10 seconds
		// ahead, the pending change ends, and the seat is stored.
		if (lpPacket.nBrandID == GamePlayState.areaid && lpPacket.nNumberID == numberID) {
			m_ReadyTimeInMil = System.currentTimeMillis() + (((random.nextInt() & 7)) + 3) * 1000;
			isChangingRoom = false;
			isStarted = false;
			MySeatOrder = lpPacket.nSeat;
		}
	} // end onGameMsgPlayerData

	private void OnPacketRespPlayerConnect(byte[] szRecvBuffer, int offset, int nPackSize) {
		bis.attach(szRecvBuffer, offset, nPackSize);
		
		RespPlayerConnect rpc = new RespPlayerConnect();
		
		try {
			rpc.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		
		// Flag 0 is counted as a successful login; any other flag closes and fails.
		if (rpc.flag == 0) {
			// 进入成功
			System.out.println("------------->" + username + " entered ZensaTra Table。");
			loginSuccess();
		}
		else
		{
			closeSocket();
			loginFailed("OnPacketRespPlayerConnect! " + (int) rpc.flag);
		}
		
	}

	private void onPacketFinishEnterRoom(byte[] szRecvBuffer, int offset, int nPackSize) {
		System.out.println("------------->" + username + " entered room!");
	}
	
	/**
	 * Seat from the latest player-data message for this player.
	 */
	public int MySeatOrder;

	private void onPacketStartGame(byte[] szRecvBuffer, int offset, int nPackSize) {
		bis.attach(szRecvBuffer, offset, nPackSize);
		
		StartGame pmb = new StartGame();
		
		try {
			pmb.read(bis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("------------->onPacketStartGame");
		
		// 0 is fatal; otherwise on the lobby link it switches to the game link and sends the game
		// version check; getting it again on the game link is treated as a failure.
		if (pmb.m_CanStart == 0){
			closeSocket();
			loginFailed("onPacketStartGame! m_CanStart = 0");
		}			
		else 
		{
			if (linkType == 1) {
				// from Lobby to Game
				
				linkType = 2;
				
				GotoZensaTraGameStep(3);
			}
			else
			{
				closeSocket();
				loginFailed("onPacketStartGame! m_CanStart = 1");
			}
		}
	}

	/**
	 * Reads the state info without acting on it.
	 */
	private void OnPacketRespPlayerStateInfo(byte[] szRecvBuffer, int offset, int nPackSize) {
		bis.attach(szRecvBuffer, offset, nPackSize);
		
		PlayerStateInfo info = new PlayerStateInfo();
		
		try {
			info.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
	}

	private void OnPacketRespJoinQueue(byte[] szRecvBuffer, int offset, int nPackSize) {
		bis.attach(szRecvBuffer, offset, nPackSize);
		
		RespUserJoinQueue rujq = new RespUserJoinQueue();
		
		try {
			rujq.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		
		System.out.println("------------->OnPacketRespJoinQueue : " + (int) rujq.m_flag);
		// A nonzero flag is fatal; a success waits for this player's data message to clear
		// isChangingRoom.
		if(rujq.m_flag != 0) {
			closeSocket();
			loginFailed("OnPacketRespJoinQueue : " + (int) rujq.m_flag);
		}
	}

	private void OnPacketRespPlayerData(byte[] szRecvBuffer,final int offset, final int nPackSize) {
		// Unlike most handlers, a read error here aborts, because gamePlayerData is reused: game
		// step 4 copies its m_sessionid.
		bis.attach(szRecvBuffer, offset, nPackSize);
		try {
			gamePlayerData.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
			closeSocket();
			loginFailed("OnPacketRespPlayerData : read error");
			return;
		}
			
		System.out.println("------------->OnPacketRespPlayerData : " + (int) gamePlayerData.m_flag);
		
		// Flag 0 leads to lobby step 6, the room queue join.
		if (gamePlayerData.m_flag == 0)
		{
			// 可以进入room
			// 2. 发送加入房间队列message

			GotoZensaTraLobbyStep(6);
			
		}
		else
		{
			closeSocket();
			loginFailed("OnPacketRespPlayerData : " + (int) gamePlayerData.m_flag);
		}
	}

	private void OnPacketRespClientVer(byte[] szRecvBuffer, int offset, int nPackSize) {
		bis.attach(szRecvBuffer, offset, nPackSize);
		RespCheckClientVer rccv = new RespCheckClientVer();
		
		try {
			rccv.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		
		System.out.println("------------->RespCheckClientVer : " + (int) rccv.m_flag);
		
		// The same reply answers both links, so linkType picks which step 4 follows.
		if (rccv.m_flag == 0)
		{
			// OK
			if (linkType == 1) { // lobby
				GotoZensaTraLobbyStep(4);
			} else if (linkType == 2) {  // game
				GotoZensaTraGameStep(4);
			} else {
				closeSocket();
				loginFailed("OnPacketRespClientVer : " + (int) rccv.m_flag);
			}
		}
		else
		{
			closeSocket();
			loginFailed("OnPacketRespClientVer : " + (int) rccv.m_flag);
		}
	}

	private void OnPacketRespKey(byte[] szRecvBuffer, int offset, int nPackSize) {
		bis.attach(szRecvBuffer, offset, nPackSize);
		RespKey rk = new RespKey();
		try {
			rk.read(bis);
			// Installs the first m_len1 bytes of m_key as the AES key on the encryptor from lobby
			// step 1; any failure aborts before step 3.
			getEncrypt().setAesKey(rk.m_key, 0, rk.m_len1);
		} catch (Exception e) {
			e.printStackTrace();
			closeSocket();
			loginFailed("OnPacketRespKey : key error");
			return;
		}
		System.out.println("------------->OnPacketRespKey : ");
		GotoZensaTraLobbyStep(3);
		
	}

	private void OnPacketEncryptVer(byte[] szRecvBuffer, int offset, int nPackSize) {
		bis.attach(szRecvBuffer, offset, nPackSize);
		EncryptVer ver = new EncryptVer();
		try {
			ver.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		System.out.println("------------->OnPacketEncryptVer : " + ver.m_dwVer);
		
		// Only version 1 is accepted.
		if(ver.m_dwVer == 1) {
			GotoZensaTraLobbyStep(2);
		}
		else
		{
			closeSocket();
			loginFailed("OnPacketEncryptVer : " + ver.m_dwVer);
		}
	}
	

	
	/**
	 * Step 3 sends the game version check, and its reply leads to step 4, the game connect. Other
	 * step numbers do nothing.
	 */
	public void GotoZensaTraGameStep(int nLinkStep) {
		System.out.println("GotoZensaTraGameStep : " + nLinkStep);
		switch (nLinkStep)
		{		
		case 3:
			{
				// GameClientVersionCheck
				ReqCheckClientVer rccv = new ReqCheckClientVer();
				rccv.m_dwVer = 120090702;
				sendPackage(rccv);
			}
			break;
		case 4:
			{
				// GameUserConnect
				GameClient_PlayerConnect pc = new GameClient_PlayerConnect();
				pc.m_brandid = GamePlayState.areaid;
				pc.m_numid = numberID;
				pc.m_roomid = roomID;
				// Copies exactly pc.m_sessionid.length bytes, so the stored player data must carry
				// at least that many.
				System.arraycopy(gamePlayerData.m_sessionid, 0, pc.m_sessionid, 0, pc.m_sessionid.length);
				sendPackage(pc);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each step sends one request, and its reply leads to the next: 1 gets reply id 1, 2 gets 12,
	 * 3 gets 114, then 4 connects and 6 joins the room queue. There is no step 5, and step 0 only
	 * closes.
	 */
	public void GotoZensaTraLobbyStep(int nLinkStep)
	{

		System.out.println("GotoZensaTraLobbyStep : " + nLinkStep);
		
		switch (nLinkStep)
		{
		case 0:
		{
			closeSocket();
			break;
		}
		case 1:                                             //EncryptVer
		{
			
			isInBatchProtocal = false;
			EncryptVer ver = new EncryptVer();
			// A fresh encryptor is set before the first send of each handshake, so the later key
			// reply fills this one.
			CAgEncrypt encrypt = new CAgEncrypt();
			setEncrypt(encrypt);
			ver.m_dwVer = 1;
			sendPackage(ver);
			break;
		}
		case 2:                                             //ReqKey
		{
			// 请求密钥
			ReqKey rk = new ReqKey();
			sendPackage(rk);
			break;
		}
		case 3:                                             //ReqCheckClientVer
		{
			ReqCheckClientVer rccv = new ReqCheckClientVer();
			rccv.m_dwVer = 20081117;
			sendPackage(rccv);
			break;
		}
		case 4:                                            //PackTypeLoginVersionCheckOK
		{
			PlayerConnect pc = new PlayerConnect();
			pc.bAnonymity = 0;
			pc.brandid = GamePlayState.areaid;
			
			// The platform default charset is used, and the name is cut to the customerid length.
			byte[] usernameArray = username.getBytes();
			System.arraycopy(usernameArray, 0, pc.customerid, 0, Math.min(usernameArray.length, pc.customerid.length));
			// The lobby session arrives as hex text and is decoded to fill exactly
			// pc.sessionid.length bytes.
			System.arraycopy(hexToByteArray(lobbySession), 0, pc.sessionid, 0, pc.sessionid.length);
			
			pc.clienttype = 2;
			pc.osver = Platform.getOSVersion(Platform.getAndroidOSVersion());
			sendPackage(pc);
			break;
		}
		case 6:                                            //ReqUserJoinQueue
		{
			// 加入房间队列
			ReqUserJoinQueue rujq = new ReqUserJoinQueue();
			rujq.m_roomid = roomID;
			sendPackage(rujq);
			break;
		}
		default:
			break;
		}          //end switch	
	}

	/**
	 * Returns a byte[] (typed Object) holding two hex digits per byte, upper or lower case, e.g.
	 * "1aF0" gives {0x1A, 0xF0}; null, empty or odd-length input, or any non-hex character, gives
	 * null.
	 */
	private Object hexToByteArray(String hexSession) {
		byte[] array = null;
		
		if (hexSession!=null && hexSession.length() !=0 && (hexSession.length() & 1) != 1) {
			
			int len = hexSession.length();
			array = new byte[len/2];
			
			for (int i = 0; i < len;) {
				char c1 = hexSession.charAt(i);
				char c2 = hexSession.charAt(i+1);
				
				int i1,i2;
				
				if (c1 >= '0' && c1 <='9') {
					i1 = (c1-'0');
				} else
				if (c1 >= 'a' && c1 <='f') {
					i1 = c1+10-'a';
				} else
				if (c1 >= 'A' && c1 <='F') {
					i1 = c1+10-'A';
				} else
					return null;
				
				if (c2 >= '0' && c2 <='9') {
					i2 = (c2-'0');
				} else
				if (c2 >= 'a' && c2 <='f') {
					i2 = c2+10-'a';
				} else
				if (c2 >= 'A' && c2 <='F') {
					i2 = c2+10-'A';
				} else
					return null;

				// E.g. '1' and 'a' give 1*16+10 = 26.
				array[i/2] = (byte)(i1*16 + i2);
				i += 2;
				
			} // end 
			
		} // end if
		
		return array;
	} // end hexToByteArray

	
}
