package library.socket;

import library.io.BiosException;
import library.io.Bostream;

/** A message SmartSocket can send: write returns the payload bytes it added, getXYID the packet id. */
public interface Sendable
{
	int write(Bostream bos) throws BiosException;

	short getXYID();
}
