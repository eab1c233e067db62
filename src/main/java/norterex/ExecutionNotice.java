/*
 * Confirmation task whose dialog, opened over the active shell, names the command about to be
 * executed; Updater shows it just before starting a process.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

import com.syntevo.shared.gui.UiThread;

final class ExecutionNotice extends ConfirmationTask {

	final String command;

	ExecutionNotice(String command) {
		this.command = command;
	}

	@NotNull
	@Override
	protected Task createTask() {
		return NoticeDialog.create(
				"Updater",
				"Going to execute '" + command + "'.",
				"See log full details.",
				null,
				false,
				UiThread.getDefault().getActiveShell());
	}

}
