package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 请求文件版本列表 (lobby step 6). The code fixes no id; 10117 is chosen here, and its reply
 * takes the next one (10118).
 */
public class ReqFileVer implements Sendable, Receivable {
	public static final short XY_ID = 10117;

	public int areaid;
	public byte nAreaTypeID;

	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(areaid);
		bos.write(nAreaTypeID);
		return 5;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		areaid = bis.readInt();
		nAreaTypeID = bis.readByte();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
