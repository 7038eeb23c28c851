package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * Envelope of a game message the game server forwards to the client (11200): the inner id, its
 * length, then its bytes. read copies the bytes into an array of this message's own, because the
 * message may be queued in GamePlayState.serverToClientMessageList and handled after the receive
 * buffer it came from has been reused.
 */
public class ServerToClientMessage implements Sendable, Receivable {
    public final static short XY_ID = 11200;

    public short cmdid;
    public short msglen;
    public byte[] message = new byte[0];

    @Override
    public int write(Bostream bos) throws BiosException {
        bos.write(cmdid);
        bos.write(msglen);
        bos.raw_write(message, 0, msglen);
        return 4 + msglen;
    }

    @Override
    public void read(Bistream bis) throws BiosException {
        cmdid = bis.readShort();
        msglen = bis.readShort();
        message = new byte[msglen];
        bis.raw_read(message, 0, msglen);
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
