package system.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.os.Environment;

import library.util.SystemUtil;
import system.CLog;
import system.Platform;

/**
 * Packaged assets and files on the SD card (external storage).
 */
public class FileManager {
	private static Context context;

	public static void setContext(Context c) {
		context = c;
	}

	/**
	 * Opens a packaged asset (src/main/assets) by name, through the context given to setContext or
	 * else the Activity. Throws when there is no such asset.
	 */
	public static InputStream getResourceAsInputStream(String name) throws IOException {
		Context c = context != null ? context : Platform.getApplication();
		return c.getAssets().open(name);
	}

	/** True when external storage is mounted for reading and writing. */
	public static boolean isSDCardWtitable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The bytes of a file given relative to the SD card root (e.g. "/ami/x.cfg"), or null. */
	public static byte[] readFileDataFromSDCard(String path) {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		if (!f.isFile())
			return null;
		try {
			FileInputStream in = new FileInputStream(f);
			try {
				return SystemUtil.getByteFromStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			CLog.e("readFileDataFromSDCard " + path + " : " + e);
			return null;
		}
	}

	/** Deletes a file given relative to the SD card root; true when it was deleted. */
	public static boolean removeFileInSDCard(String path) {
		return new File(Environment.getExternalStorageDirectory(), path).delete();
	}
}
