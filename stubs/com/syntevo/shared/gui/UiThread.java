// Stand-in for the maker's UI library (not served anywhere): only the members NorteRex calls, on plain SWT.
package com.syntevo.shared.gui;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class UiThread {

	static final UiThread instance = new UiThread();

	public static UiThread getDefault() {
		return instance;
	}

	public static void checkThread() {
		if (Display.getCurrent() == null)
			throw new IllegalStateException("Not on the SWT display thread.");
	}

	public static void runAsync(Runnable runnable) {
		Display.getDefault().asyncExec(runnable);
	}

	public Shell getActiveShell() {
		return Display.getDefault().getActiveShell();
	}
}
