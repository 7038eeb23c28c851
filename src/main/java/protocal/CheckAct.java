package protocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 心跳包 on the room and game link: minutes since the link was made. It has no reply; the code
 * fixes no id, 100 is chosen here.
 */
public class CheckAct implements Sendable, Receivable {
	public static final short XY_ID = 100;

	public short m_nActive;

	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(m_nActive);
		return 2;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		m_nActive = bis.readShort();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
