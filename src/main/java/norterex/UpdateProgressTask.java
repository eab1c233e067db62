/*
 * Runs on the UI thread and opens a progress dialog that executes an UpdateExecutor for this build
 * and version, using the listener's updater context and owner window.
 */
package norterex;

class UpdateProgressTask implements Runnable {

	final UpdateProgressListener listener;
	final int build;
	final String version;

	UpdateProgressTask(UpdateProgressListener listener, int build, String version) {
		this.listener = listener;
		this.build = build;
		this.version = version;
	}

	@Override
	public void run() {
		ProgressDialogs.show(
				new UpdateExecutor(this),
				listener.updater.context,
				AppWindows.getMainWindow(),
				false,
				true,
				new UpdateOwnerAdapter(listener.parentWindow),
				listener.parentWindow);
	}

}
