/*
 * Decodes a single-byte count message whose ID is 1068; sizeof reports the one-byte payload.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

public class MsgTHSCount
        implements Receivable
{
    public static final int XY_ID = 1068;
    /**
     * Stored as a signed Java byte, so it holds -128 to 127.
     */
    public byte byCount;

    public void read(Bistream bistream)
            throws BiosException
    {this.byCount =bistream.readByte();
    }

    public short getXYID()
    {
        return 1068;
    }

    public static int sizeof()
    {
        int i =0;
        i += 1;
        return i;
    }
}
