/*
 * Asks whether to install a downloaded update, showing the pair's first value as the version and
 * its second as the build. Updater.updateWithConfirmation starts the update only when show()
 * returns true.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

class UpgradeDialog extends ConfirmationTask {

	final Pair<String, ?> update;
	final UpdateOwner owner;
	final Updater updater;

	UpgradeDialog(Updater updater, Pair<String, ?> update, UpdateOwner owner) {
		this.updater = updater;
		this.update = update;
		this.owner = owner;
	}

	@NotNull
	@Override
	protected Task createTask() {
		// The owner is passed straight to the dialog, which decides the result of show().
		return new ConfirmationDialog(
				"Upgrade " + ProductInfo.getName(),
				"Do you want to upgrade " + ProductInfo.getName() + " now?",
				"The new version " + update.getFirst() + " (build " + update.getSecond() + ") has been downloaded which needs to be installed.",
				"Upgrade Now",
				false,
				null,
				owner);
	}

}
