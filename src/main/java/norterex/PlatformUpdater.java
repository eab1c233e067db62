/*
 * Starts the update helper in one of two ways. launch prepares an executable that runs the helper
 * with the current java command line and returns that file. launchElevated starts a prepared
 * helper with raised rights, or throws UpdaterException where the platform has no way to do so.
 */
package norterex;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

interface PlatformUpdater {

	@NotNull
	File launch(String commandLine, @Nullable File launcher, File installationDirectory, File jreDirectory, File updaterDirectory, File failureFile, File logFile) throws IOException;

	void launchElevated(File updaterExecutable, File launcher, File installationDirectory, File updaterDirectory, File failureFileLauncher, File outFile, File errFile, ControlFile controlFile, File buildDirectory) throws IOException, UpdaterException;
}
