/*
 * Runs the update helper process. run parses the arguments, shows a small SWT window and pumps its
 * events until the handle file disappears, then installs the build and restarts the program.
 * install picks the build's control file and copies each listed file from the source directory's
 * files folder to its path under the installation directory. On POSIX file systems it then gives
 * each copy the owner and group of the installation directory. Subclasses supply the target
 * directory, the cleanup, the icon and the restart; cleanup runs only after a successful install,
 * while restart runs after success and after an IOException alike.
 */
package norterex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

/**
 * The update helper: waits until the program has exited, then copies the build's files into the
 * installation and restarts it.
 */
public abstract class AbstractUpdater {

	@NotNull
	final UpdateContext context;

	protected AbstractUpdater(UpdateContext context) {
		this.context = context;
	}

	protected abstract File getInstallDir(JvmProperties properties);

	protected abstract void cleanup(JvmProperties properties);

	protected abstract void restart();

	@NotNull
	public abstract Image getIcon();

	public void run(String[] args) {
		JvmProperties properties = new JvmProperties(args);
		Display display = context.display;
		Shell shell = new Shell(display);
		shell.setText(Updater.installationUpdateTitle);
		shell.setImage(getIcon());
		shell.setLayout(new FillLayout());
		Label label = new Label(shell, SWT.CENTER);
		label.setText("Waiting for " + ProductInfo.getName() + " to exit ...");
		shell.setSize(480, 120);
		shell.open();
		// The program deletes the handle file when its main window closes.
		while (properties.handleFile.exists()) {
			// Drains every pending event so the window stays responsive, then pauses 0.2 seconds
			// before checking the handle file again.
			while (display.readAndDispatch()) {
			}
			Sleeper.sleep(0.2);
		}

		label.setText("Installing build " + properties.build + " ...");
		File updaterDirectory = Updater.getUpdaterDirectory(properties.workDirectory);
		try {
			// markUpdaterDirectory and cleanup are reached only when install threw nothing; an
			// IOException skips both and writes a failure file into the updater directory instead.
			install(properties, getInstallDir(properties));
			Updater.markUpdaterDirectory(updaterDirectory);
			cleanup(properties);
		} catch (IOException ex) {
			Log.getInstance().error(ex.getMessage(), ex);
			Updater.writeFailureFile(ProductInfo.getName(), updaterDirectory, ex);
		}
		display.dispose();
		restart();
	}

	private static void install(JvmProperties properties, File installationDirectory) throws IOException {
		// Starts from the build file in the source directory itself; a matching build file in any
		// subdirectory replaces it, and with several matches the last one in listing order wins.
		File buildFile = UpdaterPaths.getBuildFile(properties.sourceDirectory, properties.build);
		for (File versionDirectory : FileUtils.listFiles(properties.sourceDirectory)) {
			File file = UpdaterPaths.getBuildFile(versionDirectory, properties.build);
			if (file.isFile())
				buildFile = file;
		}
		Log.getInstance().info("Installing " + buildFile + " into " + installationDirectory);
		ControlFile controlFile;
		try (FileInputStream in = new FileInputStream(buildFile)) {
			controlFile = ControlFile.read(in);
		}
		File filesDirectory = new File(properties.sourceDirectory, "files");
		List<File> copies = new ArrayList<>();
		// Each entry maps an installation path such as lib/app.jar to a file name in the files
		// directory; FileUtils.copy creates missing parent directories and replaces existing
		// targets.
		for (ControlEntry entry : controlFile.getEntries()) {
			File copy = new File(installationDirectory, entry.getPath().asString());
			FileUtils.copy(new File(filesDirectory, entry.getFileName()), copy);
			copies.add(copy);
		}
		if (Platform.isPosix()) {
			// The owner and group are read once from the installation directory and applied only
			// to the files copied in this run, not to directories the copy created.
			PosixFileAttributes attributes = Files.readAttributes(installationDirectory.toPath(), PosixFileAttributes.class);
			for (File copy : copies) {
				Updater.changeOwnership(copy, attributes.owner(), attributes.group());
			}
		}
	}
}
