package util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import system.CLog;
import system.file.FileManager;

/**
 * Names the region of a player's area code (PlayerData.iparea).
 *
 * The table is a packaged asset (areacode.bin) in UTF-8 text, one entry a line: the telephone
 * area code in digits, a tab, the region name, e.g. "0527\t宿迁". The code is kept as its
 * integer value, leading zero dropped (0527 gives 527), the form iparea holds.
 */
public class IpAreaMap {

	private static final String UNKNOWN_AREA = "未知";

	private HashMap<Integer, String> areaMap = new HashMap<Integer, String>();

	public void loadAreaMap(String file) {
		areaMap.clear();
		BufferedReader reader = null;
		try {
			InputStream in = FileManager.getResourceAsInputStream(file);
			reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				int tab = line.indexOf('\t');
				if (tab > 0) {
					areaMap.put(Integer.parseInt(line.substring(0, tab).trim()), line.substring(tab + 1).trim());
				}
			}
		} catch (Exception e) {
			CLog.e("loadAreaMap " + file + " failed: " + e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					CLog.e("loadAreaMap " + file + " close failed: " + e);
				}
			}
		}
	}

	/**
	 * The region name of an area code, or "未知" for a code the table does not hold.
	 */
	public String getAreaFromIpCode(int code) {
		String area = areaMap.get(code);
		return area != null ? area : UNKNOWN_AREA;
	}
}
