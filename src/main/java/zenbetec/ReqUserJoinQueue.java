/*
 * Carries only the room id as one 4-byte int; write and read use that single field, and getXYID
 * supplies the message id that goes with it.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 加入房间队列 (quick start, change table). The id is the reply's (RespUserJoinQueue 11352)
 * minus one.
 */
public class ReqUserJoinQueue implements Sendable, Receivable {
    public final static short XY_ID = 11351;

    public int m_roomid;

    @Override
    public int write(Bostream bos) throws BiosException {
        bos.write(m_roomid);
        // One int, so 4 bytes.
        return 4;
    }

    @Override
    public void read(Bistream bis) throws BiosException {
        m_roomid = bis.readInt();
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
