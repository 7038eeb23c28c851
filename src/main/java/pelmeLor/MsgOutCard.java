/*
 * Decodes the out-card message for four seats from a Bistream: the playing seat, last card model
 * and index, each seat's played cards, hand cards and counts, the base cards and each seat's logic
 * state. Card arrays are fixed 27-byte slots allocated once in the constructor and refilled on
 * each read.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

public class MsgOutCard
  implements Receivable
{
  public static final int XY_ID = 1036;
  public int m_iOutCardSeat;
  public int m_eLastCardModel;
  public int m_iLastCardIndex;
  public int m_iFirstOutCardPeople;
  public int m_iOutCardPeople;
  public byte[][] m_iOutCard;
  public int[] m_iOutCardCount;
  public byte[][] m_iHandCard;
  public int[] m_iHandCardCount;
  public byte[] m_iBaseCard;
  public int m_iBaseCardCount;
  public int[] m_eLogicState;

  public MsgOutCard()
  {
    this.m_iOutCard = new byte[4][27];
    this.m_iOutCardCount = new int[4];
    this.m_iHandCard = new byte[4][27];
    this.m_iHandCardCount = new int[4];
    this.m_iBaseCard = new byte[27];
    this.m_eLogicState = new int[4];
  }

  public void read(Bistream bistream)
    throws BiosException
  {
    this.m_iOutCardSeat = bistream.readInt();
    this.m_eLastCardModel = bistream.readInt();
    this.m_iLastCardIndex = bistream.readInt();
    this.m_iFirstOutCardPeople = bistream.readInt();
    this.m_iOutCardPeople = bistream.readInt();

    int i;
    for (i = 0; i < 4; i++){
      bistream.raw_read(this.m_iOutCard[i],0,27);

    }
    for (i = 0; i < 4; i++) {
      this.m_iOutCardCount[i] = bistream.readInt();
    }
    for (i = 0; i < 4; i++){
      bistream.raw_read(this.m_iHandCard[i],0,27);
    }
    for (i = 0; i < 4; i++) {
      this.m_iHandCardCount[i] = bistream.readInt();
    }

    bistream.raw_read(this.m_iBaseCard,0,27);
    this.m_iBaseCardCount = bistream.readInt();
    for (i = 0; i < 4; i++) {
      this.m_eLogicState[i] = bistream.readInt();
    }
  }

  public short getXYID()
  {
    return 1036;
  }

  public static final int sizeof()
  {
    // 315 is the byte total read, counting ints as 4: 20 + 108 + 16 + 108 + 16 + 27 + 4 + 16.
    return 315;
  }
}
