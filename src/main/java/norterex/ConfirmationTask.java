/*
 * Subclasses build the dialog; show creates a fresh Task on each call and returns whether its
 * default button was pressed.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

abstract class ConfirmationTask {

	@NotNull
	protected abstract Task createTask();

	boolean show() {
		return createTask().show();
	}
}
