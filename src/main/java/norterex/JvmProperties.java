package norterex;

import java.io.File;

/**
 * The update helper's arguments: installation directory, build, handle file and work directory.
 */
public final class JvmProperties {

	final File installationDirectory;
	final int build;
	final File handleFile;
	final File workDirectory;
	final File sourceDirectory;

	/**
	 * Needs at least four arguments, and args[1] must be a decimal integer or
	 * NumberFormatException is thrown. The smartboot.sourceDirectory property must be set, since
	 * new File(null) throws NullPointerException.
	 */
	JvmProperties(String[] args) {
		installationDirectory = new File(args[0]);
		build = Integer.parseInt(args[1]);
		handleFile = new File(args[2]);
		workDirectory = new File(args[3]);
		sourceDirectory = new File(System.getProperty("smartboot.sourceDirectory"));
	}

	/**
	 * The system property that Settings.init reads when its name is "norterex".
	 */
	static String getJvmPropertyName() {
		return "norterex.settings";
	}
}
