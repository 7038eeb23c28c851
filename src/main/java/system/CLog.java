package system;

/**
 * The project's logger: info to standard output, errors to standard error. Plain streams rather
 * than android.util.Log, so code that logs also runs in tests on the plain JVM.
 */
public class CLog {
	public static void i(String s) {
		System.out.println("I/CLog: " + s);
	}

	public static void e(String s) {
		System.err.println("E/CLog: " + s);
	}
}
