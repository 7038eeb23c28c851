/*
 * Tells the table that a seat passed. write and read move the seat int, then the timeout boolean,
 * in that order, and write reports sizeof's 5 rather than counting bytes.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * The player passes; m_bOutTime when the clock ran out.
 */
public class MsgPass
	implements Sendable, Receivable
{
	public static final int XY_ID = 1039;
	public int m_iSeat;
	public boolean m_bOutTime;

	public int write(Bostream bostream)
		throws BiosException
	{
		bostream.write(this.m_iSeat);
		bostream.write(this.m_bOutTime);
		return sizeof();
	}

	public void read(Bistream bistream)
		throws BiosException
	{
		this.m_iSeat = bistream.readInt();
		this.m_bOutTime = bistream.readBoolean();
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
