package util;

import library.socket.CAgEncrypt;

/**
 * The temp-session link's cipher: CAgEncrypt's scheme with its own bootstrap key, one instance
 * shared by TempSessionSmartSocket (the server end makes a CAgEncrypt and sets DEFAULT_AES_KEY).
 */
public class TempSessionEncrypt extends CAgEncrypt
{
	/** Bootstrap AES-128 key of the temp-session link, installed by setDefaultAesKey. */
	public static final byte[] DEFAULT_AES_KEY = {
		(byte) 0x93, (byte) 0x6f, (byte) 0x02, (byte) 0xdb, (byte) 0x4e, (byte) 0xa1, (byte) 0x7c, (byte) 0x15,
		(byte) 0xe8, (byte) 0x39, (byte) 0xb4, (byte) 0x60, (byte) 0x0d, (byte) 0xf7, (byte) 0x82, (byte) 0x2b };

	private static TempSessionEncrypt instance;

	public static synchronized TempSessionEncrypt Instance()
	{
		if (instance == null)
		{
			instance = new TempSessionEncrypt();
			instance.setDefaultAesKey();
		}
		return instance;
	}

	public void setDefaultAesKey()
	{
		setAesKey(DEFAULT_AES_KEY, 0, DEFAULT_AES_KEY.length);
	}
}
