/*
 * Sends the player's reply to a settings offer as four ints in a fixed order: kind, base-point
 * index, out-card time index and max level. read mirrors write exactly.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * The player's answer to MsgPlayerConfig: kind 0 proposes the settings given by the three
 * indexes, kind 1 accepts the owner's.
 */
public class MsgRePlayerConfig
	implements Sendable, Receivable
{
	public static final int XY_ID = 1054;
	public int m_iReConfigKind;
	public int m_iBasePointIndex;
	public int m_iOutCardTimeIndex;
	public int m_iMaxLevel;

	public int write(Bostream bostream)
		throws BiosException
	{
		bostream.write(this.m_iReConfigKind);
		bostream.write(this.m_iBasePointIndex);
		bostream.write(this.m_iOutCardTimeIndex);
		bostream.write(this.m_iMaxLevel);
		// The 16 from sizeof is a constant, not a measured length, so adding or removing a field
		// means changing sizeof as well.
		return sizeof();
	}

	public void read(Bistream bistream)
		throws BiosException
	{
		this.m_iReConfigKind = bistream.readInt();
		this.m_iBasePointIndex = bistream.readInt();
		this.m_iOutCardTimeIndex = bistream.readInt();
		this.m_iMaxLevel = bistream.readInt();
	}

	public short getXYID()
	{
		return XY_ID;
	}

	/**
	 * Four ints: 4*4.
	 */
	public static final int sizeof()
	{
		return 16;
	}
}
