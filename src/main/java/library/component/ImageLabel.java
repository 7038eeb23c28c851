// SKELETON (engine.md §2): bodies to be written
package library.component;
public class ImageLabel extends Component {
  public ImageLabel(int imageId) {}
}
