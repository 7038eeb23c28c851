package library.io;

/**
 * Writes a packet payload into an attached buffer: little-endian numbers, raw arrays and
 * length-prefixed strings (the forms Bistream reads back). A write that does not fit the
 * capacity throws BiosException and writes nothing.
 */
public class Bostream
{
	private byte[] m_buf;
	private int m_capacity;
	private int m_len;

	public Bostream()
	{
	}

	public void attach(byte[] buf, int capacity)
	{
		m_buf = buf;
		m_capacity = capacity;
		m_len = 0;
	}

	/** bytes written so far */
	public int length()
	{
		return m_len;
	}

	private void room(int n) throws BiosException
	{
		if (m_capacity - m_len < n)
			throw new BiosException("stream overflow: need " + n + ", have " + (m_capacity - m_len));
	}

	public void write(byte v) throws BiosException
	{
		room(1);
		m_buf[m_len++] = v;
	}

	public void write(boolean v) throws BiosException
	{
		write((byte) (v ? 1 : 0));
	}

	public void write(short v) throws BiosException
	{
		room(2);
		m_buf[m_len++] = (byte) v;
		m_buf[m_len++] = (byte) (v >> 8);
	}

	public void write(int v) throws BiosException
	{
		room(4);
		m_buf[m_len++] = (byte) v;
		m_buf[m_len++] = (byte) (v >> 8);
		m_buf[m_len++] = (byte) (v >> 16);
		m_buf[m_len++] = (byte) (v >> 24);
	}

	public void write(long v) throws BiosException
	{
		room(8);
		write((int) v);
		write((int) (v >> 32));
	}

	private static int strlen(byte[] a, int off)
	{
		int i = off;
		while (i < a.length && a[i] != 0)
			i++;
		return i - off;
	}

	/** NUL-terminated text in a: u8 length, then the bytes before the first NUL. */
	public void write(byte[] a) throws BiosException
	{
		int len = strlen(a, 0);
		room(1 + len);
		m_buf[m_len++] = (byte) len;
		raw_write(a, 0, len);
	}

	/** NUL-terminated text in a from offset off: u16 length, then the bytes (see Bistream.read(byte[], int)). */
	public void write(byte[] a, int off) throws BiosException
	{
		int len = strlen(a, off);
		room(2 + len);
		write((short) len);
		raw_write(a, off, len);
	}

	/** Fixed-size field: exactly len bytes of a from off. */
	public void raw_write(byte[] a, int off, int len) throws BiosException
	{
		room(len);
		System.arraycopy(a, off, m_buf, m_len, len);
		m_len += len;
	}
}
