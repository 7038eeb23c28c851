// SKELETON (engine.md §2): bodies to be written
package system;
public class CLog { public static void i(String s) {} public static void e(String s) {} }
