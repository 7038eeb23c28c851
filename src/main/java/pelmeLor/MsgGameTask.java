package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * The hand's task: the card model to play (type) and the GBK text of its award, in a fixed
 * 64-byte field.
 */
public class MsgGameTask
	implements Sendable, Receivable
{
	public static final int XY_ID = 1056;
	public int type;
	public byte[] Result = new byte[64];

	public void read(Bistream bistream)
		throws BiosException
	{
		this.type = bistream.readInt();
		bistream.raw_read(this.Result, 0, 64);
	}

	public int write(Bostream bostream)
		throws BiosException
	{
		bostream.write(this.type);
		bostream.raw_write(this.Result, 0, 64);
		return 68;
	}

	public short getXYID()
	{
		return XY_ID;
	}
}
