package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 自动更新列表. The client only waits for it before the version check and uses none of its
 * content, so the body is empty.
 */
public class RespAutoUpdateList implements Sendable, Receivable {
	public static final short XY_ID = 10114;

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
