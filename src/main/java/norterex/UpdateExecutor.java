/*
 * Runs the update inside the progress dialog by calling Updater.update with the task's build and
 * version for the installation directory. Cancellation only runs the onFinished callback. Other
 * updater errors are logged and shown as an info dialog when silent or an error dialog otherwise,
 * and then the update source is reset. It returns null on every path.
 */
package norterex;

import java.io.File;

import org.jetbrains.annotations.NotNull;

class UpdateExecutor implements UpdateRunnable {

	final UpdateProgressTask task;

	UpdateExecutor(UpdateProgressTask task) {
		this.task = task;
	}

	@Override
	public TaskResult execute(@NotNull ProgressTracker progress, @NotNull Executive executive) {
		File installationDirectory = UpdaterPaths.getInstallationDirectory();
		try {
			task.listener.updater.update(installationDirectory, task.build, task.version, progress);
		} catch (UpdateCancelledException ex) {
			task.listener.onFinished.run();
		} catch (UpdaterException ex) {
			if (ex.isSilent()) {
				Log.getInstance().info(ex.getMessage());
				ErrorDialogs.showInfo(AppWindows.getMainWindow(), ex.getMessage(), ex.getDetails(), true, task.listener.parentWindow);
			} else {
				Log.getInstance().error(ex.getMessage(), ex);
				ErrorDialogs.showError(AppWindows.getMainWindow(), ex.getMessage(), ex.getDetails(), true, task.listener.parentWindow);
			}
			task.listener.updateSource.reset();
		}
		return null;
	}

}
