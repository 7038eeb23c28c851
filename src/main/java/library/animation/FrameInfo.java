// SKELETON (engine.md §2): bodies to be written
package library.animation;
public class FrameInfo { public java.util.ArrayList<ImageModule> imgInfo = new java.util.ArrayList<ImageModule>(); }
