package library.socket;

/**
 * Receive FIFO of packet records [size LE16][xyid LE16][payload]; the receive thread appends and
 * the parsing thread reads from the front. Not synchronized: the callers lock it.
 */
public class BufferBlock
{
	private byte[] m_data = new byte[4096];
	private int m_start;
	private int m_end;

	public BufferBlock()
	{
	}

	public void InsertRawArray(int xyid, byte[] src, int off, int size)
	{
		int need = m_end - m_start + 4 + size;
		if (m_start > 0)
			compact();
		if (need > m_data.length)
		{
			byte[] data = new byte[Math.max(need, m_data.length * 2)];
			System.arraycopy(m_data, 0, data, 0, m_end);
			m_data = data;
		}
		m_data[m_end++] = (byte) size;
		m_data[m_end++] = (byte) (size >> 8);
		m_data[m_end++] = (byte) xyid;
		m_data[m_end++] = (byte) (xyid >> 8);
		System.arraycopy(src, off, m_data, m_end, size);
		m_end += size;
	}

	/** bytes not yet consumed */
	public int GetBound()
	{
		return m_end - m_start;
	}

	/** the buffer, with the first unconsumed byte at index 0 */
	public byte[] Front()
	{
		if (m_start > 0)
			compact();
		return m_data;
	}

	public void Shift(int n)
	{
		m_start += n;
		if (m_start >= m_end)
		{
			m_start = 0;
			m_end = 0;
		}
	}

	public void Clean()
	{
		m_start = 0;
		m_end = 0;
	}

	private void compact()
	{
		System.arraycopy(m_data, m_start, m_data, 0, m_end - m_start);
		m_end -= m_start;
		m_start = 0;
	}
}
