package norterex;

import org.jetbrains.annotations.NotNull;

final class Messages {

	/**
	 * There are no translations: the text is returned as it is.
	 */
	@NotNull
	static String get(String text) {
		return text;
	}
}
