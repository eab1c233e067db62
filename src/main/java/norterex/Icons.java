package norterex;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.jetbrains.annotations.NotNull;

public final class Icons {

	/**
	 * A blank image: the program's art is not part of it.
	 */
	@NotNull
	public static Image getIcon() {
		// Each call makes a new image, which holds a native resource until disposed.
		return new Image(Display.getDefault(), 16, 16);
	}
}
