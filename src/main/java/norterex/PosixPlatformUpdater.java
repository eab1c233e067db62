/*
 * Elevates on POSIX through pkexec, run in the background by /bin/sh so that start returns at
 * once. The paths are passed as positional parameters, so spaces and quotes in them need no
 * escaping. Standard output and error go to outFile and errFile, and a failed pkexec writes its
 * exit status to the failure file.
 */
package norterex;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.Nullable;

final class PosixPlatformUpdater extends DefaultPlatformUpdater {

	PosixPlatformUpdater(@Nullable File java) {
		super(java);
	}

	@Override
	public void launchElevated(File updaterExecutable, File launcher, File installationDirectory, File updaterDirectory, File failureFileLauncher, File outFile, File errFile, ControlFile controlFile, File buildDirectory) throws IOException {
		// sh fills $0; the four paths that follow become $1 to $4.
		ProcessBuilder processBuilder = new ProcessBuilder("/bin/sh", "-c", "(pkexec \"$1\" >\"$2\" 2>\"$3\" || echo \"pkexec failed: $?\" >\"$4\") &", "sh",
				updaterExecutable.getAbsolutePath(), outFile.getAbsolutePath(), errFile.getAbsolutePath(), failureFileLauncher.getAbsolutePath());
		processBuilder.directory(updaterDirectory);
		FileUtils.logOutput(processBuilder, Log.getInstance());
		processBuilder.start();
	}
}
