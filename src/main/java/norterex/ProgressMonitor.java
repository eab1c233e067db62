/*
 * Receives progress messages and may abort the caller with UpdateCancelledException once the user
 * has cancelled.
 */
package norterex;

interface ProgressMonitor {

	void setMessage(String message) throws UpdateCancelledException;
}
