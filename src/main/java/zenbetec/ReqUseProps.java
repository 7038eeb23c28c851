/*
 * Carries a prop-use request as three 4-byte ints: propsid, then the target's area and number.
 * write reports 12 bytes, and read must consume the fields in that same order.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/** 使用道具: throw prop propsid at a player of the table; the room answers HintUseProps to all. */
public class ReqUseProps implements Sendable, Receivable {
    public final static short XY_ID = 11064;

    public int propsid;
    public int to_areaid;
    public int to_numid;

    @Override
    public int write(Bostream bos) throws BiosException {
        bos.write(propsid);
        bos.write(to_areaid);
        bos.write(to_numid);
        // 12 is three ints of 4 bytes each, and it must change with any added field.
        return 12;
    }

    @Override
    public void read(Bistream bis) throws BiosException {
        propsid = bis.readInt();
        to_areaid = bis.readInt();
        to_numid = bis.readInt();
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
