/*
 * Carries the version-check verdict as a single byte. write reports that 1-byte size, and read
 * takes the byte back into m_flag.
 */
package protocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 客户端版本检查结果: m_flag 0 = accepted.
 */
public class RespCheckClientVer implements Sendable, Receivable {
	public static final short XY_ID = 114;

	/**
	 * A signed byte, so only values from -128 to 127 can travel.
	 */
	public byte m_flag;

	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(m_flag);
		return 1;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		m_flag = bis.readByte();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
