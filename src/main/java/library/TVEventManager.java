// SKELETON (engine.md §2): bodies to be written
package library;
public class TVEventManager {
  public static int currentPressedKey;                   // held D-pad keycode, 0 = none
  public static void requestFocus() {}
}
