package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 版本检查 (lobby step 4). The id is the reply's (RespCheckVersion 10116) minus one.
 */
public class ReqCheckVersion implements Sendable, Receivable {
	public static final short XY_ID = 10115;

	public int areaid;
	/** 区域类型, one byte on the wire */
	public char areatypeid;
	/** 大厅版本号 */
	public int version;

	@Override
	public int write(Bostream bos) throws BiosException {
		int off = bos.length();
		bos.write(areaid);
		bos.write((byte) areatypeid);
		bos.write(version);
		return bos.length() - off;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		areaid = bis.readInt();
		areatypeid = (char) bis.readUnsignedByte();
		version = bis.readInt();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
