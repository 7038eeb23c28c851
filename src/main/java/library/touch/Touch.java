// SKELETON (engine.md §2): bodies to be written
package library.touch;
public class Touch {
  public int x, y, preX, preY, tapCount, phrase;        // phrase: 0 began, 1 moved, 3 ended
  public float timestamp;                                // (name free) seconds, from setValue
  public Touch() {}
  public void setValue(int x, int y, float timeSec, int phase) {}
}
