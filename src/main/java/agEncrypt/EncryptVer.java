package agEncrypt;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/** Encryption version, sent by the client and echoed by the server (id 1, in clear). */
public class EncryptVer implements Sendable, Receivable
{
	public static final short XY_ID = 1;

	public int m_dwVer;

	@Override
	public int write(Bostream bos) throws BiosException
	{
		bos.write(m_dwVer);
		return 4;
	}

	@Override
	public void read(Bistream bis) throws BiosException
	{
		m_dwVer = bis.readInt();
	}

	@Override
	public short getXYID()
	{
		return XY_ID;
	}
}
