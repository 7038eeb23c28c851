/*
 * Carries a seated player's brand id, number id and new play state in a fixed nine-byte body;
 * write emits them in that order and read takes them back in the same order.
 */
package frameworkProtocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 玩家状态 (FWXY 5): a seated player's new state (MsgPlayerData.nState).
 */
public class MsgPlayerDataEx implements Sendable, Receivable {
	public static final short XY_ID = 5;

	public int nBrandID;
	public int nNumberID;
	public byte nPlayState;

	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(nBrandID);
		bos.write(nNumberID);
		bos.write(nPlayState);
		// 4 + 4 + 1 bytes; the count is fixed, so it has to change with the fields.
		return 9;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		nBrandID = bis.readInt();
		nNumberID = bis.readInt();
		nPlayState = bis.readByte();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
