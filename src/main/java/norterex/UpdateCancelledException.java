/*
 * Thrown by ProgressDialogs.setMessage once Cancel has been pressed, with a fixed message.
 */
package norterex;

final class UpdateCancelledException extends UpdaterException {

	UpdateCancelledException() {
		super("The update was cancelled.", "cancelled", "", null, true);
	}
}
