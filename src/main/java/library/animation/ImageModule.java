package library.animation;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One image placed in a frame of an .anim file (read by Animation.loadAnim).
 *
 * .anim file, DataInputStream (big-endian):
 *   int animCount
 *   per animation: int frameCount
 *     per frame: int moduleCount, then moduleCount records of this class:
 *       int   imageID   texture id (res/TextureResDef)
 *       int   x, y      centre of the image on the Config_Width x Config_Height design
 *                       (Animation.loadAnim rescales them to the screen)
 *       float rotation  degrees
 *       float scale     1 = the image's own size
 *       int   alpha     0-255
 */
public class ImageModule {
	public int imageID;
	public int x;
	public int y;
	public float rotation;
	public float scale;
	public int alpha;
	
	public ImageModule()
	{
		;
	}
	
	public void read(DataInputStream in) throws IOException
	{
		imageID = in.readInt();
		x = in.readInt();
		y = in.readInt();
		rotation = in.readFloat();
		scale = in.readFloat();
		alpha = in.readInt();
	}
}
