/*
 * Carries the start-game answer as one byte, m_CanStart, under id 11013; write and read use the
 * same one-byte layout.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 开始游戏: m_CanStart 0 = refused; otherwise the room link turns into the game link.
 */
public class StartGame implements Sendable, Receivable {
    public final static short XY_ID = 11013;

    public byte m_CanStart;

    @Override
    public int write(Bostream bos) throws BiosException {
        bos.write(m_CanStart);
        // Payload length of the single byte m_CanStart.
        return 1;
    }

    @Override
    public void read(Bistream bis) throws BiosException {
        m_CanStart = bis.readByte();
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
