/*
 * Tests of the launcher's startup handling of leftovers from a previous update, and of updater
 * directory clean-up. It also provides the settings and file-writing helpers that the other
 * updater tests reuse.
 */
package norterex;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.swt.widgets.Display;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LauncherTest {

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Points norterex.settings at a fresh temporary folder before initializing Settings, so each
	 * test gets its own settings directory.
	 */
	public static File init(TemporaryFolder folder) throws IOException {
		File settings = folder.newFolder();
		System.setProperty("norterex.settings", settings.getPath());
		Settings.init("norterex");
		ProductInfo.register("NorteRex", "NorteRex", "", "", "vendor", "vendor");
		return settings;
	}

	public static File write(File directory, String path, String text) throws IOException {
		File file = new File(directory, path);
		// Creates missing parent folders so that nested paths such as "sy-jre1/sy-control" can be
		// written directly.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return file;
	}

	@Test
	public void startHandlesWhatTheLastUpdateLeft() throws IOException {
		File settings = init(folder);
		File updater = new File(settings, "work/updater");
		write(updater, "sy-jre1/sy-control", "jre/bin=bin");
		new File(updater, "sy-jre1/bin").mkdir();
		write(updater, "sy-success", "");
		write(updater, "sy-failed", "");
		write(updater, "sy-log.txt", "log");
		write(updater, "sy-failure-1", "broken");
		// Closes the main window after 500 ms so that run returns and the assertions can proceed.
		Display.getDefault().timerExec(500, () -> AppWindows.getMainWindow().close());
		new Launcher(new String[0]).run();
		assertTrue(new File(settings, "sy-log.txt").isFile());
		assertEquals(1, new File(settings, "reports").list().length);
		// Expects the log to appear in the settings directory, one failure report to be written
		// and the updater directory to be removed.
		assertFalse(updater.exists());
	}

	@Test
	public void cleanUpRules() throws IOException {
		File settings = init(folder);
		File updater = new File(settings, "updater");
		File temporary = write(settings, "old.tmp", "");
		write(updater, "sy-success", "");
		write(updater, "sg-marker", "");
		// TRUE is expected when a success marker is present, and the stray .tmp file in settings
		// must be deleted. A second call on the same directory returns null.
		assertEquals(Boolean.TRUE, Updater.cleanUpUpdaterDirectory(settings, updater));
		assertFalse(temporary.exists());
		assertNull(Updater.cleanUpUpdaterDirectory(settings, updater));
	}
}
