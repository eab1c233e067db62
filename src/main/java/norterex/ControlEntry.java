/*
 * Pairs one installation path with the name of the file holding its content in the build's files
 * directory; AbstractUpdater.install copies each such file to its path.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

final class ControlEntry {

	@NotNull
	final PathIdentifier path;
	@NotNull
	final String fileName;

	ControlEntry(PathIdentifier path, String fileName) {
		this.path = path;
		this.fileName = fileName;
	}

	@NotNull
	PathIdentifier getPath() {
		return path;
	}

	@NotNull
	String getFileName() {
		return fileName;
	}
}
