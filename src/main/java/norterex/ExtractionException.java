/*
 * Checked exception carrying a message and its cause; JreRuntimeUpdater.populate declares it.
 */
package norterex;

final class ExtractionException extends Exception {

	ExtractionException(String message, Throwable cause) {
		super(message, cause);
	}
}
