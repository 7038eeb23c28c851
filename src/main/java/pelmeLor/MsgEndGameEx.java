/*
 * Decodes the end-of-game message for four seats from a Bistream, filling per-seat arrays for
 * logic state, scores, names, remaining hand cards, levels, task and VIP flags, and optionally
 * game times. read must consume fields in exactly the sender's order, which differs from the
 * declaration order.
 */
package pelmeLor;

import constant.Define;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

public class MsgEndGameEx
  implements Receivable
{
  public static final int XY_ID = 1065;
  public int m_bPassA;
  public int m_eGameState;
  public int m_iEndPeople;
  public int m_eEndModel;
  public int[] m_eLogicState = new int[4];

  public long[] m_iEndPoint = new long[4];

  public long[] m_iTotalPoint = new long[4];

  public byte[][] m_cUserName = new byte[4][32];

  public int[] m_iGameLevel = new int[4];

  public String[] m_cUserNameString = new String[4];
  public byte[][] m_iHandCard;
  public int[] m_iHandCardCount = new int[4];
  public int m_iNowLevel;
  public boolean m_bFinish;
  private boolean[] m_bTaskok;
  private boolean[] m_bVip;
  public boolean m_IsExceedEndCard;
  public int[] iGameTime;

  public MsgEndGameEx()
  {
    m_iHandCard = new byte[4][27];
    m_bTaskok = new boolean[4];
    m_bVip = new boolean[4];
    iGameTime = new int[4];
  }

  public void read(Bistream bistream)
    throws BiosException
  {
    // Header order on the wire is game state, end model, pass flag, then end people.
    this.m_eGameState = bistream.readInt();
    this.m_eEndModel = bistream.readInt();
    this.m_bPassA = bistream.readInt();
    this.m_iEndPeople = bistream.readInt();
    int i;
    for (int j = 0; j < 4; j++) {
      i = bistream.readInt();
      this.m_eLogicState[j] = i;
    }
    for (int j = 0; j < 4; j++) {
      long point = bistream.readLong();
      this.m_iEndPoint[j] = point;
    }
    for (int j = 0; j < 4; j++) {
      long point = bistream.readLong();
      this.m_iTotalPoint[j] = point;
    }
    for (i = 0; i < 4; i++){
      bistream.raw_read(this.m_cUserName[i], 0, 32);
      // Each name is a fixed 32-byte field; the raw bytes stay in m_cUserName and the converted
      // text goes to m_cUserNameString.
      this.m_cUserNameString[i] = Define.getString(this.m_cUserName[i]);
    }
    for (i = 0; i < 4; i++) {
      bistream.raw_read(this.m_iHandCard[i], 27);
    }
    for (i = 0; i < 4; i++) {
      this.m_iHandCardCount[i] = bistream.readInt();
    }
    for (i = 0; i < 4; i++) {
      this.m_iGameLevel[i] = bistream.readInt();
    }
    this.m_iNowLevel = bistream.readInt();
    this.m_bFinish = bistream.readBoolean();
    for (i = 0; i < 4; i++) {
      this.m_bTaskok[i] = bistream.readBoolean();
    }
    for (i = 0; i < 4; i++) {
      this.m_bVip[i] = bistream.readBoolean();
    }
    this.m_IsExceedEndCard = bistream.readBoolean();
    // game times are only present in newer messages
    if (bistream.avail() >= 16) {
      // Sixteen bytes is four ints; with fewer remaining, iGameTime keeps its earlier contents,
      // zeros for a fresh message object.
      for (i = 0; i < 4; i++)
        iGameTime[i] = bistream.readInt();
    }
  }

  public short getXYID()
  {
    return 1065;
  }

  public static final int sizeof()
  {
    int count = 369;
    int i = count + 8;
    // 378 is the byte total of the fields read before the optional game times, counting ints as 4,
    // longs as 8 and booleans as 1.
    return 378;
  }
}
