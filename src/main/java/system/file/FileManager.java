// SKELETON (engine.md §2): bodies to be written
package system.file;
public class FileManager {
  public static void setContext(android.content.Context c) {}
  public static java.io.InputStream getResourceAsInputStream(String name) throws java.io.IOException { return null; }
  public static boolean isSDCardWtitable() { return false; }   // sic
  public static byte[] readFileDataFromSDCard(String path) { return null; }
  public static boolean removeFileInSDCard(String path) { return false; }
}
