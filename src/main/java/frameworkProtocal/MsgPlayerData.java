package frameworkProtocal;

import constant.Define;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

import pelmeLor.GameConfig;

/**
 * 玩家数据 (FWXY 4): one player at the table. The nickname travels as a fixed 32-byte GBK field,
 * as the names of MsgEndGameEx do.
 */
public class MsgPlayerData implements Sendable, Receivable {
	public static final short XY_ID = 4;

	public int nBrandID;
	public int nNumberID;
	/** 座位 0..3 */
	public byte nSeat;
	/** 状态: 2 准备, 5 旁观/锁定 */
	public byte nState;
	/** 性别: '1' (0x31) 男, '0' (0x30) 女 */
	public byte nSex;
	public String szNicknameString;
	public int nVipID;
	public int nCharm;
	public int nContribution;
	/** 积分 */
	public long nGameScore;
	/** 金蛋 */
	public long nGameMoney;
	public int nGameExp;
	public int nWin;
	public int nLose;
	public int nDraw;
	public int nEscape;
	public boolean bHasSpecialProp;

	public boolean isVip() {
		return nVipID != 0;
	}

	public boolean isMale() {
		return nSex == 0x31;
	}

	/**
	 * The score that counts at this table: the money in a gold room, the points otherwise, after
	 * the table's GameConfig as the client last read it.
	 */
	public long getPlayTypeScore() {
		GameConfig config = GameConfig.current;
		return (config == null || config.m_cfPlayGold == 0) ? nGameScore : nGameMoney;
	}

	@Override
	public int write(Bostream bos) throws BiosException {
		int off = bos.length();
		byte nickname[] = new byte[32];
		Define.string2Byte(szNicknameString, nickname);
		bos.write(nBrandID);
		bos.write(nNumberID);
		bos.write(nSeat);
		bos.write(nState);
		bos.write(nSex);
		bos.raw_write(nickname, 0, 32);
		bos.write(nVipID);
		bos.write(nCharm);
		bos.write(nContribution);
		bos.write(nGameScore);
		bos.write(nGameMoney);
		bos.write(nGameExp);
		bos.write(nWin);
		bos.write(nLose);
		bos.write(nDraw);
		bos.write(nEscape);
		bos.write(bHasSpecialProp);
		return bos.length() - off;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		byte nickname[] = new byte[32];
		nBrandID = bis.readInt();
		nNumberID = bis.readInt();
		nSeat = bis.readByte();
		nState = bis.readByte();
		nSex = bis.readByte();
		bis.raw_read(nickname, 0, 32);
		szNicknameString = Define.getString(nickname);
		nVipID = bis.readInt();
		nCharm = bis.readInt();
		nContribution = bis.readInt();
		nGameScore = bis.readLong();
		nGameMoney = bis.readLong();
		nGameExp = bis.readInt();
		nWin = bis.readInt();
		nLose = bis.readInt();
		nDraw = bis.readInt();
		nEscape = bis.readInt();
		bHasSpecialProp = bis.readBoolean();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
