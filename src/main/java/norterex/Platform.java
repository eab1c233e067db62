/*
 * Detects the operating system: Windows by the os.name prefix, and POSIX by whether the default
 * file system supports POSIX file attributes. The Windows launcher is used exactly when running on
 * Windows.
 */
package norterex;

import java.nio.file.FileSystems;

final class Platform {

	static boolean isWindows() {
		return System.getProperty("os.name").startsWith("Windows");
	}

	static boolean isPosix() {
		return FileSystems.getDefault().supportedFileAttributeViews().contains("posix");
	}

	static boolean usesWindowsLauncher() {
		return isWindows();
	}
}
