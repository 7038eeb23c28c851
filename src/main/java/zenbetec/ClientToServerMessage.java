package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * Envelope of a game message the client sends to the game server through the room link: the
 * inner id (1..1023 framework, 1024 and up game), its length, then its bytes. The sender writes
 * the inner message straight into message, so it has a fixed capacity. The code fixes no outer
 * id; 11199 is chosen here, one below the server's envelope (ServerToClientMessage 11200).
 */
public class ClientToServerMessage implements Sendable, Receivable {
    public final static short XY_ID = 11199;

    public short cmdid;
    public short msglen;
    public byte[] message = new byte[1024];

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
        bis.raw_read(message, 0, msglen);
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
