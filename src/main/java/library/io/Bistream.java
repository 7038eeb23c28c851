package library.io;

import java.util.Arrays;

/**
 * Reads a packet payload in place: little-endian numbers, raw arrays and length-prefixed strings.
 * attach points it at bytes it does not copy; every read past the attached range throws
 * BiosException and leaves the position where it was.
 */
public class Bistream
{
	private byte[] m_buf;
	private int m_begin;
	private int m_end;
	private int m_pos;

	public Bistream()
	{
	}

	public void attach(byte[] buf, int off, int len)
	{
		m_buf = buf;
		m_begin = off;
		m_end = off + len;
		m_pos = off;
	}

	public void attach(byte[] buf, int len)
	{
		attach(buf, 0, len);
	}

	/** bytes left to read */
	public int avail()
	{
		return m_end - m_pos;
	}

	private void need(int n) throws BiosException
	{
		if (n < 0 || m_end - m_pos < n)
			throw new BiosException("stream underflow: need " + n + ", have " + (m_end - m_pos));
	}

	public byte readByte() throws BiosException
	{
		need(1);
		return m_buf[m_pos++];
	}

	public int readUnsignedByte() throws BiosException
	{
		return readByte() & 0xFF;
	}

	public boolean readBoolean() throws BiosException
	{
		return readByte() != 0;
	}

	public short readShort() throws BiosException
	{
		need(2);
		int v = (m_buf[m_pos] & 0xFF) | ((m_buf[m_pos + 1] & 0xFF) << 8);
		m_pos += 2;
		return (short) v;
	}

	public int readInt() throws BiosException
	{
		need(4);
		int v = (m_buf[m_pos] & 0xFF) | ((m_buf[m_pos + 1] & 0xFF) << 8)
				| ((m_buf[m_pos + 2] & 0xFF) << 16) | ((m_buf[m_pos + 3] & 0xFF) << 24);
		m_pos += 4;
		return v;
	}

	public long readUnsignedInt() throws BiosException
	{
		return readInt() & 0xFFFFFFFFL;
	}

	public long readLong() throws BiosException
	{
		need(8);
		long lo = readInt() & 0xFFFFFFFFL;
		long hi = readInt() & 0xFFFFFFFFL;
		return lo | (hi << 32);
	}

	/**
	 * String with a u8 length prefix: copies the bytes into a[0..len) and zeroes the rest, so the
	 * text stays NUL-terminated as long as len < a.length.
	 */
	public void read(byte[] a) throws BiosException
	{
		need(1);
		int len = m_buf[m_pos] & 0xFF;
		readString(a, 0, len, 1);
	}

	/**
	 * String with a u16 length prefix (long texts such as chat, which a u8 cannot hold), copied
	 * into a from offset off; the rest of a from there is zeroed.
	 */
	public void read(byte[] a, int off) throws BiosException
	{
		need(2);
		int len = (m_buf[m_pos] & 0xFF) | ((m_buf[m_pos + 1] & 0xFF) << 8);
		readString(a, off, len, 2);
	}

	private void readString(byte[] a, int off, int len, int prefix) throws BiosException
	{
		need(prefix + len);
		if (len > a.length - off)
			throw new BiosException("string of " + len + " bytes exceeds array");
		System.arraycopy(m_buf, m_pos + prefix, a, off, len);
		Arrays.fill(a, off + len, a.length, (byte) 0);
		m_pos += prefix + len;
	}

	/** Fixed-size field: exactly len bytes into a[off..off+len). */
	public void raw_read(byte[] a, int off, int len) throws BiosException
	{
		need(len);
		System.arraycopy(m_buf, m_pos, a, off, len);
		m_pos += len;
	}

	public void raw_read(byte[] a, int len) throws BiosException
	{
		raw_read(a, 0, len);
	}

	/** whence: 0 from the start of the attached data, 1 from the current position, 2 from its end */
	public void seekg(int off, int whence) throws BiosException
	{
		int base = whence == 0 ? m_begin : (whence == 1 ? m_pos : m_end);
		int pos = base + off;
		if (pos < m_begin || pos > m_end)
			throw new BiosException("seek out of range");
		m_pos = pos;
	}
}
