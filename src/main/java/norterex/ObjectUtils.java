/*
 * Null-safe equality: two nulls are equal, and a null never equals a non-null value.
 */
package norterex;

import java.util.Objects;

final class ObjectUtils {

	static boolean equals(Object first, Object second) {
		return Objects.equals(first, second);
	}
}
