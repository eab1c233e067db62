/*
 * Opens the log file anew for each message, and the synchronized write keeps lines from concurrent
 * threads apart. The property is read on every call, so changing norterex.log redirects later
 * messages. If the file cannot be opened, the line goes to standard error without the stack trace.
 */
package norterex;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.Nullable;

/**
 * Appends "LEVEL message" lines to the file named by the system property norterex.log, else to
 * standard error.
 */
final class Log {

	static final Log instance = new Log();

	static Log getInstance() {
		return instance;
	}

	static String getLogArguments() {
		// sy-log.txt is a relative name, so the file lands in the working directory of the process
		// that receives this argument.
		return "-Dnorterex.log=sy-log.txt";
	}

	@Nullable
	static Integer getBuild() {
		try {
			// Unreadable installation info yields null, which shows as null in the messages that
			// concatenate it.
			return UpdaterPaths.readInstallationInfo(UpdaterPaths.getInstallationDirectory()).getBuild();
		} catch (IOException ex) {
			return null;
		}
	}

	void info(String message) {
		write("INFO", message, null);
	}

	void info(String message, Throwable ex) {
		write("INFO", message, ex);
	}

	void warn(String message) {
		write("WARN", message, null);
	}

	void warn(String message, Throwable ex) {
		write("WARN", message, ex);
	}

	void error(String message) {
		write("ERROR", message, null);
	}

	void error(String message, Throwable ex) {
		write("ERROR", message, ex);
	}

	synchronized void write(String level, String message, @Nullable Throwable ex) {
		String file = System.getProperty("norterex.log");
		// try-with-resources accepts a null resource and skips closing it, so System.err is never
		// closed here.
		try (PrintStream log = file != null ? new PrintStream(new FileOutputStream(file, true), true, StandardCharsets.UTF_8) : null) {
			PrintStream out = log != null ? log : System.err;
			out.println(level + " " + message);
			if (ex != null)
				ex.printStackTrace(out);
		} catch (IOException ioException) {
			System.err.println(level + " " + message);
		}
	}
}
