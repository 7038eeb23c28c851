package library.animation;

import java.util.ArrayList;

/**
 * The image modules of one frame, in file (drawing) order.
 */
public class FrameInfo {
	public ArrayList<ImageModule> imgInfo = new ArrayList<ImageModule>();
}
