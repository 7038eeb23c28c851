package lobby;

import constant.Define;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 登录大厅 (lobby step 5). The server answers with PlayerData (10102); the id is that minus one.
 * Texts are NUL-terminated arrays sent with a one-byte length, as PlayerData sends its own.
 */
public class NewPlayerConnect implements Sendable, Receivable {
	public static final short XY_ID = 10101;

	/** 机器标识: lower-case hex of the RC4-encrypted IMEI+MAC (two chars a byte) */
	public byte identify[] = new byte[129];
	public int clienttype;
	public int areaid;
	/** 系统版本 (Platform.getOSVersion) */
	public String osver;
	public int userip;
	public byte byConnectType;
	public byte nAreaTypeID;
	public int nScreenW;
	public int nScreenH;
	public byte nAd;
	public int brver;
	public byte usertype;
	/** 用户名, GBK */
	public byte userid[] = new byte[51];
	/** 密码, GBK */
	public byte pwd[] = new byte[51];

	@Override
	public int write(Bostream bos) throws BiosException {
		int off = bos.length();
		byte os[] = new byte[33];
		Define.string2Byte(osver, os);
		bos.write(identify);
		bos.write(clienttype);
		bos.write(areaid);
		bos.write(os);
		bos.write(userip);
		bos.write(byConnectType);
		bos.write(nAreaTypeID);
		bos.write(nScreenW);
		bos.write(nScreenH);
		bos.write(nAd);
		bos.write(brver);
		bos.write(usertype);
		bos.write(userid);
		bos.write(pwd);
		return bos.length() - off;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		byte os[] = new byte[33];
		bis.read(identify);
		clienttype = bis.readInt();
		areaid = bis.readInt();
		bis.read(os);
		osver = Define.getString(os);
		userip = bis.readInt();
		byConnectType = bis.readByte();
		nAreaTypeID = bis.readByte();
		nScreenW = bis.readInt();
		nScreenH = bis.readInt();
		nAd = bis.readByte();
		brver = bis.readInt();
		usertype = bis.readByte();
		bis.read(userid);
		bis.read(pwd);
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
