package frameworkProtocal;

import constant.Define;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 消息 (FWXY 1): a GBK text for the table, e.g. "<nick>断线" when a player drops. The text travels
 * with a two-byte length.
 */
public class MsgMessageBox implements Sendable, Receivable {
	public static final short XY_ID = 1;

	public byte szText[] = new byte[512];

	@Override
	public int write(Bostream bos) throws BiosException {
		int off = bos.length();
		bos.write(szText, 0);
		return bos.length() - off;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		Arrays.fill(szText, (byte) 0);
		bis.read(szText, 0);
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}

	@Override
	public String toString() {
		return "MsgMessageBox [szText=" + Define.getString(szText) + "]";
	}
}
