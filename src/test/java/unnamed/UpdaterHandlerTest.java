/*
 * Runs the update helper directly on a fake installation at build 1 with build 2 downloaded. One
 * test checks that the helper replaces the installed files, leaves a success marker and removes
 * the downloads. The other checks that a missing download file produces a single failure report
 * and no success marker.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import norterex.Bootstrap;
import norterex.LauncherTest;

public class UpdaterHandlerTest {

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	File settings;

	/**
	 * Runs the helper on an installation at build 1 with build 2 downloaded.
	 */
	File update(boolean complete) throws IOException {
		settings = LauncherTest.init(folder);
		File installation = folder.newFolder();
		LauncherTest.write(installation, "build.properties", "build=1");
		// The control file lists build.properties and the jar, so the helper must install both.
		LauncherTest.write(settings, "updates/9.0/2.control", "launcher=bin/norterex.sh\nbuild.properties=build\nlib/norterex.jar=jar");
		LauncherTest.write(settings, "updates/files/build", "build=2");
		// Without complete, the jar named in the control file is absent from updates/files.
		if (complete)
			LauncherTest.write(settings, "updates/files/jar", "new");
		new File(settings, "work/updater").mkdirs();
		// Points the helper at the updates folder inside the settings directory.
		System.setProperty("smartboot.sourceDirectory", new File(settings, "updates").getPath());
		// Arguments are the installation path, the target build, a handle file and the work
		// directory.
		new UpdaterHandler(Bootstrap.getContext()).run(new String[] {installation.getPath(), "2", new File(settings, "sy-handle").getPath(), new File(settings, "work").getPath()});
		return installation;
	}

	@Test
	public void helperInstallsTheBuild() throws IOException {
		File installation = update(true);
		assertEquals("build=2", Files.readString(new File(installation, "build.properties").toPath()));
		assertEquals("new", Files.readString(new File(installation, "lib/norterex.jar").toPath()));
		assertTrue(new File(settings, "work/updater/sy-success").isFile());
		// After a successful install, the downloaded updates folder is expected to be deleted.
		assertFalse(new File(settings, "updates").exists());
	}

	@Test
	public void missingFileLeavesAFailureReport() throws IOException {
		update(false);
		File[] failures = new File(settings, "work/updater").listFiles((directory, name) -> name.startsWith("sy-failure-"));
		assertEquals(1, failures.length);
		// The failure report starts with "UPDATER: build=".
		assertTrue(Files.readString(failures[0].toPath()).startsWith("UPDATER: build="));
		assertFalse(new File(settings, "work/updater/sy-success").exists());
	}
}
