/*
 * Handles uncaught exceptions by logging them and, while reporting is enabled, writing a text
 * report into the reports folder of the settings directory. write formats a throwable as its
 * message, the short message and details of an UpdaterException, an optional description and the
 * stack trace. report(Throwable) collects this in memory, and report(String, int) stores it in a
 * new, uniquely named file with a build line on top. Failures while writing are logged as warnings
 * and never rethrown.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.jetbrains.annotations.Nullable;

/**
 * Writes failure reports into {@code <settings>/reports}; the vendor's report server is not part of
 * this program.
 */
final class ErrorReporter implements Thread.UncaughtExceptionHandler {

	/**
	 * One shared handler, which Launcher installs as the default for all threads.
	 */
	static final ErrorReporter instance = new ErrorReporter();
	/**
	 * Decides only whether uncaughtException writes a report; the error is logged either way.
	 */
	static boolean enabled = true;

	static ErrorReporter getInstance() {
		return instance;
	}

	static void setEnabled(boolean enabled) {
		ErrorReporter.enabled = enabled;
	}

	static void write(Throwable ex, Writer writer, @Nullable String description, Log log) throws IOException {
		log.info("Writing report of " + ex);
		writer.write(ex.getMessage() + "\n");
		if (ex instanceof UpdaterException) {
			UpdaterException updaterException = (UpdaterException)ex;
			writer.write("(" + updaterException.shortMessage + ") " + updaterException.getDetails() + "\n");
		}
		if (description != null)
			writer.write(description + "\n");
		ex.printStackTrace(new PrintWriter(writer, true));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.getInstance().error("Uncaught exception in " + thread.getName(), ex);
		if (enabled)
			report(ex);
	}

	void report(Throwable ex) {
		StringWriter writer = new StringWriter();
		try {
			write(ex, writer, null, Log.getInstance());
		} catch (IOException ioException) {
			Log.getInstance().warn(ioException.getMessage(), ioException);
		}
		// -1 means no build was given, so the stored report uses the installation's build instead.
		report(writer.toString(), -1);
	}

	void report(String report, int build) {
		try {
			File directory = new File(Settings.getDirectory(), "reports");
			FileUtils.mkdirs(directory);
			// createTempFile inserts a unique part between prefix and suffix, so reports never
			// overwrite each other.
			File file = File.createTempFile("report-", ".txt", directory);
			// A build of 0 or more is written as given; otherwise Log.getBuild is used, which
			// yields null when the installation info cannot be read. Example: report(text, -1) on
			// an installation at build 123 writes build=123.
			Files.writeString(file.toPath(), "build=" + (build >= 0 ? (Integer)build : Log.getBuild()) + "\n" + report, StandardCharsets.UTF_8);
			Log.getInstance().info("Report written to " + file);
		} catch (IOException ex) {
			Log.getInstance().warn(ex.getMessage(), ex);
		}
	}
}
