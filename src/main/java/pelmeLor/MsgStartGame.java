package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * The deal: game state, level card, who leads and who acts, the hands (27-byte rows), each
 * seat's logic and tribute state, and the tribute card each seat receives (55 = none). The
 * client drops a payload of any other size than sizeof().
 */
public class MsgStartGame
	implements Sendable, Receivable
{
	public static final int XY_ID = 1028;
	public int m_eGameState;
	public byte m_iSpecialCard;
	public int m_iFirstOutCardPeople;
	public int m_iOutCardPeople;
	public byte[][] m_iHandCard = new byte[4][27];
	public int[] m_iHandCardCount = new int[4];
	public int[] m_eLogicState = new int[4];
	public int[] m_eContributionState = new int[4];
	public byte[] m_iContributionCard = new byte[4];
	/** nonzero = 可以看牌 */
	public int m_bLookCard;

	/**
	 * Order must match the wire: game state, level card, the two seats, hands, hand counts, logic
	 * states, tribute states, tribute cards, look-card flag.
	 */
	public void read(Bistream bistream)
		throws BiosException
	{
		int i;
		this.m_eGameState = bistream.readInt();
		this.m_iSpecialCard = bistream.readByte();
		this.m_iFirstOutCardPeople = bistream.readInt();
		this.m_iOutCardPeople = bistream.readInt();
		for (i = 0; i < 4; i++) {
			bistream.raw_read(this.m_iHandCard[i], 0, 27);
		}
		for (i = 0; i < 4; i++) {
			this.m_iHandCardCount[i] = bistream.readInt();
		}
		for (i = 0; i < 4; i++) {
			this.m_eLogicState[i] = bistream.readInt();
		}
		for (i = 0; i < 4; i++) {
			this.m_eContributionState[i] = bistream.readInt();
		}
		bistream.raw_read(this.m_iContributionCard, 0, 4);
		this.m_bLookCard = bistream.readInt();
	}

	public int write(Bostream bostream)
		throws BiosException
	{
		int i;
		bostream.write(this.m_eGameState);
		bostream.write(this.m_iSpecialCard);
		bostream.write(this.m_iFirstOutCardPeople);
		bostream.write(this.m_iOutCardPeople);
		for (i = 0; i < 4; i++) {
			bostream.raw_write(this.m_iHandCard[i], 0, 27);
		}
		for (i = 0; i < 4; i++) {
			bostream.write(this.m_iHandCardCount[i]);
		}
		for (i = 0; i < 4; i++) {
			bostream.write(this.m_eLogicState[i]);
		}
		for (i = 0; i < 4; i++) {
			bostream.write(this.m_eContributionState[i]);
		}
		bostream.raw_write(this.m_iContributionCard, 0, 4);
		bostream.write(this.m_bLookCard);
		return sizeof();
	}

	public short getXYID()
	{
		return XY_ID;
	}

	/**
	 * 177 = 4 + 1 + 4 + 4 + 4*27 + 4*4 + 4*4 + 4*4 + 4 + 4.
	 */
	public static final int sizeof()
	{
		return 177;
	}
}
