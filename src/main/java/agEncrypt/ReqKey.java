package agEncrypt;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/** Asks the server for the link's AES key; no fields. Answered by RespKey. */
public class ReqKey implements Sendable, Receivable
{
	public static final short XY_ID = 11;

	@Override
	public int write(Bostream bos) throws BiosException
	{
		return 0;
	}

	@Override
	public void read(Bistream bis) throws BiosException
	{
	}

	@Override
	public short getXYID()
	{
		return XY_ID;
	}
}
