/*
 * Sleeps for fractional seconds, truncated to milliseconds; when interrupted it returns early and
 * restores the thread's interrupt flag.
 */
package norterex;

final class Sleeper {

	static void sleep(double seconds) {
		try {
			Thread.sleep((long)(seconds * 1000));
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
	}
}
