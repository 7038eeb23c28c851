// SKELETON (engine.md §2): bodies to be written
package system;
public class Platform {
  public static int Config_Width, Config_Height;         // design resolution; never assigned by project code
  public static int screenWidth, screenHeight;           // written by EAGLRender.onSurfaceChanged
  public static float globalHScale, globalVScale, globalMinScale, globalMaxScale; // written by EAGLRender
  public static int scaleNumerator, scaleDenominator;    // written by EAGLRender
  public static float textScale;                         // never assigned by project code
  public static android.app.Activity getApplication() { return null; }
  public static void setApplication(android.app.Activity a) {}
  public static String getCurrentAPKName() { return null; }
  public static String getAPKPath(String apkName) { return null; }
  public static String getCurrentVersion() { return null; }
  public static String getAndroidFrimwareVersion() { return null; }
  public static String getAndroidOSVersion() { return null; }
  public static String getOSVersion(String androidVersion) { return null; } // result type unconstrained (assigned to missing protocol field)
  public static String getPhoneModel() { return null; }
  public static String getIMEIString() { return null; }
  public static String getMacString() { return null; }
  public static int getSP() { return 0; }
}
