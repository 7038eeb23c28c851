package protocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 弹出消息框 from the room server. msgbox is never null, so a packet that fails to read still
 * leaves a box to look at.
 */
public class PopupMsgBox implements Sendable, Receivable {
	public static final short XY_ID = 101;

	public MsgBox msgbox = new MsgBox();

	@Override
	public int write(Bostream bos) throws BiosException {
		return msgbox.write(bos);
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		msgbox.read(bis);
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
