// SKELETON (engine.md §2): bodies to be written
package library.animation;
public class ImageModule {
  public int imageID, x, y, alpha;
  public float rotation, scale;
  public ImageModule() {}
  public void read(java.io.DataInputStream in) throws java.io.IOException {}
}
