package norterex;

import java.io.File;
import java.io.IOException;

final class ConfigCleaner {

	/**
	 * Deletes the temporary files of the settings directory.
	 */
	static void clean() throws IOException {
		for (File file : FileUtils.listFiles(Settings.getDirectory())) {
			if (file.isFile() && file.getName().endsWith(".tmp"))
				FileUtils.delete(file);
		}
	}
}
