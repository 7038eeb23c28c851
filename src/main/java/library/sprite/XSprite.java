package library.sprite;

import java.io.DataInputStream;
import java.util.ArrayList;

import library.ResManager;
import library.animation.Animation;
import library.opengles.CGraphics;
import library.type.Size;

import system.CLog;
import system.Platform;
import system.file.FileManager;

/**
 * Sprite animations and frames by res/AnimResDef id (ANIM_* and FRAME_* are separate numberings).
 *
 * Data: the asset xsprite.dat, DataInputStream (big-endian):
 *   int frameCount
 *   per frame: int moduleCount; per module:
 *     int imageID       texture id (res/TextureResDef)
 *     int dx, dy        centre of the image from the centre of the frame, unscaled
 *     int flip          0-3, as Animation.getFlip
 *     int alpha         0-255
 *   int animCount
 *   per animation: int stepCount; per step:
 *     int frameId       index into the frames above
 *     int time          how long the step shows, in ms
 *     int dx, dy        offset of the whole frame, unscaled
 * Frames 0..0x5f are the FRAME_* ids; the frames after them are used only by animations.
 *
 * Playing instances advance in update(dt) and are drawn by paint(g); GamePlayState calls both on
 * each frame. A one-shot instance that ends is dropped and the listener is told its handle.
 */
public class XSprite {
	private static XSprite instance;
	
	/** [frame][module] = {imageID, dx, dy, flip, alpha} */
	private int[][][] frames = new int[0][][];
	/** [anim][step] = {frameId, time, dx, dy} */
	private int[][][] anims = new int[0][][];
	
	private XSpriteListener listener;
	private ArrayList<Playing> playing = new ArrayList<Playing>();
	private int lastHandle = 0;
	
	private static class Playing
	{
		int handle;
		int anim;
		int x, y;
		boolean loop;
		long time;
	}
	
	public static synchronized XSprite Instance()
	{
		if(instance == null)
			instance = new XSprite();
		return instance;
	}
	
	private XSprite()
	{
		try
		{
			DataInputStream in = new DataInputStream(FileManager.getResourceAsInputStream("xsprite.dat"));
			try
			{
				frames = readTable(in, 5);
				anims = readTable(in, 4);
			}
			finally
			{
				in.close();
			}
		}
		catch(Exception e)
		{
			CLog.e("XSprite: cannot read xsprite.dat: " + e);
		}
	}
	
	private static int[][][] readTable(DataInputStream in, int fields) throws java.io.IOException
	{
		int[][][] table = new int[in.readInt()][][];
		for(int i = 0; i < table.length; i++)
		{
			table[i] = new int[in.readInt()][fields];
			for(int j = 0; j < table[i].length; j++)
				for(int k = 0; k < fields; k++)
					table[i][j][k] = in.readInt();
		}
		return table;
	}
	
	public int getAFrameCount(int anim)
	{
		return anims[anim].length;
	}
	
	/**
	 * How long frame (a step of the animation, from 0) shows, in ms.
	 */
	public long getAFrameFrameTime(int anim, int frame)
	{
		return anims[anim][frame][1];
	}
	
	/**
	 * Bounding box of all frames of the animation, unscaled.
	 */
	public Size<Integer> getAnimationSize(int anim)
	{
		ResManager rm = ResManager.Instance();
		int left = 0, top = 0, right = 0, bottom = 0;
		boolean first = true;
		for(int[] step : anims[anim])
		{
			for(int[] m : frames[step[0]])
			{
				int[] rect = rm.getRect(m[0]);
				int x = step[2] + m[1] - rect[2] / 2;
				int y = step[3] + m[2] - rect[3] / 2;
				if(first || x < left) left = x;
				if(first || y < top) top = y;
				if(first || x + rect[2] > right) right = x + rect[2];
				if(first || y + rect[3] > bottom) bottom = y + rect[3];
				first = false;
			}
		}
		Size<Integer> size = new Size<Integer>();
		size.width = right - left;
		size.height = bottom - top;
		return size;
	}
	
	/**
	 * Draws step frame of the animation centred on (cx, cy), scaled by sx, sy.
	 */
	public void paintAFrame(CGraphics g, int anim, int frame, int cx, int cy, float sx, float sy)
	{
		int[] step = anims[anim][frame];
		paintFrame(g, step[0], cx + (int)(step[2] * sx), cy + (int)(step[3] * sy), 0, sx, sy, 0, 255);
	}
	
	/**
	 * Draws a frame (FRAME_* id) centred on (cx, cy): rot in degrees, flip as CGraphics (64 mirrors
	 * x, 128 mirrors y), alpha 0-255 applied over each module's own alpha.
	 */
	public void paintFrame(CGraphics g, int frameId, int cx, int cy, float rot, float sx, float sy, int flip, int alpha)
	{
		double a = Math.toRadians(rot);
		double cos = Math.cos(a), sin = Math.sin(a);
		for(int[] m : frames[frameId])
		{
			float dx = m[1] * sx;
			float dy = m[2] * sy;
			if((flip & 64) != 0) dx = -dx;
			if((flip & 128) != 0) dy = -dy;
			int x = cx + (int)Math.round(dx * cos - dy * sin);
			int y = cy + (int)Math.round(dx * sin + dy * cos);
			int argb = 0xffffff | ((m[4] * alpha / 255) & 0xff) << 24;
			g.drawAtPoint(m[0], x, y, rot, sx, sy, Animation.getFlip(m[3]) ^ flip, argb);
		}
	}
	
	/**
	 * Starts the animation centred on the screen point (cx, cy). Returns its handle (from 1), which
	 * the listener gets when a one-shot instance ends; a looping one starts over at its end.
	 */
	public synchronized int playAnimation(int anim, int cx, int cy, boolean loop)
	{
		Playing p = new Playing();
		p.handle = ++lastHandle;
		p.anim = anim;
		p.x = cx;
		p.y = cy;
		p.loop = loop;
		playing.add(p);
		return p.handle;
	}
	
	public synchronized boolean isIdle()
	{
		return playing.isEmpty();
	}
	
	public void setXSpriteListener(XSpriteListener l)
	{
		listener = l;
	}
	
	private long getAnimTime(int anim)
	{
		long total = 0;
		for(int[] step : anims[anim])
			total += step[1];
		return total;
	}
	
	/**
	 * Advances every playing instance by dt seconds. One-shot instances that reach their end are
	 * dropped, then the listener is called once with each of their handles.
	 */
	public void update(float dt)
	{
		ArrayList<Integer> ended = new ArrayList<Integer>();
		synchronized(this)
		{
			long ms = Math.round(dt * 1000);
			for(int i = playing.size() - 1; i >= 0; i--)
			{
				Playing p = playing.get(i);
				long total = getAnimTime(p.anim);
				p.time += ms;
				if(p.time >= total)
				{
					if(p.loop)
						p.time = total > 0 ? p.time % total : 0;
					else
					{
						playing.remove(i);
						ended.add(0, p.handle);
					}
				}
			}
		}
		XSpriteListener l = listener;
		if(l != null)
		{
			for(int handle : ended)
				l.animListener(handle);
		}
	}
	
	/**
	 * Draws the current step of every playing instance, scaled to the screen.
	 */
	public synchronized void paint(CGraphics g)
	{
		float scale = (float)Platform.scaleNumerator / Platform.scaleDenominator;
		for(Playing p : playing)
		{
			long t = p.time;
			for(int[] step : anims[p.anim])
			{
				if(t < step[1])
				{
					paintFrame(g, step[0], p.x + (int)(step[2] * scale), p.y + (int)(step[3] * scale), 0, scale, scale, 0, 255);
					break;
				}
				t -= step[1];
			}
		}
	}
}
