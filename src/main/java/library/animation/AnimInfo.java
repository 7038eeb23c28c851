// SKELETON (engine.md §2): bodies to be written
package library.animation;
public class AnimInfo { public java.util.ArrayList<FrameInfo> frameInfo = new java.util.ArrayList<FrameInfo>(); }
