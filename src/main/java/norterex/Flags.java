/*
 * devMode is read once, when the class loads, from the system property norterex.devMode; only the
 * text true, in any case, enables it.
 */
package norterex;

final class Flags {

	static final boolean devMode = Boolean.getBoolean("norterex.devMode");
}
