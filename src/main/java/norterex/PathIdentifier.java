/*
 * Equality and hash code depend on the path string alone, so equal strings give equal identifiers.
 */
package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A '/'-separated path inside an installation.
 */
final class PathIdentifier {

	@NotNull
	final String path;

	PathIdentifier(String path) {
		this.path = path;
	}

	@NotNull
	static PathIdentifier of(String path) {
		return new PathIdentifier(path);
	}

	@Nullable
	PathIdentifier getParent() {
		int index = path.lastIndexOf('/');
		// Example: lib/app.jar gives lib, and app.jar gives null.
		return index < 0 ? null : new PathIdentifier(path.substring(0, index));
	}

	@NotNull
	PathIdentifier relativeTo(PathIdentifier parent) {
		// Expects parent plus a slash as this path's prefix, which is cut by length without being
		// checked: lib/ext/a.jar relative to lib gives ext/a.jar.
		return new PathIdentifier(path.substring(parent.path.length() + 1));
	}

	@NotNull
	String asString() {
		return path;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof PathIdentifier && ((PathIdentifier)obj).path.equals(path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}
}
