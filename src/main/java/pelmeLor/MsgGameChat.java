package pelmeLor;

import constant.Define;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * Table chat, both ways: the sender's seat, a colour and the GBK text in a fixed 256-byte field.
 * The sender copies the GBK bytes of msgText into Msg itself; read decodes Msg into msgText.
 */
public class MsgGameChat
	implements Sendable, Receivable
{
	public static final int XY_ID = 1052;
	public int m_iSendSeat;
	public int dwColor;
	public byte[] Msg = new byte[256];
	public String msgText;

	public void read(Bistream bistream)
		throws BiosException
	{
		this.m_iSendSeat = bistream.readInt();
		this.dwColor = bistream.readInt();
		bistream.raw_read(this.Msg, 0, 256);
		this.msgText = Define.getString(this.Msg);
	}

	public int write(Bostream bostream)
		throws BiosException
	{
		bostream.write(this.m_iSendSeat);
		bostream.write(this.dwColor);
		bostream.raw_write(this.Msg, 0, 256);
		return 264;
	}

	public short getXYID()
	{
		return XY_ID;
	}
}
