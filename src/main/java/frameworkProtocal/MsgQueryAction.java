package frameworkProtocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 询问动作 (FWXY 12). The client only logs it, so the body is empty.
 */
public class MsgQueryAction implements Sendable, Receivable {
	public static final short XY_ID = 12;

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
