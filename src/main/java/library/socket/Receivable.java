package library.socket;

import library.io.BiosException;
import library.io.Bistream;

/** A message read from a received packet's payload. */
public interface Receivable
{
	void read(Bistream bis) throws BiosException;

	short getXYID();
}
