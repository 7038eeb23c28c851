// SKELETON (engine.md §2): bodies to be written
package library.component;
import library.ScaleXY; import library.opengles.CGraphics; import library.touch.Touch;
public class Component {
  protected ScaleXY mXY /* = ScaleXY.getInstance() */;
  protected int x, y;                                   // position in parent (written by CharmAnimation)
  protected int width, height;                          // size (written directly by many subclasses)
  protected int positionXInScreen, positionYInScreen;   // screen pos recorded at last paint
  protected boolean isTransparent;                      // false => paint fills bgColor first
  protected boolean isKeepFocus;                        // keep focus while the finger moves
  protected int fgColor, bgColor;                       // ARGB
  public Component() {}
  public int getWidth() { return 0; }
  public int getHeight() { return 0; }
  public int getXInParent() { return 0; }
  public int getYInParent() { return 0; }
  public int getXInScreen() { return 0; }
  public int getYInScreen() { return 0; }
  public void setPosition(int x, int y) {}
  public void setLocation(int x, int y) {}
  public void setPositionInMid(int cx, int cy) {}
  public void setPreferedSize(int w, int h) {}
  public void setVisiable(boolean b) {}
  public boolean isVisiable() { return false; }
  public void setFocusable(boolean b) {}
  public boolean isFocusable() { return false; }
  public void setFocused(boolean b) {}
  public boolean isFocused() { return false; }
  public boolean isKeepFocusComponent() { return false; }
  public boolean isSelected() { return false; }          // overridden (public) by CheckBoxFare
  public void setTransparent(boolean b) {}
  public void setModol(boolean b) {}
  public Panel getParent() { return null; }
  public Panel getScrollableParent(int dx, int dy) { return null; }
  public void addActionListener(ActionListener l) {}
  public void clearActionListener() {}
  public void performActions() {}
  public void paint(CGraphics g, int dx, int dy) {}
  protected void paintSelectedRect(CGraphics g, int x, int y, int w, int h) {}
  public void touchBegan(Touch t) {}
  public void touchMoved(Touch t) {}
  public void touchEnded(Touch t) {}                     // must accept null
  public void touchCanceled(Touch t) {}
}
