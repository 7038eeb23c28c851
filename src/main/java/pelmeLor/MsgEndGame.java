package pelmeLor;

/**
 * The older end-of-game message (GLXY_ENDGAME). The client only compares its size with the
 * MsgEndGameEx payload it receives instead.
 */
public class MsgEndGame
{
	public static final int XY_ID = 1029;

	/**
	 * MsgEndGameEx's fields up to and including Finish: 369 = 378 - 4 task flags - 4 vip flags -
	 * 1 exceed flag.
	 */
	public static final int sizeof()
	{
		return 369;
	}
}
