package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * Table config: score or gold room, the stakes and the seconds each clock runs.
 */
public class GameConfig
	implements Sendable, Receivable
{
	public static final int XY_ID = 1051;

	/**
	 * The config the client read last, i.e. the one of the table it sits at (GameScreen keeps it
	 * as m_cGameConfig).
	 */
	public static GameConfig current;

	/** 0 积分场, 1 金蛋场 */
	public int m_cfPlayGold;
	/** 金蛋场底分; divides the gold won, so a gold room sends it nonzero */
	public int m_cfBaseGold;
	/** 积分场底分 */
	public int m_cfBaseScore;
	/** 1 = 满员开局 (no start or change-table button in a gold room) */
	public int m_cfIsCompleteRoom;
	public int m_cfTimeStart;
	public int m_cfTimeContribution;
	public int m_cfTimeFirstOutCard;
	public int m_cfTimeOutCard;
	public int m_cfTimeTrust;

	public void clear()
	{
		this.m_cfPlayGold = 0;
		this.m_cfBaseGold = 0;
		this.m_cfBaseScore = 0;
		this.m_cfIsCompleteRoom = 0;
		this.m_cfTimeStart = 0;
		this.m_cfTimeContribution = 0;
		this.m_cfTimeFirstOutCard = 0;
		this.m_cfTimeOutCard = 0;
		this.m_cfTimeTrust = 0;
	}

	public void read(Bistream bistream)
		throws BiosException
	{
		current = this;
		this.m_cfPlayGold = bistream.readInt();
		this.m_cfBaseGold = bistream.readInt();
		this.m_cfBaseScore = bistream.readInt();
		this.m_cfIsCompleteRoom = bistream.readInt();
		this.m_cfTimeStart = bistream.readInt();
		this.m_cfTimeContribution = bistream.readInt();
		this.m_cfTimeFirstOutCard = bistream.readInt();
		this.m_cfTimeOutCard = bistream.readInt();
		this.m_cfTimeTrust = bistream.readInt();
	}

	public int write(Bostream bostream)
		throws BiosException
	{
		bostream.write(this.m_cfPlayGold);
		bostream.write(this.m_cfBaseGold);
		bostream.write(this.m_cfBaseScore);
		bostream.write(this.m_cfIsCompleteRoom);
		bostream.write(this.m_cfTimeStart);
		bostream.write(this.m_cfTimeContribution);
		bostream.write(this.m_cfTimeFirstOutCard);
		bostream.write(this.m_cfTimeOutCard);
		bostream.write(this.m_cfTimeTrust);
		return sizeof();
	}

	public short getXYID()
	{
		return XY_ID;
	}

	/**
	 * Nine ints: 9*4.
	 */
	public static final int sizeof()
	{
		return 36;
	}
}
