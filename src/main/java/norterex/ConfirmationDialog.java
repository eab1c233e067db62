/*
 * A Task dialog that always has a cancel button, labelled Cancel unless the caller names one, and
 * is parented on the owner's shell.
 */
package norterex;

import org.jetbrains.annotations.Nullable;

final class ConfirmationDialog extends Task {

	ConfirmationDialog(String title, String message, String details, String button, boolean applicationModal, @Nullable String cancelButton, UpdateOwner owner) {
		super(title, message, details, button, applicationModal, cancelButton != null ? cancelButton : "Cancel", owner.getShell());
	}
}
