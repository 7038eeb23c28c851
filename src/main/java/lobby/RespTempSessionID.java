/*
 * Moves the temporary token as exactly sixteen raw bytes with no length prefix, so write always
 * reports 16 and read fills the existing array in place.
 */
package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 临时令牌: 16 raw bytes, which TempSessionSocket formats as a GUID.
 */
public class RespTempSessionID implements Sendable, Receivable {
	public static final short XY_ID = 0x2780;

	public byte tempsessionid[] = new byte[16];

	@Override
	public int write(Bostream bos) throws BiosException {
		bos.raw_write(tempsessionid, 0, 16);
		return 16;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		bis.raw_read(tempsessionid, 0, 16);
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
