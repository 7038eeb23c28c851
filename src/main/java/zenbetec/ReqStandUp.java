package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/** 请求起立: leave the seat (and the game) but stay in the room. No payload. */
public class ReqStandUp implements Sendable, Receivable {
    public final static short XY_ID = 11015;

    @Override
    public int write(Bostream bos) throws BiosException {
        return 0;
    }

    @Override
    public void read(Bistream bis) throws BiosException {
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
