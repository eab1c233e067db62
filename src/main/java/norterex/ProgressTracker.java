/*
 * Adds nothing to ProgressMonitor; ProgressDialogs implements it.
 */
package norterex;

interface ProgressTracker extends ProgressMonitor {
}
