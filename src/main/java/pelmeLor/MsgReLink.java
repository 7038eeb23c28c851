/*
 * Serialises the full table snapshot as one fixed-size record. read and write walk the same fields
 * in declaration order; each per-seat array goes out as four consecutive values, and each card row
 * as a raw 27-byte block. write returns sizeof() instead of measuring the stream, so sizeof must
 * match this layout exactly. The arrays are allocated once, and read overwrites them in place.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * The whole table state for a player who comes back to a running table: game state (0 waiting,
 * 1 tribute, 2 playing, 3 ended), levels, level card, seats, base cards, the cards on the table
 * and in hand (27-byte rows), each seat's logic, tribute, trust and rank state, and the seconds
 * left on the clock.
 */
public class MsgReLink
	implements Sendable, Receivable
{
	public static final int XY_ID = 1034;
	public boolean m_bFinish;
	public int m_eGameState;
	/**
	 * Like every four-element array here, it is indexed by seat 0 to 3.
	 */
	public int[] m_iGameLevel = new int[4];
	public byte m_iSpecialCard;
	public int m_iFirstOutCardPeople;
	public int m_iOutCardPeople;
	public int m_iOutTimeCount;
	public int m_iBaseCardCount;
	/**
	 * The full 27 bytes always travel, whatever m_iBaseCardCount holds.
	 */
	public byte[] m_iBaseCard = new byte[27];
	public int[] m_iHandCardCount = new int[4];
	public int[] m_iOutCardCount = new int[4];
	/**
	 * Four rows of 27 bytes. Each seat's row is sent whole, whatever its m_iOutCardCount says.
	 */
	public byte[][] m_iOutCard = new byte[4][27];
	public byte[][] m_iHandCard = new byte[4][27];
	public int[] m_eLogicState = new int[4];
	public int[] m_eContributionState = new int[4];
	public int[] m_iContributionCardIndex = new int[4];
	/**
	 * One card byte per seat, moved as a single 4-byte raw block rather than four separate byte
	 * writes.
	 */
	public byte[] m_iContributionCard = new byte[4];
	/**
	 * Each flag is read and written on its own, and the sizeof sum counts each as one byte: 4 in
	 * all.
	 */
	public boolean[] bTrustFlag = new boolean[4];
	/** 5 头游, 8 二游 */
	public int[] m_eRankState = new int[4];
	public int m_iClientClick;

	/**
	 * Order must match the wire, field by field as declared.
	 */
	public void read(Bistream bistream)
		throws BiosException
	{
		int i;
		this.m_bFinish = bistream.readBoolean();
		this.m_eGameState = bistream.readInt();
		for (i = 0; i < 4; i++) {
			this.m_iGameLevel[i] = bistream.readInt();
		}
		this.m_iSpecialCard = bistream.readByte();
		this.m_iFirstOutCardPeople = bistream.readInt();
		this.m_iOutCardPeople = bistream.readInt();
		this.m_iOutTimeCount = bistream.readInt();
		this.m_iBaseCardCount = bistream.readInt();
		bistream.raw_read(this.m_iBaseCard, 0, 27);
		for (i = 0; i < 4; i++) {
			this.m_iHandCardCount[i] = bistream.readInt();
		}
		for (i = 0; i < 4; i++) {
			this.m_iOutCardCount[i] = bistream.readInt();
		}
		for (i = 0; i < 4; i++) {
			// Reads straight into the existing row arrays, so any caller holding a reference to a
			// row sees it change.
			bistream.raw_read(this.m_iOutCard[i], 0, 27);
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
		// These four bytes sit between the tribute indexes and the trust flags; moving this call
		// shifts every later field.
		bistream.raw_read(this.m_iContributionCard, 0, 4);
		for (i = 0; i < 4; i++) {
			this.bTrustFlag[i] = bistream.readBoolean();
		}
		for (i = 0; i < 4; i++) {
			this.m_eRankState[i] = bistream.readInt();
		}
		// Last field on the wire. Reading stops here, and sizeof's trailing 4 is this int.
		this.m_iClientClick = bistream.readInt();
	}

	public int write(Bostream bostream)
		throws BiosException
	{
		int i;
		bostream.write(this.m_bFinish);
		bostream.write(this.m_eGameState);
		for (i = 0; i < 4; i++) {
			bostream.write(this.m_iGameLevel[i]);
		}
		bostream.write(this.m_iSpecialCard);
		bostream.write(this.m_iFirstOutCardPeople);
		bostream.write(this.m_iOutCardPeople);
		bostream.write(this.m_iOutTimeCount);
		bostream.write(this.m_iBaseCardCount);
		bostream.raw_write(this.m_iBaseCard, 0, 27);
		for (i = 0; i < 4; i++) {
			bostream.write(this.m_iHandCardCount[i]);
		}
		for (i = 0; i < 4; i++) {
			bostream.write(this.m_iOutCardCount[i]);
		}
		for (i = 0; i < 4; i++) {
			bostream.raw_write(this.m_iOutCard[i], 0, 27);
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
		bostream.raw_write(this.m_iContributionCard, 0, 4);
		for (i = 0; i < 4; i++) {
			bostream.write(this.bTrustFlag[i]);
		}
		for (i = 0; i < 4; i++) {
			bostream.write(this.m_eRankState[i]);
		}
		bostream.write(this.m_iClientClick);
		return sizeof();
	}

	public short getXYID()
	{
		return XY_ID;
	}

	/**
	 * 389 = 1 + 4 + 4*4 + 1 + 4*4 + 27 + 4*4 + 4*4 + 4*27 + 4*27 + 4*4 + 4*4 + 4*4 + 4 + 4 + 4*4
	 * + 4.
	 */
	public static final int sizeof()
	{
		return 389;
	}
}
