/*
 * Marker interface with no methods.
 */
package norterex;

interface TaskResult {
}
