package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 请求文件 (lobby step 7): one file of the file-version list, by its index there. The code fixes
 * no id; 10119 is chosen here, and its reply takes the next one (10120).
 */
public class ReqFile implements Sendable, Receivable {
	public static final short XY_ID = 10119;

	public short fileIndex;
	public byte nAreaTypeID;
	public int areaid;

	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(fileIndex);
		bos.write(nAreaTypeID);
		bos.write(areaid);
		return 7;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		fileIndex = bis.readShort();
		nAreaTypeID = bis.readByte();
		areaid = bis.readInt();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
