package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * Table settings under negotiation. m_nConfigStatus 0: none yet, the client proposes the default;
 * 1: agreed; 2: proposed by the owner, to be accepted. m_iBasePoint lists the base points to
 * choose from and m_iBasePointIndex the chosen one.
 */
public class MsgPlayerConfig
	implements Sendable, Receivable
{
	public static final int XY_ID = 1053;
	public int m_nConfigStatus;
	public int[] m_iBasePoint = new int[4];
	public int m_iBasePointIndex;

	public void copy(MsgPlayerConfig other)
	{
		this.m_nConfigStatus = other.m_nConfigStatus;
		System.arraycopy(other.m_iBasePoint, 0, this.m_iBasePoint, 0, 4);
		this.m_iBasePointIndex = other.m_iBasePointIndex;
	}

	public void read(Bistream bistream)
		throws BiosException
	{
		this.m_nConfigStatus = bistream.readInt();
		for (int i = 0; i < 4; i++) {
			this.m_iBasePoint[i] = bistream.readInt();
		}
		this.m_iBasePointIndex = bistream.readInt();
	}

	public int write(Bostream bostream)
		throws BiosException
	{
		bostream.write(this.m_nConfigStatus);
		for (int i = 0; i < 4; i++) {
			bostream.write(this.m_iBasePoint[i]);
		}
		bostream.write(this.m_iBasePointIndex);
		return 24;
	}

	public short getXYID()
	{
		return XY_ID;
	}
}
