// SKELETON (engine.md §2): bodies to be written
package library.opengles;
public class NativeInit {
  public static void nativeInit(String apkPath) {}       // original: static native
  public static void nativeResize(int w, int h) {}
  public static void nativeEndRender() {}
  public static void nativeDestroy() {}
}
