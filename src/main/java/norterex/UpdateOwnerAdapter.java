package norterex;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Shell;

/**
 * Activates the owner's shell again when the progress dialog closes.
 */
final class UpdateOwnerAdapter implements DisposeListener {

	final UpdateOwner owner;

	UpdateOwnerAdapter(UpdateOwner owner) {
		this.owner = owner;
	}

	@Override
	public void widgetDisposed(DisposeEvent e) {
		Shell shell = owner.getShell();
		// The shell is fetched at dispose time and may already be disposed by then.
		if (shell != null && !shell.isDisposed())
			shell.setActive();
	}
}
