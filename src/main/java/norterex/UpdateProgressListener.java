/*
 * Receives the report that an update can be installed and queues an UpdateProgressTask to run
 * later on the UI thread. It holds the updater, callback, owner and source that the task and
 * executor read later; the title argument is ignored.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

import com.syntevo.shared.gui.UiThread;

class UpdateProgressListener implements ProgressReporter {

	final Runnable onFinished;
	final UpdateOwner parentWindow;
	final UpdateSource updateSource;
	final Updater updater;

	UpdateProgressListener(Updater updater, Runnable onFinished, UpdateOwner parentWindow, UpdateSource updateSource) {
		this.updater = updater;
		this.onFinished = onFinished;
		this.parentWindow = parentWindow;
		this.updateSource = updateSource;
	}

	@Override
	public void report(@NotNull String title, @NotNull String version, int build) {
		UiThread.runAsync(new UpdateProgressTask(this, build, version));
	}

}
