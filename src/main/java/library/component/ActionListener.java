// SKELETON (engine.md §2): bodies to be written
package library.component;
public abstract class ActionListener {                   // a CLASS: ui.Focus*Listener "extends" it
  public ActionListener() {}
  public abstract void actionPerfermed(Component source); // sic
}
