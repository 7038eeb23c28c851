// SKELETON (engine.md §2): bodies to be written
package library.component;
import library.opengles.CGraphics;
public class ImageButton extends Component {
  protected int unFocusKey, focusKey, disableKey;
  public ImageButton() {}
  public ImageButton(int unFocusKey, int focusKey) {}
  public void setImage(int unFocusKey, int focusKey) {}
  public void setDisableKey(int key) {}
  @Override public void paint(CGraphics g, int dx, int dy) {}
}
