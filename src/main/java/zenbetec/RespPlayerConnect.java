/*
 * Moves one byte, the table-entry result, under id 11103; read takes the field in the order write
 * puts it, so one end's write reads back unchanged.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 进入游戏桌结果: flag 0 = seated at the table.
 */
public class RespPlayerConnect implements Sendable, Receivable {
    public final static short XY_ID = 11103;

    public byte flag;

    @Override
    public int write(Bostream bos) throws BiosException {
        bos.write(flag);
        // The byte count written.
        return 1;
    }

    @Override
    public void read(Bistream bis) throws BiosException {
        flag = bis.readByte();
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
