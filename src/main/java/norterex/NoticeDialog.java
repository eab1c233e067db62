/*
 * A Task with no cancel button, so it can only inform. create is a factory that passes each
 * argument through unchanged. A null button label makes Task show OK, and a null or disposed
 * parent makes the dialog open on the default display.
 */
package norterex;

import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class NoticeDialog extends Task {

	NoticeDialog(String title, String message, String details, @Nullable String button, boolean applicationModal, @Nullable Shell parent) {
		super(title, message, details, button, applicationModal, null, parent);
	}

	@NotNull
	static NoticeDialog create(String title, String message, String details, @Nullable String button, boolean applicationModal, @Nullable Shell parent) {
		return new NoticeDialog(title, message, details, button, applicationModal, parent);
	}
}
