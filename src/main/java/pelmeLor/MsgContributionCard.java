/*
 * Carries one tribute card and its timeout flag. write and read handle the byte, then the boolean,
 * in the same order.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * The card the player gives in tribute or returns; m_bOutTime when the clock ran out.
 */
public class MsgContributionCard
	implements Sendable, Receivable
{
	public static final int XY_ID = 1037;
	public byte m_iOutCard;
	public boolean m_bOutTime;

	public int write(Bostream bostream)
		throws BiosException
	{
		bostream.write(this.m_iOutCard);
		bostream.write(this.m_bOutTime);
		// Returns the constant from sizeof rather than a measured length, so a new field must be
		// added to sizeof too.
		return sizeof();
	}

	public void read(Bistream bistream)
		throws BiosException
	{
		this.m_iOutCard = bistream.readByte();
		this.m_bOutTime = bistream.readBoolean();
	}

	public short getXYID()
	{
		return XY_ID;
	}

	/**
	 * 2 = 1 + 1.
	 */
	public static final int sizeof()
	{
		return 2;
	}
}
