package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 房间登录结果: m_flag 0 lets the player in; m_sessionid (16 raw bytes) is the session the game
 * link presents in GameClient_PlayerConnect.
 */
public class PlayerData implements Sendable, Receivable {
    public final static short XY_ID = 11002;

    public byte m_flag;
    public byte[] m_sessionid = new byte[16];

    @Override
    public int write(Bostream bos) throws BiosException {
        bos.write(m_flag);
        bos.raw_write(m_sessionid, 0, 16);
        return 17;
    }

    @Override
    public void read(Bistream bis) throws BiosException {
        m_flag = bis.readByte();
        bis.raw_read(m_sessionid, 0, 16);
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
