/*
 * Receives progress as a title, a message and a percentage.
 */
package norterex;

interface ProgressReporter {

	void report(String title, String message, int percentage);
}
