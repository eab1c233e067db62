/*
 * Default choices for an updater: install into the directory given on the helper's command line,
 * then delete the whole source directory, logging a failure as a warning instead of throwing.
 */
package norterex;

import java.io.File;
import java.io.IOException;

public final class InstallDirs {

	public static File getInstallDir(JvmProperties properties) {
		return properties.installationDirectory;
	}

	public static void cleanup(JvmProperties properties) {
		try {
			FileUtils.delete(properties.sourceDirectory);
		} catch (IOException ex) {
			Log.getInstance().warn(ex.getMessage(), ex);
		}
	}
}
