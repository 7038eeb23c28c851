/*
 * Request carrying a single mode byte.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bostream;
import library.socket.Sendable;

public class ReqSR implements Sendable {
    public final static short XY_ID = 11062;
    public byte mode;

    @Override
    public int write(Bostream bos) throws BiosException {
        // Returns 1, the number of bytes written.
        bos.write(mode);
        return 1;
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
