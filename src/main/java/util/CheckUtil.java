package util;

import java.util.Random;

/**
 * Character classes for the input filters of the registration and phone forms, and a check of
 * the device ids sent to the config server.
 */
public class CheckUtil {

	private static final String RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";

	private static final Random random = new Random();

	public static boolean isEnglishLowerCase(char c) {
		return c >= 'a' && c <= 'z';
	}

	public static boolean isEnglishUpperCase(char c) {
		return c >= 'A' && c <= 'Z';
	}

	public static boolean isNumber(char c) {
		return c >= '0' && c <= '9';
	}

	/**
	 * A CJK unified ideograph (U+4E00..U+9FFF), the range of the Chinese characters a nickname
	 * may hold.
	 */
	public static boolean isChinese(char c) {
		return c >= '\u4e00' && c <= '\u9fff';
	}

	/**
	 * An IMEI or MAC string is usable when it is not empty, is not the placeholder MAC the
	 * system gives without permission (02:00:00:00:00:00), and its letters and digits are not
	 * all one character (such as "000000000000000").
	 */
	public static boolean isLegalID(String id) {
		if (id == null) {
			return false;
		}
		id = id.trim();
		if (id.length() == 0 || id.equals("02:00:00:00:00:00")) {
			return false;
		}
		char first = 0;
		for (int i = 0; i < id.length(); i++) {
			char c = id.charAt(i);
			if (!Character.isLetterOrDigit(c)) {
				continue;
			}
			if (first == 0) {
				first = Character.toLowerCase(c);
			} else if (Character.toLowerCase(c) != first) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A random string of len digits and lowercase letters, standing in for an unusable id.
	 */
	public static String randomString(int len) {
		StringBuilder sb = new StringBuilder(len);
		for (int i = 0; i < len; i++) {
			sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
		}
		return sb.toString();
	}
}
