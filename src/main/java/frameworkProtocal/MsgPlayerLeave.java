/*
 * Carries the two ids of the player who left in a fixed eight-byte body, brand id first; read must
 * take them in the order write puts them out.
 */
package frameworkProtocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 玩家离开 (FWXY 7): the player with these ids left the table.
 */
public class MsgPlayerLeave implements Sendable, Receivable {
	public static final short XY_ID = 7;

	public int nBrandID;
	public int nNumberID;

	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(nBrandID);
		bos.write(nNumberID);
		// Two ints, 4 + 4 bytes.
		return 8;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		nBrandID = bis.readInt();
		nNumberID = bis.readInt();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
