package protocal;

import constant.Define;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

/**
 * 消息框: the text, what to do after it (m_dwAction 0 = close the link), seconds before it closes
 * by itself, and its type. Sent inside PopupMsgBox; the screens also fill one to show a box. The
 * text travels as GBK with a two-byte length.
 */
public class MsgBox {
	public String m_szTextString;
	public int m_dwAction;
	public int m_delay;
	public int m_type;

	public void read(Bistream bis) throws BiosException {
		byte text[] = new byte[1024];
		m_dwAction = bis.readInt();
		m_delay = bis.readInt();
		m_type = bis.readInt();
		bis.read(text, 0);
		m_szTextString = Define.getString(text);
	}

	public int write(Bostream bos) throws BiosException {
		int off = bos.length();
		byte text[] = new byte[1024];
		Define.string2Byte(m_szTextString, text);
		bos.write(m_dwAction);
		bos.write(m_delay);
		bos.write(m_type);
		bos.write(text, 0);
		return bos.length() - off;
	}
}
