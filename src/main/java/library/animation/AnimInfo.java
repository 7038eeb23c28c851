package library.animation;

import java.util.ArrayList;

/**
 * The frames of one animation of an .anim file, in file order.
 */
public class AnimInfo {
	public ArrayList<FrameInfo> frameInfo = new ArrayList<FrameInfo>();
}
