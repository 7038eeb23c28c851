/*
 * Carries the queue-join result as one byte under id 11352, written by write and read back by read
 * in the same single-field layout.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 加入队列结果: m_flag 0 = queued, anything else = refused.
 */
public class RespUserJoinQueue implements Sendable, Receivable {
    public final static short XY_ID = 11352;

    public byte m_flag;

    @Override
    public int write(Bostream bos) throws BiosException {
        bos.write(m_flag);
        // Payload length: one byte for m_flag.
        return 1;
    }

    @Override
    public void read(Bistream bis) throws BiosException {
        m_flag = bis.readByte();
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
