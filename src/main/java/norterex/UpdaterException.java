/*
 * An update failure that carries a full message, a short message, details, an optional cause and a
 * silent flag that callers read through isSilent.
 */
package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class UpdaterException extends Exception {

	@NotNull
	final String shortMessage;
	@NotNull
	final String details;
	final boolean silent;

	UpdaterException(String message, String shortMessage, String details, @Nullable Throwable cause, boolean silent) {
		super(message, cause);
		this.shortMessage = shortMessage;
		this.details = details;
		this.silent = silent;
	}

	@NotNull
	String getDetails() {
		return details;
	}

	boolean isSilent() {
		return silent;
	}
}
