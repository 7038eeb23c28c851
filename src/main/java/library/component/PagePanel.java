// SKELETON (engine.md §2): bodies to be written
package library.component;
public class PagePanel extends Panel {
  public PagePanel() {}
  public int getPageWidth() { return 0; }
  public int getHorizontalPageCount() { return 0; }
  public int getHorizontalPageIndex() { return 0; }
  public void turnToLeftPage() {}
  public void turnToRightPage() {}
}
