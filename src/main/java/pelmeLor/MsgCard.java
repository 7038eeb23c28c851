package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * The player's play: seat, whether the clock ran out, the cards as played and, for wild cards,
 * the cards they stand for (m_iRealCard), with the model and index the rules gave the play.
 */
public class MsgCard
	implements Sendable, Receivable
{
	public static final int XY_ID = 1038;
	public int m_iSeat;
	public boolean m_bOutTime;
	public int m_iOutCardCount;
	public int m_eCardModel;
	public int m_iCardIndex;
	public byte[] m_iOutCard = new byte[27];
	public byte[] m_iRealCard = new byte[27];

	public int write(Bostream bostream)
		throws BiosException
	{
		bostream.write(this.m_iSeat);
		bostream.write(this.m_bOutTime);
		bostream.write(this.m_iOutCardCount);
		bostream.write(this.m_eCardModel);
		bostream.write(this.m_iCardIndex);
		bostream.raw_write(this.m_iOutCard, 0, 27);
		bostream.raw_write(this.m_iRealCard, 0, 27);
		return sizeof();
	}

	public void read(Bistream bistream)
		throws BiosException
	{
		this.m_iSeat = bistream.readInt();
		this.m_bOutTime = bistream.readBoolean();
		this.m_iOutCardCount = bistream.readInt();
		this.m_eCardModel = bistream.readInt();
		this.m_iCardIndex = bistream.readInt();
		bistream.raw_read(this.m_iOutCard, 0, 27);
		bistream.raw_read(this.m_iRealCard, 0, 27);
	}

	public short getXYID()
	{
		return XY_ID;
	}

	/**
	 * 71 = 4 + 1 + 3*4 + 27 + 27.
	 */
	public static final int sizeof()
	{
		return 71;
	}
}
