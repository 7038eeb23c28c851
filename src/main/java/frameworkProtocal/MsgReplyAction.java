package frameworkProtocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 回复动作 (FWXY 13). The client only logs it, so the body is empty.
 */
public class MsgReplyAction implements Sendable, Receivable {
	public static final short XY_ID = 13;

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
