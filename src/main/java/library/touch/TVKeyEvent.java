// SKELETON (engine.md §2): bodies to be written
package library.touch;
public class TVKeyEvent {
  public int keyAction, keyCode;
  public TVKeyEvent(int keyAction, int keyCode) {}
}
