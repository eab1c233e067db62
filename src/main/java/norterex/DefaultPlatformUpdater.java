/*
 * Launches the update helper by writing a shell script into the updater directory. launch rebuilds
 * the current java command line with the helper's main class inserted, and getScript wraps it so
 * it runs in the background, with output going to the log file and a failure note on a nonzero
 * exit. This platform offers no elevation, so launchElevated always throws. Subclasses can change
 * the script extension, the java path inside the JRE and the script text.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class DefaultPlatformUpdater implements PlatformUpdater {

	@Nullable
	final File java;

	DefaultPlatformUpdater(@Nullable File java) {
		this.java = java;
	}

	@NotNull
	@Override
	public File launch(String commandLine, @Nullable File launcher, File installationDirectory, File jreDirectory, File updaterDirectory, File failureFile, File logFile) throws IOException {
		// The main class goes between the java options and the helper's arguments, which start with
		// the installation directory.
		String installation = quote(installationDirectory.getAbsoluteFile());
		// The quoted installation directory must occur in commandLine; otherwise index is -1 and
		// substring throws. Example: -Xmx512m "/opt/app" 42 becomes "java" -Xmx512m
		// unnamed.NorteRexUpdater "/opt/app" 42.
		int index = commandLine.indexOf(installation);
		// A configured java takes precedence over the JRE's bin/java; a launcher adds the
		// norterex.launcher property, which Restarter reads to start the program again.
		String command = quote(java != null ? java : new File(jreDirectory, getJavaPath()))
				+ (launcher != null ? " -Dnorterex.launcher=" + quote(launcher) : "")
				+ " " + commandLine.substring(0, index) + "unnamed.NorteRexUpdater " + commandLine.substring(index);
		File script = new File(updaterDirectory, Updater.updaterFilePrefix + getScriptExtension());
		Files.writeString(script.toPath(), getScript(updaterDirectory, command, logFile, failureFile), StandardCharsets.UTF_8);
		script.setExecutable(true);
		return script;
	}

	@Override
	public void launchElevated(File updaterExecutable, File launcher, File installationDirectory, File updaterDirectory, File failureFileLauncher, File outFile, File errFile, ControlFile controlFile, File buildDirectory) throws IOException, UpdaterException {
		throw new UpdaterException("No way to elevate is known on this platform.", "elevation unsupported", "Make the installation '" + installationDirectory + "' writable and try again.", null, false);
	}

	String getScriptExtension() {
		return ".sh";
	}

	String getJavaPath() {
		return "bin/java";
	}

	String getScript(File directory, String command, File logFile, File failureFile) {
		// The parenthesised group runs in the background and exit 0 returns at once, so a java
		// failure shows only through the failure file.
		return "#!/bin/sh\ncd " + quote(directory) + "\n(" + command + " >" + quote(logFile) + " 2>&1 || echo \"java failed: $?\" >" + quote(failureFile) + ") &\nexit 0\n";
	}

	static String quote(File file) {
		// Wraps the path in double quotes so that spaces survive the shell: /opt/my app becomes
		// "/opt/my app".
		return "\"" + file + "\"";
	}
}
