/*
 * Splits on a literal separator, not a regular expression. Example: a,,b with a comma gives a,
 * empty, b when keeping empty parts, and a, b otherwise; an empty text gives one empty part or
 * none.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class StringUtils {

	@NotNull
	static List<String> split(String text, String separator, boolean keepEmpty) {
		List<String> parts = new ArrayList<>();
		int start = 0;
		while (true) {
			int end = text.indexOf(separator, start);
			String part = end < 0 ? text.substring(start) : text.substring(start, end);
			if (keepEmpty || !part.isEmpty())
				parts.add(part);
			if (end < 0)
				return parts;
			// Skipping the full separator length lets separators of several characters work.
			start = end + separator.length();
		}
	}
}
