package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * Start of the tribute phase: the hands (27-byte rows), each seat's logic and tribute state
 * (1 tribute, 2 return, 3 anti-tribute), the index of the card to give and the big jokers an
 * anti-tribute shows. The client drops a payload of any other size than sizeof().
 */
public class MsgStartContribution
	implements Sendable, Receivable
{
	public static final int XY_ID = 1040;
	public int m_eGameState;
	public byte m_iSpecialCard;
	public int[] m_iHandCardCount = new int[4];
	public byte[][] m_iHandCard = new byte[4][27];
	public int[] m_eLogicState = new int[4];
	public int[] m_eContributionState = new int[4];
	public int[] m_iContributionCardIndex = new int[4];
	public int[] m_iKingCount = new int[4];

	/**
	 * Order must match the wire: game state, level card, hand counts, hands, logic states,
	 * tribute states, tribute card indexes, joker counts.
	 */
	public void read(Bistream bistream)
		throws BiosException
	{
		int i;
		this.m_eGameState = bistream.readInt();
		this.m_iSpecialCard = bistream.readByte();
		for (i = 0; i < 4; i++) {
			this.m_iHandCardCount[i] = bistream.readInt();
		}
		for (i = 0; i < 4; i++) {
			bistream.raw_read(this.m_iHandCard[i], 0, 27);
		}
		for (i = 0; i < 4; i++) {
			this.m_eLogicState[i] = bistream.readInt();
		}
		for (i = 0; i < 4; i++) {
			this.m_eContributionState[i] = bistream.readInt();
		}
		for (i = 0; i < 4; i++) {
			this.m_iContributionCardIndex[i] = bistream.readInt();
		}
		for (i = 0; i < 4; i++) {
			this.m_iKingCount[i] = bistream.readInt();
		}
	}

	public int write(Bostream bostream)
		throws BiosException
	{
		int i;
		bostream.write(this.m_eGameState);
		bostream.write(this.m_iSpecialCard);
		for (i = 0; i < 4; i++) {
			bostream.write(this.m_iHandCardCount[i]);
		}
		for (i = 0; i < 4; i++) {
			bostream.raw_write(this.m_iHandCard[i], 0, 27);
		}
		for (i = 0; i < 4; i++) {
			bostream.write(this.m_eLogicState[i]);
		}
		for (i = 0; i < 4; i++) {
			bostream.write(this.m_eContributionState[i]);
		}
		for (i = 0; i < 4; i++) {
			bostream.write(this.m_iContributionCardIndex[i]);
		}
		for (i = 0; i < 4; i++) {
			bostream.write(this.m_iKingCount[i]);
		}
		return sizeof();
	}

	public short getXYID()
	{
		return XY_ID;
	}

	/**
	 * 193 = 4 + 1 + 4*4 + 4*27 + 4*4 + 4*4 + 4*4 + 4*4.
	 */
	public static final int sizeof()
	{
		return 193;
	}
}
