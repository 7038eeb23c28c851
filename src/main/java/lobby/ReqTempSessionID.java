package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 请求临时令牌 on the temp-session link. The id is the reply's (RespTempSessionID 0x2780)
 * minus one.
 */
public class ReqTempSessionID implements Sendable, Receivable {
	public static final short XY_ID = 0x277F;

	public int areaid;
	public byte banonymity;
	/** 大厅 PlayerData.userid, same size */
	public byte userid[] = new byte[51];
	/** 机器标识, as NewPlayerConnect.identify */
	public byte identify[] = new byte[129];
	/** 大厅令牌, 16 raw bytes */
	public byte sessionid[] = new byte[16];

	@Override
	public int write(Bostream bos) throws BiosException {
		int off = bos.length();
		bos.write(areaid);
		bos.write(banonymity);
		bos.write(userid);
		bos.write(identify);
		bos.raw_write(sessionid, 0, 16);
		return bos.length() - off;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		areaid = bis.readInt();
		banonymity = bis.readByte();
		bis.read(userid);
		bis.read(identify);
		bis.raw_read(sessionid, 0, 16);
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
