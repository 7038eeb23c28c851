/*
 * Obtains a temporary lobby session id over a socket through a three-step handshake. start sends
 * an encryption-version packet with version 1 after resetting the AES and RC4 keys to defaults. A
 * version reply of 1 triggers a key request. The key reply installs the AES key and sends the
 * session request, which carries the user id, the session id and an RC4-encrypted, hex-encoded
 * device identifier. The reply's 16-byte id is formatted as a braced GUID string and passed to
 * GamePlayState. Packets are queued by OnReceivePacket and handled when parseReceivedPacket drains
 * the queue, and failures reach state.onGetTempSessionError as code 1 (socket or parse failure), 2
 * (unsupported version) or 3 (timeout).
 */
package util;

import agEncrypt.EncryptVer;
import agEncrypt.ReqKey;
import agEncrypt.RespKey;

import constant.Define;

import game.app.GamePlayState;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.BufferBlock;
import library.socket.RC4Encrypt;

import lobby.ReqTempSessionID;
import lobby.RespTempSessionID;

import system.CLog;
import system.Platform;

public class TempSessionSocket extends TempSessionSmartSocket
{
	/**
	 * Hex digit tables indexed by a nibble from 0 to 15; getMD5Text uses the lowercase table only
	 * for its third group.
	 */
	public static final char[] md5Array = new char[]
			{'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'}; //大写
	public static final char[] md5Array_s = new char[]
			{'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'}; //小写
		
	/**
	 * Reader that processPacket re-attaches to each packet body; the handlers parse from it, not
	 * from their buffer arguments.
	 */
	private Bistream bis = new Bistream();
	/**
	 * Receive queue filled by OnReceivePacket and drained by parseReceivedPacket; closeSocket also
	 * locks on it while clearing it.
	 */
	private BufferBlock m_RecvData;
	private GamePlayState state;
	/**
	 * Start time in milliseconds, set by start and reset by closeSocket; a value of 0 turns off
	 * the 30-second timeout.
	 */
	private long recordTime;
	public TempSessionSocket(GamePlayState s)
	{
		bis = new Bistream();
		m_RecvData = new BufferBlock();
		state = s;
		recordTime = 0;
	}
	@Override
	public void OnSocketError() {
		state.onGetTempSessionError(1);
	}
	// Formats 16 bytes as a GUID-style string: {XXXXXXXX-XXXX-xxxx-XXXX-XXXXXXXXXXXX}
	private static String getMD5Text(byte[] out)
	{
		// Returns null for null input and reads bytes 0 to 15. The first three groups are written
		// in reversed byte order and the last two in order, so bytes 01 02 03 04 at the start give
		// "{04030201-".
		if(out != null)
		{
			StringBuffer md5text = new StringBuffer();
	        md5text.append("{");
	        int i;
	        for (i=3; i >= 0; i--)
	        {
	            int integer = out[i] & 0xff;
	            md5text.append(md5Array[(integer >> 4) & 0x0f]);
	            md5text.append(md5Array[integer & 0x0f]);
	        }
	        md5text.append("-");
	        for (i = 5; i >= 4; i--)
	        {
	            int integer = out[i] & 0xff;
	            md5text.append(md5Array[(integer >> 4) & 0x0f]);
	            md5text.append(md5Array[integer & 0x0f]);
	        }
	        md5text.append("-");
	        // With bytes 6 and 7 equal to 0xAB and 0xCD, this group becomes "cdab" in lowercase.
	        for (i = 7; i >= 6; i--)
	        {
	            int integer = out[i] & 0xff;
	            md5text.append(md5Array_s[(integer >> 4) & 0x0f]);
	            md5text.append(md5Array_s[integer & 0x0f]);
	        }
	        md5text.append("-");
	        for (i = 8; i < 10; i++)
	        {
	            int integer = out[i] & 0xff;
	            md5text.append(md5Array[(integer >> 4) & 0x0f]);
	            md5text.append(md5Array[integer & 0x0f]);
	        }
	        md5text.append("-");
	        for (i = 10; i < 16; i++)
	        {
	            int integer = out[i] & 0xff;
	            md5text.append(md5Array[(integer >> 4) & 0x0f]);
	            md5text.append(md5Array[integer & 0x0f]);
	        }
	        md5text.append("}");
	        return md5text.toString();
		}
		return null;
	}
	public void reqTempSession()
	{
		ReqTempSessionID rts = new ReqTempSessionID();
		rts.areaid = GamePlayState.areaid;
		rts.banonymity = 0;
		byte[] tuid = state.lobbyPlayerData.userid;
		// Assumes rts.userid is at least as long as the stored user id.
		System.arraycopy(tuid, 0, rts.userid,0,tuid.length);
		String udid = Platform.getIMEIString();
		String macaddr = Platform.getMacString();
		// Both strings are concatenated and turned into bytes with the platform default charset.
		String uniqid = udid+macaddr;
		byte[] cstrUniqid = uniqid.getBytes();
		int idlen = cstrUniqid.length;
		byte[] encryptedId = new byte[idlen];
		byte[] hexId = new byte[idlen*2];
		CLog.i("cstrUniqid = "+Define.getString(cstrUniqid));
		// Uses the RC4 key that start reset to its default.
		RC4Encrypt.Instance().rc4(cstrUniqid, 0, encryptedId, 0, idlen);
		// hex-encode the encrypted identifier
		for (int i=0; i<idlen; i++)
		{
			int temp = (encryptedId[i]&0xff);
			String temps = Integer.toHexString(temp);
			// Integer.toHexString drops the leading zero, so 0x0a gives "a" and is padded with
			// 0x30 (the character '0') to "0a"; the output is lowercase.
			if(temps.length()<2)
			{
				hexId[i*2] = 0x30;
				hexId[i*2+1] = (byte)temps.charAt(0);
			}
			else
			{
				hexId[i*2] = (byte)temps.charAt(0);
				hexId[i*2+1] = (byte)temps.charAt(1);
			}
		}
		// rts.identify must hold twice the identifier length.
		System.arraycopy(hexId, 0, rts.identify, 0, idlen*2);
		System.arraycopy(state.lobbyPlayerData.sessionid, 0, rts.sessionid, 0, 16);
		sendPackage(rts);
	}
	@Override
	public void OnReceivePacket(int nPackXYID, byte[] szRecvBuffer,
			int offset, int nPackSize) {
		CLog.i("OnReceivePacket nPackXYID = "+nPackXYID);
		synchronized(m_RecvData)
		{
			// Inserting under the same lock as the drain loop keeps inserts from interleaving with
			// parsing and shifting.
			m_RecvData.InsertRawArray(nPackXYID, szRecvBuffer, offset, nPackSize);
		}
		
	}
	@Override
	public void closeSocket() {
		CLog.i("close tempsession Socket");
		recordTime = 0;
		super.closeSocket();
		if(m_RecvData != null)
		{
			synchronized(m_RecvData)
			{
				m_RecvData.Clean();
			}
		}
	}
	private void processPacket(int nPackXYID, byte[] szRecvBuffer, int offset, int nPackSize)
	{
		bis.attach(szRecvBuffer, offset, nPackSize);
		CLog.i("nPackXYID = "+nPackXYID);
		// Unknown ids do nothing here; the caller still shifts their bytes out of the queue.
		switch(nPackXYID)
		{
		case 1:
			OnPacketEncryptVer(szRecvBuffer, offset, nPackSize);
			break;
		case 12:
			OnPacketRespKey(szRecvBuffer, offset, nPackSize);
			break;
		case 0x2780:
			onRespLobbyTempSessionID();
		}
	}
	private void onRespLobbyTempSessionID()
	{
		CLog.i("onRespLobbyTempSessionID");
		RespTempSessionID rts = new RespTempSessionID();
		try {
			rts.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
			OnSocketError();
			return;
		}
		// A failed read above returns before this, so only a fully parsed id is formatted.
		String session = getMD5Text(rts.tempsessionid);
		state.onGetTempSessionSucess(session);
	}
	private void OnPacketRespKey(byte[] szRecvBuffer, int offset, int nPackSize)
	{
		RespKey rk = new RespKey();
		try {
			rk.read(bis);
			// Any exception, including one from setAesKey, is reported as code 1 and stops the
			// handshake.
			TempSessionEncrypt.Instance().setAesKey(rk.m_key, 0, rk.m_len1);
		} catch (Exception e) {
			e.printStackTrace();
			OnSocketError();
			return;
		}
		reqTempSession();
	}
	private void OnPacketEncryptVer(byte[] szRecvBuffer, int offset, int nPackSize)
	{
		EncryptVer ver = new EncryptVer();
		try {
			ver.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		// Any version other than 1 ends the handshake with code 2.
		if(ver.m_dwVer == 1)
		{
			ReqKey rk = new ReqKey();
			sendPackage(rk);
		}
		else
		{
			state.onGetTempSessionError(2);
		}
	}
	public void parseReceivedPacket() {
		// Once more than 30000 ms have passed since start, each call reports code 3 without
		// draining; a call at start plus 30001 ms fails.
		if(recordTime == 0 || System.currentTimeMillis()-recordTime <= 30*1000)
		{
			synchronized(m_RecvData)
			{
				while(true)
				{
					int nBlockLeft = m_RecvData.GetBound();
					if(nBlockLeft == 0)	return;
					byte []lpszBlockPtr = m_RecvData.Front();
					// 4-byte header: little-endian packet size, then packet id
					int nPackSize = (lpszBlockPtr[0] & 0xFF)| ((lpszBlockPtr[1] & 0xFF) << 8);
					int nPackXYID = (lpszBlockPtr[2] & 0xFF)| ((lpszBlockPtr[3] & 0xFF) << 8);
					nBlockLeft -= 4;
					// When a packet is incomplete, the loop stops with its header left in the
					// queue until more data arrives.
					if(nBlockLeft < nPackSize)	return;
					processPacket(nPackXYID, lpszBlockPtr, 4, nPackSize);
					// Drops the header and body so the loop moves on to the next packet.
					m_RecvData.Shift(nPackSize+4);
				}
			}
		}
		else
		{
			CLog.i("tempsession cost time too long");
			state.onGetTempSessionError(3);
		}
	}
	public void start() {
		recordTime = System.currentTimeMillis();
		EncryptVer ver = new EncryptVer();
		// Keys are reset before the first send so every handshake starts from the defaults.
		TempSessionEncrypt.Instance().setDefaultAesKey();
		RC4Encrypt.Instance().setDefaultRC4Key();
		ver.m_dwVer = 1;
		sendPackage(ver);
	}

}
