/*
 * Tests the update flow through dialogs with a real SWT display. Each run fakes an installation
 * and a downloaded build, opens the main window and answers every dialog with its default button.
 * It then checks the helper script written for the upgrade, the dialog titles shown in order, and
 * unpacking of the JRE.
 */
package norterex;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdaterTest {

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Titles of the answered dialogs, in the order they were clicked.
	 */
	final List<String> dialogs = new ArrayList<>();
	File installation;

	/**
	 * Offers the downloaded build to an installation at build 1 (without build.properties unless
	 * installed), and answers every dialog with its default button.
	 */
	UpdateSource update(int build, boolean installed) throws IOException {
		File settings = LauncherTest.init(folder);
		installation = folder.newFolder();
		if (installed)
			LauncherTest.write(installation, "build.properties", "build=1");
		System.setProperty("norterex.installation", installation.getPath());
		// Mirrors the architecture normalization in UpdaterPaths, so amd64 becomes x86_64 in the
		// SWT jar name.
		String swt = "lib/org.eclipse.swt.gtk.linux." + System.getProperty("os.arch").replace("amd64", "x86_64") + ".jar";
		// The control file maps the launcher and two jars to file names that are written into
		// updates/files next.
		LauncherTest.write(settings, "updates/9.0/" + build + ".control", "launcher=bin/norterex.sh\nlib/norterex.jar=a.jar.2\n" + swt + "=swt");
		LauncherTest.write(settings, "updates/files/a.jar.2", "a");
		LauncherTest.write(settings, "updates/files/swt", "s");
		Display display = Display.getDefault();
		Context context = new Context(display);
		AppWindows.open(context);
		// Scheduled before the update starts, so dialogs that appear during updateWithConfirmation
		// get clicked.
		answer(display);
		UpdateSource source = new UpdateSource();
		// The cancel callback fails the test, because no run here is meant to cancel.
		assertTrue(new Updater(context).updateWithConfirmation(source, () -> fail("cancelled"), AppWindows::getMainWindow));
		// Drains pending events so that work queued during the update finishes before the checks.
		while (display.readAndDispatch()) {
		}
		return source;
	}

	void answer(Display display) {
		// Every 100 ms, clicks the default button of each shell that has one, records its title
		// and then reschedules itself.
		display.timerExec(100, () -> {
			for (Shell shell : display.getShells()) {
				if (shell.getDefaultButton() != null) {
					dialogs.add(shell.getText());
					shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
				}
			}
			answer(display);
		});
	}

	@After
	public void dispose() {
		// Disposes the display so that the next test gets a new one from Display.getDefault.
		Display.getDefault().dispose();
	}

	@Test
	public void upgradeNowStartsTheHelper() throws IOException {
		UpdateSource source = update(2, true);
		String script = Files.readString(new File(Settings.getDirectory(), "work/updater/norterex-updater.sh").toPath());
		// The script must reference the sy-prefixed copies of both jars, and pass the installation
		// path and build 2 to the helper class.
		assertTrue(script, script.contains("sy-a.jar:") && script.contains("sy-swt\""));
		assertTrue(script, script.contains(" unnamed.NorteRexUpdater \"" + installation.getAbsolutePath() + "\" 2 "));
		assertEquals(List.of("Upgrade NorteRex"), dialogs);
		assertNull("an error resets the source", source.getUpdateInfo());
	}

	@Test
	public void failedUpdatesShowADialogAndResetTheSource() throws IOException {
		// Build 1 matches the installed build and shows an information dialog. Build 2 without
		// build.properties shows an error. Both times the source still offers its update
		// afterwards.
		assertNotNull(update(1, true).getUpdateInfo());
		assertNotNull(update(2, false).getUpdateInfo());
		assertEquals(List.of("Upgrade NorteRex", "NorteRex Information", "Upgrade NorteRex", "NorteRex Error"), dialogs);
	}

	@Test
	public void populateUnpacksTheJre() throws IOException, ExtractionException {
		File zip = folder.newFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// A single empty entry is enough to check that nested folders are created and that the
			// file is written.
			out.putNextEntry(new ZipEntry("bin/java"));
		}
		File directory = folder.newFolder();
		WindowsPlatformUpdater updater = new WindowsPlatformUpdater(null);
		updater.populate(zip, directory, null);
		assertTrue(new File(directory, "bin/java").isFile());
		// A new empty file is not a zip, so unpacking must fail.
		assertThrows(ExtractionException.class, () -> updater.populate(folder.newFile(), directory, null));
	}
}
