// SKELETON (engine.md §2): bodies to be written
package library.component;
import library.opengles.CGraphics; import library.touch.Touch;
public class Panel extends Component {
  protected int[] clipBox /* = new int[4] */;
  protected int leftBorderSize, rightBorderSize, topBorderSize, bottomBorderSize;
  protected int currentScrollX, currentScrollY;
  protected int scrollHeight;                           // written directly by UpdateFrame/BroadTextFrame
  public Panel() {}
  public boolean addComponent(Component c) { return false; }
  public boolean insertComponentAt(Component c, int index) { return false; }
  public boolean removeComponent(Component c) { return false; }
  public boolean removeComponentAt(int index) { return false; }
  public void removeAllComponents() {}
  public Component getComponentAt(int index) { return null; }
  public int getComponentIndex(Component c) { return -1; }
  public int getComponentCount() { return 0; }
  public Component getComponentInHit(int screenX, int screenY) { return null; }
  public Component getComponentInFocus() { return null; }
  public void setScrollArea(int w, int h) {}
  public void setScrollViewPosition(int x, int y) {}
  public int getCurrentViewX() { return 0; }
  public int getCurrentViewY() { return 0; }
  public void setAutoScrollable(boolean b) {}
  public boolean isAutoScrollable() { return false; }
  public void stopScroll() {}
  protected void autoScroll() {}                         // MUST be protected (overridden as protected)
  public void setBorder(int left, int top, int right, int bottom) {}
  @Override public void paint(CGraphics g, int dx, int dy) {}
  @Override public void touchBegan(Touch t) {}
  @Override public void touchMoved(Touch t) {}
  @Override public void touchEnded(Touch t) {}
  @Override public void touchCanceled(Touch t) {}
}
