// SKELETON (engine.md §2): bodies to be written
package library.util;
public class JavaFont {
  public boolean isDirtyRender;                          // accessed via instance
  public int getFontHeight() { return 0; }
  public int getFontWidth() { return 0; }
  public int getCharWidth(char c) { return 0; }
  public int getTextWidth(String s) { return 0; }        // int required (assigned to int uncast)
  public int getTextWidth(String s, int begin, int end) { return 0; }
  public float getTextWidth(String s, int begin, int end, float scale) { return 0; } // callers cast
  public int getStringInRect(String s, int maxWidth, float scale) { return 0; }
  public void renderCharInfoList() {}
}
