/*
 * Supplies the shell that update dialogs belong to; the shell may be null.
 */
package norterex;

import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.Nullable;

interface UpdateOwner {

	@Nullable
	Shell getShell();
}
