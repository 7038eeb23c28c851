package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 踢走玩家: a VIP sends a player of his table away while it waits (PlayInfoPanel's kick, dialog
 * 12). The code fixes no id; 11068 is chosen here, after RptAttUpdate.
 */
public class ReqKickPlayer implements Sendable, Receivable {
    public final static short XY_ID = 11068;

    public int to_areaid;
    public int to_numid;

    @Override
    public int write(Bostream bos) throws BiosException {
        bos.write(to_areaid);
        bos.write(to_numid);
        return 8;
    }

    @Override
    public void read(Bistream bis) throws BiosException {
        to_areaid = bis.readInt();
        to_numid = bis.readInt();
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
