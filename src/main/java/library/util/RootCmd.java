// SKELETON (engine.md §2): bodies to be written
package library.util;
public class RootCmd { public static boolean exec(String cmd, boolean asRoot) { return false; } }
