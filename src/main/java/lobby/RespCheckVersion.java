package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 版本检查结果: flag 0 or 1 lets the login go on, any other value refuses the version.
 */
public class RespCheckVersion implements Sendable, Receivable {
	public static final short XY_ID = 10116;

	public byte flag;

	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(flag);
		return 1;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		flag = bis.readByte();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
