/*
 * Builds every update location from the settings directory. The downloaded update is found under
 * updates, and the helper works in work. The installation directory comes from a system property.
 * Helpers read the build number from build.properties and resolve the jar paths a build needs
 * against its control file.
 */
package norterex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.jetbrains.annotations.NotNull;

/**
 * Where a downloaded update lies: {@code <settings>/updates/<version>/<build>.control}, its files in
 * {@code <settings>/updates/files}.
 */
final class UpdaterPaths {

	@NotNull
	static File getSourceDirectory(String id, String flavor) {
		return new File(Settings.getDirectory(), "updates");
	}

	@NotNull
	static File getVersionDirectory(String id, String flavor, String version) {
		return new File(getSourceDirectory(id, flavor), version);
	}

	@NotNull
	static File getBuildFile(File versionDirectory, int build) {
		return new File(versionDirectory, build + ".control");
	}

	@NotNull
	static File getFilesDirectory(String id, String flavor) {
		return new File(getSourceDirectory(id, flavor), "files");
	}

	@NotNull
	static File getWorkDirectory(String id, String flavor) {
		return new File(Settings.getDirectory(), "work");
	}

	@NotNull
	static File getInstallationDirectory() {
		// Uses the norterex.installation property when set, otherwise the current working
		// directory.
		return new File(System.getProperty("norterex.installation", System.getProperty("user.dir")));
	}

	@NotNull
	static InstallationInfo readInstallationInfo(File installationDirectory) throws IOException {
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(new File(installationDirectory, "build.properties"))) {
			properties.load(in);
		}
		String build = properties.getProperty("build");
		// A missing build key gives a null build; the value is trimmed before parsing, so "build=
		// 2 " yields 2. A missing file fails with an IOException from the stream.
		return new InstallationInfo(build != null ? Integer.valueOf(build.trim()) : null);
	}

	@NotNull
	static Properties getSystemProperties() {
		Properties properties = new Properties();
		// Copies the entries into a new object, so changes to the result leave the system
		// properties untouched.
		properties.putAll(System.getProperties());
		return properties;
	}

	@NotNull
	static Pair<ControlFile, List<File>> readUpdateInfo(File buildFile, File buildDirectory, Properties properties) throws IOException {
		ControlFile controlFile;
		try (FileInputStream in = new FileInputStream(buildFile)) {
			controlFile = ControlFile.read(in);
		}
		// Normalizes the architecture name, so amd64 on Linux gives the platform "linux.x86_64".
		String arch = System.getProperty("os.arch").replace("amd64", "x86_64");
		String platform = (Platform.isWindows() ? "win32." : "linux.") + arch;
		List<String> paths = new ArrayList<>();
		paths.add("lib/" + ProductInfo.getId().toLowerCase() + ".jar");
		// Each extra jar from smartboot.additionalJars gets $G replaced by the SWT platform and $P
		// by the platform. For example, "swt-$P.jar" on Linux amd64 becomes
		// "lib/swt-linux.x86_64.jar".
		for (String name : StringUtils.split(properties.getProperty("smartboot.additionalJars", ""), ",", false)) {
			paths.add("lib/" + name.trim().replace("$G", SWT.getPlatform()).replace("$P", platform));
		}
		List<File> files = new ArrayList<>();
		for (String path : paths) {
			ControlEntry entry = controlFile.getEntry(path);
			// Every required path must have a control entry; a single missing one fails the whole
			// read.
			if (entry == null)
				throw new IOException("The control file '" + buildFile + "' has no entry '" + path + "'.");
			// Files keep the order of paths, with the main product jar first, and each resolves to
			// the entry's file name inside buildDirectory.
			files.add(new File(buildDirectory, entry.getFileName()));
		}
		return new Pair<>(controlFile, files);
	}
}
