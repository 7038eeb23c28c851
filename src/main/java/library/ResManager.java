package library;

import java.io.DataInputStream;

import constant.LoginConst;

import res.TextureResDef;

import system.CLog;
import system.Platform;
import system.file.FileManager;

/**
 * Rects of the texture ids 0..862 and the textures of the current state.
 *
 * A .bbm pack (TextureResDef.BBM_FILES, an asset), DataInputStream (big-endian):
 *   int count
 *   count records: int id; int rect[10]; int length; byte png[length]
 * rect, in unscaled source pixels:
 *   [0],[1] x, y of the image in its png (one png per image, so 0, 0)
 *   [2],[3] width, height
 *   [4],[5] pivot (centre) x, y
 *   [6]..[9] transparent margins inside the image: left, top, right, bottom
 *
 * The rects of all packs are read once, so every id has its rect in any state. The textures
 * (png data) are those of the packs of the current state, loaded by loadTexturesForState.
 */
public class ResManager {
	/** While true, EAGLRender skips whole frames: the textures are being cleared and reloaded. */
	public static boolean isClearedOnce;
	
	private static ResManager instance;
	
	private int[][] rects = new int[TextureResDef.IMAGE_COUNT][];
	private byte[][] textures = new byte[TextureResDef.IMAGE_COUNT][];
	
	public static synchronized ResManager Instance()
	{
		if(instance == null)
			instance = new ResManager();
		return instance;
	}
	
	private ResManager()
	{
		for(int i = 0; i < TextureResDef.BBM_COUNT; i++)
			readPack(i, false);
	}
	
	/**
	 * Reads one pack: its rects, and its textures when withTextures is set.
	 */
	private void readPack(int pack, boolean withTextures)
	{
		try
		{
			DataInputStream in = new DataInputStream(FileManager.getResourceAsInputStream(TextureResDef.BBM_FILES[pack]));
			try
			{
				int count = in.readInt();
				for(int i = 0; i < count; i++)
				{
					int id = in.readInt();
					int[] rect = new int[10];
					for(int j = 0; j < rect.length; j++)
						rect[j] = in.readInt();
					byte[] png = new byte[in.readInt()];
					in.readFully(png);
					rects[id] = rect;
					if(withTextures)
						textures[id] = png;
				}
			}
			finally
			{
				in.close();
			}
		}
		catch(Exception e)
		{
			CLog.e("ResManager: cannot read " + TextureResDef.BBM_FILES[pack] + ": " + e);
		}
	}
	
	/**
	 * Loads the textures a state needs, LoginConst.texturesInState[state] plus the common pack,
	 * and drops all others. GamePlayState calls it on each state change, and again when the GL
	 * context was recreated (isNeedReloadTextures).
	 */
	public synchronized void loadTexturesForState(int state)
	{
		isClearedOnce = true;
		for(int i = 0; i < textures.length; i++)
			textures[i] = null;
		readPack(TextureResDef.DIR_BBM_COMMON, true);
		int[] packs = LoginConst.texturesInState[state];
		for(int i = 0; i < packs.length; i++)
		{
			if(packs[i] != TextureResDef.DIR_BBM_COMMON)
				readPack(packs[i], true);
		}
		CLog.i("ResManager: textures of state " + state + " loaded");
		isClearedOnce = false;
	}
	
	/**
	 * True when the texture of this id is loaded, i.e. its pack belongs to the current state.
	 */
	public boolean isTextureLoaded(int id)
	{
		return id >= 0 && id < TextureResDef.IMAGE_COUNT && textures[id] != null;
	}
	
	public int[] getRect(int id)
	{
		return getRectInfo(id);
	}
	
	/**
	 * The rect of this id (see the class comment), or null for -1 and other invalid ids.
	 */
	public int[] getRectInfo(int id)
	{
		if(id < 0 || id >= TextureResDef.IMAGE_COUNT)
			return null;
		return rects[id];
	}
	
	/**
	 * On-screen width: the source width scaled by scaleNumerator/scaleDenominator; 0 if unknown.
	 */
	public int getImageWidth(int id)
	{
		int[] rect = getRectInfo(id);
		if(rect == null)
			return 0;
		return rect[2] * Platform.scaleNumerator / Platform.scaleDenominator;
	}
	
	public int getImageHeight(int id)
	{
		int[] rect = getRectInfo(id);
		if(rect == null)
			return 0;
		return rect[3] * Platform.scaleNumerator / Platform.scaleDenominator;
	}
}
