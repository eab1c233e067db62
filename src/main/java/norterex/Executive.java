/*
 * Marker interface with no methods; ProgressDialogs implements it.
 */
package norterex;

interface Executive {
}
