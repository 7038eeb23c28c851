package library.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import library.util.SystemUtil;
import system.CLog;
import system.Platform;

/**
 * Small named files in the application's private files directory; they outlive the process.
 */
public class RecordStore {
	private static File getFile(String name) {
		return new File(Platform.getApplication().getFilesDir(), name);
	}

	public static boolean isFileExists(String name) {
		return getFile(name).isFile();
	}

	/** The file's bytes, or null when it is missing or cannot be read. */
	public static byte[] loadDataFromFile(String name) {
		try {
			FileInputStream in = new FileInputStream(getFile(name));
			try {
				return SystemUtil.getByteFromStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			CLog.e("RecordStore.loadDataFromFile " + name + " : " + e);
			return null;
		}
	}

	/** Replaces the file with the first length bytes of data; true on success. */
	public static boolean saveDataToFile(byte[] data, int length, String name) {
		try {
			FileOutputStream out = new FileOutputStream(getFile(name));
			try {
				out.write(data, 0, length);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			CLog.e("RecordStore.saveDataToFile " + name + " : " + e);
			return false;
		}
	}
}
