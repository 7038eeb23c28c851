/*
 * Sends or receives four ints for a player's attributes under id 11067: area id, numid, charm and
 * contribution, in that fixed order on both write and read.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 属性更新: a player's new charm and contribution. The code fixes no id; 11067 is chosen here.
 */
public class RptAttUpdate implements Sendable, Receivable {
    public final static short XY_ID = 11067;

    public int areaid;
    public int numid;
    public int charm;
    public int contribution;

    @Override
    public int write(Bostream bos) throws BiosException {
        bos.write(areaid);
        bos.write(numid);
        bos.write(charm);
        bos.write(contribution);
        // Four ints of four bytes each give 16, the payload length; the count must change with the
        // field list.
        return 16;
    }

    @Override
    public void read(Bistream bis) throws BiosException {
        areaid = bis.readInt();
        numid = bis.readInt();
        charm = bis.readInt();
        contribution = bis.readInt();
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
