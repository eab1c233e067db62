/*
 * Keeps the program's one main window in a static field so that other code, such as the updater's
 * owner callback, can reach it after open has created it.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

final class AppWindows {

	/**
	 * Null until open runs; each call to open replaces it with a new shell.
	 */
	static Shell mainWindow;

	static Shell getMainWindow() {
		return mainWindow;
	}

	@NotNull
	static Shell open(Context context) {
		mainWindow = new Shell(context.display);
		mainWindow.setText(ProductInfo.getName());
		mainWindow.setLayout(new FillLayout());
		new Label(mainWindow, SWT.CENTER).setText(ProductInfo.getName() + " build " + Log.getBuild());
		mainWindow.setSize(480, 240);
		mainWindow.open();
		return mainWindow;
	}
}
