package library.sprite;

/**
 * Told by XSprite when a one-shot animation ends, with the handle playAnimation returned.
 * changeTable() is the table-change hook GameScreen, the game's listener, overrides; other
 * listeners need not.
 */
public interface XSpriteListener {
	void animListener(int overId);

	default void changeTable() {
	}
}
