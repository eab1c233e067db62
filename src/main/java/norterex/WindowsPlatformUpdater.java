/*
 * Windows behaviour for the update helper. It starts the helper executable with administrator
 * rights through PowerShell. It writes .cmd scripts that relaunch themselves in the background
 * before running java, and uses javaw.exe. It also unpacks the bundled JRE zip into a directory.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class WindowsPlatformUpdater extends DefaultPlatformUpdater implements JreRuntimeUpdater {

	WindowsPlatformUpdater(@Nullable File java) {
		super(java);
	}

	@Override
	public void launchElevated(File updaterExecutable, File launcher, File installationDirectory, File updaterDirectory, File failureFileLauncher, File outFile, File errFile, ControlFile controlFile, File buildDirectory) throws IOException {
		// If Start-Process throws, for example because elevation is refused, the catch block
		// writes the error text to failureFileLauncher so the failure can be found later.
		ProcessBuilder processBuilder = new ProcessBuilder("powershell.exe", "-NoProfile", "-Command",
				"try { Start-Process -Verb RunAs -WindowStyle Hidden -FilePath '" + updaterExecutable.getAbsolutePath() + "' -WorkingDirectory '" + updaterDirectory.getAbsolutePath() + "' -ErrorAction Stop }"
						+ " catch { Set-Content -Path '" + failureFileLauncher.getAbsolutePath() + "' -Value $_ }");
		processBuilder.directory(updaterDirectory);
		processBuilder.redirectOutput(outFile);
		processBuilder.redirectError(errFile);
		FileUtils.logOutput(processBuilder, Log.getInstance());
		// Returns as soon as PowerShell has started; the method does not wait for the elevated
		// process.
		processBuilder.start();
	}

	@Override
	String getScriptExtension() {
		return ".cmd";
	}

	@Override
	String getJavaPath() {
		return "bin\\javaw.exe";
	}

	/**
	 * The first invocation changes to directory and exits with 0 at once. The "run" invocation
	 * sends java's output and errors to logFile, and writes "java failed" to failureFile when the
	 * command exits non-zero.
	 */
	@Override
	String getScript(File directory, String command, File logFile, File failureFile) {
		// The script starts itself again in the background with the argument "run", which runs java.
		return "@echo off\r\nif \"%1\"==\"run\" goto run\r\ncd /d " + quote(directory) + "\r\nstart \"\" /b cmd /c \"\"%~f0\" run\"\r\nexit /b 0\r\n:run\r\n"
				+ command + " >" + quote(logFile) + " 2>&1 || echo java failed >" + quote(failureFile) + "\r\n";
	}

	@NotNull
	@Override
	public String getJreEntryName() {
		return "jre.zip";
	}

	@NotNull
	@Override
	public File getJreTarget(File updaterDirectory) {
		// The JRE archive is copied next to the helper under the name sy-jre.zip.
		return new File(updaterDirectory, "sy-jre.zip");
	}

	@Override
	public void populate(File jreArchive, File directory, Context context) throws ExtractionException {
		// Each entry name is resolved under directory. Directory entries are only created, while
		// file entries get their parent folders first and then overwrite any existing file.
		try (ZipFile zipFile = new ZipFile(jreArchive)) {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(directory, entry.getName());
				if (entry.isDirectory()) {
					FileUtils.mkdirs(target);
					continue;
				}
				FileUtils.mkdirs(target.getParentFile());
				try (InputStream in = zipFile.getInputStream(entry)) {
					Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} catch (IOException ex) {
			// Any I/O failure, including an archive that is not a zip at all, is wrapped with the
			// archive path.
			throw new ExtractionException("Could not unpack '" + jreArchive + "': " + ex.getMessage(), ex);
		}
	}
}
