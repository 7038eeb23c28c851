package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 文件内容, the answer to ReqFile (10120): the file's index and its bytes, GBK text. The room list
 * "gamelist_2" holds one room a line, each field `name=value` as TreeNode names them, tab-separated.
 */
public class RespFile implements Sendable, Receivable {
	public static final short XY_ID = 10120;

	public short fileIndex;
	public byte[] data = new byte[0];

	public String getText() {
		try {
			return new String(data, constant.Define.encoding);
		} catch (java.io.UnsupportedEncodingException e) {
			return new String(data);
		}
	}

	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(fileIndex);
		bos.write(data.length);
		bos.raw_write(data, 0, data.length);
		return 6 + data.length;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		fileIndex = bis.readShort();
		data = new byte[bis.readInt()];
		bis.raw_read(data, 0, data.length);
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
