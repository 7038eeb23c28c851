// SKELETON (engine.md §2): bodies to be written
package library.sprite;
public interface XSpriteListener { void animListener(int overId); }
