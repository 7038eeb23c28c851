package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 请求道具属性 (lobby step 8); no fields. The code fixes no id; 10121 is chosen here, and its
 * reply takes the next one (10122).
 */
public class ReqGetPropsAttrs implements Sendable, Receivable {
	public static final short XY_ID = 10121;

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
