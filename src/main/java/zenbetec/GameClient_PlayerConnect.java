package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 进入游戏桌 on the game link, with the session the room gave in PlayerData (11002). The id is
 * the reply's (RespPlayerConnect 11103) minus one.
 */
public class GameClient_PlayerConnect implements Sendable, Receivable {
    public final static short XY_ID = 11102;

    public int m_brandid;
    public int m_numid;
    public int m_roomid;
    public byte[] m_sessionid = new byte[16];

    @Override
    public int write(Bostream bos) throws BiosException {
        bos.write(m_brandid);
        bos.write(m_numid);
        bos.write(m_roomid);
        bos.raw_write(m_sessionid, 0, 16);
        return 28;
    }

    @Override
    public void read(Bistream bis) throws BiosException {
        m_brandid = bis.readInt();
        m_numid = bis.readInt();
        m_roomid = bis.readInt();
        bis.raw_read(m_sessionid, 0, 16);
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
