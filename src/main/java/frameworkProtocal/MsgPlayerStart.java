package frameworkProtocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 准备 (FWXY 8): sent by the client when the player is ready, and echoed by the server for every
 * player that gets ready.
 */
public class MsgPlayerStart implements Sendable, Receivable {
	public static final short XY_ID = 8;

	public int nBrandID;
	public int nNumberID;
	public int nReserved;

	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(nBrandID);
		bos.write(nNumberID);
		bos.write(nReserved);
		return 12;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		nBrandID = bis.readInt();
		nNumberID = bis.readInt();
		nReserved = bis.readInt();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
