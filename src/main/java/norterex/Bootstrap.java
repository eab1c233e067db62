/*
 * Builds the update helper's context on SWT's default display, which is created on first use.
 */
package norterex;

import org.eclipse.swt.widgets.Display;
import org.jetbrains.annotations.NotNull;

public final class Bootstrap {

	@NotNull
	public static UpdateContext getContext() {
		return new UpdateContext(Display.getDefault());
	}
}
