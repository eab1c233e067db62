/*
 * show builds the dialog on the owner's shell, or else on the main window, and adds a Cancel
 * button when asked. It runs the task and disposes the shell in a finally block, so the dispose
 * listener fires whether the task finishes or throws. Cancellation is checked only inside
 * setMessage, so a task that sends no messages cannot be cancelled.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.Nullable;

/**
 * A modal progress dialog that runs its task on the UI thread; its messages let pending events
 * through, and once Cancel was pressed the next message cancels the task.
 */
final class ProgressDialogs implements ProgressTracker, Executive {

	final Shell shell;
	final Label label;
	/**
	 * Set by the Cancel listener while setMessage dispatches events, and read right after; both
	 * happen on the UI thread.
	 */
	boolean cancelled;

	ProgressDialogs(Shell shell) {
		this.shell = shell;
		shell.setText(ProductInfo.getName());
		shell.setLayout(new GridLayout());
		label = new Label(shell, SWT.NONE);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	static void show(UpdateRunnable runnable, Context context, @Nullable Shell mainWindow, boolean applicationModal, boolean cancelable, DisposeListener disposeListener, UpdateOwner owner) {
		ProgressDialogs dialog = new ProgressDialogs(Task.createShell(owner.getShell() != null ? owner.getShell() : mainWindow, applicationModal));
		if (cancelable) {
			Button cancel = new Button(dialog.shell, SWT.PUSH);
			cancel.setText("Cancel");
			cancel.addListener(SWT.Selection, e -> dialog.cancelled = true);
		}
		dialog.shell.addDisposeListener(disposeListener);
		dialog.shell.setSize(420, 120);
		dialog.shell.open();
		try {
			runnable.execute(dialog, dialog);
		} finally {
			dialog.shell.dispose();
		}
	}

	@Override
	public void setMessage(String message) throws UpdateCancelledException {
		label.setText(message);
		Display display = shell.getDisplay();
		// Dispatches every pending event, including Cancel clicks, without sleeping, then returns
		// to the task.
		while (display.readAndDispatch()) {
		}
		// The flag is never cleared, so every later setMessage throws as well.
		if (cancelled)
			throw new UpdateCancelledException();
	}
}
