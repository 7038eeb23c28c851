package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * The server closes a seat's table window; for the player's own seat the client stands up.
 */
public class MsgCloseFrame
	implements Sendable, Receivable
{
	public static final int XY_ID = 1049;
	public int m_iSeat;

	public void read(Bistream bistream)
		throws BiosException
	{
		this.m_iSeat = bistream.readInt();
	}

	public int write(Bostream bostream)
		throws BiosException
	{
		bostream.write(this.m_iSeat);
		return 4;
	}

	public short getXYID()
	{
		return XY_ID;
	}
}
