/*
 * Prepares an installation update, launches a separate updater process and later cleans up what it
 * left behind. updateWithConfirmation asks the user and hands an UpdateProgressListener to the
 * update source; that path ends in update, which runs performUpdate on the UI thread.
 * performUpdate reads the installation info and the build's control file, copies the jars and, if
 * needed, a JRE into the updater directory, and then starts the platform launcher, either directly
 * or elevated. The runs share marker files in that directory: "sy-failed" is created before
 * launch, markUpdaterDirectory replaces it with "sy-success", and cleanUpUpdaterDirectory reads
 * both back. Failure files named "sy-failure-*" are written by writeFailureFile and reported by
 * processFailureFiles.
 */
package norterex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.GroupPrincipal;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.UserPrincipal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.syntevo.shared.gui.UiThread;

public class Updater {

	/**
	 * Computed once at class load from the product name.
	 */
	public static final String installationUpdateTitle = ProductInfo.getName() + " Installation Update";

	/**
	 * Lower-cased product id plus "-updater"; cleanUpUpdaterDirectory deletes files that start
	 * with it.
	 */
	public static final String updaterFilePrefix = ProductInfo.getId().toLowerCase() + "-updater";

	/**
	 * Chosen once in the constructor by operating system and used for launching and, when it is a
	 * JreRuntimeUpdater, for staging a JRE.
	 */
	@NotNull
	private final PlatformUpdater platformUpdater;

	/**
	 * Returns false if a failed marker was found, true if only a success marker was found, and
	 * null if the directory is missing or holds neither. A failed marker wins in any listing
	 * order: success is only taken while result is still null, and a later failed marker
	 * overwrites true.
	 */
	@Nullable
	public static Boolean cleanUpUpdaterDirectory(File targetDirectory, File updaterDirectory) {
		if (!updaterDirectory.isDirectory())
			return null;

		// Must run before the loop, because failure files start with "sy-" and the general branch
		// below would otherwise delete them without reporting them.
		processFailureFiles(updaterDirectory);

		Boolean result = null;
		for (File file : FileUtils.listFiles(updaterDirectory)) {
			String fileName = file.getName();
			try {
				if (file.isDirectory()) {
					if (fileName.startsWith("sy-jre") || fileName.startsWith("sg-jre")) {
						Log.getInstance().info("Cleaning up " + file);
						cleanUpJreDirectory(file);
					} else if (fileName.startsWith("swt.tmp")) {
						Log.getInstance().info("Cleaning up " + file);
						deleteSwtLibraries(file);
					}
				} else if (file.isFile()) {
					if (fileName.equals("sy-failed") || fileName.equals("sg-failed"))  {
						result = false;
						FileUtils.delete(file);
					} else if ((fileName.equals("sy-success") || fileName.equals("sg-success")) && result == null) {
						result = true;
						FileUtils.delete(file);
					} else if (fileName.equals("sy-log.txt")) { // must be before general case: fileName.startsWith("sy-")
						Log.getInstance().info("Copying updater log " + file + " to " + targetDirectory);
						FileUtils.copy(file, targetDirectory);
						FileUtils.delete(file);
					} else if (fileName.startsWith("sy-") || fileName.startsWith(updaterFilePrefix) || fileName.startsWith("sy-updater")) {
						Log.getInstance().info("Cleaning up " + file);
						FileUtils.delete(file);
					} else if (fileName.startsWith("sg-") || fileName.equals("log4j.updater.properties")) {
						ConfigCleaner.clean();
						Log.getInstance().info("Cleaning up " + file);
						FileUtils.delete(file);
					}
				}
			} catch (IOException ex) {
				Log.getInstance().warn(ex.getMessage(), ex);
			}
		}

		// The directory is removed only when nothing is left in it, so files kept after an error
		// keep it in place.
		if (FileUtils.listFiles(updaterDirectory).isEmpty())
			updaterDirectory.delete();

		return result;
	}

	public static File getUpdaterDirectory(File workDirectory) {
		return new File(workDirectory, "updater");
	}

	/**
	 * Writes a report for an exception into a new "sy-failure-*" file, which processFailureFiles
	 * reports and deletes on a later pass. If writing fails, the error is only logged.
	 */
	public static void writeFailureFile(@NotNull String productName, @NotNull File updaterDirectory, Exception ex) {
		try {
			File failureFile = File.createTempFile("sy-failure-", "", updaterDirectory);
			try (Writer writer = new OutputStreamWriter(new FileOutputStream(failureFile), StandardCharsets.UTF_8)) {
				// Because the text begins with "UPDATER", processFailureFiles reports it without
				// adding its own header line.
				writer.write("UPDATER: build=" + Log.getBuild() + "\n");
				ErrorReporter.write(new UpdaterException(productName, productName, "", ex, false), writer, null, Log.getInstance());
			}
		} catch (IOException ex1) {
			Log.getInstance().error(ex1.getMessage(), ex1);
		}
	}

	/**
	 * Changes ownership of {@code root} to {@code owner} and {@code group}.
	 *
	 * @param root  the file or directory (including all sub-directories and files)
	 * @param owner the new owner
	 * @param group the new group
	 */
	public static void changeOwnership(File root, UserPrincipal owner, GroupPrincipal group) {
		Log.getInstance().info("Setting owner=" + owner.getName() + " and group=" + group.getName() + " to " + root);

		// The root comes first and its recursive contents follow; a plain file is handled alone.
		List<File> files = new ArrayList<>();
		files.add(root);
		if (root.isDirectory()) {
			files.addAll(FileUtils.listFiles(root, true));
		}

		for (File file : files) {
			Log.getInstance().info(" to file '" + file + "'");
			// Each file is tried on its own: an IOException is logged as a warning and the
			// remaining files are still processed.
			try {
				PosixFileAttributeView fileAttributeView = Files.getFileAttributeView(file.toPath(), PosixFileAttributeView.class);
				fileAttributeView.setOwner(owner);
				fileAttributeView.setGroup(group);
			} catch (IOException ex) {
				Log.getInstance().warn(ex.getMessage());
			}
		}
	}

	/**
	 * Records that the update finished: it removes both failed markers and creates "sy-success",
	 * which cleanUpUpdaterDirectory then reports as true. It does nothing if the directory does
	 * not exist.
	 */
	public static void markUpdaterDirectory(File updaterDirectory) throws IOException {
		if (!updaterDirectory.isDirectory())
			return;

		FileUtils.delete(new File(updaterDirectory, "sy-failed"));
		FileUtils.delete(new File(updaterDirectory, "sg-failed"));

		new File(updaterDirectory, "sy-success").createNewFile();
	}

	/**
	 * True when performUpdate created the "sy-check-elevation" marker, which it does only on
	 * Windows when elevation was needed.
	 */
	public static boolean needsElevationCheck(File installationDirectory) {
		return new File(getUpdaterDirectory(installationDirectory), "sy-check-elevation").isFile();
	}

	/**
	 * Passed to the JRE extraction and read by UpdateProgressTask for the progress dialog.
	 */
	@NotNull
	final Context context;

	public Updater(@NotNull Context context) {
		this.context = context;

		// Windows is checked before POSIX, and any other platform gets the default updater.
		if (Platform.isWindows())
			platformUpdater = new WindowsPlatformUpdater(null);
		else if (Platform.isPosix())
			platformUpdater = new PosixPlatformUpdater(null);
		else
			platformUpdater = new DefaultPlatformUpdater(null);
	}

	/**
	 * Launches the updater for the given installation; failures that are not silent are reported.
	 */
	public void update(@NotNull File installationDirectory, int build, String version, @NotNull ProgressMonitor progressMonitor) throws UpdaterException {
		// Must be called on the UI thread.
		UiThread.checkThread();

		try {
			performUpdate(installationDirectory, build, version, progressMonitor);
		} catch (UpdateCancelledException ex) {
			throw ex;
		} catch (UpdaterException ex) {
			// The reporter is disabled for any updater error, silent or not; only non-silent
			// errors are reported before the exception is rethrown.
			ErrorReporter.setEnabled(false);
			if (!ex.isSilent())
				ErrorReporter.getInstance().report(ex);
			throw ex;
		}
	}

	/**
	 * Shows a confirmation dialog and, after confirmation, starts the update through the given source.
	 */
	public boolean updateWithConfirmation(@NotNull UpdateSource updateSource, @NotNull Runnable onFinished, @NotNull UpdateOwner owner) {
		// Returns false when the source has no update info or the user declines the dialog;
		// otherwise it returns whatever startUpdate returns.
		UiThread.checkThread();
		final Pair<String, ?> update = updateSource.getUpdateInfo();
		if (update == null)
			return false;

		UpgradeDialog dialog = new UpgradeDialog(this, update, owner);
		if (!dialog.show())
			return false;

		return updateSource.startUpdate(new UpdateProgressListener(this, onFinished, owner, updateSource));
	}

	/**
	 * Any failure here surfaces as an UpdaterException. A missing build file or installation info
	 * becomes "damaged", and an installation that is already current becomes a silent exception.
	 */
	private void performUpdate(@NotNull File installationDirectory, int build, @NotNull String version, @NotNull ProgressMonitor progress) throws UpdaterException {
		Log.getInstance().info("updating '" + installationDirectory.getAbsolutePath() + "' to build " + build + ", major version " + version);

		InstallationInfo installationInfo;
		ControlFile controlFile;
		File versionDirectory = UpdaterPaths.getVersionDirectory(ProductInfo.getId(), ProductInfo.getFlavor(), version);
		File buildFile = UpdaterPaths.getBuildFile(versionDirectory, build);
		try {
			installationInfo = UpdaterPaths.readInstallationInfo(installationDirectory);

			try (FileInputStream in = new FileInputStream(buildFile)) {
				controlFile = ControlFile.read(in);
			}
		} catch (IOException ex) {
			throw new UpdaterException("Installation damaged.", "damaged", ex.getMessage(), ex, false);
		}

		// For example, installed build 120 and requested build 118 throws the silent up-to-date
		// exception, so UpdateExecutor shows an info dialog, not an error. An unknown installed
		// build (null) always goes on with the update, and forceUpdate skips the check.
		Integer installedBuild = installationInfo.getBuild();
		if (installedBuild != null && installedBuild >= build && !UpdateSource.forceUpdate) {
			throw new UpdaterException("Installation is already up-to-date.", "up-to-date", "The installation at '" + installationDirectory.getAbsolutePath() + "' is already at build #" + installedBuild + ".", null, true);
		}

		File buildDirectory = UpdaterPaths.getFilesDirectory(ProductInfo.getId(), ProductInfo.getFlavor());
		File workDirectory = UpdaterPaths.getWorkDirectory(ProductInfo.getId(), ProductInfo.getFlavor());
		File updaterDirectory = Updater.getUpdaterDirectory(workDirectory);
		// This creates the "sy-failed" marker, so a run that never reaches markUpdaterDirectory is
		// reported as failed by the next cleanup.
		prepareUpdaterDirectory(updaterDirectory);

		// The running JRE is copied out only when it lies inside the installation being replaced
		// and the platform updater can provide a runtime. In that case jreDirectory is switched to
		// the extracted copy for the launch.
		File jreDirectory = new File(System.getProperty("java.home"));
		if (isJreInInstallation(jreDirectory, installationDirectory) && platformUpdater instanceof JreRuntimeUpdater) {
			final JreRuntimeUpdater jreUpdater = (JreRuntimeUpdater)platformUpdater;
			final ControlEntry jreEntry = controlFile.getEntry(jreUpdater.getJreEntryName());
			if (jreEntry == null) {
				throw new UpdaterException("Installation source damaged.", "jre not found", "Could not find 'jre'-entry in control file.", null, false);
			} else {
				try {
					final File jre = jreUpdater.getJreTarget(updaterDirectory);
					final String fileName = jreEntry.getFileName();
					File jreSource = new File(buildDirectory, fileName);
					if (jreSource.isFile()) {
						FileUtils.copy(jreSource, jre);
					} else {
						throw new UpdaterException("Installation source damaged.", "jre file not found: " + fileName, "Could not find '" + jreSource + "'.", null, false);
					}

					// A temp file is created and then deleted, only to get a unique "sy-jre*" name
					// that is then created as a directory.
					jreDirectory = File.createTempFile("sy-jre", "", updaterDirectory);
					FileUtils.delete(jreDirectory);
					FileUtils.mkdirs(jreDirectory);
					jreUpdater.populate(jre, jreDirectory, context);
					// The control file is stored as "sy-control" so that cleanUpJreDirectory can
					// later find which extracted entries to delete.
					FileUtils.copy(buildFile, new File(jreDirectory, "sy-control"));
				} catch (IOException | ExtractionException ex) {
					throw new UpdaterException("Runtime environment creation failed.", "jre extraction failed", ex.getMessage(), ex, false);
				}
			}
		}

		try {
			File handleFile = File.createTempFile("sy-handle", "", updaterDirectory);
			if (!handleFile.isFile()) {
				throw new UpdaterException("Could not create handle '" + handleFile.getAbsolutePath() + "'.", "handle file creation failed", "Make sure that the permissions are correct.", null, false);
			}

			// The updater and launcher failure files must start empty, because processFailureFiles
			// reports any content as a failure.
			File failureFileUpdater = File.createTempFile("sy-failure-", "", updaterDirectory);
			if (!failureFileUpdater.isFile() || failureFileUpdater.length() != 0) {
				throw new UpdaterException("Could not create failure file '" + failureFileUpdater.getAbsolutePath() + "'.", "failure file creation failed", "Make sure that the permissions are correct.", null, false);
			}

			File failureFileLauncher = File.createTempFile("sy-failure-", "", updaterDirectory);
			if (!failureFileLauncher.isFile() || failureFileLauncher.length() != 0) {
				throw new UpdaterException("Could not create failure file '" + failureFileLauncher.getAbsolutePath() + "'.", "failure file creation failed", "Make sure that the permissions are correct.", null, false);
			}

			Properties systemProperties = UpdaterPaths.getSystemProperties();
			// The default is set only when the property is absent, so an existing value is kept.
			if (!systemProperties.containsKey("smartboot.additionalJars"))
				systemProperties.put("smartboot.additionalJars", "org.eclipse.swt.$G.$P.jar");

			Pair<?, List<File>> updateInfo = UpdaterPaths.readUpdateInfo(buildFile, buildDirectory, systemProperties);

			StringBuilder classPathBuilder = new StringBuilder();
			// In development mode the class path of the running process comes first
			if (Flags.devMode) {
				classPathBuilder.append(System.getProperty("java.class.path"));
			}
			// Names with at least three dot-separated parts whose second part is "jar" are cut to
			// the first two. For example, "foo.jar.123" is copied as "sy-foo.jar", while "foo.jar"
			// and "a.b.c" keep their full names after the prefix.
			for (File file : updateInfo.getSecond()) {
				List<String> parts = StringUtils.split(file.getName(), ".", false);
				String targetFileName = file.getName();
				if (parts.size() >= 3 && parts.get(1).equals("jar"))
					targetFileName = parts.get(0) + "." + parts.get(1);
				File targetFile = new File(updaterDirectory, "sy-" + targetFileName);
				FileUtils.copy(file, targetFile);
				// The separator is added only after an existing entry, so the list has no leading
				// separator and a dev-mode class path stays first.
				if (classPathBuilder.length() > 0)
					classPathBuilder.append(File.pathSeparatorChar);
				classPathBuilder.append(targetFile.getAbsolutePath());
			}
			String classPath = classPathBuilder.toString();

			File logFile = File.createTempFile("sy-log", ".txt", updaterDirectory);
			File outFile = File.createTempFile("sy-out", ".txt", updaterDirectory);
			File errFile = File.createTempFile("sy-err", ".txt", updaterDirectory);

			String launcherPath = Platform.usesWindowsLauncher() ? controlFile.getWindowsLauncherPath() : controlFile.getLauncherPath();
			// A relative launcher path gets a "/" between it and the directory. For example,
			// "bin/app" under "/opt/x" becomes "/opt/x/bin/app", while "/bin/app" is appended as
			// it is.
			File launcher = new File(installationDirectory.getAbsolutePath() + (launcherPath.startsWith("/") ? "" : "/") + launcherPath);

			boolean needsElevation = requiresElevation(installationDirectory);
			if (Platform.isWindows() && needsElevation)
				new File(updaterDirectory, "sy-check-elevation").createNewFile();
			String updaterCommandLine = buildUpdaterCommandLine(installationDirectory, build, handleFile, classPath, Log.getLogArguments(), workDirectory);

			// When elevation is needed, the launcher is not given here; it is passed to
			// launchElevated below instead.
			File updaterExecutable = platformUpdater.launch(
					updaterCommandLine,
					needsElevation ? null : launcher,
					installationDirectory,
					jreDirectory,
					updaterDirectory,
					failureFileUpdater,
					logFile
			);

			progress.setMessage(Messages.get("Waiting for updater-process to start up"));

			if (needsElevation) {
				platformUpdater.launchElevated(
						updaterExecutable,
						launcher,
						installationDirectory,
						updaterDirectory,
						failureFileLauncher,
						outFile,
						errFile,
						controlFile,
						buildDirectory
				);

				// No process handle is kept in the elevated case, so the code only waits five
				// seconds and does not check a result.
				Sleeper.sleep(5.0);
			} else {
				ProcessBuilder pb = new ProcessBuilder();
				pb.command(updaterExecutable.getAbsolutePath());
				pb.redirectOutput(outFile);
				pb.redirectError(errFile);
				pb.directory(updaterDirectory);
				final Process process = Updater.startProcess(pb);

				// This blocks until the launcher exits, and any nonzero exit code fails the
				// update.
				int result = process.waitFor();
				if (result != 0) {
					Log.getInstance().error("Launcher invocation of '" + updaterExecutable.getAbsolutePath() + "' failed with result=" + result);
					throw new UpdaterException("Launching updater directly failed.", "launching updater directly failed (" + result + ")", "The process could not be started.", null, false);
				}
			}

			// Reports anything the launched processes wrote into failure files during this run.
			processFailureFiles(updaterDirectory);
		} catch (UpdateCancelledException ex) {
			// Removing the failed marker keeps a cancelled run from being reported as a failure by
			// the next cleanup.
			new File(updaterDirectory, "sy-failed").delete();
			Log.getInstance().info(ex.getMessage(), ex);
			throw ex;
		} catch (UpdaterException ex) {
			Log.getInstance().info(ex.getMessage(), ex);
			throw ex;
		} catch (IOException | InterruptedException ex) {
			Log.getInstance().error(ex.getMessage(), ex);
			throw new UpdaterException("Launching updater failed.", "launcher preparations/execution failed", ex.getMessage(), ex, false);
		}
	}

	/**
	 * Creates the directory if needed and drops the "sy-failed" marker, which stays until
	 * markUpdaterDirectory removes it.
	 */
	private static void prepareUpdaterDirectory(File updaterDirectory) throws UpdaterException {
		try {
			FileUtils.mkdirs(updaterDirectory);
			new File(updaterDirectory, "sy-failed").createNewFile();
		} catch (IOException ex) {
			throw new UpdaterException("Could not create updater-directory", "creating updater-directory failed", ex.getMessage(), ex, false);
		}
	}

	private static boolean isJreInInstallation(File jre, File installationDirectory) {
		Log.getInstance().info("Checking whether JRE '" + jre + "' is contained in installation '" + installationDirectory + "'.");
		// The search starts at the parent, so the JRE directory itself equal to the installation
		// does not count. File.equals compares path names, so both paths must use the same form;
		// for example, "/opt/app/jre" with "/opt/app" returns true.
		File file = jre.getParentFile();
		while (file != null) {
			if (ObjectUtils.equals(file, installationDirectory))
				return true;
			file = file.getParentFile();
		}
		return false;
	}

	/**
	 * Only non-empty "sy-failure-*" files are sent to the error reporter, with an "UPDATER" header
	 * line added unless the text already begins with it; empty ones are just deleted. A file that
	 * cannot be read stays and is tried again on the next call.
	 */
	private static void processFailureFiles(@NotNull File updaterDirectory) {
		for (File file : FileUtils.listFiles(updaterDirectory)) {
			String fileName = file.getName();
			try {
				if (file.isFile() && fileName.startsWith("sy-failure-")) {
					Log.getInstance().info("Processing failure '" + file + "'.");
					if (file.length() > 0) {
						String content;
						try (FileInputStream in = new FileInputStream(file)) {
							content = new String(FileUtils.readAll(in), StandardCharsets.UTF_8);
						}
						ErrorReporter.setEnabled(false);
						ErrorReporter.getInstance().report((!content.startsWith("UPDATER") ? "UPDATER\n" : "") + content, -1);
					}
					FileUtils.delete(file);
				}
			} catch (IOException ex) {
				Log.getInstance().warn(ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Decides whether the updater needs elevated rights by trying to create a temp file next to
	 * the installation and, on non-Windows systems, giving it the installation's owner and group.
	 * Any IOException in that test means elevation is needed. An installation at the file system
	 * root throws instead, and performUpdate wraps that error.
	 */
	private static boolean requiresElevation(File installationDirectory) throws IOException {
		File parent = installationDirectory.getParentFile();
		if (parent == null)
			throw new IOException("Can't upgrade installation at file system root '" + installationDirectory + "'.");
		try {
			File tmp = File.createTempFile("norterex-updater", "tmp", parent);
			if (!tmp.exists())
				return true;
			try {
				if (!Platform.isWindows()) {
					PosixFileAttributes attributes = Files.readAttributes(installationDirectory.toPath(), PosixFileAttributes.class);
					PosixFileAttributeView fileAttributeView = Files.getFileAttributeView(tmp.toPath(), PosixFileAttributeView.class);
					fileAttributeView.setOwner(attributes.owner());
					fileAttributeView.setGroup(attributes.group());
				}
			} finally {
				// The probe file is removed whether or not the ownership change worked.
				FileUtils.deleteIfExists(tmp);
			}
			return false;
		} catch (IOException ex) {
			Log.getInstance().info("Elevation required: " + ex.getMessage());
			return true;
		}
	}

	/**
	 * Undoes a JRE staged by performUpdate. It deletes every control entry directly under "jre"
	 * from the temp directory, then removes directories that have become empty, and finally
	 * removes the control file and the directory if only the control file is left. Without a
	 * control file it only logs a warning.
	 */
	private static void cleanUpJreDirectory(File tmpJreDirectory) throws IOException {
		File controlFile = new File(tmpJreDirectory, "sy-control");
		if (!controlFile.isFile()) {
			controlFile = new File(tmpJreDirectory, "sg-control");
			if (!controlFile.isFile()) {
				Log.getInstance().warn(tmpJreDirectory + " contains no control-file.");
				return;
			}
		}

		ControlFile control;
		try (FileInputStream in = new FileInputStream(controlFile)) {
			control = ControlFile.read(in);
		}

		PathIdentifier jrePath = PathIdentifier.of("jre");

		for (ControlEntry controlEntry : control.getEntries()) {
			PathIdentifier path = controlEntry.getPath();
			PathIdentifier parentPath = path.getParent();
			// Only direct children of "jre" are mapped. For example, "jre/lib" becomes
			// "<tmp>/lib", while "lib/x" or "jre" itself is skipped.
			if (parentPath != null && parentPath.equals(jrePath)) {
				File file = new File(tmpJreDirectory, path.relativeTo(parentPath).asString());
				try {
					FileUtils.delete(file);
				} catch (IOException ex) {
					Log.getInstance().warn("Failed to delete " + file, ex);
				}
			}
		}

		List<File> files = FileUtils.listTree(tmpJreDirectory, Integer.MAX_VALUE);
		Collections.sort(files); // Will put directories before contained files
		Collections.reverse(files); // Will put directories behind contained files

		// After the reverse sort, child paths come before their parents, and delete only removes
		// directories that are already empty, so nested empty trees are removed from the bottom
		// up.
		for (File file : files) {
			if (file.isDirectory())
				file.delete();
		}

		// The tree is listed again so the final check sees what is actually left after the
		// deletions.
		files = FileUtils.listTree(tmpJreDirectory, Integer.MAX_VALUE);
		if (files.size() == 1 && files.get(0).equals(controlFile)) {
			controlFile.delete();
			tmpJreDirectory.delete(); // Should be empty now
		}
	}

	/**
	 * Deletes only "swt-*.dll" on Windows or "libswt-*.so" elsewhere, and then tries to remove the
	 * directory, which works only if nothing else is left in it.
	 */
	private static void deleteSwtLibraries(File file) throws IOException {
		for (File swtLibrary : FileUtils.listTree(file, Integer.MAX_VALUE)) {
			if ((Platform.isWindows() && swtLibrary.getName().startsWith("swt-") && swtLibrary.getName().endsWith(".dll")) ||
					(!Platform.isWindows() && swtLibrary.getName().startsWith("libswt-") && swtLibrary.getName().endsWith(".so"))) {
				FileUtils.delete(swtLibrary);
			}
		}
		file.delete();
	}

	/**
	 * Builds, in this order: -classpath "cp" -Dsmartboot.sourceDirectory="src", an optional -D<jvm
	 * property>="value", the log arguments, "install" build "handle" "work". For example, build 42
	 * appears as a bare number between the quoted installation path and the quoted handle path.
	 */
	private static String buildUpdaterCommandLine(@NotNull File installationDirectory, int build, @NotNull File handleFile, @NotNull String classPath, @NotNull String logArguments, @NotNull File workDirectory) {
		final StringBuilder params = new StringBuilder();
		params.append("-classpath");
		params.append(" ");
		params.append("\"");
		params.append(classPath);
		params.append("\"");
		params.append(" ");
		params.append("-D");
		params.append("smartboot.sourceDirectory");
		params.append("=");
		params.append("\"");
		params.append(UpdaterPaths.getSourceDirectory(ProductInfo.getId(), ProductInfo.getFlavor()));
		params.append("\"");
		String jvmPropertyName = JvmProperties.getJvmPropertyName();
		String jvmPropertyValue = Settings.getString(jvmPropertyName);
		// The JVM property is passed only when the setting has a value.
		if (jvmPropertyValue != null) {
			params.append(" ");
			params.append("-D");
			params.append(jvmPropertyName);
			params.append("=");
			params.append("\"");
			params.append(jvmPropertyValue);
			params.append("\"");
		}
		params.append(" ");
		params.append(logArguments);
		params.append(" ");
		params.append("\"");
		params.append(installationDirectory.getAbsolutePath());
		params.append("\"");
		params.append(" ");
		params.append(build);
		params.append(" ");
		params.append("\"");
		params.append(handleFile.getAbsolutePath());
		params.append("\"");
		params.append(" ");
		params.append("\"");
		params.append(workDirectory);
		params.append("\"");
		return params.toString();
	}

	/**
	 * Logs the command and optionally shows a notice before starting it; the notice uses only the
	 * first command element.
	 */
	private static Process startProcess(ProcessBuilder pb) throws IOException {
		FileUtils.logOutput(pb, Log.getInstance());

		showExecutionNotice(pb.command().get(0));

		return pb.start();
	}

	/**
	 * Read once when the class loads; it defaults to the dev-mode flag.
	 */
	private static final boolean showConfirmationBeforeExec = Settings.getBoolean("installation.showConfirmationBeforeExec", Flags.devMode);

	private static void showExecutionNotice(String application) {
		if (showConfirmationBeforeExec)
			new ExecutionNotice(application).show();
	}

}
