package protocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 客户端版本检查 on the room link (20081117) and on the game link (120090702). The id is the
 * reply's (RespCheckClientVer 114) minus one.
 */
public class ReqCheckClientVer implements Sendable, Receivable {
	public static final short XY_ID = 113;

	public int m_dwVer;

	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(m_dwVer);
		return 4;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		m_dwVer = bis.readInt();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
