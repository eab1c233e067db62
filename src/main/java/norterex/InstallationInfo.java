/*
 * Holds an installation's build number, which may be null.
 */
package norterex;

import org.jetbrains.annotations.Nullable;

final class InstallationInfo {

	@Nullable
	final Integer build;

	InstallationInfo(@Nullable Integer build) {
		this.build = build;
	}

	@Nullable
	Integer getBuild() {
		return build;
	}
}
