// SKELETON (engine.md §2): bodies to be written
package library.curve;
import library.opengles.CGraphics;
public class AnimationCurve {
  public static boolean isAnimationPlaying;
  public static void preRender(CGraphics g) {}
  public static void postRender(CGraphics g) {}
  public static void updateAnimation() {}
}
