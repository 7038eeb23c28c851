package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 玩家状态变化 in the room: a player's new state (PlayerInfo.US_*, negative = left the room),
 * table and seat, with the same widths as in PlayerInfo.
 */
public class PlayerStateInfo implements Sendable, Receivable {
    public final static short XY_ID = 11027;

    public int m_brandid;
    public int m_numid;
    public short m_state;
    public short m_tableorder;
    public byte m_sitorder;

    @Override
    public int write(Bostream bos) throws BiosException {
        bos.write(m_brandid);
        bos.write(m_numid);
        bos.write(m_state);
        bos.write(m_tableorder);
        bos.write(m_sitorder);
        return 13;
    }

    @Override
    public void read(Bistream bis) throws BiosException {
        m_brandid = bis.readInt();
        m_numid = bis.readInt();
        m_state = bis.readShort();
        m_tableorder = bis.readShort();
        m_sitorder = bis.readByte();
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
