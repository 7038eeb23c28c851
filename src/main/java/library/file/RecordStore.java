// SKELETON (engine.md §2): bodies to be written
package library.file;
public class RecordStore {
  public static boolean isFileExists(String name) { return false; }
  public static byte[] loadDataFromFile(String name) { return null; }
  public static boolean saveDataToFile(byte[] data, int length, String name) { return false; }
}
