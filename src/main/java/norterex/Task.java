/*
 * show builds the dialog afresh on each call and runs its own event loop until the shell is
 * disposed, so the caller blocks while other events still flow. The default button sets confirmed
 * and closes the shell, while Cancel and the close box only close it, so show returns false for
 * them. confirmed is never reset, so a second show on the same Task returns true if the first was
 * confirmed.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.Nullable;

/**
 * A modal dialog with a message, its details, a default button and an optional Cancel button.
 */
class Task {

	final String title;
	final String message;
	final String details;
	@Nullable
	final String button;
	final boolean applicationModal;
	@Nullable
	final String cancelButton;
	@Nullable
	final Shell parent;
	boolean confirmed;

	Task(String title, String message, String details, @Nullable String button, boolean applicationModal, @Nullable String cancelButton, @Nullable Shell parent) {
		this.title = title;
		this.message = message;
		this.details = details;
		this.button = button;
		this.applicationModal = applicationModal;
		this.cancelButton = cancelButton;
		this.parent = parent;
	}

	boolean show() {
		Shell shell = createShell(parent, applicationModal);
		Display display = shell.getDisplay();
		shell.setText(title);
		shell.setLayout(new GridLayout());
		new Label(shell, SWT.NONE).setText(message);
		new Label(shell, SWT.WRAP).setText(details);
		Composite buttons = new Composite(shell, SWT.NONE);
		buttons.setLayout(new RowLayout());
		Button defaultButton = new Button(buttons, SWT.PUSH);
		defaultButton.setText(button != null ? button : "OK");
		defaultButton.addListener(SWT.Selection, e -> {
			confirmed = true;
			shell.close();
		});
		if (cancelButton != null) {
			Button cancel = new Button(buttons, SWT.PUSH);
			cancel.setText(cancelButton);
			cancel.addListener(SWT.Selection, e -> shell.close());
		}
		// Pressing Enter triggers the default button.
		shell.setDefaultButton(defaultButton);
		// pack sizes the shell to fit its labels and buttons.
		shell.pack();
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		return confirmed;
	}

	static Shell createShell(@Nullable Shell parent, boolean applicationModal) {
		// Application modal blocks every window of the application; primary modal blocks only the
		// parent.
		int style = SWT.DIALOG_TRIM | (applicationModal ? SWT.APPLICATION_MODAL : SWT.PRIMARY_MODAL);
		// A disposed parent cannot own a new shell, so the dialog then opens as a top-level shell
		// on the default display.
		return parent != null && !parent.isDisposed() ? new Shell(parent, style) : new Shell(Display.getDefault(), style);
	}
}
