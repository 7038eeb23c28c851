// SKELETON (engine.md §2): bodies to be written
package library.opengles;
public class CTexture {
  public CTexture() {}
  public boolean initWithBBMData(byte[] data) { return false; }
  public boolean initWithPngData(byte[] data, int offset, int length) { return false; }
  public int getWidth() { return 0; }
  public int getTexWidth() { return 0; }
  public void removeTexture() {}
}
