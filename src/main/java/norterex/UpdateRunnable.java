/*
 * A unit of update work that reports through a progress tracker and returns a TaskResult.
 */
package norterex;

interface UpdateRunnable {

	TaskResult execute(ProgressTracker progress, Executive executive);
}
