package frameworkProtocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 玩家道具 (FWXY 3). The table keeps the last one in GameScreen.msgPlayerItem but reads none of its content, so the body is empty.
 */
public class MsgPlayerItem implements Sendable, Receivable {
	public static final short XY_ID = 3;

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
