// SKELETON (engine.md §2): bodies to be written
package library.component;
public class ChoiceBox extends Component {
  public ChoiceBox(String[] items) {}
  public int getSelectIndex() { return 0; }
}
