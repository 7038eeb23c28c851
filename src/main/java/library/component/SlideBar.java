// SKELETON (engine.md §2): bodies to be written
package library.component;
public class SlideBar extends Component {
  public SlideBar() {}
  public void setSliderImage(int unFocusKey, int focusKey) {}
  public void setBgImage(int key) {}
  public void setBorder(int left, int right) {}
  public void setRange(int min, int max) {}
  public void setValue(int v) {}
  public int getCurrentValue() { return 0; }
  public int getMaxValue() { return 0; }
  public void setRatio(float r) {}
  public float getRatio() { return 0; }
}
