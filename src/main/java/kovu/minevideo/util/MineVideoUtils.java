/*
 * Tells the host system apart by substring tests on the lower-cased os.name property, which is
 * read afresh on every call.
 */
package kovu.minevideo.util;

public class MineVideoUtils {

	private static String osName() {
		return System.getProperty("os.name").toLowerCase();
	}

	public static boolean isWindows() {
		return osName().contains("win");
	}

	public static boolean isMac() {
		return osName().contains("mac");
	}

	public static boolean isLinux() {
		return osName().contains("nux") || osName().contains("nix");
	}
}
