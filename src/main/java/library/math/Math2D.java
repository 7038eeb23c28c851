// SKELETON (engine.md §2): bodies to be written
package library.math;
public class Math2D {
  public static boolean isPointInRectangle(int px, int py, int x, int y, int w, int h) { return false; }
  public static boolean isPointInTriangle(int px, int py, int x1, int y1, int x2, int y2, int x3, int y3) { return false; }
}
