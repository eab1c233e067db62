/*
 * Shows an Information or Error notice titled with the product name. The notice is parented on the
 * owner's shell when it has one, and otherwise on the given main window, which may be null.
 */
package norterex;

import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.Nullable;

final class ErrorDialogs {

	static void showInfo(@Nullable Shell mainWindow, String message, String details, boolean applicationModal, UpdateOwner owner) {
		show("Information", mainWindow, message, details, applicationModal, owner);
	}

	static void showError(@Nullable Shell mainWindow, String message, String details, boolean applicationModal, UpdateOwner owner) {
		show("Error", mainWindow, message, details, applicationModal, owner);
	}

	private static void show(String title, @Nullable Shell mainWindow, String message, String details, boolean applicationModal, UpdateOwner owner) {
		Shell parent = owner.getShell() != null ? owner.getShell() : mainWindow;
		// With a null button the notice shows OK, and since NoticeDialog has no cancel button, OK
		// is its only button.
		NoticeDialog.create(ProductInfo.getName() + " " + title, message, details, null, applicationModal, parent).show();
	}
}
