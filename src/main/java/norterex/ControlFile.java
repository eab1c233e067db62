/*
 * Parses a build's control file as Java properties. The keys launcher and windowsLauncher hold the
 * launcher paths, and every other key is an installation path whose value names its file in the
 * files directory. read builds all entries in one pass, and getEntry searches them linearly by
 * path string.
 */
package norterex;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A build's control file: the launchers, and for each path of the installation the name of its file
 * in the files directory.
 */
final class ControlFile {

	final String launcherPath;
	final String windowsLauncherPath;
	/**
	 * Entries follow the order of stringPropertyNames, which is not the order of the lines in the
	 * file.
	 */
	final List<ControlEntry> entries = new ArrayList<>();

	ControlFile(String launcherPath, String windowsLauncherPath) {
		this.launcherPath = launcherPath;
		this.windowsLauncherPath = windowsLauncherPath;
	}

	@NotNull
	static ControlFile read(InputStream in) throws IOException {
		Properties properties = new Properties();
		properties.load(in);
		// A missing launcher key leaves the path null, because getProperty returns null for absent
		// keys.
		ControlFile controlFile = new ControlFile(properties.getProperty("launcher"), properties.getProperty("windowsLauncher"));
		for (String key : properties.stringPropertyNames()) {
			// Example: the line lib/app.jar=f12 becomes an entry with path lib/app.jar and file
			// name f12.
			if (!key.equals("launcher") && !key.equals("windowsLauncher"))
				controlFile.entries.add(new ControlEntry(PathIdentifier.of(key), properties.getProperty(key)));
		}
		return controlFile;
	}

	String getLauncherPath() {
		return launcherPath;
	}

	String getWindowsLauncherPath() {
		return windowsLauncherPath;
	}

	@NotNull
	List<ControlEntry> getEntries() {
		return entries;
	}

	@Nullable
	ControlEntry getEntry(String path) {
		for (ControlEntry entry : entries) {
			// Returns the first match; keys in a Properties object are unique, so at most one
			// entry can match.
			if (entry.getPath().asString().equals(path))
				return entry;
		}
		return null;
	}
}
