/*
 * Reply holding a flag and two long amounts, purse and bank.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

public class RespSR implements Receivable {
    public final static short XY_ID = 11063;

    public byte m_flag;
    public long purse;                // 钱包
    public long bank;

    @Override
    public void read(Bistream bis) throws BiosException {
        // The stream order is flag, then purse, then bank.
        m_flag = bis.readByte();
        purse = bis.readLong();
        bank = bis.readLong();
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
