package norterex;

import java.io.File;

import org.jetbrains.annotations.Nullable;

/**
 * The downloaded update: the highest {@code <build>.control} in the version directories of the source
 * directory.
 */
final class UpdateSource {

	static final boolean forceUpdate = Settings.getBoolean("installation.forceUpdate", false);

	boolean started;

	@Nullable
	Pair<String, Integer> getUpdateInfo() {
		// Once started, nothing is offered until reset, so one update isn't started twice.
		if (started)
			return null;
		Pair<String, Integer> update = null;
		for (File versionDirectory : FileUtils.listFiles(UpdaterPaths.getSourceDirectory(ProductInfo.getId(), ProductInfo.getFlavor()))) {
			for (File file : FileUtils.listFiles(versionDirectory)) {
				String name = file.getName();
				if (!name.matches("\\d+\\.control"))
					continue;
				// "12.control" gives 12; a build too large for an int throws
				// NumberFormatException.
				int build = Integer.parseInt(name.substring(0, name.indexOf('.')));
				// On equal builds the first one listed wins.
				if (update == null || build > update.getSecond())
					update = new Pair<>(versionDirectory.getName(), build);
			}
		}
		return update;
	}

	boolean startUpdate(ProgressReporter reporter) {
		Pair<String, Integer> update = getUpdateInfo();
		if (update == null)
			return false;
		started = true;
		// The listener takes the version as the message and the build as the percentage.
		reporter.report(Updater.installationUpdateTitle, update.getFirst(), update.getSecond());
		return true;
	}

	void reset() {
		started = false;
	}
}
