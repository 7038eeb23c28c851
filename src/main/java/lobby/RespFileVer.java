package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 文件版本列表, the answer to ReqFileVer (10118): for each file the lobby serves, its index (what
 * ReqFile asks for), its name ("props", "gamelist_2") and its version.
 */
public class RespFileVer implements Sendable, Receivable {
	public static final short XY_ID = 10118;

	public int count;
	public short[] indexes = new short[0];
	public String[] names = new String[0];
	public int[] versions = new int[0];

	@Override
	public int write(Bostream bos) throws BiosException {
		int off = bos.length();
		bos.write((short) count);
		for (int i = 0; i < count; i++) {
			bos.write(indexes[i]);
			bos.write(names[i].getBytes());
			bos.write(versions[i]);
		}
		return bos.length() - off;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		count = bis.readShort();
		indexes = new short[count];
		names = new String[count];
		versions = new int[count];
		byte[] name = new byte[256];
		for (int i = 0; i < count; i++) {
			indexes[i] = bis.readShort();
			bis.read(name);
			names[i] = constant.Define.getString(name);
			versions[i] = bis.readInt();
		}
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
