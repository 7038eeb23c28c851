// SKELETON (engine.md §2): bodies to be written
package library.sprite;
import library.opengles.CGraphics; import library.type.Size;
public class XSprite {
  public static XSprite Instance() { return null; }
  public int getAFrameCount(int anim) { return 0; }
  public long getAFrameFrameTime(int anim, int frame) { return 0; }
  public Size<Integer> getAnimationSize(int anim) { return null; }
  public void paintAFrame(CGraphics g, int anim, int frame, int cx, int cy, float sx, float sy) {}
  public int playAnimation(int anim, int cx, int cy, boolean loop) { return 0; }
  // used only through GamePlayState.sprite (invisible to javac while GamePlayState is missing):
  public void paintFrame(CGraphics g, int frameId, int cx, int cy, float rot, float sx, float sy, int flip, int alpha) {}
  public boolean isIdle() { return true; }
  public void setXSpriteListener(XSpriteListener l) {}
}
