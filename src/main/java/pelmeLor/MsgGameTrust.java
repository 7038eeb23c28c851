package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * Trust (auto-play) on or off, both ways: the client asks for its own, the server tells every
 * seat's (nSeat).
 */
public class MsgGameTrust
	implements Sendable, Receivable
{
	public static final int XY_ID = 1043;
	public int nSeat;
	public boolean bIsTrust;

	public void read(Bistream bistream)
		throws BiosException
	{
		this.nSeat = bistream.readInt();
		this.bIsTrust = bistream.readBoolean();
	}

	public int write(Bostream bostream)
		throws BiosException
	{
		bostream.write(this.nSeat);
		bostream.write(this.bIsTrust);
		return sizeof();
	}

	public short getXYID()
	{
		return XY_ID;
	}

	/**
	 * 5 = 4 + 1.
	 */
	public static final int sizeof()
	{
		return 5;
	}
}
