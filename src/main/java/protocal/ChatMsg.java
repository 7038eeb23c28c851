/*
 * Holds one chat message and moves it to and from the network. read fills the fields from a
 * Bistream in a fixed order and decodes the byte buffer into msg through Define.getString, and
 * write sends the same fields in the same order. reset clears every field, and read calls it first
 * so nothing from an earlier message survives into the next one.
 */
package protocal;

import constant.Define;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class ChatMsg {
	public static final int CT_COMMON = 0,
			CT_VIP = 1,
			CT_INFO = 2,
			CT_ERROR = 3,
			CT_WARNING = 4,
			CT_MANAGE_1 = 5,
			CT_MANAGE_2 = 6,
			CT_MANAGE_3 = 7,
			CT_AD_1 = 8,
			CT_AD_2 = 9,
			CT_AD_3 = 10,
			CT_SYSTEM_1 = 11,
			CT_SYSTEM_2 = 12,
			CT_SYSTEM_3 = 13,
			CT_OTHER = 14;
			
	public static final int XY_ID = 107;
	
	/** 消息旧网页channel */
	public static final int USER = 0;
	public static final int TABLE = 1;
	public static final int ROOM = 2;
	public static final int SERVER = 3;
	public static final int GAME = 4;
	public static final int All = 5;
	
	public byte m_channel;	//消息频道
	public int m_color;		//消息颜色,里面包含字体id，字体颜色
	public int m_areaid;
	public int m_numberid;	//发送者ID
	/**
	 * reset zero-fills this buffer in place rather than replacing it, so the same 501-byte array
	 * is reused for every message.
	 */
	public byte m_msg[] = new byte[501];	//消息内容
	
	/** 客户端本地定义参数 */
	public String msg;	//本地经解析后，转换成String
	
	public ChatMsg() {
		reset();
	}
	
	public void reset(){
		m_channel = 0;
		m_color = 0;
		m_areaid = 0;
		m_numberid = 0;
		msg = null;
		Arrays.fill(m_msg, (byte)0);
	}
	
	/**
	 * 从网络流读入数据
	 * @param bis
	 * @throws BiosException
	 */
	public void read(Bistream bis) throws BiosException{
		reset();
		m_channel = bis.readByte();
		m_color = bis.readInt();
		m_areaid = bis.readInt();
		m_numberid = bis.readInt();
		bis.read(m_msg, 0);
		msg = Define.getString(m_msg);
	}
	
	/**
	 * 写入到网络流
	 * @param bos
	 * @throws BiosException
	 */
	public void write(Bostream bos) throws BiosException{
		// The order here must match read: the channel byte, then the color, area and sender ints,
		// then the buffer. Only m_msg is sent, so changing msg alone changes nothing on the wire.
		bos.write(m_channel);
		bos.write(m_color);
		bos.write(m_areaid);
		bos.write(m_numberid);
		bos.write(m_msg, 0);
	}
	
	@Override
	public String toString() {
		return "ChatMsg [m_channel=" + m_channel + ", m_color=" + m_color
				+ ", m_areaid=" + m_areaid + ", m_numberid=" + m_numberid
				+ ", msg=" + msg + "]";
	}
}
