/*
 * Carries the game, room, play type, room mode and table of the player in a fixed twelve-byte
 * body; read takes the fields back in the order and widths write puts them out.
 */
package frameworkProtocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 桌子数据 (FWXY 2): the game, room and table the player sits at.
 */
public class MsgTableData implements Sendable, Receivable {
	public static final short XY_ID = 2;

	public int nGameID;
	public int nRoomID;
	public byte nPlayType;
	public byte nRoomMode;
	public short nTableID;

	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(nGameID);
		bos.write(nRoomID);
		bos.write(nPlayType);
		bos.write(nRoomMode);
		bos.write(nTableID);
		// 4 + 4 + 1 + 1 + 2 = 12 bytes; nTableID goes as a short on both sides.
		return 12;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		nGameID = bis.readInt();
		nRoomID = bis.readInt();
		nPlayType = bis.readByte();
		nRoomMode = bis.readByte();
		nTableID = bis.readShort();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
