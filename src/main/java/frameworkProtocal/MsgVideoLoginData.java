package frameworkProtocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 视频登录数据 (FWXY 15). The client only logs it, so the body is empty.
 */
public class MsgVideoLoginData implements Sendable, Receivable {
	public static final short XY_ID = 15;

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
