/*
 * Logs a user into the lobby server over one socket by running a fixed handshake, where each reply
 * packet triggers the next request. linkServer connects on a background thread and calls
 * GotoLobbyStep(1). The steps then go: the encryption version, the key, the auto-update list, the
 * version check, and finally the player connect that carries the credentials. Incoming bytes are
 * queued into m_RecvData by OnReceivePacket and parsed only when update() runs. Both paths hold
 * the buffer's lock. Outcomes are recorded in the shared connectState and in the ComponentTest
 * counters. Connected sockets are tracked in ComponentTest.socketArray.
 */
package network;

import agEncrypt.EncryptVer;
import agEncrypt.ReqKey;
import agEncrypt.RespKey;

import constant.Define;

import game.app.GamePlayState;
import game.app.state.ComponentTest;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.BufferBlock;
import library.socket.CAgEncrypt;
import library.socket.RC4Encrypt;
import library.socket.SmartSocket;

import lobby.NewPlayerConnect;
import lobby.PlayerData;
import lobby.ReqAutoUpdateList;
import lobby.ReqCheckVersion;
import lobby.ReqFile;
import lobby.ReqFileVer;
import lobby.ReqGetPropsAttrs;
import lobby.RespAutoUpdateList;
import lobby.RespCheckVersion;

import system.CLog;
import system.Platform;

public class LobbySocket extends SmartSocket
{
	// connect to server
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_FAIL = 2;
	public static final int STATE_SUCCESS = 3;

	/**
	 * Static, so every LobbySocket instance writes the same value; with several sockets it holds
	 * whichever state was set last, and it is 0 before any connect.
	 */
	public static int connectState = 0;

	public PlayerData lobbyPlayerData;

	public String username;
	public String password;

	@Override
	public void OnSocketError()
	{
		// closeSocket also removes this socket from ComponentTest.socketArray before the failure
		// is counted.
		closeSocket();
		loginFailed();
	}

	public BufferBlock m_RecvData;

	@Override
	public void OnReceivePacket(int nPackXYID, byte[] szRecvBuffer, int offset,
			int nPackSize)
	{
		// Only queues the bytes under the buffer lock; decoding waits for parseReceivedPacket, so
		// packet handlers run on whatever thread calls update().
		synchronized (m_RecvData)
		{
			m_RecvData.InsertRawArray(nPackXYID, szRecvBuffer, offset, nPackSize);
		}
	}

	/**
	 * Drains every complete packet at the front of m_RecvData. Each packet is a 4-byte header
	 * followed by nPackSize body bytes. m_RecvData must exist, so linkServer has to be called
	 * first.
	 */
	public void parseReceivedPacket()
	{
		synchronized (m_RecvData)
		{
			while (true)
			{
				int nBlockLeft = m_RecvData.GetBound();
				if (nBlockLeft == 0)
					return;

				byte[] lpszBlockPtr = m_RecvData.Front();

				// The header holds two little-endian 16-bit values, size then id: bytes 10 00 01
				// 00 give nPackSize 16 and nPackXYID 1.
				int nPackSize = (lpszBlockPtr[0] & 0xFF)
						| ((lpszBlockPtr[1] & 0xFF) << 8);
				int nPackXYID = (lpszBlockPtr[2] & 0xFF)
						| ((lpszBlockPtr[3] & 0xFF) << 8);

				nBlockLeft = nBlockLeft - 4;
				// A partial body breaks the loop and stays queued until more bytes arrive on a
				// later call.
				if (nBlockLeft >= nPackSize)
				{
					processPacket(nPackXYID, lpszBlockPtr, 4, nPackSize);
					// Shifts past the header and body even when processPacket ignored the id, so
					// unknown packets are dropped.
					m_RecvData.Shift(nPackSize + 4);
				} else
					break;
			}
		}
	}

	/**
	 * Besides closing the connection, clears queued input and removes this instance from
	 * ComponentTest.socketArray, matching by identity and stopping at the first match.
	 */
	public void closeSocket()
	{
		super.closeSocket();
		if (m_RecvData != null)
		{
			synchronized (m_RecvData)
			{
				m_RecvData.Clean();
			}
		}
		synchronized (ComponentTest.socketArray)
		{
			for (int i = ComponentTest.socketArray.size() - 1; i >= 0; i--)
			{
				LobbySocket socket = (LobbySocket) ComponentTest.socketArray
						.get(i);
				if (socket == this)
				{
					ComponentTest.socketArray.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Resets all per-login state before connecting. The connect itself runs on a new thread, so
	 * this returns while the handshake is still pending.
	 */
	public void linkServer(String userstr, String pswdstr)
	{
		connectState = 1;

		m_RecvData = new BufferBlock();
		lobbyPlayerData = new PlayerData();
		bis = new Bistream();
		this.username = userstr;
		this.password = pswdstr;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				boolean result = linkServer(GamePlayState.lobbyserver,
						GamePlayState.lobbyport);
				if (result)
				{
					// Registers the socket only after the connect succeeds, then sends the first
					// handshake packet.
					ComponentTest.socketArray.add(LobbySocket.this);
					GotoLobbyStep(1);
				} else
				{
					loginFailed();
				}
			}
		}).start();
	}

	public void loginSuccess()
	{
		// Calls only the base close, so the socket remains in ComponentTest.socketArray and its
		// receive buffer is not cleaned.
		super.closeSocket();
		ComponentTest.successSocket++;
		connectState = LobbySocket.STATE_SUCCESS;
		System.out.println("user " + username + " login success!");
	}

	public void loginFailed()
	{
		ComponentTest.failedSocket++;
		connectState = LobbySocket.STATE_FAIL;
		System.out.println("user " + username + " login failed!");
	}

	public void update()
	{
		parseReceivedPacket();
	}

	public Bistream bis;

	private void processPacket(int PackXYID, byte[] szRecvBuffer, int offset,
			int nPackSize)
	{
		// Ids that match no case are ignored silently.
		switch (PackXYID)
		{
		case 1:
			OnPacketEncryptVer(szRecvBuffer, offset, nPackSize);
			break;
		case 12:
			OnPacketRespKey(szRecvBuffer, offset, nPackSize);
			break;
		case RespAutoUpdateList.XY_ID:
			OnPackRespAutoUpdateList(szRecvBuffer, offset, nPackSize);
			break;
		case RespCheckVersion.XY_ID:
			onPackRespCheckVersion(szRecvBuffer, offset, nPackSize);
			break;
		case PlayerData.XY_ID:
			onPackPlayerData(szRecvBuffer, offset, nPackSize);
			break;
		}
	}

	private void onPackPlayerData(byte[] szRecvBuffer, int offset, int nPackSize)
	{
		bis.attach(szRecvBuffer, offset, nPackSize);
		try
		{
			lobbyPlayerData.read(bis);
		} catch (BiosException e)
		{
			e.printStackTrace();
		}
		// flag 0 ends the handshake as a success; any other flag closes and counts a failure. A
		// read error is only printed, and the flag is tested anyway.
		if (lobbyPlayerData.flag == 0)
		{
			loginSuccess();
		} else
		{
			GotoLobbyStep(0);
			loginFailed();
		}
	}

	private void onPackRespCheckVersion(byte[] szRecvBuffer, int offset,
			int nPackSize)
	{
		bis.attach(szRecvBuffer, offset, nPackSize);
		RespCheckVersion raul = new RespCheckVersion();
		try
		{
			raul.read(bis);
		} catch (BiosException e)
		{
			e.printStackTrace();
		}
		// Flags 0 and 1 both continue to the player-connect step; any other value ends the login.
		if (raul.flag == 0)
		{
			GotoLobbyStep(5);
		} else if (raul.flag == 1)
		{
			GotoLobbyStep(5);
		} else
		{
			GotoLobbyStep(0);
			loginFailed();
		}
	}

	private void OnPackRespAutoUpdateList(byte[] szRecvBuffer, final int offset,
			final int nPackSize)
	{
		bis.attach(szRecvBuffer, offset, nPackSize);
		RespAutoUpdateList raul = new RespAutoUpdateList();
		try
		{
			raul.read(bis);
		} catch (BiosException e)
		{
			e.printStackTrace();
		}
		// The list contents are not used here; the reply only advances the handshake to the
		// version check.
		GotoLobbyStep(4);
	}

	private void OnPacketRespKey(byte[] szRecvBuffer, int offset, int nPackSize)
	{
		bis.attach(szRecvBuffer, offset, nPackSize);
		RespKey rk = new RespKey();
		try
		{
			rk.read(bis);
			// The reply supplies the AES key for the encryptor installed in step 1, using m_len1
			// bytes from index 0. Any exception here, including from setAesKey, aborts the login.
			getEncrypt().setAesKey(rk.m_key, 0, rk.m_len1);
		} catch (Exception e)
		{
			e.printStackTrace();
			GotoLobbyStep(0);
			loginFailed();
			return;
		}
		GotoLobbyStep(3);
	}

	private void OnPacketEncryptVer(byte[] szRecvBuffer, int offset,
			int nPackSize)
	{
		bis.attach(szRecvBuffer, offset, nPackSize);
		EncryptVer ver = new EncryptVer();
		try
		{
			ver.read(bis);
		} catch (BiosException e)
		{
			e.printStackTrace();
		}
		// Only encryption version 1 is accepted, matching the value sent in step 1.
		if (ver.m_dwVer == 1)
		{
			GotoLobbyStep(2);
		} else
		{
			GotoLobbyStep(0);
			loginFailed();
		}
	}

	/**
	 * Reset to -1 in step 1; step 7 uses them to pick which file to request.
	 */
	private int props_index, gamelist_2_index;
	private int currentRespFile;

	public void GotoLobbyStep(int nLinkStep)
	{
		switch (nLinkStep)
		{
		// Starts the handshake with a fresh encryptor and the default RC4 key. Step 5 relies on
		// that key to encrypt the device id.
		case 1:
		{
			props_index = -1;
			gamelist_2_index = -1;
			currentRespFile = 0;

			EncryptVer ver = new EncryptVer();
			CAgEncrypt encrypt = new CAgEncrypt();
			setEncrypt(encrypt);

			RC4Encrypt.Instance().setDefaultRC4Key();

			ver.m_dwVer = 1;
			sendPackage(ver);
		}
			break;
		case 2:
		{
			ReqKey rk = new ReqKey();
			sendPackage(rk);
		}
			break;
		case 3:
		{
			ReqAutoUpdateList raul = new ReqAutoUpdateList();
			raul.areaid = GamePlayState.areaid;
			raul.areatypeid = (char) 1;
			raul.clienttype = 2;
			sendPackage(raul);
		}
			break;
		case 4:
		{
			ReqCheckVersion rccv = new ReqCheckVersion();
			rccv.areaid = GamePlayState.areaid;
			rccv.areatypeid = (char) 1;
			if (Define.isTTVersion)
			{
				// Which fixed version number is sent depends only on Define.isTTVersion.
				rccv.version = 9419326;
			} else
			{
				rccv.version = 9418839;
			}
			sendPackage(rccv);
		}
			break;
		case 5:
		{
			NewPlayerConnect pc = new NewPlayerConnect();

			String udid = Platform.getIMEIString();
			String macaddr = Platform.getMacString();

			// The identity is the IMEI string followed by the MAC string, taken as bytes in the
			// platform default charset.
			String uniqid = udid + macaddr;
			byte[] cstrUniqid = uniqid.getBytes();
			int idlen = cstrUniqid.length;
			byte[] encryptedId = new byte[idlen];
			byte[] hexId = new byte[idlen * 2];

			// RC4-encrypt the device id and hex-encode it into the identify field
			RC4Encrypt.Instance().rc4(cstrUniqid, 0, encryptedId, 0, idlen);
			for (int i = 0; i < idlen; i++)
			{
				// Writes each encrypted byte as two lowercase hex characters, left-padding with
				// '0' (48). A byte of -1 becomes 255 and "ff"; a byte of 10 becomes "a" and is
				// padded to "0a".
				int temp = encryptedId[i] & 0xff;
				String temps = Integer.toHexString(temp);
				if (temps.length() < 2)
				{
					hexId[i * 2] = 48;
					hexId[i * 2 + 1] = (byte) temps.charAt(0);
				} else
				{
					hexId[i * 2] = (byte) temps.charAt(0);
					hexId[i * 2 + 1] = (byte) temps.charAt(1);
				}

			}

			// Copies the full idlen*2 hex bytes, so pc.identify must hold at least twice the id
			// length.
			System.arraycopy(hexId, 0, pc.identify, 0, idlen * 2);
			pc.clienttype = 2;
			pc.areaid = GamePlayState.areaid;
			pc.osver = Platform.getOSVersion(Platform
					.getAndroidOSVersion());
			pc.userip = 0;
			pc.byConnectType = 0;
			pc.nAreaTypeID = (byte) 1;

			pc.nScreenW = Platform.screenWidth;
			pc.nScreenH = Platform.screenHeight;

			pc.nAd = 0;
			pc.brver = 0;
			pc.usertype = 0;

			Define.string2Byte(username, pc.userid);
			Define.string2Byte(password, pc.pwd);

			sendPackage(pc);
		}
			break;
		case 6:
		{
			ReqFileVer rfv = new ReqFileVer();
			rfv.areaid = GamePlayState.areaid;
			rfv.nAreaTypeID = 1;
			sendPackage(rfv);

		}
			break;
		case 7:
			// Req File
		{
			ReqFile rf = new ReqFile();
			// Prefers props_index when it is non-negative, otherwise gamelist_2_index. If both are
			// negative, the socket is closed and the login fails.
			if (props_index >= 0)
				rf.fileIndex = (short) props_index;
			else
				rf.fileIndex = (short) gamelist_2_index;

			currentRespFile = rf.fileIndex;

			if (rf.fileIndex >= 0)
			{
				rf.nAreaTypeID = 1;
				rf.areaid = GamePlayState.areaid;
				CLog.i("onReqFile index = " + rf.fileIndex);
				sendPackage(rf);
				break;
			}
			closeSocket();
			loginFailed();
		}
			break;
		case 8:

			// send ReqGetPropsAttrs
		{
			ReqGetPropsAttrs rgpa = new ReqGetPropsAttrs();
			sendPackage(rgpa);
		}
			break;
		case 0:
		{
			// Step 0 only closes the socket; callers that treat this as a failure call loginFailed
			// themselves.
			closeSocket();
		}
			break;
		default:
			break;
		}
	}
}
