/*
 * Starts the program again through the launcher named by the norterex.launcher system property,
 * which DefaultPlatformUpdater puts on the helper's command line; without the property it does
 * nothing. On POSIX the launcher runs through /bin/sh, and a failure to start is only logged.
 */
package norterex;

import java.io.IOException;

public final class Restarter {

	public static void restart() {
		String launcher = System.getProperty("norterex.launcher");
		if (launcher == null)
			return;
		ProcessBuilder processBuilder = Platform.isPosix() ? new ProcessBuilder("/bin/sh", launcher) : new ProcessBuilder(launcher);
		processBuilder.inheritIO();
		FileUtils.logOutput(processBuilder, Log.getInstance());
		try {
			processBuilder.start();
		} catch (IOException ex) {
			Log.getInstance().error(ex.getMessage(), ex);
		}
	}
}
