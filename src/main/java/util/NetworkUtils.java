/*
 * Resolves a host name to its IP text and produces the MD5 text of a string through the project's
 * encryption library.
 */
package util;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import library.socket.CAgEncrypt;

import system.CLog;

public class NetworkUtils {

	/**
	 * 根据域名获取IP地址
	 */
	public static String getIPAddressForHostName(String domainName) {
		// Stays null whenever resolution fails or throws, so callers must handle a null result.
		String ip = null;
		try {
			InetAddress address = InetAddress.getByName(domainName);

			ip = address.getHostAddress();
			CLog.i("domain : " + domainName + " ,  ip : " + ip);
		} catch (UnknownHostException e) {
			CLog.i("fail to get ip address from domain");
		} catch (Throwable e) {

		}

		return ip;
	}

	public static String md5(String str) {
		byte[] temp_in = null;
		try {
			temp_in = str.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// MD5 digests are 128 bits, so the buffer holds exactly 16 bytes.
		byte[] out = new byte[16];
		CAgEncrypt.md5Data(temp_in, 0, temp_in.length, out);
		String md5text = CAgEncrypt.getMD5Text(out);
		return md5text;
	}
}
