package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * The card a seat gave in tribute or returned. The client drops a payload of any other size
 * than sizeof().
 */
public class MsgUpdateContribution
	implements Sendable, Receivable
{
	public static final int XY_ID = 1041;
	public int m_iSeat;
	public byte m_iContributionCard;

	public void read(Bistream bistream)
		throws BiosException
	{
		this.m_iSeat = bistream.readInt();
		this.m_iContributionCard = bistream.readByte();
	}

	public int write(Bostream bostream)
		throws BiosException
	{
		bostream.write(this.m_iSeat);
		bostream.write(this.m_iContributionCard);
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
