package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * More table config: single mode, the level the hand must get past (EndCardIndex, an index into
 * ImageName.zhengjuIndex) and the prize for getting past it.
 */
public class GameConfigEx
	implements Sendable, Receivable
{
	public static final int XY_ID = 1064;
	public int m_IsSingleMode;
	public int m_EndCardIndex;
	public int m_ExceedEndCardPrize;

	public void read(Bistream bistream)
		throws BiosException
	{
		this.m_IsSingleMode = bistream.readInt();
		this.m_EndCardIndex = bistream.readInt();
		this.m_ExceedEndCardPrize = bistream.readInt();
	}

	public int write(Bostream bostream)
		throws BiosException
	{
		bostream.write(this.m_IsSingleMode);
		bostream.write(this.m_EndCardIndex);
		bostream.write(this.m_ExceedEndCardPrize);
		return 12;
	}

	public short getXYID()
	{
		return XY_ID;
	}
}
