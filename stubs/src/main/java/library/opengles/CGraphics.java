// SKELETON (engine.md §2): bodies to be written
package library.opengles;
import library.util.JavaFont;
public class CGraphics {
  public static CGraphics Instance() { return null; }
  public void setGraphics(javax.microedition.khronos.opengles.GL10 gl) {}
  public void setScreenSize(int w, int h) {}
  public void loadIdentity() {}
  public void setClip(int x, int y, int w, int h) {}
  public void getClip(int[] xywh) {}
  public void setColor(int argb) {}
  public JavaFont getFont() { return null; }
  public void fillRect(int x, int y, int w, int h) {}
  public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {}
  public void drawRect(int x, int y, int w, int h) {}
  public void drawLine(int x1, int y1, int x2, int y2) {}
  public void drawImage(int id, int x, int y, int anchor) {}
  public void drawImage(int id, int x, int y, int anchor, int flip, int argb) {}
  public void drawScaleImage(int id, int x, int y, int anchor, int flip, int argb) {}
  public void drawAtPoint(int id, int cx, int cy, float rot, float scale, int flip, int argb) {}
  public void drawAtPoint(int id, int cx, int cy, float rot, float sx, float sy, int flip, int argb) {}
  public void drawAtPoint(int id, int pivotX, int pivotY, int x, int y, float rot, float sx, float sy, int flip, int argb) {}
  public void drawInRect(int x, int y, int w, int h, int id, int flip) {}
  public void drawInRect(int x, int y, int w, int h, int id, int flip, int argb) {}
  public void drawInRect(int x, int y, int w, int h, int id, int sx, int sy, int sw, int sh, int flip) {}
  public void drawInRect(int x, int y, int w, int h, int id, int sx, int sy, int sw, int sh, int flip, int argb) {}
  public void drawTextureInRect(CTexture t, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int flip, int argb) {}
  public void drawString(String s, int x, int y, int anchor) {}
  public void drawString(String s, int begin, int end, int x, int y, int anchor) {}
  public float drawScaleString(String s, int x, int y, float scale, int anchor) { return 0; }
  public float drawScaleString(String s, int begin, int end, int x, int y, float scale, int anchor) { return 0; }
  public void drawStringInRect(String s, int x, int y, float scale, int maxWidth, int anchor) {}
}
