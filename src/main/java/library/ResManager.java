// SKELETON (engine.md §2): bodies to be written
package library;
public class ResManager {
  public static boolean isClearedOnce;
  public static ResManager Instance() { return null; }
  public int[] getRect(int id) { return null; }          // >= 10 ints; [2]=w [3]=h (source px); [9] read
  public int[] getRectInfo(int id) { return null; }      // same shape; null for invalid ids (-1)
  public int getImageWidth(int id) { return 0; }         // on-screen (scaled) width
  public int getImageHeight(int id) { return 0; }
}
