package frameworkProtocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 玩家进入 (FWXY 6): a player sat down at the table; IsContinue marks one who stays on from the
 * last hand.
 */
public class MsgPlayerEnter implements Sendable, Receivable {
	public static final short XY_ID = 6;

	public int nBrandID;
	public int nNumberID;
	public byte IsContinue;

	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(nBrandID);
		bos.write(nNumberID);
		bos.write(IsContinue);
		return 9;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		nBrandID = bis.readInt();
		nNumberID = bis.readInt();
		IsContinue = bis.readByte();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
