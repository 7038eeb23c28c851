/*
 * Carries the key as an int length followed by that many raw bytes in a fixed 32-byte buffer; read
 * refuses any length outside 0..32 before copying.
 */
package agEncrypt;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/** The link's AES key: m_len1 (i32), then m_len1 raw key bytes. */
public class RespKey implements Sendable, Receivable
{
	public static final short XY_ID = 12;

	public byte[] m_key = new byte[32];
	public int m_len1;

	@Override
	public int write(Bostream bos) throws BiosException
	{
		bos.write(m_len1);
		bos.raw_write(m_key, 0, m_len1);
		// For a 16-byte key this returns 4 + 16 = 20, the number of bytes written.
		return 4 + m_len1;
	}

	@Override
	public void read(Bistream bis) throws BiosException
	{
		m_len1 = bis.readInt();
		if (m_len1 < 0 || m_len1 > m_key.length)
			throw new BiosException("bad key length " + m_len1);
		bis.raw_read(m_key, 0, m_len1);
	}

	@Override
	public short getXYID()
	{
		return XY_ID;
	}
}
