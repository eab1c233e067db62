/*
 * Deletes each regular file ending in .tmp directly inside the settings directory; subdirectories
 * are not searched, and the first failed deletion ends the loop with an IOException.
 */
package norterex;

import java.io.File;
import java.io.IOException;

final class ConfigCleaner {

	static void clean() throws IOException {
		for (File file : FileUtils.listFiles(Settings.getDirectory())) {
			if (file.isFile() && file.getName().endsWith(".tmp"))
				FileUtils.delete(file);
		}
	}
}
