package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 道具使用提示: a player (from) threw prop propsid at another (to). The code fixes no id; 11065 is
 * chosen here, so the request to use a prop takes 11064.
 */
public class HintUseProps implements Sendable, Receivable {
    public final static short XY_ID = 11065;

    public int from_areaid;
    public int from_numid;
    public int to_areaid;
    public int to_numid;
    public int propsid;

    @Override
    public int write(Bostream bos) throws BiosException {
        bos.write(from_areaid);
        bos.write(from_numid);
        bos.write(to_areaid);
        bos.write(to_numid);
        bos.write(propsid);
        return 20;
    }

    @Override
    public void read(Bistream bis) throws BiosException {
        from_areaid = bis.readInt();
        from_numid = bis.readInt();
        to_areaid = bis.readInt();
        to_numid = bis.readInt();
        propsid = bis.readInt();
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
