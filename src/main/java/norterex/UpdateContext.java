package norterex;

import org.eclipse.swt.widgets.Display;

/**
 * The context of the update helper process.
 */
public final class UpdateContext extends Context {

	UpdateContext(Display display) {
		super(display);
	}
}
