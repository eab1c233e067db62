package norterex;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * A platform whose helper runs on a private copy of the JRE when the JRE lies inside the installation.
 */
interface JreRuntimeUpdater {

	@NotNull
	String getJreEntryName();

	@NotNull
	File getJreTarget(File updaterDirectory);

	/**
	 * Failures come back as the checked ExtractionException.
	 */
	void populate(File jreArchive, File directory, Context context) throws ExtractionException;
}
