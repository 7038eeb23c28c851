package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * The gold-egg lottery counts of a gold table: hands played toward the egg and hands needed
 * (GameScreen.updateEggAwardButton). The code fixes no id; 1069 is chosen here.
 */
public class MsgLotteryCount implements Sendable, Receivable
{
	public static final int XY_ID = 1069;
	public int num;
	public int allnum;

	public int write(Bostream bos) throws BiosException
	{
		bos.write(num);
		bos.write(allnum);
		return 8;
	}

	public void read(Bistream bis) throws BiosException
	{
		num = bis.readInt();
		allnum = bis.readInt();
	}

	public short getXYID()
	{
		return XY_ID;
	}
}
