package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 请求自动更新列表 (lobby step 3). The id is the reply's (RespAutoUpdateList 10114) minus one.
 */
public class ReqAutoUpdateList implements Sendable, Receivable {
	public static final short XY_ID = 10113;

	public int areaid;
	/** 区域类型, one byte on the wire */
	public char areatypeid;
	public int clienttype;

	@Override
	public int write(Bostream bos) throws BiosException {
		int off = bos.length();
		bos.write(areaid);
		bos.write((byte) areatypeid);
		bos.write(clienttype);
		return bos.length() - off;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		areaid = bis.readInt();
		areatypeid = (char) bis.readUnsignedByte();
		clienttype = bis.readInt();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
