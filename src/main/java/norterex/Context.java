/*
 * Carries the SWT display that the program's windows and dialogs share; UpdateContext extends it
 * for the helper process.
 */
package norterex;

import org.eclipse.swt.widgets.Display;
import org.jetbrains.annotations.NotNull;

public class Context {

	@NotNull
	final Display display;

	Context(Display display) {
		this.display = display;
	}
}
