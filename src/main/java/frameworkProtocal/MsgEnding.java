/*
 * Gives message 11 an empty body: write adds no bytes and returns 0, read takes none, and getXYID
 * returns 11 so the framework can tell it apart.
 */
package frameworkProtocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 游戏结束 (FWXY 11): the hand is over. No fields.
 */
public class MsgEnding implements Sendable, Receivable {
	public static final short XY_ID = 11;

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
