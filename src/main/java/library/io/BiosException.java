package library.io;

/**
 * Thrown by Bistream when a read runs past the attached data, and by Bostream when a write does
 * not fit the attached buffer. Message readers catch it and keep whatever fields were read.
 */
public class BiosException extends Exception
{
	private static final long serialVersionUID = 1L;

	public BiosException(String msg)
	{
		super(msg);
	}
}
