package util;

import library.socket.SmartSocket;

/** The temp-session link: a SmartSocket whose cipher is the shared TempSessionEncrypt. */
public abstract class TempSessionSmartSocket extends SmartSocket
{
	public TempSessionSmartSocket()
	{
		setEncrypt(TempSessionEncrypt.Instance());
	}
}
