/*
 * Logs the start, opens the main window and installs ErrorReporter for uncaught exceptions. It
 * then reports how the last update ended and offers any pending update before entering the SWT
 * event loop. When the main window closes, it deletes the handle files in the updater directory,
 * which lets a waiting update helper start installing, and then disposes the display.
 */
package norterex;

import java.io.File;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens the main window, handles what the last update left and offers a downloaded one.
 */
public final class Launcher {

	final String[] args;

	public Launcher(String[] args) {
		this.args = args;
	}

	public void run() {
		Log.getInstance().info("Starting " + ProductInfo.getName() + " build " + Log.getBuild() + " with " + args.length + " arguments");
		Context context = new Context(Display.getDefault());
		Shell mainWindow = AppWindows.open(context);
		Thread.setDefaultUncaughtExceptionHandler(ErrorReporter.getInstance());

		File updaterDirectory = Updater.getUpdaterDirectory(UpdaterPaths.getWorkDirectory(ProductInfo.getId(), ProductInfo.getFlavor()));
		// A null result is not logged; otherwise true is logged as success and false as failure.
		Boolean updated = Updater.cleanUpUpdaterDirectory(Settings.getDirectory(), updaterDirectory);
		if (updated != null)
			Log.getInstance().info("The last update " + (updated ? "succeeded." : "failed."));

		// The main window is passed as a method reference, so the updater reads the current window
		// only when it needs a parent.
		new Updater(context).updateWithConfirmation(new UpdateSource(), () -> Log.getInstance().info("The update was cancelled."), AppWindows::getMainWindow);

		// Sleeps when no event is pending instead of spinning.
		while (!mainWindow.isDisposed()) {
			if (!context.display.readAndDispatch())
				context.display.sleep();
		}
		// The update helper waits until these handles are gone.
		for (File file : FileUtils.listFiles(updaterDirectory)) {
			// Matches by name prefix, so every file whose name starts with sy-handle is removed;
			// the result of delete is not checked.
			if (file.getName().startsWith("sy-handle"))
				file.delete();
		}
		context.display.dispose();
	}
}
