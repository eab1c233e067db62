/*
 * Groups the updater's file-system steps: listing that yields an empty list instead of null,
 * recursive listing and deletion, directory creation, and copying that creates parent directories
 * and replaces the target.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class FileUtils {

	@NotNull
	static List<File> listFiles(File directory) {
		File[] files = directory.listFiles();
		// File.listFiles returns null for a missing path, a plain file or an I/O error, and an
		// empty mutable list is returned in those cases.
		return files != null ? new ArrayList<>(Arrays.asList(files)) : new ArrayList<>();
	}

	@NotNull
	static List<File> listFiles(File directory, boolean recursive) {
		// Integer.MAX_VALUE as the depth means the limit is never reached in practice.
		return recursive ? listTree(directory, Integer.MAX_VALUE) : listFiles(directory);
	}

	@NotNull
	static List<File> listTree(File directory, int depth) {
		List<File> files = new ArrayList<>();
		for (File file : listFiles(directory)) {
			files.add(file);
			// Depth 1 lists only the direct children and depth 2 adds their children; each
			// directory appears before its contents.
			if (depth > 1 && file.isDirectory())
				files.addAll(listTree(file, depth - 1));
		}
		return files;
	}

	static void delete(File file) throws IOException {
		// A symbolic link to a directory is deleted as a link, and the contents of its target are
		// left untouched.
		if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
			for (File child : listFiles(file)) {
				delete(child);
			}
		}
		// Children are deleted first because Files.deleteIfExists fails on a non-empty directory.
		deleteIfExists(file);
	}

	static void deleteIfExists(File file) throws IOException {
		Files.deleteIfExists(file.toPath());
	}

	static void mkdirs(File directory) throws IOException {
		Files.createDirectories(directory.toPath());
	}

	static void copy(File source, File target) throws IOException {
		// Copying into an existing directory puts the file inside it under its own name.
		if (target.isDirectory())
			target = new File(target, source.getName());
		// getAbsoluteFile ensures there is a parent even for a bare relative name such as a.txt.
		mkdirs(target.getAbsoluteFile().getParentFile());
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
	}

	static byte[] readAll(InputStream in) throws IOException {
		return in.readAllBytes();
	}

	static void logOutput(ProcessBuilder processBuilder, Log log) {
		log.info("Executing " + String.join(" ", processBuilder.command()) + " in " + processBuilder.directory());
	}
}
