/*
 * Locates the settings directory from the system property name.settings, defaulting to .name in
 * the home folder: for norterex, ~/.norterex. It loads settings.properties from there when the
 * file exists. init must run before the getters, and a second call clears the settings and loads
 * them again. An unreadable file is logged and leaves the settings empty or partly loaded.
 */
package norterex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.jetbrains.annotations.Nullable;

public final class Settings {

	static final Properties properties = new Properties();
	static File directory;

	public static void init(String name) {
		directory = new File(System.getProperty(name + ".settings", System.getProperty("user.home") + File.separator + "." + name));
		properties.clear();
		File file = new File(directory, "settings.properties");
		if (file.isFile()) {
			try (FileInputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException ex) {
				Log.getInstance().warn(ex.getMessage(), ex);
			}
		}
	}

	static File getDirectory() {
		return directory;
	}

	@Nullable
	static String getString(String key) {
		// A value in the file takes precedence; otherwise a system property with the same key is
		// used. Example: with x absent from the file and -Dx=1 set, the result is 1, and with x
		// absent from both it is null.
		return properties.getProperty(key, System.getProperty(key));
	}

	static boolean getBoolean(String key, boolean defaultValue) {
		String value = getString(key);
		// Any value other than true, in any case, counts as false.
		return value != null ? Boolean.parseBoolean(value) : defaultValue;
	}
}
