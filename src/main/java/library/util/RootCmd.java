package library.util;

import java.io.DataOutputStream;

import system.CLog;

public class RootCmd {
	/**
	 * Runs a shell command, through su when asRoot, and returns true when it exits with 0. Any
	 * failure to start it (no su on the device) gives false.
	 */
	public static boolean exec(String cmd, boolean asRoot) {
		Process process = null;
		try {
			if (asRoot) {
				process = Runtime.getRuntime().exec("su");
				DataOutputStream os = new DataOutputStream(process.getOutputStream());
				os.writeBytes(cmd + "\n");
				os.writeBytes("exit\n");
				os.flush();
				os.close();
			} else {
				process = Runtime.getRuntime().exec(new String[] { "sh", "-c", cmd });
			}
			return process.waitFor() == 0;
		} catch (Exception e) {
			CLog.e("RootCmd.exec " + cmd + " : " + e);
			return false;
		} finally {
			if (process != null)
				process.destroy();
		}
	}
}
