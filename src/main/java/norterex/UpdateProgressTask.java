package norterex;

class UpdateProgressTask implements Runnable {

	final UpdateProgressListener listener;
	final int percent;
	final String message;

	UpdateProgressTask(UpdateProgressListener listener, int percent, String message) {
		this.listener = listener;
		this.percent = percent;
		this.message = message;
	}

	@Override
	public void run() {
		// Opens the progress dialog that runs UpdateExecutor, which in turn calls Updater.update.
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
