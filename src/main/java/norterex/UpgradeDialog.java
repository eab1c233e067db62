package norterex;

import org.jetbrains.annotations.NotNull;

class UpgradeDialog extends ConfirmationTask {

	/**
	 * First is the version text and second is the build shown in the message.
	 */
	final Pair<String, ?> update;
	final UpdateOwner confirmation;
	final Updater updater;

	UpgradeDialog(Updater updater, Pair<String, ?> update, UpdateOwner confirmation) {
		this.updater = updater;
		this.update = update;
		this.confirmation = confirmation;
	}

	@NotNull
	@Override
	protected Task createTask() {
		ConfirmationDialog dialog;
		// The confirmation owner is passed straight to the dialog, which decides the result of
		// show().
		dialog = new ConfirmationDialog(
				"Upgrade " + ProductInfo.getName(),
				"Do you want to upgrade " + ProductInfo.getName() + " now?",
				"The new version " + update.getFirst() + " (build " + update.getSecond() + ") has been downloaded which needs to be installed.",
				"Upgrade Now",
				false,
				null,
				confirmation);

		return dialog;
	}

}
